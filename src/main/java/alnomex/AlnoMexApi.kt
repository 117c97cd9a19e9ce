/*
 * Sends HTTP requests for music comments: top-level and reply lists, posting, detail, deletion,
 * likes, the current user's own comments, and reports. Each public function joins a path onto
 * ServerConfig's base URL, fills an HttpBuilder with parameters, creates a fresh HttpResult and
 * passes it to a nested callback object that keeps it for that one request. The callbacks read the
 * response's "code" field, set isSuccess and, depending on the call, code and obj, then hand the
 * result to the caller's CompletionCallback. Both list callbacks also drop comments whose authors
 * FriendManager reports as special friends. When a guarded function returns early, no request is
 * made and the callback is never called.
 */
package alnomex

import android.text.TextUtils
import api.sync.GsonHolder
import app.api.HttpBuilder
import app.api.HttpResult
import app.api.CompletionCallback
import app.chatroom.ChatRoomManager
import app.config.ServerConfig
import app.focus.FriendManager
import app.log.Log2
import app.music.comment.CommentDetail
import app.music.comment.AlnoMexDetailResponseInfo
import app.music.comment.AlnoMexInfo
import app.music.comment.AlnoMexResponseInfo
import app.music.comment.MyAlnoMexRecordResult
import app.music.comment.SendAlnoMexParam
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * desc 评论的网络请求
 */
object AlnoMexApi{
    /**
     * 获取评论列表
     * musicId 音乐id
     * commentId 评论id,音乐id为0时使用
     * lastCommentId 最后一条评论id,用于分页拉取
     * musicName 音乐名称
     * callback 回调
     */
    fun getAlnoMexList(musicId: Int, commentId: Int, lastCommentId: Int, musicName: String = "", callback: CompletionCallback<AlnoMexResponseInfo>?) {
        // Returns without calling back only when all three lookup keys are missing; a name alone
        // is enough, so (0, 0, "Song") is sent with just music_name and last_comment_id.
        if (musicId == 0 && commentId == 0 && TextUtils.isEmpty(musicName)) return
        val url = ServerConfig.getBaseUrl() + "/music/comment_list"
        val request = HttpBuilder(url)
        // musicId wins over commentId: with musicId 5 and commentId 9 only music_id=5 is sent, and
        // comment_id is used only when musicId is 0.
        if (musicId != 0){
            request.putParam("music_id", musicId)
        } else if (commentId != 0){
            request.putParam("comment_id", commentId)
        }
        // Both are always sent, even as an empty name or a 0 cursor; lastCommentId is the paging
        // position from the earlier page.
        request.putParam("music_name", musicName)
        request.putParam("last_comment_id", lastCommentId)
        // A new result per request, owned by the callback object, which fills it in before
        // returning it.
        val result = HttpResult<AlnoMexResponseInfo>(false)
        request.getAsync(CommentListCallback(callback,result))
    }

    /**
     * 获取子评论列表
     */
    fun getSubCommentList(commentId: Int, lastCommentId: Int, callback: CompletionCallback<AlnoMexResponseInfo>?){
        // Skips the request only when both ids are 0; a zero commentId with a nonzero cursor is
        // still sent.
        if (lastCommentId == 0 && commentId == 0) return
        val url = ServerConfig.getBaseUrl() + "/music/sub_comment_list"
        val request = HttpBuilder(url)
        request.putParam("comment_id", commentId)
        request.putParam("last_comment_id", lastCommentId)
        val result = HttpResult<AlnoMexResponseInfo>(false)
        request.getAsync(SubCommentListCallback(callback,result))
    }

