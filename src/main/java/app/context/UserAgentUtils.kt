/*
 * Reads the default WebView user agent, or the http.agent system property if that call throws. It
 * then escapes every character outside printable ASCII.
 */
package app.context

import android.annotation.SuppressLint
import android.webkit.WebSettings

object UserAgentUtils{

    @JvmStatic
    @SuppressLint("DefaultLocale")
    fun getSanitizedUserAgent(): String {
        var userAgent: String? = try {
            WebSettings.getDefaultUserAgent(AppContext.getContext())
        } catch (e: Exception) {
            System.getProperty("http.agent")
        }
        // Only the fallback property can be null, and then the result is an empty string.
        if (userAgent == null) {
            return ""
        }
        val sb = StringBuilder()
        val length = userAgent.length
        for (i in 0..length-1) {
            val c = userAgent[i]
            if (c.code > 0x1f && c.code < 0x7f) {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        userAgent = sb.toString()
        return userAgent
    }

}
