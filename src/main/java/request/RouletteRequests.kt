/*
 * Sends lucky-roulette requests. Most carry no arguments and pass null, joinRoulette sends a
 * join-type code, and inviteRoulette sends a Gson JSON body through PpcpBridge.request instead. No
 * method is @JvmStatic.
 */
package request

import api.sync.GsonHolder
import app.obdefen.PpcpBridge
import roulette.RouletteInviteRequest

object RouletteRequests {

    fun startRoulette() {
        PpcpBridge.requestWithParams(
            "startRoulette", null
        )
    }


    fun stopRoulette() {
        PpcpBridge.requestWithParams(
            "stopRoulette", null
        )
    }

    fun queryRoulette() {
        PpcpBridge.requestWithParams(
            "queryRoulette", null
        )
    }

    fun raiseRoulette() {
        PpcpBridge.requestWithParams(
            "raiseRoulette", null
        )
    }

    /**
     * 加入幸运转盘
     * @param joinType 加入方式
     */
    fun joinRoulette(joinType: JoinType) {
        // The enum's integer is sent rather than its name, so NORMAL sends 0 and FORCE sends 1.
        PpcpBridge.requestWithParams(
            "joinRoulette",
            mapOf("_joinType" to joinType.value)
        )
    }

    /**
     * 退出幸运转盘
     */
    fun exitRoulette() {
        PpcpBridge.requestWithParams(
            "exitRoulette", null
        )
    }

    /**
     * 邀请用户参与幸运转盘，请求体为JSON
     */
    fun inviteRoulette(inviteRouletteRequest: RouletteInviteRequest) {
        // The whole request object is serialized by Gson into one JSON string, which is passed as
        // the body instead of a parameter map.
        PpcpBridge.request(
            "inviteRoulette",
            GsonHolder.instance.gson.toJson(inviteRouletteRequest)
        )
    }

    /**
     * Each constant carries the integer that joinRoulette sends under "_joinType".
     */
    enum class JoinType(val value: Int) {
        NORMAL(0), FORCE(1)
    }
}
