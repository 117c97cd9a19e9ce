/*
 * Wraps the couple-house HTTP endpoints as static, non-blocking calls that report through a
 * CompletionCallback, or an UploadCallback for the image upload. Most methods create a fresh
 * HttpResult that starts unsuccessful, build the URL from ServerConfig's API host plus a path and
 * query parameters, and fill the result inside a JsonCallback before handing it on. The list
 * endpoints walk the response's array into model objects. The ornament endpoints deserialize the
 * whole response with the shared Gson instance and treat a code of 0 as success. No state is
 * shared between calls apart from the ornament config written to AppSettings.
 */
package app.api;

import android.content.Context;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.lmkit.utils.RSASigner;
import cn.velmeria.pengpeng.R;

import couple.CoupleDetailsUI;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.sync.GsonHolder;
import app.account2.LoginManager2;
import app.galvador.ClockInfo;
import app.galvador.GalvaDorOrnamentConfig;
import app.galvador.GalvaDorSpecialOrnamentConfig;
import app.galvador.CpMemo;
import app.galvador.CpRecord;
import app.galvador.CpStats;
import app.config.ServerConfig;
import app.log.Log2;
import app.settings.AppSettings;
import app.api.ProfileBackgroundWebApi.UploadCallback;
import app.common.VersionUtils;

/**
 * Cp小屋api
 */
public class GalvaDorApi {

