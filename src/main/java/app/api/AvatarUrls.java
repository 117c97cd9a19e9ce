/*
 * Builds file-server and background-server URLs for user, group and background images, and sends
 * two avatar requests whose results arrive through a CompletionCallback. The user-avatar helpers
 * pass through fileNameOrZero and then userAvatarUrl, so a missing file name becomes "0" in the
 * path. Each request method creates an HttpResult marked unsuccessful up front and hands that same
 * object to the callback on both failure and response. It changes that result only when a JSON
 * reply arrives.
 */
package app.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.ServerConfig;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONObject;

public class AvatarUrls {

    @NonNull
    public static String userAvatarUrl(int userId, String photoFileName, String size) {

        // Locale.ENGLISH keeps the %d numbers in ASCII digits whatever the device locale is. For
        // example, user 3, file "1001" and size "l" give
        // <fileServer>/avatar/user/2/3/1001/l.
        return String.format(Locale.ENGLISH,
                "%1$s/avatar/user/%2$d/%3$d/%4$s/%5$s",
                ServerConfig.getFileServer(),
                2,
                userId,
                photoFileName,
                size);
    }

    /**
     * The fixed segment 1 goes before the group id, so group 7 with "a.jpg" gives
     * <fileServer>/avatar/group/1/7/a.jpg.
     */
    public static String groupAvatarUrl(int groupId, String picName) {
        return String.format(Locale.ENGLISH,
                "%1$s/avatar/group/%2$d/%3$d/%4$s",
                ServerConfig.getFileServer(),
                1,
                groupId,
                picName);
    }

    @NonNull
    public static String cardAvatarUrl(@Nullable UserCard userCard) {
        // Returns the card's avatar file name, not a URL; a null card or an empty name both give
        // "0".
        return fileNameOrZero(userCard == null ? null : userCard.getAvatarFileName());
    }

    @NonNull
    public static String userCardAvatarUrl(int userId, @Nullable UserCard userCard, String size) {
        String photoFileName = cardAvatarUrl(userCard);
        return fileAvatarUrl(userId, photoFileName, size);
    }

    @NonNull
    public static String fileAvatarUrl(int userId, @Nullable String photoFileName, @NonNull String size) {
        return userAvatarUrl(userId, fileNameOrZero(photoFileName), size);
    }

    @NonNull
    private static String fileNameOrZero(@Nullable String photoFileName) {
        // For example, null or "" give "0", while "1001" is returned unchanged.
        return photoFileName == null || TextUtils.isEmpty(photoFileName) ? "0" : photoFileName;
    }

    public static String backgroundUrl(String picName) {
        // Always puts 1 and "l" before the picture name, and uses the background server rather
        // than the file server.
        return String.format(Locale.ENGLISH,
                "%1$s/background/user/%2$d/%3$s/%4$s",
                ServerConfig.getBackgroundServer(), 1, "l", picName);
    }

    public static void setUserAvatar(String middleFileName, @NonNull CompletionCallback<Integer> resultCallback) {
        HttpResult<Integer> result = new HttpResult<>(false);
        String url = ServerConfig.getUploadServer() + "/user_avatar_set";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("file_name", middleFileName);
        request.addFormField("json", request.toJson().toString());
        // A missing code reads as -1, so success needs an explicit 0, and the code is stored as
        // the result object either way. A transport failure returns the result still unsuccessful,
        // without setting a code.
        request.postAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                resultCallback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                int code = response.optInt("code", -1);
                result.setSuccess(code == 0);
                result.setObject(code);
                resultCallback.onCompleted(result);
            }
        }, false);
    }

    public static void setDefaultAvatar(int gender, CompletionCallback<Integer> resultCallback) {
        final HttpResult<Integer> result = new HttpResult<>(false);

        String url = ServerConfig.getApiServer() + "/avatar/default";
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("gender", gender);
        request.putParam("task_id", 1);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // The callback may be null here, unlike in setUserAvatar.
                if (resultCallback != null) resultCallback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // getInt throws when code is absent or not numeric; the catch then skips
                    // setObject, and finally still delivers the unsuccessful result.
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setObject(code);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (resultCallback != null) resultCallback.onCompleted(result);
                }
            }
        });
    }
}
