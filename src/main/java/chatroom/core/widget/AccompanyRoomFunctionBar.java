/*
 * Builds the bottom function bar of an accompany room. It inflates its layout, wires each button,
 * and shows or hides parts based on seat, queue and room type read from ChatRoomManager,
 * LineUpManager and the session cache. Most clicks go through onClick, which dispatches by view
 * id, while the hands-free and mic buttons have their own OnSingleClickListener handlers. The host
 * calls setVisibleButtons to pick which children of contentLayout appear, and that call then
 * recomputes the mix, mic and up-seat states. applySkin replaces icons and status-text colours
 * from a skin config, falling back to built-in drawables. Apart from the lazily built expression
 * popup, all state lives in the shared managers.
 */
package chatroom.core.widget;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.chatroom.AppServices;
import app.chatroom.LineUpManager;

import skin.Skinnable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.RoomInfo;

import chatroom.core.ToolPanelDialog;
import chatroom.expression.ExpressionPopupWindow;
import chatroom.invite.InviteController;
import chatroom.invite.RoomInviteShare;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.ui.BaseActivity;

import gift.spreadgift.SpreadGiftSetUI;

import request.ChatRoomRequest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.toast.ToastUtil;

import org.jetbrains.annotations.NotNull;

import game.AppGameManager;

import app.context.AppContext;

import app.skin.SkinImageLoader;

import app.settings.AppSettings;

import backpack.lock.SkinConfig;
import backpack.lock.SkinConfigKtKt;

/**
 * 陪伴房功能区域
 */
public class AccompanyRoomFunctionBar extends RelativeLayout implements View.OnClickListener, Skinnable {
   
    /**
     * Queue entry shown only when the user holds no seat; clicks go to onMicLayoutClicked.
     */
    private   RelativeLayout micLayout;
    private   TextView lineUpText;
    private   TextView upSeatText;
    private   TextView lineUpCountText;
    private   View danmakuButton;
    private   ConstraintLayout upSeatLayout;
    private   ImageView inviteButton;
    /**
     * Mute toggle shown only while seated; its activated state mirrors
     * ChatRoomManager.isInManagerMode and selects the mute icon through the state skins in
     * applySkin.
     */
    private   ImageView micButton;
    private   ImageView giftButton;
    private   ImageView audioMixButton;
    private   ImageView moreToolsButton;
    private   ImageView entertainmentButton;
    /**
     * Activated state mirrors ChatRoomManager.isPendingRecord; free and solo rooms route its
     * clicks to toggleSpeaker, other rooms to toggleSpeakerHandsFree.
     */
    private   ImageView handsFreeButton;
    /**
     * Its direct children are the buttons that setVisibleButtons shows or hides by view id.
     */
    private   ViewGroup contentLayout;
    /**
     * Created on the first entertainment click and reused afterwards; stays null until then.
     */
    private ExpressionPopupWindow mExpressionPopupWindow;


    public AccompanyRoomFunctionBar(Context context) {
        super(context);
        // initViews fills every view field, so all other methods rely on the constructor having
        // run.
        initViews();
    }

    /**
     * 根据皮肤配置设置麦位状态和排麦状态的背景图标
     * @param fileConfigs
     */
    private void applyMicStatusIcon(@NonNull Map<String, String> fileConfigs) {
        // A missing or empty key, or a file that fails to load, falls back to icon_mic_status;
        // otherwise both status texts get the same loaded Drawable.
        String uriString = fileConfigs.get("room_skin_icon_mic_status");
        Drawable iconDrawable = null;
        if (!TextUtils.isEmpty(uriString)) {
            iconDrawable = SkinImageLoader.loadDrawableFromFile(uriString);
        }
        if (iconDrawable == null) {
            upSeatText.setBackgroundResource(R.drawable.icon_mic_status);
            lineUpText.setBackgroundResource(R.drawable.icon_mic_status);
        } else {
            upSeatText.setBackground(iconDrawable);
            lineUpText.setBackground(iconDrawable);
        }
    }

    /**
     * 根据皮肤配置设置麦位状态和排麦状态的字体颜色
     * @param keyColorMap
     */
    private void applyMicStatusColor(@NonNull Map<String, String> keyColorMap) {
        String colorString = keyColorMap.get("room_skin_mic_status_color");
        // White is used when the key is absent or empty; a present but malformed value makes
        // Color.parseColor throw IllegalArgumentException.
        int textColor = Color.WHITE;
        if (!TextUtils.isEmpty(colorString)) {
            textColor = Color.parseColor(colorString);
        }
        upSeatText.setTextColor(textColor);
        lineUpText.setTextColor(textColor);
    }

