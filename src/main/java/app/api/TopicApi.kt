/*
 * Sends the topic HTTP requests to the API host and turns each JSON reply into an HttpResult that
 * goes to the caller. fetchFollowTopics and fetchRecommendTopics block and parse on the calling
 * thread. Every other request method creates a new HttpResult(false), hands it to a JsonCallback
 * subclass and returns at once. The callback fills that result and passes it to the
 * CompletionCallback, usually inside Dispatcher.runOnUiThread. The three icon helpers make no
 * request and only join the resource host with path pieces.
 */
package app.api

import api.sync.GsonHolder
import app.config.ServerConfig
import app.log.Log2
import app.model5.LevelConfigResult
import app.model5.MomentUpdateEvent
import app.model5.SignStateResult
import app.model5.SignTopicResultData
import app.model5.TopicSearchResultData
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

/**
 * Topic相关HTTP接口
 **/
object TopicApi {
    /**
     * 同步获取自己或者他人关注的话题列表
     */
    fun fetchFollowTopics(symbol: String, userId: Int): HttpResult<SignStateResult> {
        // The request runs on the calling thread through builder.getSync(); a reply that is not valid
        // JSON ends in the catch and returns an unsuccessful result.
        val result: HttpResult<SignStateResult> = HttpResult(false)

        // Same endpoint and parameters as followTopics; the two differ only in running
        // synchronously rather than through a callback.
        val url = ServerConfig.getApiHost() + "/topic/follow_topics"
        val builder = HttpBuilder(url)
        builder.putParam("user_id", userId)
        builder.putParam("symbol", symbol)

        try {
            val rs = builder.getSync()
            val json = JSONObject(rs)
            // optInt returns 0 for a missing key, so a reply without "code" counts as success, and
            // one without "finish" sets isEnd to true.
            result.isSuccess = json.optInt("code") == 0
            result.isEnd = json.optInt("finish") == 0
            if (json.has("symbol")) {
                // The "symbol" value is copied as-is, whatever its JSON type, and only when the
                // key is present; otherwise extraData is left untouched.
                result.extraData = json.opt("symbol")
            }
            if (result.isSuccess) {
                // The whole reply is serialised again and parsed by Gson, so SignStateResult is
                // matched against the top-level keys, not a nested data object.
                val data = GsonHolder.instance.gson.fromJson(json.toString(), SignStateResult::class.java)
                result.`object` = data
            }
        } catch (e: Exception) {
            // Network errors, bad JSON and Gson errors all end here, so the caller gets a failed
            // result instead of an exception.
            e.printStackTrace()
            result.isSuccess = false
        }
        return result
    }

    /**
     * 获取自己或者他人关注的话题列表
     */
    fun followTopics(symbol: String, userId: Int, completionCallback: CompletionCallback<SignStateResult>?) {
        // The result is not returned; FollowTopicsCallback fills it and delivers it.
        val result: HttpResult<SignStateResult> = HttpResult(false)

        val url = ServerConfig.getApiHost() + "/topic/follow_topics"
        val builder = HttpBuilder(url)
        builder.putParam("user_id", userId)
        builder.putParam("symbol", symbol)

        builder.getAsync(FollowTopicsCallback(completionCallback, result))
    }

