/*
 * Forwards RecyclerView scroll callbacks to a listener held only through a weak reference, so
 * registering this wrapper does not by itself keep that listener reachable; once the listener is
 * collected, callbacks are silently dropped.
 */
package common.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 解决监听内存引用对象，防止内存泄漏
 */

public class OnScrollListenerRef extends RecyclerView.OnScrollListener {

    /**
     * Starts as a reference to null, so the no-argument constructor yields a wrapper whose
     * callbacks do nothing.
     */
    private WeakReference<RecyclerView.OnScrollListener> listenerRef = new WeakReference<>(null);

    public OnScrollListenerRef() {
    }

    public OnScrollListenerRef(RecyclerView.OnScrollListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.OnScrollListener listener = listenerRef.get();
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.OnScrollListener listener = listenerRef.get();
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
