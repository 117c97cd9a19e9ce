/*
 * Gathers the app's HTTP calls into one static class: most methods join a ServerConfig base URL
 * with a path, add query parameters through HttpBuilder, and send the request asynchronously.
 * shortenUrl instead waits for its answer and returns it. JSON replies are checked for a "code"
 * field equal to 0 before anything else is read. Results reach the caller through a
 * CompletionCallback carrying an HttpResult, or through the small listener interfaces declared at
 * the end. The two zip downloaders unpack under the shared LOCK and then delete the archive.
 * getCommonParams and getCommonParamsMap build the same identity and client fields, and
 * uploadDumpFile sends them alongside a crash file.
 */
package app.api;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.lmkit.utils.DateUtil;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ServerConfig;
import app.build.ScreenUtil;
import app.log.Log2;
import app.operation.OperationActivityModel;
import app.operation.SceneInfo;
import app.matchgame.MatchGameScene;
import app.matchgame.MatchGameTheme;
import app.config3.ConfigManager;
import app.config3.SwitchKey;
import app.config3.ConfigKey;
import app.model7.AdBanner;
import app.context.AppContext;
import app.context.FileUtils;
import app.compat2.UniqueIdUtil;
import app.common.VersionUtils;
import app.common.FilePaths;
import app.common.SplashManager;
import app.common.HonorCache;

/**
 * 说明：所有WebApi的统一接入口，业务模块划分请用分类函数注释表示
 **/
public class CommonWebApi {

