/*
 * Sends a signed room report form to the report server and builds chat room image links.
 * reportRoom gathers the report, room and anchor fields plus the current user's name, signs them
 * with the caller's key, posts them asynchronously and hands the server's code back through the
 * callback. The two URL helpers share one layout and differ only in the size segment.
 */
package app.chatroom.web;

import android.text.TextUtils;

import app.api.HttpBuilder;
import app.api.HttpResult;
import app.api.CompletionCallback;
import app.common.VersionUtils;
import app.config.ServerConfig;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONObject;

public final class ChatRoomReportApi {
    /**
     * 举报房间
     *
     * @param signKey 用于请求签名的密钥
     */
    public static void reportRoom(int reportType, int roomId, String roomName, int isLock, int anchorId, String anchorNickname, int menuId, String menuContent, String content, String signKey, final CompletionCallback<Integer> callback) {

        String url = ServerConfig.getReportServerUrl() + "/report/report_room_img_text";

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("client_version", VersionUtils.getServerVersion());
        builder.putParam("report_type", reportType);
        builder.putParam("user_name", MasterManager.getMasterName());
        builder.putParam("report_id", menuId);
        builder.putParam("report_name", menuContent);
        builder.putParam("room_id", roomId);
        builder.putParam("room_name", roomName);
        builder.putParam("is_lock", isLock);
        builder.putParam("master_id", anchorId);
        builder.putParam("master_name", anchorNickname);
        builder.putParam("report_content", content);
        // Signing runs after every putParam above, and the signature then travels as its own form
        // field named sign rather than as a put parameter.
        String sign = builder.signRequest(signKey);
        builder.addFormField("sign", sign);

        // One result shared by both callbacks, starting as failed; a transport failure passes it
        // on unchanged with no object set.
        final HttpResult<Integer> result = new HttpResult<>(false);
        builder.postAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // A missing code falls back to -1, which reports failure and carries -1 as the
                // object; the raw code is passed back whether or not it is 0.
                int code = response.optInt("code", -1);
                boolean isSuccess = code == 0;
                result.setObject(code);
                result.setSuccess(isSuccess);

                if (null != callback) {
                    callback.onCompleted(result);
                }
            }
        }, true);
    }

    public static String getLargeImageUrl(long id, String photo) {
        // A null or empty photo yields an empty string instead of a link.
        if (TextUtils.isEmpty(photo)) return "";
        // Arguments are placed by index, giving <image base>/chatroom/image/1/<id>/l/<photo>; for
        // id 42 and photo a.jpg the tail is /chatroom/image/1/42/l/a.jpg.
        return String.format(Locale.ENGLISH, "%1$s/chatroom/image/%2$d/%5$d/%4$s/%3$s", ServerConfig.getImageServerUrl(), 1, photo, "l", id);
    }

    public static String getSmallImageUrl(long id, String photo) {
        if (TextUtils.isEmpty(photo)) return "";
        // Same layout as the large URL but with size segment s, so id 42 and photo a.jpg end in
        // /chatroom/image/1/42/s/a.jpg.
        return String.format(Locale.ENGLISH, "%1$s/chatroom/image/%2$d/%5$d/%4$s/%3$s", ServerConfig.getImageServerUrl(), 1, photo, "s", id);
    }

}
