package download;

/**
 * DownloadTask delivers every callback through Dispatcher.runOnUiThread.
 */
public interface DownloadListener2 {

    void onStart(DownloadTask task);

    void onDownloading(DownloadTask task);

    void onProgress(DownloadTask task);

    void onSuccess(DownloadTask task);

    void onFailure(DownloadTask task);

}
