/*
 * Fetches the match description for a male/female constellation pair and returns it through a
 * CompletionCallback. A non-refresh call for the cached pair is answered at once; otherwise an
 * async GET is sent and a successful reply replaces the cache. fetchMatchInfo is @Synchronized,
 * but the HTTP callback writes matchInfo outside that lock.
 */
package constellation2

import app.api.CompletionCallback
import app.api.HttpBuilder
import app.api.HttpResult
import app.config.ServerConfig
import app.log.Log2
import app.match2.StartMatchDescCache
import app.match2.StartMatchDescResult
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

object ConstellationMatchManager {

    /**
     * Holds only the last successful pair; a fetch for another pair overwrites it, and it stays
     * null until a first success.
     */
    private var matchInfo: StartMatchDescCache? = null

    @Synchronized
    fun fetchMatchInfo(
        maleConstellationId: Int,
        femaleConstellationId: Int,
        refresh: Boolean,
        callback: CompletionCallback<StartMatchDescCache>?
    ) {
        // With refresh true the cache is bypassed even for the same pair, and the new reply still
        // replaces it.
        if (!refresh) {
            matchInfo?.let {
                if (it.maleStarId == maleConstellationId && it.feMaleStartId == femaleConstellationId) {
                    callback?.onCompleted(HttpResult(true, it))
                    return
                }
            }
        }
        val result = HttpResult<StartMatchDescCache>(false)
        val url = ServerConfig.getHttpServerUrl() + "/constellation_match/match_info"
        val builder = HttpBuilder(url)
        builder.putParam("constellation_id_male", maleConstellationId)
        builder.putParam("constellation_id_female", femaleConstellationId)
        builder.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                Log2.debug("StarMatchDescHome response: $response")
                try {
                    // A missing "code" or "match_desc" throws JSONException, so a code of 0
                    // without a description still ends in the catch with success reset to false.
                    result.success = response.getInt("code") == 0
                    if (result.success) {
                        val matchDesc = response.getString("match_desc")
                        val star = StartMatchDescResult(0, matchDesc)

                        // The cache is set before the callback runs, so a call made from inside
                        // onCompleted for the same pair is answered from the cache.
                        matchInfo = StartMatchDescCache(star, maleConstellationId, femaleConstellationId)
                        result.`object` = matchInfo
                    }
                    callback?.onCompleted(result)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    result.success = false

                    callback?.onCompleted(result)
                }
            }

            override fun onFailure(e: Exception) {
                Log2.debug("StarMatchDescHome response failed: " + e.stackTraceToString())
                // With no callback the failure is only logged.
                if (callback != null) {
                    result.success = false

                    callback.onCompleted(result)
                }
            }
        })
    }
}
