/*
 * Wraps four room ranking and statistics endpoints: deleting rank entries, fetching the
 * contribution board, reading the room's praise count and rank, and reading its follower count.
 * Each method builds an HttpBuilder request with an op_type and a room id, sends it
 * asynchronously, and converts the JSON reply into an HttpResult passed to the caller's
 * CompletionCallback. Results are created per call, so concurrent requests share no state. Three
 * of the methods log the raw response through RoomsListManager.logRoomInfo.
 */
package app.chatroom.web;

import android.text.TextUtils;

import app.model.RoomInfo2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;

import app.config.ServerConfig;

import app.room.list.RoomsListManager;

import room.info.RoomContributionInfo;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalriLixApi {

    /**
     * 删除排行
     */
    public static void deleteTalriLix(final int roomId, List<Integer> deleteIds, int type, final CompletionCallback<Integer> callback) {
        // Stays false on transport failure; any parsed response marks it successful, and the
        // server code is carried as the payload for the caller to inspect.
        final HttpResult result = new HttpResult<>(false);
        String url = ServerConfig.getApiBaseUrl() + "/rank/delete_room_rank";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type",5015);
        httpBuilder.putParam("room_id",roomId);
        httpBuilder.putParam("type",type);
        httpBuilder.putParam("task_id",1);
        // delete_ids is sent as a JSON array string form field, for example [3,7]; a null or empty
        // list omits the field entirely.
        if (deleteIds != null && !deleteIds.isEmpty()) {
            JSONArray array = new JSONArray();
            for (int i = 0;i< deleteIds.size();i++) {
                array.put(deleteIds.get(i).intValue());
            }
            httpBuilder.addFormField("delete_ids",array.toString());
        }
        httpBuilder.postAsync(new JsonCallback() {

            @Override
            public void onFailure(Exception exception) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // optInt yields 0 when code is absent, so a reply without a code is delivered
                // exactly like code 0.
                int code = response.optInt("code");
                result.setSuccess(true);
                result.setObject(code);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        },true);
    }
    /**
     * 获取贡献榜列表
     */
    public static void contributeRank(final int requestRoomId, final int requestContributionType,
                                final CompletionCallback<List<RoomContributionInfo>> callback) {
        final HttpResult result = new HttpResult<List<RoomContributionInfo>>(false);
        String url = ServerConfig.getApiBaseUrl() + "/rank/contribute";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type", 1184);
        httpBuilder.putParam("task_id", MasterManager.getMasterId());
        httpBuilder.putParam("room_id", requestRoomId);
        // The same value is sent as symbol and used below as the base of each entry's rank
        // position.
        httpBuilder.putParam("symbol",requestContributionType);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception exception) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                RoomsListManager.logRoomInfo("resJson=" + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);

                    if (result.isSuccess()) {
                        // A finish of 0, or a missing finish key, marks the list as ended; any
                        // other value leaves end false.
                        result.setEnd(response.optInt("finish") ==0);
                        List<RoomContributionInfo> list = new ArrayList<>();
                        JSONArray array = response.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0;i<array.length();i++) {
                                int userId = array.getJSONObject(i).getInt("user_id");
                                int roomId = array.getJSONObject(i).getInt("room_id");
                                int rankValue = array.getJSONObject(i).getInt("rank_value");
                                // rank position continues from the requested symbol
                                RoomContributionInfo contributionInfo = new RoomContributionInfo(requestContributionType + i + 1,userId,roomId,rankValue);
                                contributionInfo.setTag(1);
                                list.add(contributionInfo);
                            }
                        }
                        // The server's returned symbol is passed back in extra data, defaulting to
                        // 0 when absent.
                        result.setExtraData(response.optInt("symbol"));
                        result.setObject(list);
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    }
                } catch (JSONException e) {
                    // Any missing required field (code, list, user_id, room_id or rank_value)
                    // turns the whole page into a failed result.
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }});
    }

    public static void getPraiseInfo(int roomId, final CompletionCallback<RoomInfo2> callback) {
        // With no callback the request is not sent at all.
        if (callback == null) {
            return;
        }

        String url = ServerConfig.getApiBaseUrl() + "/rank/praise_info";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type", 1187);
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("room_id", roomId);
        httpBuilder.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    RoomsListManager.logRoomInfo("getRoomPraiseInfo res:" + response.toString());

                    int result = response.getInt("code");
                    if (result == 0) {
                        JSONObject roomInfo = response.optJSONObject("info");
                        // order_id arrives as a string: "12" gives rank 12, while an empty or
                        // non-numeric value such as "abc" leaves the rank at 0.
                        String order_id = roomInfo.optString("order_id");
                        int room_id = roomInfo.optInt("room_id");
                        int praiseNum = roomInfo.optInt("praise_num");
                        int orderId = 0;
                        if (!TextUtils.isEmpty(order_id)) {
                            try {
                                orderId = Integer.parseInt(order_id);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        RoomInfo2 roomInfo2 = new RoomInfo2();
                        roomInfo2.setRoomId(room_id);
                        roomInfo2.setLikeCount(praiseNum);
                        roomInfo2.setLikeRank(orderId);

                        // Each outcome builds its own HttpResult, so success is fixed at
                        // construction rather than set later.
                        HttpResult httpResult = new HttpResult<RoomInfo2>(true);
                        httpResult.setObject(roomInfo2);

                        callback.onCompleted(httpResult);

                    } else {
                        HttpResult httpResult = new HttpResult<RoomInfo2>(false);
                        callback.onCompleted(httpResult);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    HttpResult httpResult = new HttpResult<RoomInfo2>(false);
                    callback.onCompleted(httpResult);
                }

            }

            @Override
            public void onFailure(Exception exception) {
                // A transport failure is reported the same way as a non-zero code, with a failed
                // result and no payload.
                HttpResult httpResult = new HttpResult<RoomInfo2>(false);
                callback.onCompleted(httpResult);
            }
        });
    }

    /**
     * 获取房间订阅数
     */
    public static void getFollowCount(final int requestRoomId, final CompletionCallback<Integer> callback) {
        final HttpResult result = new HttpResult<Integer>(false);
        String url = ServerConfig.getApiBaseUrl() + "/follow/count";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type", 1200);
        httpBuilder.putParam("room_id",requestRoomId);
        // task_id is the current master id here, as in contributeRank, while deleteTalriLix and
        // getPraiseInfo send 1.
        httpBuilder.putParam("task_id",MasterManager.getMasterId());
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception exception) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                RoomsListManager.logRoomInfo("getRoomSubscriberNum resJson=" + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);

                    if (result.isSuccess()) {
                        // count is required: a reply with code 0 but no count goes through the
                        // JSONException handler and is reported as failure.
                        int count = response.getInt("count");
                        result.setObject(count);
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }});
    }
}
