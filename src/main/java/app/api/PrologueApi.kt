/*
 * Requests opening sentences for a user from the config host and hands them to a
 * CompletionCallback. The reply's list is parsed with Gson, and entries with empty text are
 * dropped. The callback is called once, either from onFailure or from the finally block after a
 * response.
 */
package app.api

import android.text.TextUtils
import api.sync.GsonHolder
import app.config.ServerConfig
import app.log.Log2
import app.message.data.MeetSentence
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Headers
import org.json.JSONObject

object PrologueApi {

    @JvmStatic
    fun fetchPrologues(userId: Int, callback: CompletionCallback<List<MeetSentence?>?>?) {
        // Created before the request and used by both callback paths; after a failure or a
        // non-zero code it is delivered with no list set.
        val result = HttpResult<List<MeetSentence?>?>()
        val url = ServerConfig.getConfigHost() + "/config/recommend_user_msg"
        val builder = HttpBuilder(url)
        builder.putParam("user_id", userId)
        builder.getAsync(object : JsonCallback() {
            override fun onFailure(e: Exception?) {
                Log2.logException(e, true)
                callback?.onCompleted(result)
            }

            override fun onResponse(json: JSONObject?, headers: Headers?) {
                Log2.error("[getStrangerPrologueConfig] request api success, response = $json")
                try {
                    // getInt throws when code is missing, which lands in the catch; the finally
                    // still delivers the result.
                    if (json != null && json.getInt("code") == 0) {
                        result.setSuccess(true)
                        val prologues = GsonHolder.instance.gson.fromJson<List<MeetSentence>>(json.optString("list").toString(), object : TypeToken<List<MeetSentence?>?>() {}.type)
                        val list: MutableList<MeetSentence?> = ArrayList()
                        // 过滤掉内容为空的开场白
                        for (prologue in prologues) {
                            // TextUtils.isEmpty is true for null and zero-length text, so both are
                            // skipped; kept entries stay in server order.
                            if (!TextUtils.isEmpty(prologue.text)) list.add(prologue)
                        }
                        result.`object` = list
                    }
                } catch (e: Exception) {
                    Log2.logException(e, true)
                } finally {
                    callback?.onCompleted(result)
                }
            }
        })
    }
}