    /**
     * 插入新手引导 tag点击日志
     */
    public static void insertRookieGuideClickLog(int _peer_id,int _tag_id, final CompletionCallback<Integer> callback) {
        // The result starts as failed. onFailure, or a reply whose code cannot be read, hands it
        // to the callback in this state with no object set.
        final HttpResult<Integer> result = new HttpResult<>(false);
        // The extra data is set before the request goes out, so the caller sees Integer.MAX_VALUE
        // here on both the failure and the response path.
        result.setExtraData(Integer.MAX_VALUE);

        // The log server base is joined with no slash, so the configured base must end with the
        // separator itself.
        final String url = ServerConfig.getLogServerUrl() + "service/log/insert_rookie_guide_click_log.php";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("ver", VersionUtils.getServerVersion());
        builder.putParam("user_id", MasterManager.getMasterId());
        builder.putParam("c_type", 1);
        builder.putParam("peer_id", _peer_id);
        builder.putParam("tag_id", _tag_id);

        // The click time is taken when the request is built, not when the server answers.
        builder.putParam("click_dt", DateUtil.getNowTime());
        // Unlike the other JSON requests in this class, this callback is constructed with
        // Dispatcher's main handler.
        builder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // getInt throws if "code" is missing or not numeric. The catch below only
                    // prints it, and the callback still runs with a failed result and no object.
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    // The raw server code is stored whatever its value. A reply with code 3 gives
                    // success false and object 3, while a network failure leaves the object unset,
                    // so callers can tell the two apart.
                    result.setObject(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 下载并解压表情包
     *
     * @param url      下载url
     * @param sceneId  场景Id
     * @param savePath 保存地址
     * @param callback 回调函数
     */
    public static void downloadAndUnzip(final String url, final int sceneId, final String savePath, final CompletionCallback<Object> callback) {
        // The path is built with no extra separators. For example, savePath "/data/x" and sceneId
        // 12 give "/data/x/12.zip". Locale.ENGLISH keeps the digits ASCII.
        final String zipFile = String.format(Locale.ENGLISH, "%s%s%d%s",
                savePath, "/", sceneId, ".zip");
        final HttpResult<Object> result = new HttpResult<>(false);
        // FileCallback is given zipFile, so the downloaded body arrives as a File at that path
        // before onResponse runs.
        Http.getAsync(url, new FileCallback(zipFile) {
            @Override
            public void onResponse(File response, Headers headers) {
                try {
                    // The lock is shared with downloadMatchGameScene, so two downloads that finish
                    // together never unpack at the same moment, even into the same directory.
                    synchronized (LOCK) {
                        FileUtils.unzip(response.getAbsolutePath(), savePath + "/");
                    }
                    // The archive is deleted only after a successful unzip. If unzip throws, the
                    // zip is left at zipFile and the catch reports failure.
                    FileUtils.deleteFile(response.getAbsolutePath());
                    result.setSuccess(true);
                    // callback is used without a null check on every path of this method, so a
                    // caller must pass a non-null one.
                    callback.onCompleted(result);
                } catch (Exception e) {
                    Log2.error("unzip error expression zip url = " + url);
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onProgressChanged(long currentSize, long totalSize) {

            }
        });
    }


    /**
     * 下载速配玩法图片并解压
     * @param sceneId 场景id
     * @param callback 回调
     */
    public static void downloadMatchGameScene(int sceneId, final CompletionCallback<Object> callback) {
        // The URL comes from buildGameUrl, which uses the int-id segment layout.
        final String url = buildGameUrl(sceneId);
        final String zipFile = String.format(Locale.ENGLISH, "%s%s%d%s", FilePaths.getMatchGameResPath(), "/", sceneId, ".zip");
        // The no-argument constructor is used here, but every path below sets success explicitly
        // before calling back.
        final HttpResult<Object> result = new HttpResult<>();

        Log2.trace("MatchGameDownloadScene", "downloadMatchGameSceneById DownloadStart sceneId = " + sceneId + "\n url = " + url);
        Http.getAsync(url, new FileCallback(zipFile) {
            @Override
            public void onResponse(File response, Headers headers) {
                try {
                    synchronized (LOCK) {
                        // The archive is unpacked straight into the match-game resource directory
                        // rather than a per-scene folder; its layout comes from the zip itself.
                        FileUtils.unzip(response.getAbsolutePath(), FilePaths.getMatchGameResPath() + "/");
                    }
                    FileUtils.deleteFile(response.getAbsolutePath());
                    result.setSuccess(true);
                    callback.onCompleted(result);
                } catch (Exception e) {
                    Log2.trace("MatchGameDownloadScene", "downloadMatchGameSceneById downloadError sceneId = " + sceneId + "\n error = " + e.toString());
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure is both reported through logException and traced with the scene id, so
                // it can be matched with the start trace above.
                Log2.logException(e, "MatchGameDownloadScene", true);
                Log2.trace("MatchGameDownloadScene", "downloadMatchGameSceneById onFailure sceneId = " + sceneId + "\n error = " + e.toString());
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onProgressChanged(long currentSize, long totalSize) {

            }
        });
    }

    /**
     * 下载开屏图片
     *
     * @param picName  开屏名称
     * @param filePath 保存路径
     * @param callback 回调函数
     */
    public static void downloadSplashImage(String picName, String filePath, final CompletionCallback<Integer> callback) {
        // The master's registration region becomes a path segment, so the master must be available
        // when this is called.
        int regRegion = MasterManager.getMaster().getRegRegion();
        // With resource base B, region 5 and picName "a.jpg", the URL is "B/splash/1/5/a.jpg".
        String url = String.format(Locale.ENGLISH, "%1$s/splash/%2$d/%3$d/%4$s", ServerConfig.getResourceServerUrl(), 1, regRegion, picName);
        HttpBuilder builder = new HttpBuilder(url);
        SplashManager.log("splash url: " + url);
        // The image is written to filePath, which the caller chooses, and no zip handling is
        // involved.
        builder.getAsync(new FileCallback(filePath) {
            @Override
            public void onResponse(File response, Headers headers) {
                Log2.debug("splash image download done.");
                if (callback != null) {
                    // The caller receives only a fresh successful HttpResult with no object; the
                    // image itself is at filePath.
                    callback.onCompleted(new HttpResult<>(true));
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Log2.debug("splash image download failed.");
            }

            @Override
            public void onProgressChanged(long currentSize, long totalSize) {

            }
        }, false);
    }

    /**
     * 获取聊天广告列表
     */
    public static void getBannerAdvertisement(final CompletionCallback<List<AdBanner>> callback) {
        // The result stays failed until the whole list has been parsed.
        final HttpResult<List<AdBanner>> result = new HttpResult<>(false);
        final String url = ServerConfig.getApiServerUrl() + "/banner/room_banner";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("user_from", ScreenUtil.getUserFrom());
        // The master id is sent under the name task_id here.
        builder.putParam("task_id", MasterManager.getMasterId());
        builder.putParam("adv_type", 2);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.print("getBannerAdvertisement result:" + response.toString(), false);
                try {
                    int code = response.getInt("code");
                    // A non-zero code returns the untouched failed result and skips parsing.
                    if (code != 0) {
                        callback.onCompleted(result);
                        return;
                    }

                    JSONArray array = response.getJSONArray("list");
                    // The list is presized to the array length, and AdBanner.parse is applied to
                    // each element in order, so banners keep the server's order.
                    List<AdBanner> bannerList = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        AdBanner banner = AdBanner.parse(array.getJSONObject(i));
                        bannerList.add(banner);
                    }

                    result.setObject(bannerList);
                    result.setSuccess(true);
                    callback.onCompleted(result);

                } catch (JSONException e) {
                    callback.onCompleted(result);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a moment banner URL with no request. With base B, region 5 and "p.png" it gives
     * "B/banner/1/moment/5/p.png".
     */
    public static String getBannerUrl(String picName) {
        int regRegion = MasterManager.getMaster().getRegRegion();
        return String.format(Locale.ENGLISH, "%1$s/banner/%2$d/%3$s/%4$d/%5$s",
                ServerConfig.getResourceServerUrl(), 1, "moment", regRegion, picName);
    }

    /**
     * 以JSONObject形式返回Http请求的公共参数
     **/
    public static JSONObject getCommonParams() {
        // Exceptions are printed and swallowed. If one is thrown while fetching the master, null
        // is returned; if it is thrown later, a partly filled object is returned. Callers must
        // handle both.
        JSONObject jsonParam = null;
        try {
            Master master = MasterManager.getMaster();
            jsonParam = new JSONObject();
            jsonParam.put("user_id", MasterManager.getMasterId());
            jsonParam.put("session_id", MasterManager.getSessionId());
            // The auth key comes from a second getMaster call rather than the local master.
            jsonParam.put("authen_key", MasterManager.getMaster().getAuthKey());
            jsonParam.put("c_type", 1);
            jsonParam.put("p_type", 3);
            jsonParam.put("ver", VersionUtils.getServerVersion());
            // The language is the device default locale as a BCP 47 tag, such as "en-US".
            jsonParam.put("lang", Locale.getDefault().toLanguageTag());
            jsonParam.put("region", master.getRegRegion());
            jsonParam.put("country_code", master.getRegCountry());
            jsonParam.put("app_type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParam;
    }

    /**
     * 以Map<String, Object>形式返回Http请求的公共参数
     **/
    public static Map<String, Object> getCommonParamsMap() {
        // Mirrors getCommonParams field for field, with the same fixed values and the same
        // null-or-partial behavior on exceptions. A change to one set of fields should be made in
        // both.
        Map<String, Object> params = null;
        try {
            Master master = MasterManager.getMaster();
            params = new HashMap<>();
            params.put("user_id", MasterManager.getMasterId());
            params.put("session_id", MasterManager.getSessionId());
            params.put("authen_key", MasterManager.getMaster().getAuthKey());
            params.put("c_type", 1);
            params.put("p_type", 3);
            params.put("ver", VersionUtils.getServerVersion());
            params.put("lang", Locale.getDefault().toLanguageTag());
            params.put("region", master.getRegRegion());
            params.put("country_code", master.getRegCountry());
            params.put("app_type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 获取开发开关
     *
     * @param key      开关key
     * @param listener 开关监听器
     */
    public static void getDevelopConfig(SwitchKey key, final ConfigManager.SwitchListener listener) {
        Log2.trace("A/pengpeng", "getDevelopConfig start");
        // The key is captured by the callback and passed back to the listener, so the listener
        // knows which request the map answers.
        final SwitchKey finalKey = key;
        String url = ServerConfig.getApiServerUrl() + "/config/develop_config_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1203);
        // Only the requested key's code is sent, but the reply list can hold several entries.
        builder.putParam("key", finalKey.getCode());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.trace("A/pengpeng", "getDevelopConfig result: " + response);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        Map<SwitchKey, String> configMap = new HashMap<>(0);
                        JSONArray list = response.getJSONArray("list");
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = list.getJSONObject(i);
                                String cfgType = object.getString("cfg_type");
                                String cfgValue = object.getString("cfg_value");
                                // cfg_type arrives as a string and is parsed to int. Codes that
                                // SwitchKey does not know are dropped, so entries "12" and "99",
                                // where only 12 is known, yield a one-entry map.
                                if (SwitchKey.containsCode(Integer.parseInt(cfgType))) {
                                    configMap.put(SwitchKey.fromCode(Integer.parseInt(cfgType)), cfgValue);
                                }
                            }
                        }

                        if (listener != null) {
                            // The listener is told only about a zero code that parsed fully; the
                            // map may contain keys other than finalKey.
                            listener.onChanged(true, finalKey, configMap);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log2.logException(e, "pengpeng", true);
                // On a network failure the listener gets false with a null map.
                listener.onChanged(false, finalKey, null);
            }
        });
    }

    /**
     * 获取公网IP
     */
    public static void getWebIp(final CompletionCallback<String> callback) {
        String url = String.format(Locale.ENGLISH, "%1$s/user/ip", ServerConfig.getApiServerUrl());
        Log2.info("CommonWebAPI", "web拉取经纬度 :" + url);
        final HttpResult<String> result = new HttpResult<>(false);
        HttpBuilder builder = new HttpBuilder(url);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.error("web拉取经纬度 :" + response.toString());
                    int code = response.getInt("code");
                    // Success needs both code 0 and a non-empty "ip". optString gives "" for a
                    // missing field, so a reply without ip counts as failure.
                    if (code == 0 && !TextUtils.isEmpty(response.optString("ip"))) {
                        String ip = response.optString("ip");
                        result.setObject(ip);
                        result.setSuccess(true);
                    } else {
                        result.setSuccess(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                }
                // The callback runs exactly once per reply, after every branch, including a caught
                // exception.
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
     * 获取场景配置列表并保存到本地文件
     */
    public static void getMatchGameConfigFile(int sceneId, final CompletionCallback<List<MatchGameScene>> callback) {
        // sceneId is not sent to the server; it only chooses the local file the reply is saved to.
        final HttpResult<List<MatchGameScene>> result = new HttpResult<>(false);
        String url = ServerConfig.getApiServerUrl() + "/chat/chat_room_scene_config_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1229);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                Log2.trace("MatchGameDownloadScene", "getMatchGameConfigFile downloadError = " + e.toString());
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.trace("MatchGameDownloadScene", "getMatchGameConfigFile response = " + response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray list = response.getJSONArray("list");
                        List<MatchGameScene> matchGameScene = new ArrayList<>();

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            if (object != null) {
                                // optInt gives 0 for a missing field, so an entry without scene_id
                                // becomes a scene with id 0 instead of being skipped.
                                int configSceneId = object.optInt("scene_id");
                                int themeId = object.optInt("theme_id");
                                matchGameScene.add(new MatchGameScene(configSceneId, themeId));
                            }
                        }

                        // The whole raw reply, not just the list, is saved. FileOutputStream
                        // truncates, so a newer reply replaces the old file for that scene.
                        File file = new File(FilePaths.getMatchGameConfigPath(sceneId));
                        if (!file.exists()) {
                            // If the parent directory is missing, this or the stream below throws
                            // IOException. The catch then leaves the result failed.
                            file.createNewFile();
                        }
                        // try-with-resources closes the stream even if write throws.
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
                            outputStream.write(bytes);
                        }
                        // Success and the parsed list are set only after the file is written, so a
                        // write failure reports failure even though the list was built.
                        result.setSuccess(true);
                        result.setObject(matchGameScene);
                    } else {
                        result.setSuccess(false);
                    }

                } catch (JSONException e) {
                    // Both catches log the error and record it with Crashlytics. The result keeps
                    // its failed state, and the callback below still runs.
                    Log2.logException(e, "MatchGameDownloadScene", true);
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (IOException e) {
                    Log2.logException(e, "MatchGameDownloadScene", true);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取速配玩法主题列表
     */
    public static void getMatchGameThemes(final CompletionCallback<ArrayList<MatchGameTheme>> callback) {
        final HttpResult<ArrayList<MatchGameTheme>> result = new HttpResult<>(false);
        String url = ServerConfig.getApiServerUrl() + "/chat/chat_room_theme_config_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1233);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("CommonWebAPI  getMatchGameThemes", response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Themes are read from "list_info", unlike the "list" field the other
                        // config calls use.
                        JSONArray dataObj = response.getJSONArray("list_info");
                        ArrayList<MatchGameTheme> list = new ArrayList<>();
                        for (int i = 0; i < dataObj.length(); i++) {
                            JSONObject object = dataObj.getJSONObject(i);
                            if (object != null) {
                                // Missing fields fall back to 0, "" and 0 rather than failing the
                                // entry.
                                long themeId = object.optLong("theme_id");
                                String themeName = object.optString("theme_name");
                                int weight = object.optInt("weight");
                                list.add(new MatchGameTheme(themeId, themeName, weight));
                            }
                        }
                        result.setSuccess(true);
                        result.setObject(list);
                    } else {
                        result.setSuccess(false);
                    }

                } catch (JSONException e) {
                    // After a parse error the result stays failed, and the callback below still
                    // delivers it.
                    e.printStackTrace();
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Log2.info("CommonWebAPI  getMatchGameThemes", " 拉取Web配置资源失败" + e.getMessage());
                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * Fetches the current room activity and maps it into an OperationActivityModel with its scene
     * list. Every field is read with a strict getter, so one missing or mistyped field fails the
     * whole parse.
     */
    public static void getOperationActivity(final CompletionCallback<OperationActivityModel> callback) {
        final HttpResult<OperationActivityModel> result = new HttpResult<>(false);
        String url = ServerConfig.getApiServerUrl() + "/config/room_activity";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("CommonWebAPI  getOperationActivity", response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // A missing "activity_info" throws JSONException, which leaves the result
                        // failed with no model.
                        JSONObject dataObj = response.getJSONObject("activity_info");
                        OperationActivityModel model = new OperationActivityModel();
                        model.setActivityId(dataObj.getInt("active_id"));
                        model.setActivityName(dataObj.getString("active_name"));
                        model.setActivityStartTime(dataObj.getString("begin_dt"));
                        model.setActivityEndTime(dataObj.getString("end_dt"));
                        model.setActivityUrl(dataObj.getString("active_url"));
                        // Both timestamps are read with getInt, so a value outside int range makes
                        // getInt throw rather than succeed.
                        model.setBeginTime(dataObj.getInt("begin_timestamp"));
                        model.setEndTime(dataObj.getInt("end_timestamp"));

                        JSONArray sceneInfoArr = dataObj.getJSONArray("scene_info");
                        List<SceneInfo> sceneInfoList = new ArrayList<>();

                        for (int j = 0; j < sceneInfoArr.length(); j++) {
                            JSONObject sceneObj = sceneInfoArr.getJSONObject(j);
                            if (sceneObj != null) {
                                SceneInfo sceneInfo = new SceneInfo();
                                sceneInfo.setActivityId(sceneObj.getInt("active_id"));
                                sceneInfo.setSceneId(sceneObj.getInt("scene_id"));
                                sceneInfo.setSceneName(sceneObj.getString("scene_name"));
                                // insert_timestamp is kept as the server's string, unlike the int
                                // begin and end timestamps above.
                                sceneInfo.setInsertTime(sceneObj.getString("insert_timestamp"));
                                sceneInfoList.add(sceneInfo);
                            }
                        }
                        // The scene list is attached even when empty, so callers get an empty list
                        // rather than null for an activity with no scenes.
                        model.setSceneInfoList(sceneInfoList);
                        result.setSuccess(true);
                        result.setObject(model);
                    } else {
                        result.setSuccess(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onCompleted(result);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Log2.info("CommonWebAPI  getOperationActivity", " 拉取运营活动失败" + e.getMessage());
                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 获取常用配置
     */
    public static void getServerConfig(ConfigKey key, final ConfigManager.ConfigKeyListener listener) {
        final ConfigKey paramKey = key;
        String url = ServerConfig.getApiServerUrl() + "/config/common_client_config_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1058);
        // The key's code is sent twice, as task_id and as key.
        builder.putParam("task_id", paramKey.getCode());
        builder.putParam("key", paramKey.getCode());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("getServerConfig result: " + response);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        Map<ConfigKey, String> configMap = new HashMap<>(0);
                        JSONArray list = response.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            String cfgType = object.getString("cfg_type");
                            String cfgValue = object.getString("cfg_value");
                            // Same filtering as getDevelopConfig: unknown cfg_type codes are
                            // dropped, and known ones map to their ConfigKey.
                            if (ConfigKey.containsCode(Integer.parseInt(cfgType))) {
                                configMap.put(ConfigKey.fromCode(Integer.parseInt(cfgType)), cfgValue);
                            }
                        }

                        if (listener != null) {
                            listener.onChanged(true, paramKey, configMap);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log2.logException(e, "pengpeng", true);
                // A network failure reaches the listener as false with a null map, the same shape
                // getDevelopConfig uses.
                listener.onChanged(false, paramKey, null);
            }
        });
    }

    /**
     * 获取开屏配置
     *
     * @param callback      拉取结果回调
     */
    public static void getSplashConfig(final SplashConfigCallback callback) {
        String url = ServerConfig.getApiServerUrl() + "/advertisement/get_splash_config";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("type", ScreenUtil.getPlatformType());
        // Resolution is sent as width x height, such as "1080x2340".
        builder.putParam("resolution", ScreenUtil.getScreenWidth() + "x" + ScreenUtil.getScreenHeight());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.print("splash image info result:" + response.toString(), false);

                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Both arrays are turned back into JSON text; parsing them is left to the
                        // callback. A missing array throws and is only printed.
                        String picInfo = response.getJSONArray("pic_info").toString();
                        String advInfo = response.getJSONArray("adv_info").toString();
                        callback.onResult(true, picInfo, advInfo);
                    } else {
                        callback.onResult(false, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(false, null, null);
                }
            }
        });
    }

    /**
     * 短链接输出服务 输入长链 获取短链接
     */
    public static String shortenUrl(String urlStr) {
        // Runs synchronously through Http.getJson and returns the answer directly, unlike the
        // getAsync calls elsewhere.
        try {
            String url = ServerConfig.getShortUrlServerUrl() + "add";

            HttpBuilder builder = new HttpBuilder(url);
            builder.putParam("url", urlStr);
            // The builder only assembles the URL with its query string; the request itself is made
            // by Http.getJson.
            JSONObject response = Http.getJson(builder.getRequestUrl());
            // A default of -1 makes a reply without "code" count as failure.
            if (response != null && response.optInt("code", -1) == 0) {
                String shortCode = response.optString("short_code");
                if (!TextUtils.isEmpty(shortCode)) {
                    // With short server base S and short_code "ab1", the result is "Sab1", so the
                    // base must end with the separator.
                    return ServerConfig.getShortUrlServerUrl() + shortCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every failure path returns the input unchanged, so the caller gets a usable link in
        // every case.
        return urlStr;
    }

    /**
     * 插入客户端分享统计
     */
    public static void insertClientShareLog(int type, int shareType) {
        // A fire-and-forget log call: failures are ignored and replies are only logged.
        final String url = ServerConfig.getLogServerUrl() + "service/log/insert_log_client_share.php";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        // The parameters are sent crosswise: type goes out as share_type and shareType as
        // share_from.
        builder.putParam("share_type", type);
        builder.putParam("share_from", shareType);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("insertClientShareLog", response.toString());
            }
        });
    }

    /**
     * 签到分享成功 调用统计接口
     */
    public static void insertSignShareLog(int type) {
        // The trace server path starts with a slash, unlike the log-server paths, so this base
        // must not end with one.
        final String url = ServerConfig.getTraceServerUrl() + "/trace/sign_share";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.putParam("share_type", type);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("insert_log_day_sign_share", response.toString());
            }
        });
    }

    /**
     *  注册登录页面tag点击情况统计日志
     */
    public static void insertRegLoginPageTagClickLog(int _tag_id, final CompletionCallback<Integer> callback) {
        final HttpResult<Integer> result = new HttpResult<>(false);

        final String url = ServerConfig.getLogServerUrl() + "service/log/t_log_reg_login_page_tag_click.php";
        HttpBuilder builder = new HttpBuilder(url);
        // The device id from UniqueIdUtil is sent under the name mac_addr.
        builder.putParam("mac_addr", UniqueIdUtil.getDeviceId(AppContext.getAppContext()));
        builder.putParam("tag_id", _tag_id);
        // The log time is in whole seconds since the epoch; integer division drops the
        // milliseconds.
        builder.putParam("log_dt", System.currentTimeMillis() / 1000);

        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setObject(code);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The callback sits in finally, so it runs once per reply even when reading
                    // code throws.
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }
        });
    }

    /**
     *  用户资料页面 标签点击日志统计
     */
    public static void insertUserPageClassClickLog(String name, final CompletionCallback<Integer> callback) {
        final HttpResult<Integer> result = new HttpResult<>(false);
        // Same Integer.MAX_VALUE extra data as the rookie-guide log, set before sending.
        result.setExtraData(Integer.MAX_VALUE);

        final String url = ServerConfig.getLogServerUrl() + "service/log/insert_log_user_page_class_click.php";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("user_from", ScreenUtil.getUserFrom());
        builder.putParam("class_name", name);

        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.verbose("openUserPageStatistics", "response = " + response.toString());
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Code 0 marks success; any code that parses is stored as the object, as
                        // in the other log calls.
                        result.setSuccess(true);
                    }
                    result.setObject(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     *  查询是否可以进行涂鸦功能权限
     *  @param requestType 请求类型
     */
    public static void queryScrawlAuth(int requestType, final CompletionCallback<Object> callback) {
        final HttpResult<Object> result = new HttpResult<>();
        String url = ServerConfig.getAuthServerUrl() + "/auth/scrawl_auth";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 1237);
        builder.putParam("request_type", requestType);
        // Reads the master's honor from the local cache. Its wealth, online minutes (sent as
        // grade_value) and charm are sent so the server can decide.
        UserHonor userHonor = HonorCache.getHonor(MasterManager.getMasterId());
        builder.putParam("wealth_value", userHonor.getWealth());
        builder.putParam("grade_value", userHonor.getOnlineMinutes());
        builder.putParam("charm_value", userHonor.getCharm());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("CommonWebAPI  queryUserFunctionPermission   response==", response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Code 0 only means the request was handled. The permission verdict is
                        // return_code, stored as the object, with return_desc as the extra data.
                        int returnCode = response.optInt("return_code");
                        String returnDesc = response.optString("return_desc");
                        result.setSuccess(true);
                        result.setObject(returnCode);
                        result.setExtraData(returnDesc);
                        callback.onCompleted(result);
                    } else {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                result.setSuccess(false);
                callback.onCompleted(result);
            }
        });
    }

