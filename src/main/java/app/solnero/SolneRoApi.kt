/*
 * Runs the family battle start and end requests on an IO coroutine through sync, turns a null
 * result into a failed HttpResult and delivers it on the UI thread. The name passed to sync is the
 * Kotlin name of the request function, taken from endTag or startTag.
 */
package app.solnero

import kotlinx.coroutines.Dispatchers
import api.sync.sync
import app.api.HttpResult
import app.coroutine2.launchSafely
import cn.velmeria.common.torvedor.thread.Dispatcher
import kotlinx.coroutines.CoroutineScope
import request.FamilyRequests
import solnero.models.SolneRoEndReason
import solnero.models.SolneRoEndResponse
import solnero.models.SolneRoRound
import solnero.models.SolneRoStartResponse

object SolneRoApi {
    /**
     * callback is optional here; when it is null the request still runs and its result is dropped.
     */
    @JvmStatic
    fun endFamilyBattleSolneRo(
        familyID: Int,
        battleID: Long,
        reason: SolneRoEndReason,
        rounds: List<SolneRoRound>,
        callback: ((HttpResult<SolneRoEndResponse>) -> Unit)?
    ) {
        val tag = endTag()
        CoroutineScope(Dispatchers.IO).launchSafely {
            val w = sync<HttpResult<SolneRoEndResponse>?>(name = tag) {
                FamilyRequests.endFamilyBattleSolneRo(familyID, battleID, reason, rounds)
            } ?: HttpResult<SolneRoEndResponse>(false)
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
        callback: (HttpResult<SolneRoStartResponse>) -> (Unit)
    ) {
        val tag = startTag()
        CoroutineScope(Dispatchers.IO).launchSafely {
            val w = sync<HttpResult<SolneRoStartResponse>?>(name = tag) {
                request.FamilyRequests.startFamilyBattleSolneRo(familyID)
            } ?: HttpResult<SolneRoStartResponse>(false)
            Dispatcher.runOnUiThread {

                callback(w)

            }
        }
    }

    @JvmStatic
    fun endTag(): String {
        // Built by reflection from the function reference, so renaming endFamilyBattleSolneRo also
        // changes this tag; startTag works the same way.
        return ::endFamilyBattleSolneRo.name
    }

    @JvmStatic
    fun startTag(): String {
        return ::startFamilyBattleWhacAMole.name
    }
}
