/*
 * Builds a chat room's bottom action bar. It inflates its layout once, wires each button to a
 * seat, gift, invite or audio action, and redraws button states from the static state held by
 * ChatRoomManager, LineUpManager and the session cache. Callers push changes in through
 * updateBarItems, updateMicrophoneView, refreshLineUpCount and the hands-free and audio-mix
 * updaters. Most clicks go through the single onClick switch on view id, while the hands-free and
 * mute icons have their own listeners. Attaching to a window starts the gift animation and
 * subscribes to first-charge status, detaching undoes both, and applySkin swaps icons and the
 * mic-status text color from a skin config.
 */
package chatroom.core.widget;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.LineUpManager;
import app.chatroom.RoomHelper;

import skin.Skinnable;

import analytics.LogHelper2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.coin.FirstChargeStatus;

import app.gift.GiftSource;

import app.model.RoomInfo;

import app.settings.AppSettings;

import app.skin.SkinImageLoader;

import app.toast.ToastUtil;

import app.chatroom.web.RoomActionLogApi;

import app.context.AppContext;

import backpack.lock.SkinConfig;
import backpack.lock.SkinConfigKtKt;

import chatroom.core.ToolPanelDialog;
import chatroom.expression.ExpressionPopupWindow;
import chatroom.invite.InviteController;
import chatroom.invite.RoomInviteShare;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.audio.AudioComponents;

import common.ui.BaseActivity;

import gift.SendGiftDialog;
import gift.spreadgift.SpreadGiftSetUI;

import gift2.PicStatusCache;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import game.AppGameManager;

import request.ChatRoomRequest;

public class ChatRoomFunctionBar extends RelativeLayout implements View.OnClickListener, Skinnable {
    /**
     * Created on the first entertainment click and reused after that; releaseExpressionPopup sets
     * it back to null, so the next click builds a fresh window.
     */
    private ExpressionPopupWindow expressionWindow;
    /**
     * Supplied through setMusicSendFlowerOnClickListener; while it is null, a click on the
     * send-flower icon does nothing.
     */
    private View.OnClickListener musicSendFlowerListener;
    //up seat
    private ConstraintLayout upSeatLayout;
    private TextView upSeatText;
    // send more flower
    private ImageView sendFlowerView;
    //hands free
    private ImageView handsFreeView;
    // mute
    private ConstraintLayout microphoneLayout;
    /**
     * Shares the mic-status text color with upSeatText, set in applyMicStatusColor.
     */
    private TextView lineUpText;
    /**
     * Shows either the queue length on a gray badge or the user's own place in the queue on the
     * other badge.
     */
    private TextView lineUpCountText;
    private ImageView microphoneView;
    // task and invite
    private ImageView taskInviteView;
    //distribute gift
    private ImageView distributeGiftView;
    // danmaku
    private TextView danmakuText;
    //audio mixing/音乐
    private ImageView audioMixView;
    //more function
    private ImageView moreToolsView;

    private ImageView entertainmentButton;
    private TextView firstChargedText;
    /**
     * Only the direct children of this layout are shown or hidden by updateBarItems, matched by
     * view id.
     */
    private ViewGroup contentLayout;
    private SVGAImageView sendAllUserGiftView;

    /**
     * All setup happens in initViews, so the bar is ready as soon as it is constructed.
     */
    public ChatRoomFunctionBar(Context context) {
        super(context);
        initViews();
    }

