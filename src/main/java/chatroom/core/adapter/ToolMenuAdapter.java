/*
 * Backs the chat room tool grid: each row is a TextView bound to a RoomTabItem, and a tap is
 * routed on the item's getId2() value to a dialog, an activity, a room request or a posted
 * message. The constructor reads the current room once and registers a Handler with MessageProxy
 * for the ids in messageIds. Incoming messages redraw the like, join-chat and speak-order buttons,
 * which getView stores in fields only after it has bound an item with id 52, 53 or 6; until then
 * the update methods return early on their null checks. unregisterMessages removes the handler
 * registration and must be called once the adapter is no longer in use.
 */
package chatroom.core.adapter;

import app.chatroom.ChatRoomManager;
import app.chatroom.ChatRoomToolMenus;
import app.chatroom.AppServices;
import app.chatroom.LineUpManager;
import app.chatroom.RoomHelper;
import app.chatroom.RoomUIManager;
import app.model.PowerQuota;
import app.model.RoomInfo;
import app.model.RoomTabItem;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import chatroom.core.DeliveryUI;
import chatroom.core.RoomChangeThemeUI;
import chatroom.core.RoomNoticeUI;
import chatroom.core.widget.TimeLimitSettingDialog;
import chatroom.core.widget.ChatRoomLimitDialog;
import chatroom.core.widget.SpeakOrderDialog;
import chatroom.invite.InviteController;
import chatroom.invite.RoomInviteShare;
import chatroom.record.RoomRecorderUI;
import chatroom.roulette.RouletteDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.widget.dialog.YWAlertDialog;

import app.config2.ChatRoomVideoHelper;
import app.config2.VideoStateHelper;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import gift.spreadgift.SpreadGiftSetUI;

import request.ChatRoomRequest;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import app.api.CommonWebApi;
import app.api.HttpResult;

import game.GameState;

import game.AppGameManager;

import app.context.AppContext;
import app.toast.ToastUtil;
import app.room.RoomHelpLauncher;
import roomrecord.RoomRecordManager;
import roulette.RouletteStateManager;

/**
 * One listener instance serves every tool button; onClick recovers the tapped item from the
 * TextView's tag, which getView sets to the bound RoomTabItem.
 */
public class ToolMenuAdapter extends BaseAdapter implements View.OnClickListener {

    private BaseActivity activity;
    /**
     * Held by reference as passed in; getCount and getItem read it directly.
     */
    private List<RoomTabItem> items;

    /**
     * Room snapshot taken in the constructor; clicks read limit type, id and address from it,
     * while case 11/56 re-reads the current room instead.
     */
    private RoomInfo user;
    /**
     * Computed once at construction; decides whether message 40120230 updates the speak-order
     * label or the join-chat label.
     */
    private boolean isOwner;
    /**
     * These three views stay null until getView binds the matching item, and with recycling they
     * hold the last TextView bound for that id.
     */
    private TextView likeView;
    private TextView joinChatView;
    private TextView speakOrderView;

