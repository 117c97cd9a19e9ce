/*
 * Runs a block on its receiver and returns its result; any Exception is logged, reported to
 * Crashlytics, and becomes null.
 */
package couple.galvador

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.log.Log2

inline fun <T, R : Any> T.runQuietly(block: T.() -> R): R? {
    return try {
        block()
    } catch (e: Exception) {
        Log2.logException(e, "runQuietly", true)
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}