    /**
     * 评论列表后的拉取回调
     */
    class CommentListCallback(private val callback: CompletionCallback<AlnoMexResponseInfo>?, private val result: HttpResult<AlnoMexResponseInfo>): JsonCallback(){
        /**
         * Success is decided by code == 0 alone. Any exception along the way, such as a missing
         * "code" key or a Gson mapping error, lands in the catch, which marks the result failed
         * and still calls back.
         */
        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.error("getAlnoMexList response: $response")
            try {
                val resultCode = response.getInt("code")
                result.isSuccess = resultCode == 0
                if (result.isSuccess){
                    val s = response.toString()
                    // The JSONObject is turned back into text so Gson can map it onto
                    // AlnoMexResponseInfo.
                    val resultInfo = GsonHolder.instance.gson.fromJson(s, AlnoMexResponseInfo::class.java)
                    result.code = resultInfo.code
                    // Filtering builds a new list and keeps only items whose author is not a
                    // special friend, so a page of 3 with one special author reaches the caller
                    // with 2 items.
                    val commentInfoList = ArrayList<AlnoMexInfo>()
                    // An empty list is left as the parsed object, with no copy made.
                    if (resultInfo.commentList.size > 0) {
                        for (item in resultInfo.commentList) {
                            if (!FriendManager.isSpecialFriend(item.userId)) {
                                commentInfoList.add(item)
                            }
                        }
                        resultInfo.commentList = commentInfoList
                    }
                    result.obj = resultInfo
                    callback?.onCompleted(result)
                } else {
                    // On a nonzero code, result.code and obj are left unset, so the caller sees
                    // only isSuccess false.
                    callback?.onCompleted(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                result.isSuccess = false
                callback?.onCompleted(result)
            }
        }

        /**
         * Network and JsonCallback errors arrive here; with a null callback nothing is marked or
         * delivered.
         */
        override fun onFailure(e: Exception) {
            Log2.error("getAlnoMexList response failed: ${e.stackTraceToString()}")
            if (callback != null) {
                result.isSuccess = false
                callback.onCompleted(result)
            }
        }
    }

    /**
     * 子评论列表后的拉取回调
     */
    class SubCommentListCallback(private val callback: CompletionCallback<AlnoMexResponseInfo>?, private val result: HttpResult<AlnoMexResponseInfo>) : JsonCallback() {
        /**
         * Handles sub_comment_list replies with the same steps as CommentListCallback, including
         * the special-friend filter.
         */
        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.error("getMusicReplyList response: $response")
            try {
                val resultCode = response.getInt("code")
                result.isSuccess = resultCode == 0
                if (result.isSuccess) {
                    val s = response.toString()
                    val resultInfo = GsonHolder.instance.gson.fromJson(s, AlnoMexResponseInfo::class.java)
                    result.code = resultInfo.code
                    val commentInfoList = ArrayList<AlnoMexInfo>()
                    // As in the top-level list, an empty reply list is kept as parsed and a
                    // non-empty one is swapped for the filtered copy.
                    if (resultInfo.commentList.size > 0) {
                        for (item in resultInfo.commentList) {
                            if (!FriendManager.isSpecialFriend(item.userId)) {
                                commentInfoList.add(item)
                            }
                        }
                        resultInfo.commentList = commentInfoList
                    }
                    result.obj = resultInfo
                    callback?.onCompleted(result)
                } else {
                    // A nonzero code leaves result.code and obj unset here too.
                    callback?.onCompleted(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                result.isSuccess = false
                callback?.onCompleted(result)
            }
        }

        override fun onFailure(e: Exception) {
            Log2.error("getMusicReplyList response failed: ${e.stackTraceToString()}")
            if (callback != null) {
                result.isSuccess = false
                callback.onCompleted(result)
            }
        }
    }

