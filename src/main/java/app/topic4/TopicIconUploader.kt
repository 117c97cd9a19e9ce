/*
 * Uploads a topic icon in two steps. run posts the file as multipart data, and on a code 0 reply
 * the returned file_name is bound to the topic through TopicApi. The outcome reaches the
 * UploadListener as onResult with the topic id and file name, or as onError with the topic id. The
 * listener field is read only when each callback fires, so it has to be set before run starts the
 * upload for the results to be delivered.
 */
package app.topic4

import android.text.TextUtils
import app.api.HttpBuilder
import app.api.HttpResult
import app.api.TopicApi
import app.config.ServerConfig
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject
import upload2.UploadListener
import java.io.File

class TopicIconUploader(val topicId: Int, private val filePath: String?) : Runnable {

    private var callback: UploadListener<String>? = null

    override fun run() {
        // An empty or null path ends the run without notifying the listener, while a path to a
        // missing file reports onError.
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        val file = File(filePath!!)
        if (!file.exists()) {
            callback?.onError(topicId.toString())
            return
        }
        Http.postMutiFileAsyncWithProgress(getUploadUrl(), "multipart/form-data", file, buildUploadParams(topicId), createJsonCallback(), null)
    }

    private fun getUploadUrl(): String {
        return ServerConfig.getServerCacheNew() + "/upload_topic_icon"
    }

    private fun createJsonCallback(): JsonCallback {
        return object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                // A missing code defaults to -1 and counts as a failure, like any non-zero code.
                if (response.optInt("code", -1) == 0) {
                    val fileName = response.optString("file_name")
                    startUpload(topicId, fileName)
                } else {
                    callback?.onError(topicId.toString())
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onError(topicId.toString())
            }

        }
    }

    // Binds the uploaded file name to the topic on the server
    private fun startUpload(id: Int, fileName: String) {
        TopicApi.setTopicIcon(id, fileName) { w ->
            onUploadResult(id, fileName, w)
        }
    }

    fun setListener(listener: UploadListener<String>?) {
        callback = listener
    }

    private fun buildUploadParams(id: Int): String {
        // The body is JSON with only theme_id set to the topic id.
        val builder = HttpBuilder("")
        builder.putParam("theme_id", id)
        return builder.toJson().toString()
    }

    companion object

    /**
     * Final step: on success the uploaded file name is passed on to the listener together with the
     * id.
     */
    private fun onUploadResult(id: Int, fileName: String, w: HttpResult<*>) {
        if (w.isSuccess) {
            callback?.onResult(id.toString(), fileName)
        } else {
            callback?.onError(id.toString())
        }
    }
}
