package download;

import java.io.IOException;

import io.reactivex.disposables.Disposable;

/**
 * DownloadTask delivers every callback through Dispatcher.runOnUiThread.
 * The task callbacks are passed on as results: each progress step goes to onResult with this
 * listener's DownloadResult, success to onComplete and failure to onError.
 */
public abstract class DownloadListener2 {

    /**
     * Set once the listener is attached to a task; dispose() stops further callbacks to it.
     */
    protected Disposable disposable;

    /**
     * The progress of the attached download, one object per listener so callers may keep their
     * own update time on it.
     */
    protected DownloadResult info;

    void attach(DownloadTask task) {
        info = new DownloadResult(task.getPath());
        disposable = new Disposable() {
            private volatile boolean disposed;

            @Override
            public boolean isDisposed() {
                return disposed;
            }

            @Override
            public void dispose() {
                disposed = true;
                task.removeListener(DownloadListener2.this);
            }
        };
    }

    private void update(DownloadTask task) {
        if (info == null) {
            info = new DownloadResult(task.getPath());
        }
        info.update(task.getDownloaded(), task.getTotalSize());
    }

    public void onStart(DownloadTask task) {
        update(task);
    }

    public void onDownloading(DownloadTask task) {
        update(task);
    }

    public void onProgress(DownloadTask task) {
        update(task);
        onResult(info);
    }

    public void onSuccess(DownloadTask task) {
        update(task);
        onComplete();
    }

    public void onFailure(DownloadTask task) {
        update(task);
        onError(new IOException("download failed: " + task.getPath()));
    }

    public void onResult(DownloadResult result) {
        onProgress(result);
        onProgressChanged(result);
    }

    public void onProgress(DownloadResult result) {
    }

    public void onProgressChanged(DownloadResult result) {
    }

    public void onComplete() {
    }

    public void onError(Throwable e) {
    }

}
