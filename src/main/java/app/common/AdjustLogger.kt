package app.common

import app.log.Log2
import com.adjust.sdk.ILogger
import com.adjust.sdk.LogLevel
import java.util.Locale

/**
 * Sends the Adjust SDK's log lines to the app log under the tag "Adjust". Lines below the level
 * the SDK sets are dropped; once locked, the level no longer changes.
 */
class AdjustLogger : ILogger {

    private var logLevel: LogLevel = LogLevel.INFO
    private var locked = false

    override fun setLogLevel(level: LogLevel, isProductionEnvironment: Boolean) {
        if (!locked) {
            logLevel = level
        }
    }

    override fun setLogLevelString(level: String?, isProductionEnvironment: Boolean) {
        if (level == null || locked) return
        // An unknown name keeps the current level.
        runCatching { LogLevel.valueOf(level.uppercase(Locale.US)) }.getOrNull()?.let {
            logLevel = it
        }
    }

    override fun verbose(message: String, vararg parameters: Any?) {
        if (allows(LogLevel.VERBOSE)) Log2.verbose(TAG, format(message, parameters))
    }

    override fun debug(message: String, vararg parameters: Any?) {
        if (allows(LogLevel.DEBUG)) Log2.debug(TAG, format(message, parameters))
    }

    override fun info(message: String, vararg parameters: Any?) {
        if (allows(LogLevel.INFO)) Log2.info(TAG, format(message, parameters))
    }

    override fun warn(message: String, vararg parameters: Any?) {
        if (allows(LogLevel.WARN)) Log2.warn(TAG, format(message, parameters))
    }

    /**
     * Production warnings are always written.
     */
    override fun warnInProduction(message: String, vararg parameters: Any?) {
        Log2.warn(TAG, format(message, parameters))
    }

    override fun error(message: String, vararg parameters: Any?) {
        if (allows(LogLevel.ERROR)) Log2.error(TAG, format(message, parameters))
    }

    override fun Assert(message: String, vararg parameters: Any?) {
        if (allows(LogLevel.ASSERT)) Log2.error(TAG, format(message, parameters))
    }

    override fun lockLogLevel() {
        locked = true
    }

    private fun allows(level: LogLevel): Boolean = level.androidLogLevel >= logLevel.androidLogLevel

    /**
     * A message whose placeholders do not fit the parameters is written as it came.
     */
    private fun format(message: String, parameters: Array<out Any?>): String {
        if (parameters.isEmpty()) return message
        return runCatching { String.format(Locale.US, message, *parameters) }.getOrDefault(message)
    }

    private companion object {
        const val TAG = "Adjust"
    }
}
