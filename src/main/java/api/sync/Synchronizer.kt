/*
 * Suspending helpers that turn callback-based transactions, requests, downloads and uploads into
 * values returned to a coroutine. Each helper wraps suspendCancellableCoroutine inside runSuspend.
 * It hands the continuation to a listener (TransactionCallbacks, ContinuationCallback,
 * FileDownloadListener or JsonUploadCallback), and that listener decides when the caller resumes
 * and with what value. Failed paths resume with null, and the unchecked cast to T passes that null
 * through to the caller.
 */
package api.sync

import app.api.CompletionCallback
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener
import cn.velmeria.common.support.transmgr.TransactionManager
import coroutine.runSuspend
import download.DownloadListener2
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import org.json.JSONObject
import java.io.File

/**
 * 发送请求并同步处理返回结果
 */
suspend inline fun <T> sync(
    name: String,
    timeout: Long = 1000 * 3,
    noinline onTransactionCreated: (tag: Any?, retry: Boolean) -> Unit = NoOpBoolListener,
    noinline onTransactionCompleted: (tag: Any?, success: T) -> Unit = NoOpValueListener,
    noinline onTransactionTimeout: (tag: Any?) -> Unit = NoOpErrorListener,
    crossinline onSend: () -> Unit
): T {
    // Creates a named transaction whose timeout defaults to 1000 * 3 = 3000. Its callbacks resume
    // the coroutine with the completed result, or with null on timeout, and one lock object is
    // shared between those two paths.
    return runSuspend {
        suspendCancellableCoroutine<Any?> { coroutine ->
            val synchronizer = Any()
            // 创建事务
            val transaction =
                TransactionManager.newTransaction(name, true, timeout,
                    TransactionCallbacks(onTransactionTimeout, coroutine, synchronizer, onTransactionCreated, onTransactionCompleted as (Any?, Any?) -> Unit))
            // 取消协程时释放事务
            coroutine.invokeOnCancellation(TransactionCancelHandler(transaction))
            // For a repeated transaction onSend is not called, but the coroutine still waits for
            // that transaction's completion or timeout callback.
            if (!transaction.isRepeated) {
                // 非重复执行，继续执行请求逻辑
                onSend.invoke()
            }
        } as T
    }
}

/**
 * 转换回调请求为同步
 */
suspend inline fun <T> syncCallback(crossinline block: (CompletionCallback<T>) -> Unit): T {
    return runSuspend {
        suspendCancellableCoroutine<Any?> { continuation ->
            block(ContinuationCallback(continuation))
        } as T
    }
}

/**
 * 同步下载文件
 */
suspend inline fun syncDownload(noinline onProgress: ((Long, Long, Boolean) -> Unit)?, crossinline block: (DownloadListener2) -> Unit): File {
    return runSuspend {
        suspendCancellableCoroutine<File?> { continuation ->
            block(FileDownloadListener(continuation, onProgress))
        }
    } ?: File("")
}

/**
 * 同步上传文件
 */
suspend inline fun <T> syncUpload(url: String,
                                  name: String,
                                  file: File,
                                  parameter: String,
                                  noinline onFailure: (Exception?) -> Unit,
                                  noinline parse: (JSONObject?, Headers?) -> T?,
                                  listener: FileUploadProgressListener?): T {
    return runSuspend {
        suspendCancellableCoroutine<Any?> { continuation ->
            val callback = JsonUploadCallback(onFailure, continuation, parse)
            // Starts the upload; JsonUploadCallback later resumes the coroutine with the parsed
            // value, or with null on failure.
            Http.postMutiFileAsyncWithProgress(url, name, file, parameter, callback, listener)
        } as T
    }
}
