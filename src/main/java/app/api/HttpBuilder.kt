/*
 * Assembles one HTTP request. The constructor seeds a parameter map with session and client fields
 * from the master account, and callers add more with putParam. GET and POST calls turn that map
 * into a URL-encoded JSON string under a "json" query key, unless encodeParams is false. Form
 * fields are kept apart and are sent only as the postAsync body. signRequest and buildQueryString
 * read the same parameter map, so every putParam call should come before them.
 */
package app.api

import app.common.VersionUtils
import app.log.Log2
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.utils.RSASigner
import java.io.File
import java.net.URLEncoder
import java.util.Locale
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class HttpBuilder(private val baseUrl: String) {
    private val formBuilder = FormBody.Builder()
    /**
     * This is a mutableMapOf, so it keeps insertion order, and buildQueryString emits entries in
     * that order.
     */
    private val params = mutableMapOf<String, Any?>()

    /**
     * These nine entries are present on every request. A later putParam with the same key replaces
     * them.
     */
    init {
        val master = MasterManager.getMaster()
        val user_id = master.userId
        val session_id = master.sessionId
        val authen_key = master.authKey
        val c_type = 1
        val ver = VersionUtils.getServerVersion()
        val lang = Locale.getDefault().toLanguageTag()
        val regRegion = master.regRegion
        val p_type_new = 2
        val countryCode = master.regCountry
        params["user_id"] = user_id
        params["session_id"] = session_id
        params["authen_key"] = authen_key
        params["c_type"] = c_type
        params["ver"] = ver
        params["lang"] = lang
        params["region"] = regRegion
        params["p_type_new"] = p_type_new
        params["country_code"] = countryCode
    }

    /**
     * Form fields never reach the URL, the JSON or the signature.
     */
    fun addFormField(name: String, value: Any) {
        formBuilder.add(name, value.toString())
    }

    fun putParam(name: String, value: Any?) {
        params[name] = value
    }

    /**
     * When encodeParams is false, the parameter map is left out of the URL entirely.
     */
    fun buildRequestUrl(encodeParams: Boolean = true): String {
        return if (encodeParams) {
            baseUrl + "?json=" + URLEncoder.encode(toJson().toString(), "UTF-8")
        } else {
            baseUrl
        }
    }

    fun signRequest(rsaKey: String): String {
        return try {
            // Only the parameter map is signed. Form fields and file bodies are not part of the
            // signature.
            RSASigner.rsaSign(params, "RSA2", rsaKey, "UTF-8")
        } catch (e: Exception) {
            // The error is logged and the literal "error_sign" is returned instead of an
            // exception, so callers get a string either way.
            Log2.logException(e, "error_sign", true)
            "error_sign"
        }
    }

    fun buildQueryString(): String {
        // Values are not URL-encoded, and a null value becomes the text "null". reduce would throw
        // on an empty map, but init always adds entries.
        return params.entries
            .asSequence()
            .map { (k, v) -> "$k=$v" }
            .reduce { acc, next -> "$acc&$next" }
            .let { baseUrl + it }
    }

    @JvmOverloads
    fun getAsync(callback: okhttp3.Callback, encodeParams: Boolean = true) {
        val requestUrl = buildRequestUrl(encodeParams)
        HttpBuilder.log("getAsync $baseUrl")
        Http.getAsync(requestUrl, callback)
    }

    fun getSync(): String {
        val requestUrl = buildRequestUrl()
        HttpBuilder.log("getAsync $baseUrl")
        return Http.getString(requestUrl)
    }

    @JvmOverloads
    fun postAsync(callback: okhttp3.Callback, encodeParams: Boolean = true) {
        val requestUrl = buildRequestUrl(encodeParams)
        HttpBuilder.log("postAsync $baseUrl")
        Http.postAsync(requestUrl, this.buildFormBody(), callback)
    }

    @JvmOverloads
    fun postFileAsync(file: File, contentType: String, callback: okhttp3.Callback, encodeParams: Boolean = true) {
        val requestUrl = buildRequestUrl(encodeParams)
        HttpBuilder.log("postFileAsync $baseUrl")
        Http.postFileAsync(requestUrl, contentType, file, callback)
    }

    /**
     * Unlike the other POST methods, this defaults to false, so the URL is bare baseUrl unless the
     * caller asks for encoding.
     */
    fun postJsonAsync(json: String, callback: okhttp3.Callback, encodeParams: Boolean = false) {
        val requestUrl = buildRequestUrl(encodeParams)
        HttpBuilder.log("postJsonAsync $baseUrl")
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(mediaType)
        Http.postAsync(requestUrl, body, callback)
    }

    private fun buildFormBody(): RequestBody {
        return formBuilder.build()
    }

    // 获取构建好的请求URL
    fun getRequestUrl(): String {
        return buildRequestUrl()
    }

    // 将请求参数转换为 JSONObject
    fun toJson(): JSONObject {
        // Reads the map at call time, so it includes every putParam made so far.
        return JSONObject(params)
    }

    companion object {
        @JvmStatic
        fun log(msg: String) {
            Log2.info("HttpBuilder", msg)
        }
    }
}
