/*
 * Requests chat-room expression, magic and interactive-expression data from the server and
 * downloads magic packages, turning JSON replies into model objects. Each request method builds a
 * URL from ServerConfig, adds query parameters through HttpBuilder and sends it asynchronously.
 * Its response handler fills a per-request HttpResult, setting the success flag and the parsed
 * object, and hands it to the caller's CompletionCallback. A reply counts as successful only when
 * its top-level code is 0, and transport or JSON errors report success false. The interactive and
 * noble list requests also cache the raw JSON array in SettingsStore, and parseExpressionList
 * turns such a string back into entries. Unzipping of downloaded magic packages is serialized on a
 * shared lock.
 */
package app.chatroom.web;

import app.api.CompletionCallback;
import app.api.HttpBuilder;
import app.api.HttpResult;
import app.chatroom.ChatRoomManager;
import app.common.FilePaths;
import app.config.ServerConfig;
import app.context.FileUtils;
import app.log.Log2;
import app.model.MagicInfo;
import app.settings.SettingsStore;
import expression.model.ExpressionEntry;
import expression.model.ExpressionModel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间表情接口
 */

public final class ChatRoomExpressionWebAPI {
    /**
     * 平台id
     */
    private static final int PLATFORM_ID = 1;

    private static final String TAG = "ChatRoomExpressionWebAPI";

    /**
     * Shared monitor used by downloadMagicById so that only one package is unzipped at a time,
     * even when several downloads finish together.
     */
    private final static Object lock = new Object();

