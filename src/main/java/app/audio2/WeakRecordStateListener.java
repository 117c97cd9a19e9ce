/*
 * Holds a RecordStateListener only through a WeakReference, so the wrapped listener can be
 * garbage-collected while the wrapper is still referenced.
 */
package app.audio2;

import java.lang.ref.WeakReference;

public class WeakRecordStateListener implements RecordStateListener {
    WeakReference<RecordStateListener> listenerRef;

    public WeakRecordStateListener(RecordStateListener listener) {
        listenerRef = new WeakReference<>(listener);
    }
}
