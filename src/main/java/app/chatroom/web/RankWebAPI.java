/*
 * Fetches room ranking data from the server: pages of consumption and general rankings, pages of
 * praise entries for one room, and a room's praise and wealth ranks. Each method sends an
 * asynchronous GET built with HttpBuilder, fills a per-request HttpResult and hands it to the
 * CompletionCallback. Paged requests send a symbol and store the symbol from the reply as the
 * result's extra data. They set the result's end flag when the reply's finish field is 0. A
 * response code of 0 means success, and JSON errors in the list parsers are caught and reported as
 * failures.
 */
package app.chatroom.web;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;
import app.config.ServerConfig;
import app.model.RoomInfo;
import app.room.list.RoomsListManager;
import room.info.RoomContributionInfo;
import room.info.TalriLixInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder of static request methods; no state is kept between calls.
 */
public final class RankWebAPI {

    /**
     * 获取消费排行榜
     *
     * @param type       类型
     * @param symbol     标识
     * @param callback   回调
     */
    public static void getConsumeRank(final int type, String symbol, final CompletionCallback<List<TalriLixInfo>> callback) {
        String url = ServerConfig.getBaseUrl() + "/rank/consume";
        final HttpResult<List<TalriLixInfo>> result = new HttpResult<>(false);
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("type", type);
        httpBuilder.putParam("symbol", symbol);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // The failure path passes the result on untouched, with whatever success value it
                // was constructed with.
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                RoomsListManager.logRoomInfo("resJson=" + response.toString());
                try {
                    // Success is stored straight from the code check and read back below, so a
                    // non-zero code skips all parsing.
                    result.setSuccess(response.getInt("code") == 0);
                    if (result.isSuccess()) {
                        List<TalriLixInfo> infoList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element must carry order_id, room_id, type and rank_value
                                // as integers; a missing field throws and the whole page is
                                // reported as failed.
                                infoList.add(new TalriLixInfo(
                                        jsonArray.getJSONObject(i).getInt("order_id"),
                                        jsonArray.getJSONObject(i).getInt("room_id"),
                                        jsonArray.getJSONObject(i).getInt("type"),
                                        jsonArray.getJSONObject(i).getInt("rank_value")));
                            }
                        }
                        // finish and symbol are required on success; this local symbol shadows the
                        // parameter, so extraData receives the symbol returned by the server, not
                        // the one sent.
                        int finish = response.getInt("finish");
                        String symbol = response.getString("symbol");
                        // Example: finish 0 sets end to true; any other value sets it to false.
                        result.setEnd(finish == 0);
                        result.setExtraData(symbol);
                        result.setObject(infoList);
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    } else if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }
        });
    }

    /**
     * 获取点赞榜
     *
     * @param roomId   房间 ID
     * @param symbol   标识
     * @param callback 回调
     */
    public static void sendPraise(final int roomId, final int symbol, final CompletionCallback<List<RoomContributionInfo>> callback) {
        final HttpResult<List<RoomContributionInfo>> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/rank/praise";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("room_id", roomId);
        httpBuilder.putParam("symbol", symbol);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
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
                        // finish is read with optInt, so a missing field counts as 0 and marks the
                        // result as ended.
                        result.setEnd(response.optInt("finish") == 0);
                        List<RoomContributionInfo> infoList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                int userId = jsonArray.getJSONObject(i).getInt("user_id");
                                // This roomId shadows the method parameter and holds the room id
                                // taken from the element.
                                int roomId = jsonArray.getJSONObject(i).getInt("room_id");
                                int rankValue = jsonArray.getJSONObject(i).getInt("rank_value");
                                String updDt = jsonArray.getJSONObject(i).optString("upd_dt");
                                // The first argument is integer arithmetic, symbol + i + 1: with
                                // symbol 20 the first entry gets 21 and the third gets 23, so
                                // numbering continues from the symbol.
                                RoomContributionInfo info = new RoomContributionInfo(symbol + i + 1, userId, roomId, rankValue, updDt);
                                info.setTag(2);
                                infoList.add(info);
                            }
                        }
                        result.setObject(infoList);
                        // Here extraData is an int from optInt, 0 when absent, whereas the consume
                        // and rank lists store a String.
                        result.setExtraData(response.optInt("symbol"));
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    } else if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }

            }
        });
    }

    /**
     * 获取点赞排名与财富排名
     *
     * @param roomId   房间 ID
     * @param callback 回调
     */
    public static void getPraiseConsumeInfo(int roomId, final CompletionCallback<RoomInfo> callback) {
        final HttpResult<RoomInfo> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/rank/praise_consume";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("room_id", roomId);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // Only opt methods are used, so nothing throws JSONException and no try block is
                // needed; a missing code reads as 0.
                if (response.optInt("code") == 0) {
                    result.setSuccess(true);
                    RoomInfo roomInfo = new RoomInfo();
                    // praise_rank is stored in RoomInfo's guest-number field and wealth_rank in
                    // its room sub-type field, so readers of this result must look there.
                    roomInfo.setGuestNum(response.optInt("praise_rank"));
                    roomInfo.setRoomSubType(response.optInt("wealth_rank"));
                    result.setObject(roomInfo);
                    callback.onCompleted(result);
                } else {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }

            }
        });
    }

    /**
     * 获取排行榜
     *
     * @param type     类型
     * @param callback 回调
     */
    public static void getRankList(int type, String symbol, final CompletionCallback<List<TalriLixInfo>> callback) {
        final HttpResult<List<TalriLixInfo>> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/rank";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type", 1182);
        // Unlike the other requests, task_id comes from MasterManager.getMasterId() instead of the
        // literal 1.
        httpBuilder.putParam("task_id", MasterManager.getMasterId());
        httpBuilder.putParam("symbol", symbol);
        httpBuilder.putParam("type", type);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }

            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                RoomsListManager.logRoomInfo("resJson=" + response.toString());
                try {
                    // Parsing below mirrors getConsumeRank, with the same element fields and the
                    // same finish and symbol handling.
                    result.setSuccess(response.getInt("code") == 0);

                    if (result.isSuccess()) {
                        List<TalriLixInfo> infoList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                infoList.add(new TalriLixInfo(
                                        jsonArray.getJSONObject(i).getInt("order_id"),
                                        jsonArray.getJSONObject(i).getInt("room_id"),
                                        jsonArray.getJSONObject(i).getInt("type"),
                                        jsonArray.getJSONObject(i).getInt("rank_value")));
                            }
                        }
                        int finish = response.getInt("finish");
                        String symbol = response.getString("symbol");
                        result.setEnd(finish == 0);
                        result.setExtraData(symbol);
                        result.setObject(infoList);
                        if (callback != null) {
                            callback.onCompleted(result);
                        }
                    } else if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }
        });

    }

}
