/*
 * Integrates the Adjust attribution SDK and reports sign-up conversions to the app's own backend.
 * init configures Adjust with logging callbacks and registers activity lifecycle hooks that drive
 * Adjust's resume and pause. registerEvent and registerDayOneEvent first fetch the Google ad id
 * asynchronously, then send the Adjust adid, Android id and user agent through AdjustEventApi. A
 * day-one backend reply of success with code 1 in turn fires an Adjust event with the day-one
 * token, so both networks see that conversion.
 */
package app.common

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import app.api.AdjustEventApi
import app.api.HttpResult
import app.log.Log2
import app.message2.LogReporter
import app.context.AppContext
import app.context.UserAgentUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.AdjustFactory
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.AndroidIdUtil
import com.adjust.sdk.LogLevel
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AdjustTracker {
    @JvmStatic
    val initialFlag = 0
    private val successCode = 1

    fun init(application: Application) {
        AdjustFactory.setLogger(AdjustLogger())
        // The trailing true is passed to the SDK config together with the production environment,
        // and verbose logging is routed through the AdjustLogger installed just above.
        val config = AdjustConfig(application, getAppToken(), AdjustConfig.ENVIRONMENT_PRODUCTION, true)
        config.setLogLevel(LogLevel.VERBOSE)
        config.setSendInBackground(true)
        config.setPreinstallTrackingEnabled(true)
        config.setOnAttributionChangedListener { onAttributionChanged(it) }
        config.setOnEventTrackingSucceededListener { onEventSuccess(it) }
        config.setOnEventTrackingFailedListener { onEventFailure(it) }
        config.setOnSessionTrackingSucceededListener { onSessionSuccess(it) }
        config.setOnSessionTrackingFailedListener { onSessionFailure(it) }
        config.setOnDeeplinkResponseListener { onDeferredDeeplink(it) }
        // Adjust.onCreate runs before the lifecycle callbacks are registered, so the SDK is
        // configured before any onResume or onPause reaches it.
        Adjust.onCreate(config)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    fun getRegisterEventToken() = "YOUR_ADJUST_REGISTER_EVENT_TOKEN"
    fun getSessionEventToken() = "YOUR_ADJUST_SESSION_EVENT_TOKEN"
    fun getDayOneEventToken() = "YOUR_ADJUST_DAY_ONE_EVENT_TOKEN"
    private fun getAppToken() = "YOUR_ADJUST_APP_TOKEN"

    /**
     * Returns null when Adjust has no adid yet; the problem is recorded in Crashlytics, logged and
     * followed by a log upload, and callers then skip their report.
     */
    private fun getAdid(): String? {
        val adid = Adjust.getAdid()
        if (adid == null) {
            val exception = IllegalArgumentException("adjust adid is null!!!")
            FirebaseCrashlytics.getInstance().recordException(exception)
            Log2.logException(exception, "Adjust", true)
            LogReporter.startLogUpload(10005)
        }
        return adid
    }

    private fun sendRegisterEvent(uid: Int, gadId: String?) {
        // Without an adid nothing is sent and no result callback runs.
        val adid = getAdid() ?: return
        val androidId = AndroidIdUtil.getAndroidId(AppContext.getAppContext())
        val ua = UserAgentUtils.getSanitizedUserAgent()
        // The catch only covers exceptions thrown while the request is being issued; outcomes
        // arrive later through onRegisterEventResult.
        try {
            // A missing Google ad id is sent as an empty string.
            AdjustEventApi.reportConversion(uid, adid, gadId ?: "", androidId, ua) { w ->
                onRegisterEventResult(w)
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            Log2.logException(ex, "Adjust", true)
        }
    }

    private fun sendDayOneEvent(uid: Int, registerTime: Long, gadId: String?) {
        val adid = getAdid() ?: return
        val androidId = AndroidIdUtil.getAndroidId(AppContext.getAppContext())
        val ua = UserAgentUtils.getSanitizedUserAgent()
        try {
            AdjustEventApi.reportDayEvent(uid, registerTime, adid, gadId ?: "", androidId, ua) { w ->
                onDayOneRegisterResult(w)
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            Log2.logException(ex, "Adjust", true)
        }
    }

    fun registerEvent(uid: Int) {
        // The ad id lookup is asynchronous, so the report is sent later from the SDK callback, and
        // the id passed in may be null.
        Adjust.getGoogleAdId(AppContext.getAppContext()) { s ->
            sendRegisterEvent(uid, s)
        }
    }

    fun trackEvent(token: String) {
        logAdjust("trackEvent $token")
        val event = AdjustEvent(token)
        Adjust.trackEvent(event)
    }

    /**
     * Times are compared in seconds: the window is 172800. For example, registerTime 1000 and
     * nowTime 173801 differ by 172801, so the call returns; a nowTime before registerTime clamps
     * to 0 and is reported.
     */
    fun registerDayOneEvent(uid: Int, registerTime: Long, nowTime: Long) {
        // Only reported within two days after registration
        val day = Math.max(0, nowTime - registerTime)
        if (day > 2 * 24 * 3600L) {
            return
        }
        logAdjust("adjust register day one event request")
        Adjust.getGoogleAdId(AppContext.getAppContext()) { s ->
            sendDayOneEvent(uid, registerTime, s)
        }
    }

    private fun onDayOneRegisterResult(w: HttpResult<*>) {
        // The response object is read as a nullable Int result code.
        val code = w.getObject() as Int?
        logAdjust("adjust register day one event result:${w.isSuccess},${code}")
        if (!w.isSuccess) {
            return
        }
        // The day-one Adjust event is tracked only when the request succeeded and the backend
        // returned code 1.
        if (code == successCode) {
            trackEvent(getDayOneEventToken())
        }
    }

    private fun onRegisterEventResult(w: HttpResult<*>) {
        logAdjust("adjust register event result:${w.isSuccess}")
    }

    private fun onAttributionChanged(attribution: AdjustAttribution?) {
        logAdjust("Attribution callback called!")
        logAdjust("Attribution: $attribution")
    }

    private fun onEventSuccess(eventSuccess: AdjustEventSuccess?) {
        logAdjust("Event success callback called!")
        logAdjust("Event success data: $eventSuccess")
    }

    private fun onEventFailure(eventFailure: AdjustEventFailure?) {
        logAdjust("Event failure callback called!")
        logAdjust("Event failure data: $eventFailure")
    }

    private fun onSessionSuccess(sessionSuccess: AdjustSessionSuccess?) {
        logAdjust("Session success callback called!")
        logAdjust("Session success data: $sessionSuccess")
    }

    private fun onSessionFailure(sessionFailure: AdjustSessionFailure?) {
        logAdjust("Session failure callback called!")
        logAdjust("Session failure data: $sessionFailure")
    }

    /**
     * Returning true lets the SDK go on to open the deferred deep link itself.
     */
    private fun onDeferredDeeplink(uri: Uri?): Boolean {
        logAdjust("Deferred deep link callback called!")
        logAdjust("Deep link URL: $uri")
        return true
    }

    private fun logAdjust(message: String) {
        Log2.debug("AdjustEvent", message)
    }

    /**
     * Only resume and pause are forwarded, once per activity, which is what lets Adjust track
     * sessions; the other callbacks are empty.
     */
    private class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

}
