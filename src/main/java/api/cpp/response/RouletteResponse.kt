/*
 * Entry points for native roulette events. Each decodes its JSON into a roulette DTO with the
 * shared Gson instance and hands it, sometimes with the result code, to one
 * RouletteResponseHandler. None catches parse errors, so malformed JSON throws to the caller. The
 * stop, exit and start handlers ignore the payload and pass only the code or trigger a refresh,
 * while member-change and member-state events first remove the ChatRoomResponse entry stored under
 * RECONNECT_KEY.
 */
package api.cpp.response

import app.roulette.RouletteResponseHandler
import api.sync.GsonHolder
import app.roulette.dto.MemberRouletteRaiseResult
import app.roulette.dto.RouletteConfigResult
import app.roulette.dto.RouletteGameResult
import app.roulette.dto.RouletteJoinFailResult
import app.roulette.dto.RouletteMemberChangeResult
import app.roulette.dto.RouletteRaiseResult
import app.roulette.dto.RouletteStateResult

object RouletteResponse {
    /**
     * Key passed to ChatRoomResponse.removeResponsIfNeed when a member change or state event
     * arrives.
     */
    const val RECONNECT_KEY = "onRouletteWinnerGame"
    private val gson = GsonHolder.instance.gson
    private val responseImpl = RouletteResponseHandler()

    @JvmStatic
    fun onMemberRaiseRoulette(resultCode: Int, json: String) {
        // resultCode is not forwarded here, nor in the member change, result, state and query
        // handlers.
        responseImpl.onMemberRaiseRoulette(
            gson.fromJson(json, MemberRouletteRaiseResult::class.java)
        )
    }

    @JvmStatic
    fun onMemberRouletteChg(resultCode: Int, json: String) {
        // Removal happens before the DTO is parsed, so it takes effect even if parsing then
        // throws.
        ChatRoomResponse.removeResponsIfNeed(RECONNECT_KEY)
        responseImpl.onMemberRouletteChg(
            gson.fromJson(json, RouletteMemberChangeResult::class.java)
        )
    }

    @JvmStatic
    fun onMemberRouletteResult(resultCode: Int, json: String) {
        responseImpl.onMemberRouletteResult(
            gson.fromJson(json, RouletteGameResult::class.java)
        )
    }

    @JvmStatic
    fun onMemberRouletteState(resultCode: Int, json: String) {
        ChatRoomResponse.removeResponsIfNeed(RECONNECT_KEY)
        responseImpl.onMemberRouletteState(
            gson.fromJson(json, RouletteStateResult::class.java)
        )
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onMemberStopRoulette(resultCode: Int, json: String) {
        responseImpl.refreshRoulette()
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onSelfExitRoulette(resultCode: Int, json: String) {
        responseImpl.onRouletteIdle(resultCode)
    }

    @JvmStatic
    fun onSelfInviteRoulette(resultCode: Int, json: String) {
        // The payload is parsed as a join-failure result, the same type onSelfJoinRoulette uses,
        // and is passed along with resultCode.
        val failResult = gson.fromJson(json, RouletteJoinFailResult::class.java)
        responseImpl.onInviteRoulette(resultCode, failResult)
    }

    @JvmStatic
    fun onSelfJoinRoulette(resultCode: Int, json: String) {
        val failResult = gson.fromJson(json, RouletteJoinFailResult::class.java)
        responseImpl.onSelfJoinRoulette(resultCode, failResult)
    }

    @JvmStatic
    fun onSelfQueryRoulette(resultCode: Int, json: String) {
        val configResult = gson.fromJson(json, RouletteConfigResult::class.java)
        responseImpl.onQueryRoulette(configResult)
    }

    @JvmStatic
    fun onSelfRaiseRoulette(resultCode: Int, json: String) {
        val raiseResult = gson.fromJson(json, RouletteRaiseResult::class.java)
        responseImpl.onRaiseRoulette(resultCode, raiseResult)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onSelfStartRoulette(resultCode: Int, json: String) {
        responseImpl.onRouletteReset(resultCode)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onSelfStopRoulette(resultCode: Int, json: String) {
        responseImpl.onRouletteSkip(resultCode)
    }
}
