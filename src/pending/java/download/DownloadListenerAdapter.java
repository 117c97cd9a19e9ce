package download;

/**
 * onSuccess and onFailure stay abstract, so subclasses must implement them.
 */
public abstract class DownloadListenerAdapter implements DownloadListener2 {

    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onDownloading(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task) {

    }

}
