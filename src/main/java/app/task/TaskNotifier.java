/*
 * Receives task results through the TaskCallback methods and passes them on to the rest of the
 * app. Most handlers update TaskManager or TaskManager2 state only when reply is 0, and then send
 * a MessageProxy message with a fixed id and the reply code. That message goes out whether the
 * call succeeded or not, so receivers also learn about failures. Reward handlers also end
 * TransactionManager transactions keyed by strings, show toasts, and queue popups through
 * TaskPopManager.
 */
package app.task;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.common.RedDotRefresher;
import app.context.AppContext;
import app.toast.ToastUtil;
import app.wealth.popup.LevelUpPopModel;
import app.wealth.popup.LevelUpWealthPopup;
import app.wealth.popup.RookieInfo;
import app.wealth.popup.TaskDoneModel;
import app.wealth.popup.TaskSpecialInfo;
import app.wealth.popup.TaskStatusInfo;
import app.wealth.popup.UserCoinInfo;

import common.ui.UserDisplayHelper;

import request.GuideRookieRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskNotifier implements TaskCallback {

    @Override
    public void onTaskClaimed(int reply, int taskType, int rewardNum) {
        TaskManager.getInstance().claimReward(reply, taskType, rewardNum);
    }

    @Override
    public void onTaskListLoaded(int reply, int taskId, List<UserCoinInfo> coinInfos) {
        TaskManager.getInstance().updateTasks(reply, taskId, coinInfos);
    }

    @Override
    public void onTaskDone(int reply, int taskId) {
        // Only forwards the reply and taskId; no local task state is changed here.
        MessageProxy.sendMessage(40140046, reply,0, taskId);
    }

    @Override
    public void onTaskDetailLoaded(int reply, int taskType, int taskId, int totalNum, int currentNum,
                                   int limitTime, int taskState, int leftTime) {
        // Receivers read the detail by these snake_case keys, so renaming a key breaks them.
        Map<String, Object> map = new HashMap<>();
        map.put("task_type", taskType);
        map.put("task_id", taskId);
        map.put("total_num",totalNum);
        map.put("current_num", currentNum);
        map.put("limit_time", limitTime);
        map.put("task_state", taskState);
        map.put("left_time", leftTime);
        MessageProxy.sendMessage(40140010, reply, map);

    }

    @Override
    public void onTaskProgressListed(int reply, int taskId, List<RookieInfo> info) {
        // State is updated only on success, but the message carries no data, so receivers have to
        // read TaskManager2 themselves.
        if (reply == 0) {
            TaskManager2.updateApprenticeTaskStatus(info);
            TaskManager2.setMasterIds(info);
            TaskManager2.setApprentices(info);
        }
        MessageProxy.sendMessage(40140047);
    }

    @Override
    public void onTaskProgressUpdated(int reply, int taskType, int taskId, int rewardNum) {
        // Task id 4 is handled on its own: it toasts only for taskType 3 with reply 0, and returns
        // before any transaction is ended.
        if (taskId == 4) {
            if (taskType == 3 && reply == 0) {
                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.share_success_reward_toast_2, rewardNum));
            }
            return;
        }
        // Ended for every reply; for example taskType 2 with rewardNum 50 ends "getTaskReward2"
        // with the value "50".
        TransactionManager.endTransaction("getTaskReward" + taskType, rewardNum + "");
           switch (reply) {
               case 0: {
                  // A successful claim triggers a reload of the user's task list.
                  GuideRookieRequest.queryUserTaskList();
                   // The ids are joined with no separator, so taskId 12 and taskType 3 give the
                   // key "getTaskRewardCoin_123".
                   TransactionManager.endTransaction("getTaskRewardCoin_" + taskId + taskType, new Integer(rewardNum));
                   ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_task_you_gain_gold, rewardNum));
                }
                break;
               // Two known reply codes get their own toasts; any other non-zero reply gets the
               // generic failure toast.
               case 1020022:
                   ToastUtil.showToastRes(R.string.vst_string_task_growth_get_alread_reward);
                   break;
               case 1020048:
                   ToastUtil.showToastRes(R.string.vst_string_task_growth_task_no_finished);
                   break;
               default:
                   ToastUtil.showToastRes(R.string.task_growth_get_reward_fail);
                   break;
            }
    }

    @Override
    public void onTaskRewardGot(int reply, int taskId, int getGold, int nextLevel) {
        int myUid = MasterManager.getMasterId();
        // The honor query for the current user starts before the popup is chosen, and its result
        // is handed to onUserCardLoaded.
        UserDisplayHelper.queryUserHonor(myUid, (userCard, userHonor) -> {
            TaskNotifier.this.onUserCardLoaded(userCard, userHonor);
        }, true);
        // Task 1 sends a message and queues the wealth level-up popup, task 2 does nothing, and
        // every other id queues a LevelUpPopModel with the gold amount.
        switch (taskId) {
            case 1:
                // The about red dot is turned on only when the next level is 1, and the same
                // condition is passed to the popup.
                if (nextLevel == 1) {
                    RedDotRefresher.setAboutDotOn();
                }
                MessageProxy.sendMessage(48700001);
                TaskPopManager.addPop(new LevelUpWealthPopup(getGold, nextLevel == 1));
                break;
            case 2:
                break;
           default:
                LevelUpPopModel model = new LevelUpPopModel(taskId, getGold);
                TaskPopManager.addPop(model);
                break;
        }
    }

    private static void onUserCardLoaded(UserCard userCard, UserHonor userHonor) {
    }

    @Override
    public void onTaskIdsLoaded(int reply, List<Integer> taskIds) {
        // Ids are stored only on success, while the message with the reply goes out every time.
        if (reply == 0) {
            TaskManager2.setTaskIds(taskIds);
        }

        MessageProxy.sendMessage(40140018, reply, taskIds);

    }

    @Override
    public void onTaskGroupsLoaded(int reply, List<TaskStatusInfo> taskGroups) {
        // The stored task list changes only on success; receivers still get the reply and the list
        // given.
        if (reply == 0) {
            TaskManager2.onTaskListChanged(taskGroups);
        }

        MessageProxy.sendMessage(40140016, reply, taskGroups);
    }

    @Override
    public void onTaskGroupChanged(TaskStatusInfo taskGroup) {
        // For taskType 1 only task ids 3 and 8 go on, while other types always do; type 1 id 5
        // returns here, but type 2 id 5 continues.
        if (taskGroup.getTaskType() == 1) {
            if (taskGroup.getTaskId() != 3 && taskGroup.getTaskId() != 8) {
                return;
            }
        }
        // A done popup is queued only for status 2.
        if (taskGroup.getStatus() == 2) {
            TaskPopManager.addPop(new TaskDoneModel(taskGroup.getTaskId(), taskGroup.getTaskType()));
        }
    }

    @Override
    public void onGrowthTasksLoaded(int reply, List<TaskSpecialInfo> taskDetails) {
        if (reply == 0) {
            TaskManager2.applyProgressToTasks(taskDetails);
        }
        // The refresh transaction is ended whatever the reply.
        TransactionManager.endTransaction("refreshTaskData", null);
        MessageProxy.sendMessage(40140042, reply, taskDetails);
    }

    @Override
    public void onTaskIdsRemoved(int reply, List<Integer> taskIds) {
        if (reply == 0) {
            // Like onTaskIdsLoaded, this replaces the stored ids with the list given, and only on
            // success.
            TaskManager2.setTaskIds(taskIds);
        }
        MessageProxy.sendMessage(40140017, reply, taskIds);

    }
}
