/*
 * Uploads a user's avatar file as multipart form data, then registers the file name returned by
 * the server as that user's avatar, and reports the outcome to an optional UploadListener. run()
 * checks the path and posts the file with a JSON user_id parameter. The response callback passes
 * the file name to AvatarUrls.setUserAvatar, and that call's result decides between onResult and
 * onError. The listener must be set through setCallback before run(), because each report reads
 * the field at the moment it fires.
 */
package app.avatar2

import android.text.TextUtils
import app.api.AvatarUrls
import app.api.HttpBuilder
import app.api.HttpResult
import app.config.ServerConfig
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject
import upload2.UploadListener
import java.io.File

/**
 * 处理上传头像的任务
 */
class AvatarUploadTask(private val userId: Int, private val filePath: String) : Runnable {

    /**
     * When this is null, every outcome is dropped without notice; each report passes the user id
     * as a string key.
     */
    private var callback: UploadListener<String>? = null

    open override fun run() {
        // An empty path ends the task without notifying the listener, while a missing file reports
        // an error.
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        val file = File(filePath)
        if (!file.exists()) {
            callback?.onError("" + userId)
            return
        }
        val param = buildParams(userId)
        Http.postMutiFileAsyncWithProgress(getUploadUrl(), "multipart/form-data", file, param, createUploadCallback(), null)
    }

    private fun buildParams(userId: Int): String {
        val httpBuilder = HttpBuilder("")
        httpBuilder.putParam("user_id", userId)
        return httpBuilder.toJson().toString()
    }

    private fun createUploadCallback(): JsonCallback {
        return object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                // A missing code reads as -1, so only an explicit 0 goes on to register file_name;
                // any other value reports an error.
                val code = response.optInt("code", -1)
                if (code == 0) {
                    val fileName: String = response.optString("file_name")
                    checkFileUploaded(fileName)
                } else {
                    callback?.onError("" + getUserId())
                }
            }

            override fun onFailure(e: Exception) {
                callback?.onError("" + getUserId())
            }
        }
    }

    private fun getUploadUrl() = ServerConfig.getServerUrl() + "/user_avatar_upload"

    private fun checkFileUploaded(fileName: String) {
        AvatarUrls.setUserAvatar(fileName) { result ->
            onUploadResult(fileName, result)
        }
    }

    private fun onUploadResult(fileName: String, result: HttpResult<Int>) {
        if (result.isSuccess()) {
            callback?.onResult("" + userId, fileName)
        } else {
            callback?.onError("" + userId)
        }
    }

    fun getUserId() = userId

    fun setCallback(callback: UploadListener<String>?) {
        this.callback = callback
    }

    companion object {
    }
}
