/*
 * Keeps an activity and its global-layout listener behind weak references, so neither is kept
 * alive. removeListener detaches the listener from the activity root's view tree when both still
 * exist, then clears both references, so later calls do nothing.
 */
package app.timeformat2

import android.app.Activity
import android.view.ViewTreeObserver
import chatroom.music.utils.KeyboardVisibilityEvent
import java.lang.ref.WeakReference

class ActivityLayoutListener(
    activity: Activity,
    globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
) : Removable {
    private val activityRef: WeakReference<Activity> = WeakReference( activity)
    private val listenerRef: WeakReference<ViewTreeObserver.OnGlobalLayoutListener> =
        WeakReference(globalLayoutListener)


    override fun removeListener() {
        val activity = activityRef.get()
        val globalLayoutListener = listenerRef.get()
        if (activity != null && globalLayoutListener != null) {
            KeyboardVisibilityEvent.getActivityRoot(activity).viewTreeObserver
                .removeOnGlobalLayoutListener(globalLayoutListener)
        }
        activityRef.clear()
        listenerRef.clear()
    }
}
