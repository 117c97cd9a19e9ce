/*
 * Wraps the moment (feed post) HTTP endpoints. Each request method fills an HttpBuilder with
 * parameters, sends it asynchronously, parses the JSON reply and hands an HttpResult to a
 * CompletionCallback; a few calls only log, toast or post a MessageProxy message. Replies share
 * one envelope: a "code" where 0 means success, a "finish" field that becomes the end flag (true
 * when finish is 0), and a "symbol" or "order_id" cursor for the next page. parseMoment turns each
 * thread object into a MomentInfo through the private parsers, and every parser catches its own
 * exceptions and returns null so its caller skips that entry. parseMoment and sendMoment share two
 * local type values, 2147483646 and 2147483645, which parsing sets and sending turns back into 1.
 */
package app.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.UserCardManager;
import app.common.VersionUtils;
import app.config.ServerConfig;
import app.context.AppContext;
import app.database.MainDatabase;
import app.db2.MomentTable;
import app.focus.BlacklistManager;
import app.focus.FriendManager;
import app.gift.GiftSource;
import app.location.LocationCenter;
import app.location.LocationInfo;
import app.log.Log2;
import app.moment.AttachInfo;
import app.moment.AttachList;
import app.moment.MomentCounter;
import app.moment.MomentExtra;
import app.moment.MomentInfo;
import app.moment.MomentLike;
import app.moment.MomentList;
import app.moment.MomentQuote;
import app.moment.MomentReward;
import app.moment.MomentShare;
import app.moment.MomentStats;
import app.moment.MomentUser;
import app.moment.MomentUserInfo;
import app.moment.RecommendUser;
import app.moment.RewardItem;
import app.moment.TopicInfo;
import app.moment.ViewerInfo;
import app.moment.ViewerList;
import app.settings.AppSettings;
import app.session.MomentManager;
import app.size.JsonUtils;
import app.toast.ToastUtil;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.pengpeng.R;
import moment.cache.MomentRewardRepository;
import upload2.BatchCallback;
import upload2.BatchUploader;
import upload2.FileUploadTask;
import upload2.UploadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Each call builds its own HttpBuilder and HttpResult, so
 * requests share nothing here beyond the managers they read, such as MasterManager,
 * UserCardManager, FriendManager and MomentRewardRepository.
 */
public class MomentApi {
    /**
     * 获取动态详情
     */
    public static void getMomentDetails(int userId, String threadId, CompletionCallback<MomentInfo> callback) {
        // The code is preset to Integer.MAX_VALUE and onFailure never changes it. A callback that
        // still sees that value therefore knows no server code arrived, as opposed to the server
        // answering with a non-zero code.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);

        String url = getApiHost() + "/detail/info";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1136);
        builder.putParam("task_id", userId);
        builder.putParam("thread_id", threadId);
        builder.putParam("author_id", userId);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("getMomentDetails result response : " + data);
                    int code = data.getInt("code");
                    result.setCode(code);

