/*
 * Copies a response body to a file path in chunks of 4096 bytes and reports the running byte count
 * to an optional listener. It returns true only when at least one chunk was written with no
 * IOException and no thread interrupt. The file is opened only when the first chunk arrives.
 */
package cn.velmeria.lmkit.network.http.utils;

import cn.velmeria.lmkit.network.http.model.OnProgressChangeListener;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import app.context.FileUtils;

public class ResponseUtil {
    private static final int BUFFER_SIZE = 4096;

    public static boolean streamToFile(String path, ResponseBody responseBody,
                                       OnProgressChangeListener listener) {
        // OkHttp returns -1 when the length is unknown, and that -1 is passed to the listener as
        // the total.
        final long total = responseBody.contentLength();
        long progress = 0;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            inputStream = responseBody.byteStream();
            if (inputStream == null) {
                return false;
            }
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                // The file is only created once data arrives.
                if (outputStream == null) {
                    outputStream = new FileOutputStream(path);
                }
                // The interrupt is checked once per chunk, after the file is opened. This path
                // returns false and leaves the partly written file in place.
                if (Thread.currentThread().isInterrupted()) {
                    if (inputStream != null) {
                        close(inputStream);
                    }

                    if (outputStream != null) {
                        close(outputStream);
                    }

                    return false;
                }
                progress += count;
                outputStream.write(buffer, 0, count);
                if (listener != null) {
                    listener.onProgressChanged(progress, total);
                }
            }

            // An empty body ends the loop before any file is opened, so the result is false and no
            // file is created.
            return outputStream != null;
        } catch (IOException e) {
            e.printStackTrace();
            // Delete file.
            FileUtils.delete(path);
            return false;
        } finally {
            if (inputStream != null) {
                close(inputStream);
            }

            if (outputStream != null) {
                close(outputStream);
            }
        }
    }

    /**
     * Null is ignored, and an IOException from close is printed rather than thrown.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
