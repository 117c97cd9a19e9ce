/*
 * Uploads a video message in two stages: compress the source video if needed, then send two items
 * through a BatchUploader. start replaces the base single-file post, so the inherited URL, file
 * path and attachment are never set or used here. parseUploadResult is emptied, so the inherited
 * onResult only forwards the text and signals finish. Progress is written onto the message and
 * also sent to the listener as a percent, and every failure along the way ends in notifyError.
 */
package app.upload;

import app.message.data.VideoAttachmentMessage;

import app.log.Log2;

import app.context.FileUtils;

import app.toast.ToastUtil;

import compress.CompressCallback;
import compress.VideoCompressor;

import upload2.BatchCallback;
import upload2.BatchUploader;
import upload2.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class VideoUploadTask extends AttachmentUploadTask {
    private VideoAttachmentMessage message;

    public VideoUploadTask(VideoAttachmentMessage message) {
        this.message = message;
    }

    /**
     * An existing file at getLastPic counts as a finished transcode and goes straight to
     * uploading; otherwise getShowPic is compressed into getLastPic, and if that source is absent
     * the task fails at once.
     */
    private void compressVideo() {
        boolean videoTranscoded;
        videoTranscoded = FileUtils.isFileExists(message.getLastPic());
        if (videoTranscoded) {
            uploadVideo();
        } else {
            if(FileUtils.isFileExists(message.getShowPic())) {
                Log2.debug("uploadMessageFile", "start video file compress");
                updateProgress(5);
                VideoCompressor.getInstance().enqueue(message.getShowPic(), message.getLastPic(), new CompressCallback() {
                    @Override
                    public void onFailure(int reason) {
                        if (reason == 6) {
                            ToastUtil.showToast("");
                        }
                        VideoUploadTask.this.notifyError();
                        Log2.error("uploadMessageFile", "video file compress error");

                    }

                    @Override
                    public void onSuccess(int result) {
                        // The stored size is taken from the compressed output at getLastPic before
                        // the upload starts.
                        message.setFileSize(FileUtils.getFileLength(message.getLastPic()));
                        Log2.debug("uploadMessageFile", "video file compress success");
                        uploadVideo();
                    }
                });
            }else {
                notifyError();
                Log2.error("uploadMessageFile", "video compress error src file not exists");
            }
        }
    }

    private void updateProgress(int progress) {
        message.setUploadProgress(progress);
        if (listener != null && listener.get() != null) {
            listener.get().onPercentChange(progress);
        }
    }

    private void uploadVideo() {
        // getLpPath is not checked anywhere earlier, and after compression the output at
        // getLastPic is confirmed here too.
        if (!FileUtils.isFileExists(message.getLastPic()) || !FileUtils.isFileExists(message.getLpPath())) {
            notifyError();
            Log2.error("uploadMessageFile", "upload error video file not exists or video thumb file not exists");
            return;
        }
        // UploadTask here is the upload2 type from the imports, not this package's base class.
        List<UploadTask> works = new ArrayList<>();
        // step 0 uploads the thumbnail, step 1 the video file
        works.add(new VideoUploadWorker(message, 0));
        works.add(new VideoUploadWorker(message, 1));
        if (works.size() > 0) {
            BatchUploader uploader = new BatchUploader();
            uploader.setListener(new BatchCallback() {
                @Override
                public void onSuccess() {
                    Log2.debug("uploadMessageFile", "upload message video success ");
                    // notifySuccess comes before onResult so the callback hears success before the
                    // empty message and the listener's finish; onResult runs through
                    // AttachmentUploadTask's version, whose parse step does nothing here.
                    notifySuccess();
                    onResult("");
                }

                @Override
                public <T> void onItemResult(String fileName, T result) {

                }

                @Override
                public void onItemProgress(String fileName, int percent) {
                    Log2.debug("uploadMessageFile", "upload message video progress change percent: " + percent);

                    updateProgress(percent);
                }

                @Override
                public void onFailure() {
                    Log2.error("uploadMessageFile", "upload message video failed ");
                    message.setWaterPic("");
                    message.setFileName2("");
                    message.setWpPath("");
                    notifyError();
                }
            });
            // onStart fires only here, after compression, so a failed compression or a missing
            // file reports onError without a preceding onStart.
            notifyStart();
            uploader.upload(works);
            Log2.debug("uploadMessageFile", "start video file upload");
        }
    }

    @Override
    protected void onResult(String result) {
        super.onResult(result);
    }

    @Override
    public void start() {
        compressVideo();
    }

    @Override
    protected void parseUploadResult(String result) {

    }

    public VideoAttachmentMessage getMessage() {
        return message;
    }
}
