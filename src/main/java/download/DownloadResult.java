package download;

/**
 * Bytes written so far and the total of one download, as a listener last saw them. The update
 * time is the caller's own, for throttling progress updates.
 */
public class DownloadResult {

    private final String path;
    private long currentSize;
    private long totalSize;
    private long lastUpdateTime;

    public DownloadResult(String path) {
        this.path = path;
    }

    void update(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public String getPath() {
        return path;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
