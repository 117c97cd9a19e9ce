/*
 * Forwards a completion result to a callback that is held only weakly, so keeping this wrapper
 * does not keep the target alive, and the result is dropped if the target was collected. When
 * postToUi is set and the result arrives off the UI thread, delivery is posted to the UI thread.
 */
package app.api;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.lang.ref.WeakReference;

/**
 * 带有弱引用的回调.
 */

public class WeakCallback<T> implements CompletionCallback<T> {
    private WeakReference<CompletionCallback<T>> callbackRef;

    /**
     * 是否需要主线程回调
     */
    private boolean postToUi = false;

    public WeakCallback(CompletionCallback<T> callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    private void notifyCallback(HttpResult<T> result) {
        CompletionCallback<T> callback = callbackRef.get();
        if (callback != null) {
            callback.onCompleted(result);
        }
    }

    @Override
    public void onCompleted(final HttpResult<T> result) {
        Runnable finnishR = () -> notifyCallback(result);

        if (postToUi && !Dispatcher.isOnUiThread()) {
            Dispatcher.runOnUiThread(finnishR);
        } else {
            finnishR.run();
        }

    }
}
