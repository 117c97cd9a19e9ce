/*
 * Mutable record of one download, identified by an id and a URL, that carries its state,
 * downloaded and total byte counts, completion flag and error code.
 */
package emoji;

public class DownloadTask {

    private String url;
    private int state;
    private long downloadedSize;
    private long totalSize;
    private int id;
    private int priority = -10;
    private boolean completed = false;
    /**
     * Stays -1 until setErrorCode is called.
     */
    private int errorCode = -1;

    public DownloadTask(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public void setState(int state) {
        this.state = state;
        // State 1 marks the task completed and any other state clears the flag, overwriting
        // whatever setCompleted stored earlier.
        completed = state == 1;
    }

    public int getState() {
        return state;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