    /**
     * Reports a message from a couple's house message board. The parameters are JSON-encoded into
     * one URL-encoded json query value, and an RSA2 signature over the same map travels in the
     * POST form body. The callback receives the server code as its object, or -1 on network
     * failure.
     */
    public static void reportHouseMessage(long cpId, String msg, int reportedId, String reportedName, final CompletionCallback<Integer> callback) {
        final HttpResult<Integer> result = new HttpResult<>(false);
        FormBody.Builder formBuilder = new FormBody.Builder();
        String hostHeader = ServerConfig.getApiHost() + "/report/report_cp_house_msg_borard";
        String url;
        try {
            // Starts from the common parameter map, so the signed map and the URL carry exactly
            // the same keys, including the master's name added below.
            Map<String, Object> urlParams = CommonWebApi.getCommonParamsMap();
            urlParams.put("cp_id", cpId);
            urlParams.put("message", msg);
            urlParams.put("user_name", MasterManager.getMasterName());
            urlParams.put("reported_id", reportedId);
            urlParams.put("reported_name", reportedName);
            // The whole map is serialized once and percent-encoded as UTF-8, so braces, quotes and
            // any user text in message survive as a single query value.
            url = hostHeader + "?json=" + URLEncoder.encode(new JSONObject(urlParams).toString(), "UTF-8");
            String key = LoginManager2.getPublicKey();
            // A null public key is replaced by a placeholder string rather than skipping the
            // signature. Any exception from encoding or signing ends the call early and completes
            // with the unsuccessful result, without sending a request.
            String sign = RSASigner.rsaSign(urlParams, "RSA2",
                    key == null ? "error_rsa_key" : key, "UTF-8");
            formBuilder.add("sign", sign);
        } catch (Exception e) {
            if (callback != null) {
                callback.onCompleted(result);
            }
            return;
        }

        Http.postAsync(url, formBuilder.build(), new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                // optInt defaults to 0, so a body with no code field is treated the same as a
                // successful code of 0.
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    result.setSuccess(true);
                    result.setObject(code);
                } else {
                    result.setSuccess(false);
                    result.setObject(code);
                }

                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                result.setObject(-1);

                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取CP小屋挂件配置
     */
    public static void getOrnamentConfig(final CompletionCallback<GalvaDorOrnamentConfig> callback) {
        final HttpResult<GalvaDorOrnamentConfig> result = new HttpResult<>(false);

        final String url = ServerConfig.getApiHost() + "/cp/ornament_config_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.getAsync(new JsonCallback(){
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                Log2.info("getGalvaDorOrnamentConfig response: " + jsonObject.toString());
                try {
                    // The full response, including its code, is mapped onto
                    // GalvaDorOrnamentConfig. Any exception while parsing or reading the code
                    // lands in the catch below and reports failure.
                    GalvaDorOrnamentConfig ornamentConfigResponse = GsonHolder.instance.getGson().fromJson(jsonObject.toString(), GalvaDorOrnamentConfig.class);
                    result.setSuccess(ornamentConfigResponse.getCode() == 0);
                    if (result.isSuccess()) {
                        // The config is attached only on success, so a failed result carries no
                        // config object.
                        result.setObject(ornamentConfigResponse);
                    }
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                    // On success, the raw response JSON is written to settings after the callback has run.
                    if (result.isSuccess()) {
                        AppSettings.setGalvaDorOrnamentConfig(jsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }
        });
    }

    /**
     * Fetches configs for specific ornament ids, sent together as one comma-separated parameter.
     * Unlike getOrnamentConfig, the response is not saved to settings.
     */
    public static void getOrnamentConfigs(List<Integer> ornamentIds, final CompletionCallback<GalvaDorSpecialOrnamentConfig> callback) {
        final HttpResult<GalvaDorSpecialOrnamentConfig> result = new HttpResult<>(false);

        final String url = ServerConfig.getApiHost() + "/cp/ornament_configs";
        StringBuilder ornamentIdStr = new StringBuilder();
        try {
            // Joins the ids with commas and no trailing separator: [3, 7, 12] becomes "3,7,12", a
            // single id gives "3", and an empty list gives an empty string. A null list throws
            // here, so the callback completes with the unsuccessful result and no request is sent.
            for (int i = 0; i < ornamentIds.size(); i++) {
                ornamentIdStr.append(ornamentIds.get(i));
                if (!(i == ornamentIds.size() - 1)) {
                    ornamentIdStr.append(",");
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onCompleted(result);
            }

            return;
        }

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("ornament_ids", ornamentIdStr.toString());
        builder.putParam("task_id", 1);
        builder.getAsync(new JsonCallback(){
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    result.setSuccess(false);
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                Log2.info("getGalvaDorOrnamentConfig response: " + jsonObject.toString());
                try {
                    GalvaDorSpecialOrnamentConfig ornamentConfig = GsonHolder.instance.getGson().fromJson(jsonObject.toString(), GalvaDorSpecialOrnamentConfig.class);
                    result.setSuccess(ornamentConfig.getCode() == 0);
                    if (result.isSuccess()) {
                        result.setObject(ornamentConfig);
                    }
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }
        });
    }

    /**
     * 获取CP消息事件列表
     */
    public static void getMsgEvents(long cpId, long startOffset, final CompletionCallback<List<CpMemo>> callback) {
        // Pages through message events. startOffset selects the page, and the offset for the next
        // page comes back in the result's extra data.
        String url = ServerConfig.getApiHost() + "/cp/msg_event";

        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("cp_id", cpId);
        builder.putParam("start_offset", startOffset);
        final HttpResult<List<CpMemo>> result = new HttpResult<>(false);
        builder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // A network failure and, below, any nonzero code both complete with success false
                // and no list.
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                // A missing code defaults to -1, so it counts as a failure rather than a success.
                int code = jsonObject.optInt("code", -1);
                if (code == 0) {
                    List<CpMemo> cpMemos = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    // A missing or empty list still produces a successful result holding an empty
                    // memo list.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            // Entries that are not JSON objects are skipped. Absent fields fall
                            // back to 0 or an empty string.
                            if (object != null) {
                                int msgId = object.optInt("user_id");
                                String msg = object.optString("msg_content");
                                long msgTime = object.optLong("insert_dt");
                                CpMemo memo = new CpMemo(msgId, msg, msgTime);
                                cpMemos.add(memo);
                            }
                        }
                    }
                    // finished defaults to 1, so a response without it ends paging. Only an
                    // explicit value other than 1 signals that more pages exist.
                    result.setEnd(jsonObject.optInt("finished", 1) == 1);
                    // The server's start_offset is handed back so the caller can pass it as
                    // startOffset on the next call. It is 0 when absent.
                    result.setExtraData(jsonObject.optLong("start_offset"));
                    result.setSuccess(true);
                    result.setObject(cpMemos);
                }

                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        });
    }

    /**
     * 获取CP点赞列表
     */
    public static void getPraiseList(long cpId, final CompletionCallback<List<CpRecord>> callBack) {
        final HttpResult<List<CpRecord>> httpResult = new HttpResult<>(false);

        final String url = ServerConfig.getApiHost() + "/cp/praise_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("task_id", 1);
        builder.putParam("cp_id", cpId);
        builder.getAsync(new JsonCallback(){
            @Override
            public void onFailure(Exception e) {
                if (callBack != null) {
                    httpResult.setSuccess(false);
                    callBack.onCompleted(httpResult);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                Log2.info("requestCPPraiseList response: " + jsonObject.toString());
                try {
                    // Success is decided before parsing. If data is missing or an entry is not an
                    // object, the JSONException path below flips it back to false.
                    httpResult.setSuccess(jsonObject.optInt("code", -1) == 0);
                    if (httpResult.isSuccess()) {
                        List<CpRecord> records = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int length = 0; length < jsonArray.length(); length++) {
                                records.add(CpRecord.fromJson(jsonArray.getJSONObject(length)));
                            }
                        }

                        httpResult.setObject(records);
                    }
                    if (callBack != null) {
                        callBack.onCompleted(httpResult);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    httpResult.setSuccess(false);
                    if (callBack != null) {
                        callBack.onCompleted(httpResult);
                    }
                }
            }
        });
    }

    /**
     * 获取Cp排行数据
     */
    public static void getRankList(int rankType, int page, final CompletionCallback<List<CpStats>> callBack) {
        final HttpResult<List<CpStats>> httpResult = new HttpResult<>(false);

        final String url = ServerConfig.getApiHost() + "/cp/rank_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("page", page);
        // Pages are fixed at 100 entries. page and type are passed straight through from the
        // caller.
        builder.putParam("page_size", 100);
        builder.putParam("type", rankType);
        builder.putParam("task_id", 1);
        builder.getAsync(new JsonCallback(){
            @Override
            public void onFailure(Exception e) {
                if (callBack != null) {
                    httpResult.setSuccess(false);
                    callBack.onCompleted(httpResult);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                Log2.info("requestCPRankData response: " + jsonObject.toString());
                try {
                    httpResult.setSuccess(jsonObject.optInt("code", -1) == 0);
                    if (httpResult.isSuccess()) {
                        List<CpStats> datas = new ArrayList<>();
                        // Unlike getMsgEvents, a missing data array is an error here: getJSONArray
                        // throws, and the catch reports failure.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                datas.add(CpStats.fromJson(jsonArray.getJSONObject(i)));
                            }
                        }

                        httpResult.setObject(datas);
                    }

                    if (callBack != null) {
                        callBack.onCompleted(httpResult);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    httpResult.setSuccess(false);
                    if (callBack != null) {
                        callBack.onCompleted(httpResult);
                    }
                }
            }
        });
    }

    /**
     * 获取CP打卡数据
     */
    public static void getPunchList(long relationId, String startSecond, String endSecond, final CompletionCallback<List<ClockInfo>> callBack) {
        final HttpResult<List<ClockInfo>> httpResult = new HttpResult<>(false);

        final String url = ServerConfig.getApiHost() + "/cp/clock_list";
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("cp_id", relationId);
        // The start and end bounds are sent exactly as the caller formatted them; no conversion
        // happens here.
        builder.putParam("start_dt", startSecond);
        builder.putParam("end_dt", endSecond);
        builder.putParam("task_id", 1);
        builder.getAsync(new JsonCallback(){
            @Override
            public void onFailure(Exception e) {
                if (callBack != null) {
                    httpResult.setSuccess(false);
                    callBack.onCompleted(httpResult);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                Log2.info("requestCpPunchDataList response: " + jsonObject.toString());
                try {
                    httpResult.setSuccess(jsonObject.optInt("code", -1) == 0);
                    if (httpResult.isSuccess()) {
                        List<ClockInfo> clockInfos = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                clockInfos.add(ClockInfo.fromJson(jsonArray.getJSONObject(i)));
                            }
                        }

                        httpResult.setObject(clockInfos);
                    }
                    if (callBack != null) {
                        callBack.onCompleted(httpResult);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    httpResult.setSuccess(false);
                    if (callBack != null) {
                        callBack.onCompleted(httpResult);
                    }
                }
            }
        });
    }

    /**
     * 上传CP小屋相关图片
     */
    public static void uploadHouseImage(String url, final Context context, final UploadCallback uploadCallback) {
        // The waiting dialog is shown only for a CoupleDetailsUI context, and this method never
        // dismisses it. uploadCallback runs on every path below, so that is where the caller can
        // close it.
        if (context instanceof CoupleDetailsUI) {
            ((CoupleDetailsUI) context).showWaitingDialogWithoutTimeout(R.string.cp_upload);
        }

        // url is a local file path, not a web address.
        File uploadFile = new File(url);
        if (!uploadFile.exists()) {
            Log2.debug("file is not exists");
            // uploadCallback is dereferenced on every path without a null check, so it must not be
            // null.
            uploadCallback.onResult(false, null);
            return;
        }

        String uploadUrl = ServerConfig.getUploadUrl();
        HttpBuilder Builder = new HttpBuilder(uploadUrl);
        Builder.putParam("op_type", 4057);
        Builder.putParam("background_id", 4);
        Builder.putParam("task_id", 1);
        // The byte length is read from the same File that is then posted with the image/jpeg type.
        Builder.putParam("file_length", uploadFile.length());
        Builder.putParam("client_version", VersionUtils.getServerVersion());
        Builder.postFileAsync(uploadFile, "image/jpeg", new JsonCallback(){
            @Override
            public void onResponse(JSONObject jsonObject, Headers headers) {
                String result = "";
                boolean success = false;
                try {
                    // getInt throws when code is missing, which leaves success false and result as
                    // an empty string rather than null. url_info is still read when code is
                    // nonzero.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        success = true;
                    }
                    result = jsonObject.optString("url_info");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                uploadCallback.onResult(success, result);
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure reports a null result, while a parsed failure reports an empty
                // string or the server's url_info.
                uploadCallback.onResult(false, null);
            }
        });
    }
}
