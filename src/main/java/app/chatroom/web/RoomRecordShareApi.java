/*
 * Uploads chat-room recordings and screenshots, and registers a share for audit. auditRoomShare
 * posts signed form data and returns a share id. uploadRoomRecordFile posts a local file with a
 * MIME type and attach type chosen from the media type, reports progress, and returns the server
 * file name. uploadScreenCapture posts a JPEG and returns the server path through its own
 * two-argument callback. Both uploads build their JsonCallback with the main handler from
 * Dispatcher, which those callbacks are handed.
 */
package app.chatroom.web;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;
import app.common.VersionUtils;
import app.config.ServerConfig;
import app.log.Log2;

import okhttp3.Headers;

import org.json.JSONObject;

public final class RoomRecordShareApi {

    /**
     * Result of uploadScreenCapture: a success flag plus the server path, which is an empty string
     * when the file was missing or the request failed.
     */
    public interface ScreenCaptureCallback {
        void onResult(boolean success, String fileName);
    }

    public static void auditRoomShare(int roomId, String attach, int voiceTime, String signKey, CompletionCallback<String> callback) {
        // Without a callback the request is not sent at all.
        if (null == callback) {
            return;
        }

        final HttpResult<String> result = new HttpResult<>(false);
        String uri = ServerConfig.getReportServerUrl() + "/report/insert_chatroom_share_audit";
        HttpBuilder httpBuilder = new HttpBuilder(uri);
        httpBuilder.putParam("op_type", 1231);
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("attach", attach);
        httpBuilder.putParam("room_id", roomId);
        httpBuilder.putParam("voice_time", voiceTime);
        // The sign field comes from signRequest with signKey, called after all parameters have
        // been put; the request is then sent as a POST.
        httpBuilder.addFormField("sign", httpBuilder.signRequest(signKey));

        httpBuilder.postAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("room_record_share", "getRoomShareAudit: " + response.toString());
                try {
                    // optString and optInt never throw, so a missing share_id gives "" and a
                    // missing code gives 0, which counts as success; finally always delivers the
                    // result.
                    final String shareId = response.optString("share_id");
                    final int code = response.optInt("code");
                    result.setSuccess(code == 0);
                    result.setObject(shareId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Failure delivers the initial false result with no share id.
                callback.onCompleted(result);
            }
        }, true);

    }

    public static void uploadRoomRecordFile(int roomId, String filePath, int type, CompletionCallback<String> callback, FileUploadProgressListener listener) {
        // A null callback or path returns silently; a path to a missing file reports failure at
        // once without a network call.
        if (null == callback || null == filePath) {
            return;
        }
        String mimeType;
        final HttpResult<String> result = new HttpResult<>(false);
        File file = new File(filePath);
        if (!file.exists()) {
            callback.onCompleted(result);
            return;
        }
        int attachType = 0;
        // type 1 (screenshot) gives image/jpeg with attach type 3, 2 (recording) gives audio/mp3
        // with 4, and 3 (video) gives video/mpeg4 with 6. Any other value uploads as
        // application/octet-stream with attach type 0.
        if (type == 2) {
            /* 录音 */
            mimeType = "audio/mp3";
            attachType = 4;
        } else if (type == 1) {
            /* 截屏 */
            mimeType = "image/jpeg";
            attachType = 3;
        } else if (type == 3) {
            /* 视频 */
            mimeType = "video/mpeg4";
            attachType = 6;

        } else {
            mimeType = "application/octet-stream";
        }
        String url = ServerConfig.getUploadServerUrl();
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 4070);
        builder.putParam("task_id", 1);
        builder.putParam("client_version", VersionUtils.getServerVersion());
        // file_length is measured here, before the upload starts.
        builder.putParam("file_length", file.length());
        builder.putParam("attach_type", attachType);
        builder.putParam("room_id", roomId);
        // Only the builder's composed request URL is used; the upload itself goes through Http
        // with the file, MIME type, callback and progress listener.
        Http.postFileAsyncWithProgress(builder.getRequestUrl(), mimeType, file, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("room_record_share", "uploadRoomRecordFile: " + response.toString());
                try {
                    // getInt throws on a missing code, leaving success false, but finally still
                    // delivers; file_name defaults to "".
                    final int code = response.getInt("code");
                    final String fileName = response.optString("file_name");
                    result.setSuccess(code == 0);
                    result.setObject(fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }
        }, listener);
    }

    public static void uploadScreenCapture(String filePath, int roomId, ScreenCaptureCallback callback) {
        File file = new File(filePath);
        // A missing file is reported as failure with an empty path before any request is built.
        if (!file.exists()) {
            Log2.debug("ScreenCapture file is not exists");
            callback.onResult(false, "");
            return;
        }

        String url = ServerConfig.getUploadServerUrl();
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type", 4041);
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("client_version", VersionUtils.getServerVersion());
        httpBuilder.putParam("room_id", roomId);
        httpBuilder.postFileAsync(file, "image/jpeg", new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // A missing code leaves success false; a code of 0 with no "path" makes getString
                // throw after success is set, so the callback gets true with an empty path.
                boolean success = false;
                String filePath = "";
                try {
                    success = response.getInt("code") == 0;
                    filePath = response.getString("path");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(success, filePath);
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures report false with an empty path.
                callback.onResult(false, "");
            }
        });
    }
}
