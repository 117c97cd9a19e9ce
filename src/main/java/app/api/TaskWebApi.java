/*
 * Wraps task and user-recommendation HTTP endpoints. Each method builds a GET request from
 * ServerConfig's base URL and fixed or caller-supplied parameters, sends it asynchronously, and
 * turns the JSON reply into an HttpResult handed to a CompletionCallback. Every result starts
 * unsuccessful, and in most methods only a reply whose code is 0 and that parses fully marks it
 * successful; a transport failure, a nonzero code or a parsing exception reaches the caller as
 * failure. The two new-user list methods are the exception, as noted at their success step. The
 * report methods send logging requests, and apart from reportTaskShare they give the caller no
 * outcome.
 */
package app.api;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.signin.model.SignInRewardInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.UserCardManager;
import app.config.ServerConfig;
import app.log.Log2;
import app.wealth.popup.TaskRewardInfo;

public class TaskWebApi {
    public static void getRookieRecommendList(int type, final CompletionCallback<List<Integer>> callback) {
        final HttpResult<List<Integer>> ret = new HttpResult<>(false);
        String url = ServerConfig.getApiBaseUrl() + "/user/recom_list";
        HttpBuilder builder = new HttpBuilder(url);

        // The master card's gender type is sent as the gender parameter, together with a fixed
        // task_id of 1 and the caller's type.
        int uid = UserCardManager.getMasterCard().getGenderType();
        builder.putParam("gender", uid);
        builder.putParam("task_id", 1);
        builder.putParam("type", type);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(ret);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("fetchGuideRookieTask res:" + response, false);
                try {
                    int result = response.getInt("code");
                    if(result == 0){
                        List<Integer> data = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is cast to int. A non-integer element throws, the
                                // exception is caught below, and the callback gets failure with no
                                // list, even though earlier elements were already read.
                                data.add((int) jsonArray.get(i));
                            }
                        }
                        ret.setSuccess(true);
                        ret.setObject(data);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                callback.onCompleted(ret);
            }
        });
    }

    /**
     * Reports the user id the server returns for the daily page-like task. The result object
     * starts at 0, so a successful reply without user_id also yields 0.
     */
    public static void getDailyLikeUserId(final CompletionCallback<Integer> callback) {
        final HttpResult<Integer> result = new HttpResult<>(false);
        result.setObject(0);
        String url = ServerConfig.getApiBaseUrl() + "/daily_task/user_page_like";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.putParam("gender", UserCardManager.getMasterCard().getGenderType());
        builder.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                        result.setObject(response.optInt("user_id", 0));
                    }
                } catch (Exception e) {
                    // On a parse error, as on a transport failure, the exception text goes into
                    // extra data, so the caller can see why the result failed.
                    result.setExtraData(e.toString());
                    e.printStackTrace();
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                result.setExtraData(e.toString());
                callback.onCompleted(result);
            }
        });
    }
    /**
     * Sends the caller's rookie id string and gender id, with the master id as task_id, to the
     * new-user list service, and maps each returned user onto a TaskRewardInfo.
     */
    public static void getNewUserListByRookies(String rookieIdStr, int genderId, final CompletionCallback<List<TaskRewardInfo>> callback) {
        final HttpResult<List<TaskRewardInfo>> result = new HttpResult<>(false);
        // Extra data defaults to Integer.MAX_VALUE and is not changed anywhere in this method, so
        // callers always see that value.
        result.setExtraData(Integer.MAX_VALUE);
        String url= ServerConfig.getServiceBaseUrl()+"service/get_new_user_list.php";
        HttpBuilder builder =new HttpBuilder(url);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.putParam("rookie_list", rookieIdStr);
        builder.putParam("gender", genderId);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
                Log2.error("TaskWebAPI", "getRecommendApprenticeWithUserList onFailure e = " + e.toString());
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int eCode= response.getInt("code");
                    if(eCode==0){
                        // Success is set before the list is read. A code-0 reply without a list,
                        // or one whose list entry fails to parse, therefore still reports success
                        // but with no list object set.
                        result.setSuccess(true);
                        JSONArray infoJsonArray = response.optJSONArray("list");
                        if (infoJsonArray != null) {
                            List<TaskRewardInfo> infos = new ArrayList<>();
                            for (int i = 0; i < infoJsonArray.length(); i++) {
                                JSONObject json = infoJsonArray.getJSONObject(i);
                                TaskRewardInfo info = new TaskRewardInfo();
                                // User fields go into the TaskRewardInfo setters as they stand:
                                // user_id into reward count, gender into reward type, user_name as
                                // title, area as icon URL, signature as subtitle and birthday as
                                // jump URL. Missing fields give 0 or an empty string.
                                info.setRewardCount(json.optInt("user_id"));
                                info.setRewardType(json.optInt("gender"));
                                info.setTitle(json.optString("user_name"));
                                info.setIconUrl(json.optString("area"));
                                info.setSubtitle(json.optString("signature"));
                                info.setJumpUrl(json.optString("birthday"));
                                infos.add(info);
                            }
                            result.setObject(infos);
                        }

                    }else{
                        // A nonzero code is logged with the whole response, and the callback still
                        // receives the failed result.
                        Log2.error("TaskWebAPI", "getRecommendApprenticeWithUserList onResponse response = " + response.toString());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Log2.error("TaskWebAPI", "getRecommendApprenticeWithUserList onResponse e = " + e.toString());
                }
                callback.onCompleted(result);
            }
        });
    }

    /**
     * Uses the same request and parsing as getNewUserListByRookies, but sets only task_id and does
     * no error logging.
     */
    public static void getNewUserList(final CompletionCallback<List<TaskRewardInfo>> callback){
        final HttpResult<List<TaskRewardInfo>> result = new HttpResult<>(false);
        result.setExtraData(Integer.MAX_VALUE);
        String url= ServerConfig.getServiceBaseUrl()+"service/get_new_user_list.php";
        HttpBuilder builder =new HttpBuilder(url);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if(callback!=null){
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int eCode= response.getInt("code");
                    if(eCode==0){
                        result.setSuccess(true);
                        JSONArray infoJsonArray = response.optJSONArray("list");
                        if (infoJsonArray != null) {
                            List<TaskRewardInfo> infos = new ArrayList<>();
                            for (int i = 0; i < infoJsonArray.length(); i++) {
                                JSONObject json = infoJsonArray.getJSONObject(i);
                                TaskRewardInfo info = new TaskRewardInfo();
                                info.setRewardCount(json.optInt("user_id"));
                                info.setRewardType(json.optInt("gender"));
                                info.setTitle(json.optString("user_name"));
                                info.setIconUrl(json.optString("area"));
                                info.setSubtitle(json.optString("signature"));
                                info.setJumpUrl(json.optString("birthday"));
                                infos.add(info);
                            }
                            result.setObject(infos);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.onCompleted(result);
            }
        });


    }


    /**
     * Requests the sign-in reward table with a fixed op_type of 1180 and a task_id of 1.
     */
    public static void getSignInRewardConfig(final CompletionCallback<List<SignInRewardInfo>> callback) {
        final HttpResult<List<SignInRewardInfo>> result = new HttpResult<>(false);
        String url = ServerConfig.getApiBaseUrl() + "/attend/reward_config_list";
        HttpBuilder builder = new HttpBuilder(url);
        int op_type = 1180;
        builder.putParam("op_type", op_type);
        int taskId = 1;
        builder.putParam("task_id", taskId);
        builder.getAsync(new JsonCallback() {

            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        List<SignInRewardInfo> list = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every field is read with a strict getter. If one entry lacks any
                                // field, it throws, the whole reply is treated as failure, and no
                                // partial list is delivered.
                                JSONObject itemJson = jsonArray.getJSONObject(i);
                                SignInRewardInfo info = new SignInRewardInfo();
                                info.setRewardId(itemJson.getInt("reward_id"));
                                info.setRewardCount(itemJson.getInt("reward_count"));
                                info.setType(itemJson.getInt("reward_type"));
                                info.setSignInNum(itemJson.getInt("sign_num"));
                                info.setUpdateDate(itemJson.getString("upd_dt"));
                                info.setIsLoop(itemJson.getInt("is_loop"));
                                // Entries whose sign_num exceeds 365 are dropped: sign_num 365 is
                                // kept, 366 is skipped.
                                if(info.getSignInNum() <=365){
                                    list.add(info);
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setObject(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onCompleted(result);
            }
        });

    }

    /**
     * Logs a share with the shared URL and the share channel under task_id 1. The callback is
     * untyped and receives an HttpResult whose object is never set, only its success flag.
     */
    public static void reportTaskShare(String relate_url, int shareChannel, final CompletionCallback callback) {
        final HttpResult<Object> result = new HttpResult<>(false);
        String url = ServerConfig.getServiceBaseUrl() + "service/log/insert_task_share.php";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.putParam("url", relate_url);
        builder.putParam("share_type", shareChannel);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onCompleted(result);
            }
        });

    }

    /**
     * Sends the master id to the old-belt entry log endpoint. The reply and any failure are both
     * ignored, so the caller learns nothing of the outcome.
     */
    public static void reportOldBeltEntry() {
        final HttpResult<Object> result = new HttpResult<>(false);
        result.setExtraData(Integer.MAX_VALUE);
        String url = ServerConfig.getServiceBaseUrl() + "service/log/insert_log_old_belt_new_task_entry.php";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });

    }

    /**
     * Reports the read state of a tutor message (message id, sender uid and read flag) under
     * task_id 1001 as a fire-and-forget request.
     */
    public static void reportTutorSmsRead(long nMsgID, int nFromUid, int nRead) {
        String url = ServerConfig.getServiceBaseUrl() + "service/second/update_tutor_sms_stat.php";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1001);
        builder.putParam("sms_id", nMsgID);
        builder.putParam("peer_id", nFromUid);
        builder.putParam("is_read", nRead);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                //Ignored
            }

            @Override
            public void onFailure(Exception e) {
                //Ignored
            }
        });
    }
}
