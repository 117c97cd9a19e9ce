/*
 * Wraps the chat room's sticker HTTP calls: downloading a sticker file to disk, fetching the
 * room's sticker configuration list, building resource URLs for video stickers, and reporting
 * sticker use to the trace server. Each request method creates an HttpResult that starts as
 * unsuccessful and fires an asynchronous request through HttpBuilder. Inside the network callback
 * it fills that result and hands it to the caller's CompletionCallback. The two URL builders only
 * format strings over the resource server base and send no request. Results always arrive later
 * through the callback, so code right after a call cannot rely on them.
 */
package app.chatroom.web;

import app.chatroom.ChatRoomManager;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;
import app.config.ServerConfig;
import app.log.Log2;
import app.stream.StreamInfo;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatRoomStickerApi {


    /**
     * 下载特效文件
     */
    public static void downloadStickerFile(String url, String filePath, CompletionCallback<Object> callback) {
        // Starts as failure and is flipped to success only once the file callback reports a
        // response; no object is attached, so callers learn only whether the download completed.
        HttpResult<Object> result = new HttpResult<>(false);
        HttpBuilder httpBuilder = new HttpBuilder(url);
        // Progress updates are ignored; only completion or failure reaches the caller.
        httpBuilder.getAsync(new FileCallback(filePath) {
            @Override
            public void onProgressChanged(long progress, long total) {

            }

            @Override
            public void onResponse(File response, Headers headers) {
                // If the caller's callback throws here, the catch logs and records the exception
                // and then calls the callback a second time with failure.
                try {
                    result.setSuccess(true);
                    callback.onCompleted(result);
                } catch (Exception e) {
                    Log2.logException(e, "ChatRoomStickerWebAPI", true);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }

            }

            @Override
            public void onFailure(Exception e) {
                // The failure is logged locally and recorded to Crashlytics before the caller is
                // told.
                Log2.logException(e, "ChatRoomStickerWebAPI", true);
                FirebaseCrashlytics.getInstance().recordException(e);
                result.setSuccess(false);
                callback.onCompleted(result);
            }
        }, false);
    }

    /**
     * 房间贴纸配置列表
     */
    public static void getStickersConfigList(CompletionCallback<List<StreamInfo>> callback) {
        HttpResult<List<StreamInfo>> result = new HttpResult<>(false);
        // task_id carries the master id from MasterManager, and region is read from the current
        // room at the moment of the call.
        String url = ServerConfig.getApiServerUrl() + "/bg/sticker_list";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("task_id", MasterManager.getMasterId());
        // region is the current room's registration region (kept in its game type).
        httpBuilder.putParam("region", ChatRoomManager.getCurrentRoom().getGameType());
        httpBuilder.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.debug("ChatRoomWebAPI", "getStickersConfigList response: " + response.toString());
                    // getInt throws when code is absent or not numeric, which lands in the
                    // JSONException branch as failure; any code other than 0 also reports failure
                    // and leaves the list unset.
                    int code = response.getInt("code");
                    if (code == 0) {
                        // The list is read as a string and parsed again, so an absent or empty
                        // list gives success with an empty list rather than an error.
                        String configs = response.optString("list");
                        List<StreamInfo> bubblesList = new ArrayList<>();
                        if (!TextUtils.isEmpty(configs)) {
                            JSONArray jsonArray = new JSONArray(configs);
                            JSONObject bubbleJson;
                            // Each element must be a JSON object; one bad element aborts the whole
                            // parse and the caller gets failure with no partial list, while
                            // missing fields inside an element default to 0 or an empty string.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                bubbleJson = jsonArray.getJSONObject(i);
                                StreamInfo bubbleInfo = new StreamInfo();
                                bubbleInfo.setStreamId(bubbleJson.optInt("pkg_id"));
                                bubbleInfo.setName(bubbleJson.optString("pkg_name"));
                                bubbleInfo.setCodec(bubbleJson.optString("start_dt"));
                                bubbleInfo.setPath(bubbleJson.optString("end_dt"));
                                bubbleInfo.setDuration(bubbleJson.optInt("order_id"));
                                // Only is_new equal to 1 sets enabled; any other value, or no
                                // value, gives false.
                                bubbleInfo.setEnabled(1 == bubbleJson.optInt("is_new"));
                                bubblesList.add(bubbleInfo);
                            }
                        }
                        result.setObject(bubblesList);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onCompleted(result);
                    // Returning here keeps the shared onCompleted call below from firing a second
                    // time for the same response.
                    return;
                }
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
     * 获取主播视频贴纸url
     *
     * @param stickerId 贴纸id
     */
    public static String getVideoStickerImageUrl(int stickerId) {
        // Example: stickerId 42 with resource base B gives
        // B/chatroom/videosticker/1/42/image/android/xxhdpi; Locale.ENGLISH keeps the %d digits
        // ASCII whatever the device locale.
        return String.format(Locale.ENGLISH, "%1$s/chatroom/videosticker/%2$d/%3$d/%4$s/%5$s/%6$s",
                ServerConfig.getResourceServerUrl(), 1, stickerId, "image",
                "android", "xxhdpi");
    }

    /**
     * 获取主播视频贴纸zip包地址
     *
     * @param stickerId 贴纸id
     */
    public static String getVideoStickerZipUrl(int stickerId) {
        // Same path as the image URL except that the fourth segment is zip, e.g. stickerId 42
        // gives B/chatroom/videosticker/1/42/zip/android/xxhdpi.
        return String.format(Locale.ENGLISH, "%1$s/chatroom/videosticker/%2$d/%3$d/%4$s/%5$s/%6$s",
                ServerConfig.getResourceServerUrl(), 1, stickerId, "zip",
                "android", "xxhdpi");
    }

    /**
     * Sends the room id, roomMode as room_type, the sticker id and the master id to the trace
     * server; no Integer value is ever set, so callers get only success when the server answers
     * code 0.
     */
    public static void reportStickerUse(int roomId, int roomMode, int stickerId, CompletionCallback<Integer> callback) {
        HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getTraceServerUrl() + "/trace/sticker_action";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("room_id", roomId);
        httpBuilder.putParam("room_type", roomMode);
        httpBuilder.putParam("sticker_id", stickerId);
        httpBuilder.putParam("task_id", MasterManager.getMasterId());
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {

                try {
                    Log2.debug("ChatRoomWebAPI", "stickersUseStatistics response: " + response.toString());
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onCompleted(result);
                    return;
                }
                callback.onCompleted(result);

            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

}
