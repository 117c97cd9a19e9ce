/*
 * Uploads one attachment file to the server's /upload endpoint, reports to an UploadListener and
 * counts down a shared latch. getTask hands out a Runnable that runs startUpload, which picks the
 * local file path from the attachment type; doUpload then posts the file asynchronously. The HTTP
 * callback passes the response to handleUploadResponse, which on code 0 copies local files to the
 * server-assigned name and marks the attachment uploaded. getTotalSize and getCurrentSize feed the
 * batch's progress figure.
 */
package upload2;

import android.text.TextUtils;

import app.api.HttpBuilder;
import app.config.ServerConfig;
import app.database.MainDatabase;
import app.db2.AttachTable;
import app.log.Log2;
import app.moment.AttachInfo;
import app.session.MomentManager;
import app.session.RecordController;
import app.session.VideoThumbnailUtil;
import app.context.FileUtils;
import app.image2.ImageLoader2;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import okhttp3.Headers;

import org.json.JSONObject;

public class FileUploadTask implements UploadTask {

    private UploadListener listener;
    private CountDownLatch latch;

    /**
     * Set from the file length just before the request, so until then this task adds 0 to both
     * progress sums.
     */
    private long totalSize;
    /**
     * Holds the last value computed in reportProgress, which getCurrentSize returns.
     */
    private long uploadedSize;

    /**
     * Created once, so every getTask call returns the same Runnable.
     */
    private Runnable task = () -> startUpload();
    private AttachInfo moment;
    private int attachType;

    public FileUploadTask(AttachInfo info, int attachType) {
        this.moment = info;
        this.attachType = attachType;
    }

    /**
     * Copies each of the three thumbnail variants, keyed l, s and m, from the old name to the new
     * one.
     */
    private void copyThumbnails(String oldImgId, String imgId) {
        String oldHighThumbPath = ImageLoader2.getInstance().getThumbnailPath(oldImgId, "l");
        String oldLowThumbPath = ImageLoader2.getInstance().getThumbnailPath(oldImgId, "s");
        String oldMidThumbPath = ImageLoader2.getInstance().getThumbnailPath(oldImgId, "m");

        String newHighThumbPath = ImageLoader2.getInstance().getThumbnailPath(imgId, "l");
        String newLowThumbPath = ImageLoader2.getInstance().getThumbnailPath(imgId, "s");
        String newMidThumbPath = ImageLoader2.getInstance().getThumbnailPath(imgId, "m");

        FileUtils.copyFile(oldHighThumbPath, newHighThumbPath);
        FileUtils.copyFile(oldLowThumbPath, newLowThumbPath);
        FileUtils.copyFile(oldMidThumbPath, newMidThumbPath);
    }

    private void copyImages(String oldImgId, String imgId) {
        String oldFilePath = RecordController.getFilePathForName(oldImgId);
        String newFilePath = RecordController.getFilePathForName(imgId);
        FileUtils.copyFile(oldFilePath, newFilePath);
    }

    private void copyVideos(String oldVideoId, String videoId) {
        String srcVideoPath = VideoThumbnailUtil.getVideoFilePath(oldVideoId);
        String dstVideoPath = VideoThumbnailUtil.getVideoFilePath(videoId);
        FileUtils.copyFile(srcVideoPath, dstVideoPath);
    }

    /**
     * The request parameters carry only the attachment type, as JSON.
     */
    private String buildAttachParams(AttachInfo tempInfo) {
        HttpBuilder builder = new HttpBuilder("");
        builder.putParam("attach_type", tempInfo.getAttachType());
        return builder.toJson().toString();
    }

