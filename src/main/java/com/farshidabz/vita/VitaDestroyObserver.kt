package com.farshidabz.vita

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.vita.isChangingConfigurations

/**
 * A destroy observer, which is invoked on `ON_DESTROY` only when
 * [android.app.Activity.isChangingConfigurations] returns `false`. The callback
 * [onOwnerDestroyed] won't be triggered if the activity is re-created on config
 * changing.
 *
 * @param lifecycleOwner The owner object of the lifecycle.
 */
internal abstract class VitaDestroyObserver(
    private val lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    /**
     * Invoked on `ON_DESTROY`, to which this observer lifecycle observes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // On a configuration change the owner is recreated, so it is not treated as gone.
        if (!lifecycleOwner.isChangingConfigurations) {
            onOwnerDestroyed()
        }
    }

    /**
     * Called from the lifecycle callback, only on an ON_DESTROY without a configuration change.
     */
    abstract fun onOwnerDestroyed()
}
