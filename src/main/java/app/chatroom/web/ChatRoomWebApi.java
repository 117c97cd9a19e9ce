/*
 * Fetches chat room data from the server over HTTP and delivers each outcome to a
 * CompletionCallback as an HttpResult. The data covers nearby rooms, lottery broadcast and draw
 * records, lottery rule text and per-room transfer animation configs, and the class can also
 * download an animation file. The room list goes out as plain query parameters through
 * HttpBuilder. Each of the other requests encodes the shared common parameters, plus any extras,
 * into one URL-encoded "json" query value before calling Http.getAsync. The JSON replies are
 * parsed either by hand (room entries through parseRoomInfo) or by Gson into model types.
 */
package app.chatroom.web;

import app.api.CommonWebApi;
import app.api.HttpBuilder;
import app.api.HttpResult;
import app.api.CompletionCallback;
import app.common.FilePaths;
import app.config.ServerConfig;
import app.log.Log2;
import app.model.LuckyDrawNotice;
import app.model.RoomInfo;
import app.topic.RoomTopicLabel;
import app.room.list.RoomsListManager;
import app.room.list2.RoomListBase.RoomFilter;
import app.room.list2.RoomListBase.RoomListPage;
import app.settings.CacheSettings;
import app.size.JsonUtils;

import api.sync.GsonHolder;

import chatroom.core.model.TransferAnimationResult;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import download.Downloader;
import download.DownloadListenerAdapter;
import download.DownloadTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers for chat room HTTP endpoints. Each one reports back through CompletionCallback with
 * an HttpResult, and success is only set when the server answers with code 0.
 */
public class ChatRoomWebApi {
    /**
     * Used as the numeric path segment in getSvgaUrl, so a name "a.svga" becomes resourceUrl +
     * "/room_transfer_animation/1/a.svga".
     */
    private static final int PAGE_NORMAL = 1;
    /**
     * Log tag used only by getTransferAnimationConfig.
     */
    private static final String TAG = "ChatRoomWebAPI";

    // 获取附近房间列表
    public static void getNearRooms(RoomFilter roomFilter, int latitude, CompletionCallback<RoomListPage> callback) {
        // With no callback the request is never sent, because nothing could receive the result.
        if(callback == null) return;

        new HttpResult<RoomListPage>(false);
        String url = ServerConfig.getServerUrl() + "/room/near_list";

        // Longitude, latitude and current order are all read from the RoomFilter fields.
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("longitude", roomFilter.longitude);
        builder.putParam("latitude", roomFilter.latitude);
        builder.putParam("curr_order", roomFilter.curOrder);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                RoomsListManager.logRoomInfo("room list res:" + response.toString());
                try {
                    // getInt throws JSONException when "code" is absent, and the catch below turns
                    // that into an unsuccessful result.
                    if (response.getInt("code") == 0) {
                        List<RoomInfo> list = new ArrayList<>();
                        // getJSONArray throws when "list" is missing, so a success reply without a
                        // list also ends in the catch as a failure.
                        JSONArray array = response.getJSONArray("list");
                        if (null != array) {
                            for (int i = 0; i < array.length(); i++) {
                                RoomInfo roomInfo = parseRoomInfo(array.getJSONObject(i));
                                if (null != roomInfo) {
                                    // Entries that failed to parse come back null and are skipped.
                                    // A room is kept only if it has online users or is flagged
                                    // random, so curr_users 0 on an ordinary id drops the entry.
                                    if (roomInfo.getOnlineNum() > 0 || roomInfo.isRandomRoom()) {
                                        list.add(roomInfo);
                                    }
                                }
                            }
                        }
                        List<RoomInfo> rollList = new ArrayList<>();
                        // "roll_list" is optional; when it is absent, extraRooms is an empty list
                        // rather than null.
                        if (response.has("roll_list")) {
                            JSONArray array2 = response.getJSONArray("roll_list");
                            if (null != array2) {
                                for (int i = 0; i < array2.length(); i++) {
                                    RoomInfo roomInfo = parseRoomInfo(array2.getJSONObject(i));
                                    if (null != roomInfo) {
                                        // Unlike the main list, the random-room flag does not
                                        // exempt an entry here, so only rooms with users are kept.
                                        if (roomInfo.getOnlineNum() > 0) {
                                            rollList.add(roomInfo);
                                        }
                                    }
                                }
                            }
                        }

                        RoomListPage total = new RoomListPage();
                        total.rooms = list;
                        total.extraRooms = rollList;
                        // optInt yields 0 for missing keys, so absent counts leave totalCount and
                        // pageSize at 0.
                        total.totalCount = response.optInt("room_num");
                        total.pageSize = response.optInt("player_num");

                        HttpResult<RoomListPage> result = new HttpResult<>(true);
                        result.setObject(total);
                        // The end flag is true when "finish" equals 0. For example, finish 1 gives
                        // end false, and a missing key gives end true.
                        result.setEnd(response.optInt("finish") == 0);
                        callback.onCompleted(result);
                    } else {
                        callback.onCompleted(new HttpResult<RoomListPage>(false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCompleted(new HttpResult<RoomListPage>(false));
                }
            }

            @Override
            public void onFailure(Exception e) {
                RoomsListManager.logRoomInfo("getShakeRecommendRoom error");
                callback.onCompleted(new HttpResult<RoomListPage>(false));
            }
        });
    }

