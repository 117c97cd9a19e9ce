package cn.velmeria.lmkit.network.http.callbacks;

/**
 * Follows a file upload: the file's length, the bytes still to send, and whether it is done.
 */
public interface FileUploadProgressListener {

    void onProgress(long totalLength, long remaining, boolean done);
}
