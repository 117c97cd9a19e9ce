/*
 * Sends each best-friend relation request through PpcpBridge.requestWithParams. Each method puts
 * its arguments into a map under underscore-prefixed keys and passes the map with a fixed request
 * name. The methods return nothing and take no callback. The only value produced locally is the
 * transaction key string from getBestFriendSeatEffectKey.
 */
package request

import app.obdefen.PpcpBridge

object BestFriendRequests {

    /**
     * getBestFriendSeatEffect 请求对应的事务 key
     */
    @JvmStatic
    fun getBestFriendSeatEffectKey(applyId: Int) : String {
        // The key is built by plain concatenation, so applyId 12 gives
        // "transaction_key_getBestFriendSeatEffect_12". Distinct ids give distinct keys. Note that
        // getBestFriendSeatEffect below takes a peerID rather than an apply id.
        return "transaction_key_getBestFriendSeatEffect_" + applyId
    }

    /**
     * 用户申请闺蜜关系
     */
    @JvmStatic
    fun applyBestFriend(userName: String, peerID: Int, peerName: String, type: Int, productID: Int) {
        // The map is typed String to Any so that the String and Int arguments can share one map,
        // and every argument is always sent.
        PpcpBridge.requestWithParams("applyBestFriend",
            mutableMapOf<String, Any>().apply {
                put("_userName", userName)
                put("_peerID", peerID)
                put("_peerName", peerName)
                put("_type", type)
                put("_productID", productID)
            }
        )
    }

    /**
     * 获取装扮使用信息
     */
    @JvmStatic
    fun getBestFriendSeatEffect(peerID: Int) {
        PpcpBridge.requestWithParams(
            "getBestFriendSeatEffect",
            mutableMapOf<String, Any>().apply {
                put("_peerID", peerID)
            }
        )
    }
    /**
     * 获取关系详情
     */
    @JvmStatic
    fun getBestFriend(queryID: Int) {
        PpcpBridge.requestWithParams(
            "getBestFriend",
            mutableMapOf<String, Any>().apply {
                put("_queryID", queryID)
            }
        )
    }
    /**
     * 设置装扮
     */
    @JvmStatic
    fun setBestFriendSeatEffect(peerID: Int, type: Int, limitRelationID: Int) {
        PpcpBridge.requestWithParams(
            "setBestFriendSeatEffect",
            mutableMapOf<String, Any>().apply {
                put("_peerID", peerID)
                put("_type", type)
                put("_limitRelationID", limitRelationID)
            }
        )
    }

    /**
     * roomID is the only Long argument here and is put into the map as a Long. The other four are
     * Ints.
     */
    @JvmStatic
    fun useBestFriendSeatEffects(roomID: Long, peerID: Int, type: Int, index: Int, relationID: Int) {
        PpcpBridge.requestWithParams(
            "useBestFriendSeatEffects",
            mutableMapOf<String, Any>().apply {
                put("_roomID", roomID)
                put("_peerID", peerID)
                put("_type", type)
                put("_index", index)
                put("_relationID", relationID)
            }
        )
    }

    @JvmStatic
    fun buyBestFriendSeat(peerID: Int) {
        PpcpBridge.requestWithParams(
            "buyBestFriendSeat",
            mutableMapOf<String, Any>().apply {
                put("_peerID", peerID)
            }
        )
    }

    /**
     * 获取用户闺蜜限制关系信息
     */
    @JvmStatic
    fun getUserLimitRelation(queryID: Int) {
        PpcpBridge.requestWithParams(
            "getUserLimitRelation",
            mutableMapOf<String, Any>().apply {
                put("_queryID", queryID)
            }
        )
    }

    /**
     * The map keys do not follow the parameter names: returnFrom is sent as "_peerID", operation
     * as "_opType", and applyid (a Long) as "_applyID".
     */
    @JvmStatic
    fun dealBestFriend(applyid: Long, returnFrom: Int, operation: Int) {
        PpcpBridge.requestWithParams(
            "dealBestFriend",
            mutableMapOf<String, Any>().apply {
                put("_applyID", applyid)
                put("_peerID", returnFrom)
                put("_opType", operation)
            }
        )
    }

    /**
     * 移除关系
     */
    @JvmStatic
    fun removeBestFriend(peerID: Int) {
        PpcpBridge.requestWithParams(
            "removeBestFriend",
            mutableMapOf<String, Any>().apply {
                put("_peerID", peerID)
            }
        )
    }
    @JvmStatic
    fun resumeBestFriend(peerID: Int) {
        PpcpBridge.requestWithParams(
            "resumeBestFriend",
            mutableMapOf<String, Any>().apply {
                put("_peerID", peerID)
            }
        )
    }

    /**
     * Takes the same peer id as resumeBestFriend, plus an operation code sent under "_opType", the
     * same key dealBestFriend uses.
     */
    @JvmStatic
    fun dealResumeBestFriend(peerID: Int, operation: Int) {
        PpcpBridge.requestWithParams(
            "dealResumeBestFriend",
            mutableMapOf<String, Any>().apply {
                put("_peerID", peerID)
                put("_opType", operation)
            }
        )
    }
}
