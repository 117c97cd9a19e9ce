// Stands in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer), which Maven doesn't serve. It
// reads the animation (asset, address or stream) on a background thread, but the SVGA decoder can't
// be had: every read ends in ParseCompletion.onError() on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        executor.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                decode(readAll(in), callback);
            } catch (IOException e) {
                fail(callback);
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        executor.execute(() -> {
            try (InputStream in = url.openStream()) {
                decode(readAll(in), callback);
            } catch (IOException e) {
                fail(callback);
            }
        });
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        executor.execute(() -> {
            try {
                decode(readAll(inputStream), callback);
            } catch (IOException e) {
                fail(callback);
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                        // already failed or finished
                    }
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** No decoder here: the data read can't become a video entity. */
    private static void decode(byte[] data, ParseCompletion callback) {
        fail(callback);
    }

    private static void fail(ParseCompletion callback) {
        if (callback != null) mainHandler.post(callback::onError);
    }
}
