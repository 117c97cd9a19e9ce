/*
 * Builds SMS, scene and upload URLs and wraps the chat-related server calls: SMS attachment and
 * voice downloads, list queries for chat backgrounds, scenes and team history, file and log
 * uploads, and feedback submission. SMS URLs turn each "/" of the server path into "-" and share
 * one format, with the path third, the file name fourth and a size segment placed right after the
 * 1. The asynchronous calls start with an HttpResult marked unsuccessful and pass that same object
 * to the CompletionCallback on failure and on response, filling it only when the reply's code is
 * 0. downloadFileBlocking and uploadLogFile instead make the calling thread wait for the server's
 * answer, downloadFileBlocking for at most 10 seconds.
 */
package app.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.chatscene.ChatSceneInfo;
import app.config.ServerConfig;
import app.context.FileUtils;
import download.DownloadListener2;
import download.Downloader;
import app.log.Log2;
import app.message.data.AttachmentData;
import app.message.data.ChatBackgroundItem;
import app.message.data.FeedbackData;
import app.message.data.TeamHistoryItem;
import app.message2.ProximityAudioRouter;
import app.settings.AppSettings;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.VersionUtils;

public class ChatApi {

    /**
     * 下载短信中的附件
     */
    public static boolean downloadSmsAttachment(long smsId, AttachmentData data) {
        // A null attachment returns false before any download is queued.
        if (data == null) return false;

        try {
            // The server path "a/b/c" becomes "a-b-c" so it fits one URL segment; with file name
            // "x.amr" the URL is <fileServer>/sms/1/l/a-b-c/x.amr, since %5$s places "l" before
            // the path.
            String filePath = data.getWpPath().replace("/", "-");
            String url = String.format(Locale.ENGLISH,
                    "%1$s/sms/%2$d/%5$s/%3$s/%4$s",
                    ServerConfig.getFileServer(),
                    1,
                    filePath,
                    data.getFileName(), "l");
            Downloader.getInstance().downloadAsync(url, data.getLpPath(), new DownloadListener2() {
                @Override
                public void onComplete() {
                    Log2.error("onMemberDaoDaoSMS", "downloadAttachIfNeed smsId = " + smsId + " fileName = " + data.getFileName() + " result = " + true);
                }
            });
        } catch (Exception e) {
            // A null server path makes replace throw; the exception is caught and logged, and
            // false is still returned.
            e.printStackTrace();
            Log2.logException(e, "pengpeng", true);
        }
        return false;
    }

    public static void downloadAttachment(ProximityAudioRouter.VoiceItem voiceItem, ProximityAudioRouter.VoiceResultCallback callback) {
        // A null item returns without calling the callback.
        if (voiceItem == null) return;

        try {
            Log2.logStack("dev-test");
            final String filePath = voiceItem.getFilePath().replace("/", "-");
            String url = String.format(Locale.ENGLISH,
                    "%1$s/sms/%2$d/%5$s/%3$s/%4$s",
                    ServerConfig.getFileServer(),
                    1,
                    filePath,
                    voiceItem.getFileUrl(), "l");
            // The voice item's title is used as the local save path. The callback is called only
            // from onComplete, always with true, and an exception thrown before the download is
            // queued is logged without calling it.
            Downloader.getInstance().downloadAsync(url,voiceItem.getTitle(),new DownloadListener2() {
                @Override
                public void onComplete() {
                    callback.onResult(true, voiceItem);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log2.logException(e, "pengpeng", true);
        }
    }

    public static void getChatBackgroundList(CompletionCallback<List<ChatBackgroundItem>> resultCallback) {
        final HttpResult<List<ChatBackgroundItem>> result = new HttpResult<>(false);

        String url = ServerConfig.getApiServer() + "/chat/bg_list";
        HttpBuilder request = new HttpBuilder(url);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // A transport failure returns the result with success false and no list set.
                resultCallback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("getChatBackgroundList", response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray data = response.optJSONArray("data");
                        // Code 0 with an empty or missing data array is reported like an error,
                        // with success left false.
                        if (data != null && data.length() > 0) {
                            List<ChatBackgroundItem> list = ChatBackgroundItem.parseList(data);
                            result.setObject(list);
                            result.setSuccess(true);
                        }
                    }
                    resultCallback.onCompleted(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing errors from ChatBackgroundItem.parseList also land here, so the
                    // callback is still called.
                    resultCallback.onCompleted(result);
                }
            }
        });
    }

