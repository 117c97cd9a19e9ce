/*
 * Routes chat-room server messages to UI reactions on the room screen owned by a RoomUI container.
 * buildBindings maps each message id to a handler. Most handlers unpack arg1/arg2 and pass them to
 * a method that shows a toast, opens a dialog, updates room settings or sends a request. Result
 * handlers first dismiss the container's waiting dialog. The owner-change handler starts a
 * countdown dialog: the timer ticks feed counts to the UI thread through Dispatcher.
 */
package chatroom.core;

import android.app.AlertDialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.context.AppContext;
import app.model.RoomInfo;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import app.ui.util2.Debouncer;

import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.core.widget.SummonDialog;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import invite.InviteIdHelper;

import request.ChatRoomRequest;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;

class RoomMessagePresenter extends PresenterPage<RoomUI>{


    // 房主变更倒计时弹窗
    private void showChangeOwnerDialog(final int second) {
        // Returns early unless the host activity is running, because inflating and showing a
        // dialog needs a live activity.
        if (!ActivityHelper.isActivityRunning(getPresenterContainer().getActivity())) {
            return;
        }
        View view = LayoutInflater.from(getPresenterContainer().getActivity()).inflate(R.layout.custom_dialog_text_view, null);
        if (view == null) {
            return;
        }

        // This debouncer drives the countdown ticks. Both button listeners get it through a weak
        // reference, so they do not keep it reachable on their own.
        Debouncer debouncer = new Debouncer();
        final TextView text = (TextView) view.findViewById(R.id.text_custom);
        String agreedChange = getPresenterContainer().getString(R.string.vst_string_room_change_owner_agree, second);
        text.setText(agreedChange);
        WeakReference<Debouncer> weakReference = new WeakReference<>(debouncer);
        RoomUI.CallbackClickListener clickOk = new RoomUI.CallbackClickListener(1, weakReference);
        RoomUI.CallbackClickListener clickCancel = new RoomUI.CallbackClickListener(0, weakReference);
        final AlertDialog dialog = DialogUtil.showCustomDialog(getPresenterContainer().getActivity(), view,
                getPresenterContainer().getString(cn.velmeria.lmkit.R.string.common_prompt),
                getPresenterContainer().getString(R.string.vst_string_common_ok),
                getPresenterContainer().getString(R.string.common_cancel),
                clickOk,
                clickCancel);

        // Kept in a one-element array because the lambda cannot reassign a captured local.
        // Starting at second + 1 makes the first tick show second. With second = 3 the ticks show
        // 3, 2, 1, 0, and the tick that reaches 0 cancels the timer and closes the dialog.
        final int[] remaining = {second + 1};
        debouncer.schedule(1000, 1000, () -> {
            remaining[0] = remaining[0] - 1;
            // Copied into a final local so the UI-thread runnable shows this tick's value even if
            // a later tick has already decremented the array.
            final int left = remaining[0];
            // 切回主线程更新倒计时
            Dispatcher.runOnUiThread(()->{
                if (left <= 0) {
                    debouncer.cancel();
                }
                if (left <= 0 && dialog != null) {
                    dialog.dismiss();
                }
                // Rebuilt from the format string with the current count on every tick, including
                // the final one that dismisses the dialog.
                text.setText(ParseIOSEmoji.getColorString(AppContext.getAppContext().getString(R.string.vst_string_room_change_owner_agree, left), String.valueOf(left), 0xfff23a4b));
            });
            // The tick callback is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
    });
    }

