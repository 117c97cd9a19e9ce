/*
 * Helpers that turn exceptions into null results. ensureFileExist creates a missing file along
 * with its parent directories. obtainCloseableQuietly reports a failure only through a no-argument
 * callback. runQuietly and useQuietly log the exception with Log2 and also record it in
 * Crashlytics.
 */
@file:JvmName("MediaUtilKt")

package cn.velmeria.lmkit.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.log.Log2
import java.io.Closeable
import java.io.File

fun File.ensureFileExist(): File? {
    if (exists()) return this
    val file = absoluteFile
    // A path with no parent, such as a filesystem root, yields null.
    val fileDir = file.parentFile ?: return null
    if (!fileDir.exists() && !fileDir.mkdirs()) return null
    // Returns the receiver, not the absolute copy, and only when createNewFileQuietly reports
    // success.
    return this.takeIf { MediaUtil.run { file.createNewFileQuietly() } }
}

/**
 * Only Exception subclasses are caught, and the error callback is not given the exception.
 */
fun <T : Closeable> obtainCloseableQuietly(errorLogger: () -> Unit = {}, block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        errorLogger()
        null
    }
}

fun <T, R> T.runQuietly(block: T.() -> R): R? {
    return try {
        block()
    } catch (e: Exception) {
        Log2.logException(e, RUN_QUIETLY_TAG, true)
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}

fun <T : Closeable, R> T.useQuietly(block: (T) -> R): R? {
    return try {
        // use closes the receiver even when the block throws.
        use(block)
    } catch (e: Exception) {
        Log2.logException(e, "Closeable Use", true)
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}

const val RUN_QUIETLY_TAG = "runQuietly"
