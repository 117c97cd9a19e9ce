/*
 * Uploads one attachment's local file and records the server path it is stored under. The
 * constructor builds the request URL from the attachment and picks the local file, and the base
 * class performs the post. When the response arrives, onResult parses it first, so success or
 * error is reported before the base class forwards the raw text and signals finish. A code of 0
 * stores the returned path on the attachment.
 */
package app.upload;

import app.message.data.AttachmentData;

import app.api.HttpBuilder;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.VersionUtils;

import app.context.FileUtils;

import app.config.ServerConfig;

public class AttachmentUploadTask extends UploadTask {
    protected AttachmentData attachment;

    @Override
    protected void onResult(String result) {
        parseUploadResult(result);
        super.onResult(result);
    }

    public AttachmentUploadTask(){

    }

    /**
     * attachment must be assigned before buildUploadParams runs, because that method reads it; for
     * type 2 the path gets the "_L" suffix, which is the same file whose length buildUploadParams
     * reports.
     */
    public AttachmentUploadTask(AttachmentData attachment) {
        this.attachment = attachment;
        setUrl(buildUploadParams());
        if (attachment.getAttachmentType() == 2) {
            setFilePath(attachment.getLpPath() + "_L");
        } else {
            setFilePath(attachment.getLpPath());
        }

    }

    protected String buildUploadParams() {
        final String url = ServerConfig.getUploadUrl();
        final HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 4013);
        builder.putParam("client_version", VersionUtils.getServerVersion());
        builder.putParam("task_id",  1);
        builder.putParam("file_name", attachment.getFileName());
        builder.putParam("file_type", attachment.getAttachmentType());
        builder.putParam("file_length", FileUtils.getFileLength(attachment.getAttachmentType() == 2
                ? attachment.getLpPath() + "_L" : attachment.getLpPath()));
        Log2.info("uploadMessageFile", "AttachmentUploadTask fileName: " + attachment.getFileName()
        );
        return builder.getRequestUrl();
    }

    /**
     * A missing or non-numeric code makes getInt throw, which lands in the catch and reports an
     * error; optString gives an empty path instead of throwing when "path" is absent.
     */
    protected void parseUploadResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            Log2.info("uploadMessageFile", "AttachmentUploadTask result: " + result);
            if (object.getInt("code") == 0) {
                attachment.setWpPath(object.optString("path"));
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
