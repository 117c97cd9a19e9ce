/*
 * Builds the upload request for the voice reply inside a chat message. The constructor passes the
 * message's ReplyVoiceMessage data to the attachment upload base class and keeps the whole
 * message. buildUploadParams then puts fixed operation and attachment type codes, the client
 * version, and the attachment's name and local file length onto the upload server address.
 */
package app.message2;

import app.api.HttpBuilder;
import app.config.ServerConfig;
import app.context.FileUtils;
import app.message.data.Message2;
import app.message.data.ReplyVoiceMessage;
import app.upload.AttachmentUploadTask;
import app.common.VersionUtils;

public class AudioUploadTask extends AttachmentUploadTask {
    /**
     * The whole message, kept beside the voice data that the base class holds as its attachment.
     */
    protected Message2 chatSession;

    public AudioUploadTask(Message2 message) {
        super(message.findData(ReplyVoiceMessage.class));
        this.chatSession = message;
    }

    @Override
    protected String buildUploadParams() {
        String url = ServerConfig.getUploadServerUrl();
        HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 4072);
        builder.putParam("client_version", VersionUtils.getServerVersion());
        builder.putParam("task_id", 1);
        builder.putParam("attach_type", 9);
        builder.putParam("attach_name", attachment.getFileName());
        // Length is read from the attachment's local path when the URL is built, so it reflects
        // the file at that moment.
        builder.putParam("file_length", FileUtils.getFileLength(attachment.getLpPath()));
        return builder.getRequestUrl();
    }

    @Override
    protected String getFileFieldName() {
        return "audio/mp3";
    }
}
