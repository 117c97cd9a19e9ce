/*
 * Handles the room's outcome and dialog messages: chat-setting results, blacklist results, invite
 * dialogs, the member list and room-mode changes. Each handler in buildBindings reads arg1 and
 * arg2 from the message and passes them on. The constructor and the prompt message show the stored
 * room subtitle once, then clear it. Pausing, or the reset message, clears the shared popup-shown
 * flag, but only while the people-enter setting is on.
 */
package chatroom.musicroom.presenter;

import android.os.Message;
import cn.velmeria.lmkit.utils.DialogUtil;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.chatroom.ChatRoomManager;
import app.chatroom.InviteSpeakerDialogs;
import app.chatroom.RoomUIManager;
import app.context.AppContext;
import app.model.RoomInfo;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import chatroom.core.widget.SummonDialog;
import chatroom.header.RoomHeaderViewModel;
import chatroom.musicroom.MusicRoomUI;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.widget.dialog.NormalDialog;

import invite.InviteIdHelper;

import java.util.List;

public class MusicRoomMessagePresenter extends PresenterPage<MusicRoomUI> {
    /**
     * The invite dialog last shown; buildInviteTip receives it, and the field is then replaced by
     * a new dialog when the tip is not empty.
     */
    private NormalDialog messageDialog;

    public MusicRoomMessagePresenter(MusicRoomUI ui) {
        super(ui);
        showPendingPrompt();
    }

    private void onShowMessageDialog(Message msg) {
        if(getContext3() instanceof BaseActivity){
            String invited = InviteSpeakerDialogs.buildInviteTip(messageDialog, msg);
            if (!TextUtils.isEmpty(invited)) {
                messageDialog = InviteSpeakerDialogs.createInviteDialog(invited);
                messageDialog.show((BaseActivity) getContext3(),"");
            }
        }
    }

    /**
     * Result 0 means success; any other code is added to the failure toast. Toasts appear only
     * while the container is visible, but the waiting dialog is always dismissed.
     */
    private void onAddBlacklistResult(int result,int blacklistType) {
        getPresenterContainer().dismissWaitingDialog();
        if(result == 0){
            if(getPresenterContainer().isVisible()) {
                ToastUtil.showToastRes(R.string.chat_room_add_blacklist_success);
            }
        }else{
            if(getPresenterContainer().isVisible()){
                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.chat_room_add_blacklist_failed) + "(" + result + ")");
            }
        }
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
            .bind(40120063,this::onChatSettingMessage)
            .bind(40120281,this::onPendingPromptMessage)
            .bind(40120273,this::onPendingResetMessage)
            .bind(40120023,this::onAddBlacklistMessage)
            .bind(40120293,this::onShowMemberListMessage)
            .bind(40120308,MusicRoomMessagePresenter::onRoomModeMessage)
            .bind(40120356,this::onShowMessageDialog)
            .getBindings();
    }


    /**
     * recordInvite runs before setLimitType, so it gets the old limit type and the new one. Result
     * 26 shows the coin shortage tip. The header is refreshed with the room info whatever the
     * result.
     */
    void onChatSettingResult(RoomInfo info, int result, int settingType) {
        getPresenterContainer().dismissWaitingDialog();
        if(result == 0) {
            InviteIdHelper.recordInvite(info.getLimitType(), settingType);
            info.setLimitType(settingType);
            getPresenterContainer().showToast(R.string.vst_string_profile_toast_chat_setting_success);
        }else if(result == 26){

            getPresenterContainer().showToast(R.string.chat_room_lock_golden_coin_not_enough_tip);
        }else {
            getPresenterContainer().showToast(getPresenterContainer().getString(R.string.chat_room_forbid_failed) + "(" + result + ")");
        }
        RoomHeaderViewModel roomHeaderViewModel = getPresenterContainer().getViewModel(RoomHeaderViewModel.class);
        roomHeaderViewModel.updateRoomState(info);

    }

    public void resetPendingFlag(){
        // The flag is left alone when the people-enter setting is off.
        if (RoomUIManager.isPopupShown() && SettingsStore.isOpenChatRoomOnPeopleEnter()) {
            RoomUIManager.setPopupShown(false);
        }
    }

    /**
     * Clearing the subtitle after showing it keeps the prompt from coming back when the
     * constructor or the prompt message call this again.
     */
    void showPendingPrompt(){
        String subtitle = RoomUIManager.getRoomSubtitle();
        if ("".equals(subtitle))return;
        DialogUtil.showPromptDialog(getPresenterContainer().getContext(),
                getPresenterContainer().getString(cn.velmeria.lmkit.R.string.common_prompt),
                subtitle,
                getPresenterContainer().getString(R.string.vst_string_common_new_i_known)
        );
        RoomUIManager.setRoomSubtitle("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetPendingFlag();
    }

    private void onChatSettingMessage(Message msg){
        onChatSettingResult(ChatRoomManager.getCurrentRoom(),msg.arg1,msg.arg2);
    }

    private void onPendingPromptMessage(Message msg){
        showPendingPrompt();
    }

    private void onPendingResetMessage(Message msg){
        resetPendingFlag();
    }

    private void onAddBlacklistMessage(Message msg){
        onAddBlacklistResult(msg.arg1, msg.arg2);
    }

    private void onShowMemberListMessage(Message msg){
        // Opens the summon dialog for the current room's owner id.
        SummonDialog.showDialog(getContext3(),ChatRoomManager.getCurrentRoom().getOwnerId());
    }

    /**
     * Passes the message's arg1 straight to ChatRoomManager.resetManager.
     */
    private static void onRoomModeMessage(Message msg){
        ChatRoomManager.resetManager(msg.arg1);
    }
}