    /**
     * The same array is passed to both register and unregister, so the two calls cover the same
     * set of ids.
     */
    private int[] messageIds = new int[]{
            40120061,
            40120005,
            40120009,
            40120013,
            40120090,
            40120230
    };

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * adapter, and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 40120061:
                    updateLikeText();
                    break;
                case 40120013:
                    // arg1 carries the queue count used as orderNumber.
                    updateJoinChatButton(message.arg1);
                    break;
                case 40120005:
                case 40120009:
                    // Passing -1 matches neither the >0 nor the ==0 branch in
                    // updateJoinChatButton, so for a user who is neither seated nor queued only
                    // the icon is reset and the text and enabled state stay as they were.
                    updateJoinChatButton(-1);
                    break;
                case 40120230:
                    // Only arg1 == 0 is acted on; arg2 is the number to show.
                    if (message.arg1 == 0) {
                        if (isOwner) {
                            updateSpeakOrderNumber(message.arg2);
                        } else {
                            updateJoinChatNumber(message.arg2);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The current room must be non-null here, since getOwnerId is called on it immediately.
     */
    public ToolMenuAdapter(BaseActivity activity, List<RoomTabItem> items) {
        this.activity = activity;
        this.items = items;
        user = ChatRoomManager.getCurrentRoom();
        isOwner = MasterManager.getMasterId() == user.getOwnerId();
        // Registration starts delivery right away, before any row has been bound.
        MessageProxy.register(messageIds, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView roomTool;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_room_tool, null);
            // Every row gets a fixed height of 100dp regardless of content.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(activity, 100.0F)));
            roomTool = convertView.findViewById(R.id.room_tool);
            convertView.setTag(roomTool);
        } else {
            roomTool = (TextView) convertView.getTag();
        }
        RoomTabItem tabItem = (RoomTabItem) getItem(position);
        try {
            // The item's getPosition() value is used as a drawable resource id.
            Drawable drawable = activity.getResources().getDrawable(tabItem.getPosition());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            roomTool.setCompoundDrawables(null, drawable, null, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        roomTool.setOnClickListener(this);
        // enabled follows isVisible, selected follows isHighlighted and activated follows
        // isSelected.
        roomTool.setEnabled(tabItem.isVisible());
        roomTool.setText(tabItem.getLabelRes());
        roomTool.setSelected(tabItem.isHighlighted());
        roomTool.setActivated(tabItem.isSelected());
        roomTool.setTag(tabItem);
        // Each special row is remembered so handler messages can redraw it later, and it is
        // refreshed immediately so a newly bound row shows current state.
        if (tabItem.getId2() == 52) {
            this.likeView = roomTool;
            updateLikeText();
        }
        if (tabItem.getId2() == 53) {
            this.joinChatView = roomTool;
            // The current queue length stands in as orderNumber, e.g. three queued users gives the
            // disabled "(3)" label.
            updateJoinChatButton(LineUpManager.getLineUpList().size());
        }
        if (tabItem.getId2() == 6) {
            this.speakOrderView = roomTool;
        }
        // Both branches set visibility, because a recycled row may still carry VISIBLE from an
        // earlier item.
        if (tabItem.isPinned()) {
            convertView.findViewById(R.id.tag_new).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.tag_new).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list order changes.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Seat info 4 gates the delivery screen: with current 3000 and required 5000 the dialog shows
     * 5000, and with no quota at all it shows 10000.
     */
    private void openDelivery() {
        PowerQuota quota = ChatRoomManager.findSeatInfo(4);
        if (quota == null || quota.getCurrentValue() < quota.getRequiredValue()) {
            String content =
                    String.format(Locale.ENGLISH, AppContext.getString3(R.string.vst_string_room_unlock_not_met_an),
                            quota == null ? 10000 : quota.getRequiredValue());
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(content);
            // Confirming sends the user to the room recommendation page rather than unlocking
            // anything directly.
            builder.setPositiveButton(R.string.vst_string_cp_change_text4, ToolMenuAdapter::confirmUnlockDialog);
            builder.setNegativeButton(cn.velmeria.lmkit.R.string.cancel, null);
            builder.create().show();
        } else {
            DeliveryUI.startActivity(activity);
        }
    }

    /**
     * Matches the click-listener signature for a method reference and ignores both arguments.
     */
    private static void confirmUnlockDialog(DialogInterface dialog, int which) {
        RoomHelpLauncher.openRoomCommend();
    }

    @Override
    public void onClick(View view) {
        RoomTabItem item = (RoomTabItem) view.getTag();
        // When the tag is missing, the logged label is the text "null".
        ChatRoomToolMenus.logRoomTool("Room Tool Click " + (item == null ? null : activity.getString(item.getLabelRes())));
        if (item != null) {
            MessageProxy.sendEmptyMessage(40120094);
            switch (item.getId2()) {
                case 1:
                    showRoomSettingDialog();
                    break;
                case 51:
                    // Limit types 2, 3 and 4 block inviting from item 51 with a toast; any other
                    // type falls through to the invite logic of case 2.
                    int limitType = user.getLimitType();
                    if (limitType == 3 || limitType == 4 || limitType == 2) {
                        ToastUtil.showToastRes(R.string.vst_string_chat_room_limit_enter_connot_invite_tips);
                        return;
                    }
                    // fall through
                case 2:
                    // Limit types 0 and 1 get the share dialog and other types open
                    // InviteController, e.g. limit type 1 shows the share dialog.
                    if (user.getLimitType() != 0 && user.getLimitType() != 1) {
                        InviteController.startActivity(activity, user.getLimitType(), (int) user.getId(), user.getPcmsAddress(), user.getPcmsPort());
                    } else {
                        new RoomInviteShare(activity, (int) user.getId(), user.getRoomType(), user.getPcmsAddress(), user.getPcmsPort()).showDefaultDialog();
                    }
                    break;
                case 3:
                    // Sends 1 to enter dice mode when it is off, and 0 to leave it when it is on.
                    if (!ChatRoomManager.isDiceMode()) {
                        ChatRoomRequest.playDiceGame(1);
                    } else {
                        ChatRoomRequest.playDiceGame(0);
                    }
                    break;
                case 5:
                    ChatRoomRequest.setMuteState(3);
                    break;
                case 6:
                    new SpeakOrderDialog(activity, true).show();
                    break;
                case 7:
                case 57:
                    activity.startActivity(new Intent(activity, RoomNoticeUI.class));
                    break;
                case 8:
                    RoomHelper.showRecordChoiceDialog(activity);
                    break;
                case 9:
                    TimeLimitSettingDialog.showIfNotRecent(activity);
                    break;
                case 11:
                case 56:
                    SpreadGiftSetUI.startActivity(activity, 1, (int) ChatRoomManager.getCurrentRoom().getId(), true);
                    break;
                case 12:
                case 58:
                    MessageProxy.sendEmptyMessage(40120223);
                    break;
                case 13:
                case 59:
                    // In a free room with video enabled, screen sharing is refused and the return
                    // skips enableShareScreen.
                    if (ChatRoomManager.isFreeRoom() && VideoStateHelper.getEnabled()) {
                        ToastUtil.showToastRes(R.string.vst_string_chat_room_start_viedo_is_refuse_when_share_screen);
                        return;
                    }
                    enableShareScreen();
                    break;
                case 14:
                    // A speaking seat means solo is active and is stopped; otherwise music mode is
                    // toggled, after a one-time prompt.
                    if (ChatRoomManager.hasSpeakingSeat()) {
                        ChatRoomRequest.stopSolo();
                    } else {
                        if (SettingsStore.isShowPromptWhenFirstStartSolo()) {
                            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
                            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                            builder.setMessage(R.string.chat_room_solo_prompt);
                            builder.setPositiveButton(R.string.vst_string_common_new_i_known, ToolMenuAdapter::confirmSolo);
                            // The prompt cannot be dismissed, so the only way out is the button
                            // that runs confirmSolo.
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            ChatRoomManager.toggleMusicMode();
                        }
                    }
                    break;
                case 15:
                    // Stopping a shake is always allowed. Starting one requires checkCanChangeSeat.
                    if (ChatRoomManager.getShakeState().isShaking()) {
                        ChatRoomRequest.chatroomShake(0);
                    } else if (ChatRoomManager.checkCanChangeSeat()) {
                        ChatRoomRequest.chatroomShake(1);
                    }
                    break;
                case 16:
                    RoomChangeThemeUI.Companion.start(activity);
                    break;
                case 17:
                    // While a switch is pending, the tap stops graffiti; otherwise permission is
                    // requested asynchronously and handleCallbackResult decides whether graffiti
                    // starts.
                    if (RoomUIManager.isPendingSwitch()) {
                        ChatRoomRequest.stopGraffiti();
                    } else {
                        CommonWebApi.queryScrawlAuth(1, ToolMenuAdapter::handleCallbackResult);
                    }
                    break;
                case 19:
                    openDelivery();
                    break;
                case 20:
                    // In solo mode only two recorder states act: type 2 opens the recorder screen,
                    // and type 3 with state 2 offers to stop; other combinations do nothing.
                    if (ChatRoomManager.isSoloMode()) {
                        if (RoomRecordManager.getInstance().getType() == 2) {
                            // 直接进入录屏界面
                            activity.startActivity(new Intent(activity, RoomRecorderUI.class));
                        } else if (RoomRecordManager.getInstance().getType() == 3
                                && RoomRecordManager.getInstance().getState() == 2) {
                            // A recording with fewer than 4 elapsed seconds is left running and
                            // only a toast is shown, e.g. 3 seconds produces the too-short message
                            // with 4 as the minimum.
                            if (RoomRecordManager.getInstance().getElapsedSeconds() < 4) {
                                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.screen_record_time_too_short, 4));
                            } else {
                                // 暂停录制
                                RoomHelper.pauseRoomRecording();
                                YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
                                builder.setTitleRes(R.string.vst_string_room_stop_screen_dialog_title);
                                // Done stops the recording and Continue resumes it, because the
                                // recording was paused before the dialog was shown.
                                builder.setPositiveButton(R.string.vst_string_common_done, ToolMenuAdapter::onStopRecordDone);
                                builder.setNegativeButton(R.string.vst_string_common_continue, ToolMenuAdapter::onStopRecordContinue);
                                builder.create(false).show(activity, "StopRecordScreenDialog");
                            }
                        }
                    } else {
                        RoomHelper.showRecordChoiceDialog(activity);
                    }
                    break;
                case 21:
                    // The roulette entrance pop is cleared before the roulette opens.
                    disableMicLock();
                    showRouletteDialog(view);
                    break;
                case 53:
                    // Item 53 only posts a message; getView keeps its label current.
                    MessageProxy.sendEmptyMessage(40120092);
                    break;
                case 163:
                    // Clears the tools red-dot flag and the dynamic background before showing the
                    // share prompt.
                    SettingsStore.setShowRedDotShareScreenInTools(false);
                    ChatRoomManager.setDynamicBg(false);
                    ChatRoomVideoHelper.showShareScreenPrompt();
                    break;
                case 164:
                    // Posts the current user's id as the message payload.
                    MessageProxy.sendMessage(40122025, MasterManager.getMasterId());
                    break;
            }
        }
    }

    /**
     * The object must be an Integer whenever the result succeeds. 0 starts graffiti and 1 shows the
     * server message. Failures and other values are ignored.
     */
    private static void handleCallbackResult(HttpResult result) {
        // Each branch tests isSuccess before casting, so getObject is only cast on a successful
        // result.
        if (result.isSuccess() && (int) result.getObject() == 0) {
            ChatRoomRequest.startGraffiti();
        } else if (result.isSuccess() && (int) result.getObject() == 1) {
            ToastUtil.showToast(String.valueOf(result.getExtraData()));
        }
    }

    /**
     * Opens nothing unless the view's context is a FragmentActivity.
     */
    private void showRouletteDialog(View view) {
        FragmentActivity activity = null;
        if (view.getContext() instanceof FragmentActivity) {
            activity = (FragmentActivity) view.getContext();
        }
        if (activity != null) {
            RouletteStateManager rouletteStateManager = AppGameManager.INSTANCE.getRouletteStateManager();
            GameState state = rouletteStateManager.getState().getValue();
            GameState rightState = rouletteStateManager.getResultState().getValue();
            // The stored selection is reset only when both state values are RESULT, so a finished
            // round's selection does not carry into the newly opened dialog.
            if (state == GameState.RESULT && rightState == GameState.RESULT) {
                rouletteStateManager.resetSelection();
            }
            RouletteDialog dialog = new RouletteDialog();
            // The activity's class name serves as the fragment tag.
            dialog.show(activity, activity.getClass().getName());
        }
    }

    /**
     * Shows the live video switch and turns off the dynamic background, the same background change
     * case 163 makes.
     */
    private void enableShareScreen() {
        ChatRoomVideoHelper.showLiveVideoSwitchWith(activity, true);
        ChatRoomManager.setDynamicBg(false);
    }

    /**
     * The room limit dialog can be dismissed with back or with a touch outside it.
     */
    private void showRoomSettingDialog() {
        ChatRoomLimitDialog dialog = new ChatRoomLimitDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Styling starts at the length of the name string, so the text that follows it gets the tip
     * color at half size; e.g. with a 5-character name, characters 5 to the end get both spans.
     */
    private void updateSpeakOrderNumber(int number) {
        if (speakOrderView == null) {
            return;
        }
        String textShow = String.format(Locale.ENGLISH, activity.getString(R.string.chat_room_speak_order_manage_number), String.valueOf(number));
        SpannableString spannableString = new SpannableString(textShow);
        int nameLength = AppContext.getString3(R.string.vst_string_chat_room_speak_order_manage_name).length();
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.match_game_match_tips)), nameLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), nameLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        speakOrderView.setText(spannableString);
    }

