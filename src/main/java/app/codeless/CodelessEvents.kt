// A copy of the Facebook SDK click listener; it reaches the SDK-internal CodelessMatcher, which
// Kotlin only compiles with this suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codeless

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.codeless.internal.EventBinding
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.lang.ref.WeakReference

/**
 * Static entry points that wrap a matched view's click listener and turn each click into an
 * AppEventsLogger event; each of its methods first asks CrashShieldHandler whether this object is
 * flagged and, if so, returns null or does nothing.
 */
@RestrictTo(value=[RestrictTo.Scope.LIBRARY_GROUP])
object CodelessEvents {
    /**
     * Returns null when the object is flagged or the wrapper constructor throws, so callers must
     * handle null. The wrapper copies the host's current click listener, so it has to be built
     * before it is installed; built afterwards it would find itself and call itself on every
     * click.
     */
    @JvmStatic
    fun createOnClickListener(mapping: EventBinding, rootView: View, hostView: View): ViewClickListenerWrapper? {
        return if (CrashShieldHandler.isObjectCrashing(CodelessEvents::class.java)) {
            null
        } else {
            try {
                return ViewClickListenerWrapper(mapping, rootView, hostView)
            } catch (throwable: Throwable) {
                CrashShieldHandler.handleThrowable(throwable, CodelessEvents::class.java)
                return null
            }
        }
    }

    /**
     * Same contract for AdapterView item clicks; the wrapper copies hostView.onItemClickListener
     * when constructed, so create it before replacing that listener.
     */
    @JvmStatic
    fun createOnItemClickListener(mapping: EventBinding, rootView: View, hostView: AdapterView<*>): ItemClickListenerWrapper? {
        return if (CrashShieldHandler.isObjectCrashing(CodelessEvents::class.java)) {
            null
        } else {
            try {
                return ItemClickListenerWrapper(mapping, rootView, hostView)
            } catch (throwable: Throwable) {
                CrashShieldHandler.handleThrowable(throwable, CodelessEvents::class.java)
                return null
            }
        }
    }

    /**
     * Reads the view-derived parameters on the calling thread, then hands only the event name and
     * the finished Bundle to the FacebookSdk executor, so no View is touched by the posted task.
     * Any throwable, including one from CodelessMatcher.getParameters, goes to CrashShieldHandler
     * and that click is not logged.
     */
    @JvmStatic
    fun logClickEvent(mapping: EventBinding, rootView: View, hostView: View) {
        if (CrashShieldHandler.isObjectCrashing(CodelessEvents::class.java)) {
            return
        }
        try {
            val event = mapping.eventName
            val parameters: Bundle = CodelessMatcher.getParameters(mapping, rootView, hostView)
            // Mutates the Bundle in place before the Runnable captures it.
            processParameters(parameters)
            FacebookSdk.getExecutor().execute(
                Runnable {
                    CodelessEvents.logEvent(
                        event,
                        parameters
                    )
                }
            )
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, CodelessEvents::class.java)
        }
    }

    /**
     * Runs on the FacebookSdk executor; failures go to CrashShieldHandler.handleThrowable and are not thrown.
     */
    private fun logEvent(eventName: String, parameters: Bundle) {
        if (CrashShieldHandler.isObjectCrashing(CodelessEvents::class.java)) {
            return
        }
        try {
            val context = FacebookSdk.getApplicationContext()
            // A new logger is created from the SDK's application context for every event; none is
            // kept between calls.
            AppEventsLogger.newLogger(context).logEvent(eventName, parameters)
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, CodelessEvents::class.java)
        }
    }

    /**
     * A "_valueToSum" string is replaced under the same key by the Double from
     * AppEventUtility.normalizePrice, so readers must use getDouble; "_is_fb_codeless" is set to
     * "1" whether or not a value was present.
     */
    fun processParameters(parameters: Bundle) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            var value = parameters.getString("_valueToSum")
            if (value != null) {
                parameters.putDouble("_valueToSum", AppEventUtility.normalizePrice(value))
            }
            parameters.putString("_is_fb_codeless", "1")
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, this)
        }
    }

    /**
     * Chains in front of the AdapterView's existing item listener: that listener runs first, then
     * the click is logged while both views are still reachable.
     */
    class ItemClickListenerWrapper(
        mapping: EventBinding,
        rootView: View,
        hostView: AdapterView<*>
    ) : AdapterView.OnItemClickListener {
        private val mapping: EventBinding
        /**
         * Views are held weakly so the wrapper does not keep the root or host alive; once either
         * is collected, clicks still reach the original listener but are no longer logged.
         */
        private val hostRef: WeakReference<AdapterView<*>>
        private val rootRef: WeakReference<View>
        /**
         * Snapshot taken at construction; later changes to the host's listener are not seen.
         */
        private val originalListener: AdapterView.OnItemClickListener?
        private val enabled: Boolean

        init {
            this.mapping = mapping
            this.hostRef = WeakReference(hostView)
            this.rootRef = WeakReference(rootView)
            this.originalListener = hostView.onItemClickListener
            this.enabled = true
        }

        override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            originalListener?.onItemClick(parent, view, position, id)
            val rootView = rootRef.get()
            val hostView = hostRef.get()
            if (rootView != null && hostView != null) {
                logClickEvent(mapping, rootView, hostView)
            }
        }

        /**
         * Always true: set once in init and never changed.
         */
        fun isEnabled(): Boolean {
            return this.enabled
        }
    }

    /**
     * Same chaining for plain clicks; the original listener is read through
     * ViewHierarchy.getExistingOnClickListener because View has no public getter for it.
     */
    class ViewClickListenerWrapper(
        mapping: EventBinding,
        rootView: View,
        hostView: View
    ) : View.OnClickListener {
        private val mapping: EventBinding
        private val hostRef: WeakReference<View>
        private val rootRef: WeakReference<View>
        private val originalListener: View.OnClickListener?
        private val enabled: Boolean

        init {
            this.mapping = mapping
            this.hostRef = WeakReference(hostView)
            this.rootRef = WeakReference(rootView)
            this.originalListener = ViewHierarchy.getExistingOnClickListener(hostView)
            this.enabled = true
        }

        /**
         * Failures in the original listener or in logging go to CrashShieldHandler.handleThrowable and do not propagate out
         * of onClick.
         */
        override fun onClick(view: View) {
            if (CrashShieldHandler.isObjectCrashing(this)) {
                return
            }
            try {
                if (CrashShieldHandler.isObjectCrashing(this)) {
                    return
                }
                try {
                    val listener = this.originalListener
                    listener?.onClick(view)
                    val rootView = this.rootRef.get()
                    val hostView = this.hostRef.get()
                    // Logging runs only when both weak references still resolve.
                    if (rootView != null && hostView != null) {
                        CodelessEvents.logClickEvent(this.mapping, rootView, hostView)
                    }
                } catch (throwable: Throwable) {
                    CrashShieldHandler.handleThrowable(throwable, this)
                }
            } catch (throwable: Throwable) {
                CrashShieldHandler.handleThrowable(throwable, this)
            }
        }

        fun isEnabled(): Boolean {
            return this.enabled
        }
    }
}
