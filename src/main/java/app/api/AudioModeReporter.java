/*
 * Sends requests to two audio-mode endpoints whose URLs come from ServerConfig.
 * downloadAudioModeConfig saves a file to a path the caller gives, then turns the reply's "result"
 * and "token" headers into one AudioModeCallback call. reportAudioModeResult sends six per-mode
 * results and never reads the reply. Both requests carry the device model, the ROM display string
 * and the Android release from Build, and nothing is kept between calls.
 */
package app.api;

import android.os.Build;

import app.config.ServerConfig;

import app.log.Log2;

import app.settings.CacheSettings;

import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 音频模式配置上下载接口
 */
public class AudioModeReporter {

    /*
     * 下载audiomode.xml
     * @param filePath 保存audiomode.xml的绝对路径
     * @param curToken 当前token
     */
    public static void downloadAudioModeConfig(String filePath, int curToken, final AudioModeCallback callback) {
        // A null callback returns before any request is built, so nothing is downloaded when no
        // caller can receive the outcome.
        if (callback == null)
            return;

        String url = ServerConfig.getAudioModeConfigUrl();
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("op_type", 6000);
        request.putParam("phone_type", android.os.Build.MODEL);
        request.putParam("rom_version", android.os.Build.DISPLAY);
        request.putParam("sdk_version", Build.VERSION.RELEASE);
        request.putParam("client_token", curToken);
        // Only app_id depends on ServerConfig.isTestEnv(); every other parameter is the same in
        // both environments.
        if (ServerConfig.isTestEnv()) {
            request.putParam("app_id", 6);
        } else {
            request.putParam("app_id", 3);
        }

        request.getAsync(new FileCallback(filePath) {
            @Override
            public void onResponse(File response, Headers headers) {
                Log2.debug("download audiomode.xml success.");
                // Both values keep these defaults unless the matching header is present. A saved
                // file whose reply has neither header gives onResult(-2, 0), the same pair
                // onFailure reports.
                int result = -2;//-2:下载失败
                int token = 0;//默认token为0

                String tokenStr = headers.get("token");
                if (tokenStr != null) {
                    // Header values are parsed as decimal ints, so a "token: 17" header gives
                    // token 17.
                    token = Integer.valueOf(tokenStr);
                    Log2.debug("download audiomode.xml, token:" + token);
                }

                String resultStr = headers.get("result");
                if (resultStr != null) {
                    result = Integer.valueOf(resultStr);
                    Log2.debug("download audiomode.xml, result:" + result);
                }

                // Runs on the success path whether or not either header was present.
                callback.onResult(result, token);
            }

            @Override
            public void onFailure(Exception e) {
                Log2.debug("download audiomode.xml failed.");
                callback.onResult(-2, 0);
            }

            // Progress updates are ignored; the callback only hears about the final outcome.
            @Override
            public void onProgressChanged(long count, long sum) {

            }
        });
    }

    /**
     * 上报所有模式的测试结果
     */
    public static void reportAudioModeResult(int mode6Result, String mode6ResultDesc,
                               int mode1Result, String mode1ResultDesc,
                               int mode2Result, String mode2ResultDesc,
                               int mode3Result, String mode3ResultDesc,
                               int mode4Result, String mode4ResultDesc,
                               int mode5Result, String mode5ResultDesc) {
        String url = ServerConfig.getAudioModeReportUrl();
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("op_type", 5011);
        request.putParam("phone_type", android.os.Build.MODEL);
        request.putParam("rom_version", android.os.Build.DISPLAY);
        // This is the same Build.VERSION.RELEASE value the download sends as sdk_version, under a
        // different key here.
        request.putParam("android_version", Build.VERSION.RELEASE);
        // curr_mode is read from CacheSettings when the report is built, not passed in by the
        // caller.
        request.putParam("curr_mode", CacheSettings.getLocalAudioMode());

        request.putParam("mode6_result", mode6Result);
        request.putParam("mode1_result", mode1Result);
        request.putParam("mode2_result", mode2Result);
        request.putParam("mode3_result", mode3Result);
        request.putParam("mode4_result", mode4Result);
        request.putParam("mode5_result", mode5Result);
        request.putParam("mode6_result_desc", mode6ResultDesc);
        request.putParam("mode1_result_desc", mode1ResultDesc);
        request.putParam("mode2_result_desc", mode2ResultDesc);
        request.putParam("mode3_result_desc", mode3ResultDesc);
        request.putParam("mode4_result_desc", mode4ResultDesc);
        request.putParam("mode5_result_desc", mode5ResultDesc);

        // Both handlers are empty, so the reply is neither logged nor passed on, and callers get
        // no signal of success or failure.
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }
        });
    }

    /**
     * Called by downloadAudioModeConfig's success handler with the parsed header values, or by its
     * failure handler with -2 and 0.
     */
    public interface AudioModeCallback {

        void onResult(int result, int token);
    }
}
