/*
 * One item of the batch video upload, doing either the thumbnail (step 0) or the compressed video
 * (step 1). The batch uploader obtains the work through getTask and must call setListener and
 * setLatch first; run then dispatches on step. Each step reports failure to the listener by file
 * name and, only on success, stores the server paths on the shared VideoAttachmentMessage, calls
 * onResult and counts the latch down. totalSize and currentSize are exposed for progress: step 1
 * sets totalSize from the file length and currentSize from its progress callback, step 0 updates
 * currentSize from the wrapped task's progress.
 */
package app.upload;

import app.config.ServerConfig;

import app.message.data.PictureAttachmentData;
import app.message.data.VideoAttachmentMessage;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import app.api.HttpBuilder;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import transfer.TransferListenerAdapter;

import upload2.UploadTask;
import upload2.UploadListener;

import app.common.VersionUtils;

import app.context.FileUtils;

import app.log.Log2;

public class VideoUploadWorker implements UploadTask {
    private VideoAttachmentMessage message;

    private long totalSize;
    private long currentSize;
    private int step;
    private CountDownLatch latch;
    private UploadListener listener;
    private Runnable task;

    public VideoUploadWorker(VideoAttachmentMessage videoAttachmentMessage, int step) {
        // The runnable is created once, so getTask always returns the same instance.
        this.task = this::run;
        this.message = videoAttachmentMessage;
        this.step = step;
    }

    @Override
    public void setListener(UploadListener videoSingleCallback) {
        this.listener = videoSingleCallback;
    }

    @Override
    public void setLatch(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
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
        return currentSize;
    }

    private String buildVideoParams() {
        final String url = ServerConfig.getUploadUrl();
        final HttpBuilder builder = new HttpBuilder(url);
        builder.putParam("op_type", 4071);
        builder.putParam("client_version", VersionUtils.getServerVersion());
        builder.putParam("task_id",  1);
        builder.putParam("attach_type", 6);
        builder.putParam("attach_name", "");
        Log2.info("uploadVideo", "VideoUpload fileName: " + message.getFileName());
        return builder.getRequestUrl();
    }

    private void run () {
        try {
            // A missing listener or latch is only reported as a printed stack trace; run carries
            // on to the step dispatch.
            if(listener == null || latch == null) {
                throw new Throwable("must setCountDownLatch and setOnThreadResultListener!");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if(step == 0) {
            uploadThumb();
        }else if(step == 1) {
            uploadVideoFile();
        }
    }

    private void onVideoProgress(String fileName, long totalSize, long donePercent,
                                 boolean done) {
        // The totalSize here is the progress callback's argument, which shadows the field set from
        // the file length. currentSize is total minus the third value; for total 1000 and 250 it
        // is 750 and the progress 75. With both values 0 the float division gives NaN, which the
        // int cast turns into 0.
        currentSize = totalSize - donePercent;
        int progress = (int) (1.0F * (currentSize) / totalSize * 100);
        Log2.debug("VideoUpload", "uploadVideo video file upload  progress change progress: " + progress);
        listener.onProgress(fileName, progress);
    }

    private void uploadVideoFile() {
        if (!FileUtils.isFileExists(message.getLastPic())) {
            listener.onError(message.getFileName());
            Log2.warn("VideoUpload", "video file not exists");
            return;
        }
        final String fileName = message.getFileName();
        try {
            File file = new File(message.getLastPic());
            // totalSize is set before the request so getTotalSize has a value while the upload
            // runs.
            totalSize = file.length();
            Http.postFileAsyncWithProgress(buildVideoParams(), "video/mpeg4", file, new JsonCallback() {
                @Override
                public void onResponse(JSONObject obj, Headers responseHeaders) {
                    try {
                        Log2.debug("VideoUpload", "uploadVideo video file upload  result " + obj.toString());
                        // A missing code defaults to -1 and counts as failure; with code 0, a
                        // missing path or file_name makes getString throw, which the catch below
                        // reports as an error.
                        int resultCode = obj.optInt("code", -1);
                        if (resultCode == 0) {
                            String videoPath = obj.getString("path");
                            String fileName2 = obj.getString("file_name");
                            message.setWaterPic(videoPath);
                            message.setFileName2(fileName2);
                            listener.onResult(fileName, message);
                            // The latch is counted down only here on success; error paths report
                            // to the listener but leave it unchanged.
                            latch.countDown();
                        } else {
                            Log2.error("VideoUpload", "uploadVideo video file upload error resultCode " + resultCode);
                            listener.onError(fileName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log2.error("VideoUpload", "uploadVideo video file upload error ");
                        listener.onError(fileName);
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    Log2.error("VideoUpload", "uploadVideo video file upload onFailure ");
                    listener.onError(fileName);
                }
            }, (totalSize, bytesWritten, done) -> onVideoProgress(fileName, totalSize, bytesWritten, done));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(fileName);
        }
    }

    private void uploadThumb() {
        if (!FileUtils.isFileExists(message.getLpPath())) {
            listener.onError(message.getFileName());
            Log2.warn("VideoUpload", "thumb file not exists");
            return;
        }

        // The thumbnail reuses AttachmentUploadTask through a PictureAttachmentData wrapper; that
        // task's own parse stores path only on the wrapper, so onMessage parses the body again to
        // copy it onto the message.
        PictureAttachmentData attachmentData = new PictureAttachmentData();
        attachmentData.setLpPath(message.getLpPath());
        attachmentData.setFileName(message.getFileName());

        AttachmentUploadTask uploadTask = new AttachmentUploadTask(attachmentData);
        // Both the wrapper's parse step, through onError, and onMessage react to a nonzero code,
        // so a failed thumbnail can reach the listener's onError more than once.
        uploadTask.setCallback(new TransferListenerAdapter() {

            @Override
            public void onProgress(long currentSize, long totalSize) {
                VideoUploadWorker.this.currentSize = currentSize;
            }

            @Override
            public void onMessage(String result) {
                try {
                    Log2.debug("VideoUpload", "uploadVideoThumbPicture result: " + result);
                    JSONObject resultObject = new JSONObject(result);
                    int resultCode = resultObject.optInt("code", -1);
                    if (resultCode == 0) {
                        String videoThumb = resultObject.optString("path");
                        message.setWpPath(videoThumb);
                        // Here the latch counts down before onResult, while the video step calls
                        // onResult first.
                        latch.countDown();
                        listener.onResult(message.getFileName(), message);
                    } else {
                        listener.onError(message.getFileName());
                        Log2.warn("VideoUpload", "uploadVideoThumbPicture onError ");
                    }
                } catch (JSONException e) {
                    listener.onError(message.getFileName());
                    Log2.warn("VideoUpload", "uploadVideoThumbPicture onError ");
                }
            }

            @Override
            public void onError() {
                listener.onError(message.getFileName());
                Log2.warn("VideoUpload", "uploadVideoThumbPicture onError");
            }
        });
        uploadTask.start();
    }
}