    public void placeholder(){}
    //房间邀请好友的红点

    private void updateInviteRedDot() {
           // Shows the dot only to the room owner while the setting is still false;
           // onInviteClicked sets it true, so the dot stays hidden after the first invite tap.
           boolean isShow = !AppSettings.isRoomInviteBtnRedDot()
                && ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
           findViewById(R.id.chat_room_main_task_invite_red_dot).setVisibility(isShow ? VISIBLE : GONE);
    }

    private void onInviteClicked() {
        AppSettings.setRoomInviteBtnRedDot(true);
        updateInviteRedDot();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.accompany_room_function_bar, this);
        // Applies 14dp of padding on all four sides, converted to pixels for the current density.
        int paddingHorizontal = ViewHelper.dp2px(getContext(), 14f);
        int paddingVertical = ViewHelper.dp2px(getContext(), 14f);
        super.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        upSeatLayout = findViewById(R.id.chat_room_main_up_seat_layout);
        upSeatText = findViewById(R.id.chat_room_main_up_seat);
        handsFreeButton = findViewById(R.id.chat_room_main_hands_free_pa);
        micLayout = findViewById(R.id.chat_room_main_microphone_layout);
        lineUpText = findViewById(R.id.chat_room_main_line_up);
        lineUpCountText = findViewById(R.id.chat_room_main_line_up_count);
        micButton = findViewById(R.id.chat_room_main_microphone);
        inviteButton = findViewById(R.id.chat_room_main_task_invite);
        giftButton = findViewById(R.id.chat_room_main_distribute_gift);
        danmakuButton = findViewById(R.id.chat_room_main_danmaku);
        audioMixButton = findViewById(R.id.chat_room_main_audio_mix);
        moreToolsButton = findViewById(R.id.chat_room_main_more_tools);
        entertainmentButton = findViewById(R.id.chat_room_entertainment);
        contentLayout = findViewById(R.id.content_layout);
        handsFreeButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                // Free and solo rooms toggle through setAudioEnabled, every other room type
                // through setMusicPause.
                if (ChatRoomManager.isFreeRoom() || ChatRoomManager.isSoloRoom()) {
                    toggleSpeaker();
                }else {
                    toggleSpeakerHandsFree();
                }

            }
        });
        // These views share onClick, which dispatches on the view id.
        upSeatLayout.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        danmakuButton.setOnClickListener(this);
        moreToolsButton.setOnClickListener(this);
        micLayout.setOnClickListener(this);
        audioMixButton.setOnClickListener(this);
        entertainmentButton.setOnClickListener(this);
        micButton.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                toggleMute();
            }
        });
        // Sets the red dot's initial state from the stored setting and the owner check.
        updateInviteRedDot();
    }

    private void onUpSeatClicked() {
        // Seated users get no action.
        if (!ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            // A positive cooldown, for example 30, is formatted into the tip string, shown as a
            // toast, and stops the seat attempt.
            int isBan = AppServices.getSessionCache().getCooldownSeconds();
            //没有麦位，禁麦中。排麦
            if (isBan > 0) {
                String tip = String.format(AppContext.getAppContext().getString(R.string.chat_room_cannot_up_seat_tip), isBan);
                ToastUtil.showToast(tip);
                return;
            }
            if(ChatRoomManager.isFreeRoom()){
                // In a free room, -1 means no empty seat; a seat is joined only if canTakeSeat
                // also allows it.
                int empySeatIndex = AppServices.getSessionCache().nextFreeSeatIndex();
                if (empySeatIndex == -1) {
                    return;
                }
                if (AppServices.getSessionCache().canTakeSeat()) {
                    AppServices.getSessionCache().joinChatRoomWithTag(empySeatIndex, null, 5);
                }
            }else if(ChatRoomManager.isSoloRoom()) {
                // In a solo room, the join happens only when the first free seat index is exactly
                // 2; any other index does nothing.
                if (AppServices.getSessionCache().getFirstFreeSeatIndex() == 2) {
                    AppServices.getSessionCache().joinChatRoomWithTag(AppServices.getSessionCache().getFirstFreeSeatIndex(), null, 5);
                }
            }
        }
    }

    private void onMicLayoutClicked() {
        boolean isSeat = ChatRoomManager.hasSeat(MasterManager.getMasterId());
        // Acts only for users without a seat. A positive ban time shows a formatted toast and
        // returns; otherwise the bar sends a bus message for another component to handle.
        int inBanTime = LineUpManager.getLineUpBanTime();
        if (!isSeat) {
            if (inBanTime > 0) {
                String tip = String.format(AppContext.getAppContext().getString(R.string.vst_string_chat_room_order_chat_again_tip), inBanTime);
                ToastUtil.showToast(tip);
                return;
            }
            MessageProxy.sendEmptyMessage(40120092);
        }
    }

    /**
     * 更多
     */
    private void showMoreTools() {
        // Clears the dynamic-background flag and permanently dismisses the roulette hint before
        // opening the panel; the context must be a BaseActivity or the cast throws.
        ChatRoomManager.setDynamicBg(false);
        ToolPanelDialog dialog = new ToolPanelDialog((BaseActivity) getContext());
        AppSettings.setRouletteKeyEntrancePop(false);
        findViewById(R.id.roulette_pop_text).setVisibility(GONE);
        //房主
        if(ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            // Only the room owner triggers a roulette config fetch, and it is started before the
            // dialog is shown.
            AppGameManager.INSTANCE.getRouletteConfigManager().fetchRouletteConfig();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void toggleSpeakerHandsFree() {
        // Both branches read the flag before flipping it, so setMusicPause must run before
        // setPendingRecord. For example, true gives setMusicPause(false), then the flag becomes
        // false; only the toast differs between branches.
        if (ChatRoomManager.isPendingRecord()) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_on_room);
            ChatRoomRequest.setMusicPause(!ChatRoomManager.isPendingRecord());
            ChatRoomManager.setPendingRecord(!ChatRoomManager.isPendingRecord());
        } else {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_off_new);
            ChatRoomRequest.setMusicPause(!ChatRoomManager.isPendingRecord());
            ChatRoomManager.setPendingRecord(!ChatRoomManager.isPendingRecord());
        }
        // Syncs the button's activated state with the flag that was just flipped.
        updateHandsFreeButton();
    }

    private void updateLineUpCount() {
        // An empty queue hides the badge; otherwise it shows the full queue size on the gray
        // background.
        if (LineUpManager.getLineUpList().size() != 0){
            lineUpCountText.setVisibility(VISIBLE);
            lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_gray_bg));
            setLineUpCount(LineUpManager.getLineUpList().size() );
        } else {
            lineUpCountText.setVisibility(GONE);
        }
    }

    private void setLineUpCount(int number) {
        // Three-digit counts shrink the text so they fit, for example 100 gets 8sp and 99 gets
        // 11sp.
        if (number >= 100){
            lineUpCountText.setTextSize(8f);
        }else {
            lineUpCountText.setTextSize(11f);
        }
        lineUpCountText.setText(String.valueOf(number));
    }

    private void updateUpSeatVisibility() {
        // Managed rooms and seated users never see the up-seat button. Free rooms need a free
        // slot, solo rooms need a first free seat index other than -1, and other room types keep
        // the current visibility.
        if (!ChatRoomManager.isManagedRoom()&&!ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            if (ChatRoomManager.isFreeRoom()) {
                if (AppServices.getSessionCache().hasFreeSlot()) {
                    upSeatLayout.setVisibility(VISIBLE);
                } else {
                    upSeatLayout.setVisibility(GONE);
                }
            } else if (ChatRoomManager.isSoloRoom()) {
                if (AppServices.getSessionCache().getFirstFreeSeatIndex() != -1) {
                    upSeatLayout.setVisibility(VISIBLE);
                } else {
                    upSeatLayout.setVisibility(GONE);
                }
            }
        } else {
            upSeatLayout.setVisibility(GONE);
        }
    }

    @Override
    public void applySkin(@NotNull SkinConfig config) {
        // Each LinkedHashMap keeps the order activated, not activated, then the empty catch-all
        // state set, which is the order applyStateSkins receives.
        Map<String, String> fileConfigs = config.getFileConfigs();
        // 扬声器按钮图标
        Map<int[], String> handsFreeButtonSkinMap = new LinkedHashMap<>();
        // Activated means isPendingRecord is true, which maps to the speaker-close skin key.
        handsFreeButtonSkinMap.put(new int[]{android.R.attr.state_activated}, "room_skin_icon_speaker_close");
        handsFreeButtonSkinMap.put(new int[]{-android.R.attr.state_activated}, "room_skin_icon_speaker_open");
        handsFreeButtonSkinMap.put(new int[0], "room_skin_icon_speaker_open");
        SkinImageLoader.applyStateSkins(handsFreeButton, fileConfigs,
                R.drawable.chat_room_main_hands_free_pa_selector,
                handsFreeButtonSkinMap);

        // 麦克风按钮图标
        Map<int[], String> micButtonSkinMap = new LinkedHashMap<>();
        // Activated means isInManagerMode is true, which maps to the mute-close skin key.
        micButtonSkinMap.put(new int[]{android.R.attr.state_activated}, "room_skin_icon_mute_close");
        micButtonSkinMap.put(new int[]{-android.R.attr.state_activated}, "room_skin_icon_mute_open");
        micButtonSkinMap.put(new int[0], "room_skin_icon_mute_open");
        SkinImageLoader.applyStateSkins(micButton, fileConfigs,
                R.drawable.chat_room_main_mute_small_activated_bg,
                micButtonSkinMap);
        // 邀请按钮图标
        SkinImageLoader.applySkin(inviteButton, fileConfigs,
                R.drawable.chat_room_main_task_invite_normal,
                "room_skin_icon_share");
        // 更多按钮图标
        SkinImageLoader.applySkin(moreToolsButton, fileConfigs,
                R.drawable.chat_room_main_more_tools,
                "room_skin_icon_more");
        // 娱乐按钮图标
        SkinImageLoader.applySkin(entertainmentButton, fileConfigs,
                R.drawable.chat_room_entertainment,
                "room_skin_icon_seat_emoji");
        // 麦位状态图标
        applyMicStatusIcon(fileConfigs);
        // 麦位状态字体颜色
        applyMicStatusColor(SkinConfigKtKt.toKeyColorMap(config.getColorConfigs()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_room_main_microphone_layout) {  //排麦
            onMicLayoutClicked();
        } else if (id == R.id.chat_room_main_task_invite) {  //邀请
            // The red dot is cleared even when the limit check below blocks the invite.
            onInviteClicked();
            RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
            int currentLimitType = roomInfo.getLimitType();
            // Limit types 2, 3 and 4 block non-owners with a toast.
            if ((currentLimitType == 3 || currentLimitType == 4
                    || currentLimitType == 2)
                    && !ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_limit_enter_connot_invite_tips);
                return;
            }
            // Types 0 and 1 open the share dialog only when the top activity is a BaseActivity,
            // and otherwise do nothing; every other type, including 2 to 4 for owners, opens
            // InviteController.
            if (roomInfo.getLimitType() == 0 || roomInfo.getLimitType() == 1) {
                if (AppContext.getTopActivity() instanceof BaseActivity) {
                    new RoomInviteShare((BaseActivity) AppContext.getTopActivity(),
                            (int) roomInfo.getId(),
                            roomInfo.getRoomType(),
                            roomInfo.getPcmsAddress(),
                            roomInfo.getPcmsPort()).showShareDialog(false);
                }
            } else {
                InviteController.startActivity(getContext(), roomInfo.getLimitType(), (int) roomInfo.getId(),
                        roomInfo.getPcmsAddress(),
                        roomInfo.getPcmsPort());
            }
        } else if (id == R.id.chat_room_main_distribute_gift) {  //礼物
            SpreadGiftSetUI.startActivity(getContext(), 1, (int) ChatRoomManager.getCurrentRoom().getId(), true);
        } else if (id == R.id.chat_room_main_danmaku) { //弹幕
            MessageProxy.sendEmptyMessage(40120223);
        } else if (id == R.id.chat_room_main_more_tools) { //更多按钮
            showMoreTools();
        } else if (id == R.id.chat_room_main_audio_mix) { //混音
            // Re-reads the router's playing state after toggling, so the button reflects the
            // actual result.
            RoomHelper.toggleAudioMix(getContext());
            updateAudioMixState();
        } else if (id == R.id.chat_room_entertainment) { //其他娱乐设置
            // The first tap builds the popup; later taps refresh its locks before showing it
            // again.
            if (mExpressionPopupWindow == null) {
                mExpressionPopupWindow = new ExpressionPopupWindow(getContext());
            } else {
                mExpressionPopupWindow.refreshLocks();
            }
            mExpressionPopupWindow.show(AccompanyRoomFunctionBar.this);
        } else if (id == R.id.chat_room_main_up_seat_layout) {   //上麦按钮
            onUpSeatClicked();
        }
    }

    public void setVisibleButtons(List<Integer> buttons) {
        // Children whose id is in the list are shown and all others hidden; an empty list hides
        // every child.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (!buttons.contains(view.getId())) {
                view.setVisibility(GONE);
            } else {
                view.setVisibility(VISIBLE);
            }
        }
        placeholder();
        updateAudioMixState();
        // Mic and queue visibility is recomputed here only for free rooms, while the up-seat
        // button is recomputed for every room.
        if (ChatRoomManager.isFreeRoom()) {
            updateMicVisibility();
        }
        updateUpSeatVisibility();
    }

    public void updateMicVisibility() {
        // A seated user sees only the mute button, activated according to the current manager
        // mode.
        if (ChatRoomManager.hasSeat(MasterManager.getMasterId())) {  //在麦上
            micLayout.setVisibility(GONE);
            micButton.setVisibility(VISIBLE);
            //先判断在麦上是否已开麦(开麦：缺省，闭麦：是)
            micButton.setActivated(ChatRoomManager.isInManagerMode());
            ChatRoomManager.setManagerMode(ChatRoomManager.isInManagerMode());
        } else {    //不在麦上
            micButton.setVisibility(GONE);
            // A queued user sees their own position on the non-gray badge, converted from
            // zero-based, so position 0 shows 1.
            if (LineUpManager.isInLineUp(MasterManager.getMasterId())) {  //排麦中
                micLayout.setVisibility(VISIBLE);
                lineUpCountText.setVisibility(VISIBLE);
                lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_bg));
                setLineUpCount(LineUpManager.getLineUpPosition(MasterManager.getMasterId()) + 1);
            } else {
                //是否全局禁用排麦
                if (AppServices.getSessionCache().isChatLocked()) {
                    if (AppServices.getSessionCache().canTakeSeat()) {
                        micButton.setVisibility(GONE);
                        micLayout.setVisibility(GONE);
                        lineUpCountText.setVisibility(GONE);
                    } else {
                        micLayout.setVisibility(VISIBLE);
                        updateLineUpCount();
                    }
                } else {
                    // Not locked: a free slot hides the queue entry, and with no free slot the
                    // entry shows with the queue size.
                    if (AppServices.getSessionCache().hasFreeSlot()) {
                        micLayout.setVisibility(GONE);
                    } else {
                        micLayout.setVisibility(VISIBLE);
                        updateLineUpCount();
                    }
                }
            }
        }
    }

    public void updateAudioMixState() {
        // Activated while the headset audio router reports it is playing.
        audioMixButton.setActivated(AudioComponents.getHeadsetAudioRouter().isPlaying());
    }

    public void updateHandsFreeButton() {

            // Activated exactly when isPendingRecord is true.
            if (!ChatRoomManager.isPendingRecord()) {
                handsFreeButton.setActivated(false);
            } else {
                handsFreeButton.setActivated(true);
            }

    }

    public void refreshHandsFreeButton() {

            // Applies the same rule as updateHandsFreeButton: activated equals isPendingRecord.
            if (!ChatRoomManager.isPendingRecord()) {
                handsFreeButton.setActivated(false);
            } else {
                handsFreeButton.setActivated(true);
            }

    }

    public void enableMic() {
        // Forces both the button and the manager mode to true, regardless of the previous state.
        micButton.setActivated(true);
        ChatRoomManager.setManagerMode(true);
    }

    public void dismissExpression() {
        // A no-op if the popup was never created.
        if (mExpressionPopupWindow != null) {
            mExpressionPopupWindow.dismiss();
        }
    }
    /**
     * 开麦/闭麦切换
     */
    public void toggleMute() {
        // Both lines read the old mode, so the button and the mode get the same negated value; the
        // toast then reads the new mode. For example, false gives activated true, mode true and
        // the mute_on toast.
        micButton.setActivated(!ChatRoomManager.isInManagerMode());
        ChatRoomManager.setManagerMode(!ChatRoomManager.isInManagerMode());
        if (ChatRoomManager.isInManagerMode()) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_mute_on);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_mute_off);
        }
    }

    /**
     * 关闭、开启扬声器
     */
    public void toggleSpeaker() {
        // Each branch negates the old flag into setAudioEnabled before flipping it. For example,
        // true gives setAudioEnabled(false), the flag becomes false and the on_room toast is
        // shown.
        if (ChatRoomManager.isPendingRecord()) {
            ChatRoomManager.setAudioEnabled(!ChatRoomManager.isPendingRecord());
            ChatRoomManager.setPendingRecord(!ChatRoomManager.isPendingRecord());
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_on_room);

        } else {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_off_new);
            ChatRoomManager.setAudioEnabled(!ChatRoomManager.isPendingRecord());
            ChatRoomManager.setPendingRecord(!ChatRoomManager.isPendingRecord());
        }
        // Syncs the button with the flipped flag.
        refreshHandsFreeButton();
    }

}
