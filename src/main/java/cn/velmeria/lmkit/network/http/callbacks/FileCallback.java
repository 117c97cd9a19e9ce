/*
 * Saves the body of a successful OkHttp response to the file at the given path, using
 * ResponseUtil.streamToFile to do the copy. Progress from that copy goes through
 * doProgressChanged, which posts to the callback handler when there is one and otherwise runs on
 * the calling thread. On success the File and the response headers go to doResponse. Otherwise the
 * URL is logged, the response is closed and doFailure gets an IOException.
 */
package cn.velmeria.lmkit.network.http.callbacks;

import android.os.Handler;

import cn.velmeria.lmkit.network.http.model.OnProgressChangeListener;
import cn.velmeria.lmkit.network.http.utils.ResponseUtil;

import app.log.Log2;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public abstract class FileCallback extends AsyncCallback<File> implements
        OnProgressChangeListener {
    private final String mPath;

    public FileCallback(String path) {
        super();
        mPath = path;
    }

    public FileCallback(String path, Handler handler) {
        super(handler);// Callback handler.
        mPath = path;
    }

    private void doProgressChanged(final long progress, final long total) {
        Handler handler = getHandler();

        if (handler != null) {
            handler.post(() -> onProgressChanged(progress, total));
        } else {
            onProgressChanged(progress, total);
        }
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        // The && short-circuits, so a non-2xx response never touches the file. An empty body also
        // counts as failure, because streamToFile returns true only after writing at least one
        // chunk.
        boolean success = response.isSuccessful()
                && ResponseUtil.streamToFile(mPath, response.body(), (progress, total) -> doProgressChanged(progress, total));
        if (success) {
            doResponse(new File(mPath), response.headers());
        } else {
            Log2.error("HttpError", "File URL:" + call.request().url());
            response.close();

            doFailure(new IOException());
        }
    }
}
