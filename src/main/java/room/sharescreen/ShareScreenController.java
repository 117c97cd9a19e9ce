/*
 * Drives the screen-sharing flow of a chat room from handler messages. Each message id registered
 * in the constructor has a case in handleMessage, which routes it to invite, request, start, stop
 * or error handling. Starting goes through a 15-second transaction that stores shareInfo on
 * success; onActivityResult then runs a three-step countdown before startScreenCapture, which
 * needs that shareInfo and the activity. The invite dialog is kept in dialog so that a later ended
 * prompt can close it, and countdown is shared between onActivityResult and the posted task.
 */
package room.sharescreen;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.model.MemberInfo;

import chatroom.accompanyroom.ForbiddenDurationFormatter;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;
import app.config2.VideoStateHelper;

import app.capture.CaptureScreenServiceCompat;

import common.audio.AudioComponents;


import videoinfo.VideoCaptureInfo;

import request.ChatRoomRequest;

import roomrecord.RoomRecordManager;

import app.toast.ToastUtil;

import app.screenshare.ScreenShareCallbacks;

import java.lang.ref.WeakReference;

public class ShareScreenController {

    private Activity activity;
    private AlertDialog dialog;
    private ScreenShareCallbacks shareScreenView;
    /**
     * Registered with the view in the constructor; each id has a case in handleMessage, so adding
     * an id needs both.
     */
    private int[] messageIds = {40122022, 40122027, 40122028, 40122024, 40122025, 40122020, 40122021, 40122023, 40122026, 40122029, 40122030};
    private VideoCaptureInfo shareInfo;
    private Handler handler;
    /**
     * Seconds left before capture starts; set to 3 by onActivityResult and decremented by
     * CountdownTask.
     */
    private int countdown;

    public ShareScreenController(Activity activity, ScreenShareCallbacks shareScreenView, Handler handler) {
        this.activity = activity;
        this.shareScreenView = shareScreenView;
        this.handler = handler;
        shareScreenView.registerShareScreenMessages(messageIds);
    }

