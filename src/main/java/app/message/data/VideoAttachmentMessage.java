/*
 * Video attachment message that adds file, picture and upload fields to the AttachmentData JSON
 * under short keys. toJson2 extends the parent's JSON string with these keys, and parseJson lets
 * the parent read its part before reading them back. The string getters pass stored values through
 * DataUtils.ensureStrNonNull before returning or serializing them.
 */
package app.message.data;

import app.log.Log2;
import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频附件数据
 */
public class VideoAttachmentMessage extends AttachmentData {
    private int attachmentType2;//附件类型
    private int displayType;//显示类型
    private long fileSize;//视频文件大小
    private String fileName2;//视频名字
    private String waterPic;//水印图url
    private String lastPic;//最后一帧缩略图url
    private String showPic;//显示图url
    private int uploadProgress;//上传进度

    public VideoAttachmentMessage() {
        // Attachment type code 6 is passed to the parent for video.
        super(6);
    }

    public void setFileName2(String fileName2) {
        this.fileName2 = fileName2;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLastPic(String lastPic) {
        this.lastPic = lastPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setWaterPic(String waterPic) {
        this.waterPic = waterPic;
    }

    /**
     * Writes attachmentType2, the value serialized under "ar" and returned by getAttachmentType2.
     */
    public void setAttachmentType(int attachmentType) {
        this.attachmentType2 = attachmentType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public int getAttachmentType2() {
        return attachmentType2;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getFileName2() {
        return DataUtils.ensureStrNonNull(fileName2);
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLastPic() {
        return DataUtils.ensureStrNonNull(lastPic);
    }

    public String getShowPic() {
        return DataUtils.ensureStrNonNull(showPic);
    }

    public String getWaterPic() {
        return DataUtils.ensureStrNonNull(waterPic);
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    @Override
    public String toJson2() {
        // If the parent returns an empty string, new JSONObject throws, and the catch below logs
        // and also returns an empty string.
        String jsonString = super.toJson2();
        try {
            JSONObject message = new JSONObject(jsonString);
            // These keys must match those read in parseJson. Values go through the getters, so the
            // strings written are those returned by ensureStrNonNull.
            message.put("ar", getAttachmentType2());
            message.put("dt", getDisplayType());
            message.put("v_fs", getFileSize());//视频文件大小
            message.put("v_fn", getFileName2());
            message.put("v_wp", getWaterPic());//水印图 url
            message.put("v_lp", getLastPic());//最后一帧缩略图 url
            message.put("v_sp", getShowPic());
            message.put("up_pro", getUploadProgress());//上传进度
            return message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: Build VideoAttachmentData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        try {
            JSONObject message = new JSONObject(json);
            // Every key except "up_pro" is required. The first missing one throws, so fields read
            // before it are updated and later ones keep their old values.
            attachmentType2 = message.getInt("ar");
            displayType = message.getInt("dt");
            fileSize = message.getLong("v_fs");
            fileName2 = message.getString("v_fn");
            waterPic = message.getString("v_wp");
            lastPic = message.getString("v_lp");
            showPic = message.getString("v_sp");
            // Upload progress is optional and becomes 0 when absent.
            uploadProgress = message.optInt("up_pro");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: parse VideoAttachmentData Error", false);
        }
    }
}
