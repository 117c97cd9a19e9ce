/*
 * Base for a single file upload that runs off the caller's thread. start hands upload to the
 * upload thread, which reports onStart, posts the file while forwarding byte progress, and then
 * passes the response text to onResult. The outcome goes to two optional observers: a
 * TransferListener callback, which gets start, progress, success, error and the raw message, and a
 * weakly held UploadListener, which gets byte progress and finish. Subclasses set the URL and file
 * path before start and decide success or error by overriding onResult.
 */
package app.upload;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;

import transfer.TransferListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class UploadTask {
    private String url;

    /**
     * Held weakly so a pending upload does not keep the listener alive; each use checks that the
     * reference has not been cleared.
     */
    WeakReference<UploadListener> listener;
    private String filePath;
    @Nullable
    TransferListener callback;

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setListener(UploadListener listener) {
        this.listener = new WeakReference(listener);
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    protected void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setCallback(TransferListener callback) {
        this.callback = callback;
    }

    protected void notifyError() {
        if (callback != null) {
            callback.onError();
        }
    }

    protected void notifyStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Passed to Http.postFile as the progress hook, so it runs during the post on the upload
     * thread.
     */
    protected void onProgress(long currentInSofar, long totalSize) {
        if (callback != null) {
            callback.onProgress(currentInSofar, totalSize);
        }

        if (listener != null && listener.get() != null) {
            listener.get().onByteProgress(currentInSofar, totalSize);
        }

    }

    /**
     * 根据不同上传文件方式，获取参数名称
     */
    protected String getFileFieldName() {
        return "";
    }

    /**
     * onResult runs even after an IOException, with an empty result, whose parsing reports the
     * error. That way callback.onMessage, onFinish and the error happen once per upload.
     */
    private void upload() {
        String result = "";
        notifyStart();
        try {
            result = Http.postFile(getUrl(), getFileFieldName(), new File(getFilePath()), this::onProgress).string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        onResult(result);
    }

    protected void onResult(String result) {
        if (callback != null) {
            callback.onMessage(result);
        }

        if (listener != null && listener.get() != null) {
            listener.get().onFinish();
        }

    }

    public void start() {
        Dispatcher.runOnUploadThread(() -> UploadTask.this.upload());
    }
}
