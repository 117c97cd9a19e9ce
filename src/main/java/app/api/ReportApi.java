/*
 * Builds and sends user reports, diagnostic events and login-failure feedback to the API,
 * operation report and trace servers. Each method puts form parameters into an HttpBuilder, and
 * the report methods join their type codes into one dash-separated string and add a sign field
 * from signRequest before posting. Results reach the caller through a CompletionCallback that
 * carries a success flag and, in most methods, the server code, with -97853 set by several methods
 * when the request fails. The diagnostic calls ignore the response, and the two of them that
 * return a boolean return true. logInfo and logError send everything to Log2 under TAG.
 */
package app.api;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import accuse2.ImgAccuseContent;
import accuse2.MsgAccuseContent;
import accuse2.TextPicAccuseContent;

import app.account2.LoginManager2;
import app.build.ScreenUtil;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.compat2.UuidManager;
import app.config.ServerConfig;
import app.config4.ItemDetails;
import app.context.AppContext;
import app.focus.FriendManager;
import app.log.Log2;
import app.message.data.AttachmentData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.TextData;
import app.message.data.VideoAttachmentMessage;

import booter.PeriodicTimer;

import common.audio.mode.AudioModeManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportApi {

    private static final String TAG = "o";
    /**
     * Reports a user's prologue text. relation is sent as 1 or 2 from FriendManager and not from
     * the relation argument, which is used only to sign; user_from is always 0, and userFrom goes
     * out as reason. The callback is held through a WeakReference, so if the caller keeps no other
     * reference it may be collected and the result silently dropped.
     */
    public static void submitPrologueReport(int userFrom, int gender, String proof, int grade, long
            wealth, String relation, long prologueId, String prologue, String userName, int
            reportId, String reportName, final CompletionCallback<Integer> callback, int...
                                                    reportTypes) {
        String url = ServerConfig.getApiBaseUrl() + "/report/report_prologue";

        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("user_name", userName);
        httpBuilder.putParam("report_id", reportId);
        httpBuilder.putParam("report_name", reportName);
        httpBuilder.putParam("prologue", prologue);
        httpBuilder.putParam("prologue_id", prologueId);
        // 1 when reportId is on the friend list, otherwise 2.
        httpBuilder.putParam("relation", FriendManager.isFriend(reportId) ? 1 : 2);
        httpBuilder.putParam("grade", grade);
        httpBuilder.putParam("wealth", wealth);
        httpBuilder.putParam("gender", gender);
        httpBuilder.putParam("msg", proof);
        httpBuilder.putParam("user_from", 0);
        httpBuilder.putParam("reason", userFrom);
        // Joins the types with dashes: types 3, 7 and 12 give "3-7-12", one type gives "3" and no
        // types give an empty string.
        StringBuilder reportTypeStr = new StringBuilder();
        for (int reportType : reportTypes) {
            if (reportTypeStr.length() == 0) {
                reportTypeStr.append(reportType);
            } else {
                reportTypeStr.append("-");
                reportTypeStr.append(reportType);
            }
        }
        httpBuilder.putParam("report_type", reportTypeStr.toString());
        // A null argument is replaced with a fixed placeholder string before it is passed to
        // signRequest.
        if(relation == null){
            relation = "error_rsa_key";
        }
        httpBuilder.addFormField("sign", httpBuilder.signRequest(relation));
        final HttpResult<Integer> result = new HttpResult<>(false);
        // Only this weak reference is captured by the callback, so the request does not keep the
        // caller's callback alive.
        WeakReference<CompletionCallback<Integer>> refBack = new WeakReference<>(callback);
        httpBuilder.postAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                logInfo("[submitProgolue] api request fail, exception = " + (e == null ? "" : e.getMessage()));
                CompletionCallback<Integer> back = refBack.get();
                if (back != null) {
                    back.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logInfo("[submitProgolue] api request success, response = " + response.toString());
                // A response with no code reads as -1. The code is stored as the result object
                // whatever its value, so callers can tell server error codes from success, while
                // on a network failure the object is left unset.
                int code = response.optInt("code", -1);
                if (code == 0) {
                    result.setSuccess(true);
                }
                result.setObject(code);

                CompletionCallback<Integer> back = refBack.get();
                if (back != null) {
                    back.onCompleted(result);
                }
            }
        });
    }

    /**
     * Uploads the file at filePath to the operation report server with op_type 5014. It returns
     * true at once, before the asynchronous upload finishes and whatever its outcome.
     */
    public static boolean uploadReportFile(int opType, String filePath) {
        String host = ServerConfig.getOpReportUrl();
        HttpBuilder httpBuilder = new HttpBuilder(host);
        httpBuilder.putParam("op_type", 5014);
        httpBuilder.postFileAsync(new File(filePath), "", new JsonCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }
        }, true);
        return true;
    }

    /**
     * Sends one event log line with the device model, OS release and app version name to the
     * operation report server; the response is ignored.
     */
    public static void reportEventLog(int logType, String logContent) {
        String host = ServerConfig.getOpReportUrl();
        HttpBuilder httpBuilder = new HttpBuilder(host);
        httpBuilder.putParam("op_type", 5012);
        httpBuilder.putParam("task_id", 2);
        httpBuilder.putParam("lang", 1);
        httpBuilder.putParam("phone_model", Build.MODEL);
        httpBuilder.putParam("operate_version", Build.VERSION.RELEASE);
        httpBuilder.putParam("app_version_code", PackageHelper.getVersionName(AppContext.getAppContext()));
        httpBuilder.putParam("event_log", logContent);
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }
        });
    }

    /**
     * Reports the periodic timer's audio mode, interval and elapsed time, plus the record source
     * and stream type of the current audio mode adapter. It returns true at once, whatever the
     * request's outcome.
     */
    public static boolean reportAlarmInfo(boolean isAlarmTest, int serverPushAudioMode) {
        String host = ServerConfig.getOpReportUrl();
        HttpBuilder httpBuilder = new HttpBuilder(host);
        httpBuilder.putParam("op_type", 5009);
        httpBuilder.putParam("task_id", 1);
        httpBuilder.putParam("product_model", Build.MODEL);
        // Dots become dashes, so a release of "12.1" is sent as "12-1".
        String osVersion = Build.VERSION.RELEASE.replace(".", "-");
        httpBuilder.putParam("system_version", osVersion);
        httpBuilder.putParam("channel", ScreenUtil.getUserFrom());
        httpBuilder.putParam("alarm_type", PeriodicTimer.getAudioModeValue());
        httpBuilder.putParam("alarm_interval", PeriodicTimer.getIntervalSeconds());

        // In an alarm test the elapsed seconds go out as test_result beside the pushed audio mode;
        // otherwise the same value is sent as heartbeat_interval.
        if (isAlarmTest) {
            httpBuilder.putParam("test_alarm_type", serverPushAudioMode);
            httpBuilder.putParam("test_result", PeriodicTimer.getElapsedSeconds());
        } else {
            httpBuilder.putParam("heartbeat_interval", PeriodicTimer.getElapsedSeconds());
        }

        httpBuilder.putParam("record_src_type", AudioModeManager.getAdapter().getConfig().getRecordSourceType());
        httpBuilder.putParam("stream_type", AudioModeManager.getAdapter().getConfig().getStreamType());
        httpBuilder.getAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }
        });
        return true;
    }

    /**
     * Reports a user. A null reportTypes array returns at once without calling the callback, so
     * the caller gets no answer in that case. relation is sent as 1 or 2 from FriendManager, the
     * relation argument is sent as msg when it is not empty, and proof is used only to sign. The
     * callback is held strongly here and must not be null.
     */
    public static void submitAccuse(int userFrom, String proof, String userName, int reportId,
                                    String reportName, int grade, long wealth,
                                    int gender, String relation, long prologueId,
                                    @NonNull final CompletionCallback<Integer> callback, int... reportTypes) {
        if (reportTypes == null) {
            return;
        }

        String url = ServerConfig.getApiBaseUrl() + "/report/report_user";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("user_name", userName);
        httpBuilder.putParam("report_id", reportId);
        httpBuilder.putParam("report_name", reportName);
        httpBuilder.putParam("relation", FriendManager.isFriend(reportId) ? 1 : 2);
        httpBuilder.putParam("grade", grade);
        httpBuilder.putParam("wealth", wealth);
        httpBuilder.putParam("gender", gender);
        httpBuilder.putParam("user_from", 0);
        httpBuilder.putParam("reason", userFrom);
        if (!TextUtils.isEmpty(relation)) {
            httpBuilder.putParam("msg", relation);
        }
        // 0 means there is no message id, so msg_id is left out.
        if (prologueId != 0L) {
            httpBuilder.putParam("msg_id", prologueId);
        }
        // Stays null when reportTypes is empty, in which case report_type is passed as null rather
        // than as an empty string.
        StringBuilder reportTypeStr = null;
        for (int reportType : reportTypes) {
            if (reportTypeStr == null) {
                reportTypeStr = new StringBuilder(String.valueOf(reportType));
            } else {
                reportTypeStr.append("-").append(reportType);
            }
        }
        httpBuilder.putParam("report_type", reportTypeStr != null ? reportTypeStr.toString() : null);
        // This signature is computed over proof, not over the relation argument.
        httpBuilder.addFormField("sign", httpBuilder.signRequest(proof));

        final HttpResult<Integer> result = new HttpResult<>(false);
        httpBuilder.postAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                logError("submitAccuse onFailure, reportId=" + reportId, e);
                // -97853 marks a failed request, as opposed to a code from the server, which
                // onResponse stores instead.
                result.setObject(-97853);
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logInfo("submitAccuse reportId=" + reportId + " response="
                        + (response != null ? response.toString() : "null"));
                int code = response.optInt("code", -1);
                if (code == 0) {
                    result.setSuccess(true);
                }
                result.setObject(code);
                callback.onCompleted(result);
            }
        }, true);
    }

    /**
     * Reports one message sent by another user, on behalf of the master account; the message text,
     * attachment name and type go with the report, and the signature is computed over key.
     */
    public static void reportSms(Message2 msg,
                                 int msgPayType,
                                 String key,
                                 final CompletionCallback<Integer> callback,
                                 int... reportTypes) {
        String url = ServerConfig.getApiBaseUrl() + "/report/report_sms";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        // Copied into a final local so the callbacks below can include it in their logs.
        final int senderId = msg.getUserId();
        httpBuilder.putParam("report_id", MasterManager.getMasterId());
        httpBuilder.putParam("msg_id", msg.getSmsId());
        httpBuilder.putParam("sender_id", senderId);
        httpBuilder.putParam("sender_name", msg.getUserName());
        httpBuilder.putParam("reason", msgPayType);
        // Both text kinds use the msg_content key; when a message has both, the long-text value is
        // put second.
        if (msg.hasData(TextData.class)) {
            httpBuilder.putParam("msg_content", msg.findData(TextData.class).getText());
        }
        if (msg.hasData(LongTextAttachmentData.class)) {
            httpBuilder.putParam("msg_content", msg.findData(LongTextAttachmentData.class).getLongText());
        }
        if (msg.hasData(AttachmentData.class)) {
            AttachmentData attachmentData = msg.findData(AttachmentData.class);
            // Video attachments send their water picture and getFileName2, while other attachments
            // send their wp path and file name, both as "first#second", for example "a.jpg#b.mp4".
            if (attachmentData instanceof VideoAttachmentMessage) {
                VideoAttachmentMessage videoAttachmentMessage = (VideoAttachmentMessage) attachmentData;
                httpBuilder.putParam("attach_name", String.format("%s#%s", videoAttachmentMessage.getWaterPic(), videoAttachmentMessage.getFileName2()));
            } else {
                httpBuilder.putParam("attach_name", String.format("%s#%s", attachmentData.getWpPath(), attachmentData.getFileName()));
            }
            httpBuilder.putParam("attach_type", attachmentData.getAttachmentType());
            // report_desc repeats the attachment type, or is 0 for a message without an
            // attachment.
            httpBuilder.putParam("report_desc", attachmentData.getAttachmentType());
        } else {
            httpBuilder.putParam("report_desc", 0);
        }
        // report_name is the master account's own user name, looked up through UserCardManager.
        httpBuilder.putParam("report_name", UserCardManager.getUserName2(MasterManager.getMasterId()));
        StringBuilder reportTypeStr = null;
        // Same dash joining as in submitAccuse; no types leave the builder null and report_type is
        // passed as null.
        for (int reportType : reportTypes) {
            if (reportTypeStr == null) {
                reportTypeStr = new StringBuilder(String.valueOf(reportType));
            } else {
                reportTypeStr.append("-").append(reportType);
            }
        }
        httpBuilder.putParam("report_type", reportTypeStr != null ? reportTypeStr.toString() : null);
        httpBuilder.addFormField("sign", httpBuilder.signRequest(key));

        final HttpResult<Integer> result = new HttpResult<>(false);
        httpBuilder.postAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                logError("accuseSMS onFailure senderId=" + senderId, e);
                result.setObject(-97853);
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logInfo("accuseSMS senderId=" + senderId + " response="
                        + (response != null ? response.toString() : "null"));
                // Unlike the other reports, the server code is not stored: on a response the
                // object stays null whether the code is 0 or not, and only a network failure sets
                // -97853.
                if (response.optInt("code", -1) == 0) {
                    result.setSuccess(true);
                }
                callback.onCompleted(result);
            }
        }, true);
    }

    /**
     * Sends a detailed report built from TextPicAccuseContent. The message list and the image list
     * go out as JSON arrays, and the signature uses the login public key.
     */
    public static void reportUserMoreInfo(TextPicAccuseContent textPicAccuseContent, final CompletionCallback<Integer> callback) {
        String url = ServerConfig.getApiBaseUrl() + "/report/report_user_more_info";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        final int userId = textPicAccuseContent.getUserId();
        httpBuilder.putParam("user_id", textPicAccuseContent.getUserId());
        httpBuilder.putParam("user_name", textPicAccuseContent.getUserName());
        httpBuilder.putParam("reported_id", textPicAccuseContent.getReportedId());
        httpBuilder.putParam("reported_name", textPicAccuseContent.getReportedName());
        httpBuilder.putParam("relation", textPicAccuseContent.getRelation());
        httpBuilder.putParam("grade", textPicAccuseContent.getGrade());
        httpBuilder.putParam("wealth", textPicAccuseContent.getWealth());
        httpBuilder.putParam("user_from", textPicAccuseContent.getUserFrom());
        httpBuilder.putParam("gender", textPicAccuseContent.getGender());
        httpBuilder.putParam("proof", textPicAccuseContent.getProof());

        List<MsgAccuseContent> contentList = textPicAccuseContent.getMsgList();
        JSONArray array = new JSONArray();
        // A null message list or a JSON error is caught here, and whatever has been added so far
        // (possibly an empty array) is still sent.
        try {
            for (MsgAccuseContent msgAccuseContent : contentList) {
                JSONObject msgListJsonObj = new JSONObject();
                msgListJsonObj.put("attach_name", msgAccuseContent.getAttachName());
                msgListJsonObj.put("attach_type", msgAccuseContent.getAttachType());
                msgListJsonObj.put("msg_content", msgAccuseContent.getMsgContent());
                msgListJsonObj.put("msg_id", msgAccuseContent.getMsgId());
                array.put(msgListJsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpBuilder.putParam("msg_list", array);

        List<ImgAccuseContent> imgList = textPicAccuseContent.getImgList();
        JSONArray jsonArray = new JSONArray();
        try {
            for (ImgAccuseContent img : imgList) {
                // Each image is reduced to an object with just its file_name.
                JSONObject img_jsonObject = new JSONObject();
                img_jsonObject.put("file_name", img.getFileName());
                jsonArray.put(img_jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpBuilder.putParam("img_list", jsonArray);
        httpBuilder.addFormField("sign", httpBuilder.signRequest(LoginManager2.getPublicKey()));

        final HttpResult<Integer> result = new HttpResult<>(false);
        httpBuilder.postAsync(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                logError("accuseTextPic onFailure senderId=" + userId, e);
                result.setObject(-97853);
                result.setSuccess(false);
                callback.onCompleted(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logInfo("accuseTextPic senderId=" + userId + " response="
                        + (response != null ? response.toString() : "null"));

                // -1 stands for a null response or one without a code; this method checks response
                // for null before reading the code.
                int code = -1;
                if (response != null) {
                    code = response.optInt("code", -1);
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                }
                result.setObject(code);
                callback.onCompleted(result);
            }
        }, true);
    }

    /**
     * Logs the message through logInfo when it is not empty, then the exception through
     * Log2.logException under TAG.
     */
    private static void logError(String message, Throwable e) {
        if (!TextUtils.isEmpty(message)) {
            logInfo(message);
        }
        Log2.logException(e, TAG, true);
    }

    /**
     * Writes through Log2.error, so informational messages from this class are logged at error
     * level under TAG.
     */
    public static void logInfo(String message){
        Log2.error(TAG, message);
    }

    /**
     * Sends login-failure feedback with device details to the trace server. The ItemDetails
     * getters map onto differently named fields: title to client_build, subtitle to ip_addr, url
     * to sim_mcc, tag to sim_mnc, summary to network_type and icon URL to location, while uid is
     * sent as file_name.
     */
    public static void reportLoginFailed(final String content, String phone, ItemDetails details, String uid, final CompletionCallback<Integer> callback){
        logInfo("登录失败反馈内容:" + content);
        final HttpResult<Integer> result = new HttpResult<>(false);
        // Starts as -1 with success false, so a response whose code cannot be read reaches the
        // callback with those values.
        result.setObject(-1);
        String url = ServerConfig.getTraceBaseUrl() + "/trace/international_feedback";
        HttpBuilder httpBuilder = new HttpBuilder(url);
        httpBuilder.putParam("content", content);
        httpBuilder.putParam("phone_num", phone);
        httpBuilder.putParam("c_type", 1);
        httpBuilder.putParam("phone_os_version", Build.VERSION.RELEASE);
        httpBuilder.putParam("phone_type", Build.MODEL);
        httpBuilder.putParam("ver", VersionUtils.getServerVersion());
        httpBuilder.putParam("client_build", details.getTitle());
        httpBuilder.putParam("user_from", ScreenUtil.getUserFrom());
        httpBuilder.putParam("ip_addr", details.getSubtitle());
        httpBuilder.putParam("sim_mcc", details.getUrl());
        httpBuilder.putParam("sim_mnc", details.getTag());
        httpBuilder.putParam("network_type", details.getSummary());
        httpBuilder.putParam("location", details.getIconUrl());
        httpBuilder.putParam("device_keychain", UuidManager.getUuid2());
        httpBuilder.putParam("file_name", uid);
        // This is the only request in the class whose JsonCallback is given Dispatcher's main
        // handler.
        httpBuilder.getAsync(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onFailure(Exception e) {
                logError("loginFailedFeedback onFailure", e);
                result.setObject(-97853);
                result.setSuccess(false);

                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                logInfo(response != null ? response.toString() : "null");
                try {
                    // Success here means the server answered with a readable code, not that the
                    // code was 0; getInt throws for a missing code, which leaves -1 and false.
                    result.setObject(response.getInt("code"));
                    result.setSuccess(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.onCompleted(result);
                    }
                }
            }
        });
    }
}
