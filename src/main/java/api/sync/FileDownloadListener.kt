/*
 * Adapts download events to a suspended coroutine. Each progress update goes to the optional
 * callback with the flag false. Completion and error both send a final progress call with the flag
 * true, then resume the coroutine with a File built from the recorded path, leaving validity
 * checks to the caller.
 */
package api.sync

import download.DownloadListener2
import download.DownloadResult
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import kotlin.coroutines.resume

/**
 * 文件下载完成回调处理，下载失败也需要回调，交由具体实现判断是否有效
 */
class FileDownloadListener(private val continuation: CancellableContinuation<File?>,
                           private val onProgress: ((Long, Long, Boolean) -> Unit)?) : DownloadListener2() {

    init {
        // Cancelling the coroutine disposes the download's disposable if one exists and is not yet
        // disposed.
        continuation.invokeOnCancellation {
            disposable?.apply {
                if (!isDisposed) {
                    dispose()
                }
            }
        }
    }

    override fun onProgressChanged(downloadInfo: DownloadResult) {
        super.onProgressChanged(downloadInfo)
        onProgress?.invoke(downloadInfo.currentSize, downloadInfo.totalSize, false)
    }

    override fun onComplete() {
        onProgress?.invoke(info?.currentSize ?: 0, info?.totalSize ?: 0, true)
        continuation.resume(File(info?.path ?: ""))
    }

    /**
     * An error resumes the coroutine exactly as completion does, so the caller cannot tell them
     * apart from the result alone.
     */
    override fun onError(error: Throwable) {
        super.onError(error)
        onProgress?.invoke(info?.currentSize ?: 0, info?.totalSize ?: 0, true)
        continuation.resume(File(info?.path ?: ""))
    }
}
