/*
 * Keeps the task center's state in static synchronized lists and rebuilds the displayed task list
 * whenever status updates arrive. Status lists from onTaskListChanged or onTaskListUpdated go
 * through mergePendingTasks into pendingTasks, and then to updateTaskList. updateTaskList walks
 * the configured groups in taskTypeOrder, keeps the tasks that checkTaskStatus or the per-type
 * rules accept, swaps them into tasks and reapplies stored progress. It then recomputes the
 * highlight and group-start indexes, refreshes the red dot and special tasks, and posts a message.
 * updateApprenticeTaskStatus turns the apprentice list into one synthetic status entry plus one
 * progress entry and feeds them through the same path, while openTaskPage starts the page or
 * request for a task id.
 */
package app.task;

import android.app.Activity;

import app.api.HttpResult;
import app.api.TaskWebApi;
import apprentice.MasterHelper;
import app.build.PrivilegeChecker;
import app.chatroom.RoomJoinHelper;
import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.config.base.ConfigTableManager;
import app.config.model.TaskDetail;
import app.config.model.TaskGroup;
import app.config5.TaskRegionParser;
import app.context.AppContext;
import app.log.Log2;
import app.model.JoinRoom;
import app.model.RoomInfo;
import request.GuideRookieRequest;
import app.room.list.RoomsListManager;
import app.toast.ToastUtil;
import app.ui.AbtestManager;
import app.wealth.popup.RookieInfo;
import app.wealth.popup.TaskContentInfo;
import app.wealth.popup.TaskRewardInfo;
import app.wealth.popup.TaskSpecialInfo;
import app.wealth.popup.TaskStatusInfo;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import discovery.ui.AbtestMomentUI;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TaskManager2 {

    public static String TAG = "TaskManager";
    /**
     * The list the UI shows. It is replaced only when a rebuild produces at least one entry, and
     * every reader either copies it or holds its lock while iterating.
     */
    private static final List<TaskContentInfo> tasks = Collections.synchronizedList(new ArrayList<>());
    /**
     * Type 2 task details gathered from the config by collectSpecialTasks; a copy is sent with the
     * special task query.
     */
    private static final List<TaskDetail> specialTasks = Collections.synchronizedList(new ArrayList<>());
    private static final List<Integer> taskIds = Collections.synchronizedList(new ArrayList<>());    // 任务中心前9个子任务Id
    private static final List<TaskStatusInfo> pendingTasks = Collections.synchronizedList(new ArrayList<>());    // 待领取任务列表
    private static final List<RookieInfo> apprentices = Collections.synchronizedList(new ArrayList<>());   // 收徒列表
    /**
     * User ids of masters, replaced as a whole by setMasterIds and read through isMasterId.
     */
    private static final List<Integer> masterIds = Collections.synchronizedList(new ArrayList<>());
    private static final List<Integer> highlightIndexes = Collections.synchronizedList(new ArrayList<>());   //高亮提醒任务的下标
    private static final List<Integer> groupStartIndexes = Collections.synchronizedList(new ArrayList<>());    //任务模块的任务的开始下标
    /**
     * Progress entries, filled only by updateApprenticeTaskStatus. updateTaskList reapplies a copy
     * after each rebuild so the progress survives the list being replaced.
     */
    private static final List<TaskSpecialInfo> progressList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Cleared at the start of every updateTaskList and set again by checkTaskStatus (a matching
     * status of 2) or by the default branch (TaskManager has pending items). It drives the red dot
     * and release().
     */
    private static boolean hasPendingTask = false;

    /**
     * taskType 的展示顺序
     */
    public static int[] taskTypeOrder = new int[]{1, 111, 7, 5, 2, 6, 3, 4};


    /**
     * Callback for getDailyLikeUserId. The result object is cast straight to int, so the response
     * must carry an Integer. A zero uid shows the toast on the UI thread, and a failed call is
     * only logged.
     */
    private static void handlePraiseUserResult(Activity activity, HttpResult result) {
        if (result.isSuccess() && (result.getObject() != null)) {
            int uid = (int) result.getObject();
            if (uid != 0) { //uid不为0，进入用户主页
                FriendHomeUI.startActivity(activity, uid, 0, 16, activity.getClass().getSimpleName());
            } else {
                Dispatcher.runOnUiThread(TaskManager2::showNoPraiseTipToast);
            }
        } else {
            Log2.error("getCardPraiseUser failed: " + result.getExtraData());
        }
    }

    /**
     * Logs only for type 111, the type of the apprentice task, so that task's path through the
     * filters can be traced without logging every task.
     */
    private static void logTaskCheck(TaskDetail task, String logInfo) {
        if (111 == task.getType()) {
            Log2.error(TAG, logInfo);
        }
    }

    /**
     * When the last rebuild flagged a pending task, resets the TaskManager source to 0. The user
     * task list is requested again either way.
     */
    public static void release() {
        if (hasPendingTask) {
            TaskManager.getInstance().setSource(0);
        }
        GuideRookieRequest.queryUserTaskList();
    }


    /**
     * Checks the app context for null because it runs later, posted to the UI thread.
     */
    private static void showNoPraiseTipToast() {
        if (AppContext.getAppContext() != null) {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_no_user_can_praise_task));
        }
    }

    /**
     * The specialTasks list is rebuilt from config first, so the query below sends current data.
     * The transaction listener does nothing; the transaction only serves to detect a repeated
     * query (2000 ms timeout), and in that case no request is sent.
     */
    public static void refreshSpecialTasks() {
        collectSpecialTasks();
        ClientTransaction transaction = TransactionManager.newTransaction("querySpecialTaskList", null, 2000L, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionCreated(Object reqTag, boolean repeatedRequest) {
            }

            @Override
            public void onTransactionCompleted(Object reqTag, Object response) {
            }

            @Override
            public void onTransactionTimeout(Object reqTag) {
            }
        });
        if (!transaction.isRepeated()) {
            // Sends a copy, so later changes to specialTasks do not reach the request.
            GuideRookieRequest.querySpecialTaskList(new ArrayList<>(specialTasks));
        }
    }


    /**
     * 过滤 taskTypeOrder 中展示的分组
     */
    private static List<TaskGroup> filterTasksByType(List<TaskGroup> originGroupList) {
        // The result order follows taskTypeOrder, not the config order, and groups whose id is not
        // in that array are dropped. Example: config group ids [3, 1, 9] give [group 1, group 3],
        // and 9 is left out.
        List<TaskGroup> result = new ArrayList<>();
        for (int type : taskTypeOrder) {
            TaskGroup taskGroup = findTaskByType(type, originGroupList);
            if (taskGroup != null) {
                result.add(taskGroup);
            }
        }
        return result;
    }


    /**
     * Resets the task state but leaves masterIds and taskIds as they are.
     */
    public static void clearAll() {
        hasPendingTask = false;
        tasks.clear();
        highlightIndexes.clear();
        groupStartIndexes.clear();
        taskIds.clear();
        specialTasks.clear();
        pendingTasks.clear();
        apprentices.clear();
        progressList.clear();
    }

    /**
     * A null or empty list just clears the ids. Holding the list's lock makes the clear and refill
     * appear as one step to other synchronized users.
     */
    public static void setMasterIds(List<RookieInfo> masters) {
        synchronized (masterIds) {
            masterIds.clear();
            if (masters != null && !masters.isEmpty()) {
                for (RookieInfo info : masters) {
                    masterIds.add(info.getUserId());
                }
            }
        }
    }


    /**
     * 更新任务进度
     */
    public static void onTaskListChanged(List<TaskStatusInfo> pendingTasks) {
        // Null or empty input does nothing, so an empty update neither clears pendingTasks nor
        // triggers a rebuild.
        if ((pendingTasks != null) && !pendingTasks.isEmpty()) {
            mergePendingTasks(pendingTasks);
        }
    }


    public static void onTaskListUpdated(List<TaskStatusInfo> pendingTasks) {
        // Same as onTaskListChanged; updateApprenticeTaskStatus sends its synthetic status through
        // here.
        if ((pendingTasks != null) && !pendingTasks.isEmpty()) {
            mergePendingTasks(pendingTasks);
        }
    }

    public static void setApprentices(List<RookieInfo> apprentices) {
        // Null keeps the previous apprentices, while an empty list clears them.
        if (apprentices != null) {
            synchronized (TaskManager2.apprentices) {
                TaskManager2.apprentices.clear();
                TaskManager2.apprentices.addAll(apprentices);
            }
        }
    }

    /**
     * 更新带徒的进度
     *
     * @param highStepList 徒弟列表信息
     */
    public static void updateApprenticeTaskStatus(List<RookieInfo> highStepList) {
        // currentNum counts apprentices whose step is above 254. time ends up holding the
        // leftDuration of the last apprentice, in list order, whose step is between 1 and 254.
        int currentNum = 0;
        long time = 0;
        // Synthetic status for the apprentice task (21 and 111), which the rest of this method
        // fills in.
        TaskStatusInfo masterApprenticeTask = new TaskStatusInfo(21, 111);
        // Cleared on every call, so no progress entry remains when the input is null or when five
        // or more apprentices are past step 254.
        progressList.clear();

        // 按照高级奖励以上进度收徒进层级 没拿到就显示0
        if (highStepList != null) {
            List<RookieInfo> apprentices = highStepList;
            for (int i = 0; i < apprentices.size(); i++) {
                if (apprentices.get(i).getStep() > 254) {
                    currentNum++;
                } else if (apprentices.get(i).getStep() > 0) {
                    time = apprentices.get(i).getLeftDuration();
                }
            }
            //高级奖励以上进度五个以上
            if (currentNum >= 5) {
                // With five or more finished apprentices the task is status 3 with time 0, and no
                // progress entry is added.
                masterApprenticeTask.setTime(0);
                masterApprenticeTask.setStatus(3);
                Log2.error(TAG, "updateApprenticeTaskStatus endCount >= 5"
                        + ", state finish");
            } else {
                // Example: steps [300, 10, 0] give currentNum 1 and the second apprentice's time;
                // size 3 minus 1 is at least 1, so status 4. Steps [300, 300] give 2 minus 2 = 0,
                // so status 1.
                masterApprenticeTask.setTime((int) time);
                if ((apprentices.size() - currentNum) >= 1) {
                    masterApprenticeTask.setStatus(4);
                } else {
                    // 所有徒弟进层超时或五级，不奖励倒计时、不看广告倒计时都显示待领取
                    masterApprenticeTask.setStatus(1);
                }

                if (apprentices.size() > 0) {
                    // Sorts the caller's list itself by startTime ascending, so the last element
                    // is the apprentice who started most recently.
                    Collections.sort(apprentices, (o1, o2) -> compareByTime(o1, o2));
                    RookieInfo rookieInfo = apprentices.get(apprentices.size() - 1);
                    // If that latest starter timed out at step 1, or has a step from 2 to 254,
                    // status 5 and its user id override the 4 or 1 set above.
                    int step = rookieInfo.getStep();
                    int taskId = rookieInfo.getUserId();
                    //徒弟入门超时或上阶段为高阶以上再次进阶中
                    if (isTaskTimedOut(rookieInfo) || ((step > 1)
                            && (step <= 254))) {
                        masterApprenticeTask.setStatus(5);
                        masterApprenticeTask.setUserId(taskId);
                    }
                }
                // Progress of currentNum out of 5, kept in progressList for later rebuilds.
                TaskSpecialInfo progress = new TaskSpecialInfo(21,
                        111, currentNum, 5);
                progressList.add(progress);
            }
        } else {
            // 未获取徒弟信息
            masterApprenticeTask.setTime(0);
            masterApprenticeTask.setStatus(1);
        }

        List<TaskStatusInfo> pendingTasks = new ArrayList<>();
        pendingTasks.add(masterApprenticeTask);
        Log2.error(TAG, "updateApprenticeTaskStatus add master task to list");
        // This runs merge and then rebuild, and the rebuild itself reapplies progressList. The
        // block below applies it once more after the rebuild.
        onTaskListUpdated(pendingTasks);
        // An alias of the static list, not a copy; the copy is made when applying.
        final List<TaskSpecialInfo> list = progressList;
        if (list.size() > 0) {
            applyProgressToTasks(new ArrayList<>(list));
        }
    }


    /**
     * A null list makes addAll throw after the old ids were already cleared.
     */
    public static void setTaskIds(List<Integer> list) {
        synchronized (taskIds) {
            taskIds.clear();
            taskIds.addAll(list);
        }
    }

    /**
     * 更新任务列表
     */
    public static void updateTaskList(List<TaskStatusInfo> statusInfos) {
        // statusInfos is the merged pending list from mergePendingTasks. Tasks are built into
        // tempList and swapped into tasks afterwards.
        List<TaskGroup> taskGroups = null;
        TaskRegionParser taskRegionParser = ConfigTableManager.INSTANCE.getTable(TaskRegionParser.class);
        //读取所有的组 和 每组下面的具体任务配置
        if (taskRegionParser != null) {
            taskGroups = filterTasksByType(taskRegionParser.getGroups());
        }
        List<TaskContentInfo> tempList = new ArrayList<>();   //用本地变量暂时保存要展示的任务，后面组装好了以后，统一替换成员变量里的列表
        // Cleared here so that only the tasks of this rebuild can raise the flag again.
        hasPendingTask = false;
        if (taskGroups != null && taskGroups.size() > 0) {
            for (TaskGroup taskGroup : taskGroups) {
                if (taskGroup == null) {
                    continue;
                }
                //拿到每个组下面的具体任务（配置）
                List<TaskDetail> taskDetailList = taskGroup.getCurrentTasks();
                if (taskDetailList != null && taskDetailList.size() > 0) {
                    for (TaskDetail task : taskDetailList) {
                        if (!task.isAvailable()) {  //如果任务不可用，直接跳过
                            continue;
                        }
                        TaskContentInfo info = new TaskContentInfo();
                        boolean isAddTask;
                        // Types 1, 2 and 111 need a matching status. Type 3 also needs one, and is
                        // shown only at rookie level. Any other type is shown from config alone:
                        // id 2 only when TaskManager has tasks, and the rest also flag pending
                        // when TaskManager has a pending total.
                        switch (task.getType()) {
                            case 1:
                            case 2:
                                isAddTask = checkTaskStatus(statusInfos, task, info);
                                break;
                            case 3:
                                if (!PrivilegeChecker.getInstance().isRookieLevel()) {
                                    // continue skips the task entirely, including the logTaskCheck
                                    // call below; the same holds for the branch at id 2.
                                    continue;
                                }
                                isAddTask = checkTaskStatus(statusInfos, task, info);
                                break;
                            case 111:
                                isAddTask = checkTaskStatus(statusInfos, task, info);
                                break;
                            default:
                                if (task.getId() == 2) {
                                    if (TaskManager.getInstance().getTasks().size() > 0) {
                                        isAddTask = true;
                                        info.setTaskDetail(task);
                                    } else {
                                        continue;
                                    }
                                } else {
                                    if (TaskManager.getInstance().getPendingTotal() > 0) {
                                        hasPendingTask = true;
                                    }
                                    isAddTask = true;
                                    info.setTaskDetail(task);
                                }
                        }
                        if (isAddTask) {
                            tempList.add(info);
                        }
                        logTaskCheck(task, "updateTaskList, master task isAddTask = " + isAddTask);
                    }
                }
            }
        }

        // An empty tempList keeps the previous tasks, so a missing config or a rebuild with no
        // accepted tasks does not blank the list.
        if (!tempList.isEmpty()) {  //如果本地列表不为空，替换成员变量
            synchronized (tasks) {
                tasks.clear();
                tasks.addAll(tempList);
            }
        }
        // Both index lists are rebuilt from scratch from the current tasks.
        groupStartIndexes.clear();
        highlightIndexes.clear();
        //更新任务的进度，以及保存一些下标的列表（如高亮下标、分组的第一个任务的下标）
        List<TaskSpecialInfo> taskSpecialInfos = new ArrayList<>(progressList);
        applyProgressToTasks(taskSpecialInfos);
        // Every entry added by this class has a task detail, because each accepted path calls
        // setTaskDetail.
        List<TaskContentInfo> taskList = new ArrayList<>(tasks);
        int taskTypePre = -1;
        for (int i = 0; i < taskList.size(); i++) {
            TaskDetail taskDetail = taskList.get(i).getTaskDetail();
            TaskStatusInfo statusInfo = taskList.get(i).getTaskStatusInfo();
            // Example: a status of type 2, id 4 and status 3 at position 5 adds 5. checkTaskStatus
            // keeps that status 3 entry precisely so it can be highlighted here.
            if (statusInfo != null && statusInfo.getTaskType() == 2
                    && statusInfo.getTaskId() == 4
                    && statusInfo.getStatus() == 3) {
                // 保存任务高亮提示的下标
                highlightIndexes.add(i);
            }
            // Groups come in taskTypeOrder and each group's tasks are contiguous. Example: group
            // ids [1, 1, 111, 7] give start indexes [0, 2, 3].
            if (taskTypePre != taskDetail.getGroup().getId()) { //如果当前分组id和前面不一样了，更新位置下标
                taskTypePre = taskDetail.getGroup().getId();
                groupStartIndexes.add(i);
            }
        }
        Log2.error(TAG, "updateTaskList, final contains master apprentice task = " + hasMasterApprenticeTask());
        // Pushes the pending flag of this rebuild to the red dot, then refreshes special tasks and
        // posts message 40140042.
        RedDotRefresher.setFlagAndRefresh(hasPendingTask);
        refreshSpecialTasks();
        MessageProxy.sendMessage(40140042, 0, null);
    }


    /**
     * 合并待领取任务列表
     */
    private static void mergePendingTasks(List<TaskStatusInfo> pendingTasks) {
        // remove drops one element equal to the incoming one and add appends it, so an entry that
        // compares equal is replaced and moved to the end instead of duplicated.
        synchronized (TaskManager2.pendingTasks) {
            for (TaskStatusInfo info : pendingTasks) {
                TaskManager2.pendingTasks.remove(info);
                TaskManager2.pendingTasks.add(info);
            }
        }
        // Rebuilds from a copy, so checkTaskStatus iterates without holding the pendingTasks lock.
        updateTaskList(new ArrayList<>(TaskManager2.pendingTasks));
    }

    /**
     * 将任务进度数据应用到任务列表上
     */
    public static void applyProgressToTasks(List<TaskSpecialInfo> progressList) {
        // 设置进度
        if (progressList != null && progressList.size() > 0) {
            // The lock on tasks is held for the whole loop. When several progress entries match
            // one task, the last one in the list wins.
            synchronized (tasks) {
                for (TaskContentInfo entry : tasks) {
                    TaskDetail taskDetail = entry.getTaskDetail();
                    if (taskDetail == null) { //如果这个任务的详细配置是null，这里跳过，不设置
                        continue;
                    }
                    for (TaskSpecialInfo info : progressList) {
                        if (info != null && info.getTaskType() == taskDetail.getType() && info.getTaskId() == taskDetail.getId()) {
                            entry.setTaskSpecialInfo(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断任务是否超时
     */
    public static boolean isTaskTimedOut(RookieInfo info) {
        // Only step 1 can time out. elapsed is in seconds, so startTime is taken as epoch seconds.
        // Example: started 700 s ago with leftDuration 900 gives true; 1000 s ago gives false, and
        // 500 s ago gives false.
        if (info == null) {
            return false;
        }
        int step = info.getStep();
        if (step == 1) {
            long elapsed = System.currentTimeMillis() / 1000 - info.getStartTime();
            //已超过600秒且仍在剩余时长内
            return elapsed > 600 && elapsed <= info.getLeftDuration();
        }
        return false;
    }

    /**
     * 检查任务状态
     *
     * @param statusInfos 所有任务的状态信息集合
     * @param taskDetail  当前任务配置
     * @param taskInfo    当前任务状态信息
     */
    private static boolean checkTaskStatus(List<TaskStatusInfo> statusInfos, TaskDetail taskDetail, TaskContentInfo taskInfo) {
        // The first status matching both id and type decides the result. statusInfos must be
        // non-null; mergePendingTasks always passes a non-null copy.
        for (TaskStatusInfo info : statusInfos) {
            if (info == null) {
                continue;
            }

            if (info.getTaskId() == taskDetail.getId() && info.getTaskType() == taskDetail.getType()) {
                if (info.getStatus() == 2) {
                    // Set before the checks below, so a matched status 2 raises the red dot even
                    // when the task is then rejected by the id 5 rule.
                    hasPendingTask = true;
                }
                if (info.getTaskId() == 5 && info.getTaskType() == 2) {
                    // Task id 5 of type 2 is shown only when the master card's gender type is 2
                    // and find-person is open in the region. Whatever its status, no further check
                    // applies to it.
                    if (UserCardManager.getMasterCard().getGenderType() == 2
                            && RoomsListManager.isFindPersonOpenInRegion()) {
                        taskInfo.setTaskDetail(taskDetail);
                        taskInfo.setTaskStatusInfo(info);
                        return true;
                    } else {    //不满足条件的不展示
                        return false;
                    }
                }
                // 状态为 3 时，只有类型 2 下 id 为 1 4 6 7 8 11 的任务继续展示
                if ((((info.getTaskId() != 4) && (info.getTaskId() != 6) && (info.getTaskId() != 7)
                        && (info.getTaskId() != 8) && (info.getTaskId() != 1) && (info.getTaskId() != 11))
                        || (info.getTaskType() != 2))
                        && (info.getStatus() == 3)) {
                    logTaskCheck(taskDetail, "checkTaskStatus, check false 1");
                    return false;
                }
                taskInfo.setTaskDetail(taskDetail);
                taskInfo.setTaskStatusInfo(info);
                logTaskCheck(taskDetail, "checkTaskStatus, check true 1");
                return true;
            }
        }
        // No matching status means the task is not shown.
        logTaskCheck(taskDetail, "checkTaskStatus, check false 2");
        return false;
    }


    /**
     * 任务列表中是否包含收徒任务
     */
    public static boolean hasMasterApprenticeTask() {
        // Scans tasks under its lock for the entry of type 111 and id 21.
        synchronized (tasks) {
            boolean hasMasterApprenticeTask = false;
            for (TaskContentInfo taskContentInfo : tasks) {
                TaskDetail taskDetail = taskContentInfo.getTaskDetail();
                if (taskDetail == null) {
                    continue;
                }
                if (111 == taskDetail.getType() && 21 == taskDetail.getId()) {
                    hasMasterApprenticeTask = true;
                    break;
                }
            }
            return groupStartIndexes.contains(111) && hasMasterApprenticeTask;
        }
    }

    // 打开对应页面

    public static void openTaskPage(int taskId, Activity currentActivity) {
        // Switches on taskId only; the task type is not consulted, and unknown ids do nothing.
        switch (taskId) {
            case 4:
                // Id 4 joins a fixed room in the background with source 35.
                RoomInfo roomInfo = new RoomInfo(2147000002L);
                JoinRoom joinRoom = new JoinRoom(roomInfo, 35);
                RoomJoinHelper.joinRoomOnBackground(currentActivity, joinRoom);
                break;
            case 21:
                // 收一位徒弟
                if (MasterHelper.getMissionManager().getMissionList().size() >= MasterHelper.getMissionManager().getMaxCount()) {
                    ToastUtil.showToast(AppContext.getString(R.string.vst_string_invite_has_enough));
                    return;
                }
                TaskWebApi.reportOldBeltEntry();
                UserCard userCard = UserCardManager.getMasterCard();
                TaskWebApi.getNewUserListByRookies(joinApprenticeIds(), userCard.getGenderType(), (result) -> handleApprenticeResult(userCard, result));
                break;
            case 6:
            case 7:
                // Id 7 maps to apply type 3 and id 6 to type 2, both with source 35.
                int applyType = taskId == 7 ? 3 : 2;
                RoomJoinHelper.joinRandomRoom(currentActivity, applyType, 35, 0);
                break;
            case 8:
                // With the A/B test enabled, opens the moment UI. Otherwise it finishes the
                // current activity and posts message 40140044.
                if (AbtestManager.INSTANCE.isEnabled()) {
                    AbtestMomentUI.Companion.start(currentActivity, 3);
                } else {
                    currentActivity.finish();
                    MessageProxy.sendEmptyMessage(40140044);
                }
                break;
            case 11:
                // 点赞
                TaskWebApi.getDailyLikeUserId(result -> handlePraiseUserResult(currentActivity, result));
                break;
            default:
                break;
        }
    }

    public static String getNoDataTip(boolean isMale) {
        // Hours 1 to 18 use the night string and hours 19 to 23 and 0 use the plain one. The
        // gender word picked by isMale is formatted into whichever string is chosen.
        int hour = DateUtil.getHour(new Date());
        String title_age = isMale ? AppContext.getAppContext().getString(R.string.task_apprentice_no_data_tip_female) : AppContext.getAppContext().getString(R.string.task_apprentice_no_data_tip_male);
        if (hour >= 1 && hour < 19) {  //晚上
            return AppContext.getAppContext().getString(R.string.task_apprentice_no_data_night, title_age);
        } else {
            return AppContext.getAppContext().getString(R.string.task_apprentice_no_data, title_age);
        }
    }


    public static String joinApprenticeIds() {
        // Each id is followed by a comma, trailing one included: ids [7, 9] give "7,9," and no
        // apprentices give "". Iterating a copy avoids locking apprentices.
        StringBuilder stringBuilder = new StringBuilder();
        List<RookieInfo> infos = new ArrayList<>(apprentices);
        for (int i = 0; i < infos.size(); i++) {
            stringBuilder.append(infos.get(i).getUserId()).append(",");
        }
        return stringBuilder.toString();
    }

    /**
     * 查找子任务
     */
    public static TaskContentInfo findTask(int taskId, int taskType) {
        // Returns the live entry from tasks, not a copy, or null when no entry matches both id and
        // type.
        synchronized (tasks) {
            for (TaskContentInfo info : tasks) {
                if (info.getTaskDetail().getId() == taskId && info.getTaskDetail().getType() == taskType) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 根据类型查找任务分组
     */
    private static TaskGroup findTaskByType(int type, List<TaskGroup> tasks) {
        // Returns the first group whose id equals type, or null.
        for (TaskGroup task : tasks) {
            if (task.getId() == type) {
                return task;
            }
        }
        return null;
    }

    /**
     * 获取可见的任务
     */
    public static List<TaskContentInfo> getVisibleTasks(int tid, int type) {
        // Returns up to 3 entries. It skips status 3, the task given by tid and type, and status 0
        // or 1 entries whose progress is complete. Type 3 details are skipped too. Entries
        // without status info are skipped.
        List<TaskContentInfo> infos = new ArrayList<>();
        // The lock makes the result come from one consistent view of tasks. The returned list is
        // new, but its entries are the same objects as in tasks.
        synchronized (tasks) {
            for (TaskContentInfo info : tasks) {
                if (info.getTaskStatusInfo() == null || info.getTaskStatusInfo().getStatus() == 3) {
                    continue;
                }
                if (!((info.getTaskStatusInfo().getTaskId() == tid && info.getTaskStatusInfo().getTaskType() == type))
                        && !((info.getTaskStatusInfo().getStatus() == 0 || info.getTaskStatusInfo().getStatus() == 1)
                        && info.getTaskSpecialInfo() != null && (info.getTaskSpecialInfo().getCurrentNum() == info.getTaskSpecialInfo().getTotalNum()))) {
                    if (info.getTaskDetail().getType() != 3) {
                        infos.add(info);
                    }
                    if (infos.size() >= 3) {
                        break;
                    }
                }
            }
        }
        return infos;
    }


    /**
     * 收集特殊任务
     */
    private static void collectSpecialTasks() {
        // Collects type 2 details from every config group. Unlike updateTaskList, it does not
        // filter by taskTypeOrder or availability, and it keeps the old list when the config is
        // missing or holds no type 2 tasks.
        TaskRegionParser tableRegionParser = ConfigTableManager.INSTANCE.getTable(TaskRegionParser.class);
        if (tableRegionParser == null) {
            return;
        }
        List<TaskGroup> taskGroups = tableRegionParser.getGroups();
        if (taskGroups != null && taskGroups.size() > 0) {
            List<TaskDetail> tasks = new ArrayList<>();
            for (TaskGroup taskGroup : taskGroups) {
                if (taskGroup == null) {
                    continue;
                }
                List<TaskDetail> taskDetailList = taskGroup.getCurrentTasks();
                if (taskDetailList != null && taskDetailList.size() > 0) {
                    for (TaskDetail task : taskDetailList) {
                        if (task.getType() == 2) {
                            tasks.add(task);
                        }
                    }
                }
            }
            if (!tasks.isEmpty()) {
                synchronized (specialTasks) {
                    specialTasks.clear();
                    specialTasks.addAll(tasks);
                }
            }
        }
    }

    /**
     * 徒弟是否是已领取状态
     */
    public static boolean isApprenticeAccepted(int taskId) {
        // The argument is compared against apprentice user ids, and it matches only while that
        // apprentice is at step 1.
        List<RookieInfo> rookieInfos = new ArrayList<>(apprentices);
        for (int i = 0; i < rookieInfos.size(); i++) {
            int taskId1 = rookieInfos.get(i).getUserId();
            int step = rookieInfos.get(i).getStep();
            if (taskId1 == taskId && step == 1) {
                return true;
            }
        }
        return false;
    }

    private static void showNoDataTip(UserCard masterCard) {
        if (AppContext.getAppContext() != null) {
            // Passes true to getNoDataTip when the master's gender type is 1.
            boolean isNewRecall = masterCard.getGenderType() == 1;
            ToastUtil.showToast(getNoDataTip(isNewRecall));
        }
    }

    private static void handleApprenticeResult(UserCard masterCard, HttpResult result) {
        // The result object is cast unchecked to a list of TaskRewardInfo. The first entry's
        // reward count is used as a user id, both to look up the card and for setRookie.
        if (result.isSuccess() && (result.getObject() != null) && ((List<TaskRewardInfo>) result.getObject()).size() > 0) {
            TaskRewardInfo taskRewardInfo = ((List<TaskRewardInfo>) result.getObject()).get(0);
            UserCard card = UserCardManager.getOrCreateCard(taskRewardInfo.getRewardCount());
            int genderType = card.getGenderType();
            GuideRookieRequest.setRookie(taskRewardInfo.getRewardCount(), genderType, masterCard.getGenderType(), VersionUtils.getServerVersion());
        } else {
            // A failed, null or empty result shows the no-data tip on the UI thread instead.
            Dispatcher.runOnUiThread(() -> showNoDataTip(masterCard));
        }
    }


    /**
     * 对徒弟根据开始任务的时间排序
     */
    private static int compareByTime(RookieInfo rookieInfo1, RookieInfo rookieInfo2) {
        long time1 = rookieInfo1.getStartTime();
        long time2 = rookieInfo2.getStartTime();
        // Ascending by start time; Long.compare avoids the overflow that subtracting two longs
        // could cause.
        return Long.compare(time1, time2);
    }


    public static void pauseTasks() {
        // Only requests the rookie list again.
        GuideRookieRequest.getRookieList();
    }

    public static void setHasPendingTask(boolean hasPedingTask) {
        TaskManager2.hasPendingTask = hasPedingTask;
    }

    public static boolean hasActiveSpecialTask() {
        // True when the last rebuild flagged a pending task or TaskManager reports tasks.
        return hasPendingTask || TaskManager.hasTasks();
    }

    public static List<Integer> getHighlightIndexes() {
        // Returns the live list, which the next rebuild clears and refills; iterating it needs a
        // lock on the list.
        return highlightIndexes;
    }

    public static List<Integer> getGroupStartIndexes() {
        return groupStartIndexes;
    }

    public static List<Integer> getTopTaskIds() {
        // Returns a copy of at most the first 9 ids: 12 ids give the first 9, and 4 ids give all
        // 4.
        return new ArrayList<>(taskIds.subList(0, Math.min(taskIds.size(), 9)));
    }

    public static List<RookieInfo> getApprentices() {
        return new ArrayList<>(apprentices);
    }

    public static List<TaskContentInfo> getTasks() {
        return new ArrayList<>(tasks);
    }

    public static boolean isMasterId(int id) {
        // contains on the synchronized list takes its lock, so it never sees a half-replaced list.
        return masterIds.contains(id);
    }
}
