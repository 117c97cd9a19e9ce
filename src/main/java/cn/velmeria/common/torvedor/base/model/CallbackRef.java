/*
 * Passes calls through to a weakly held target, so the wrapper alone does not keep that target
 * reachable. Once the target has been collected, results and timeouts are dropped silently.
 */
package cn.velmeria.common.torvedor.base.model;

import java.lang.ref.WeakReference;

public class CallbackRef<T> implements Callback<T> {

    WeakReference<Callback<T>> mCallbackRef;

    public CallbackRef(Callback<T> callback) {
        mCallbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onCallback(int result, int data, T t) {
        // Read once into a local so the target cannot be cleared between the null check and the
        // call.
        Callback<T> callback = mCallbackRef.get();
        if (callback != null) {
            callback.onCallback(result, data, t);
        }
    }

    @Override
    public void onTimeout(int id) {
        Callback<T> callback = mCallbackRef.get();
        if (callback != null) {
            callback.onTimeout(id);
        }
    }
}
