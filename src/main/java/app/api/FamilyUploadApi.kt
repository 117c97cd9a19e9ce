/*
 * Builds family avatar and background download URLs and uploads image files for them to the upload
 * server. Each upload entry point wraps an upload_type tag in a JSON string and passes it with the
 * file path to uploadFile, which returns a LiveData at once. The multipart post runs
 * asynchronously through Http, and its OkHttp callback posts one UploadResult: the parsed JSON
 * body on success, or UploadResult(-1, "") on a missing file, non-success status, non-JSON content
 * type, parse error or I/O failure.
 */
package app.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ServerConfig
import app.family2.UploadResult
import app.log.Log2
import cn.velmeria.lmkit.network.http.Http
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

object FamilyUploadApi {

    @JvmStatic
    fun getAvatarUrl(fileName: String): String =
        ServerConfig.getDownloadServerUrl() + "/family/avatar/1/" + fileName + "/l"


    @JvmStatic
    fun getBackgroundUrl(fileName: String): String =
        ServerConfig.getDownloadServerUrl() + "/family/background/1/" + fileName

    @JvmStatic
    fun uploadAvatar(filePath: String): LiveData<UploadResult> {
        // The tag travels as the form-data part string, so the server tells avatar from background
        // uploads by this value alone.
        val jsonobject = JSONObject().put("upload_type", "avatar").toString()
        return uploadFile(jsonobject, filePath)
    }


    @JvmStatic
    fun uploadBackground(filePath: String): LiveData<UploadResult> {
        val jsonobject = JSONObject().put("upload_type", "background").toString()
        return uploadFile(jsonobject, filePath)
    }

    private fun uploadFile(
        formDataPart: String,
        filePath: String,
    ): LiveData<UploadResult> {
        // Filled later from the callback thread through postValue, so observers get the value on
        // the main thread.
        val data = MutableLiveData<UploadResult>()
        val file = File(filePath)
        // A missing file posts the failure result without any network call.
        if (file.exists()) {
            val url = ServerConfig.getUploadServerUrl() + "/family_upload"
            val mediaType = "multipart/form-data"
            val paramsMap = null
            val callback = object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    Log2.error("FamilyWebAPI", "uploadFamilyFile formDataPart$formDataPart url:${call.request()} resp:${response}")
                    if (response.isSuccessful) {
                        val contentTypeHeader = response.header("Content-Type", "")
                        // The body is parsed when the Content-Type header contains
                        // application/json; any other content type counts as failure.
                        if (contentTypeHeader == null || contentTypeHeader.contains("application/json")) {
                            try {
                                // A malformed body or an unexpected JSON shape throws into the
                                // catch below, which posts the failure result.
                                val result = Gson().fromJson(response.body!!.string(), UploadResult::class.java)
                                data.postValue(result)
                            } catch (e: Exception) {
                                data.postValue(UploadResult(-1, ""))
                            }
                        } else {
                            data.postValue(UploadResult(-1, ""))
                        }
                    } else {
                        data.postValue(UploadResult(-1, ""))
                    }
                    // Runs after exactly one value has been posted on every path through
                    // onResponse.
                    response.close()
                }

                // Connection or I/O errors also end in the -1 result, so observers see one result
                // shape for every outcome.
                override fun onFailure(call: Call, e: IOException) {
                    Log2.error("FamilyWebAPI", "uploadFamilyFile formDataPart$formDataPart url:${call.request()} e:${e}")
                    data.postValue(UploadResult(-1, ""))
                }

            }

            Http.postMutiFileAsyncWithProgress(url, mediaType, file, formDataPart,callback, paramsMap)
        } else {
            data.postValue(UploadResult(-1, ""))
        }
        return data
    }

}
