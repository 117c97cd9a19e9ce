/*
 * Provides extension helpers: one starts VitaApp, one registers an AppExitListener, one fetches
 * the VitaApp instance from any receiver, and one reports whether an owner's activity is being
 * recreated for a configuration change.
 */
package app.vita

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

fun Application.startVita() {
    VitaApp.initialize(this)
}

/**
 * The listener is registered on both channels because its activity counting depends on
 * configuration-change callbacks as well as activity lifecycle callbacks.
 */
fun Application.registerAppExitListener(listener: AppExitListener) {
    this.registerComponentCallbacks(listener)
    this.registerActivityLifecycleCallbacks(listener)
}

fun Any.vita() : VitaApp = VitaApp.getInstance()

/**
 * A fragment with no activity yields false, and so does any owner that is neither a Fragment nor a
 * FragmentActivity.
 */
val LifecycleOwner.isChangingConfigurations : Boolean get() {
    val isRemoving = when(this) {
        is Fragment -> if(this.activity == null) false else this.activity?.isChangingConfigurations ?: false
        is FragmentActivity -> this.isChangingConfigurations
        else -> false
    }
    return isRemoving
}

// Logging is disabled; the message is discarded.
fun Any.logD(msg : String) {
}