    /**
     * arg1 usually carries a user id and arg2 the owner or a target; in the error cases arg1 is
     * the error code and obj may hold a VideoCaptureInfo. The two owner-dependent cases read the
     * owner from the current room instead of the message.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40122022:
                requestShareScreen(msg.arg1);
                break;
            case 40122021:
                handleShareInvite(activity, msg.arg1, ChatRoomManager.getCurrentRoom().getOwnerId());
                break;
            case 40122029:
                handleRequestError(activity, msg.arg1);
                break;
            case 40122028:
                showShareEndedPrompt(activity, msg.arg1, msg.arg2);
                break;
            case 40122020:
                handleStopShare(activity, msg.arg1, ChatRoomManager.getCurrentRoom().getOwnerId());
                break;
            case 40122027:
                showInviteDialog(activity, msg.arg1, msg.arg2);
                break;
            case 40122024:
                startShareScreen(activity);
                break;
            case 40122026:
                stopShareScreen(activity);
                break;
            case 40122023:
            case 40122025:
                cancelShare(msg.arg1);
                break;
            case 40122030:
                handleStartError(activity, msg.arg1, msg.obj);
                break;
            default:
                break;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only an OK result with the user's own video open starts the countdown; OK with the video
        // closed shows a cancel toast, and a cancelled result sends a stop request for the user.
        // Other result codes do nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (VideoStateHelper.isUserVideoOpen(MasterManager.getMasterId())) {
                countdown = 3;
                handler.post(new CountdownTask(activity, requestCode, resultCode, data));
            } else {
                ToastUtil.showToastRes(R.string.chat_room_share_screen_is_cancel);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            cancelShare(MasterManager.getMasterId());
        }
    }

    private void showShareEndedPrompt(Context context, int masterId, int ownerId) {
        // Acts only when the message concerns the current user: it closes any invite dialog, then
        // explains the cancellation unless the owner id is 0 or is the user.
        if (masterId == MasterManager.getMasterId()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (ownerId != 0 && !MasterManager.isMaster(ownerId)) {
                DialogUtil.showPromptDialog(context, context.getString(R.string.vst_string_alert_title), RoomUIManager.formatWithRoleName(ownerId, R.string.chat_room_share_screen_invated_canceled), context.getString(R.string.vst_string_chat_room_share_screen_invated_canceled_ok));
            }
        }

    }

    private void handleShareInvite(Context context, int masterId, int ownerId) {
        // The invited user gets the dialog; if the current user is the owner, the request for the
        // invitee is sent at once; anyone else gets a toast.
        if (masterId == MasterManager.getMasterId()) {
            showInviteDialog(context, masterId, ownerId);
        } else if (MasterManager.getMasterId() == ownerId) {
            requestShareScreen(masterId);
        } else
            ToastUtil.showToastRes(R.string.vst_string_chat_room_share_screen_invite_toast);
    }

    private void handleStopShare(Context context, int targetId, int userId) {
        // Four outcomes: the user's own share asks to stop it; another user's displayed share asks
        // for confirmation if the current user owns the room, or manages it and the target is not
        // the owner; any other displayed share is only hidden locally; a share that is not
        // displayed is shown again. Example: a manager tapping the owner's displayed share gets no
        // dialog, and only the local display stops.
        if (targetId == MasterManager.getMasterId()) {
            showStopConfirmDialog(context, targetId, context.getString(R.string.vst_chat_room_share_screen_stop_self_dialog));
        } else if (VideoManager.isUserDisplaying(targetId) && (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || (ChatRoomManager.isRoomManager(MasterManager.getMasterId()) && targetId != userId))) {
            showStopConfirmDialog(context, targetId, context.getString(R.string.chat_room_share_screen_stop_user_dialog));
        } else if (VideoManager.isUserDisplaying(targetId)) {
            VideoManager.stopVideoDisplay(targetId);
            VideoStateHelper.setEnabled(false);
            MemberInfo member = ChatRoomManager.getSeat(targetId);
            if (member != null) {
                member.setVideoHidden(true);
            }
        } else {
            VideoStateHelper.setEnabled(true);
            shareScreenView.showVideoByUserId(targetId);
            MemberInfo member = ChatRoomManager.getSeat(targetId);
            if (member != null) {
                member.setVideoHidden(false);
            }
        }
    }

    private void requestShareScreen(int masterId) {
        // Refused while video runs with the share flag off. The invite argument is 2 when the
        // seat's video is blocked and 1 otherwise, and nothing is sent when the user has no seat.
        if (!VideoStateHelper.getEnabled() && VideoManager.isVideoActive()) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_share_screen_is_refuse_when_start_viedo);
            return;
        }

        MemberInfo member = ChatRoomManager.getSeat(masterId);
        if (member != null) {
            ChatRoomRequest.screenVideoInvite(masterId, member.isVideoBlocked() ? 2 : 1);
        }
    }

    private void startShareScreen(Activity activity) {
        // Checks run in order: recording in progress, plain video running, a share already on;
        // only after all pass does it open a transaction keyed by name with a 15000 ms timeout.
        if (RoomRecordManager.getInstance().getState() != 0) {
            ToastUtil.showToastRes(R.string.vst_chat_room_share_screen_is_refuse_when_recording);
        } else if (!VideoStateHelper.getEnabled() && VideoManager.isVideoActive()) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_share_screen_is_refuse_when_start_viedo);
        } else if (VideoStateHelper.getEnabled()) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_share_screen_num_limit);
        } else if (!TransactionManager.newTransaction("key_start_share_screen", null, 15000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object o, Object result) {
                // On a valid result, the share flag and session are set up before capture is
                // prepared, and shareInfo is kept for startScreenCapture; a null or invalid result
                // changes nothing.
                if (result != null) {
                    shareInfo = (VideoCaptureInfo) result;
                    if (shareInfo.isValid()) {
                        VideoStateHelper.setEnabled(true);
                        VideoManager.startVideoSession(shareInfo);
                        MemberInfo member = ChatRoomManager.getSeat(MasterManager.getMasterId());
                        if (member != null) {
                            member.setVideoHidden(false);
                        }
                        app.video.VideoManager.getInstance().prepareScreenCapture(activity, VideoManager.getVideoListener());
                    }
                }
            }

            @Override
            public void onTransactionTimeout(Object o) {
                // With no reply within 15 seconds, a stop request is sent for the current user.
                cancelShare(MasterManager.getMasterId());
            }
        }).isRepeated()) {
            // The start request is sent only when the new transaction does not report itself as
            // repeated.
            ChatRoomRequest.startScreenVideoCapture();
        }
    }

    private void showInviteDialog(Context context, int masterId, int targetId) {
        // Only the invited user sees the dialog. It is stored so that showShareEndedPrompt can
        // dismiss it, and its two listeners either show the share prompt or send the share
        // request.
        if (masterId == MasterManager.getMasterId()) {
            dialog = DialogUtil.showShareTextDialog(context, "", context.getString(R.string.vst_string_chat_room_share_screen_invate_message),
                    context.getString(R.string.vst_string_chat_room_share_screen_start_at_once),
                    context.getString(R.string.common_cancel),
                    ShareScreenController::confirmInvite, (dialog, which) -> acceptInvite(masterId, dialog, which));
        }
    }

    private void confirmStopShare(int targetId, DialogInterface dialog, int which) {
        cancelShare(targetId);
    }

    private void handleRequestError(Activity activity, int errorCode) {
        // 0 means no error and is ignored; two codes share the limit toast, and unlisted codes get
        // a generic failure toast.
        if (errorCode == 0) {
            return;
        }
        if (errorCode == 1020063) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_share_screen_num_limit);
        } else if (errorCode == 1020056) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_share_screen_num_limit);
        } else if (errorCode == 1020052) {
            ToastUtil.showToastRes(R.string.chat_room_share_screen_version_too_low);
        } else if(errorCode == 1020030){
            ChatRoomVideoHelper.showWealthDialog(activity);
        }else {
            ToastUtil.showToastRes(R.string.chat_room_share_screen_invite_failed);
        }
    }

    private void handleStartError(Activity activity, int errorCode, Object data) {
        // Unlike handleRequestError, 0 reaches the last branch and shows nothing; code 1020008
        // shows the forbidden duration only when data is a VideoCaptureInfo.
        if (errorCode == 10) {
            ChatRoomVideoHelper.createStartFailedDialog(activity, errorCode);
        } else if (errorCode == 1020063) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_share_screen_num_limit);
        } else if (errorCode == 1020056) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_share_screen_num_limit);
        } else if (errorCode == 1020008) {
            if (data instanceof VideoCaptureInfo) {
                ForbiddenDurationFormatter.showStartVideoForbidden(((VideoCaptureInfo) data).getForbidDuration());
            }
        }else if(errorCode == 1020030){
            ChatRoomVideoHelper.showWealthDialog(activity);
        } else if (errorCode != 0)
            ToastUtil.showToastRes(R.string.chat_room_share_screen_start_failed);
    }

    private void showStopConfirmDialog(Context context, int targetId, String msg) {
        // The positive button sends a stop request for targetId; the negative one has no listener.
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> confirmStopShare(targetId, dialog, which));
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.create().show();
    }

    private static void confirmInvite(DialogInterface dialog, int which) {
        // Uses no instance state; it only shows the share prompt.
        ChatRoomVideoHelper.showShareScreenPrompt();
    }

    private void acceptInvite(int targetId, DialogInterface dialog, int which) {
        // Ignores the dialog and the button, and sends the share request for targetId.
        requestShareScreen(targetId);
    }

    private void startScreenCapture(Activity activity, int requestCode, int resultCode, Intent data) {
        // Needs the activity still alive and shareInfo from a completed start transaction. The
        // user's video is checked again, since it may have closed during the countdown; before
        // capture, headset playback is turned off and speaking is started.
        if (activity != null && shareInfo != null) {
            if (VideoStateHelper.isUserVideoOpen(MasterManager.getMasterId())) {
                AudioComponents.getHeadsetAudioRouter().setPlaying(false);
                ChatRoomManager.tryStartSpeaking(true);
                // 开启录屏
                CaptureScreenServiceCompat.start(activity, requestCode, resultCode, data, shareInfo);
            } else {
                ToastUtil.showToastRes(R.string.chat_room_share_screen_is_cancel);
            }
        }
    }

    private void stopShareScreen(Context context) {
        // Clears the share flag first, then stops speaking, stops both capture paths and restores
        // the background.
        VideoStateHelper.setEnabled(false);
        ChatRoomManager.tryStartSpeaking(false);
        app.video.VideoManager.getInstance().stopVideoCapture(context);
        VideoManager.stopVideoCapture();
        shareScreenView.recoverScreenBg();
    }

    private void cancelShare(int targetId) {
        // Sends a stop request for the user. It is used by cancel messages, a cancelled activity
        // result, a start timeout and the stop confirmation.
        ChatRoomRequest.stopScreenVideoCapture(targetId);
    }

    private class CountdownTask implements Runnable {
        /**
         * The activity is held weakly so that the posted task does not keep it alive.
         */
        private WeakReference<Activity> activityRef;
        private Intent intent;
        private int requestCode;
        private int resultCode;

        CountdownTask(Activity activity, int requestCode, int resultCode, Intent intent) {
            activityRef = new WeakReference<>(activity);
            this.intent = intent;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }

        @Override
        public void run() {
            // Example: with countdown 3 the task shows "3", "2", "1" one second apart; the fourth
            // run finds 0, clears the countdown view, unlocks and starts capture about three
            // seconds after the first run. The lock flag stays set while counting.
            if (countdown > 0) {
                ChatRoomManager.setLockFlag(true);
                shareScreenView.showCountdownView(String.valueOf(countdown));
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                shareScreenView.dismissCountdownView();
                shareScreenView.changeScreenBgToSharing();
                ChatRoomManager.setLockFlag(false);
                startScreenCapture(activityRef.get(), requestCode, resultCode, intent);
            }
        }
    }
}