    /**
     * 发表评论
     * param 参数
     * callback 回调
     */
    fun sendComment(param: SendAlnoMexParam, callback: CompletionCallback<Int>?) {
        // No id check here, so the post is always sent, with each param field passed as is.
        val result = HttpResult<Int>(false)
        val url = ServerConfig.getBaseUrl() + "/music_comment/send_comment"
        val request = HttpBuilder(url)
        request.putParam("music_id", param.musicId)
        request.putParam("comment_content", param.commentContent)
        request.putParam("user_id", param.userId)
        request.putParam("user_name", param.userName)
        request.putParam("uplink_user_id", param.uplinkUserId)
        request.putParam("uplink_user_name", param.uplinkUserName)
        request.putParam("uplink_comment_id", param.uplinkCommentId)
        request.putParam("root_comment_id", param.rootCommentId)
        request.putParam("from", param.logType)
        // room_id is read from ChatRoomManager's current room when the call is made, not taken
        // from param.
        request.putParam("room_id", ChatRoomManager.getCurrentRoom().roomId)
        // Each refer becomes a {user_id, user_name} object in the comment_a_info array; an empty
        // refers list sends an empty array.
        val jsonArray = JSONArray()
        try {
            for (item in param.refers) {
                val `object` = JSONObject()
                `object`.put("user_id", item.userId)
                `object`.put("user_name", item.userName)
                jsonArray.put(`object`)
            }
            request.putParam("comment_a_info", jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The only POST in this object; all other calls use GET.
        request.postAsync(SendCommentCallback(result, callback))
    }

    /**
     * 发表评论请求结束后的回调
     */
    class SendCommentCallback(private val result: HttpResult<Int>, private val callback: CompletionCallback<Int>?) : JsonCallback() {
        /**
         * Logs the raw response, then copies both the code and the new comment id into the result
         * before calling back.
         */
        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.error("sendAlnoMex response: $response")
            val resultCode = response.getInt("code")
            result.isSuccess = resultCode == 0
            try {
                // optInt yields 0 for a missing key, so an absent comment_id reads as 0 and counts
                // as a failure below.
                val code = response.optInt("code")
                val commentId = response.optInt("comment_id")
                val limitDuration = response.optInt("limit_duration")
                // Success needs code 0 and a nonzero id: {code: 0, comment_id: 0} ends with
                // isSuccess false and obj 0.
                if (code != 0 || commentId == 0) {
                    result.isSuccess = false
                }
                // obj and code are set whether or not the send succeeded, so the caller can
                // inspect the server code on failure.
                result.obj = commentId
                result.code = resultCode
                // Only for code -115 is limit_duration passed to the caller through extraData; for
                // other codes extraData stays unset.
                if (resultCode == -115) {
                    result.extraData = limitDuration
                }
                callback?.onCompleted(result)
            } catch (e: Exception) {
                Log2.error("deleteAlnoMex response failed: " + e.stackTraceToString())
                result.isSuccess = false
                callback?.onCompleted(result)
            }
        }

        override fun onFailure(e:Exception) {
            Log2.error("sendAlnoMex response failed: " + e.stackTraceToString())
            result.isSuccess = false
            callback?.onCompleted(result)
        }
    }

    /**
     * 获取评论详情
     *  commentId 评论id
     *  callback 回调
     */
    fun getCommentDetail(commentId: Int, callback: CompletionCallback<AlnoMexDetailResponseInfo>?) {
        // A zero id returns without a request or callback.
        if (commentId == 0) return
        val url = ServerConfig.getBaseUrl() + "/music_comment/detail"
        val request = HttpBuilder(url)
        request.putParam("comment_id", commentId)
        val result = HttpResult<AlnoMexDetailResponseInfo>(false)
        request.getAsync(CommentDetailCallback(callback, result))
    }

    /**
     * 获取评论详情网络请求后的回调实现
     */
    class CommentDetailCallback(private val callback: CompletionCallback<AlnoMexDetailResponseInfo>?, private val result:HttpResult<AlnoMexDetailResponseInfo>) : JsonCallback() {

        /**
         * The code comes from the parsed object on success and from the raw resultCode on failure,
         * so the caller gets it either way; obj is set only on success.
         */
        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.error("getAlnoMexDetail response: $response")
            try {
                val resultCode = response.getInt("code")
                result.isSuccess = resultCode == 0
                if (result.isSuccess) {
                    val s = response.toString()
                    val info = GsonHolder.instance.gson.fromJson(s, AlnoMexDetailResponseInfo::class.java)
                    result.code = info.code
                    result.obj = info
                    callback?.onCompleted(result)
                } else {
                    result.code = resultCode
                    result.isSuccess = false
                    callback?.onCompleted(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                result.isSuccess = false
                callback?.onCompleted(result)
            }

        }

        /**
         * As with the list callbacks, a null callback means nothing is marked or delivered.
         */
        override fun onFailure(e:Exception) {
            Log2.error("getAlnoMexDetail response failed: " + e.stackTraceToString())
            if (callback != null) {
                result.isSuccess = false
                callback.onCompleted(result)
            }
        }
    }

    /**
     * 删除评论
     *  commentId 评论id
     *  callback 回调
     */
    fun deleteComment(commentId: Int, callback: CompletionCallback<Boolean>?) {
        // A zero id returns silently; deletion is a GET carrying only comment_id.
        if (commentId == 0) return
        val url = ServerConfig.getBaseUrl() + "/music_comment/delete_comment"
        val request = HttpBuilder(url)
        request.putParam("comment_id", commentId)
        val result = HttpResult<Boolean>(false)
        request.getAsync(DeleteCommentCallback(result, callback))
    }
    /**
     * 删除评论后的网络请求回调
     */
    class DeleteCommentCallback(private val result: HttpResult<Boolean>, private val callback: CompletionCallback<Boolean>?) : JsonCallback() {

        /**
         * obj and isSuccess both come from code == 0, so they always agree; result.code is not
         * filled in by this callback.
         */
        override fun onResponse(response: JSONObject,  headers: Headers) {
            Log2.error("deleteAlnoMex response: $response")
            val resultCode = response.getInt("code")
            result.isSuccess = resultCode == 0
            try {
                val code = response.optInt("code")
                result.obj = code == 0
                callback?.onCompleted(result)
            } catch (e: Exception) {
                Log2.error("deleteAlnoMex response failed: " + e.stackTraceToString())
                result.isSuccess = false
                callback?.onCompleted(result)
            }
        }

        override fun onFailure(e:Exception) {
            Log2.error("deleteAlnoMex response failed: " + e.stackTraceToString())
            result.isSuccess = false
            callback?.onCompleted(result)
        }
    }

    /**
     * 点赞评论
     * commentId 评论id
     * callback 回调
     */
    fun praiseComment(commentId: Int, callback: CompletionCallback<Boolean>?) {
        // A zero id returns silently without calling back.
        if (commentId == 0) return
        val url = ServerConfig.getBaseUrl() + "/music_comment/praise_comment"
        val request = HttpBuilder(url)
        request.putParam("comment_id", commentId)
        val result = HttpResult<Boolean>(false)
        request.getAsync(PraiseCommentCallback(result, callback))
    }

    /**
     * 点赞评论请求后的回调
     */
    class PraiseCommentCallback(private val result: HttpResult<Boolean>, private val callback: CompletionCallback<Boolean>?) : JsonCallback() {

        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.error("praiseAlnoMex response: $response")
            val resultCode = response.getInt("code")
            // Code 102 also counts as success, but obj is true only for code 0, so 102 gives
            // isSuccess true, obj false and code 102, and callers can tell the two apart.
            result.isSuccess = resultCode == 0 || resultCode == 102
            try {
                result.obj = resultCode == 0
                result.code = resultCode
                callback?.onCompleted(result)
            } catch (e: Exception) {
                Log2.error("deleteAlnoMex response failed: " + e.stackTraceToString())
                result.isSuccess = false
                callback?.onCompleted(result)
            }
        }

        /**
         * Logs the failure and hands back the result marked failed.
         */
        override fun onFailure(e:Exception) {
            Log2.error("praiseAlnoMex response failed: " + e.stackTraceToString())
            result.isSuccess = false
            callback?.onCompleted(result)
        }
    }

    /**
     * 获取用户评论列表
     * lastCommentId 最后一条评论id,用于分页
     */
    fun getUserComments(lastCommentId: Int, callback: CompletionCallback<MyAlnoMexRecordResult>?) {
        // user_id is the current master id from MasterManager, so this lists only that user's
        // comments; there is no guard, and a 0 cursor is sent as is.
        val result = HttpResult<MyAlnoMexRecordResult>(false)
        val url = ServerConfig.getBaseUrl() + "/music/user_comments"
        val request = HttpBuilder(url)
        request.putParam("user_id", MasterManager.getMasterId())
        request.putParam("last_comment_id", lastCommentId)
        // Uses a plain OkHttp Callback instead of JsonCallback, so the raw body is read and parsed
        // here.
        request.getAsync(UserCommentsCallback(callback, result))
    }

    /**
     * 获取用户评论列表数据后的网络请求回调
     */
    class UserCommentsCallback(private val callback: CompletionCallback<MyAlnoMexRecordResult>?, private val result: HttpResult<MyAlnoMexRecordResult>) : Callback {

        /**
         * On an IOException the result is handed back without touching isSuccess, so it keeps the
         * state HttpResult(false) gave it, and obj stays unset.
         */
        override fun onFailure(call: Call, e: IOException) {
            Log2.error("getMusicIdByCommentId", "URL:" + call.request().url
                    .toString() + "reson:" + e.stackTraceToString())
            callback?.onCompleted(result)
        }

        override fun onResponse(call: Call, response: Response) {
            // A missing body gives null, and TextUtils.isEmpty treats null and "" alike; both
            // return the untouched result.
            val s = response.body?.string()
            if (TextUtils.isEmpty(s)) {
                Log2.error("getMusicIdByCommentId", "Json onResponse body: is null")
                callback?.onCompleted(result)
                return
            }
            try {
                // The whole body is mapped to MyAlnoMexRecordResult; obj is set even when the
                // parsed code is nonzero, while isSuccess follows code == 0.
                val commentResult = GsonHolder.instance.gson.fromJson(s, MyAlnoMexRecordResult::class.java)
                result.code = commentResult.code
                result.isSuccess = commentResult.code == 0
                result.obj = commentResult
                callback?.onCompleted(result)
            } catch (e: Exception) {
                Log2.error("getMusicIdByCommentId", "Json parse error :::" + e.stackTraceToString())
                result.isSuccess = false
                callback?.onCompleted(result)
            }
        }
    }

    /**
     * 举报评论
     * comment 评论详情对象
     * callback 回调
     */
    fun reportComment(comment: CommentDetail, callback: CompletionCallback<Boolean>?) {
        // The reporter identity comes from MasterManager; the other fields are read from the given
        // CommentDetail as mapped below, and the call is always sent.
        val result = HttpResult<Boolean>(false)
        val url = ServerConfig.getBaseUrl() + "/report/report_comment"
        val request = HttpBuilder(url)
        request.putParam("comment_id", comment.roomId)
        request.putParam("user_id", MasterManager.getMasterId())
        request.putParam("user_name", MasterManager.getMasterName())
        request.putParam("report_id", comment.musicCount)
        request.putParam("report_name", comment.userName)
        request.putParam("report_content", comment.content)
        request.putParam("root_comment_id", comment.replyCount)
        request.getAsync(ReportCommentCallback(result, callback))
    }

    /**
     * 举报评论后的网络请求回调
     */
    class ReportCommentCallback(private val result: HttpResult<Boolean>, private val callback: CompletionCallback<Boolean>?) : JsonCallback() {

        /**
         * isSuccess and obj are both code == 0, and the code is copied so the caller can see why a
         * report failed.
         */
        override fun onResponse(response: JSONObject,headers: Headers) {
            Log2.error("reportComment response: $response")
            val resultCode = response.getInt("code")
            result.isSuccess = resultCode == 0
            try {
                val code = response.optInt("code")
                result.obj = code == 0
                result.code = resultCode
                callback?.onCompleted(result)
            } catch (e: Exception) {
                Log2.error("reportComment response failed: " + e.stackTraceToString())
                result.isSuccess = false
                callback?.onCompleted(result)
            }
        }

        /**
         * Any request or parse failure marks the report failed and passes it to the callback.
         */
        override fun onFailure(e: Exception) {
            Log2.error("reportComment response failed: " + e.stackTraceToString())
            result.isSuccess = false
            callback?.onCompleted(result)
        }
    }
}
