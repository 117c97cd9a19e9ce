/*
 * Callback that receives a single file path as its result.
 */
package app.message2;

public interface FilePathCallback {
    void onResult(String filePath);
}
