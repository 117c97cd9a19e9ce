/*
 * Keeps app-wide static state for focus handling: a set of blocked user ids seeded with the
 * signed-in user's id, and two queues whose reset methods clear their items and request the first
 * page of a list. Removing a user from the blacklist also drops that user from the task queue,
 * while cancelTask touches only the retry queue. blockUser sends the focus request at once unless
 * the type is 1 and the user is a special friend; in that case it waits for the user to confirm in
 * a dialog.
 */
package app.focus;

import android.content.Context;
import android.content.DialogInterface;

import app.relation.PeerInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import request.FriendRequests;
import request.UserRequests;

import java.util.LinkedHashSet;
import java.util.Set;

public class BlacklistManager {
    /**
     * Both queues are created when the class loads and are shared by every caller; initQueues
     * resets them only while initialized is false.
     */
    private static TaskQueue taskQueue = new LocalTaskQueue();
    private static TaskQueue retryQueue = new MasterTaskQueue();
    private static Set<Integer> blockedIds = new LinkedHashSet<>();
    private static boolean initialized = false;

    /**
     * 从拉黑列表中移除
     */
    public static void removeFromBlacklist(int userId) {
        getBlockedIds().remove(userId);
        taskQueue.removeItem(userId);
    }

    /**
     * 重置
     */
    public static void resetBlacklist() {
        blockedIds.clear();
        // After a reset the set holds exactly one id, the master id, and that id stays in the set
        // until it is removed.
        blockedIds.add(MasterManager.getMasterId());
    }

    /**
     * 确认对话框的回调
     */
    private static void confirmBlock(int userId, int focusType, int source,
                                     DialogInterface dialog, int which) {
        // Runs only from the dialog's positive button, and the blacklist delete request is issued
        // before the focus request.
        FriendRequests.deleteBlackList(userId);
        UserRequests.operateFocus(userId, focusType, source);
    }

    /**
     * 关注操作, 特殊好友需先确认
     */
    public static void blockUser(Context context, int userId, int focusType, int source) {
        if (focusType == 1) {
            // A null lookup means the user is not a special friend, so no prompt is needed.
            if (FriendManager.getSpecialFriend(userId) == null) {
                UserRequests.operateFocus(userId, focusType, source);
            } else {
                AlertDialogEx.Builder dialog = new AlertDialogEx.Builder(context);
                dialog.setTitle(cn.velmeria.lmkit.R.string.common_prompt).setMessage(R.string.vst_string_black_focus)
                        .setPositiveButton(R.string.vst_string_common_ok, (dialogInterface, i) ->
                                confirmBlock(userId, focusType, source, dialogInterface, i)
                        ).setNegativeButton(R.string.common_cancel, null);
                // Cancel, back or a touch outside the dialog dismisses it without sending any
                // request.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.create().show();
            }
        } else {
            UserRequests.operateFocus(userId, focusType, source);
        }
    }

    /**
     * 初始化
     */
    public static void initQueues() {
        if (!initialized) {
            getTaskQueue().reset();
            getRetryQueue().reset();
        }
    }

    public static void updateState(int userId, int remindState) {// 1需要提醒, 0不提醒
        // getItems returns a copy of the list, but the copy holds the same PeerInfo objects, so
        // setRemind changes the queued items. Every entry with a matching id is updated:
        // remindState 1 sets remind to true, and 0 or any other value sets it to false.
        for (PeerInfo info : taskQueue.getItems()) {
            if (info.getPeerId() == userId) {
                info.setRemind(remindState == 1);
            }
        }
    }

    public static Set<Integer> getBlockedIds() {
        return blockedIds;
    }

    public static TaskQueue getTaskQueue() {
        return taskQueue;
    }

    public static TaskQueue getRetryQueue() {
        return retryQueue;
    }

    public static void cancelTask(int userId) {
        retryQueue.removeItem(userId);
    }
}
