/*
 * Passes long clicks on to a listener that it holds only through a weak reference, so this wrapper
 * does not keep that listener reachable.
 */
package app.listener2;

import android.view.View;

import app.log.Log2;

import java.lang.ref.WeakReference;

public class WeakLongClickListener implements View.OnLongClickListener {

    private WeakReference<View.OnLongClickListener> listenerRef;

    public WeakLongClickListener(View.OnLongClickListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public boolean onLongClick(View v) {
        View.OnLongClickListener listener = listenerRef.get();
        if (listener != null) {
            return listener.onLongClick(v);
        } else {
            Log2.error("OnLongClickListenerRef listenerRef.get() == null");
            return false;
        }
    }

}
