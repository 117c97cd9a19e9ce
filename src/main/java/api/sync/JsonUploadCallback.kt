/*
 * Turns an upload's JSON response into a coroutine result: the response and headers go through the
 * parse function, and the coroutine resumes with the parsed value.
 */
package api.sync

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Headers
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * 处理上传文件回调
 */
class JsonUploadCallback<T>(
    private val failureCallback: (Exception?) -> Unit,
    private val continuation: CancellableContinuation<Any?>,
    private val parse: (JSONObject?, Headers?) -> T?
) : JsonCallback() {
    override fun onFailure(exception: Exception?) {
        // On failure the caller's handler runs first, then the coroutine resumes with null.
        failureCallback(exception)
        continuation.resume(null)
    }

    override fun onResponse(json: JSONObject?, header: Headers?) {
        val result = parse(json, header)
        continuation.resume(result)
    }
}