    /**
     * 同步获取推荐话题列表
     */
    fun fetchRecommendTopics(symbol: String): HttpResult<SignStateResult> {
        val result: HttpResult<SignStateResult> = HttpResult(false)
        // Parsed the same way as fetchFollowTopics, but only symbol is sent.
        val url = ServerConfig.getApiHost() + "/topic/recommend_topics_list"
        val builder = HttpBuilder(url)
        builder.putParam("symbol", symbol)
        try {
            val rs = builder.getSync()
            val json = JSONObject(rs)
            result.isSuccess = json.optInt("code") == 0
            result.isEnd = json.optInt("finish") == 0
            if (json.has("symbol")) {
                result.extraData = json.opt("symbol")
            }
            if (result.isSuccess) {
                val data = GsonHolder.instance.gson.fromJson(json.toString(), SignStateResult::class.java)
                result.`object` = data
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.isSuccess = false
        }
        return result
    }

    /**
     * 热门话题接口
     */
    fun fetchHotTopics(symbol: String, userId: Int, completionCallback: CompletionCallback<SignStateResult>?) {
        val result: HttpResult<SignStateResult> = HttpResult(false)

        // The parsed reply goes through HotTopicsCallback, which reads code and finish leniently.
        val url = ServerConfig.getApiHost() + "/topic/hot_topics"

        val builder = HttpBuilder(url)
        builder.putParam("user_id", userId)
        builder.putParam("symbol", symbol)

        builder.getAsync(HotTopicsCallback(completionCallback, result))
    }

    /**
     * 搜索话题接口
     */
    fun searchTopics(symbol: String, userId: Int, searchString: String, completionCallback: CompletionCallback<TopicSearchResultData>?) {
        val result: HttpResult<TopicSearchResultData> = HttpResult(false)

        val url = ServerConfig.getApiHost() + "/topic/search"

        val builder = HttpBuilder(url)
        // Only symbol and query are added to the request.
        builder.putParam("symbol", symbol)
        builder.putParam("query", searchString)

        builder.getAsync(SearchTopicsCallback(completionCallback, result))
    }

    /**
     * 话题签到接口
     */
    fun signTopic(sign_theme_id: Int, completionCallback: CompletionCallback<SignTopicResultData>?) {
        val result: HttpResult<SignTopicResultData> = HttpResult(false)

        val url = ServerConfig.getApiHost() + "/topic/sign_topic"

        val builder = HttpBuilder(url)
        // The Kotlin parameter sign_theme_id goes out under the name theme_id.
        builder.putParam("theme_id", sign_theme_id)

        builder.getAsync(SignTopicCallback(completionCallback, result))
    }

    /**
     * 话题等级配置接口
     */
    fun fetchLevelConfig(completionCallback: CompletionCallback<LevelConfigResult>?) {
        val result: HttpResult<LevelConfigResult> = HttpResult(false)

        // The request carries no parameters.
        val url = ServerConfig.getApiHost() + "/topic/level_config"
        val builder = HttpBuilder(url)

        builder.getAsync(LevelConfigCallback(result, completionCallback))
    }


    /**
     * 设置话题icon接口，回调结果为返回的code，0 表示成功，
     *                  缺少code时为 -1
     */
    fun setTopicIcon(themeId: Int, iconName: String?, listener: CompletionCallback<Int>) {
        // The result's object will hold the raw server code and not a parsed model.
        val result: HttpResult<Int> = HttpResult(false)
        val url = ServerConfig.getApiHost() + "/topic_manager/set_topic_icon"
        val builder = HttpBuilder(url)
        builder.putParam("theme_id", themeId)
        builder.putParam("file_name", iconName)
        // Unlike the other requests this one is sent by postAsync, with the flag set to true.
        builder.postAsync(SetTopicIconCallback(listener, result), true)
    }

    /**
     * 通过等级类型和 icon name拼接话题等级相关的icon图片地址
     */
    fun getThemeLevelIconUrl(themeIcon: String, type: String): String {
        // For example, themeIcon "a.png" with type "big" gives the resource host followed by
        // "/topic_level/1/big/a.png".
        return ServerConfig.getResourceHost() + "/topic_level/1/" + type + "/" + themeIcon
    }

    /**
     * 通过话题icon name拼接话题相关的icon图片地址
     */
    fun getTopicIconUrl(fileName: String): String {
        // The "xs" segment is fixed, so only one size of the icon can be built here.
        return ServerConfig.getResourceHost() + "/topic_icon/1/xs/" + fileName
    }

    /**
     * 通过话题等级和icon name拼接话题相关的icon图片地址
     */
    fun getTopicLevelIconUrl(fileName: String, level: Int): String {
        // For example, fileName "b.png" with level 3 gives the resource host followed by
        // "/topic_level/1/3/b.png".
        return ServerConfig.getResourceHost() + "/topic_level/1/" + level + "/" + fileName
    }

    /**
     * Fills the result for followTopics. It uses getInt, so a reply missing "code" or "finish"
     * throws and is reported as a failure.
     */
    class FollowTopicsCallback constructor(private val completionCallback: CompletionCallback<SignStateResult>?,
                                           private val result: HttpResult<SignStateResult>) : JsonCallback() {

        override fun onFailure(e: Exception) {
            // With no callback the failure is dropped and the result is not changed.
            if (completionCallback != null) {
                result.setSuccess(false)
                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            }
        }

        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.debug("followTopics response: $response")
            try {
                result.setSuccess(response.getInt("code") == 0)
                // A "finish" value of 0 marks the end of the list; any other number leaves isEnd
                // false.
                result.setEnd(response.getInt("finish") == 0)
                if (response.has("symbol")) {
                    result.setExtraData(response.opt("symbol"))
                }
                if (result.isSuccess) {
                    val data = GsonHolder.instance.gson.fromJson(response.toString(), SignStateResult::class.java)
                    result.`object` = data
                }

                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            } catch (e: Exception) {
                e.printStackTrace()
                result.isSuccess = false
                // On this error path the callback runs directly on the thread that delivered the
                // response, not through Dispatcher.
                completionCallback?.onCompleted(result)
            }
        }
    }

