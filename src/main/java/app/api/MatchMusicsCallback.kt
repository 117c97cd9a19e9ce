/*
 * Fire-and-forget callback for the music-name batch request: any reply is ignored and only
 * failures are logged.
 */
package app.api

import app.log.Log2
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject

class MatchMusicsCallback internal constructor() : JsonCallback() {
    override fun onResponse(response: JSONObject, headers: Headers?) {
        // the response content is not used
    }

    override fun onFailure(e: Exception?) {
        Log2.error("match_musics ", e.toString())
    }
}
