/*
 * Holds one download's state and passes each change on to its attached listeners. Downloader calls
 * the package-private setters from its worker thread. Each setter stores the value, then posts the
 * matching notification through Dispatcher.runOnUiThread. Listeners therefore read the getters
 * only when the posted job runs, and may see values newer than the one that triggered it.
 * Listeners are kept in a copy-on-write list, so adding or removing one during a notification loop
 * does not disturb the iteration in progress.
 */
package download;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTask {

    private long downloaded;
    private long totalSize;
    private int status = 0;
    private String url;
    private String tempPath;
    private String path;
    private List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();

    // 状态: 1 开始, 2 下载中, 3 成功, 4 失败
    private void notifyDownload(int status) {
        for (DownloadListener2 listener : listeners) {

            // Status codes outside 1 to 4 match no case and notify no listener.
            switch (status) {
                case 1:
                    listener.onStart(this);
                    break;
                case 2:
                    listener.onDownloading(this);
                    break;
                case 3:
                    listener.onSuccess(this);
                    break;
                case 4:
                    listener.onFailure(this);
                    break;
            }
        }
    }

    private void notifyProgress() {
        for (DownloadListener2 listener : listeners) {
            listener.onProgress(this);
        }
    }

    /**
     * A total-size change is reported through the same onProgress callback as byte progress;
     * listeners cannot tell the two apart.
     */
    private void notifyTotalSize() {
        for (DownloadListener2 listener : listeners) {
            listener.onProgress(this);
        }
    }

    void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
        Dispatcher.runOnUiThread(() -> {
            notifyProgress();
        });
    }

    void setStatus(int status) {
        this.status = status;
        Dispatcher.runOnUiThread(() -> {
            notifyDownload(status);
        });
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        Dispatcher.runOnUiThread(() -> {
            notifyTotalSize();
        });
    }


    public void addListener(DownloadListener2 listener) {
        // attach runs before the listener joins the list, so its DownloadResult and Disposable
        // exist before any notification can reach it.
        listener.attach(this);
        listeners.add(listener);
    }

    void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    public long getDownloaded() {
        return downloaded;
    }

    public String getPath() {
        return path;
    }

    public String getTempPath() {
        return tempPath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    void setPath(String path) {
        this.path = path;
    }

    void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    void setUrl(String url) {
        this.url = url;
    }
}
