/*
 * Per-item events a single upload task reports: progress, error or result.
 */
package upload2;

public interface UploadListener<T> {
    void onProgress(String itemId, int progress);
    void onError(String itemId);
    void onResult(String itemId, T data);
}
