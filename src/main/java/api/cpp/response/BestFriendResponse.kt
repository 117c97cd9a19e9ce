/*
 * Receives best-friend server callbacks as a raw errno plus a JSON string, turns the JSON into
 * field values or model objects, and hands them with the unchanged errno to one shared
 * BestFriendResultHandler. Fields are read either one by one with org.json or in one step with
 * Gson into a profile.model class. When parsing fails, the stack trace is printed and the handler
 * is not called. The two seat-effect callbacks post the handler call to the UI thread through
 * Dispatcher, while every other callback calls the handler on the thread it was invoked on.
 */
package api.cpp.response

import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.runQuietly

import api.sync.GsonHolder

import com.google.gson.JsonParseException

import org.json.JSONException
import org.json.JSONObject

import profile.intimate.BestFriendResultHandler
import profile.model.BestFriendResult
import profile.model.BestFriendSeatEffectBean
import profile.model.BuyBestFriendSeatResult
import profile.model.LimitRelationResult
import profile.model.MemberUseBestBean
import profile.model.ResumeBestFriendResult

object BestFriendResponse {

    /**
     * Every callback in this object shares this single handler instance, so its state spans all
     * the notifications below.
     */
    private val responseImpl = BestFriendResultHandler()

    /**
     * 接收到新的亲密友申请
     */
    @JvmStatic
    fun onApplyBestFriend(errno: Int, json: String) {
        // A malformed JSON string makes the JSONObject constructor throw JSONException, so the
        // handler is skipped for that message.
        try {
            val jsonObject = JSONObject(json)
            // The apply id is read as a long, unlike the int peer, title and type ids; each opt
            // call returns 0 when its key is missing or not numeric, so an empty object {}
            // forwards all zeros.
            val applyId = jsonObject.optLong("_applyID")
            val productId = jsonObject.optInt("_productID")
            val titleId = jsonObject.optInt("_titleID")
            val peerId = jsonObject.optInt("_peerID")
            val type = jsonObject.optInt("_type")
            responseImpl.onApplyResult(errno, applyId, productId, titleId, peerId, type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onBuyBestFriendSeat(errno: Int, json: String) {
        try {
            // Gson reports bad syntax as a JsonParseException subtype, which is why only that type
            // is caught here; an empty string gives a null result, which is passed on as is.
            val result = GsonHolder.instance.gson.fromJson(json, BuyBestFriendSeatResult::class.java)
            responseImpl.onBuySeatResult(errno, result)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    /**
     * 接收到被处理过的亲密友申请
     */
    @JvmStatic
    fun onDealBestFriend(errno: Int, json: String) {
        try {
            // Only the apply id, peer id and operation type are read here; other keys in the
            // message are ignored.
            val jsonObject = JSONObject(json)
            val applyId = jsonObject.optLong("_applyID")
            val peerId = jsonObject.optInt("_peerID")
            val opType = jsonObject.optInt("_opType")
            responseImpl.updateBestFriendState(errno, applyId, peerId, opType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 恢复友情恋情接受到结果
     */
    @JvmStatic
    fun onDealResumeBestFriend(errno: Int, json: String) {
        try {
            val jsonObject = JSONObject(json)
            val peerId = jsonObject.optInt("_peerID")
            val opType = jsonObject.optInt("_opType")
            responseImpl.updateBestFriendStatus(errno, peerId, opType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取亲密友
     */
    @JvmStatic
    fun onGetBestFriend(errno: Int, json: String) {
        try {
            val result = GsonHolder.instance.gson.fromJson(json, BestFriendResult::class.java)
            responseImpl.onBestFriendResult(errno, result)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onGetBestFriendSeatEffect(errno: Int, json: String) {
        // The parse and the UI post are wrapped in runQuietly rather than a try/catch block.
        runQuietly {
            val result =
                GsonHolder.instance.gson.fromJson(json, BestFriendSeatEffectBean::class.java)
            // The handler call is posted to the UI thread, so it runs later than this callback
            // returns, with the errno and result captured here.
            Dispatcher.runOnUiThread { responseImpl.onUseSeatEffect(errno, result) }
        }
    }

    /**
     * 获取关系数据
     */
    @JvmStatic
    fun onGetUserLimitRelation(errno: Int, json: String) {
        try {
            val result = GsonHolder.instance.gson.fromJson(json, LimitRelationResult::class.java)
            responseImpl.onLimitRelationResult(errno, result)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onMemberUseBestFriendSeatEffects(errno: Int, json: String) {
        try {
            // This callback catches any Exception rather than only JsonParseException, so errors
            // thrown inside onMemberUseBest are also caught and printed.
            val result = GsonHolder.instance.gson.fromJson(json, MemberUseBestBean::class.java)
            responseImpl.onMemberUseBest(errno, result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onNotifyBestFriendChg(errno: Int, json: String) {
        try {
            // The change notice carries both user ids, letting the handler work out which relation
            // in its cache changed; absent keys reach onReloadCache as 0.
            val jsonObject = JSONObject(json)
            val userId = jsonObject.optInt("_userID")
            val peerId = jsonObject.optInt("_peerID")
            val opType = jsonObject.optInt("_opType")
            val type = jsonObject.optInt("_type")
            val titleId = jsonObject.optInt("_titleID")
            val currentExp = jsonObject.optInt("_currentExp")
            responseImpl.onReloadCache(errno, userId, peerId, opType, type, titleId, currentExp)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 当发生值变更的时候
     */
    @JvmStatic
    fun onNotifyBestFriendValueChange(errno: Int, json: String) {
        try {
            val jsonObject = JSONObject(json)
            val userId = jsonObject.optInt("_userID")
            val peerId = jsonObject.optInt("_peerID")
            val relationType = jsonObject.optInt("_relationType")
            val friendType = jsonObject.optInt("_friendType")
            val titleId = jsonObject.optInt("_titleID")
            val currentExp = jsonObject.optInt("_currentExp")
            // The reason code is forwarded as read, with no check against known values; a missing
            // reason arrives as 0.
            val reason = jsonObject.optInt("_reason")
            responseImpl.showCpUpTips(
                errno,
                userId,
                peerId,
                relationType,
                friendType,
                titleId,
                currentExp,
                reason
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理亲密友申请
     */
    @JvmStatic
    fun onNotifyDealBestFriendApply(errno: Int, json: String) {
        try {
            val jsonObject = JSONObject(json)
            // Same apply id key and long type as in onApplyBestFriend, so the handler can match
            // this reply to the earlier application.
            val applyId = jsonObject.optLong("_applyID")
            val peerId = jsonObject.optInt("_peerID")
            val type = jsonObject.optInt("_type")
            val opType = jsonObject.optInt("_opType")
            responseImpl.showInviteReply(errno, applyId, peerId, type, opType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onRemoveBestFriend(errno: Int, json: String) {
        try {
            val jsonObject = JSONObject(json)
            val peerId = jsonObject.optInt("_peerID")
            // Only the peer id is taken from the removal message; with no _peerID key, 0 is
            // forwarded.
            responseImpl.onRefreshRelation(errno, peerId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onResumeBestFriend(errno: Int, json: String) {
        try {
            // The whole resume payload is mapped onto ResumeBestFriendResult, unlike
            // onDealResumeBestFriend, which reads just two fields.
            val result = GsonHolder.instance.gson.fromJson(json, ResumeBestFriendResult::class.java)
            responseImpl.onResumeBestFriend(errno, result)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onSetBestFriendSeatEffect(errno: Int, json: String) {
        runQuietly {
            val result =
                GsonHolder.instance.gson.fromJson(json, BestFriendSeatEffectBean::class.java)
            // Same posting pattern as onGetBestFriendSeatEffect, with the same bean type but a
            // different handler method.
            Dispatcher.runOnUiThread { responseImpl.showSendFailedToast(errno, result) }
        }
    }

    /**
     * 使用亲密友座位特效
     */
    @JvmStatic
    fun onUseBestFriendSeatEffects(errno: Int, json: String) {
        try {
            val jsonObject = JSONObject(json)
            val peerId = jsonObject.optInt("_peerID")
            // Only the peer id is forwarded; any other fields in the payload are dropped.
            responseImpl.onIgnoredResult(errno, peerId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
