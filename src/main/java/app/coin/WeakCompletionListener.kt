/*
 * Forwards onCompleted to a listener held only weakly; once that listener is garbage collected,
 * the call does nothing.
 */
package app.coin

import java.lang.ref.WeakReference

internal class WeakCompletionListener(listener: CompletionListener) : CompletionListener {

    private val listenerRef = WeakReference(listener)

    override fun onCompleted() {
        listenerRef.get()?.onCompleted()
    }
}
