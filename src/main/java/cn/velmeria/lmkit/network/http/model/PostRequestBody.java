/*
 * A request body that streams a file in reads of up to 2048 bytes and reports the running byte
 * count against the file length. An IOException is printed and then rethrown. Any other exception
 * is only printed.
 */
package cn.velmeria.lmkit.network.http.model;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class PostRequestBody extends RequestBody {
    private final static int SEGMENT_SIZE = 2048;
    private final File mFile;
    private final OnProgressChangeListener mProgressListener;
    private final String mContentType;

    public PostRequestBody(File file, String contentType,
                           OnProgressChangeListener listener) {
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
        // The string is parsed on each call, and OkHttp's MediaType.parse returns null for a
        // malformed type.
        return MediaType.parse(mContentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(mFile);

            long total = contentLength();
            long bytesReaded;
            long readCount = 0;
            // Data is read straight into the sink's own buffer, with no separate copy. For a
            // 5000-byte file the progress reports are 2048, 4096 and 5000 of 5000.
            while ((bytesReaded = source.read(sink.getBuffer(), SEGMENT_SIZE)) != -1) {
                readCount += bytesReaded;

                // Flushing after each read sends the data on, so the sink's buffer never holds the
                // whole file.
                sink.flush();

                if (mProgressListener != null) {
                    mProgressListener.onProgressChanged(readCount, total);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            if (source != null) {
                // This close is not guarded, so an IOException from it leaves writeTo.
                source.close();
            }

        }
    }
}