    private void onFriendApplyResult(Message message){
        // Only arg1 == 0 produces a toast; any other value is ignored silently.
        if (message.arg1 == 0) {
            getPresenterContainer().showToast(R.string.vst_string_friends_toast_task_friend_apply_success);
        }
    }



    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each id maps to one handler. The two static method references touch no presenter state.
        return builder
                .bind(40120063, (message) -> onSettingResultMessage(message))
                .bind(40120284, (message) -> onChangeOwnerAgreeMessage(message))
                .bind(40120281, (message) -> onPendingNoticeMessage(message))
                .bind(40120273, (message) -> onClearFlagMessage(message))
                .bind(40120023, (message) -> onBlacklistResultMessage(message))
                .bind(40000006, RoomMessagePresenter::onRoomExitMessage)
                .bind(40120293, (message) -> onRoomSettingMessage(message))
                .bind(40120097, (message)->onFriendApplyResult(message))
                .bind(40120308, RoomMessagePresenter::onSetFlagMessage)
                .getBindings();
    }

    private void onSettingResultMessage(Message msg){
        // arg1 carries the error code and arg2 the new setting mask, applied to the current room.
        onChatSettingResult(ChatRoomManager.getCurrentRoom(), msg.arg1, msg.arg2);
    }

    private void onChangeOwnerAgreeMessage(Message msg){
        showChangeOwnerDialog(msg.arg1);
    }

    private void onPendingNoticeMessage(Message msg){
        showPendingNotice();
    }

    private void onClearFlagMessage(Message msg){
        clearPendingFlag();
    }

    private void onBlacklistResultMessage(Message msg){
        onBlacklistAddResult(msg.arg1, msg.arg2);
    }

    private static void onRoomExitMessage(Message msg){
        ChatRoomRequest.exitChatRoom();
    }

    private void onRoomSettingMessage(Message msg){
        // Requires a current room, because its owner id is read directly.
        SummonDialog.showDialog(getContext3(), ChatRoomManager.getCurrentRoom().getOwnerId());
    }

    private static void onSetFlagMessage(Message msg){
        ChatRoomManager.resetManager(msg.arg1);
    }

    /**
     * roomInfo must be non-null: it is dereferenced on success and passed to the title view model
     * in every case.
     */
    void onChatSettingResult(RoomInfo roomInfo, int errCode, int mask) {
        getPresenterContainer().dismissWaitingDialog();
        if (errCode == 0) {
            // InviteIdHelper receives the old limit type together with the new mask because
            // setLimitType runs after it. Reversing these two lines would pass the new value
            // twice.
            InviteIdHelper.updateRoomSetting(roomInfo.getLimitType(), mask);
            roomInfo.setLimitType(mask);
            getPresenterContainer().showToast(R.string.vst_string_profile_toast_chat_setting_success);
        } else if (errCode == 26) {
            getPresenterContainer().showToast(R.string.chat_room_lock_golden_coin_not_enough_tip);
        } else {
            getPresenterContainer().showToast(getPresenterContainer().getString(R.string.chat_room_forbid_failed) + "(" + errCode + ")");
        }
        // Runs for every outcome, so online info is reloaded even when the change failed.
        RoomTitleViewModel titleViewModel = getPresenterContainer().getViewModel(RoomTitleViewModel.class);
        titleViewModel.loadRoomOnlineInfo(roomInfo);
    }

    void clearPendingFlag() {
        // The popup flag is cleared only when it is set and the enter-popup setting is on;
        // otherwise it stays as it is.
        if (RoomUIManager.isPopupShown()) {
            if (SettingsStore.isOpenChatRoomOnPeopleEnter()) {
                RoomUIManager.setPopupShown(false);
            }
        }
    }

    void showPendingNotice() {
        String subtitle = RoomUIManager.getRoomSubtitle();
        if ("".equals(subtitle)) {
            return;
        }
        DialogUtil.showPromptDialog(getPresenterContainer().getContext(), getPresenterContainer().getString(cn.velmeria.lmkit.R.string.common_prompt),
                subtitle, getPresenterContainer().getString(R.string.vst_string_common_new_i_known));
        // Cleared after showing, so a repeated notice message does not show the same text again.
        RoomUIManager.setRoomSubtitle("");
    }

    private void onBlacklistAddResult(int errno, int accountId) {
        getPresenterContainer().dismissWaitingDialog();
        // Toasts appear only while the container is visible, for success and failure alike; the
        // waiting dialog is dismissed regardless.
        if (errno == 0) {
            if (getPresenterContainer().isVisible()) {
                ToastUtil.showToastRes(R.string.chat_room_add_blacklist_success);
            }
        } else if (getPresenterContainer().isVisible()) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.chat_room_add_blacklist_failed) + "(" + errno + ")");
        }
    }

    RoomMessagePresenter(RoomUI roomUI) {
        super(roomUI );
    }

}
