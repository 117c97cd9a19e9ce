package app.link

import android.text.TextUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * 解析 url 的 query 参数(以 ? 为界的 key=value 列表).
 * 取 ? 第一次出现之后的内容, 按 & 分组, 每组 "k=v" 用 = 切, 只保留恰好切成两段的组.
 */
class UrlParams(url: String) {
    private val queryParams = mutableMapOf<String, String>()

    init {
        parseQuery(url)
    }

    private fun parseQuery(url: String) {
        // substringAfter: 取 ? 第一次出现之后的内容, 没有 ? 时取整个 url
        val paramsString = url.substringAfter("?")
        for (pair in paramsString.split("&")) {
            val keyVal = pair.split("=")
            if (keyVal.size == 2) {
                queryParams[keyVal[0]] = keyVal[1]
            }
        }
    }

    /**
     * 获取指定参数为 Int, 失败或不存在返 0.
     */
    fun getInt(key: String): Int {
        val value = getString(key)
        return if (value.isNotEmpty() && TextUtils.isDigitsOnly(value)) value.toIntOrNull() ?: 0 else 0
    }

    fun getString(key: String): String {
        if (!queryParams.containsKey(key)) {
            return ""
        }
        val value = queryParams[key].toString()
        return try {
            URLDecoder.decode(value, StandardCharsets.UTF_8.toString())
        } catch (e: IllegalArgumentException) {
            value
        }
    }
}
