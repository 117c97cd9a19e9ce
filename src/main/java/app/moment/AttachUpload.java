/*
 * Upload job for one attachment: the AttachInfo, the local file path, progress, a retry count and
 * a retry limit that defaults to 10. The class only stores these values. Incrementing retryCount,
 * comparing it with maxCount and keeping progress in range are left to callers.
 */
package app.moment;

import java.io.Serializable;

public class AttachUpload implements Serializable {

    private AttachInfo attachInfo;
    private String filePath;
    private int retryCount;
    private int maxCount = 10;
    private int progress;

    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    public int getProgress() {
        return progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setAttachInfo(AttachInfo attachInfo) {
        this.attachInfo = attachInfo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
