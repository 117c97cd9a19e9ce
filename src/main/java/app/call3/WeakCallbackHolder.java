/*
 * Keeps a callback only through a WeakReference, so notifyCallback does nothing when none was set
 * or it has been collected; callers must hold their own strong reference.
 */
package app.call3;

import cn.velmeria.common.torvedor.base.model.Callback;

import java.lang.ref.WeakReference;

public class WeakCallbackHolder<T> {

    private WeakReference<Callback<T>> callbackRef;

    public void notifyCallback(int what, int arg, T callbackData) {

        if (callbackRef == null) {
            return;
        }

        Callback<T> cb = callbackRef.get();

        if (cb != null) {
            cb.onCallback(what, arg, callbackData);
        }
    }

    public void setCallback(Callback<T> callback) {
        callbackRef = new WeakReference<>(callback);
    }

}