    /**
     * Room owners and managed rooms never see the seat button. Users without a seat see "up seat"
     * only when the room has room for them. Seated users see "leave seat" only in free rooms.
     */
    private void updateUpSeatButton() {
        if (ChatRoomManager.isManagedRoom() || ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            upSeatLayout.setVisibility(View.GONE);
            return;
        }

        if (!ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            if (ChatRoomManager.isFreeRoom()) {
                if (AppServices.getSessionCache().hasFreeSlot()) {
                    upSeatText.setText(R.string.vst_string_chat_room_up_seat);
                    upSeatLayout.setVisibility(View.VISIBLE);
                } else {
                    upSeatLayout.setVisibility(View.GONE);
                }
            } else if (ChatRoomManager.isSoloRoom()) {
                if (AppServices.getSessionCache().getFirstFreeSeatIndex() != -1) {
                    upSeatText.setText(R.string.vst_string_chat_room_up_seat);
                    upSeatLayout.setVisibility(View.VISIBLE);
                } else {
                    upSeatLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (ChatRoomManager.isFreeRoom()) {
                upSeatText.setText(R.string.vst_string_voice_leave_seat);
                upSeatLayout.setVisibility(View.VISIBLE);
            } else {
                upSeatLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A missing or empty "room_skin_mic_status_color" entry falls back to white; a malformed color
     * string makes Color.parseColor throw.
     */
    private void applyMicStatusColor(@NonNull Map<String, String> colorMap) {
        String keyColor = colorMap.get("room_skin_mic_status_color");
        int textColor = !TextUtils.isEmpty(keyColor) ? Color.parseColor(keyColor) : Color.WHITE;
        upSeatText.setTextColor(textColor);
        lineUpText.setTextColor(textColor);
    }

    private void updateInviteRedDot() {
        View vRedDot = findViewById(R.id.chat_room_main_task_invite_red_dot);
        // The dot shows only for the room owner, and only until the invite-button flag in
        // AppSettings has been set to true.
        boolean show = !AppSettings.isRoomInviteBtnRedDot() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
        vRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the flag first, so that the refresh right after it reads the new value and hides the
     * dot.
     */
    private void markInviteRedDotRead() {
        AppSettings.setRoomInviteBtnRedDot(true);
        updateInviteRedDot();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_room_function_bar, this);
        // 8 dp is converted to pixels for the current screen density before it is used as padding
        // on all four sides.
        int padding = ViewHelper.dp2px(getContext(), 8.0F);
        setPadding(padding, padding, padding, padding);
        //up seat
        upSeatLayout = findViewById(R.id.chat_room_main_up_seat_layout);
        upSeatText = findViewById(R.id.chat_room_main_up_seat);

        //hands free
        handsFreeView = findViewById(R.id.chat_room_main_hands_free_pa);

        //microphone
        microphoneLayout = findViewById(R.id.chat_room_main_microphone_layout);
        lineUpText = findViewById(R.id.chat_room_main_line_up);
        lineUpCountText = findViewById(R.id.chat_room_main_line_up_count);
        microphoneView = findViewById(R.id.chat_room_main_microphone);

        // task and invite
        taskInviteView = findViewById(R.id.chat_room_main_task_invite);
        //distribute gift
        distributeGiftView = findViewById(R.id.chat_room_main_distribute_gift);
        // danmaku
        danmakuText = findViewById(R.id.chat_room_main_danmaku);
        //audio mixing/音乐
        audioMixView = findViewById(R.id.chat_room_main_audio_mix);

        moreToolsView = findViewById(R.id.chat_room_main_more_tools);
        sendFlowerView = findViewById(R.id.chat_room_main_send_more_flower);
        entertainmentButton = findViewById(R.id.chat_room_entertainment);
        sendAllUserGiftView = findViewById(R.id.chat_room_send_all_user_gift);
        firstChargedText = findViewById(R.id.tv_first_charged);
        contentLayout = findViewById(R.id.content_layout);

        // Free and solo rooms toggle the speaker through toggleSpeakerState, which sets audio
        // locally. Every other room type goes through toggleSpeaker, which sends a music-pause
        // request.
        handsFreeView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                if (ChatRoomManager.isFreeRoom() || ChatRoomManager.isSoloRoom()) {
                    toggleSpeakerState();
                } else {
                    toggleSpeaker();
                }
            }
        });
        // These views all route through onClick and are told apart by view id. The microphone icon
        // is left out and gets its own listener below.
        upSeatLayout.setOnClickListener(this);
        taskInviteView.setOnClickListener(this);
        distributeGiftView.setOnClickListener(this);
        danmakuText.setOnClickListener(this);
        moreToolsView.setOnClickListener(this);
        microphoneLayout.setOnClickListener(this);
        audioMixView.setOnClickListener(this);
        sendFlowerView.setOnClickListener(this);
        entertainmentButton.setOnClickListener(this);
        findViewById(R.id.chat_room_send_all_user_gift_layout).setOnClickListener(this);
        microphoneView.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View view) {
                toggleMute();
            }
        });

