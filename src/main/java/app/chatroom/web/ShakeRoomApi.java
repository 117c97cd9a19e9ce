/*
 * Fetches a random recommended room for the shake feature and turns the server's room JSON into a
 * RoomInfo. getShakeRecommendRoom requests the random room list, walks it in order and passes each
 * entry to parseRoom. The first entry that parseRoom converts without error is returned to the
 * caller. parseRoom copies JSON fields onto RoomInfo setters and returns null if any step throws,
 * which makes the caller skip that entry. Every failure reaches the callback as an unsuccessful
 * HttpResult with no room.
 */
package app.chatroom.web;

import app.model.RoomInfo;
import app.topic.RoomTopicLabel;
import app.size.JsonUtils;
import app.room.list.RoomsListManager;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;
import app.config.ServerConfig;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShakeRoomApi {

    public static void getShakeRecommendRoom(CompletionCallback<RoomInfo> callback) {
        final HttpResult<RoomInfo> result = new HttpResult<>(false);
        String url = ServerConfig.getApiServerUrl() + "/room/rand_list";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        // op_type and task_id are sent as fixed values on every request.
        httpBuilder.putParam("op_type", 1228);
        httpBuilder.putParam("task_id", 1);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    // A non-zero code passes on the initial result, which is still unsuccessful
                    // and carries no room.
                    if (code == 0) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        // Entries that fail to parse are skipped; the first usable room ends the
                        // loop at once, so later entries are never parsed, and an empty list or
                        // all-bad list ends in failure.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RoomInfo roomInfo = parseRoom(jsonArray.getJSONObject(i));
                            if (roomInfo != null) {
                                result.setSuccess(true);
                                result.setObject(roomInfo);
                                callback.onCompleted(result);
                                return;
                            }
                        }
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    } else {
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    // Reached when code or list is missing or a list element is not an object; the
                    // result passed on is still unsuccessful.
                    RoomsListManager.logRoomInfo("getShakeRecommendRoom parse data error");
                    e.printStackTrace();
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                RoomsListManager.logRoomInfo("getShakeRecommendRoom error");
                // A fresh failure result is sent rather than the shared one; both are unsuccessful
                // and carry no room.
                callback.onCompleted(new HttpResult<>(false));
            }
        });
    }

    /**
     * Returns null for a null input or when any conversion throws, and getShakeRecommendRoom
     * treats that null as an entry to skip.
     */
    private static RoomInfo parseRoom(JSONObject roomJsonObject) {
        if (roomJsonObject == null) {
            return null;
        }
        RoomInfo roomInfo = null;
        try {
            roomInfo = new RoomInfo();
            // Most fields use opt getters, so absent keys become 0, false or an empty string
            // instead of failing the parse.
            roomInfo.setId(roomJsonObject.optInt("room_id"));
            // 特殊房间id标记为随机房间
            if (roomInfo.getId() == 2147000001L) {
                roomInfo.setRandomRoom(true);
            }
            roomInfo.setToken(roomJsonObject.optInt("room_avatar_state"));
            roomInfo.setOwnerId(roomJsonObject.optInt("master_id"));
            roomInfo.setName(roomJsonObject.optString("room_name"));
            roomInfo.setState(roomJsonObject.optInt("room_state"));
            roomInfo.setMaxUserNum(roomJsonObject.optInt("max_users"));
            roomInfo.setMaxSpeakerNum(roomJsonObject.optInt("max_speakers"));
            roomInfo.setOnlineNum(roomJsonObject.optInt("curr_users"));
            roomInfo.setCurrentSpeakerNum(roomJsonObject.optInt("curr_speakers"));
            roomInfo.setRoomType(roomJsonObject.optInt("room_type"));
            roomInfo.setCreateDt(JsonUtils.getLong(roomJsonObject, "create_dt"));
            roomInfo.setPcmsAddress(JsonUtils.getLong(roomJsonObject, "pcms_address"));
            roomInfo.setPcmsPort(roomJsonObject.optInt("pcms_port"));
            roomInfo.setLimitType(roomJsonObject.optInt("is_lock"));
            roomInfo.setMasterClientVersion(roomJsonObject.optInt("master_client_version"));
            roomInfo.setCategory(roomJsonObject.optInt("tag_value"));
            roomInfo.setCharge(roomJsonObject.optInt("charge_value"));
            roomInfo.setCurrentOrder(roomJsonObject.optInt("curr_order"));
            roomInfo.setPopularityNum(roomJsonObject.optInt("popular"));
            roomInfo.setCreateSeconds(roomJsonObject.optInt("create_sec"));
            roomInfo.setArea(roomJsonObject.optString("area"));
            roomInfo.setRoomIcon(roomJsonObject.optInt("room_icon"));
            roomInfo.setVideoType(roomJsonObject.optInt("video_type"));
            roomInfo.setGraffiti(roomJsonObject.optInt("graffiti") == 1);
            // Every room built here is marked open, whatever the JSON says.
            roomInfo.setOpen(true);
            roomInfo.setNumMale(roomJsonObject.optInt("male_users"));
            roomInfo.setNumFemale(roomJsonObject.optInt("female_users"));
            roomInfo.setMusicName(roomJsonObject.optString("music_name"));
            roomInfo.setMusicUserId(roomJsonObject.optInt("music_user_id"));
            roomInfo.setPraiseGiftCount(roomJsonObject.optInt("praise_gift_cnt"));
            roomInfo.setPraiseOnceGiftCnt(roomJsonObject.optInt("once_gift_cnt"));
            roomInfo.setSubscriberNum(roomJsonObject.optInt("power_level"));
            roomInfo.setGuestNum(roomJsonObject.optInt("praise_rank"));
            roomInfo.setRoomSubType(roomJsonObject.optInt("wealth_rank"));
            int type = roomJsonObject.optInt("tag_type");
            String tagColour = roomJsonObject.optString("tag_colour");
            String tagName = roomJsonObject.optString("tag_name");
            String discussTopic = roomJsonObject.optString("discuss_topic");
            RoomTopicLabel roomTopicLabel = new RoomTopicLabel(discussTopic, type, tagName, tagColour);
            roomInfo.setRoomTopicLabel(roomTopicLabel);
            // praise_gift_id is read as a string and parsed: "15" makes a flower room with gift
            // 15, while a missing key parses the default "0" and "0" or "-3" means no flower room;
            // a non-numeric value throws NumberFormatException and the whole room becomes null.
            int giftId = Integer.parseInt(roomJsonObject.optString("praise_gift_id", "0"));
            if (giftId > 0) {
                roomInfo.setFlowerRoom(true);
                roomInfo.setGiftId(giftId);
            } else {
                roomInfo.setFlowerRoom(false);
            }
            // has() guards getInt, so an absent praise_num leaves RoomInfo's own like count, while
            // a present non-numeric value throws and discards the room.
            if (roomJsonObject.has("praise_num")) {
                roomInfo.setLikeNum(roomJsonObject.getInt("praise_num"));
            }
            roomInfo.setHeatNum(roomJsonObject.optInt("heat"));
            // grade is applied only when present; otherwise RoomInfo keeps its own owner online
            // minutes.
            if (roomJsonObject.has("grade")) {
                roomInfo.setOwnerOnlineMinutes(roomJsonObject.optInt("grade"));
            }
            // Explicit defaults: background id 0 and an empty background URL when the keys are
            // absent.
            roomInfo.setBackgroundId(roomJsonObject.optInt("background_id", 0));
            roomInfo.setBackgroundUrl(roomJsonObject.optString("background_url", ""));
        } catch (Exception e) {
            // Any exception drops the partly filled object, so callers never receive a half-parsed
            // room.
            e.printStackTrace();
            roomInfo = null;
        }
        return roomInfo;
    }
}
