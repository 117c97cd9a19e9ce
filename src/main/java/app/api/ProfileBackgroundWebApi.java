/*
 * Uploads a profile background image file to the upload server and builds resource URLs for room
 * background images. uploadBackground checks that the local file exists, posts it as JPEG with its
 * metadata, and reports the outcome through UploadCallback on both the response and the failure
 * path. The two URL helpers format a fixed path under the resource base.
 */
package app.api;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app.config.ServerConfig;
import app.log.Log2;
import app.common.VersionUtils;

import java.io.File;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONObject;

public class ProfileBackgroundWebApi {
   /**
    * Returns without any request when callback is null. A missing file reports (false, null) with
    * no network call.
    */
   public static void uploadBackground(int masterId, String masterName, String avatarPath, int backGroundId, final UploadCallback callback) {
      if (callback == null) {
         return;
      }
      logDebug("pending upload background path is " + avatarPath);
      File file = new File(avatarPath);
      if (!file.exists()) {
         Log2.debug("avatar file is not exists");
         callback.onResult(false, null);
         return;
      }
      String url = ServerConfig.getUploadUrl();

      HttpBuilder builder = new HttpBuilder(url);
      builder.putParam("op_type", 4057);
      builder.putParam("background_id", backGroundId);
      builder.putParam("task_id", 1);
      builder.putParam("file_length", file.length());
      builder.putParam("user_name", masterName);
      builder.putParam("client_version", VersionUtils.getServerVersion());

      builder.postFileAsync(file, "image/jpeg", new JsonCallback() {
         @Override
         public void onResponse(JSONObject object, Headers headers) {
            boolean isSuccess = false;
            String backgroundUrl = "";
            // If code is absent or not numeric, getInt throws, so isSuccess stays false and
            // backgroundUrl keeps its initial value. url_info is passed on whether or not code is
            // 0.
            try {
               if (object.getInt("code") == 0) {
                  isSuccess = true;
               }
               backgroundUrl = object.optString("url_info");
               logDebug(object.toString());
            } catch (Exception e) {
               e.printStackTrace();
            }
            callback.onResult(isSuccess, backgroundUrl);
         }

         @Override
         public void onFailure(Exception e) {
            if (e != null) {
               logDebug("upload fail exception = " + e.toString());
            }
            // A transport failure reports a null URL.
            callback.onResult(false, null);
         }
      });
   }

   /**
    * With resource base B and fileName a.jpg, this gives B/background/room/1/m/a.jpg, with the
    * area segment fixed to m.
    */
   public static String getBackgroundUrl(String fileName) {
      return String.format(Locale.ENGLISH, "%1$s/background/room/%2$d/%3$s/%4$s", ServerConfig.getResourceUrl(), 1, "m", fileName);
   }

   /**
    * Same layout as getBackgroundUrl, but the caller supplies the area segment.
    */
   public static String getRoomBackgroundUrl(String fileName, String area) {
      return String.format(Locale.ENGLISH, "%1$s/background/room/%2$d/%3$s/%4$s", ServerConfig.getResourceUrl(), 1, area, fileName);
   }

   public static void logDebug(String message) {
      Log2.error("ProfileBackgroundWebAPI", message);
   }

   public interface UploadCallback {
      void onResult(boolean isSuccess, String backgroundUrl);
   }
}