    private boolean handleUploadResponse(JSONObject body, AttachInfo info) {
        // A missing code reads as -1, so only an explicit 0 counts as success.
        int ret = body.optInt("code", -1);
        if (ret == 0) {
            MomentManager.logMoment("upload picture success，" +
                    " resJson : " + body.toString());

            // For types 3 and 8 whose previous upload had failed, with state -1, the stored attach
            // rows for this user and moment are deleted first.
            if ((info.getAttachType() == 3
                    || info.getAttachType() == 8)
                    && info.getUploadState() == -1) {
                AttachTable table = DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class);
                table.deleteAttaches(info.getUserId(), info.getMomentId());
            }

            // oldImgId is the local name, and imgId is the attach_name from the response.
            String oldImgId = info.getAttachName();
            String imgId = body.optString("attach_name");

            // Local copies are stored under the server-assigned name
            switch (info.getAttachType()) {
                case 4:
                    copyImages(oldImgId, imgId);
                    break;
                case 6:
                    copyVideos(oldImgId, imgId);
                    break;
                case 3:
                case 8:
                    copyThumbnails(oldImgId, imgId);
                    break;
            }
            // On success the attachment carries the server name with state 0; on failure the state
            // is set to -1.
            info.setAttachName(imgId);
            info.setUploadState(0);
            return true;
        } else {
            info.setUploadState(-1);
            return false;
        }
    }

    private void reportProgress(String key, long totalSize, long uploadedSize, long lastUploadedSize, boolean isUploadFinish) {
        // Trace: with totalSize 2000, uploadedSize 900 and lastUploadedSize 400, the stored size
        // is 500 and progress is 25. BatchUploader ignores this figure and recomputes its own
        // percentage.
        this.uploadedSize = uploadedSize - lastUploadedSize;
        int progress = (int) (this.uploadedSize * 100 / totalSize);
        listener.onProgress(key, progress);
    }

    private void startUpload() {

        // Missing setup is only logged; the upload still proceeds
        if (listener == null || latch == null) {
            try {
                throw new Throwable("must setCountDownLatch and setOnThreadResultListener!");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String filePath = null;
        String key = moment.getAttachName();
        // The local path depends on the type: 3 and 8 use the large attach image path, 4 the
        // record file and 6 the saved video.
        switch (moment.getAttachType()) {
            case 3:
            case 8:
                filePath = ImageLoader2.getInstance().getAttachImagePath(moment, "l");
                break;
            case 4:
                filePath = RecordController.getRecordFilePath(moment);
                break;
            case 6:
                filePath = VideoThumbnailUtil.getVideoSavePath(moment);
                break;
            // Other types are not uploaded: they are reported as a result and counted down at
            // once, and filePath stays null, so the method returns just below.
            default:
                listener.onResult(key, moment);
                latch.countDown();
                break;
        }

        // An empty path from a known type returns without reporting anything or counting down.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);

        // A missing file is reported as an error without counting down the latch.
        if (!file.exists()) {
            listener.onError(key);
            return;
        }

        doUpload(moment, file, key);
    }

    private void doUpload(AttachInfo info, File file, String key) {
        try {
            // Stored before the request so getTotalSize is right once progress starts arriving.
            totalSize = file.length();

            JsonCallback responseCallback = createCallback(info, key);

            FileUploadProgressListener fileUploadProgressListener = createProgressListener(key, this.totalSize);

            Http.postMutiFileAsyncWithProgress(
                    getUploadUrl(),
                    "multipart/form-data",
                    file,
                    buildAttachParams(info),
                    responseCallback,
                    fileUploadProgressListener
            );

        } catch (Exception e) {
            // A failure to start the request is handled like a failed upload.
            e.printStackTrace();
            info.setUploadState(-1);
            listener.onError(key);
        }
    }

    private FileUploadProgressListener createProgressListener(String key, long totalSize) {
        return (uploadedSize, lastUploadedSize, isUploadFinish) ->
                reportProgress(key, totalSize, uploadedSize, lastUploadedSize, isUploadFinish);
    }

    private JsonCallback createCallback(AttachInfo info, String key) {
        return new JsonCallback() {

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // This is the only path where a sent file counts the latch down; the batch turns
                // onError into a failure report.
                if (handleUploadResponse(response, info)) {
                    listener.onResult(key, info);
                    latch.countDown();
                } else {
                    info.setUploadState(-1);
                    listener.onError(key);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Transport failures log the URL and the exception, mark the attachment failed and
                // report an error for its key.
                Log2.error("MomentUpload", "MomentUpload uploadFile onFailure"
                        + " getUrl = " + getUploadUrl()
                        + " error = " + e.toString());
                Log2.logException(e, "MomentUpload", true);
                info.setUploadState(-1);
                listener.onError(key);
            }
        };
    }

    private String getUploadUrl() {
        // Built on each call from the current server address.
        return ServerConfig.getServerAddress() + "/upload";
    }

    @Override
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public Runnable getTask() {
        return task;
    }

    @Override
    public long getCurrentSize() {
        return uploadedSize;
    }
}
