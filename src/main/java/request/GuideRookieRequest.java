/*
 * Sends newcomer-guide, invite and task commands through PpcpBridge.requestWithParams. Scalar
 * arguments go into a map under underscore-prefixed keys, while fetchTask and querySpecialTaskList
 * first turn a Java list into a JSONArray of small objects and send that array under _list.
 */
package request;

import app.config.model.TaskDetail;

import app.obdefen.PpcpBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideRookieRequest {
    // 获取引导列表
    public static void getGuideList() {
        PpcpBridge.requestWithParams("getGuideRookieList", null);
    }

    // 获取新人任务 //userIdList 用户ID列表
    public static void fetchTask(List<Integer> userIdList) {
        // Each user id becomes {"user_id": id}; for ids 7 and 9 the array holds two such objects.
        // An empty list sends an empty array, and a JSONException stops the loop but still sends
        // the entries added before it.
        JSONArray array = new JSONArray();
        try {
            for(Integer integer : userIdList) {
                JSONObject object = new JSONObject();
                object.put("user_id", integer);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String,Object> paramsMap = new HashMap<>();
        // The JSONArray itself goes into the map, not its string form.
        paramsMap.put("_list", array);

        PpcpBridge.requestWithParams("fetchGuideRookieTask", paramsMap);
    }

    // 获取新人列表
    public static void getRookieList(){
        PpcpBridge.requestWithParams("getRookieList", new HashMap<>());
    }

    // 设置新人
    public static void setRookie(int inviteUserId, int inviteUserGender, int rookieGender,int clientType){
        Map<String,Object> paramsMap = new HashMap<>();
        // Keys do not follow parameter names: the inviter's id and gender go out as _rookieID and
        // _rookieGender, rookieGender as _gender and clientType as _clientVersion.
        paramsMap.put("_rookieID", inviteUserId);
        paramsMap.put("_rookieGender", inviteUserGender);
        paramsMap.put("_gender", rookieGender);
        paramsMap.put("_clientVersion", clientType);
        PpcpBridge.requestWithParams("setRookie", paramsMap);
    }

    // 获取邀请列表
    public static void getInviteList(int lastId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_lastUserID", lastId);
        PpcpBridge.requestWithParams("getInviteList", paramsMap);
    }

    // 领取邀请奖励
    public static void getInviteReward(int userId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_beInvitedID", userId);
        PpcpBridge.requestWithParams("getInviteReward", paramsMap);
    }

    /**
     * 获取任务奖励
     *
     * @param taskId 任务ID
     * @param type   任务类型
     */
    public static void getTaskReward(int type, int taskId) {
        Map<String,Object> paramsMap = new HashMap<>();
        // Callers pass the task type first and the task id second; both go into the map by key.
        paramsMap.put("_taskID", taskId);
        paramsMap.put("_taskType", type);

        PpcpBridge.requestWithParams("getTaskReward", paramsMap);
    }

    /**
     * 查询用户任务列表
     */
    public static void queryUserTaskList() {
        PpcpBridge.requestWithParams("queryUserTaskList", null);
    }

    /**
     * 查询特定任务消息
     *
     * @param taskId 任务ID
     * @param type   任务类型
     */
    public static void querySpecialTaskInfo(int type, int taskId) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_taskType", type);
        paramsMap.put("_taskID", taskId);

        PpcpBridge.requestWithParams("querySpecialTaskInfo", paramsMap);
    }

    /**
     * 查询特定任务列表
     *
     * @param list 任务列表
     */
    public static void querySpecialTaskList(List<TaskDetail> list) {
        // Each task becomes {"task_id", "task_type"} from its TaskDetail, in list order; a
        // JSONException leaves the array with only the tasks added before it.
        JSONArray array = new JSONArray();
        try {
            for(TaskDetail bean : list){
                JSONObject obj = new JSONObject();
                obj.put("task_id", bean.getId());
                obj.put("task_type", bean.getType());
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_list", array);

        PpcpBridge.requestWithParams("querySpecialTaskList", paramsMap);
    }

}