                    // Only code 0 is parsed further. Any other code reaches the callback with the
                    // server's code set, success never set to true and no object.
                    if (code == 0) {
                        JSONObject object = null;
                        // thread_info is optional. When it is absent, object stays null,
                        // parseMoment returns null and the else branch below reports failure. When
                        // it is present but is not an object, the inner catch reports failure and
                        // returns early, so the callback at the end of the try block is not
                        // reached a second time.
                        if (data.has("thread_info")) {
                            try {
                                object = data.getJSONObject("thread_info");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                result.setObject(null);
                                callback.onCompleted(result);
                                return;
                            }
                        }
                        MomentInfo momentInfo = parseMoment(object);
                        if (momentInfo != null) {
                            // A moment whose author FriendManager.isSpecialFriend flags is
                            // reported exactly like one that failed to parse: success false and a
                            // null object. Callers get the same result for both cases.
                            if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                result.setSuccess(false);
                                result.setObject(null);
                            } else {
                                result.setSuccess(true);
                                // Only moments that pass the author check are filtered.
                                // filterBlockedReplies edits the given MomentInfo in place and
                                // returns that same instance.
                                momentInfo = filterBlockedReplies(momentInfo);
                                result.setObject(momentInfo);
                            }
                        } else {
                            result.setSuccess(false);
                            result.setObject(null);
                        }
                    }
                    callback.onCompleted(result);
                } catch (Exception e) {
                    e.printStackTrace();

                    result.setSuccess(false);
                    callback.onCompleted(result);

                    MomentManager.logMoment("getMomentDetails parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getMomentDetails failure");
                // A network failure delivers the untouched result: code MAX_VALUE and no object.
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取指定时间戳内的附近的动态
     */
    public static void getNearbyMomentList(long commitTime, double latitude, double longitude, int minDistance, int maxDistance, CompletionCallback<List<MomentInfo>> callback) {
        // This feed pages by timestamp. A commitTime of 0 asks for the newest page and sets the
        // refresh flag so callers can replace their list. A non-zero commitTime marks a follow-up
        // page that callers can append.
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);
        result.setRefresh(commitTime == 0);

        String url = getApiHost() + "/timeline/nearby_timeline";

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1226);
        builder.putParam("task_id", 0);
        builder.putParam("commit_dt", commitTime);
        builder.putParam("type", 0);
        builder.putParam("latitude", latitude);
        builder.putParam("longitude", longitude);
        builder.putParam("minDistance", minDistance);
        builder.putParam("maxDistance", maxDistance);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getNearbyMomentList response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        // A missing or non-array thread_info throws here. The catch logs the error
                        // and the callback at the end still runs with success unset and no list.
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo != null) {
                                    // Moments by flagged authors are dropped before
                                    // filterBlockedReplies runs, so only kept moments are
                                    // filtered. The kept moments stay in server order.
                                    if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                        continue;
                                    }
                                    momentInfo = filterBlockedReplies(momentInfo);
                                    momentInfos.add(momentInfo);
                                }
                            }
                        }
                        // The end flag is true when finish is 0: {"finish":0} gives true and
                        // {"finish":1} gives false. A missing finish throws here, after the loop
                        // but before setObject, so the parsed list does not reach the callback.
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getNearbyMomentList parse response JSONObject data error");
                }
                // The callback sits after the try/catch, so it runs exactly once whether parsing
                // succeeded or threw.
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getNearbyMomentList failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取指定动态可见人user_id
     */
    public static void getMomentVisibilityUsers(String threadId, CompletionCallback<List<Integer>> callback) {
        // Returns the ids of users who may see one moment. No cursor is sent or read, and on
        // success the end flag is forced to true.
        final HttpResult<List<Integer>> result = new HttpResult<>(false);

        String url = getApiHost() + "/core/moment_visibility_users";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1242);
        builder.putParam("task_id", 1);
        builder.putParam("thread_id", threadId);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    int code = data.getInt("code");

                    if (code == 0) {
                        List<Integer> usersId = new ArrayList<>();
                        JSONArray array = data.getJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // optInt turns a non-numeric element into 0 instead of throwing. A
                                // bad entry therefore becomes user id 0 rather than failing the
                                // whole list.
                                usersId.add(array.optInt(i));
                            }
                        }
                        result.setObject(usersId);
                        result.setEnd(true);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取动态的权限信息
     */
    public static void getPrivacyStatus(MomentInfo momentInfo, CompletionCallback<Integer> callback) {
        // Only the moment id is sent. On success the reply's power_type becomes the result object,
        // and the reply code is copied into the result in every reply case.
        final HttpResult<Integer> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);

        String url = getApiHost() + "/core/get_privacy_status";

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("moment_id", momentInfo.getMomentId());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                // optInt defaults to 0, so a reply with no "code" key counts as success. Its
                // power_type then also defaults to 0.
                int status = data.optInt("code");

                result.setCode(status);
                if (status == 0) {
                    result.setObject(data.optInt("power_type"));
                    result.setSuccess(true);
                }

                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取大家区的动态列表
     */
    public static void getPublicTimeline(long commitTime, int gender, int age, String addr, CompletionCallback<List<MomentInfo>> callback) {
        // Same paging and filtering as getNearbyMomentList. The filter arguments are sent under
        // these keys: gender as "type", age as "gender", and addr as "addr".
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);
        result.setRefresh(commitTime == 0);

        String url = getApiHost() + "/timeline/last_public_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 0);
        builder.putParam("commit_dt", commitTime);
        builder.putParam("type", gender);
        builder.putParam("addr", addr);
        builder.putParam("gender", age);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getPublicTimeline response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo != null) {
                                    if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                        continue;
                                    }
                                    momentInfo = filterBlockedReplies(momentInfo);
                                    momentInfos.add(momentInfo);
                                }
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getPublicTimeline parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getPublicTimeline failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取公共话题Timeline
     */
    public static void getPublicTopicTimeline(String symbol, int type, CompletionCallback<List<MomentInfo>> callback) {
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);

        // A null symbol is sent as an empty string. An empty symbol also triggers the repository
        // reset below, so null and "" both mean a first-page load.
        String symbolStr = symbol == null ? "" : symbol;
        String url = getApiHost() + "/topic_timeline/public_topic_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("symbol", symbolStr);
        builder.putParam("user_id", type);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getRecommendTimeline response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        // On a first page, clearClicked runs before any moment is checked, so the
                        // repository's clicked state from an earlier refresh does not carry into
                        // this one. Later pages with a non-empty symbol skip the reset.
                        if (TextUtils.isEmpty(symbolStr)) {
                            MomentRewardRepository.INSTANCE.clearClicked();
                        }
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo == null) {
                                    continue;
                                }
                                // A moment is skipped when tryMarkClicked returns true. The call
                                // comes before the special-friend check, so it also runs for
                                // moments that are then dropped because of their author.
                                if (MomentRewardRepository.INSTANCE.tryMarkClicked(momentInfo.getMomentId())) {
                                    continue;
                                }
                                if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                    continue;
                                }
                                momentInfo = filterBlockedReplies(momentInfo);
                                momentInfos.add(momentInfo);
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        // The reply's symbol, or an empty string when absent, is handed back as
                        // extra data. The caller passes it as symbol on the next call to get the
                        // following page.
                        result.setExtraData(data.optString("symbol", ""));
                        result.setObject(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getRecommendTimeline parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRecommendTimeline failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取推荐页的动态列表
     */
    public static void getRecommendTimeline(long commitTime, int gender, int age, String addr, CompletionCallback<List<MomentInfo>> callback) {
        // Same request shape and filtering as getPublicTimeline, against the recommend endpoint:
        // gender is sent as "type" and age as "gender".
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);
        result.setRefresh(commitTime == 0);

        String url = getApiHost() + "/timeline/recommend_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 0);
        builder.putParam("commit_dt", commitTime);
        builder.putParam("type", gender);
        builder.putParam("addr", addr);
        builder.putParam("gender", age);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getRecommendTimeline response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo != null) {
                                    if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                        continue;
                                    }
                                    momentInfo = filterBlockedReplies(momentInfo);
                                    momentInfos.add(momentInfo);
                                }
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getRecommendTimeline parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRecommendTimeline failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取话题广场列表
     */
    public static void getRecommendTopicList(String order, final CompletionCallback<List<TopicInfo>> callback, String exInfo, int direction) {
        // Loads one page of the topic list. The caller's order, exInfo and direction are sent as
        // symbol, commit_dt and order_id, and the master user id is sent as both user_id and
        // task_id.
        final HttpResult<List<TopicInfo>> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);

        // c_type is fixed at 1. searchTopic, getViewerList, getWonderfulRecordMoments and
        // getHotTopicDetail send the same literal.
        final int cType = 1;
        String url = getApiHost() + "/topic/topic_list";

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1210);
        builder.putParam("user_id", MasterManager.getMasterId());
        builder.putParam("symbol", order);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.putParam("ver", VersionUtils.getServerVersion());
        builder.putParam("c_type", cType);
        builder.putParam("commit_dt", exInfo);
        builder.putParam("order_id", direction);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("getRecommendTopicList result response : " + data);
                    int code = data.getInt("code");
                    result.setCode(code);

                    if (code == 0) {
                        List<TopicInfo> tempList = new ArrayList<>();
                        JSONArray array = data.getJSONArray("theme_info");
                        for (int i = 0; i < array.length(); i++) {
                            // List entries use parseTopicWithUrl, so each TopicInfo also carries
                            // theme_url. Null results from malformed entries are skipped.
                            TopicInfo topicInfo = parseTopicWithUrl(array.getJSONObject(i));
                            if (topicInfo != null) {
                                tempList.add(topicInfo);
                            }
                        }
                        // optInt with a default of -1 means a missing finish gives end false
                        // instead of throwing.
                        result.setEnd(data.optInt("finish", -1) == 0);
                        // On success the code field holds the reply's order_id as the paging
                        // position: "order_id":"20" makes getCode() return 20 rather than 0. A
                        // missing or non-numeric order_id throws, and the catch reports failure.
                        result.setCode(Integer.parseInt(data.getString("order_id")));
                        result.setSuccess(true);
                        result.setObject(tempList);
                    }
                    callback.onCompleted(result);
                } catch (Exception e) {
                    e.printStackTrace();

                    result.setSuccess(false);
                    callback.onCompleted(result);

                    MomentManager.logMoment("getRecommendTopicList parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On network failure, code stays MAX_VALUE and success is set to false explicitly
                // before the callback runs.
                MomentManager.logMoment("getRecommendTopicList failure");

                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取语音附件的url
     */
    public static String getAudioUrl(AttachInfo info) {
        // Builds mediaHost + "/audio/1/<commitTime>/<momentId>/<attachName>". For example, commit
        // time 1600, id "abc" and name "v1" give host + "/audio/1/1600/abc/v1". These values come
        // from parseAttachment or from sendMoment's rewrite of each attachment after a successful
        // send.
        return String.format(Locale.ENGLISH, ServerConfig.getMediaHost() + "/audio/1/%s/%s/%s",
                info.getCommitTime(), info.getMomentId(), info.getAttachName());
    }

    /**
     * 获取打赏列表
     */
    public static void getRewardList(MomentInfo momentInfo, CompletionCallback<MomentInfo> callback) {
        // The MomentInfo is set as the result object up front, so the callback gets it back on
        // every outcome. A successful page is merged into its MomentReward in place.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setObject(momentInfo);

        String url = getApiHost() + "/reward/reward_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1239);
        builder.putParam("task_id", momentInfo.getUserId());
        builder.putParam("thread_id", momentInfo.getMomentId());
        builder.putParam("user_id", momentInfo.getUserId());
        // The reward cursor stored on the moment selects the page. It was set by parseMoment from
        // reward_info or by an earlier call to this method.
        builder.putParam("symbol", momentInfo.getRewardInfo().getRewardSymbol());

        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<RewardItem> likeInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("user_list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                RewardItem reward = parseReward(array.getJSONObject(i));
                                if (reward != null) {
                                    likeInfos.add(reward);
                                }
                            }
                        }
                        MomentReward rewardInfo = momentInfo.getRewardInfo();
                        // New items are appended to the existing reward list. The cursor is then
                        // replaced by the reply's symbol, so the next call asks for the following
                        // page.
                        rewardInfo.getRewardList().addAll(likeInfos);
                        rewardInfo.setRewardSymbol(data.getString("symbol"));
                        // Both the moment's rewardFinish and the result's end flag are true when
                        // finish is 0. A missing symbol or finish throws after the items were
                        // appended, and success is then never set.
                        rewardInfo.setRewardFinish(data.getInt("finish") == 0);
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getRewardList parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRewardList failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 搜索话题
     */
    public static void searchTopic(String searchText, int page, int direction, CompletionCallback<List<TopicInfo>> callback) {
        // Searches topics by text. searchText is sent as query and direction as order_id, and on
        // success the reply's order_id replaces the code, as in getRecommendTopicList.
        final HttpResult<List<TopicInfo>> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);

        final int cType = 1;
        final String url = getApiHost() + "/topic/search_topic";
        final HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1214);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.putParam("ver", VersionUtils.getServerVersion());
        builder.putParam("c_type", cType);
        builder.putParam("query", searchText);
        builder.putParam("order_id", direction);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("getSearchTopic result response : " + data);
                    int code = data.getInt("code");
                    result.setCode(code);
                    if (code == 0) {
                        List<TopicInfo> list = new ArrayList<>();
                        JSONArray array = data.getJSONArray("theme_info");
                        for (int i = 0; i < array.length(); i++) {
                            // Search results use parseTopic, which does not read theme_url, so
                            // these TopicInfo objects have no theme URL, unlike the topic list.
                            TopicInfo topicInfo = parseTopic(array.getJSONObject(i));
                            if (topicInfo != null) {
                                list.add(topicInfo);
                            }
                        }
                        result.setCode(Integer.parseInt(data.getString("order_id")));
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(list);
                    }
                    callback.onCompleted(result);
                } catch (Exception e) {
                    e.printStackTrace();

                    result.setSuccess(false);
                    callback.onCompleted(result);

                    MomentManager.logMoment("getSearchTopic parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On network failure, code stays MAX_VALUE and success is explicitly false.
                MomentManager.logMoment("getRecommendTopic failure");

                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取图片附件的url
     */
    public static String getImageUrl(AttachInfo info, String param) {
        // 附件类型 8 为 gif
        if (info.getAttachType() == 8) {
            // Attachment type 8 takes the gif path. parseAttachment has already cut the extension
            // off the name for this type.
            return getGifUrl(info);
        } else {
            // Non-gif images use the staticimage path with param as the fifth segment. For
            // example, commit time 1600, id "abc", name "p1" and param "s" give host +
            // "/staticimage/1/1600/abc/p1/s". The positional specifiers %1$s to %5$s fix the
            // argument order.
            return String.format(Locale.ENGLISH, "%1$s/staticimage/1/%2$s/%3$s/%4$s/%5$s",
                    ServerConfig.getMediaHost(),
                    info.getCommitTime(), info.getMomentId(),
                    info.getAttachName(), param);
        }
    }

    /**
     * 获取附件的url
     */
    public static String getAttachmentUrl(AttachInfo info) {
        // Returns a path with no host. It is the literal 7001 followed by moment id, user id,
        // attach type, commit time and attach name, so user 5's type-3 attachment "p1" gives
        // "7001/abc/5/3/1600/p1". A null info returns null.
        if (info != null) {
            return String.format("%s/%s/%s/%s/%s/%s",
                    7001,
                    info.getMomentId(), info.getUserId(),
                    info.getAttachType(), info.getCommitTime(),
                    info.getAttachName());
        }
        return null;
    }

    /**
     * 获取推荐关注的人
     */
    public static void getSubscribeUserList(CompletionCallback<List<RecommendUser>> callback) {
        // Requests interested users for the master user, using ServerConfig.getApiHost directly,
        // which is the same host that getApiHost returns.
        String url = ServerConfig.getApiHost() + "/core/get_interested_user";
        HttpResult<List<RecommendUser>> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", MasterManager.getMasterId());
        // The gender comes from the master user's card, not from a parameter.
        builder.putParam("gender", UserCardManager.getMasterCard().getGenderType());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("getSubscribeUserList result response : " + data);
                    // The code is read as a string and then parsed. Android's JSONObject.getString
                    // coerces numbers, so both 0 and "0" work, while a non-numeric code throws
                    // into the catch.
                    int code = Integer.parseInt(data.getString("code"));
                    result.setCode(code);

                    if (code == 0) {
                        List<RecommendUser> list = new ArrayList<>();
                        JSONArray array = data.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is read as a string. Empty elements are skipped, and a
                            // non-numeric one makes parseInt throw, which fails the whole list.
                            String userId = array.getString(i);
                            if (TextUtils.isEmpty(userId)) {
                                continue;
                            }
                            list.add(new RecommendUser(Integer.parseInt(userId)));
                        }
                        result.setSuccess(true);
                        result.setObject(list);
                    }
                    callback.onCompleted(result);
                } catch (Exception e) {
                    e.printStackTrace();

                    result.setSuccess(false);
                    callback.onCompleted(result);

                    MomentManager.logMoment("getSubscribeUserList parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getSubscribeUserList failure");

                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取话题详情页
     */
    public static String getThemeUrl(String id) {
        // Delegates to the shared scene URL builder with the scene name "theme", the given id and
        // false as the flag.
        return CommonWebApi.buildSceneUrl("theme", id, false);
    }

    /**
     * 获取话题的动态列表
     */
    public static void getTopicDetail(String themeTitle, long commitTime, CompletionCallback<List<MomentInfo>> callback) {
        // Loads one page of moments for a topic title. Paging is by timestamp, and commitTime 0 is
        // flagged as a refresh.
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);
        result.setRefresh(commitTime == 0);

        String url = getApiHost() + "/timeline/topic_lastest_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1162);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.putParam("theme_title", themeTitle);
        builder.putParam("commit_dt", commitTime);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getTopicDetail response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo != null) {
                                    // Unlike most feeds here, no special-friend check or reply
                                    // filtering is applied to these moments.
                                    momentInfos.add(momentInfo);
                                }
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        // The parsed list is stored as extra data, not as the result object, so
                        // callers must read getExtraData. The object stays unset.
                        result.setExtraData(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getTopicDetail parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getTopicDetail failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取指定时间戳内的某个人的动态
     */
    public static void getUserMomentList(int userId, long commitTime, int gender, String addr, CompletionCallback<List<MomentInfo>> callback) {
        // Loads one user's moments by timestamp page. userId is sent as both task_id and
        // author_id, gender as "type", and addr as "addr".
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);
        result.setRefresh(commitTime == 0);

        String url = getApiHost() + "/timeline/user_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1164);
        builder.putParam("task_id", userId);
        builder.putParam("type", gender);
        builder.putParam("author_id", userId);
        builder.putParam("commit_dt", commitTime);
        builder.putParam("addr", addr);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                // The response is logged through Log2.error rather than MomentManager.logMoment,
                // unlike the other feeds.
                Log2.error("Moment", "getMomentList response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        // top_thread_info is optional because optJSONArray returns null when it is
                        // missing. Pinned moments go first in the list and are marked with
                        // setPinned(true).
                        JSONArray arrayTop = data.optJSONArray("top_thread_info");
                        if (arrayTop != null) {
                            for (int i = 0; i < arrayTop.length(); i++) {
                                MomentInfo momentInfo = parseMoment(arrayTop.getJSONObject(i));
                                if (momentInfo == null) {
                                    continue;
                                }
                                if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                    continue;
                                }
                                momentInfo = filterBlockedReplies(momentInfo);
                                momentInfo.setPinned(true);
                                momentInfos.add(momentInfo);
                            }
                        }

                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                // containsMoment checks the whole list built so far, so a regular
                                // entry is dropped when its id matches a pinned moment or an
                                // earlier regular one. For example, pinned "a" with thread_info
                                // ["a","b"] yields [a (pinned), b].
                                if (momentInfo == null || containsMoment(momentInfo, momentInfos)) {
                                    continue;
                                }
                                if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                    continue;
                                }
                                momentInfo = filterBlockedReplies(momentInfo);
                                momentInfos.add(momentInfo);
                            }
                        }
                        // finish is read only after both loops, so a missing finish discards the
                        // whole list.
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getMomentList parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getMomentList failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取用户指定种类的动态数量
     */
    public static void getMomentTypeCount(int userId, int momentType, CompletionCallback<Integer> callback) {
        // Reads the number of moments of one type. Only JSONException is caught here, and success
        // is set only when both code 0 and an integer count are read.
        final HttpResult<Integer> result = new HttpResult<>(false);
        String url = getApiHost() + "/core/get_moment_type_count";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("moment_type", momentType);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("getUserMomentListSize response: " + data);
                    int status = data.getInt("code");
                    if (status == 0) {
                        int count = data.getInt("count");
                        result.setSuccess(true);
                        result.setObject(count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getUserMomentListSize  failure: ");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取视频附件的url
     */
    public static String getVideoUrl(AttachInfo info) {
        // Builds mediaHost + "/video/1/<commitTime>/<momentId>/<attachName>", laid out like
        // getAudioUrl.
        return String.format(Locale.ENGLISH, ServerConfig.getMediaHost() + "/video/1/%s/%s/%s",
                info.getCommitTime(), info.getMomentId(), info.getAttachName());
    }

    /**
     * 获取访客列表
     */
    public static void getViewerList(MomentInfo momentInfo, String orderId, CompletionCallback<List<ViewerInfo>> callback) {
        // Loads one page of a moment's viewers. orderId is the cursor, with "0" meaning the first
        // page, and the moment id is sent as both task_id and thread_id.
        final HttpResult<List<ViewerInfo>> result = new HttpResult<>(false);

        String url = getApiHost() + "/visitor/visitor_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1212);
        builder.putParam("task_id", momentInfo.getMomentId());
        builder.putParam("ver", VersionUtils.getServerVersion());
        builder.putParam("c_type", 1);
        builder.putParam("user_id", momentInfo.getUserId());
        builder.putParam("thread_id", momentInfo.getMomentId());
        builder.putParam("order_id", orderId);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getViewerList response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<ViewerInfo> viewerInfos = new ArrayList<>();
                        JSONArray array = data.optJSONArray("browse_info");

                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each viewer needs user_id and upd_timestamp, because getInt
                                // throws if either is missing and that fails the whole page. The
                                // timestamp is scaled by 1000L so the multiply is done in long:
                                // 3000000 becomes 3000000000 without int overflow.
                                int userId = array.getJSONObject(i).getInt("user_id");
                                int timestamp = array.getJSONObject(i).getInt("upd_timestamp");
                                String icon = array.getJSONObject(i).optString("user_avatar_url");
                                viewerInfos.add(new ViewerInfo(userId, timestamp * 1000L, icon));
                            }
                        }

                        boolean retState = data.getInt("finish") == 0;
                        String retOrderId = data.getString("order_id");
                        ViewerList viewer = momentInfo.getViewerInfo();
                        // Only the first page replaces the viewers stored on the moment. Later
                        // pages are returned in the result but are not merged into the moment.
                        if (String.valueOf("0").equals(orderId)) {
                            viewer.getViewers().clear();
                            viewer.getViewers().addAll(viewerInfos);
                        }
                        // The moment's total is set to the number of viewers in this reply, not to
                        // any total count from the server.
                        viewer.setTotal(viewerInfos.size());

                        result.setObject(viewerInfos);
                        // The reply's order_id is returned as extra data, so it can be passed as
                        // orderId on the next call.
                        result.setExtraData(retOrderId);
                        result.setEnd(retState);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getViewerList parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getViewerList failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取精彩录音动态列表
     */
    public static void getWonderfulRecordMoments(String cursor, final CompletionCallback<List<MomentInfo>> callback) {
        // Loads recommended voice moments by symbol cursor for the master user. No special-friend
        // check or reply filtering is applied.
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);

        final String url = getApiHost() + "/timeline/recommend_voice_timeline";
        final HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("c_type", 1);
        builder.putParam("task_id", 1);
        builder.putParam("symbol", cursor);
        builder.putParam("ver", VersionUtils.getServerVersion());
        builder.putParam("user_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("getWonderfulRecordMoments result response : " + data);
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> tempList = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject returns null for entries that are not objects, so
                                // those entries are skipped instead of failing the page.
                                JSONObject object = array.optJSONObject(i);
                                if (object != null) {
                                    MomentInfo momentInfo = parseMoment(object);
                                    if (momentInfo != null) {
                                        tempList.add(momentInfo);
                                    }
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setObject(tempList);
                        // symbol and finish are both optional here. Without finish, the end flag
                        // keeps the value it was built with.
                        if (data.has("symbol")) {
                            result.setExtraData(data.optString("symbol"));
                        }
                        if (data.has("finish")) {
                            result.setEnd(data.getInt("finish") == 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getWonderfulRecordMoments parse response JSONObject data error");
                }

                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getWonderfulRecordMoments failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 更新动态author信息
     */
    public static void updateMomentAuthor(MomentInfo momentInfo, CompletionCallback<MomentInfo> callback) {
        // Sends the master user's name and gender together with the moment's author and id. Only
        // the code is read from the reply, and no object is returned.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);

        // The request goes to the base host from getDefaultHost with no path appended, unlike the
        // other calls that append an endpoint to getApiHost.
        String url = getDefaultHost();
        HttpBuilder builder = new HttpBuilder(url);
        UserCard card = UserCardManager.getMasterCard();
        builder.putParam("op_type", 1145);
        builder.putParam("task_id", momentInfo.getUserId());
        builder.putParam("user_name", card.getUserName());
        builder.putParam("gender", card.getGenderType());
        builder.putParam("author_id", momentInfo.getUserId());
        builder.putParam("author_name", momentInfo.getUserName());
        builder.putParam("thread_id", momentInfo.getMomentId());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    // The success flag is set before the code. If "code" is missing, the catch
                    // leaves code at MAX_VALUE.
                    int status = data.getInt("code");
                    if (status == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 记录动态分享
     */
    public static void insertMomentShareLog(final int operate, int momentUserId, String momentId, int thread_type) {
        // 无附件的语音动态按类型 1 上报
        if (thread_type == 2147483646) {
            // 2147483646 is the value parseMoment gives a type-1 moment without attachments, so
            // this turns it back into 1 before logging the share.
            thread_type = 1;
        }

        // Fire-and-forget: the reply is only logged and failures are ignored, so nothing reaches
        // the caller.
        String url = ServerConfig.getLogHost() + "service/log/insert_log_thread_share_record.php";

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.putParam("share_type", operate);
        builder.putParam("author_id", momentUserId);
        builder.putParam("thread_id", momentId);
        builder.putParam("thread_type", thread_type);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                Log2.info("insertMomentShareLog", data.toString());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Reads only with opt getters, so a missing key gives 0 or an empty string instead of dropping
     * the topic. The key is_recommmend is read exactly as spelled. Null input returns null.
     */
    public static TopicInfo parseTopic(JSONObject object) {
        if (object == null) {
            return null;
        }

        TopicInfo info;
        try {
            info = new TopicInfo();
            info.setThemeId(object.optInt("theme_id"));
            info.setThemeTitle(object.optString("theme_title"));
            info.setThemeLabel(object.optString("theme_label"));
            info.setThemeDesc(object.optString("theme_desc"));
            info.setThemeVisitNum(object.optInt("theme_visit_num"));
            info.setThemeThreadNum(object.optInt("theme_thread_num"));
            info.setThemePartakeNum(object.optInt("theme_partake_num"));
            info.setRecommend(object.optInt("is_recommmend"));
            info.setFileName(object.optString("file_name"));
            info.setUrlEffective(object.optInt("is_url_effective"));
            info.setInsertDt(object.optString("insert_dt"));
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
            MomentManager.logMoment("parse topic data error. " + e.toString());
        }
        return info;
    }

    /**
     * attach_type, commit_dt and assist are required because they are read with get* methods. If
     * one is missing, this returns null and parseMoment drops only that attachment, not the
     * moment.
     */
    private static AttachInfo parseAttachment(JSONObject object) {
        AttachInfo info;
        if (object == null) {
            return null;
        }

        try {
            info = new AttachInfo();
            info.setUserId(object.optInt("user_id"));
            info.setMomentId(object.optString("thread_id"));
            info.setAttachIdx(object.optInt("attach_idx"));
            info.setAttachType(object.getInt("attach_type"));
            String attachName = object.optString("attach_name");
            // 图片(3)与gif(8)去掉扩展名
            if (info.getAttachType() == 3 && attachName.contains(".")) {
                // Cuts at the first dot, so "a.b.jpg" becomes "a". getImageUrl and getGifUrl then
                // put this bare name into the URL path.
                attachName = attachName.substring(0, attachName.indexOf("."));
            } else if (info.getAttachType() == 8 && attachName.contains(".")) {
                attachName = attachName.substring(0, attachName.indexOf("."));
            }
            info.setAttachName(attachName);
            try {
                // attach_size is parsed in its own try block. A missing or non-numeric size leaves
                // the default size without dropping the attachment.
                info.setAttachSize(Float.valueOf(object.getString("attach_size")));
            } catch (Exception ignored) {
            }
            info.setCommitTime(parseTimestamp(object.getString("commit_dt")));
            info.setAssistant(object.getString("assist"));
            // Parsed attachments start with upload state 0.
            info.setUploadState(0);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
            MomentManager.logMoment("parse attach data error. " + e.toString());
        }
        return info;
    }

    /**
     * user_id and commit_dt are required, so missing either returns null and the like is skipped.
     * The avatar URL is stored as the remark.
     */
    private static MomentUserInfo parseLike(JSONObject object) {
        MomentUserInfo likeInfo;

        if (object == null) {
            return null;
        }

        try {
            likeInfo = new MomentUserInfo();
            likeInfo.setUserId(object.getInt("user_id"));
            likeInfo.setCommitTime(parseTimestamp(object.getString("commit_dt")));
            likeInfo.setRemark(object.optString("user_avatar_url"));
        } catch (Exception e) {
            e.printStackTrace();
            likeInfo = null;
            MomentManager.logMoment("parse like data error. " + e.toString());
        }
        return likeInfo;
    }

    /**
     * 解析动态
     */
    public static MomentInfo parseMoment(JSONObject object) {
        // Null input returns null. Any exception from a required read makes the whole moment null,
        // which every caller skips. Required reads include the nested commend_info, reward_info
        // and comment_info symbol and list, non-object browse_info entries, and a non-numeric
        // commit_dt.
        MomentInfo info;
        if (object == null) {
            return null;
        }

        try {
            info = new MomentInfo();
            info.setUserId(object.optInt("user_id"));
            info.setExtra(object.optString("user_avatar_url"));
            info.setUserName(object.optString("user_name"));
            info.setMomentId(object.optString("thread_id"));
            info.setRootMomentId(object.optString("root_thread_id"));
            info.setFormatDesc(object.optString("format_desc"));
            info.setContent(object.optString("content"));
            info.setCommitTime(parseTimestamp(object.optString("commit_dt")));
            info.setPowerType(object.optInt("power_type"));
            info.setRemark(object.optString("ext_content"));
            if (object.has("curr_order")) {
                // curr_order is read as a double and truncated, so 12.9 becomes 12. It is stored
                // as the comment count.
                info.setCommentCount((int) object.optDouble("curr_order"));
            }
            if (object.has("is_top")) {
                info.setRecommended(object.optInt("is_top"));
            }
            if (object.has("is_top2")) {
                info.setLocked(object.optInt("is_top2"));
            }
            if (object.has("type")) {
                info.setType(object.optInt("type"));
            }
            if (object.has("play_num")) {
                info.setPlayNum(object.optInt("play_num"));
            }
            // room_id is stored as the visibility.
            info.setVisibility(object.optInt("room_id"));

            if (object.has("thread_a_info")) {
                // thread_a_info arrives as a string that holds a JSON array, so it is parsed a
                // second time with new JSONArray. An empty string is skipped, while malformed text
                // throws and makes the moment null.
                String usersInfoStr = object.optString("thread_a_info");
                if (!TextUtils.isEmpty(usersInfoStr)) {
                    JSONArray array = new JSONArray(usersInfoStr);
                    for (int i = 0; i < array.length(); i++) {
                        MomentUser user = parseReferInfo(array.getJSONObject(i));
                        if (user != null) {
                            info.getUserTagInfo().getUsers().add(user);
                        }
                    }
                }
            }

            MomentShare shareInfo = info.getShareInfo();
            // The uplink fields go into MomentShare: thread id as title, user id as type and user
            // name as link. sendComment sends them back under the same keys.
            shareInfo.setShareTitle(object.optString("uplink_thread_id"));
            if (object.has("uplink_user_id")) {
                shareInfo.setShareType(object.optInt("uplink_user_id"));
            }
            if (object.has("uplink_user_name")) {
                shareInfo.setShareLink(object.optString("uplink_user_name"));
            }

            MomentLike likeInfo = info.getLikeInfo();

            if (object.has("commend_num")) {
                likeInfo.setLikeNum(object.optInt("commend_num"));
            }
            if (object.has("is_commend")) {
                // Any non-zero is_commend becomes like state 1, so 2 and 1 both mean liked.
                likeInfo.setState(object.optInt("is_commend") == 0 ? 0 : 1);
            }
            if (object.has("commend_info")) {
                JSONObject likeObject = object.getJSONObject("commend_info");
                MomentManager.logMoment("parse commend_info data : " + likeObject);
                likeInfo.setSymbol(likeObject.getString("symbol"));
                JSONArray list = likeObject.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    MomentUserInfo like = parseLike(list.getJSONObject(i));
                    if (like != null) {
                        likeInfo.getLikeList().add(like);
                    }
                }
                // finish is applied only when present, so without it the like list keeps its
                // default finish state.
                if (likeObject.has("finish")) {
                    likeInfo.setFinish(likeObject.getInt("finish") == 0);
                }
            }

            MomentReward rewardInfo = info.getRewardInfo();

            if (object.has("reward_num")) {
                rewardInfo.setRewardNum(object.optInt("reward_num"));
            }
            if (object.has("is_reward")) {
                // Any non-zero is_reward becomes reward state 1.
                rewardInfo.setRewardState(object.optInt("is_reward") == 0 ? 0 : 1);
            }
            if (object.has("reward_info")) {
                JSONObject rewardObject = object.getJSONObject("reward_info");
                MomentManager.logMoment("parse reward_info data : " + rewardObject);
                rewardInfo.setRewardSymbol(rewardObject.getString("symbol"));
                JSONArray list = rewardObject.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    RewardItem reward = parseReward(list.getJSONObject(i));
                    if (reward != null) {
                        rewardInfo.getRewardList().add(reward);
                    }
                }
                if (rewardObject.has("finish")) {
                    rewardInfo.setRewardFinish(rewardObject.getInt("finish") == 0);
                }
            }

            MomentList momentList = info.getMomentList();
            if (object.has("comment_num")) {
                // comment_num sets the total on its own, independent of how many comments
                // comment_info lists.
                momentList.setTotal(object.getInt("comment_num"));
            }
            if (object.has("comment_info")) {
                JSONObject commentObject = object.getJSONObject("comment_info");
                MomentManager.logMoment("parse comment_info data : " + commentObject);
                momentList.setCursor(commentObject.getString("symbol"));
                JSONArray list = commentObject.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    MomentInfo moment = parseComment(list.getJSONObject(i));
                    if (moment != null) {
                        momentList.getMoments().add(moment);
                    }
                }
                if (commentObject.has("finish")) {
                    momentList.setHasMore(commentObject.getInt("finish") == 0);
                }
            }

            if (object.has("comment_intro")) {
                // The comment_intro preview goes into getReplies, which is separate from the paged
                // MomentList. A non-object entry gives null through optJSONObject and
                // parseComment, and is skipped.
                JSONArray commentArray = object.optJSONArray("comment_intro");
                for (int i = 0; i < commentArray.length(); i++) {
                    MomentInfo moment = parseComment(commentArray.optJSONObject(i));
                    if (moment != null) {
                        info.getReplies().add(moment);
                    }
                }
            }

            AttachList list = info.getAttachments();
            if (object.has("attach_info")) {
                JSONArray attachArray = object.getJSONArray("attach_info");
                if (attachArray != null) {
                    for (int i = 0; i < attachArray.length(); i++) {
                        AttachInfo attach = parseAttachment(attachArray.getJSONObject(i));
                        if (attach != null) {
                            list.getAttachList().add(attach);
                        }
                    }
                }
            }

            // 类型为 1 但没有附件时，改为 2147483646
            if (info.getType() == 1) {
                // This check runs after the attachments are parsed. A type-1 moment whose
                // attachments all failed to parse therefore also becomes 2147483646.
                if (list.getAttachList().size() == 0) {
                    info.setType(2147483646);
                }
            }

            MomentCounter counterInfo = info.getCounterInfo();
            if (object.has("share_num")) {
                counterInfo.setCount(object.getInt("share_num"));
            }

            MomentQuote quoteInfo = info.getQuoteInfo();
            // The forward keys are mapped as follows: forward_num to quote type, root thread id to
            // quote content, root user id to quote state, and avatar URL to quote title.
            // sendMoment sends content and state back as forward_thread_id and forward_user_id.
            quoteInfo.setQuoteType(object.optInt("forward_num"));
            quoteInfo.setQuoteContent(object.optString("forward_root_thread_id", ""));
            quoteInfo.setQuoteState(object.optInt("forward_root_user_id", 0));
            quoteInfo.setQuoteTitle(object.optString("forward_root_user_avatar_url"));

            // isNull is true both for a missing key and for JSON null, so get() runs only when a
            // value exists. Only an object is parsed, recursively with parseMoment; if that fails,
            // the quoted moment stays null and this moment is still kept.
            if (!object.isNull("origin_thread_info")) {
                Object object1 = object.get("origin_thread_info");
                if (object1 instanceof JSONObject) {
                    quoteInfo.setQuoteMoment(parseMoment(object.getJSONObject("origin_thread_info")));
                }
            }

            // 转发的动态类型改为 2147483645
            if (quoteInfo.getQuoteState() != 0 && quoteInfo.getQuoteContent() != null && !quoteInfo.getQuoteContent().equals("")) {
                // This runs after the no-attachment check, so a forwarded moment ends as
                // 2147483645 even if it was set to 2147483646 just before. It needs a non-zero
                // root user id and a non-empty root thread id.
                info.setType(2147483645);
            }

            MomentStats statsInfo = info.getStatsInfo();
            // sendMoment sends these stats back under the same keys, except for three fields.
            // Label goes out as "addr", replyCount as "charm", and commentCount is replaced by the
            // card's gender. A missing gender defaults to 1.
            statsInfo.setIcon(object.optString("thread_label", ""));
            statsInfo.setCommentCount(object.optInt("gender", 1));
            statsInfo.setLikeCount(object.optInt("birthday", 0));
            statsInfo.setLabel(object.optString("area", ""));
            statsInfo.setCollectCount(object.optInt("is_liang", 0));
            statsInfo.setShareCount(object.optInt("grade", 0));
            statsInfo.setReplyCount(0);
            statsInfo.setTimestamp(JsonUtils.getLong(object, "wealth_value"));

            ViewerList viewerInfo = info.getViewerInfo();
            List<ViewerInfo> viewerInfos = new ArrayList<>();
            if (object.has("browse_info")) {
                JSONArray array = object.getJSONArray("browse_info");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        int userId = array.getJSONObject(i).optInt("user_id");
                        int timestamp = array.getJSONObject(i).optInt("upd_timestamp");
                        String icon = array.getJSONObject(i).optString("user_avatar_url");
                        // upd_timestamp is scaled by 1000L in long arithmetic, and missing values
                        // default to 0 through optInt.
                        viewerInfos.add(new ViewerInfo(userId, timestamp * 1000L, icon));
                    }
                }
            }

            if (object.has("topic_info")) {
                MomentExtra extra = new MomentExtra();
                JSONObject topic = object.getJSONObject("topic_info");
                extra.setThemeId(topic.optInt("theme_id", 0));
                extra.setThemeTitle(topic.optString("theme_title", ""));
                extra.setFileName(topic.optString("file_name", ""));
                extra.setIsHot(topic.optInt("is_hot", 0));
                extra.setThemeFollow(topic.optInt("theme_follow", 0));
                extra.setThemeUserExp(topic.optLong("theme_user_exp", 0));
                info.setExtraInfo(extra);
            }
            // The viewers parsed above are attached here. The total comes from browse_num, so it
            // can differ from the number of entries listed.
            viewerInfo.getViewers().addAll(viewerInfos);
            viewerInfo.setTotal(object.optInt("browse_num"));

            // State 0 marks a moment that came from the server. sendMoment and sendComment set 0
            // after a successful send and -1 after a failed one.
            info.setState(0);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
            MomentManager.logMoment("parse momentInfo JSONObject data Error. " + e.toString());
        }
        return info;
    }

    /**
     * A lighter parse than parseMoment: no likes, rewards, attachments or counters, and it adds
     * the author id and name. Every read is an opt read, so only a non-numeric commit_dt makes
     * this return null.
     */
    private static MomentInfo parseComment(JSONObject object) {
        MomentInfo info;
        if (object == null) {
            return null;
        }

        try {
            info = new MomentInfo();
            info.setUserId(object.optInt("user_id"));
            info.setUserName(object.optString("user_name"));
            info.setMomentId(object.optString("thread_id"));
            info.setAuthorId(object.optInt("author_id"));
            info.setAuthorName(object.optString("author_name"));
            info.setRootMomentId(object.optString("root_thread_id"));
            info.setFormatDesc(object.optString("format_desc"));
            info.setContent(object.optString("content"));
            info.setCommitTime(parseTimestamp(object.optString("commit_dt")));

            MomentShare shareInfo = info.getShareInfo();
            shareInfo.setShareTitle(object.optString("uplink_thread_id"));
            shareInfo.setShareType(object.optInt("uplink_user_id"));
            shareInfo.setShareLink(object.optString("uplink_user_name"));
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
            MomentManager.logMoment("parse comment data error. " + e.toString());
        }
        return info;
    }

    /**
     * Reads a tagged user's id and name, with the name defaulting to an empty string. These are
     * the entries sendMoment writes back into thread_a_info.
     */
    private static MomentUser parseReferInfo(JSONObject object) {
        MomentUser info;
        if (object == null) {
            return null;
        }

        try {
            info = new MomentUser();
            info.setUserId(object.optInt("user_id"));
            info.setUserName(object.optString("user_name", ""));
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
            MomentManager.logMoment("parse ReferInfo data error. " + e.toString());
        }
        return info;
    }

    /**
     * All four keys are read with get*, so any missing or mistyped key returns null and the reward
     * is skipped.
     */
    private static RewardItem parseReward(JSONObject object) {
        RewardItem info;

        if (object == null) {
            return null;
        }

        try {
            info = new RewardItem();
            info.setUserId(object.getInt("user_id"));
            info.setThreadId(object.getString("thread_id"));
            info.setProductId(object.getInt("product_id"));
            info.setCommitTime(parseTimestamp(object.getString("commit_dt")));
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
            MomentManager.logMoment("parse reward data error. " + e.toString());
        }
        return info;
    }

    /**
     * Same mapping as parseTopic plus theme_url. Used for the topic list and getHotTopicDetail,
     * while search results go through parseTopic.
     */
    private static TopicInfo parseTopicWithUrl(JSONObject object) {
        TopicInfo info;

        if (object == null) {
            return null;
        }

        try {
            info = new TopicInfo();
            info.setThemeId(object.optInt("theme_id"));
            info.setThemeTitle(object.optString("theme_title"));
            info.setThemeLabel(object.optString("theme_label"));
            info.setThemeDesc(object.optString("theme_desc"));
            info.setThemeVisitNum(object.optInt("theme_visit_num"));
            info.setThemeThreadNum(object.optInt("theme_thread_num"));
            info.setThemePartakeNum(object.optInt("theme_partake_num"));
            info.setFileName(object.optString("file_name"));
            info.setRecommend(object.optInt("is_recommmend"));
            info.setInsertDt(object.optString("insert_dt"));
            info.setThemeUrl(object.optString("theme_url"));
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
            MomentManager.logMoment("parse topic data error. " + e.toString());
        }
        return info;
    }

    /**
     * 点赞动态
     */
    public static void likeMoment(MomentInfo info, int state, int op, CompletionCallback<MomentInfo> callback) {
        // op is sent as op_type, so the caller chooses which like action is performed, and state
        // is sent as given. On success the same MomentInfo is returned.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);

        String url = getApiHost() + "/like/like_moment";
        HttpBuilder builder = new HttpBuilder(url);
        UserCard card = UserCardManager.getMasterCard();
        builder.putParam("op_type", op);
        builder.putParam("task_id", info.getUserId());
        builder.putParam("user_name", card.getUserName());
        builder.putParam("gender", card.getGenderType());
        builder.putParam("author_id", info.getUserId());
        builder.putParam("author_name", info.getUserName());
        builder.putParam("thread_id", info.getMomentId());
        builder.putParam("state", state);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("like result response : " + data);
                    int status = data.getInt("code");
                    if (status == 0) {
                        result.setSuccess(true);
                        if (data.has("commit_dt")) {
                            // The server time goes into the like at index 0. With an empty like
                            // list, get(0) throws and the catch logs it, so the callback gets
                            // success true with no object and code MAX_VALUE. Long.valueOf is used
                            // instead of parseTimestamp, so an empty commit_dt also throws.
                            info.getLikeInfo().getLikeList().get(0).setCommitTime(Long.valueOf(data.getString("commit_dt")));
                        }
                        result.setObject(info);
                    }
                    // The code is set only after the object, so any throw above leaves it at
                    // MAX_VALUE.
                    result.setCode(status);
                } catch (Exception e) {
                    e.printStackTrace();

                    MomentManager.logMoment("like parse response JSONObject data error" + e.toString());
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("like failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * Compares by moment id string. Entries with an empty id never match, and a null moment or an
     * empty list returns false. For example, ids ["", "a"] checked against "a" returns true.
     */
    private static boolean containsMoment(MomentInfo moment, List<MomentInfo> momentInfos) {
        if (moment == null || momentInfos.isEmpty()) {
            return false;
        }
        for (MomentInfo info : momentInfos) {
            if (TextUtils.isEmpty(info.getMomentId())) {
                continue;
            }
            if (info.getMomentId().equals(moment.getMomentId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 举报动态
     */
    public static void reportMoment(MomentInfo info, int reportType, final CompletionCallback<Integer> callback) {
        // The result object is the raw code, with -1 when "code" is missing. Success is set only
        // for 0.
        final HttpResult<Integer> result = new HttpResult<>(false);

        String url = getApiHost() + "/report/report_moment";
        HttpBuilder builder = new HttpBuilder(url);
        // For card type 0 the card's user name is sent as report_name; for any other type the name
        // stored on the moment is sent.
        UserCard card = UserCardManager.getOrCreateCard(info.getUserId());
        builder.putParam("op_type", 1137);
        builder.putParam("task_id", info.getMomentId());
        builder.putParam("report_type", reportType);
        builder.putParam("user_name", AppSettings.getLastLoginName());
        builder.putParam("report_id", info.getUserId());
        if (card.getCardType() == 0) {
            builder.putParam("report_name", card.getUserName());
        } else {
            builder.putParam("report_name", info.getUserName());
        }
        builder.putParam("root_thread_id", info.getRootMomentId());
        builder.putParam("thread_id", info.getMomentId());
        builder.putParam("report_content", info.getContent());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                int status = data.optInt("code", -1);
                result.setObject(status);

                if (status == 0) {
                    result.setSuccess(true);
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 删除评论
     */
    public static void deleteComment(MomentInfo commentInfo, CompletionCallback<MomentInfo> callback) {
        // The callback may be null here, so both paths check it before calling.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);

        String url = getApiHost() + "/comment/delete_comment";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1133);
        builder.putParam("task_id", commentInfo.getUserId());
        builder.putParam("author_id", commentInfo.getUserId());
        // The comment's own user id fills task_id, author_id and comment_uid, and root_thread_id
        // names the parent moment.
        builder.putParam("comment_uid", commentInfo.getUserId());
        builder.putParam("root_thread_id", commentInfo.getRootMomentId());
        builder.putParam("thread_id", commentInfo.getMomentId());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("deleteComment response : " + data);
                    int status = data.getInt("code");
                    if (status == 0) {
                        result.setSuccess(true);
                        result.setObject(commentInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("deleteComment parse response JSONObject data error");
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("deleteComment failure");
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 打赏动态
     */
    public static void rewardMoment(MomentInfo info, final int productId, CompletionCallback<MomentInfo> callback) {
        // Sends one product as a reward to the moment's author, from the master user. give_module
        // comes from GiftSource.FROM_MOMENT_REWARD.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);

        String url = getApiHost() + "/reward/reward_moment";
        HttpBuilder builder = new HttpBuilder(url);
        UserCard card = UserCardManager.getMasterCard();
        builder.putParam("op_type", 1238);
        builder.putParam("task_id", info.getUserId());
        builder.putParam("user_id", card.getUserId());
        builder.putParam("user_name", card.getUserName());
        builder.putParam("recver_id", info.getUserId());
        builder.putParam("recver_name", info.getUserName());
        builder.putParam("product_id", productId);
        builder.putParam("give_module", GiftSource.FROM_MOMENT_REWARD.getValue());
        builder.putParam("thread_id", info.getMomentId());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("reward result response : " + data);
                    int status = data.getInt("code");
                    if (status == 0) {
                        result.setSuccess(true);
                        result.setObject(info);
                    }
                    // The code is set after the object. A missing "code" leaves MAX_VALUE and no
                    // object.
                    result.setCode(status);
                } catch (Exception e) {
                    e.printStackTrace();

                    MomentManager.logMoment("like parse response JSONObject data error" + e.toString());
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("like failure");
                callback.onCompleted(result);
            }
        });
    }


    /**
     * 删除动态
     */
    public static void deleteMoment(MomentInfo info, CompletionCallback<MomentInfo> callback) {
        // On code 0 the same MomentInfo comes back as the object. Any other outcome returns no
        // object and leaves the code unset.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);

        String url = getApiHost() + "/core/delete_moment";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1132);
        builder.putParam("task_id", info.getUserId());
        builder.putParam("author_id", info.getUserId());
        builder.putParam("thread_id", info.getMomentId());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("deleteMoment result response : " + data);
                try {
                    int status = data.getInt("code");
                    if (status == 0) {
                        result.setSuccess(true);
                        result.setObject(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("deleteMoment parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("deleteMoment failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 发送评论
     */
    public static void sendComment(MomentInfo info, CompletionCallback<MomentInfo> callback) {
        // info is both the request and the result object, so the callback always gets it back
        // after it has been updated. On success its id and commit time are replaced by the
        // server's and its state is set to 0.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);
        result.setObject(info);

        String url = getApiHost() + "/comment/send_comment";
        HttpBuilder builder = new HttpBuilder(url);
        UserCard card = UserCardManager.getMasterCard();
        builder.putParam("op_type", 1134);
        builder.putParam("task_id", info.getUserId());
        builder.putParam("user_name", card.getUserName());
        builder.putParam("gender", card.getGenderType());
        builder.putParam("author_id", info.getAuthorId());
        builder.putParam("author_name", info.getAuthorName());
        builder.putParam("root_thread_id", info.getRootMomentId());
        builder.putParam("content", info.getContent());
        MomentShare shareInfo = info.getShareInfo();
        // uplink_thread_id is always sent. When a share link exists, the same key is put again
        // together with uplink_user_id and uplink_user_name.
        builder.putParam("uplink_thread_id", shareInfo.getShareTitle());
        if (shareInfo.getShareLink() != null) {
            builder.putParam("uplink_thread_id", shareInfo.getShareTitle());
            builder.putParam("uplink_user_id", shareInfo.getShareType());
            builder.putParam("uplink_user_name", shareInfo.getShareLink());
        }
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("sendComment result response : " + data);
                try {
                    int status = data.getInt("code");
                    result.setCode(status);
                    if (status == 0) {
                        result.setSuccess(true);
                        info.setMomentId(data.getString("thread_id"));
                        if (data.has("commit_dt")) {
                            info.setCommitTime(parseTimestamp(data.getString("commit_dt")));
                        }
                        info.setState(0);
                    } else {
                        // On a non-zero code, limit_duration (0 when missing) goes into the result
                        // index and the comment's state becomes -1.
                        result.setIndex(data.optInt("limit_duration", 0));
                        info.setState(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    MomentManager.logMoment("sendComment parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("sendComment failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * Rebuilds the paged comment list and the reply preview without authors that FriendManager
     * flags. Each list is replaced only when non-empty, and the same instance (or null) is
     * returned. For example, replies [A, B] with B flagged become [A].
     */
    public static MomentInfo filterBlockedReplies(MomentInfo info) {
        List<MomentInfo> moments = new ArrayList<>();
        List<MomentInfo> replies = new ArrayList<>();
        if (info != null && info.getMomentList() != null && info.getMomentList().getMoments() != null && info.getMomentList().getMoments().size() > 0) {
            for (MomentInfo moment : info.getMomentList().getMoments()) {
                if (FriendManager.isSpecialFriend(moment.getUserId())) {
                    continue;
                }
                moments.add(moment);
            }
            info.getMomentList().setMoments(moments);
        }

        if (info != null && info.getReplies() != null && info.getReplies().size() > 0) {
            for (MomentInfo moment : info.getReplies()) {
                if (FriendManager.isSpecialFriend(moment.getUserId())) {
                    continue;
                }
                replies.add(moment);
            }
            info.setReplies(replies);
        }

        return info;
    }

    /**
     * 发送动态
     */
    public static void sendMoment(MomentInfo info, int osType, CompletionCallback<MomentInfo> callback) {
        // The type is saved here so that the local value 2147483645 or 2147483646 can be restored
        // after the reply, because the request itself sends 1.
        final int oriType = info.getType();
        // 本地用的转发/无附件类型，发送时按类型 1 提交
        if (info.getType() == 2147483645 || info.getType() == 2147483646) {
            info.setType(1);
        }

        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setObject(info);
        // The code starts at -1, and a network failure leaves it there.
        result.setCode(-1);

        String url = getApiHost() + "/core/send_moment";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1131);
        builder.putParam("task_id", info.getUserId());
        builder.putParam("type", info.getType());
        builder.putParam("power_type", info.getPowerType());
        builder.putParam("content", info.getContent());

        builder.putParam("from", osType);
        builder.putParam("format_desc", info.getFormatDesc());
        builder.putParam("ext_content", info.getRemark());

        MomentStats statsInfo = info.getStatsInfo();
        UserCard card = UserCardManager.getMasterCard();
        builder.putParam("user_name", card.getUserName());
        builder.putParam("gender", card.getGenderType());
        // The stats fields go out under the keys parseMoment reads them from, except label, which
        // is sent as "addr", and replyCount, which is sent as "charm".
        builder.putParam("birthday", statsInfo.getLikeCount());
        builder.putParam("addr", statsInfo.getLabel());
        builder.putParam("thread_label", statsInfo.getIcon());
        builder.putParam("is_liang", statsInfo.getCollectCount());
        builder.putParam("wealth_value", statsInfo.getTimestamp());
        builder.putParam("charm", statsInfo.getReplyCount());
        builder.putParam("grade", statsInfo.getShareCount());

        try {
            JSONArray usersInfo = new JSONArray();
            for (MomentUser user : info.getUserTagInfo().getUsers()) {
                JSONObject object = new JSONObject();
                object.put("user_id", user.getUserId());
                object.put("user_name", user.getUserName());
                usersInfo.put(object);
            }
            // Tagged users are sent as a JSON array of {user_id, user_name}. A JSONException
            // leaves the key unset, and the request is still sent.
            builder.putParam("thread_a_info", usersInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Latitude and longitude are added only when LocationCenter has a location.
        LocationInfo locationInfo = LocationCenter.getInstance().getLocation2();
        if (locationInfo != null) {
            builder.putParam("latitude", locationInfo.getLatitude());
            builder.putParam("longitude", locationInfo.getLongitude());
        }

        MomentQuote quoteInfo = info.getQuoteInfo();
        builder.putParam("forward_thread_id", quoteInfo.getQuoteContent());
        builder.putParam("forward_user_id", quoteInfo.getQuoteState());

        AttachList list = info.getAttachments();
        // attach_num comes from getCount, while the array below is built from getAttachList of the
        // same AttachList.
        builder.putParam("attach_num", list.getCount());

        try {
            JSONArray attachArray = new JSONArray();
            for (AttachInfo attach : list.getAttachList()) {
                JSONObject object = new JSONObject();
                object.put("attach_type", attach.getAttachType());
                object.put("attach_idx", attach.getAttachIdx());
                object.put("attach_name", attach.getAttachName());
                object.put("attach_size", attach.getAttachSize());
                object.put("assist", attach.getAssistant());
                attachArray.put(object);
            }
            builder.putParam("attach", attachArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 权限类型 3、4 需要附带指定用户列表
        if (info.getPowerType() == 3 || info.getPowerType() == 4) {
            List<Integer> ids = info.getTagIds();
            if (ids != null && !ids.isEmpty()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < ids.size(); i++) {
                    array.put(ids.get(i).intValue());
                }
                // The selected user ids go out as JSON text through addFormField, for example
                // "[3,7]". This happens only for power types 3 and 4 with a non-empty id list.
                builder.addFormField("user_ids", array.toString());
            }
        }

        if (info.getPosition() != -1) {
            // A position of -1 means no file source, and the key is then left out.
            builder.putParam("file_source", info.getPosition());
        }

        // This is the only call here sent as a POST. The trailing true is passed through to
        // postAsync.
        builder.postAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("send moment result. response : " + data);
                try {
                    int status = data.getInt("code");
                    result.setCode(status);
                    if (status == 0) {
                        JSONArray array = data.optJSONArray("follow_topics");
                        if (array != null) {
                            // A single non-empty topic name gives a formatted toast that includes
                            // the name. More than one topic gives a generic toast, and an empty
                            // array gives none.
                            if (array.length() == 1) {
                                Object object = array.opt(0);
                                if (object != null && object instanceof String && ((String) object).length() > 0) {
                                    ToastUtil.showToast(String.format(AppContext.getString3(R.string.vst_string_send_moment_follow_one_topic), object));
                                }
                            } else if (array.length() > 1) {
                                ToastUtil.showToastRes(R.string.vst_string_send_moment_follow_many_topic);
                            }
                        }
                        String realMomentId = data.getString("thread_id");
                        // The local database row for a failed or pending send (state -1 or -4) is
                        // deleted using the old local id. That is why this runs before setMomentId
                        // replaces the id.
                        if (info.getState() == -1
                                || info.getState() == -4) {
                            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).deleteMoment(info.getUserId(), info.getMomentId());
                        }
                        info.setMomentId(realMomentId);
                        long realCommitTime = parseTimestamp(data.getString("commit_dt"));
                        info.setCommitTime(realCommitTime);
                        info.setState(0);
                        info.setType(oriType);
                        // Every attachment is rewritten with the server id and commit time, so URL
                        // builders such as getImageUrl and getAudioUrl point at the stored files.
                        for (AttachInfo attach : info.getAttachments().getAttachList()) {
                            attach.setMomentId(realMomentId);
                            attach.setCommitTime(realCommitTime);
                        }
                        result.setSuccess(true);
                        // A message is posted only after the moment and its attachments are fully
                        // updated.
                        MessageProxy.sendMessage(40030074);
                    } else {
                        Log2.error( "send moment result. response : " + data);
                        info.setType(oriType);
                        // On a non-zero code the local type is restored, the state becomes -1, and
                        // limit_duration goes into the result index.
                        info.setState(-1);
                        result.setIndex(data.optInt("limit_duration"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log2.error( "sendMoment parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                // On network failure the local type is restored and the state becomes -1, while
                // the code stays -1.
                Log2.error( "send moment by Http.getAsync failure：" + "momentInfo: " + info.toString());
                info.setType(oriType);
                info.setState(-1);
                callback.onCompleted(result);
            }
        }, true);
    }

    /**
     * 关注用户
     */
    public static void followUser(int followUserId, String attentionFrom) {
        // The single user id is sent as a one-element list, and attentionFrom is sent as "model".
        // Outcomes are shown as toasts, and nothing is returned to the caller.
        String url = ServerConfig.getApiHost() + "/core/set_subscribe_user";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("list", new JSONArray().put(followUserId));
        builder.putParam("model", attentionFrom);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                Log2.info("followWithUserId", data.toString());

                int code = data.optInt("code", -1);
                if (code == 0) {
                    ToastUtil.showToastRes(R.string.vst_string_new_my_focus_success_tips);
                    // On success the BlacklistManager task queue is reset, the id is added to the
                    // getBlockedIds set, and a message carrying the id and 1 is posted.
                    BlacklistManager.getTaskQueue().reset();
                    BlacklistManager.getBlockedIds().add(followUserId);
                    MessageProxy.sendMessage(40030035, followUserId, 1);
                } else if (code == 1020043) {
                    ToastUtil.showToastRes(R.string.vst_string_my_focus_count_max_tips);
                } else {
                    if (code != 1020044) {
                        ToastUtil.showToastRes(R.string.my_focus_fail_tips);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showToastRes(R.string.my_focus_fail_tips);
            }
        });
    }

    /**
     * 设置动态的权限信息
     */
    public static void setMomentPrivacy(int state, MomentInfo momentInfo, CompletionCallback<Integer> callback) {
        final HttpResult<Integer> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);

        String url = getApiHost() + "/core/set_privacy";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("moment_id", momentInfo.getMomentId());
        builder.putParam("set_privacy", state);
        builder.putParam("power_type", momentInfo.getPowerType());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                // optInt defaults to 0, so a reply without "code" counts as success with
                // power_type 0.
                int status = data.optInt("code");
                result.setCode(status);
                if (status == 0) {
                    result.setObject(data.optInt("power_type"));
                    result.setSuccess(true);
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取评论列表
     */
    public static void getCommentList(MomentInfo info, List<MomentInfo> momentList, CompletionCallback<MomentInfo> callback) {
        // Loads the next comment page into info's MomentList, using its stored cursor. A cursor of
        // "0" means the first page and clears the stored comments first.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setObject(info);

        String url = getApiHost() + "/comment/comment_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1130);
        builder.putParam("task_id", info.getUserId());
        builder.putParam("author_id", info.getUserId());
        builder.putParam("thread_id", info.getMomentId());
        builder.putParam("symbol", info.getMomentList().getCursor());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> commentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("comment_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Comments here are parsed with parseMoment, not parseComment, so
                                // each one carries its own likes, attachments and replies.
                                MomentInfo moment = parseMoment(array.getJSONObject(i));
                                if (moment != null) {
                                    if (FriendManager.isSpecialFriend(moment.getUserId())) {
                                        continue;
                                    }
                                    moment = filterBlockedReplies(moment);
                                    commentInfos.add(moment);
                                }
                            }
                        }
                        MomentList commentList = info.getMomentList();
                        if ("0".equals(commentList.getCursor())) {
                            commentList.getMoments().clear();
                        }
                        // 从传入的列表中移除本次已返回的评论
                        Iterator<MomentInfo> iterator = momentList.iterator();
                        while (iterator.hasNext()) {
                            MomentInfo item = iterator.next();
                            // Matching uses contains, which relies on MomentInfo.equals. Items are
                            // removed from the caller's momentList, not from the stored comments.
                            if (commentInfos.contains(item)) {
                                iterator.remove();
                            }
                        }

                        // The new page is appended, then the cursor and the hasMore flag (true
                        // when finish is 0) come from the reply.
                        commentList.getMoments().addAll(commentInfos);
                        String cursor = data.getString("symbol");
                        commentList.setCursor(cursor);
                        boolean finish = data.getInt("finish") == 0;
                        commentList.setHasMore(finish);
                        MomentManager.logMoment("moment comment data finish : " + finish + "  symbol : " + cursor);
                        result.setEnd(finish);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getCommentList parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getCommentList failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 设置关注的用户
     */
    public static void setSubscribeUsers(List<RecommendUser> users, int from) {
        // A null or empty list returns before any request is built.
        if (users == null || users.size() == 0) {
            return;
        }
        String url = ServerConfig.getApiHost() + "/core/set_subscribe_user";
        final HttpResult<Boolean> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", MasterManager.getMasterId());
        JSONArray array = new JSONArray();
        for (RecommendUser user : users) {
            // Ids are sent as strings, so 42 goes out as "42".
            array.put("" + user.getUserId());
        }
        builder.putParam("list", array);
        builder.putParam("model", from);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("setSubscribeUserThread result response : " + data);
                    int code = Integer.valueOf(data.getString("code"));
                    result.setCode(code);
                    if (code == 0) {
                        result.setSuccess(true);
                        // The result only reaches other code through this message on success.
                        // Failures are just logged, and no callback exists.
                        MessageProxy.sendMessage(40200041, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    MomentManager.logMoment("setSubscribeUserThread parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("setSubscribeUserThread failure");
                result.setSuccess(false);
            }
        });
    }

    /**
     * 获取指定页码的评论
     */
    public static void getCommentPage(int userId, String momentId, String symbol, CompletionCallback<MomentList> callback) {
        // Unlike getCommentList, this builds a new MomentList and leaves any stored one alone. On
        // a non-zero code, a parse error or a network failure the callback gets null, so callers
        // must check for it.
        final HttpResult<MomentList> result = new HttpResult<>(false);

        String url = getApiHost() + "/comment/comment_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1130);
        builder.putParam("task_id", userId);
        builder.putParam("author_id", userId);
        builder.putParam("thread_id", momentId);
        builder.putParam("symbol", symbol);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> commentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("comment_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo info = parseMoment(array.getJSONObject(i));
                                if (info != null) {
                                    if (FriendManager.isSpecialFriend(info.getUserId())) {
                                        continue;
                                    }
                                    info = filterBlockedReplies(info);
                                    commentInfos.add(info);
                                }
                            }
                        }
                        MomentList momentList = new MomentList();
                        String cursor = data.getString("symbol");
                        // The reply's symbol is kept as the cursor for the next call, and hasMore
                        // is true when finish is 0.
                        momentList.setCursor(cursor);
                        boolean finish = data.getInt("finish") == 0;
                        momentList.setHasMore(finish);
                        momentList.setMoments(commentInfos);
                        result.setObject(momentList);
                        result.setEnd(finish);
                        result.setSuccess(true);
                        callback.onCompleted(result);
                    } else {
                        callback.onCompleted(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getCommentList parse response JSONObject data error");
                    callback.onCompleted(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getCommentList failure");
                callback.onCompleted(null);
            }
        });
    }

    /**
     * 分享动态
     */
    public static void incrementShareCount(MomentInfo info, CompletionCallback<MomentInfo> callback) {
        // Reports one share of a moment along with the master user's name and gender. Only success
        // and the code are returned, and no object is set.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);
        String url = getApiHost() + "/share/incr_share_num";
        HttpBuilder builder = new HttpBuilder(url);
        UserCard card = UserCardManager.getMasterCard();
        builder.putParam("op_type", 1144);
        builder.putParam("task_id", info.getUserId());
        builder.putParam("user_name", card.getUserName());
        builder.putParam("gender", card.getGenderType());
        builder.putParam("author_id", info.getUserId());
        builder.putParam("author_name", info.getUserName());
        builder.putParam("thread_id", info.getMomentId());

        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("share result response : " + data);
                    int status = data.getInt("code");
                    if (status == 0) {
                        result.setSuccess(true);
                    }
                    result.setCode(status);
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("share parse response JSONObject data error" + e.toString());
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("share failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 将String类型的时间戳转成long类型
     */
    private static long parseTimestamp(String value) {
        // An empty or null string gives 0, and "1600" gives 1600L. Non-numeric text throws
        // NumberFormatException, which each caller's catch turns into a dropped entry.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        return Long.valueOf(value);
    }

    /**
     * Sends is_top as 1 or 0. The callback is optional, and its result object is the raw code,
     * with -1 when "code" is missing. On network failure the object stays unset.
     */
    public static void setTopMoment(@NonNull String momentId, boolean top, @Nullable CompletionCallback<Integer> callback) {
        String url = ServerConfig.getApiHost() + "/core/set_top";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("thread_id", momentId);
        builder.putParam("is_top", top ? 1 : 0);

        final HttpResult<Integer> result = new HttpResult<>(false);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                // optInt with a default of -1 means a reply without "code" is treated as a failure
                // here.
                int code = data.optInt("code", -1);
                if (code == 0) {
                    result.setSuccess(true);
                }
                result.setObject(code);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 上传附件
     */
    public static void uploadAttachments(String curUploadThreadId, int type, List<AttachInfo> attachs, BoolCallback callback) {
        // One FileUploadTask is built per attachment, all with the same type, and the whole batch
        // reports a single success or failure.
        List<UploadTask> uploadTasks = new ArrayList<>();
        for (int i = 0; i < attachs.size(); i++) {
            uploadTasks.add(new FileUploadTask(attachs.get(i), type));
        }

        if (uploadTasks.size() > 0) {
            BatchUploader<UploadTask> uploader = new BatchUploader<>();
            uploader.setListener(new BatchCallback() {
                @Override
                public <T> void onItemResult(String requestId, T result) {
                }

                @Override
                public void onSuccess() {
                    // Success and failure come once for the batch, and the per-item results above
                    // are ignored.
                    callback.onResult(true);
                }

                @Override
                public void onFailure() {
                    Log2.error("uploadAttachs failed momentType = " + type);
                    callback.onResult(false);
                }

                @Override
                public void onItemProgress(String identifier, int progress) {
                    // Progress is forwarded only while the current upload task's getFilePath()
                    // equals curUploadThreadId. Progress from a batch whose task has since been
                    // replaced is dropped. A null at any of these steps also drops the update
                    // silently.
                    if (MomentManager.getUploadTask() == null) {
                        return;
                    }
                    if (curUploadThreadId == null) {
                        return;
                    }

                    if (MomentManager.getUploadTask().getFilePath() == null) {
                        return;
                    }

                    if (!MomentManager.getUploadTask().getFilePath().equals(curUploadThreadId)) {
                        return;
                    }

                    // The progress value is stored through setMaxCount, then an empty message is
                    // posted so listeners can reread it from the upload task.
                    MomentManager.getUploadTask().setMaxCount(progress);
                    MessageProxy.sendEmptyMessage(40200049);
                }
            });
            uploader.upload(uploadTasks);
        } else {
            // With no attachments, failure is reported through Dispatcher.runOnCommonThread rather
            // than directly inside this call.
            Dispatcher.runOnCommonThread(() -> notifyUploadFailed(callback));
        }
    }

    public static void recordThreadAction(int type) {
        // Fire-and-forget trace call: both the reply and any failure are ignored.
        String url = ServerConfig.getTraceHost() + "/trace/thread_record";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.putParam("action_type", type);

        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
            }

            @Override
            public void onFailure(Exception e) {
             }
        });
    }

    public static String getGifUrl(AttachInfo info) {
        // Builds mediaHost + "/gifimage/1/<commitTime>/<momentId>/<attachName>". getImageUrl
        // routes type-8 attachments here.
        return String.format(Locale.ENGLISH, ServerConfig.getMediaHost() + "/gifimage/1/%s/%s/%s", info.getCommitTime(), info.getMomentId(), info.getAttachName());
    }

    public static void getFamilyTimeline(long commitTime, CompletionCallback<List<MomentInfo>> callback) {
        // Same paging and filtering as getNearbyMomentList for the family timeline, with only
        // commit_dt sent.
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);
        result.setRefresh(commitTime == 0);

        String url = getApiHost() + "/timeline/family_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("commit_dt", commitTime);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getRecommendTimeline response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo != null) {
                                    if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                        continue;
                                    }
                                    momentInfo = filterBlockedReplies(momentInfo);
                                    momentInfos.add(momentInfo);
                                }
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getRecommendTimeline parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRecommendTimeline failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 动态添加访客量
     */
    public static void addMomentViewer(MomentInfo info, CompletionCallback<MomentInfo> callback) {
        // Records the master user as a viewer of the moment. On code 0 the same MomentInfo comes
        // back, and the code is copied into the result.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setCode(Integer.MAX_VALUE);
        String url = getApiHost() + "/visitor/add_visitor";
        HttpBuilder builder = new HttpBuilder(url);
        UserCard card = UserCardManager.getMasterCard();
        builder.putParam("op_type", 1211);
        builder.putParam("task_id", info.getUserId());
        builder.putParam("user_name", card.getUserName());
        builder.putParam("gender", card.getGenderType());
        builder.putParam("author_id", info.getUserId());
        builder.putParam("author_name", info.getUserName());
        builder.putParam("thread_id", info.getMomentId());

        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("viewMoment result response : " + data);
                    int status = data.getInt("code");
                    if (status == 0) {
                        result.setSuccess(true);
                        result.setObject(info);
                    }
                    result.setCode(status);
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("viewMoment parse response JSONObject data error" + e.toString());
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("viewMoment failure");
                callback.onCompleted(result);
            }
        });
    }


    /**
     * 获取话题广场-已关注列表
     */
    public static void getFollowTopicTimeline(String order, int type, final CompletionCallback<List<MomentInfo>> callback) {
        // A null order becomes an empty string. An empty string also triggers clearPending below,
        // so both mean a first-page load.
        String topic = order != null ? order : "";
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);

        String url = getApiHost() + "/topic_timeline/follow_topic_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("symbol", topic);
        builder.putParam("user_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getRecommendTimeline response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        if (TextUtils.isEmpty(topic)) {
                            // On a first page, the repository's pending state is cleared before
                            // any moment is checked.
                            MomentRewardRepository.INSTANCE.clearPending();
                        }
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo == null) {
                                    continue;
                                }
                                // A moment is skipped when tryMarkPending returns true. No
                                // special-friend check or reply filtering is applied in this feed.
                                if (MomentRewardRepository.INSTANCE.tryMarkPending(momentInfo.getMomentId())) {
                                    continue;
                                }
                                momentInfos.add(momentInfo);
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(momentInfos);
                        // The next cursor is returned as extra data only when the reply has a
                        // symbol.
                        if (data.has("symbol")) {
                            result.setExtraData(data.optString("symbol"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getRecommendTimeline parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRecommendTimeline failure");
                callback.onCompleted(result);
            }
        });
    }


    /**
     * 获取有关注的人的动态列表
     */
    public static void getConcernedTimeline(long commitTime, CompletionCallback<List<MomentInfo>> callback) {
        // Same paging and filtering as getNearbyMomentList for followed users' moments. Errors are
        // logged through Log2.error.
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);
        result.setRefresh(commitTime == 0);

        String url = getApiHost() + "/timeline/concerned_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1224);
        builder.putParam("commit_dt", commitTime);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getMomentList response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo != null) {
                                    if (FriendManager.isSpecialFriend(momentInfo.getUserId())) {
                                        continue;
                                    }
                                    momentInfo = filterBlockedReplies(momentInfo);
                                    momentInfos.add(momentInfo);
                                }
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log2.error("onFailure:" + e.toString());
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                Log2.error("onFailure:" + e.toString());
                callback.onCompleted(result);
            }
        });
    }


    /**
     * 获取话题详情
     */
    public static void getHotTopicDetail(String order, String type, final CompletionCallback<List<Object>> callback) {
        // order is sent as theme_title and type as symbol. theme_info, thread_info, symbol and
        // finish are all required, so missing any of them fails the whole reply.
        final HttpResult<List<Object>> result = new HttpResult<>(false);

        final String url = getApiHost() + "/timeline/topic_hot_timeline";
        final HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("c_type", 1);
        builder.putParam("task_id", 1);
        builder.putParam("symbol", type);
        builder.putParam("theme_title", order);
        builder.putParam("ver", VersionUtils.getServerVersion());
        builder.putParam("user_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("getHotTopicDetail response=" + data.toString());
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<Object> tempList = new ArrayList<>();
                        List<MomentInfo> momentInfoList = new ArrayList<>();
                        JSONObject object = data.getJSONObject("theme_info");
                        JSONArray momentArray = data.getJSONArray("thread_info");
                        String sortType = data.getString("symbol");
                        // A malformed theme_info gives a null TopicInfo, which is still placed in
                        // the result list below.
                        TopicInfo topicInfo = parseTopicWithUrl(object);
                        if (momentArray != null) {
                            for (int i = 0; i < momentArray.length(); i++) {
                                MomentInfo momentInfo = parseMoment(momentArray.getJSONObject(i));
                                if (momentInfo != null) {
                                    momentInfoList.add(momentInfo);
                                }
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        // The result list always has three entries in this order, read by
                        // position: the sort symbol string, the moment list, and the TopicInfo.
                        tempList.add(sortType);
                        tempList.add(momentInfoList);
                        tempList.add(topicInfo);
                        result.setObject(tempList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getHotTopicDetail parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getHotTopicDetail failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取指定时间戳内的其他所有人的动态
     */
    public static void getLastTimeline(long commitTime, int gender, int age, String addr, CompletionCallback<List<MomentInfo>> callback) {
        // Same request shape as getPublicTimeline, but no special-friend check or reply filtering
        // is applied to these moments.
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);
        result.setRefresh(commitTime == 0);

        String url = getApiHost() + "/timeline/last_timeline";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 0);
        builder.putParam("commit_dt", commitTime);
        builder.putParam("type", gender);
        builder.putParam("addr", addr);
        builder.putParam("gender", age);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                MomentManager.logMoment("getLastTimeline response : " + data);
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> momentInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo != null) {
                                    momentInfos.add(momentInfo);
                                }
                            }
                        }
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setObject(momentInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getLastTimeline parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getLastTimeline failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取热门动态列表
     */
    public static void getHotTimeline(String token, int isList, final CompletionCallback<List<MomentInfo>> callback) {
        // token is the symbol cursor and isList is passed through as is_list. The master user id
        // is sent as author_id.
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);

        final String url = getApiHost() + "/timeline/hot_timeline";
        final HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1230);
        builder.putParam("task_id", 1);
        builder.putParam("symbol", token);
        builder.putParam("is_list", isList);
        builder.putParam("author_id", MasterManager.getMasterId());
        builder.putParam("type", 0);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    MomentManager.logMoment("getLatestImageMoments result response : " + data);
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> list = new ArrayList<>();
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo info = parseMoment(array.getJSONObject(i));
                                if (info != null) {
                                    if (FriendManager.isSpecialFriend(info.getUserId())) {
                                        continue;
                                    }
                                    info = filterBlockedReplies(info);
                                    list.add(info);
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setObject(list);
                        // symbol and finish are optional. Without finish, the end flag keeps the
                        // value it was built with.
                        if (data.has("symbol")) {
                            result.setExtraData(data.optString("symbol"));
                        }
                        if (data.has("finish")) {
                            result.setEnd(data.getInt("finish") == 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getLatestMoments parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getLatestMoments failure");
                callback.onCompleted(result);
            }
        });
    }


    /**
     * 查询用户动态
     */
    public static void getLatestThreeMoments(int order, int type, final CompletionCallback<List<MomentInfo>> callback) {
        // order is sent as both task_id and author_id, and type as show_type. Pinned moments come
        // first, as in getUserMomentList.
        final HttpResult<List<MomentInfo>> result = new HttpResult<>(false);

        final String url = getApiHost() + "/timeline/user_lastest_moments";
        final HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1127);
        builder.putParam("task_id", order);
        builder.putParam("author_id", order);
        builder.putParam("show_type", type);
        builder.putParam("type", 0);
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    Log2.error( "getLatestThreeMoments result response : " + data);
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentInfo> list = new ArrayList<>();
                        JSONArray arrayTop = data.optJSONArray("top_thread_info");
                        if (arrayTop != null) {
                            for (int i = 0; i < arrayTop.length(); i++) {
                                MomentInfo info = parseMoment(arrayTop.getJSONObject(i));
                                if (info != null) {
                                    if (FriendManager.isSpecialFriend(info.getUserId())) {
                                        continue;
                                    }
                                    info = filterBlockedReplies(info);
                                    info.setPinned(true);
                                    list.add(info);
                                }
                            }
                        }
                        JSONArray array = data.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo info = parseMoment(array.getJSONObject(i));
                                // Regular entries whose id is already in the list are skipped, so
                                // a pinned moment is not shown twice.
                                if (info != null && !containsMoment(info, list)) {
                                    if (FriendManager.isSpecialFriend(info.getUserId())) {
                                        continue;
                                    }
                                    info = filterBlockedReplies(info);
                                    list.add(info);
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setObject(list);
                        // On success the code field holds all_count (0 when missing) instead of a
                        // status.
                        result.setCode(data.optInt("all_count"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log2.logException(e, "moment", true);
                    Log2.error( "getLatestThreeMoments parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                Log2.error( "getLatestThreeMoments failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取点赞用户列表
     */
    public static void getLikerList(MomentInfo info, CompletionCallback<MomentInfo> callback) {
        // Loads the next page of likers into info's MomentLike, using its stored symbol cursor.
        // The MomentInfo is the result object on every outcome.
        final HttpResult<MomentInfo> result = new HttpResult<>(false);
        result.setObject(info);

        String url = getApiHost() + "/like/liker_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1129);
        builder.putParam("task_id", info.getMomentId());
        builder.putParam("author_id", info.getUserId());
        builder.putParam("thread_id", info.getMomentId());
        builder.putParam("symbol", info.getLikeInfo().getSymbol());
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject data, Headers headers) {
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        List<MomentUserInfo> likeInfos = new ArrayList<>();
                        JSONArray array = data.getJSONArray("user_list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentUserInfo like = parseLike(array.getJSONObject(i));
                                if (like != null) {
                                    likeInfos.add(like);
                                }
                            }
                        }
                        MomentLike likeInfo = info.getLikeInfo();
                        // New likers are appended, then the cursor and the finish flag (true when
                        // finish is 0) are updated from the reply.
                        likeInfo.getLikeList().addAll(likeInfos);
                        likeInfo.setSymbol(data.getString("symbol"));
                        likeInfo.setFinish(data.getInt("finish") == 0);
                        result.setEnd(data.getInt("finish") == 0);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getLikeList parse response JSONObject data error");
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getLikeList failure");
                callback.onCompleted(result);
            }
        });
    }

    /**
     * Used only for the empty-attachment case of uploadAttachments, where it reports false.
     */
    private static void notifyUploadFailed(BoolCallback callback) {
        callback.onResult(false);
    }

    private static String getDefaultHost() {
        // Base host used only by updateMomentAuthor, with no path appended.
        return ServerConfig.getBaseHost();
    }

    private static String getApiHost() {
        // Host that most request URLs here are built on, with an endpoint path appended.
        return ServerConfig.getApiHost();
    }
}