    /**
     * The format string is chosen by whether the current user is in the queue, and both versions
     * style from a fixed offset of 4 to the end.
     */
    private void updateJoinChatNumber(int index) {
        // 申请上麦
        if (joinChatView == null) {
            return;
        }
        // A user who is not queued sees the apply format; a queued user sees their order.
        if (!LineUpManager.isInLineUp(MasterManager.getMasterId())) {
            String textShow = String.format(Locale.ENGLISH, activity.getString(R.string.chat_room_order_chat_number), index);
            SpannableString spannableString = new SpannableString(textShow);
            int nameLength = 4;
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.match_game_match_tips)), nameLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.5f), nameLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            joinChatView.setText(spannableString);
        } else {
            // 上麦顺序
            String textShow = String.format(Locale.ENGLISH, activity.getString(R.string.chat_room_speak_order_show_number), index);
            SpannableString spannableString = new SpannableString(textShow);
            int nameLength = 4;
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.match_game_match_tips)), nameLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.5f), nameLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            joinChatView.setText(spannableString);
            joinChatView.setText(spannableString);
        }
    }


    /**
     * Enabled only when liking is allowed; otherwise the button is disabled and shows the
     * remaining time.
     */
    private void updateLikeText() {
        if (likeView == null) {
            return;
        }
        // 点赞倒计时结束，可以点赞
        if (RoomUIManager.canLike()) {
            likeView.setEnabled(true);
            likeView.setText(R.string.vst_string_new_chat_room_tools_like);
        } else {
            likeView.setEnabled(false);
            // 倒计时计算
            int countdown = RoomUIManager.getLikeCountdown();
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String min = String.valueOf(countdown / 60);
            String sec = decimalFormat.format(countdown % 60);
            likeView.setText(activity.getString(R.string.vst_string_new_chat_room_tools_like) + "(" + min + "'" + sec + "\")");
        }
    }

    /**
     * The label has three states: seated shows leave and is enabled; queued shows speak order and
     * is enabled; otherwise it depends on orderNumber.
     */
    private void updateJoinChatButton(int orderNumber) {
        if (joinChatView == null) {
            return;
        }
        Drawable top;
        if (ChatRoomManager.isOnSeat(MasterManager.getMasterId())) {
            joinChatView.setText(R.string.vst_string_group_voice_self_leave_seat);
            joinChatView.setEnabled(true);
            top = activity.getResources().getDrawable(R.drawable.icon_chat_room_tools_exit_chat_selector);
        } else {
            if (!LineUpManager.isInLineUp(MasterManager.getMasterId())) {
                // A positive count shows the label with the count and disables the button.
                if (orderNumber > 0) { // 有人排麦，展示排麦人数
                    String text = activity.getString(R.string.chat_room_join_chat) + "(" + orderNumber + ")";
                    joinChatView.setText(text);
                    joinChatView.setEnabled(false);
                } else if (orderNumber == 0) {// 没人申请上麦
                    // With no queue, the label is join when a free slot exists, otherwise order,
                    // and the order refresh stops in that case.
                    if (AppServices.getSessionCache().hasFreeSlot()) {
                        joinChatView.setText(R.string.chat_room_join_chat);
                    } else {
                        joinChatView.setText(R.string.chat_room_order_chat);
                        LineUpManager.stopOrderRefresh();
                    }
                    joinChatView.setEnabled(true);
                }
                // The join icon is set even for negative orderNumber, whose text branch was
                // skipped.
                top = activity.getResources().getDrawable(R.drawable.icon_chat_room_tools_join_chat_selector);
            } else {
                joinChatView.setText(R.string.vst_string_chat_room_speak_order_show);
                joinChatView.setEnabled(true);
                // Refresh stops once the user is queued, since the label no longer shows a live
                // count.
                LineUpManager.stopOrderRefresh();
                top = activity.getResources().getDrawable(R.drawable.icon_chat_room_tools_speak_order_selector);
            }
        }
        // Applied on every path with intrinsic bounds, so the icon always matches the chosen
        // state.
        joinChatView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
    }

    /**
     * Clears the roulette entrance pop setting; case 21 calls it before opening the roulette.
     */
    private void disableMicLock() {
        AppSettings.setRouletteKeyEntrancePop(false);
    }

    /**
     * Must run once the adapter is no longer used, or the handler keeps receiving messages and the
     * adapter and activity stay reachable from the registration.
     */
    public void unregisterMessages() {
        MessageProxy.unregister(messageIds, handler);
    }

    /**
     * Clearing the flag first means the prompt in case 14 is shown only once.
     */
    private static void confirmSolo(DialogInterface dialog, int which) {
        SettingsStore.setShowPromptWhenFirstStartSolo(false);
        ChatRoomManager.toggleMusicMode();
    }

    /**
     * Stops the paused recording; both dialog callbacks ignore their view and fromUser arguments.
     */
    private static void onStopRecordDone(View view, boolean fromUser) {
        RoomHelper.stopScreenRecording(true);
    }

    private static void onStopRecordContinue(View view, boolean fromUser) {
        RoomHelper.resumeRoomRecording();
    }
}
