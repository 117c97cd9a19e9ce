/*
 * Wraps several user-related HTTP GET endpoints as static methods. Each method builds a request
 * with HttpBuilder, sends it asynchronously, and parses the JSON reply into a result object that
 * it hands to a listener or CompletionCallback. Every method creates its result before sending,
 * sets success from whether "code" equals 0, and fills the payload only on success. Transport
 * failures and JSONExceptions both still reach a non-null callback. The methods keep no state of
 * their own, but getRecommendUserList also updates OperationGuard, and searchUsers and
 * getPlayFriendList report paging through setEnd.
 */
package app.api;

import androidx.annotation.Nullable;

import app.build.ScreenUtil;
import app.config.ServerConfig;
import app.log.Log2;
import app.model.seat.RankInfo;
import app.model.seat.SeatUser;
import app.profile.intimate.GradientTheme;
import app.relation.RoomInfo;
import app.common.OperationGuard;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用戶相關接口.
 */

public class UserApi {
    /**
     * Receives the outcome of searchUsers on the success, failure and parse-error paths alike,
     * with isSuccess telling them apart.
     */
    public interface SearchListener {
        void onResult(SearchResult result);
    }

    /**
     * Search result that carries the filtered user list plus the order_id and query values read
     * from the server's reply.
     */
    public static class SearchResult extends HttpResult<List<SeatUser>> {
        @Nullable
        private String orderId;

        @Nullable
        private String query;

        public SearchResult(boolean flag) {
            super(flag);
        }

        @Nullable
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setQuery(@Nullable String query) {
            this.query = query;
        }
    }

