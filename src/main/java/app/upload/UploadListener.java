/*
 * Receives percent, byte-level and finish notifications from an upload task.
 */
package app.upload;

public interface UploadListener {
    void onPercentChange(int percent);
    void onFinish();
    void onByteProgress(long currentInSofar, long totalSize);

}
