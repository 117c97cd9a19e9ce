/*
 * Callback contract for task queries, progress updates and reward claims. Every method except
 * onTaskGroupChanged takes the result code of its request first, followed by the data that came
 * back, such as task lists, task ids, progress counts or coin amounts.
 */
package app.task;

import java.util.List;

import app.wealth.popup.RookieInfo;
import app.wealth.popup.TaskSpecialInfo;
import app.wealth.popup.TaskStatusInfo;
import app.wealth.popup.UserCoinInfo;

public interface TaskCallback {
    //查询全部任务
    void onTaskGroupsLoaded(int result, List<TaskStatusInfo> taskList);

    //查询新手任务详细奖励
    void onTaskDetailLoaded(int result, int taskId, int type, int typeValue, int taskLevel, int bannerType, int backgroundIndex, int coin);

    //更新任务状态
    void onTaskProgressUpdated(int result, int userId, int taskId, int number);

    //新手任务领取奖励
    void onTaskRewardGot(int result, int userId, int taskId, int coin);

    //获取任务列表
    void onTaskListLoaded(int result, int code, List<UserCoinInfo> items);

    //任务进度更新完成
    void onTaskDone(int result, int code);

    //任务切换
    void onTaskGroupChanged(TaskStatusInfo taskInfo);

    //查询任务id列表
    void onTaskIdsLoaded(int result, List<Integer> ids);

    //领取奖励，将未领取的任务id清零
    void onTaskIdsRemoved(int result, List<Integer> ids);

    //成长任务
    void onGrowthTasksLoaded(int result, List<TaskSpecialInfo> list);

    /**
     * Delivers a count together with a list of RookieInfo, alongside the request's result code.
     */
    void onTaskProgressListed(int result, int count, List<RookieInfo> tasks);

    void onTaskClaimed(int result, int taskId, int coin);
}
