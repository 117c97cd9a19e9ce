package api.cpp.response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.task.TaskCallback;
import app.task.TaskNotifier;
import app.wealth.popup.RookieInfo;
import app.wealth.popup.TaskSpecialInfo;
import app.wealth.popup.TaskStatusInfo;

/**
 * Response mapper registered with PpcpResponseMapper: answers to the task requests
 * (request.GuideRookieRequest), handed to the task callbacks. This is a single shared instance.
 */
public final class TaskResponse {

    @NotNull
    public static final TaskResponse INSTANCE = new TaskResponse();

    private static final TaskCallback sTaskCallback = new TaskNotifier();

    private TaskResponse() {

    }

    private static JSONArray list(String data) throws JSONException {
        JSONArray array = new JSONObject(data).optJSONArray("_list");
        return array == null ? new JSONArray() : array;
    }

    /**
     * The answer to setRookie: the rookie (_rookieID) now taken as apprentice.
     */
    public static void onSetRookie(int result, String data) throws JSONException {
        sTaskCallback.onTaskDone(result, new JSONObject(data).optInt("_rookieID"));
    }

    /**
     * The user's tasks, each {task_type, task_id, status, time, end_time, user_id} in _list.
     */
    public static void onQueryUserTaskList(int result, String data) throws JSONException {
        List<TaskStatusInfo> tasks = new ArrayList<>();
        JSONArray array = list(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            TaskStatusInfo info = new TaskStatusInfo(o.optInt("task_id"), o.optInt("task_type"));
            info.setStatus(o.optInt("status"));
            info.setTime(o.optInt("time"));
            info.setEndTime(o.optInt("end_time"));
            info.setUserId(o.optInt("user_id"));
            tasks.add(info);
        }
        sTaskCallback.onTaskGroupsLoaded(result, tasks);
    }

    /**
     * A task's reward taken: the task (_taskType, _taskID) and the coins it gave (_rewardNum).
     * TaskNotifier takes the id before the type (its transaction keys are the requesters' ones).
     */
    public static void onGetTaskReward(int result, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        sTaskCallback.onTaskProgressUpdated(result, json.optInt("_taskID"), json.optInt("_taskType"),
                json.optInt("_rewardNum"));
    }

    /**
     * The progress of the tasks asked, each {task_id, task_type, current_num, total_num} in _list.
     */
    public static void onQuerySpecialTaskList(int result, String data) throws JSONException {
        List<TaskSpecialInfo> infos = new ArrayList<>();
        JSONArray array = list(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            infos.add(new TaskSpecialInfo(o.optInt("task_id"), o.optInt("task_type"), o.optInt("current_num"),
                    o.optInt("total_num")));
        }
        sTaskCallback.onGrowthTasksLoaded(result, infos);
    }

    /**
     * One task's state (the limited-time task's): its counts, limit, state and time left.
     */
    public static void onQuerySpecialTaskInfo(int result, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        sTaskCallback.onTaskDetailLoaded(result, json.optInt("_taskType"), json.optInt("_taskID"),
                json.optInt("_totalNum"), json.optInt("_currentNum"), json.optInt("_limitTime"),
                json.optInt("_taskState"), json.optInt("_leftTime"));
    }

    /**
     * The user's apprentices, each {user_id, step, start_dt, left_dur} in _list.
     */
    public static void onGetRookieList(int result, String data) throws JSONException {
        List<RookieInfo> rookies = new ArrayList<>();
        JSONArray array = list(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            RookieInfo info = new RookieInfo();
            info.setUserId(o.optInt("user_id"));
            info.setStep(o.optInt("step"));
            info.setStartTime(o.optLong("start_dt"));
            info.setLeftDuration(o.optLong("left_dur"));
            rookies.add(info);
        }
        sTaskCallback.onTaskProgressListed(result, rookies.size(), rookies);
    }

    private static List<Integer> ids(String data) throws JSONException {
        List<Integer> ids = new ArrayList<>();
        JSONArray array = list(data);
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getInt(i));
        }
        return ids;
    }

    /**
     * The new users handed out by the limited-time task (user ids in _list).
     */
    public static void onFetchGuideRookieTask(int result, String data) throws JSONException {
        sTaskCallback.onTaskIdsLoaded(result, ids(data));
    }

    /**
     * The new users the limited-time task holds (user ids in _list).
     */
    public static void onGetGuideRookieList(int result, String data) throws JSONException {
        sTaskCallback.onTaskIdsRemoved(result, ids(data));
    }

}
