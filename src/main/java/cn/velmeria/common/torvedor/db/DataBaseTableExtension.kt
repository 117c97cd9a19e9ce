/*
 * Wraps a block in a non-exclusive SQLite transaction on a possibly null database, and records and
 * logs exceptions instead of rethrowing them.
 */
package cn.velmeria.common.torvedor.db

import android.database.sqlite.SQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.log.Log2

internal inline fun SQLiteDatabase?.execTransaction(block: () -> Unit) {
    if (null == this) {
        return
    }
    try {
        beginTransactionNonExclusive()
        block()
        // This is skipped when the block throws, so endTransaction rolls the work back.
        setTransactionSuccessful()
    } catch (e: java.lang.Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Log2.logException(e, "DatabaseTable.Exception", true)
    } finally {
        if (isOpen) {
            endTransaction()
        }
    }
}