    /**
     * 查找用户
     *
     * @param query   用户关键词
     * @param size    返回数量
     */
    public static void searchUsers(String orderId, String query, int size, SearchListener listener) {
        // Created before the request so that onFailure can deliver it untouched, with no user list
        // set.
        final SearchResult result = new SearchResult(false);
        String url = ServerConfig.getApiServer() + "/search/user";

        HttpBuilder http = new HttpBuilder(url);
        http.putParam("order_id", orderId);
        http.putParam("query", query);
        http.putParam("size", size);

        // This callback is built with Dispatcher's main handler, while the other methods use
        // JsonCallback's default constructor, so only this listener is posted through that
        // handler.
        http.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {

            @Override
            public void onFailure(Exception e) {
                // The debug line is written only when a listener exists.
                if (listener != null) {
                    listener.onResult(result);
                    Log2.debug("findRenlaliaByName HttpProxy return onFailure ");
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {

                try {
                    Log2.debug("findRenlaliaByName HttpProxy return success resJson.string=" + response.toString());
                    result.setSuccess(response.getInt("code") == 0);
                    // End is set when the server's finish value is 0, so finish=0 gives
                    // setEnd(true) and finish=1 gives setEnd(false).
                    result.setEnd(response.getInt("finish") == 0);
                    // query and order_id are required keys. If either is missing, getString throws
                    // and control jumps to the catch, which still hands the listener the result as
                    // filled up to that point.
                    result.setQuery(response.getString("query"));
                    result.setOrderId(response.getString("order_id"));

                    if (result.isSuccess()) {
                        List<SeatUser> users = new ArrayList<>(0);
                        JSONArray targetUsers = response.getJSONArray("user_info");
                        if (targetUsers != null) {
                            for (int i = 0; i < targetUsers.length(); i++) {
                                // 跳过自己
                                if (MasterManager.getMasterId() != targetUsers.getJSONObject(i).getInt("user_id")) {
                                    // user_id, user_name, avatar_state, voice_intro and birthday
                                    // are read with get* and must be present. signature and area
                                    // use optString. gender is set only when the key exists,
                                    // otherwise SeatUser keeps its own value.
                                    SeatUser user = new SeatUser();
                                    user.setUserId(targetUsers.getJSONObject(i).getInt("user_id"));
                                    user.setUserName(targetUsers.getJSONObject(i).getString("user_name"));
                                    user.setAvatarState(targetUsers.getJSONObject(i).getInt("avatar_state"));
                                    user.setSignature(targetUsers.getJSONObject(i).optString("signature"));
                                    user.setVoiceIntroState(targetUsers.getJSONObject(i).getInt("voice_intro"));
                                    if (targetUsers.getJSONObject(i).has("gender"))
                                        user.setGender(targetUsers.getJSONObject(i).getInt("gender"));
                                    user.setBirthday(targetUsers.getJSONObject(i).getString("birthday"));
                                    user.setArea(targetUsers.getJSONObject(i).optString("area"));
                                    users.add(user);
                                }
                            }
                        }
                        // The list is set even when it ends up empty, for example when the only
                        // entry returned was the current user and the check above dropped it.
                        result.setObject(users);
                    }
                    if (listener != null) {
                        listener.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        });
    }

    public static void getCardPraiseRank(CompletionCallback<GradientTheme> callback) {
        // The result starts unsuccessful, so failure and parse-error paths deliver no
        // GradientTheme.
        final HttpResult<GradientTheme> result = new HttpResult<>(false);
        String url = ServerConfig.getApiServer() + "/user/card_praise_rank";
        HttpBuilder http = new HttpBuilder(url);
        http.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    if (result.isSuccess()) {
                        GradientTheme gradientTheme = null;
                        List<GradientTheme.ColorStop> colorStops = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        // rank and increase_cnt are read before the list is walked, so a reply
                        // missing either key fails the whole parse through the catch.
                        int myRank = response.getInt("rank");
                        int rankValue = response.getInt("increase_cnt");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                int userId = jsonArray.getJSONObject(i).getInt("user_id");
                                int score = jsonArray.getJSONObject(i).getInt("rank_value");
                                int gift_id = jsonArray.getJSONObject(i).getInt("order_id");
                                // Each entry becomes a ColorStop built from user_id, order_id and
                                // rank_value, in that argument order, and the stops keep the
                                // server's order.
                                colorStops.add(new GradientTheme.ColorStop(userId, gift_id, score));
                            }
                            gradientTheme = new GradientTheme(myRank, rankValue);
                            gradientTheme.setColorStops(colorStops);
                        }
                        result.setObject(gradientTheme);
                    }
                    if (callback != null) {
                        callback.onCompleted(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error is reported as failure even when code was 0, overriding the
                    // value set above.
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }
        });
    }

    /**
     * 获得推荐用戶列表
     *
     * @param gender   性別
     * @param callback 结果回调
     */
    public static void getRecommendUserList(int gender, CompletionCallback<RoomInfo> callback) {
        // Payload is a RoomInfo that holds the recommended user ids plus the extra fields read
        // below.
        final HttpResult<RoomInfo> result = new HttpResult<>(false);
        // The path is appended without a leading slash, unlike the getApiServer paths in this
        // class.
        String url = ServerConfig.getServiceServer() + "service/get_recommend_user_list.php";
        final HttpBuilder builder = new HttpBuilder(url);
        // task_id carries the current user's id from MasterManager, next to the requested gender
        // and ScreenUtil's user_from value.
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.putParam("gender", gender);
        builder.putParam("user_from", ScreenUtil.getUserFrom());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    if (result.isSuccess()) {
                        RoomInfo roomInfo = new RoomInfo();
                        List<Integer> userList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        int userId;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getInt throws if an element is not numeric, which sends the whole
                            // reply to the catch as a failure.
                            userId = jsonArray.getInt(i);
                            // Zero ids are dropped, so a list [5, 0, 9] yields user ids [5, 9].
                            if (userId != 0) {
                                userList.add(userId);
                            }
                        }
                        // hide, sms and guide are optional, and optInt gives 0 when hide or guide
                        // is absent.
                        roomInfo.setCount(response.optInt("hide"));
                        roomInfo.setUserIds(userList);
                        roomInfo.setTitle(response.optString("sms"));
                        roomInfo.setLevel(response.optInt("guide"));
                        // This side effect runs only on a successful reply and before the
                        // callback. guide equal to 1 sets OperationGuard blocked, and any other
                        // value, including a missing guide read as 0, clears it.
                        OperationGuard.setBlocked(roomInfo.getLevel() == 1);
                        result.setObject(roomInfo);
                    }
                    if (callback != null) {
                        callback.onCompleted(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors force success to false, even if code was 0 and OperationGuard
                    // was already updated.
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    // success is already false from construction, so this only restates it before
                    // notifying.
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }
        });
    }


    public static void getPlayFriendList(int gender, String order_id, CompletionCallback<List<RankInfo>> callback) {
        // Payload is the parsed list of RankInfo entries, and the symbol from the reply is stored
        // separately as extra data.
        final HttpResult<List<RankInfo>> result = new HttpResult<>(false);
        String url = ServerConfig.getApiServer() + "/rank/play_friend_list";
        HttpBuilder http = new HttpBuilder(url);
        // The caller's order_id is sent under the name symbol and gender under the name type,
        // alongside a fixed op_type and the current user's id.
        http.putParam("op_type", 1181);
        http.putParam("task_id", MasterManager.getMasterId());
        http.putParam("symbol", order_id);
        http.putParam("type", gender);
        http.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    result.setSuccess(response.getInt("code") == 0);
                    // finish is required even on failure replies, and the end flag is set here
                    // before the success check and then set again inside the success branch.
                    result.setEnd(response.getInt("finish") == 0);
                    if (result.isSuccess()) {
                        List<RankInfo> rankInfos = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                int selfId = jsonArray.getJSONObject(i).getInt("order_id");
                                int anaId = jsonArray.getJSONObject(i).getInt("user_id");
                                int petId = jsonArray.getJSONObject(i).getInt("type");
                                int levelId = jsonArray.getJSONObject(i).getInt("rank_value");
                                int nobleId = jsonArray.getJSONObject(i).getInt("noble_value");

                                // RankInfo receives order_id, user_id, type, rank_value and
                                // noble_value in that order, and all five keys are required in
                                // every entry.
                                RankInfo rankInfo = new RankInfo(selfId, anaId, petId, levelId, nobleId);
                                rankInfos.add(rankInfo);
                            }
                        }
                        int finish = response.getInt("finish");
                        // The reply's symbol is stored as extra data. A missing symbol throws, so
                        // the catch reports failure even though the list was already parsed.
                        String symbol = response.getString("symbol");
                        result.setEnd(finish == 0);
                        result.setExtraData(symbol);
                        // The list is set even when it is empty.
                        result.setObject(rankInfos);
                    }
                    if (callback != null) {
                        callback.onCompleted(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // success is forced to false so that callers never see a partly parsed list as
                    // a success.
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }
        });
    }
}
