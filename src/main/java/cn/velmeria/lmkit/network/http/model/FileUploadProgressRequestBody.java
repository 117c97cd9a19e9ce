/*
 * A request body that uploads a file in reads of up to 2048 bytes. After each write it tells an
 * optional listener the total length, the bytes still remaining and whether the upload is done.
 * writeTo catches every exception and prints it instead of throwing it, and it always closes the
 * file source in finally.
 */
package cn.velmeria.lmkit.network.http.model;

import androidx.annotation.Nullable;

import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileUploadProgressRequestBody extends RequestBody {

    private final static int SEGMENT_SIZE = 2048;
    private final File mFile;
    private final MediaType mContentType;
    @Nullable
    private final FileUploadProgressListener mProgressListener;

    public FileUploadProgressRequestBody(MediaType contentType, File file,
                                         @Nullable FileUploadProgressListener listener) {
        mFile = file;
        mContentType = contentType;
        mProgressListener = listener;
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public void writeTo(BufferedSink sink) {
        Source source = null;
        try {
            source = Okio.source(mFile);
            Buffer buf = new Buffer();
            // The remaining count starts at the file length and goes down with each read. For a
            // 5000-byte file the reads are 2048, 2048 and 904, so remaining goes 2952, 904, 0, and
            // only the last report passes true.
            Long remaining = contentLength();
            for (long readCount; (readCount = source.read(buf, SEGMENT_SIZE)) != -1; ) {
                // Writing readCount bytes takes them out of buf, so the next read starts with an
                // empty buffer.
                sink.write(buf, readCount);
                if (mProgressListener != null) {
                    // The total is read again from the file on each report, while the remaining
                    // count is based on the length taken before the loop.
                    long totalLength = contentLength();

                    remaining -= readCount;
                    mProgressListener.onProgress(totalLength, remaining, remaining == 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
