/*
 * Wraps invitation, ranking and master-shop server endpoints as static methods. Each method builds
 * an HttpBuilder request, sends it asynchronously and turns the JSON reply into an HttpResult for
 * a CompletionCallback. When a callback is given, it is called on a network failure, on a non-zero
 * reply code and when a JSONException is caught. The two invite-info methods share
 * buildInviteInfoRequest, so they send identical parameters and differ only in which reply fields
 * they read. getMasterShop also stores each parsed item in GradeCache or StickerInfoCache before
 * returning the list, while reportUserShare sends its report and ignores the outcome.
 */
package app.api;

import app.chat.bubble.ShopItem;
import app.compat2.UuidManager;
import app.config.ServerConfig;
import app.log.Log2;
import app.model8.StickerInfoCache;
import app.ornament.Ornament;
import app.ornament2.BubbleOrnament;
import app.ornament2.OrnamentOption;
import app.ornament2.ServerOrnament;
import app.rank3.LevelInfo;
import app.rank3.LinkInfo;
import app.rank3.RankOrder;
import grade.cache.GradeCache;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请Api
 */
public class InviteApi {

    /**
     * 获取有徒排行榜数据
     */
    public static void getAcceptApprenticeRankList(int rankType, String symbol, final CompletionCallback<List<RankOrder>> callback) {
        // The result starts as a failure, and this one instance is filled and passed on every
        // path, including network failure.
        final HttpResult<List<RankOrder>> result = new HttpResult<>(false);

        String url = ServerConfig.getApiServerUrl() + "/master/income_rank_list";
        HttpBuilder builder = new HttpBuilder(url);
        // The rank request sends the id from MasterManager.getMasterId() as task_id, while the
        // invite-info and share-report requests send a fixed 1.
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.putParam("symbol", symbol);
        builder.putParam("rank_type", rankType);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.error("getAcceptApprenticeRankList response: " + response.toString());
                try {
                    // Success needs a code of exactly 0; a missing code makes getInt throw, which
                    // reaches the catch and reports failure.
                    result.setSuccess(response.getInt("code") == 0);
                    // End is true when finish is 0 or absent and false for any other value; for
                    // example, finish 1 gives false.
                    result.setEnd(response.optInt("finish", 0) == 0);

                    if (result.isSuccess()) {
                        // This local shadows the rankType parameter, so each order is tagged with
                        // the server's rank_type rather than the requested one.
                        int rankType = response.getInt("rank_type");
                        // The count value is discarded; the call's only effect is that a reply
                        // without count throws and is reported as a failure.
                        response.getInt("count");

                        List<RankOrder> orderList = new ArrayList<>();
                        // A missing or non-array list still yields success with an empty list.
                        JSONArray array = response.optJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                RankOrder rankOrder = RankOrder.parse(array.getJSONObject(i));
                                rankOrder.setExtra(rankType);
                                orderList.add(rankOrder);
                            }
                        }

                        // The server's symbol, or an empty string when absent, is handed back
                        // through the extra data alongside the list.
                        String symbol = response.optString("symbol", "");
                        result.setExtraData(symbol);
                        result.setObject(orderList);
                    }
                    if (callback != null) {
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
     * 获取邀请码
     */
    public static void getInvitationCode(int channel, final CompletionCallback<String> callback) {
        // With no callback nothing is sent at all, unlike the rank, horn-list and shop methods,
        // which still send the request.
        if (callback == null) {
            return;
        }
        HttpBuilder builder = buildInviteInfoRequest(channel);
        // The result is built with the default constructor, and success is set only on code 0 with
        // an invit_code. A non-zero code or a JSONException therefore delivers the result in its
        // default state.
        final HttpResult<String> result = new HttpResult<>();
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // Network failure sends a fresh failed result instead of the shared one.
                callback.onCompleted(new HttpResult<>(false));
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        String invitationCode = response.getString("invit_code");
                        if (invitationCode != null) {
                            result.setObject(invitationCode);
                            result.setSuccess(true);
                        }
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取邀请信息
     */
    public static void getInviteShareInfo(int channel, final CompletionCallback<LinkInfo> callback) {
        if (callback == null) {
            return;
        }
        HttpBuilder builder = buildInviteInfoRequest(channel);
        final HttpResult<LinkInfo> result = new HttpResult<>();
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(new HttpResult<>(false));
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Reply keys map onto differently named fields: title takes invit_code,
                        // url takes head_url and iconUrl takes tail_url. Any missing key throws,
                        // and the default result is delivered.
                        LinkInfo link = new LinkInfo();
                        link.title = response.getString("invit_code");
                        link.url = response.getString("head_url");
                        link.iconUrl = response.getString("tail_url");

                        result.setObject(link);
                        result.setSuccess(true);
                    }
                    callback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * Builds the shared invite-info request with op_type 1243 and task_id 1 fixed. The device
     * token comes from UuidManager.getUuid2(), and the channel is sent as share_type.
     */
    private static HttpBuilder buildInviteInfoRequest(int channel) {
        String url = ServerConfig.getApiServerUrl() + "/invite/info";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1243);
        builder.putParam("task_id", 1);
        builder.putParam("device_token", UuidManager.getUuid2());
        builder.putParam("share_type", channel);
        return builder;
    }

    /**
     * 获取邀请用户公告栏
     */
    public static void getInvitationHornList(final CompletionCallback<List<LevelInfo>> callback) {
        // As in the rank list, this single result starts as a failure and is the one delivered on
        // every path.
        final HttpResult<List<LevelInfo>> result = new HttpResult<>(false);

        String url = ServerConfig.getApiServerUrl() + "/master/recom_user_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.error("getInvitationHornList response: " + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);

                    if (result.isSuccess()) {
                        // The count is read only so that a reply lacking it fails through the
                        // catch.
                        response.getInt("count");

                        List<LevelInfo> list = new ArrayList<>();
                        JSONArray array = response.optJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // optInt yields 0 for a missing user_id or reason. The user id is
                                // stored as the LevelInfo level and the reason as its rank, so
                                // callers must read them from those fields.
                                int userId = object.optInt("user_id");
                                int inviteTnt = object.optInt("reason");

                                LevelInfo levelInfo = new LevelInfo();
                                levelInfo.setLevel(userId);
                                levelInfo.setRank(inviteTnt);
                                list.add(levelInfo);
                            }
                        }

                        result.setObject(list);
                    }
                    if (callback != null) {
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
     * 获取商城内容
     */
    public static void getMasterShop(final CompletionCallback<List<Ornament>> callback) {
        final HttpResult<List<Ornament>> result = new HttpResult<>(false);

        String url = ServerConfig.getApiServerUrl() + "/ornament/master_shop";
        HttpBuilder builder = new HttpBuilder(url);
        // The scale parameter is always sent as 2.
        builder.putParam("scale", 2);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("getMasterShop response: " + response.toString());
                try {
                    result.setSuccess(response.getInt("code") == 0);

                    if (result.isSuccess()) {
                        List<Ornament> shops = new ArrayList<>();
                        JSONArray array = response.optJSONArray("list");
                        // The null check sits in the loop condition, so a reply with no list gives
                        // success with an empty list.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            // A bubble_id above 0 chooses the bubble path; 0 or a missing id
                            // chooses the ornament path. For example, bubble_id 5 is parsed by
                            // BubbleApi.parseBubble, and an absent id by
                            // OrnamentApi.parseOrnament.
                            int bubble = object.optInt("bubble_id");

                            if (bubble > 0) {
                                ShopItem bubbleOrnament = BubbleApi.parseBubble(object);

                                // The option takes its id from getAvailable() and its count from
                                // getRank(). It is appended before GradeCache.saveLevel, so the
                                // saved item already carries it.
                                OrnamentOption option = new OrnamentOption();
                                option.setOptionId(bubbleOrnament.getAvailable());
                                option.setCount(bubbleOrnament.getRank());
                                bubbleOrnament.getOptions().add(option);
                                GradeCache.saveLevel(bubbleOrnament);

                                // The parsed bubble is wrapped in a BubbleOrnament so it can sit
                                // in the same Ornament list as sticker items.
                                shops.add(new BubbleOrnament(bubbleOrnament));

                            } else {
                                ServerOrnament ornament = OrnamentApi.parseOrnament(object);
                                OrnamentOption option = new OrnamentOption();
                                // The ornament id serves as the option id.
                                // The ornament is cached only after its option is added.
                                option.setOptionId(ornament.getOrnamentId());
                                // The count is copied from the parsed ornament, so the option
                                // mirrors the item's own count.
                                option.setCount(ornament.getCount());
                                ornament.getOptions().add(option);
                                StickerInfoCache.saveInfo(ornament);
                                shops.add(ornament);
                            }
                        }
                        // The list keeps the server's order, with bubble and ornament entries
                        // interleaved as they arrived.
                        result.setObject(shops);
                    }
                    if (callback != null) {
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
     * 上报分享邀请码信息
     */
    public static void reportUserShare(int shareType, int entry, int channel, String picId, String posId) {
        // Unlike the other requests, this path is appended to the web server URL rather than the
        // API server URL.
        String url = ServerConfig.getWebServerUrl() + "service/second/insert_user_share_info.php";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.putParam("share_type", shareType);
        builder.putParam("share_entry", entry);
        builder.putParam("share_channel", channel);
        builder.putParam("pic_id", picId);
        builder.putParam("pos_id", posId);
        // No callback is passed in, so callers get no result, and a network failure is silently
        // ignored.
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // The code is read and discarded; the reply has no effect on the app.
                    response.optInt("code", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
