package eventlog

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

/**
 * Logs app events to Facebook through the SDK's AppEventsLogger.
 */
class FacebookEventLogger private constructor(private val logger: AppEventsLogger) {

    fun logEvent(eventName: String, params: Bundle?) {
        logger.logEvent(eventName, params)
    }

    companion object {
        @JvmStatic
        fun create(context: Context): FacebookEventLogger = FacebookEventLogger(AppEventsLogger.newLogger(context))
    }
}
