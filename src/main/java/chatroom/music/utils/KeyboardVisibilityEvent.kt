package chatroom.music.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.timeformat2.ActivityLayoutListener
import kotlin.math.roundToInt

/**
 * Tells whether the soft keyboard of an activity is open, by comparing the visible part of the
 * window with the activity's root view on each layout pass.
 */
object KeyboardVisibilityEvent {

    /**
     * The keyboard counts as open when it covers more than this share of the root view.
     */
    private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15f

    fun getActivityRoot(activity: Activity): View {
        return activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
    }

    /**
     * Calls listener with the new state each time the keyboard opens or closes, until owner is
     * destroyed.
     */
    fun e(activity: Activity, owner: LifecycleOwner, listener: (Boolean) -> Unit) {
        val root = getActivityRoot(activity)
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private val visibleFrame = Rect()
            private var wasOpen = false

            override fun onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visibleFrame)
                val rootHeight = root.rootView.height
                val covered = rootHeight - visibleFrame.height()
                val isOpen = covered > (rootHeight * KEYBOARD_MIN_HEIGHT_RATIO).roundToInt()
                if (isOpen != wasOpen) {
                    wasOpen = isOpen
                    listener(isOpen)
                }
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        val registration = ActivityLayoutListener(activity, layoutListener)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registration.removeListener()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