    /**
     * Fills the result for signTopic. For a non-zero code it also keeps that code, so the caller
     * can tell the error apart.
     */
    class SignTopicCallback constructor(private val completionCallback: CompletionCallback<SignTopicResultData>?,
                                        private val result: HttpResult<SignTopicResultData>) : JsonCallback() {

        override fun onFailure(e: Exception) {
            if (completionCallback != null) {
                result.setSuccess(false)

                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            }
        }

        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.debug("followTopics response: $response")

            try {
                // getInt throws when "code" is missing, so such a reply goes to the catch block.
                result.setSuccess(response.getInt("code") == 0)
                if (result.isSuccess) {
                    val data = GsonHolder.instance.gson.fromJson(response.toString(), SignTopicResultData::class.java)
                    result.`object` = data
                } else {
                    // The code is stored only on failure; a successful result keeps whatever code
                    // HttpResult starts with.
                    result.code = response.optInt("code")
                }

                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            } catch (e: Exception) {
                e.printStackTrace()
                result.isSuccess = false
                completionCallback?.onCompleted(result)
            }
        }
    }

    /**
     * Same parsing as FollowTopicsCallback, but with optInt, so a reply like {} gives success with
     * isEnd true.
     */
    class HotTopicsCallback constructor(private val completionCallback: CompletionCallback<SignStateResult>?,
                                        private val result: HttpResult<SignStateResult>) : JsonCallback() {

        override fun onFailure(e: Exception) {
            if (completionCallback != null) {
                result.setSuccess(false)

                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            }
        }

        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.debug("followTopics response: $response")

            try {
                // For example, {"code":0,"finish":1} gives isSuccess true and isEnd false;
                // {"code":5} gives isSuccess false and isEnd true.
                result.setSuccess(response.optInt("code") == 0)
                result.setEnd(response.optInt("finish") == 0)
                if (response.has("symbol")) {
                    result.setExtraData(response.opt("symbol"))
                }
                if (result.isSuccess) {
                    val data = GsonHolder.instance.gson.fromJson(response.toString(), SignStateResult::class.java)
                    result.`object` = data
                }

                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            } catch (e: Exception) {
                e.printStackTrace()
                result.isSuccess = false
                completionCallback?.onCompleted(result)
            }
        }
    }

    /**
     * Its constructor takes the result first and the callback second, the reverse of the other
     * callbacks.
     */
    class LevelConfigCallback constructor(private val result: HttpResult<LevelConfigResult>,
                                          private val completionCallback: CompletionCallback<LevelConfigResult>?) : JsonCallback() {

        /**
         * A transport failure never reaches the completion callback, so a caller waiting on it
         * gets no answer.
         */
        override fun onFailure(e: Exception) {
            //不处理
        }

        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.debug("followTopics response: $response")
            try {
                // A missing "code" reads as 0 and is taken as success.
                result.setSuccess(response.optInt("code") == 0)
                if (result.isSuccess) {
                    val data = GsonHolder.instance.gson.fromJson(response.toString(), LevelConfigResult::class.java)
                    result.`object` = data
                }
                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            } catch (e: Exception) {
                e.printStackTrace()
                result.isSuccess = false
                completionCallback?.onCompleted(result)
            }
        }
    }

    /**
     * Fills the result for searchTopics. "finish" is read only after a success, and with getInt,
     * so a successful reply without it falls into the catch block as a failure.
     */
    class SearchTopicsCallback constructor(private val completionCallback: CompletionCallback<TopicSearchResultData>?,
                                           private val result: HttpResult<TopicSearchResultData>) : JsonCallback() {

        override fun onFailure(e: Exception) {
            if (completionCallback != null) {
                result.setSuccess(false)
                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            }
        }

        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.debug("followTopics response: $response")
            try {
                val code = response.getInt("code")
                result.setSuccess(code == 0)
                if (result.isSuccess) {
                    // When the code is non-zero, isEnd keeps the value it was created with.
                    result.setEnd(response.getInt("finish") == 0)
                    val data = GsonHolder.instance.gson.fromJson(response.toString(), TopicSearchResultData::class.java)
                    result.`object` = data
                }

                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            } catch (e: Exception) {
                e.printStackTrace()
                result.isSuccess = false
                completionCallback?.onCompleted(result)
            }
        }
    }

    /**
     * The listener is non-null, and both paths call it directly without Dispatcher.
     */
    class SetTopicIconCallback constructor(private val listener: CompletionCallback<Int>,
                                           private val result: HttpResult<Int>) : JsonCallback() {

        override fun onFailure(e: Exception) {
            // The result is passed on just as setTopicIcon created it, with no code stored in
            // object.
            listener.onCompleted(result)
        }

        override fun onResponse(response: JSONObject, headers: Headers) {
            // For example, {"code":0} gives success with object 0, {"code":3} gives failure with
            // object 3, and {} gives failure with object -1.
            val code = response.optInt("code", -1)
            result.setSuccess(code == 0)
            result.`object` = code
            listener.onCompleted(result)
        }
    }

    /**
     * Fills the result for followTopic. On success it also posts a MomentUpdateEvent built from
     * the themeId and type it was given.
     */
    class FollowTopicCallback constructor(private val completionCallback: CompletionCallback<MomentUpdateEvent>?,
                                          private val result: HttpResult<MomentUpdateEvent>,
                                          private val themeId: Int,
                                          private val type: Int) : JsonCallback() {

        override fun onFailure(e: Exception) {
            if (completionCallback != null) {
                result.setSuccess(false)

                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            }
        }

        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.debug("followTopics response: $response")

            try {
                // Only JSONException is caught, so an exception of any other type raised here is
                // not turned into a failed result.
                result.setSuccess(response.getInt("code") == 0)
                if (result.isSuccess) {
                    // The object is set inside this first posted block, so the completion callback
                    // posted next sees it only if Dispatcher runs blocks in the order they are
                    // posted.
                    Dispatcher.runOnUiThread {
                        // The message id is sent exactly as given, together with a new event
                        // carrying the same themeId and type.
                        MessageProxy.sendMessage(48800001, MomentUpdateEvent(themeId, type))
                        result.`object` = MomentUpdateEvent(themeId, type)
                    }
                }

                Dispatcher.runOnUiThread { completionCallback?.onCompleted(result) }
            } catch (e: JSONException) {
                e.printStackTrace()
                result.isSuccess = false
                // This error path calls the callback directly, without Dispatcher, as in the other
                // callbacks.
                completionCallback?.onCompleted(result)
            }
        }
    }

    /**
     * 关注话题接口
     */
    fun followTopic(themeId: Int, type: Int, completionCallback: CompletionCallback<MomentUpdateEvent>?) {
        val result: HttpResult<MomentUpdateEvent> = HttpResult(false)
        val url = ServerConfig.getApiHost() + "/topic/follow"
        val builder = HttpBuilder(url)
        builder.putParam("theme_id", themeId)
        builder.putParam("type", type)
        // themeId and type go both into the request and into the callback, which needs them to
        // build the MomentUpdateEvent.
        builder.getAsync(FollowTopicCallback(completionCallback, result, themeId, type))
    }

}
