package app.solnero

import api.sync.sync
import app.api.ApiResult
import app.coroutine2.launchSafely
import cn.velmeria.common.torvedor.thread.Dispatcher
import kotlinx.coroutines.CoroutineScope
import request.FamilyRequests
import solnero.models.SolneRoEndReason
import solnero.models.SolneRoEndResponse
import solnero.models.SolneRoRound
import solnero.models.SolneRoStartResponse
import app.coroutine3.z0

object SolneRoApi {
    @JvmStatic
    fun endFamilyBattleSolneRo(
        familyID: Int,
        battleID: Long,
        reason: SolneRoEndReason,
        rounds: List<SolneRoRound>,
        callback: ((ApiResult<SolneRoEndResponse>) -> Unit)?
    ) {
        // The tag is this function's name, so endTag() lets callers refer to the same request.
        val tag = endTag()
        CoroutineScope(z0.b()).launchSafely {
            val w = sync<SolneRoEndResponse>(requestTag = tag) {
                FamilyRequests.endFamilyBattleSolneRo(familyID, battleID, reason, rounds)
            } ?: ApiResult<SolneRoEndResponse>(false)
            // The callback is optional; without it the request still runs.
            if (callback != null) {
                Dispatcher.runOnUiThread {
                    callback(w)
                }
            }
        }
    }

    @JvmStatic
    fun startFamilyBattleWhacAMole(
        familyID: Int,
        callback: (ApiResult<SolneRoStartResponse>) -> (Unit)
    ) {
        val tag = startTag()
        CoroutineScope(z0.b()).launchSafely {
            val w = sync<SolneRoStartResponse>(requestTag = tag) {
                request.FamilyRequests.startFamilyBattleSolneRo(familyID)
            } ?: ApiResult<SolneRoStartResponse>(false)
            // The callback runs on the UI thread for both success and failure.
            Dispatcher.runOnUiThread {

                callback(w)

            }
        }
    }

    /**
     * Tags come from the function references, so renaming a function changes its tag.
     */
    @JvmStatic
    fun endTag(): String {
        return ::endFamilyBattleSolneRo.name
    }

    @JvmStatic
    fun startTag(): String {
        return ::startFamilyBattleWhacAMole.name
    }
}
