/*
 * Makes the start, downloading and per-task progress callbacks do nothing, so onResult is never
 * reached and subclasses must handle only success and failure.
 */
package download;

public abstract class DownloadListenerAdapter extends DownloadListener2 {

    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onDownloading(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task) {

    }

    @Override
    public abstract void onSuccess(DownloadTask task);

    @Override
    public abstract void onFailure(DownloadTask task);

}