    public static void getChatSceneList(CompletionCallback<List<ChatSceneInfo>> resultCallback) {
        final HttpResult<List<ChatSceneInfo>> result = new HttpResult<>(false);

        String url = ServerConfig.getApiServer() + "/scene/config_list";
        HttpBuilder request = new HttpBuilder(url);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                resultCallback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("getChatSceneList", response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray array = response.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            List<ChatSceneInfo> list = new ArrayList<>();
                            List<ChatSceneInfo> list1 = new ArrayList<>();
                            List<ChatSceneInfo> list2 = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                ChatSceneInfo sceneInfo = new ChatSceneInfo();
                                JSONObject object = array.getJSONObject(i);
                                sceneInfo.setId(object.optInt("sceneId"));
                                sceneInfo.setText(object.optString("sceneName"));
                                // Both URLs come from the scene id alone, with "image" and "zip"
                                // as the last path segment.
                                sceneInfo.setImgUrl(sceneBackgroundUrl(sceneInfo.getId(), "image"));
                                sceneInfo.setUrl(sceneBackgroundUrl(sceneInfo.getId(), "zip"));
                                sceneInfo.setType(object.optInt("sceneType"));
                                sceneInfo.setState(object.optInt("sceneState"));
                                // The sceneVersion field is stored as the token.
                                sceneInfo.setToken(object.optInt("sceneVersion"));
                                sceneInfo.setWeight(object.optInt("weight"));
                                sceneInfo.setHaveBgMusic(object.optInt("haveBgMusic"));
                                // Only scenes with state 1 and type 1 or 2 are kept; the rest are
                                // parsed and dropped.
                                if (sceneInfo.getState() == 1) {
                                    if (sceneInfo.getType() == 1) {
                                        list1.add(sceneInfo);
                                    } else if (sceneInfo.getType() == 2) {
                                        list2.add(sceneInfo);
                                    }
                                }
                            }
                            // Type 2 scenes come first, then type 1, each by ascending weight; for
                            // example type 1 weights 5 and 2 with a type 2 weight 9 give the order
                            // 9, 2, 5.
                            Collections.sort(list2, (ChatSceneInfo arg0, ChatSceneInfo arg1) -> arg0.getWeight() - arg1.getWeight());
                            Collections.sort(list1, (ChatSceneInfo arg0, ChatSceneInfo arg1) -> arg0.getWeight() - arg1.getWeight());
                            list.addAll(list2);
                            list.addAll(list1);
                            result.setObject(list);
                            result.setSuccess(true);
                        }
                    }
                    resultCallback.onCompleted(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultCallback.onCompleted(result);
                }
            }
        });
    }

    public static String sceneBackgroundUrl(int taskId, String picName) {
        // Scene 12 with "zip" gives <fileServer>/background/scene/1/12/zip.
        return String.format(Locale.ENGLISH,
                "%1$s/background/scene/%2$d/%3$d/%4$s",
                ServerConfig.getFileServer(),
                1,
                taskId,
                picName);
    }

    public static String sceneFileUrl(String clientVersion, String fileName) {
        // The parameters go into the URL built by getRequestUrl, which is returned rather than
        // requested by this method.
        String url = ServerConfig.getWebApiUrl();
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("op_type", 4067);
        request.putParam("client_version", clientVersion);
        request.putParam("file_name", fileName);
        return request.getRequestUrl();
    }

    public static String smsUrl(String path, String fileName) {
        // Only a null file name is refused here, so an empty name still builds a URL ending in
        // "/", while smsThumbUrl also refuses an empty name; an empty path gives "".
        if (!(TextUtils.isEmpty(path)) && fileName != null) {
            String filePath = path.replace("/", "-");
            return String.format(Locale.ENGLISH,
                    "%1$s/sms/%2$d/%5$s/%3$s/%4$s",
                    ServerConfig.getFileServer(),
                    1,
                    filePath,
                    fileName,
                    "l");
        } else {
            return "";
        }
    }

    public static String smsThumbUrl(String path, String fileName) {
        // Same layout as smsUrl but with "s" as the size segment; path "a/b" with "p.jpg" gives
        // <fileServer>/sms/1/s/a-b/p.jpg.
        if (!(TextUtils.isEmpty(path)) && !TextUtils.isEmpty(fileName)) {
            String filePath = path.replace("/", "-");
            return String.format(Locale.ENGLISH,
                    "%1$s/sms/%2$d/%5$s/%3$s/%4$s",
                    ServerConfig.getFileServer(),
                    1,
                    filePath,
                    fileName,
                    "s");
        } else {
            return "";
        }
    }

    public static void getTeamHistory(String symbol, CompletionCallback<List<TeamHistoryItem>> callback) {
        final HttpResult<List<TeamHistoryItem>> result = new HttpResult<>(false);
        String url = ServerConfig.getApiServer() + "/team/team_history_list";
        HttpBuilder request = new HttpBuilder(url);
        // A null symbol is sent as an empty string.
        request.putParam("symbol", symbol == null ? "" : symbol);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("getTeamHistory", response.toString());
                try {
                    if (response.optInt("code", -1) == 0) {
                        JSONArray jsonArray = response.optJSONArray("list");
                        // Entries that Gson turns into null are skipped, and a missing list with
                        // code 0 still succeeds with an empty list.
                        List<TeamHistoryItem> list = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TeamHistoryItem t = gson.fromJson(jsonArray.optString(i), TeamHistoryItem.class);
                                if (t != null) list.add(t);
                            }
                        }
                        // The response's symbol, under the same key the request sends, is returned
                        // as extra data.
                        String date = response.optString("symbol");
                        int finish = response.optInt("finish");//0 没有，不需要了

                        result.setObject(list);
                        result.setExtraData(date);
                        // A missing finish reads as 0 and so also marks the end.
                        result.setEnd(finish == 0);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally delivers the result whether parsing succeeded, threw, or the code
                    // was not 0.
                    callback.onCompleted(result);
                }
            }
        });
    }

    //上传文件获取APPURL
    public static String uploadFileUrl(String file_name) {
        // Like sceneFileUrl, this only returns the built URL; task id and file type are both fixed
        // at 1.
        String url = ServerConfig.getWebApiUrl();
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("op_type", 4013);
        request.putParam("client_version", VersionUtils.getServerVersion());
        request.putParam("task_id", 1);
        request.putParam("file_name", file_name);
        request.putParam("file_type", 1);
        return request.getRequestUrl();
    }

    /**
     * Posts the local file sdCardPath/fileId to the web API and waits up to 10 seconds for the
     * reply. It returns attach_name on success and "" on failure, timeout or interruption.
     */
    public static String downloadFileBlocking(String fileId, final String sdCardPath) {
        String url = ServerConfig.getWebApiUrl();
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("op_type", 4075);
        request.putParam("client_version", VersionUtils.getServerVersion());
        request.putParam("file_id", fileId);

        // The latch lets the caller wait for the async callback; both callback branches count it
        // down.
        CountDownLatch latch = new CountDownLatch(1);

        String filePath = sdCardPath + "/" + fileId;
        // An AtomicReference carries the name from the callback thread to the caller, and its
        // initial "" is what a failed or late reply returns.
        final AtomicReference<String> result = new AtomicReference<>("");
        request.postFileAsync(new File(filePath), "", new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                latch.countDown();
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                if (response.optInt("code", -1) == 0) {
                    // On success, deleteFile is given only the single uploaded file.
                    FileUtils.deleteFile(filePath);
                    result.set(response.optString("attach_name"));
                }
                latch.countDown();
            }
        }, true);
        try {
            // The await result is ignored, so after a timeout the method returns "" even if a
            // later reply sets the reference.
            latch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result.get();
    }

    public static String uploadLogFile(String fileName, String sdCardPath) {
        String jsonBody = "";

        try {
            JSONObject jsonObject = CommonWebApi.getCommonParams();
            // The JSON body starts from the common parameters and is sent as the parameter string
            // next to the file.
            jsonObject.put("op_type", 4046);
            jsonObject.put("client_version", VersionUtils.getServerVersion());
            jsonObject.put("file_id", fileName);
            Log2.info("MessageWebAPI", fileName);

            String url = ServerConfig.getUploadServer() + "/log_upload";
            String param = jsonObject.toString();
            // postMultiFile is called synchronously and its body is read with string(), so this
            // call blocks until the server answers.
            jsonBody = Http.postMultiFile(url, "", new File(sdCardPath + "/" + fileName), param).string();
            JSONObject response = new JSONObject(jsonBody);
            // Only code 0 deletes the local log and returns the server's file_name. Any other code
            // or exception returns "", including a missing file_name, which throws after the file
            // is already deleted.
            if (response.getInt("code") == 0) {
                FileUtils.deleteFile(sdCardPath + "/" + fileName);
                String serverFileName = response.getString("file_name");
                return serverFileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void submitFeedback(FeedbackData feedbackData, int feedbackReason, String extra, CompletionCallback<Integer> resultCallback) {
        String url = ServerConfig.getApiServer() + "/feedback/save_client_message";

        HttpBuilder request = new HttpBuilder(url);
        // Most numeric fields are sent as strings through String.valueOf, while phone_os and
        // reason go as ints.
        request.putParam("client_version", String.valueOf(VersionUtils.getServerVersion()));
        request.putParam("phone_os", 1);
        request.putParam("client_build", String.valueOf(feedbackData.getClientBuild()));
        request.putParam("client_channel_id", String.valueOf(feedbackData.getChannelId()));
        request.putParam("device_model", feedbackData.getDeviceModel());
        request.putParam("device_os_version", feedbackData.getOsVersion());
        request.putParam("device_mem_size", feedbackData.getMemSize());
        request.putParam("device_resolution", feedbackData.getResolution());
        request.putParam("deivce_mac", feedbackData.getMac());
        request.putParam("device_keychain", feedbackData.getKeychain());
        request.putParam("sim_mcc", feedbackData.getSimMcc());
        request.putParam("sim_mnc", feedbackData.getSimMnc());
        request.putParam("runtime_network_type", feedbackData.getNetworkType());
        request.putParam("runtime_location", feedbackData.getLocation());
        request.putParam("attach_props_filename", feedbackData.getPropsFilename());
        request.putParam("attach_meminfo_filename", feedbackData.getMeminfoFilename());
        request.putParam("attach_pkg_meminfo_filename", feedbackData.getPkgMeminfoFilename());
        request.putParam("attach_procstat_filename", feedbackData.getProcstatFilename());
        request.putParam("attach_request_filename", feedbackData.getExtra());
        request.putParam("reason", feedbackReason);

        final HttpResult<Integer> result = new HttpResult<>(false);
        request.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                resultCallback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    Log2.info("MessageWebAPI", response.toString());
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Only on code 0 is the extra directory removed and the offline flag
                        // cleared; the result object is never set, so callers learn only success
                        // or failure.
                        FileUtils.deleteDir(extra);
                        result.setSuccess(true);
                        Log2.info("MessageWebAPI", "上传成功");
                        AppSettings.setAppNetworkOfflineHappened(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try so that a JSONException still reports the unsuccessful
                // result.
                resultCallback.onCompleted(result);
            }
        });
    }

    public static void uploadSmsFile(@NonNull AttachmentData attachmentData, @NonNull CompletionCallback<Integer> callback) {
        String url = ServerConfig.getWebApiUrl();
        HttpBuilder request = new HttpBuilder(url);
        request.putParam("op_type", 4013);
        request.putParam("client_version", VersionUtils.getServerVersion());
        request.putParam("task_id", 1);
        request.putParam("file_name", attachmentData.getFileName());
        request.putParam("file_type", attachmentData.getAttachmentType());
        // file_length is read from the local file before the upload starts.
        request.putParam("file_length", FileUtils.getFileSize(attachmentData.getLpPath()));
        final HttpResult<Integer> result = new HttpResult<>(false);
        request.postFileAsync(new File(attachmentData.getLpPath()), "", new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                if (response.optInt("code", -1) == 0) {
                    // On code 0 the server path is written back into the attachment, where
                    // downloadSmsAttachment reads it through getWpPath; the result object itself
                    // stays unset.
                    attachmentData.setWpPath(response.optString("path"));
                    result.setSuccess(true);
                }
                callback.onCompleted(result);
            }
        }, true);
    }
}