    // 获取中奖滚动消息，抽奖结果
    public static void getBroadcastRecords(CompletionCallback<List<LuckyDrawNotice>> callback) {
        // One result object is shared by the URL-building failure path and both async callbacks.
        // It starts unsuccessful, so early exits need no extra setup.
        final HttpResult<List<LuckyDrawNotice>> result = new HttpResult<>(false);
        String url = ServerConfig.getServerUrl() + "/lottery_draw/broadcast_record_details?json=";
        try {
            JSONObject jsonObject = CommonWebApi.getCommonParams();
            // The whole common-parameter object is serialized and URL-encoded as the value of the
            // "json" query parameter.
            url += URLEncoder.encode(jsonObject.toString(), "UTF-8");
            Log2.error("LuckyDraw", url);
        } catch (Exception e) {
            // If the parameters cannot be built or encoded, the callback gets the unsuccessful
            // result synchronously and no request is made.
            e.printStackTrace();
            if (callback != null) {
                callback.onCompleted(result);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // optInt returns 0 when "code" is missing, so a reply without that key takes the
                // success branch.
                if (response.optInt("code") == 0) {
                    // The TypeToken keeps the generic element type, so Gson builds LuckyDrawNotice
                    // objects rather than untyped maps.
                    List<LuckyDrawNotice> list = GsonHolder.instance.getGson().fromJson(response.optJSONArray("list").toString(), new TypeToken<List<LuckyDrawNotice>>() {}.getType());
                    result.setObject(list);
                    result.setSuccess(true);
                } else {
                    result.setSuccess(false);
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    // 获取抽奖玩法，规则说明
    public static void getRuleDescription(CompletionCallback<String> callback) {
        final HttpResult<String> result = new HttpResult<>(false);
        // Same json-query URL scheme as the broadcast record request, with no extra fields.
        String url = ServerConfig.getServerUrl() + "/lottery_draw/rule_description?json=";
        try {
            JSONObject jsonObject = CommonWebApi.getCommonParams();
            url += URLEncoder.encode(jsonObject.toString(), "UTF-8");
            Log2.error("LuckyDraw", url);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCompleted(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                if (response.optInt("code") == 0) {
                    result.setSuccess(true);
                    // optString yields an empty string when "rule_desc" is missing, and that empty
                    // text is both returned and cached.
                    String desc = response.optString("rule_desc");
                    result.setObject(desc);
                    // The description is stored in CacheSettings on every successful reply,
                    // overwriting the earlier cached text.
                    CacheSettings.setLotteryDrawRuleDesc(desc);
                } else {
                    result.setSuccess(false);
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    // 获取抽奖结果
    public static void getDrawRecords(int start_offset, CompletionCallback<List<LuckyDrawNotice>> callback) {
        final HttpResult<List<LuckyDrawNotice>> result = new HttpResult<>(false);
        String url = ServerConfig.getServerUrl() + "/lottery_draw/draw_record_details?json=";
        try {
            JSONObject jsonObject = CommonWebApi.getCommonParams();
            // start_offset is added to the common parameters so the server returns the page
            // starting at that offset.
            jsonObject.put("start_offset", start_offset);
            url += URLEncoder.encode(jsonObject.toString(), "UTF-8");
            Log2.error("LuckyDraw", url);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCompleted(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                if (response.optInt("code") == 0) {
                    List<LuckyDrawNotice> list = GsonHolder.instance.getGson().fromJson(response.optJSONArray("list").toString(), new TypeToken<List<LuckyDrawNotice>>() {}.getType());
                    result.setObject(list);
                    // The server's returned offset travels in extraData so the caller can pass it
                    // back as start_offset for the next page.
                    result.setExtraData(response.optInt("start_offset"));
                    // This reply uses the key "finished", unlike the "finish" key in the room
                    // list. The end flag is again true when the value is 0.
                    result.setEnd(response.optInt("finished") == 0);
                    result.setSuccess(true);
                } else {
                    result.setSuccess(false);
                }
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    // 下载专属入场SVGA动画
    public static void downloadSvga(final String url, CompletionCallback<Object> callback) {
        // The local file path and the remote URL are both derived from the same name argument, so
        // one name maps to one cached file.
        final String filePath = FilePaths.getTransferAnimationFilePath(url);
        final String remoteUrl = getSvgaUrl(url);
        // Download completion is reported as a bare success or failure HttpResult with no object
        // attached.
        Downloader.getInstance().downloadAsync(remoteUrl, filePath, new DownloadListenerAdapter() {
            @Override
            public void onSuccess(DownloadTask task) {
                Log2.error("PlaySVGAManager svga download: " + remoteUrl + " filePath: " + filePath + " result: " + "onCompleted");
                if (callback != null) {
                    callback.onCompleted(new HttpResult<Object>(true));
                }
            }

            @Override
            public void onFailure(DownloadTask task) {
                Log2.error("PlaySVGAManager download svga onError " + remoteUrl);
                if (callback != null) {
                    callback.onCompleted(new HttpResult<Object>(false));
                }
            }
        });
    }

    public static String getSvgaUrl(String url) {
        // Locale.ENGLISH keeps the %d page segment in ASCII digits whatever the device locale is.
        return String.format(Locale.ENGLISH, "%1$s/room_transfer_animation/%2$d/%3$s", ServerConfig.getResourceUrl(), PAGE_NORMAL, url);
    }

    // 获取专属入场特效配置
    public static void getTransferAnimationConfig(int roomId, CompletionCallback<TransferAnimationResult> callback) {
        // Shared result object, as in the lottery requests; room_id is the only extra parameter.
        final HttpResult<TransferAnimationResult> result = new HttpResult<>(false);
        String url = ServerConfig.getServerUrl();

        try {
            JSONObject jsonObject = CommonWebApi.getCommonParams();
            jsonObject.put("room_id", roomId);

            url = url + "/config/room_transfer_animation_configs?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            Log2.error(TAG, "getTransferAnimationConfig==== : " + url.toString());
        } catch (Exception e) {
            // On a parameter-building or encoding failure, the unsuccessful result is delivered
            // right away and no request is sent.
            callback.onCompleted(result);
            e.printStackTrace();
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.error(TAG, "getTransferAnimationConfig response: " + response.toString());
                    // getInt throws when "code" is missing, which the JSONException handler turns
                    // into failure.
                    if (response.getInt("code") == 0) {
                        Gson gson = GsonHolder.instance.getGson();
                        // The whole response object is deserialized, so TransferAnimationResult
                        // fields map to top-level keys of the reply.
                        TransferAnimationResult transferAnimationResult = gson.fromJson(response.toString(), TransferAnimationResult.class);
                        result.setObject(transferAnimationResult);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                }
                // Called once after either branch, so the callback fires exactly once per
                // response.
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * Returns null for null input or any parsing exception, and both list loops in getNearRooms
     * skip null entries.
     */
    private static RoomInfo parseRoomInfo(JSONObject jsonInfo) {
        if (null == jsonInfo) return null;

        RoomInfo roomInfo = null;
        try {
            roomInfo = new RoomInfo();
            roomInfo.setId(jsonInfo.optInt("room_id"));
            // A room whose id equals this constant is flagged random, which lets getNearRooms keep
            // it even with zero online users.
            if (roomInfo.getId() == 2147000001L) {
                roomInfo.setRandomRoom(true);
            }
            // Fields read with optInt or optString fall back to 0 or an empty string when absent,
            // so missing keys never throw.
            roomInfo.setToken(jsonInfo.optInt("room_avatar_state"));
            roomInfo.setOwnerId(jsonInfo.optInt("master_id"));
            roomInfo.setName(jsonInfo.optString("room_name"));
            roomInfo.setState(jsonInfo.optInt("room_state"));
            roomInfo.setMaxUserNum(jsonInfo.optInt("max_users"));
            roomInfo.setMaxSpeakerNum(jsonInfo.optInt("max_speakers"));
            roomInfo.setOnlineNum(jsonInfo.optInt("curr_users"));
            roomInfo.setCurrentSpeakerNum(jsonInfo.optInt("curr_speakers"));
            roomInfo.setRoomType(jsonInfo.optInt("room_type"));
            roomInfo.setCreateDt(JsonUtils.getLong(jsonInfo, "create_dt"));
            roomInfo.setPcmsAddress(JsonUtils.getLong(jsonInfo, "pcms_address"));
            roomInfo.setPcmsPort(jsonInfo.optInt("pcms_port"));
            roomInfo.setLimitType(jsonInfo.optInt("is_lock"));
            roomInfo.setMasterClientVersion(jsonInfo.optInt("master_client_version"));
            roomInfo.setCategory(jsonInfo.optInt("tag_value"));
            roomInfo.setCharge(jsonInfo.optInt("charge_value"));
            roomInfo.setCurrentOrder(jsonInfo.optInt("curr_order"));
            roomInfo.setPopularityNum(jsonInfo.optInt("popular"));
            roomInfo.setCreateSeconds(jsonInfo.optInt("create_sec"));
            roomInfo.setArea(jsonInfo.optString("area"));
            roomInfo.setRoomIcon(jsonInfo.optInt("room_icon"));
            roomInfo.setVideoType(jsonInfo.optInt("video_type"));
            // Graffiti is enabled only when the value is exactly 1; any other number, or a missing
            // key, gives false.
            roomInfo.setGraffiti(jsonInfo.optInt("graffiti") == 1);
            // Every room parsed here is marked open, regardless of the reply.
            roomInfo.setOpen(true);
            roomInfo.setNumMale(jsonInfo.optInt("male_users"));
            roomInfo.setNumFemale(jsonInfo.optInt("female_users"));
            roomInfo.setMusicName(jsonInfo.optString("music_name"));
            roomInfo.setMusicUserId(jsonInfo.optInt("music_user_id"));
            roomInfo.setPraiseGiftCount(jsonInfo.optInt("praise_gift_cnt"));
            roomInfo.setPraiseOnceGiftCnt(jsonInfo.optInt("once_gift_cnt"));
            roomInfo.setSubscriberNum(jsonInfo.optInt("power_level")); //主播等级
            roomInfo.setGuestNum(jsonInfo.optInt("praise_rank")); //颜值榜单名次
            roomInfo.setRoomSubType(jsonInfo.optInt("wealth_rank")); //财富榜单名次
            // Tag type, colour, name and topic default to 0 or empty strings and are combined into
            // one RoomTopicLabel.
            int type = jsonInfo.optInt("tag_type", 0);
            final String colour = jsonInfo.optString("tag_colour", ""); //标签颜色值
            final String tagName = jsonInfo.optString("tag_name", "");
            final String topic = jsonInfo.optString("discuss_topic", "");
            // Game state is set only when the key exists, otherwise RoomInfo keeps its own
            // default.
            if (jsonInfo.has("game_type")) {
                roomInfo.setGameState(jsonInfo.optInt("game_type"));
            }
            roomInfo.setRoomTopicLabel(new RoomTopicLabel(topic, type, tagName, colour));
            // The gift id is read as text and parsed, so non-numeric text throws
            // NumberFormatException and the whole entry becomes null. For example, "12" makes a
            // flower room with gift 12, while "0" or a missing key gives a non-flower room.
            int giftId = Integer.parseInt(jsonInfo.optString("praise_gift_id", "0"));
            if (giftId > 0) {
                roomInfo.setFlowerRoom(true);
                roomInfo.setGiftId(giftId);
            } else {
                roomInfo.setFlowerRoom(false);
            }

            // getInt is used under a presence check, so a present but non-numeric value throws and
            // discards the room.
            if(jsonInfo.has("praise_num")){
                roomInfo.setLikeNum(jsonInfo.getInt("praise_num"));
            }
            // 热度
            roomInfo.setHeatNum(jsonInfo.optInt("heat"));
            //主播排行等级
            if(jsonInfo.has("grade")){
                // Applied only when "grade" is present, otherwise the setter is not called.
                roomInfo.setOwnerOnlineMinutes(jsonInfo.optInt("grade"));
            }
            // 房间背景
            roomInfo.setBackgroundId(jsonInfo.optInt("background_id", 0));
            roomInfo.setBackgroundUrl(jsonInfo.optString("background_url", ""));
        } catch (Exception e) {
            // Any failure discards the partially filled RoomInfo rather than returning incomplete
            // data.
            e.printStackTrace();
            roomInfo = null;
        }
        return roomInfo;
    }
}
