/*
 * Events a batch upload reports: overall result, progress and per-item results.
 */
package upload2;

public interface BatchCallback {
    void onSuccess();
    void onFailure();

    void onItemProgress(String itemId, int progress);
    <T> void onItemResult(String itemId, T data);
}
