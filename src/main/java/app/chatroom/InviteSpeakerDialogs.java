package app.chatroom;

import android.os.Message;
import android.util.SparseArray;

import androidx.fragment.app.DialogFragment;

import analytics.LogHelper2;

import app.common.UserCardManager;
import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.NormalDialog;

import request.ChatRoomRequest;

/**
 * Invite times are kept in a plain SparseArray with no locking, so keep all access on one thread.
 */
public class InviteSpeakerDialogs {

    private static final SparseArray<Long> lastInviteTimes = new SparseArray<>();

    public static NormalDialog createInviteDialog(String tip) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContent(tip);
        dialog.setCancel(AppContext.getString(R.string.vst_string_family_apply_invite_refuse),
                (DialogFragment dialog1) -> onRefuseClicked(dialog1));
        dialog.setConfirm(AppContext.getString(R.string.vst_string_click_invite_speakers_join),
                (DialogFragment dialog12) -> onConfirmClicked(dialog12));
        return dialog;
    }

    /**
     * Returns null while the dialog is already showing, so no second prompt is built. msg.arg1
     * holds the inviter id. Owner and manager get fixed texts; anyone else gets only the inviter's
     * user name.
     */
    public static String buildInviteTip(NormalDialog dialog, Message msg) {
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            return null;
        }
        String tip;
        int userId = msg.arg1;
        if (ChatRoomManager.isRoomOwner(userId)) {
            tip = AppContext.getString(R.string.vst_string_invite_speakers_by_owner);
        } else if (ChatRoomManager.isRoomManager(userId)) {
            tip = AppContext.getString(R.string.vst_string_invite_speaker_by_manager);
        } else {
            tip = UserCardManager.getUserName2(userId);
        }
        return tip;
    }

    /**
     * Within 10 s (10000 ms) of recordInviteTime it returns the elapsed ms, e.g. 4000. Otherwise
     * it returns -1, and an expired entry is removed.
     */
    public static Long getInviteElapsedTime(int userId) {
        Long timestamp = lastInviteTimes.get(userId);
        if (timestamp == null) {
            return -1L;
        }
        Long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 10000L) {
            return elapsed;
        }
        lastInviteTimes.remove(userId);
        return -1L;
    }


    private static void onRefuseClicked(DialogFragment dialog) {
        LogHelper2.logTraceTempDefault(111);
        dialog.dismissAllowingStateLoss();
    }

    private static void onConfirmClicked(DialogFragment dialog) {
        ChatRoomRequest.changeSeatState(254, null);
        LogHelper2.logTraceTempDefault(110);
        dialog.dismissAllowingStateLoss();
    }

    public static void recordInviteTime(int userId) {
        lastInviteTimes.put(userId, System.currentTimeMillis());
    }

    public static void init() {
    }

    public static void clearInviteTimes() {
        lastInviteTimes.clear();
    }
}
