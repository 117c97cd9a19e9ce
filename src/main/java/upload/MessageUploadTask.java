/*
 * Uploads a message's attachment data. After the base task's own notification, it reports the
 * outcome once to a message listener: failure as error code -100006 with the message, success as
 * onAdd. Both fields are cleared after reporting, so a repeated notification does nothing.
 */
package upload;

import app.listener3.DataListener;
import app.message.data.AttachmentData;
import app.message.data.Message2;
import app.upload.AttachmentUploadTask;

/*
 * 上传任务
 */
public class MessageUploadTask extends AttachmentUploadTask {

    private int attachmentId;
    private Message2 message;
    private DataListener<Message2> callback2;

    public MessageUploadTask(int attachmentId, Message2 message, DataListener<Message2> callback) {
        super(message.findData(AttachmentData.class));
        this.attachmentId = attachmentId;
        this.message = message;
        this.callback2 = callback;
    }

    @Override
    protected void notifyError() {
        super.notifyError();
        if (callback2 != null) {
            callback2.onError(-100006, "upload attachment failed", message);
            message = null;
            callback2 = null;
        }
    }

    @Override
    protected void notifySuccess() {
        super.notifySuccess();
        if (callback2 != null) {
            callback2.onAdd(message);
            message = null;
            callback2 = null;
        }
    }

}