    /**
     * 获取房间表情列表
     * @param callback 回调
     */
    public static void getRoomExpressionList(CompletionCallback<List<ExpressionModel>> callback) {
        // One result object is created per request and filled in by whichever callback branch
        // runs; each branch sets success explicitly before handing it on.
        final HttpResult<List<ExpressionModel>> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/emoji/expression_list";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("task_id", PLATFORM_ID);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logResponse("getRoomExpression, onResponse, response code=" + (response == null ? "null" : response.optInt("code")));
                try {
                    // A code of 0 is the only success value; getInt throws JSONException when code
                    // is missing or not numeric, and the catch below reports that as a failure.
                    boolean success = response.getInt("code") == 0;
                    if (success) {
                        // With org.json, an absent or non-array list_info throws JSONException
                        // here, so that case also ends in the catch block.
                        JSONArray jsonArray = response.getJSONArray("list_info");
                        logResponse("getRoomExpression, onResponse, list=" + (jsonArray == null ? "null" : jsonArray.length()));
                        if (jsonArray != null) {
                            List<ExpressionModel> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ExpressionModel model = new ExpressionModel();
                                // Every field is read with an opt method, so a missing key yields
                                // 0 or an empty string instead of failing the list; only an
                                // element that is not a JSON object throws.
                                model.setExpressionId(jsonObject.optInt("expression_id"));
                                model.setExpressionName(jsonObject.optString("expression_name"));
                                model.setExpressionType(jsonObject.optInt("expression_type"));
                                model.setTime(jsonObject.optInt("valid_time"));
                                model.setWeight(jsonObject.optInt("weight"));
                                list.add(model);
                            }
                            // Success is set only after every element has been parsed, so the
                            // callback never receives a partially built list.
                            result.setSuccess(true);
                            result.setObject(list);
                            callback.onCompleted(result);
                        }
                    } else {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }

                }catch (JSONException e) {
                    logError("getRoomExpression", e);
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }

            }
        });
    }

    /**
     * 获取房间魔法列表
     * @param backgroundId 魔法背景id
     * @param callback 回调
     */
    public static void getRoomMagicList(int backgroundId,CompletionCallback<List<MagicInfo>> callback) {
        final HttpResult<List<MagicInfo>> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/bg/magic_list";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type", 1219);
        httpBuilder.putParam("task_id", PLATFORM_ID);
        httpBuilder.putParam("backgroud_id",backgroundId);
        // Region is read from the current room's game type when the request is built;
        // getCurrentRoom() must return a room, or this line throws before any request is sent.
        httpBuilder.putParam("region", ChatRoomManager.getCurrentRoom().getGameType());
        logDebug("getRoomMagicList, background_id=" + backgroundId);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logResponse("getRoomMagicList, response code " + (response == null ? "null" : response.optInt("code")));
                boolean success;
                try {
                    success = response.getInt("code") == 0;
                    if (success) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        logResponse("getRoomMagicList, response list size=" + (jsonArray == null ? "null" : jsonArray.length()));
                        if (jsonArray != null) {
                            List<MagicInfo> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MagicInfo magicInfo = new MagicInfo();
                                // config_id, get_type, get_value and weight are optional and
                                // default to 0, while magic_id, magic_cost, magic_duration,
                                // magic_description and type are required: one missing field
                                // throws and fails the whole list.
                                magicInfo.setRequiredLevel(jsonObject.optInt("config_id"));
                                magicInfo.setUnlockType(jsonObject.optInt("get_type"));
                                magicInfo.setUnlockTime(jsonObject.optInt("get_value"));
                                magicInfo.setMagicId(jsonObject.getInt("magic_id"));
                                magicInfo.setMagicCost(jsonObject.getInt("magic_cost"));
                                magicInfo.setMagicDuration(jsonObject.getString("magic_duration"));
                                magicInfo.setMagicDescription(jsonObject.getString("magic_description"));
                                magicInfo.setMagicType(jsonObject.getInt("type"));
                                magicInfo.setWeight(jsonObject.optInt("weight"));
                                list.add(magicInfo);
                            }
                            result.setSuccess(true);
                            result.setObject(list);
                            callback.onCompleted(result);
                        }
                    } else {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    // The background id is included in the log so a failed parse can be matched to
                    // the request that caused it.
                    logError("getRoomMagicList, backgroundId=" + backgroundId, e);
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取魔法详情
     * @param magicId 魔法id
     * @param callback 回调
     */
    public static void getMagicInfo(int magicId, CompletionCallback<MagicInfo> callback) {
        final HttpResult<MagicInfo> result = new HttpResult<>(false);
        String url = ServerConfig.getBaseUrl() + "/bg/magic_info";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("op_type", 1219);
        httpBuilder.putParam("task_id", PLATFORM_ID);
        httpBuilder.putParam("magic_id",magicId);
        // Uses the same op_type, platform id and current-room region as getRoomMagicList, but asks
        // for a single magic_id.
        httpBuilder.putParam("region",ChatRoomManager.getCurrentRoom().getGameType());
        httpBuilder.getAsync(new JsonCallback() {

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logResponse("getRoomMagicList, response code " + (response == null ? "null" : response.optInt("code")));
                boolean success;
                try {
                    // The MagicInfo is created before the code check, so a non-zero code still
                    // delivers an empty MagicInfo together with success false.
                    MagicInfo magicInfo = new MagicInfo();
                    success = response.getInt("code") == 0;
                    if (success) {
                        // Here list is a single JSON object, not an array; the same required and
                        // optional field rules as the list request apply.
                        JSONObject jsonObject = response.getJSONObject("list");
                        magicInfo.setRequiredLevel(jsonObject.optInt("config_id"));
                        magicInfo.setUnlockType(jsonObject.optInt("get_type"));
                        magicInfo.setUnlockTime(jsonObject.optInt("get_value"));
                        magicInfo.setMagicId(jsonObject.getInt("magic_id"));
                        magicInfo.setMagicCost(jsonObject.getInt("magic_cost"));
                        magicInfo.setMagicDuration(jsonObject.getString("magic_duration"));
                        magicInfo.setMagicDescription(jsonObject.getString("magic_description"));
                        magicInfo.setMagicType(jsonObject.getInt("type"));
                        magicInfo.setWeight(jsonObject.optInt("weight"));
                    }
                    result.setSuccess(success);
                    result.setObject(magicInfo);
                    // Unlike the other requests in this class, this one posts its callback to the
                    // UI thread through Dispatcher, in both the success branch and the error
                    // branch.
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompleted(result);
                        }
                    });
                } catch (JSONException e) {
                    // No object is set on this path, so the callback sees only success false.
                    result.setSuccess(false);
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompleted(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取互动表情列表
     *
     * @param callback   回调
     */
    public static void getInteractExpressionList(CompletionCallback<List<ExpressionEntry>> callback) {
        String requestUrl = ServerConfig.getBaseUrl() + "/emoji/interact_expression_list";
        final HttpResult<List<ExpressionEntry>> result = new HttpResult<>(false);
        final HttpBuilder builder = new HttpBuilder(requestUrl);
        builder.putParam("op_type", 1232);
        // task_id is the literal 1, the same value as PLATFORM_ID.
        builder.putParam("task_id", 1);
        Log2.debug("getNobleExpressions: url", builder.getRequestUrl());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("getNobleExpressions: response", response.toString());
                try {
                    if (response.getInt("code") == 0) {
                        // The array is serialized back to a string so that the same text can be
                        // cached and then parsed by parseExpressionList.
                        String list = response.getJSONArray("list").toString();
                        //存储到本地
                        SettingsStore.setRoomActionExpression(list);
                        // The cache is written before parsing, so it is updated even when
                        // parseExpressionList returns an empty list.
                        List<ExpressionEntry> expressionlist = parseExpressionList(list);
                        result.setSuccess(true);
                        result.setObject(expressionlist);
                        callback.onCompleted(result);
                    } else {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求权贵成员表情
     *
     * @param callback 回调
     */
    public static void getNobleExpressionList(CompletionCallback<List<ExpressionEntry>> callback) {
        String requestUrl = ServerConfig.getBaseUrl() + "/emoji/noble_list";
        final HttpResult<List<ExpressionEntry>> result = new HttpResult<>(false);
        final HttpBuilder builder = new HttpBuilder(requestUrl);
        builder.putParam("op_type", 1232);
        builder.putParam("task_id", 1);
        Log2.debug("getNobleExpressions: url", builder.getRequestUrl());
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.debug("getNobleExpressions: response", response.toString());
                try {
                    if (response.getInt("code") == 0) {
                        String list = response.getJSONArray("list").toString();
                        //存储到本地
                        SettingsStore.setRoomSeatExpressionNoble(list);
                        // Same flow as getInteractExpressionList, except that the JSON text is
                        // cached under the noble seat-expression setting.
                        List<ExpressionEntry> expressionlist = parseExpressionList(list);
                        result.setSuccess(true);
                        result.setObject(expressionlist);
                        callback.onCompleted(result);
                    } else {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取专属表情列表
     *
     * @param type     专属类型
     * @param callback 回调
     */
    public static void getRoomProsePowerExpressions(int type, CompletionCallback<List<ExpressionModel>> callback) {
        String url = ServerConfig.getBaseUrl() + "/emoji/exclusive_list";
        final HttpResult<List<ExpressionModel>> result = new HttpResult<>(false);
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("task_id", PLATFORM_ID);
        httpBuilder.putParam("exclusive_type", type);
        logDebug("getRoomProsePowerExpression, exclusiveType=" + type);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logResponse("getRoomProsePowerExpression, onResponse, response code=" + (response == null ? "null" : response.optInt("code")));
                try {
                    boolean success = response.getInt("code") == 0;
                    if (success) {
                        // Parsing matches getRoomExpressionList, except that the array is read
                        // from list instead of list_info.
                        JSONArray jsonArray = response.getJSONArray("list");
                        logResponse("getRoomProsePowerExpression, onResponse, list size " + (jsonArray == null ? "null" : jsonArray.length()));
                        if (jsonArray != null) {
                            List<ExpressionModel> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ExpressionModel model = new ExpressionModel();
                                model.setExpressionId(jsonObject.optInt("expression_id"));
                                model.setExpressionName(jsonObject.optString("expression_name"));
                                model.setExpressionType(jsonObject.optInt("expression_type"));
                                model.setTime(jsonObject.optInt("valid_time"));
                                model.setWeight(jsonObject.optInt("weight"));
                                list.add(model);
                            }
                            result.setSuccess(true);
                            result.setObject(list);
                            callback.onCompleted(result);
                        }
                    } else {
                        result.setSuccess(false);
                        callback.onCompleted(result);
                    }
                } catch (JSONException e) {
                    logError("getRoomProsePowerExpression", e);
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 下载魔法包
     * @param magicId 魔法id
     * @param callback 回调
     */
    public static void downloadMagicById(int magicId, CompletionCallback<Object> callback) {
        // Example: magicId 42 gives the URL <resource
        // base>/chatroom/magic/1/42/zip/android/xxhdpi.
        String url = getMagicUrl(magicId, "zip");
        // The archive is saved in the magic's own directory, for magicId 42 as <dir>/42.zip, and
        // is later extracted into that same directory.
        String filePath = String.format(Locale.ENGLISH, "%s%s%d%s", FilePaths.getMagicItemDirPath(magicId), "/", magicId, ".zip");
        final HttpResult<Object> result = new HttpResult<>();

        logDebug("downloadMagicById, magicId=" + magicId + " filePath=" + filePath);
        Http.getAsync(url, new FileCallback(filePath) {
            @Override
            public void onResponse(File file, Headers headers) {
                logResponse("downloadMagicById onResponse, magicId=" + magicId);
                try {
                    // Extraction holds the class-wide lock so two finished downloads never unzip
                    // at the same time; the download itself and the later delete run outside the
                    // lock.
                    synchronized (lock) {//解压操作串行执行
                        FileUtils.unzip(file.getAbsolutePath(), FilePaths.getMagicItemDirPath(magicId) + "/");
                    }
                    // The zip is deleted only after a successful unzip; if unzip throws, the catch
                    // reports failure and the archive stays on disk.
                    FileUtils.deleteFile(file.getAbsolutePath());
                    result.setSuccess(true);
                    callback.onCompleted(result);
                } catch (Exception e) {
                    logError("downloadMagicById onResponse, magicId=" + magicId, e);
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            // Progress updates are ignored, so callers learn only about completion or failure.
            @Override
            public void onProgressChanged(long currentBytes, long totalBytes) {

            }
        });
    }

    /**
     * 获取魔法包下载地址
     * @param magicId 魔法id
     * @param fileType 文件类型
     * @return 地址
     */
    public static String getMagicUrl(int magicId, String fileType) {
        // Builds <resource base>/chatroom/magic/1/<magicId>/<fileType>/android/xxhdpi;
        // Locale.ENGLISH keeps the %d digits in ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH, "%1$s/chatroom/magic/%2$d/%3$d/%4$s/%5$s/%6$s",
                ServerConfig.getResourceBaseUrl(),
                1, magicId, fileType, "android", "xxhdpi");
    }

    /**
     * 解析表情model
     *
     * @param list 表情字符串
     * @return 表情列表
     */
    public static List<ExpressionEntry> parseExpressionList(@NonNull String list) {
        // Errors are swallowed and the list built so far is returned: invalid JSON gives an empty
        // list, and a bad element at index k gives the first k entries.
        List<ExpressionEntry> tmpList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // The object is created as an ExpressionEntry and only typed as ExpressionModel,
                // so the cast when it is added always succeeds.
                ExpressionModel entry = new ExpressionEntry();
                entry.setExpressionId(json.optInt("expression_id"));
                entry.setExpressionName(json.optString("expression_name"));
                entry.setExpressionType(json.optInt("expression_type"));
                entry.setTime(json.optInt("valid_time"));
                entry.setWeight(json.optInt("weight"));
                tmpList.add((ExpressionEntry) entry);
            }
            return tmpList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpList;
    }

    static void logResponse(String message) {
        logDebug(message);
    }

    private static void logDebug(String message) {
        // Every debug message in this class goes through Log2.error under TAG, so it is written at
        // error level.
        Log2.error(TAG, message);
    }

    private static void logError(String message, Throwable tr) {
        // A null or empty message is skipped, but the throwable is still logged.
        if (!TextUtils.isEmpty(message)) {
            logDebug(message);
        }
        logException(tr);
    }

    private static void logException(Throwable tr) {
        Log2.logException(tr, TAG, true);
    }

    /**
     * build taskKey
     *
     * @return taskKey
     */
    public static String buildTaskKey(int profession, int sex) {
        // The task base URL is concatenated into the format string before formatting; for example,
        // profession 3 and sex 2 give <task base>7041/3/2/1/0/1.
        return String.format(Locale.ENGLISH, ServerConfig.getTaskBaseUrl() + "%d/%d/%d/%d/%d/%d", 7041, profession, sex, 1, 0, 1);
    }
}