    /**
     * 上传崩溃文件
     */
    public static void uploadDumpFile(String path, UploadCallback callback) {
        // With no callback nothing happens at all, not even the upload.
        if (callback == null) {
            return;
        }


        File crashFile = new File(path);
        // A missing file is reported as failure with an empty name, before any request is made.
        if (!crashFile.exists()) {
            callback.onResult(false, "");
            return;
        }

        String url = ServerConfig.getDumpServerUrl() + "/dump_upload";
        // Starts from the common parameters. If getCommonParams returned null, the put below
        // throws NullPointerException, and the catch reports failure.
        JSONObject jsonParam = getCommonParams();
        try {
            jsonParam.put("op_type", 4059);
            jsonParam.put("task_id", 1);
            // Spaces in the model name become underscores, so "Pixel 7" is sent as "Pixel_7".
            jsonParam.put("phone_type", Build.MODEL.replace(" ", "_"));
            jsonParam.put("phone_os_version", Build.VERSION.RELEASE);
            jsonParam.put("client_version", VersionUtils.getServerVersion());
            // The file length is given in bytes, as File.length returns it.
            jsonParam.put("file_length", crashFile.length());
        } catch (Exception exception) {
            exception.printStackTrace();
            callback.onResult(false, "");
            return;
        }

        // The file goes up as octet-stream, with the parameters serialised into one JSON string;
        // no progress listener is passed.
        Http.postMutiFileAsyncWithProgress(url, "application/octet-stream", crashFile, jsonParam.toString(), new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                boolean result = false;
                String fileName = "";
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result = true;
                    }
                    // file_name is read even for a non-zero code, so a failed result can still
                    // carry a name, or "" when the field is absent.
                    fileName = response.optString("file_name");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.onResult(result, fileName);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(false, "");
            }
        }, null);
    }

    /**
     * Guards FileUtils.unzip in both download methods. Because it is private, only this class
     * synchronizes on it.
     */
    private static final Object LOCK = new Object();

    /**
     * 获取模块下图片地址
     *
     * @param moduleName 模块名
     * @param picName    图片名称
     */
    public static String buildSceneUrl(String moduleName, String picName, boolean b2e) {
        // The file server base is joined with no slash, so it must end with one. With base F,
        // module "gift", pic "a" and b2e true, the result is "F/7034/gift/a/1".
        return String.format(Locale.ENGLISH, ServerConfig.getFileServerUrl() + "%d/%s/%s/%d", 7034,
                moduleName, picName, b2e ? 1 : 0);
    }

    public static String buildGameUrl(int sceneId) {
        // For sceneId 12 with base F this yields "F/7041/1/12/1/0/1".
        return String.format(Locale.ENGLISH, ServerConfig.getFileServerUrl() + "%d/%d/%d/%d/%d/%d", 7041, 1, sceneId, 1, 0, 1);
    }

    public static String buildGameUrlByLong(long sceneId) {
        // Differs from buildGameUrl in the second and fifth segments: sceneId 12 gives
        // "F/7041/2/12/1/1/1".
        return String.format(Locale.ENGLISH, ServerConfig.getFileServerUrl() + "%d/%d/%d/%d/%d/%d", 7041, 2, sceneId, 1, 1, 1);
    }

    public interface SplashConfigCallback {
        /**
         * On success both strings are JSON array text taken from the reply; on failure both are
         * null.
         */
        void onResult(boolean result, @Nullable String picInfo, @Nullable String advInfo);
    }

    public interface UploadCallback {
        /**
         * path receives the server's file_name, or "" when the upload failed before a reply was
         * read.
         */
        void onResult(boolean result, String path);
    }
}