        // Sets the dot's first state from the stored flag, before any click.
        updateInviteRedDot();
    }

    /**
     * Subscribes only when the hosting context is a LifecycleOwner; in any other context the
     * first-charge label is never updated.
     */
    private void observeFirstCharge() {
        Context context = getContext();
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            PicStatusCache.getStatusLiveData().observe(owner, firstChargeObserver);
        }
    }

    /**
     * While not seated, a positive cooldown only shows a toast that includes the remaining
     * seconds, for example 30. Otherwise a seat is requested by room type. A seated user always
     * triggers the call with seat 0 and tag 14.
     */
    private void onUpSeatClicked() {
        if (!ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            int time = AppServices.getSessionCache().getCooldownSeconds();
            if (time > 0) {
                ToastUtil.showToast(String.format(AppContext.getAppContext().getString(R.string.chat_room_cannot_up_seat_tip), time));
            } else {
                if (ChatRoomManager.isFreeRoom()) {
                    int index = AppServices.getSessionCache().nextFreeSeatIndex();
                    if (index != -1) {
                        // A free seat index alone is not enough; canTakeSeat must also pass before
                        // the join call is made.
                        if (AppServices.getSessionCache().canTakeSeat()) {
                            AppServices.getSessionCache().joinChatRoomWithTag(index, null, 5);
                        }
                    }
                } else if (ChatRoomManager.isSoloRoom()) {
                    // A solo room joins only when the first free seat index is exactly 2. Any
                    // other index, including -1, does nothing.
                    if (AppServices.getSessionCache().getFirstFreeSeatIndex() == 2) {
                        AppServices.getSessionCache().joinChatRoomWithTag(AppServices.getSessionCache().getFirstFreeSeatIndex(), null, 5);
                    }
                }
            }
        } else {
            AppServices.getSessionCache().joinChatRoomWithTag(0, null, 14);
        }
    }

    /**
     * Sends the message only for users without a seat; seated users get no effect from this click.
     */
    private void requestMicrophone() {
        if (!ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            MessageProxy.sendEmptyMessage(40120092);
        }
    }

    /**
     * A null status counts as "no first charge" and hides the label.
     */
    private void onFirstChargeChanged(FirstChargeStatus status) {
        if (firstChargedText != null) {
            boolean anyFirstCharged = status != null && status.hasAnyFirstCharge();
            firstChargedText.setVisibility(anyFirstCharged ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with stopAnimation and unobserveFirstCharge in onDetachedFromWindow, so each
        // attach and detach cycle subscribes and unsubscribes once.
        sendAllUserGiftView.startAnimation();
        observeFirstCharge();
    }

    private void unobserveFirstCharge() {
        PicStatusCache.getStatusLiveData().removeObserver(firstChargeObserver);
    }

    /**
     * One shared instance, so removeObserver can match the observer that was added. Field
     * initializers run before the constructor calls initViews, so this is set well before the
     * first attach.
     */
    private final Observer<FirstChargeStatus> firstChargeObserver = this::onFirstChargeChanged;

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.chat_room_main_microphone_layout) {
            requestMicrophone();
        } else if (viewId == R.id.chat_room_main_task_invite) {
            markInviteRedDotRead();
            RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
            // Limit types 2, 3 and 4 block inviting for everyone except the owner, who still gets
            // through.
            int limitType = roomInfo.getLimitType();
            if ((limitType == 3 || limitType == 4 || limitType == 2) && !ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_limit_enter_connot_invite_tips);
                return;
            }
            // Limit types other than 0 and 1 open the invite screen. Types 0 and 1 open a share
            // dialog instead, and only when the top activity is a BaseActivity.
            if (roomInfo.getLimitType() != 0 && roomInfo.getLimitType() != 1) {
                InviteController.startActivity(getContext(), roomInfo.getLimitType(), (int)roomInfo.getId(), roomInfo.getPcmsAddress(), roomInfo.getPcmsPort());
            } else {
                if (AppContext.getTopActivity() instanceof BaseActivity) {
                    new RoomInviteShare((BaseActivity)AppContext.getTopActivity(), (int)roomInfo.getId(), roomInfo.getRoomType(), roomInfo.getPcmsAddress(), roomInfo.getPcmsPort()).showShareDialog(false);
                }
            }
        } else if (viewId == R.id.chat_room_main_distribute_gift) {
            //Distributed gifts
            SpreadGiftSetUI.startActivity(getContext(), 1, (int)ChatRoomManager.getCurrentRoom().getId(), true);
        } else if (viewId == R.id.chat_room_main_danmaku) {
            //Bullet screen
            MessageProxy.sendEmptyMessage(40120223);
        } else if(viewId == R.id.chat_room_main_more_tools) {
            showMoreTools();
        } else if (viewId == R.id.chat_room_main_audio_mix) {
            // The button's activated state is refreshed right after the toggle, from whether the
            // headset audio router is playing.
            RoomHelper.toggleAudioMix(getContext());
            updateAudioMixState();
        } else if (viewId == R.id.chat_room_main_send_more_flower) {
            if (musicSendFlowerListener != null)
                musicSendFlowerListener.onClick(view);
        } else if (viewId == R.id.chat_room_entertainment) {
            // The first click builds the window. Later clicks refresh its locks before showing it
            // again.
            if (expressionWindow == null) {
                expressionWindow = new ExpressionPopupWindow(getContext());
            } else {
                expressionWindow.refreshLocks();
            }
            expressionWindow.show(this);
        } else if (viewId == R.id.chat_room_main_up_seat_layout) {
            onUpSeatClicked();
        } else if (viewId == R.id.chat_room_send_all_user_gift_layout) {
            // Logs the action with code 3 before opening the gift dialog, which gets the room
            // owner's id for both of its id arguments.
            RoomActionLogApi.insertRoomActionLog(ChatRoomManager.getCurrentRoom().getOwnerId(), ChatRoomManager.getCurrentRoom().getType(), ChatRoomManager.getCurrentRoom().getLimitType(), 3);
            SendGiftDialog.Companion.newInstanceWithRoom(GiftSource.FROM_ROOM_FUNCTION_BAR, ChatRoomManager.getCurrentRoom().getOwnerId(), ChatRoomManager.getCurrentRoom().getOwnerId()).show(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sendAllUserGiftView.stopAnimation();
        unobserveFirstCharge();
    }

    /**
     * The icon is set to the negation of the current mode before the mode is flipped, so it ends
     * up matching the new mode. The toast then reads the flipped mode.
     */
    public void toggleMute() {
        microphoneView.setActivated(!ChatRoomManager.isInManagerMode());
        ChatRoomManager.setManagerMode(!ChatRoomManager.isInManagerMode());
        if (ChatRoomManager.isInManagerMode()) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_mute_on);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_mute_off);
        }
    }

    /**
     * Both branches make the same state change and differ only in which toast they show and
     * whether it comes first. Pending true leads to audio disabled and pending false; pending
     * false leads to audio enabled and pending true.
     */
    public void toggleSpeakerState() {
        if (ChatRoomManager.isPendingRecord()) {
            ChatRoomManager.setAudioEnabled(!ChatRoomManager.isPendingRecord());
            ChatRoomManager.setPendingRecord(!ChatRoomManager.isPendingRecord());
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_on_room);
        } else {
            //give a warning.
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_off_new);
            ChatRoomManager.setAudioEnabled(!ChatRoomManager.isPendingRecord());
            ChatRoomManager.setPendingRecord(!ChatRoomManager.isPendingRecord());
        }
        // Makes the hands-free icon's activated state follow the new pending flag.
        syncHandsFreeActivated();
    }

    /**
     * For example, a list holding only the more-tools and danmaku ids hides every other child of
     * contentLayout. After that the audio-mix icon, the microphone (free rooms only) and the seat
     * button are recomputed.
     */
    public void updateBarItems(List<Integer> roomSupportList) {

        //Match According to room configuration
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            // The int id is boxed to an Integer, so contains compares it by value.
            if (roomSupportList.contains(view.getId())) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
        onLayoutUpdated();
        updateAudioMixState();
        if (ChatRoomManager.isFreeRoom()) {
            updateMicrophoneView();
        }

        //Determine whether to go to the microphone
        updateUpSeatButton();
    }

    /**
     * A user in the queue sees their own position plus one, so position 0 shows as "1". Anyone
     * else sees the queue length on a gray badge, which is hidden when the queue is empty.
     */
    public void refreshLineUpCount() {
        if (LineUpManager.isSelfInLineUp()) {
            lineUpCountText.setVisibility(View.VISIBLE);
            lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_bg));
            setLineUpCount(LineUpManager.getLineUpPosition(MasterManager.getMasterId()) + 1);
        } else {
            lineUpCountText.setVisibility(View.VISIBLE);
            lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_gray_bg));
            setLineUpCount(LineUpManager.getLineUpList().size());
            if (LineUpManager.getLineUpList().size() == 0) {
                lineUpCountText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The badge shows the count passed in, but it is hidden whenever LineUpManager's list is
     * empty, whatever that count is.
     */
    public void showLineUpCount(int count) {
        lineUpCountText.setVisibility(View.VISIBLE);
        lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_gray_bg));
        setLineUpCount(count);
        if (LineUpManager.getLineUpList().size() == 0) {
            lineUpCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Counts of three digits or more use a smaller text so they fit: 100 uses size 8, and 99 uses
     * size 11.
     */
    private void setLineUpCount(int count) {
        if (count >= 100) {
            lineUpCountText.setTextSize(8f);
        } else {
            lineUpCountText.setTextSize(11f);
        }
        lineUpCountText.setText(String.valueOf(count));
    }

    /**
     * Same gray badge as in refreshLineUpCount, but driven only by the queue length.
     */
    private void updateLineUpCount() {
        if (LineUpManager.getLineUpList().size() != 0) {
            lineUpCountText.setVisibility(View.VISIBLE);
            //LineUpManager.getLineUpList().size() 为排队数量
            lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_gray_bg));
            setLineUpCount(LineUpManager.getLineUpList().size());
        } else {
            lineUpCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The icon is activated exactly when the pending flag is set; syncHandsFreeActivated below
     * applies the same rule.
     */
    public void updateHandsFreeActivated() {
        if (!ChatRoomManager.isPendingRecord()) {
            handsFreeView.setActivated(false);
        } else {
            handsFreeView.setActivated(true);
        }
    }

    public void syncHandsFreeActivated() {
        if (!ChatRoomManager.isPendingRecord()) {
            handsFreeView.setActivated(false);
        } else {
            handsFreeView.setActivated(true);
        }
    }

    /**
     * A seated user gets the bare mute icon, which follows the manager mode. Everyone else gets
     * the queue layout or nothing: the queue layout shows their own position if they are in the
     * queue, or the queue length when no seat is open.
     */
    public void updateMicrophoneView() {
        if (ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            microphoneLayout.setVisibility(View.GONE);
            microphoneView.setVisibility(View.VISIBLE);
            microphoneView.setActivated(ChatRoomManager.isInManagerMode());
            ChatRoomManager.setManagerMode(ChatRoomManager.isInManagerMode());
        } else {
            microphoneView.setVisibility(View.GONE);
            // Queued users always see the layout with their own position plus one on the badge.
            if (LineUpManager.isInLineUp(MasterManager.getMasterId())) {
                microphoneLayout.setVisibility(View.VISIBLE);
                lineUpCountText.setVisibility(View.VISIBLE);
                lineUpCountText.setBackground(getResources().getDrawable(R.drawable.chat_room_main_line_count_bg));
                setLineUpCount(LineUpManager.getLineUpPosition(MasterManager.getMasterId()) + 1);
            } else if (AppServices.getSessionCache().isChatLocked()) {
                if (AppServices.getSessionCache().canTakeSeat()) {

                    microphoneView.setVisibility(View.GONE);
                    microphoneLayout.setVisibility(View.GONE);
                    lineUpCountText.setVisibility(View.GONE);
                } else {
                    microphoneLayout.setVisibility(View.VISIBLE);
                    updateLineUpCount();
                }
            } else {
                // When chat is not locked, the layout is hidden whenever a free slot exists.
                if (AppServices.getSessionCache().hasFreeSlot()) {
                    microphoneLayout.setVisibility(View.GONE);
                } else {
                    microphoneLayout.setVisibility(View.VISIBLE);
                    updateLineUpCount();
                }
            }
        }
    }

    public void onLayoutUpdated() {
    }

    /**
     * The icon is activated while the headset audio router is playing.
     */
    public void updateAudioMixState() {
        audioMixView.setActivated(AudioComponents.getHeadsetAudioRouter().isPlaying());
    }

    public View getSendFlower() {
        return sendFlowerView;
    }

    public void setMusicSendFlowerOnClickListener(View.OnClickListener listener) {
        musicSendFlowerListener = listener;
    }


    /**
     * Clears the dynamic background and the roulette popup flag, and hides its hint text. For the
     * owner only, it also fetches the roulette config before opening the tools dialog.
     */
    private void showMoreTools() {
        LogHelper2.logTraceTempDefault(40);
        ChatRoomManager.setDynamicBg(false);
        AppSettings.setRouletteKeyEntrancePop(false);
        findViewById(R.id.roulette_pop_text).setVisibility(GONE);
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            AppGameManager.INSTANCE.getRouletteConfigManager().fetchRouletteConfig();
        }
        // The bar's context must be a BaseActivity here, or the cast throws.
        ToolPanelDialog dialog = new ToolPanelDialog((BaseActivity) getContext());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Keeps the window so it can be shown again; releaseExpressionPopup also drops it.
     */
    public void hideExpressionPopup() {
        if (expressionWindow != null) {
            expressionWindow.dismiss();
        }
    }

    public void releaseExpressionPopup() {
        if (expressionWindow != null) {
            expressionWindow.dismiss();
            expressionWindow = null;
        }
    }

    /**
     * The music-pause request gets the negated pending flag before the flag is flipped. Pending
     * false sends pause true and sets pending true; pending true sends pause false and clears it.
     */
    private void toggleSpeaker() {
        if (!ChatRoomManager.isPendingRecord()) {
            //Warn that it is invalid
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_off_new);
            ChatRoomRequest.setMusicPause(!ChatRoomManager.isPendingRecord());
            ChatRoomManager.setPendingRecord(!ChatRoomManager.isPendingRecord());
        } else {
            //Enable prompt
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_on_room);
            ChatRoomRequest.setMusicPause(!ChatRoomManager.isPendingRecord());
            ChatRoomManager.setPendingRecord(!ChatRoomManager.isPendingRecord());
        }

        updateHandsFreeActivated();
    }

    /**
     * State icons come from the skin's file configs, and each view falls back to its built-in
     * drawable. Text color comes from the color configs.
     */
    @Override
    public void applySkin(@NotNull SkinConfig config) {
        Map<String, String> iconMap = config.getFileConfigs();

        // hands-free
        Map<int[], String> speakerMapping = new LinkedHashMap<>();
        speakerMapping.put(new int[]{android.R.attr.state_activated}, "room_skin_icon_speaker_close");
        speakerMapping.put(new int[]{-android.R.attr.state_activated}, "room_skin_icon_speaker_open");
        speakerMapping.put(new int[0], "room_skin_icon_speaker_open");
        SkinImageLoader.applyStateSkins(handsFreeView, iconMap, R.drawable.chat_room_main_hands_free_pa_selector, speakerMapping);

        // microphone mute
        Map<int[], String> muteMapping = new LinkedHashMap<>();
        muteMapping.put(new int[]{android.R.attr.state_activated}, "room_skin_icon_mute_close");
        muteMapping.put(new int[]{-android.R.attr.state_activated}, "room_skin_icon_mute_open");
        muteMapping.put(new int[0], "room_skin_icon_mute_open");
        SkinImageLoader.applyStateSkins(microphoneView, iconMap, R.drawable.chat_room_main_mute_small_activated_bg, muteMapping);

        // single icons
        SkinImageLoader.applySkin(taskInviteView, iconMap, R.drawable.chat_room_main_task_invite_normal, "room_skin_icon_share");
        SkinImageLoader.applySkin(moreToolsView, iconMap, R.drawable.chat_room_main_more_tools, "room_skin_icon_more");
        SkinImageLoader.applySkin(entertainmentButton, iconMap, R.drawable.chat_room_entertainment, "room_skin_icon_seat_emoji");

        // mic status icons
        SkinImageLoader.applySkin(upSeatText, iconMap, R.drawable.icon_mic_status, "room_skin_icon_mic_status");
        SkinImageLoader.applySkin(lineUpText, iconMap, R.drawable.icon_mic_status, "room_skin_icon_mic_status");

        // mic status text color
        applyMicStatusColor(SkinConfigKtKt.toKeyColorMap(config.getColorConfigs()));
    }
}
