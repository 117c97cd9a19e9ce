/*
 * Attachment upload for room messages: picture attachments get a room-specific upload URL, and
 * every success or error also writes the uploaded path, or an empty string, into the message text
 * stored under taskKey.
 */
package app.upload;

import app.message.data.AttachmentData;
import app.message.data.Message2;
import app.message.data.ParcelableItem;
import app.message.data.PictureAttachmentData;

import app.api.HttpBuilder;

import app.chatroom2.DaoDaoManager;

import app.config.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.VersionUtils;

public class RoomUploadTask extends AttachmentUploadTask {
    private int taskKey;
    private Message2 session;
    public RoomUploadTask(int taskKey, Message2 session) {
        // The superclass constructor already builds the default URL and file path; only pictures
        // replace the URL below.
        super(session.findData(AttachmentData.class));
        this.taskKey = taskKey;
        this.session = session;
        if(session.findData(AttachmentData.class) instanceof PictureAttachmentData) {
            setUrl(buildRoomParams());
        }
    }

    private String buildRoomParams() {
        final String url = ServerConfig.getUploadUrl();
        final HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 4035);
        builder.putParam("client_version", VersionUtils.getServerVersion());
        builder.putParam("file_type", attachment.getAttachmentType());
        builder.putParam("task_id",  1);
        // The session must also be a ParcelableItem, else this cast throws during construction;
        // its kind is sent as room_id.
        builder.putParam("room_id", ((ParcelableItem)session).getKind());
        return builder.getRequestUrl();
    }

    @Override
    protected void notifyError() {
        super.notifyError();
        // Runs after the callback's onError, so the stored text is cleared even when no callback
        // is set.
        DaoDaoManager.updateMessageText(taskKey, "");
    }

    @Override
    protected void notifySuccess() {
        super.notifySuccess();
        DaoDaoManager.updateMessageText(taskKey, attachment.getWpPath());
    }

    @Override
    protected void parseUploadResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getInt("code") == 0) {
                // For pictures the server's file_name becomes both the file name and the wp path,
                // so the success hook above writes that name into the message text.
                if(session.findData(AttachmentData.class) instanceof PictureAttachmentData) {
                    attachment.setFileName(object.optString("file_name"));
                    attachment.setWpPath(attachment.getFileName());
                }else {
                    attachment.setWpPath(object.optString("path"));
                }

                notifySuccess();
            } else if (callback != null) {
                notifyError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyError();
        }
    }
}
