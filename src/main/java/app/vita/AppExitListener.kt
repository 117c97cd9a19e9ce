package app.vita

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle

/**
 * Counts live activities. When the count falls to zero outside a configuration change, onAppExit
 * runs.
 */
abstract class AppExitListener : Application.ActivityLifecycleCallbacks,
    ComponentCallbacks {

    private var configChanging = false
    private var pendingRecreations = 0
    /**
     * The setter calls onAppExit whenever the count is set to 0, including the drop from 1 to 0.
     */
    private var activityCount = 0
        set(value) {
            field = value
            if (value == 0) onAppExit()
        }

    abstract fun onAppExit()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The recreation after a configuration change consumes a pending recreation instead of
        // counting again, because the destroy before it was not decremented.
        if (pendingRecreations > 0) pendingRecreations--
        else activityCount++
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // A destroy for a configuration change is not counted, so recreation never
        // drops the count to zero.
        if (activity.isChangingConfigurations) pendingRecreations++
        else activityCount--
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        configChanging = true
    }

    override fun onLowMemory() {}
}
