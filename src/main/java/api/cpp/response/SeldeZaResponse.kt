/*
 * Converts SeldeZa replies and member pushes into result objects, using a new Gson per call, and
 * passes them to one shared TransactionSender. errno 0 means success, and payloads are parsed only
 * then; otherwise null or a false flag is sent. No exceptions are caught here, so malformed JSON
 * propagates to the caller. State and game results are stamped with a local receive time before
 * being passed on.
 */
package api.cpp.response

import com.google.gson.Gson

import seldeza.TransactionSender

import american.roulette.SeldeZaConfigResult
import american.roulette.SeldeZaGameResult
import american.roulette.SeldeZaGameResultList
import american.roulette.SeldeZaRaiseResult
import american.roulette.SeldeZaRankList
import american.roulette.SeldeZaStateResult
import american.roulette.RaiseSeldeZaResult

object SeldeZaResponse {

    private val responseImpl = TransactionSender()


    @JvmStatic
    fun onSelfGetSeldeZaResultList(errno: Int, json: String) {
        // The list goes to sendCfgResult along with a success flag, and result is null whenever
        // errno is nonzero.
        val result = if (errno == 0) Gson().fromJson(json, SeldeZaGameResultList::class.java) else null
        responseImpl.sendCfgResult(errno == 0, result)
    }

    @JvmStatic
    fun onSelfQuerySeldeZaCfg(errno: Int, json: String) {
        val result = if (errno == 0) Gson().fromJson(json, SeldeZaConfigResult::class.java) else null
        // Only the config object is passed, with no flag, so a null result alone marks failure.
        responseImpl.sendResult(result)
    }

    @JvmStatic
    fun onSelfGetSeldeZaUserRank(errno: Int, json: String) {
        val result = if (errno == 0) Gson().fromJson(json, SeldeZaRankList::class.java) else null
        responseImpl.sendStatusResult(errno == 0, result)
    }

    @JvmStatic
    fun onMemberSeldeZaResult(errno: Int, json: String) {
        if (errno == 0) {
            val result = Gson().fromJson(json, SeldeZaGameResult::class.java)
            // Stamped with the local wall-clock time in milliseconds at the moment of receipt.
            result.reciveTime = System.currentTimeMillis()
            responseImpl.notifyGameResult(result)
        } else {
            responseImpl.notifyGameResult(null)
        }

    }


    @JvmStatic
    fun onSelfStartSeldeZa(errno: Int, json: String) {
        // The payload is ignored, and only success or failure is reported.
        responseImpl.sendFlagResult(errno == 0)
    }

    @JvmStatic
    fun onSelfStopSeldeZa(errno: Int, json: String) {
        // As with start, json is unused and only the errno outcome goes to sendOtherFlag.
        responseImpl.sendOtherFlag(errno == 0)
    }

    @JvmStatic
    fun onSelfRaiseSeldeZa(errno: Int, json: String) {
        val result = if (errno == 0) Gson().fromJson(json, RaiseSeldeZaResult::class.java) else null
        responseImpl.sendHandleResult(errno == 0, result)
    }

    @JvmStatic
    fun onMemberSeldeZaState(errno: Int, json: String) {
        if (errno == 0) {
            val result = Gson().fromJson(json, SeldeZaStateResult::class.java)
            result.reciveTime = System.currentTimeMillis()
            responseImpl.notifyStateResult(result)
        } else {
            responseImpl.notifyStateResult(null)
        }
    }

    @JvmStatic
    fun onMemberSeldeZaRaise(errno: Int, json: String) {
        if (errno == 0) {
            // Unlike state and game results, raise pushes are not given a receive time.
            val result = Gson().fromJson(json, SeldeZaRaiseResult::class.java)
            responseImpl.notifyRaiseResult(result)
        } else {
            responseImpl.notifyRaiseResult(null)
        }
    }


}
