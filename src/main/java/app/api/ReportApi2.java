/*
 * Sends a signed report about a group message to the report endpoint. reportGroup fills the form
 * with the group, the reported user and the reporting user, chooses a report type and content by
 * the message's media type, signs the request and then posts it. The callback receives an Integer
 * holder whose object is the server's response code, or no code at all when building or sending
 * fails.
 */
package app.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.group.GroupMessage;
import app.log.Log2;
import app.message.data.LongTextAttachmentData;
import app.message.data.PictureAttachmentData;
import app.message.data.ReplyVoiceMessage;
import app.message.data.TextData;
import app.message.data.VideoAttachmentMessage;
import app.config.ServerConfig;
import app.common.UserCardManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 举报接口(第二版).
 */

public class ReportApi2 {

    /**
     * 圈子消息举报接口.
     *
     * @param privateKey 签名私钥
     * @param groupName  圈子名称
     * @param group      圈子消息
     */
    public static void reportGroup(String privateKey, String groupName, @NonNull GroupMessage group, @Nullable CompletionCallback<Integer> callback) {
        String url = ServerConfig.getApiServer() + "/report/report_group";
        final HttpResult<Integer> result = new HttpResult<>(false);

        HttpBuilder http = new HttpBuilder(url);

        try {
            http.putParam("group_id", group.getGroupId());
            http.putParam("group_name", groupName);
            http.putParam("master_id", group.getGroupId());
            http.putParam("master_name", UserCardManager.getOrCreateCard(group.getGroupId()).getUserName());
            http.putParam("reported_id", String.valueOf(group.getUserId()));
            http.putParam("reported_name", group.getUserName());
            http.putParam("report_id", String.valueOf(MasterManager.getMasterId()));
            http.putParam("report_name", MasterManager.getMasterName());

            // Media type decides report_type and report_content. 0 sends the text itself as type
            // 1, 3 sends a long-text path as type 1, 2 and 27 send a picture path as type 3, 31
            // sends a voice path as type 4, and 6 sends a video path as type 7. Any other type, or
            // a message that lacks the expected data, sends neither field.
            if (group.getMediaType() == 0) {
                TextData textData = group.findData(TextData.class);
                if (textData != null) {
                    http.putParam("report_type", "1");
                    http.putParam("report_content", textData.getText());
                }
            } else if (group.getMediaType() == 3) {
                LongTextAttachmentData textAttachmentData = group.findData(LongTextAttachmentData.class);
                if (textAttachmentData != null) {
                    http.putParam("report_type", "1");
                    // Attachment content is the stored path and the file name joined with a slash;
                    // path "a/b" and name "c.jpg" give "a/b/c.jpg".
                    http.putParam("report_content", textAttachmentData.getWpPath() + "/" + textAttachmentData.getFileName());
                }
            } else if (group.getMediaType() == 2 || group.getMediaType() == 27) {
                PictureAttachmentData pictureAttachmentData = group.findData(PictureAttachmentData.class);
                if (pictureAttachmentData != null) {
                    http.putParam("report_type", "3");
                    http.putParam("report_content", pictureAttachmentData.getWpPath() + "/" + pictureAttachmentData.getFileName());
                }
            } else if (group.getMediaType() == 31) {
                ReplyVoiceMessage replyVoiceMessage = group.findData(ReplyVoiceMessage.class);
                if (replyVoiceMessage != null) {
                    http.putParam("report_type", "4");
                    http.putParam("report_content", replyVoiceMessage.getWpPath() + "/" + replyVoiceMessage.getFileName());
                }
            } else if (group.getMediaType() == 6) {
                VideoAttachmentMessage videoAttachmentMessage = group.findData(VideoAttachmentMessage.class);
                if (videoAttachmentMessage != null) {
                    http.putParam("report_type", "7");
                    // For video, the first part comes from getWaterPic and the name from
                    // getFileName2, not from the path getters the other types use.
                    http.putParam("report_content", videoAttachmentMessage.getWaterPic() + "/" + videoAttachmentMessage.getFileName2());
                }
            }
            // Signing is the last step inside the try, after every parameter is set, so a signing
            // failure also takes the catch path.
            http.addFormField("sign", http.signRequest(privateKey));

        } catch (Exception e) {
            // Any exception thrown while filling parameters or signing ends up here. The callback
            // receives the holder with no code set, and nothing is posted.
            e.printStackTrace();
            if (callback != null) {
                callback.onCompleted(result);
            }
            return;
        }

        http.postAsync(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info("groupMessageReport onResponse ", response.toString());
                // A missing code reads as -1. The code is stored whatever its value, but success
                // is set only for 0, so callers can inspect the codes of rejected reports.
                int code = response.optInt("code", -1);
                result.setObject(code);
                if (code == 0) {
                    result.setSuccess(true);
                }

                if (callback != null) {
                    callback.onCompleted(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a transport failure the holder goes back with no code set.
                if (callback != null) {
                    callback.onCompleted(result);
                }
            }
        }, true);
    }

}
