/*
 * Sends log records about room actions, recordings, shares and sound use to the PHP or trace
 * server. Each method fills an HttpBuilder with query parameters and starts an asynchronous GET.
 * For most of them the response is only written to the log and failures are dropped silently.
 * insertRoomShareLog alone turns the response code into a HttpResult for an optional callback. No
 * state is shared between calls, so they can be made in any order.
 */
package app.chatroom.web;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;
import app.config.ServerConfig;
import app.log.Log2;
import app.room.list.RoomsListManager;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomActionLogApi {

    /**
     * 插入房间操作日志
     */
    public static void insertRoomActionLog(int roomId, int roomOpenType, int isLock, int clickType) {
        // Logged before sending so the arguments are recorded even when the request fails, since
        // onFailure logs nothing.
        Log2.info("insertRoomActionLog", roomId + " " + roomOpenType + " " + isLock + " " + clickType);
        String url = ServerConfig.getPhpServerUrl() + "service/log/insert_log_chatroom_action.php";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        // task_id here is the constant 1, not the MasterManager id that insertRoomShareLog sends.
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("room_id", roomId);
        httpBuilder.putParam("room_type", roomOpenType);
        httpBuilder.putParam("is_lock", isLock);
        httpBuilder.putParam("click_type", clickType);

        httpBuilder.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // The response is only logged; its code is not checked.
                Log2.info("insertRoomActionLog", response.toString());
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 插入房间录制日志
     */
    public static void insertRoomRecordLog(int feedbackClick) {
        // Sent to the trace server with a fixed task_id of 1 and the single record_type value.
        String url = ServerConfig.getTraceServerUrl() + "/trace/room_record";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("record_type", feedbackClick);

        httpBuilder.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // Nothing reaches the caller; this call is fire-and-forget.
                Log2.info("insertRoomRecordLog", response.toString());
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 插入录制分享日志
     */
    public static void insertRoomRecordShareLog(int shareType, int feedbackPage, int feedbackClick) {
        String url = ServerConfig.getPhpServerUrl() + "service/log/insert_log_client_recording_share.php";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        // Uses the PHP server like insertRoomActionLog, with task_id fixed at 1.
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("share_type", shareType);
        httpBuilder.putParam("record_type", feedbackPage);
        httpBuilder.putParam("room_id", feedbackClick);

        httpBuilder.getAsync(new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // Only logged; callers get no outcome.
                Log2.info("insertRoomRecordShareLog", response.toString());
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }


    /**
     * @param roomId    房间id
     * @param roomType  房间类型
     * @param shareType 分享类型
     * @param callback  回调
     *                  插入房间分享记录
     */
    public static void insertRoomShareLog(int roomId, int roomType, int shareType, CompletionCallback<Object> callback) {
        // Result starts false; callback may be null, and every delivery below is guarded, so
        // passing null turns this into a plain log call.
        HttpResult<Object> result = new HttpResult<>(false);

        String url = ServerConfig.getPhpServerUrl() + "service/insert_music_room_share_log.php";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("room_id", roomId);
        httpBuilder.putParam("room_type", roomType);
        httpBuilder.putParam("share_type", shareType);
        // Unlike the other methods in this class, task_id is the MasterManager id.
        httpBuilder.putParam("task_id", MasterManager.getMasterId());

        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // Logged through RoomsListManager rather than Log2, before the code is read.
                RoomsListManager.logRoomInfo("insertRoomShareLog resJson=" + response.toString());
                try {
                    // Code 0 is the only success value; a missing code throws JSONException, which
                    // reports failure.
                    int code = response.getInt("code");
                    result.setSuccess(code == 0);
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

            @Override
            public void onFailure(Exception e) {
                // Transport failures report failure without logging.
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }
        });
    }


    /**
     * 房间声音使用记录
     */
    public static void insertRoomSoundUseLog(int useId, int userId) {
        String url = ServerConfig.getTraceServerUrl() + "/trace/room_sound_use";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        // Sent to the trace server with task_id 1; sound_id carries useId.
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("room_id", userId);
        httpBuilder.putParam("user_id", userId);
        httpBuilder.putParam("sound_id", useId);


        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // Only the response is logged; the caller receives nothing.
                RoomsListManager.logRoomInfo("insertRoomShareLog resJson=" + response.toString());
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
