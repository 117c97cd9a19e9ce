/*
 * Base OkHttp callback that turns a network result into typed onResponse or onFailure calls,
 * posting them through an optional Handler so they run on that Handler's thread; without one they
 * run on the OkHttp callback thread. Subclasses implement OkHttp's onResponse, build the typed
 * result and call doResponse or doFailure, while transport IOExceptions reach doFailure through
 * the override at the end.
 */
package cn.velmeria.lmkit.network.http.callbacks;

import android.os.Handler;

import app.log.Log2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

import org.jetbrains.annotations.NotNull;

public abstract class AsyncCallback<T> implements Callback {
    /**
     * Null when the no-argument constructor is used; doFailure, doResponse and FileCallback's
     * progress delivery then call listeners directly.
     */
    private Handler mHandler;

    public AsyncCallback() {
        super();
    }

    public AsyncCallback(Handler handler) {
        super();
        mHandler = handler;
    }

    /**
     * Logs the exception before dispatch, so the log entry is written on the calling thread even
     * when onFailure runs later on the Handler.
     */
    protected void doFailure(final Exception e) {
        Log2.logException(e, "HttpError", true);

        if (mHandler != null) {
            mHandler.post(() -> onFailure(e));
        } else {
            onFailure(e);
        }
    }

    protected void doResponse(final T result, final Headers headers) {
        if (mHandler != null) {
            mHandler.post(() -> onResponse(result, headers));
        } else {
            onResponse(result, headers);
        }
    }

    protected Handler getHandler() {
        return mHandler;
    }

    public abstract void onFailure(final Exception e);

    public abstract void onResponse(final T result, final Headers headers);

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        Log2.error("HttpError", "URL:" + call.request().url());

        doFailure(e);
    }
}
