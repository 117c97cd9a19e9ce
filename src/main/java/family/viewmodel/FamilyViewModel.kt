/*
 * Holds the current family detail and battle phase for the UI, refreshing them from network
 * requests and incoming messages. familyFlow is the single source: currentFamily, isInFamily and
 * the membership flag all read it, and the LiveData fields mirror it and the battle phase flow for
 * observers. fetchFamilyData and fetchBattlePhase send their requests from a background dispatcher
 * and write results only after switching to the UI thread. handleMessage routes notification codes
 * to a reload, a combat point check or a direct battle phase update.
 */
package family.viewmodel

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import cn.velmeria.common.torvedor.thread.Dispatcher
import app.coroutine2.launchSafely
import family.FamilyTransactionRequest
import family.model.ApplyFamilyState
import family.model.Family
import family.model.FamilyBattlePhaseResponse
import family.model.FamilyCombatPointNotify
import app.family.response.FamilyDataRepository
import app.family2.isFamilyMember
import app.api.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.log.Log2
import request.FamilyRequests
import api.sync.sync

class FamilyViewModel : ViewModel() {
    val familyFlow = MutableStateFlow<Family?>(null)
    val familyLiveData = familyFlow.asLiveData()

    /**
     * True only for a loaded family that passes isFamilyMember; started eagerly so its value is
     * current even before anyone observes it, and distinctUntilChanged drops repeats.
     */
    private val hasFamilyFlow = familyFlow.map { it != null && it.isFamilyMember() }.distinctUntilChanged().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )
    /**
     * Seeded with the flag's current value, then kept in step by the collector started in init.
     */
    val hasFamilyLiveData = MutableLiveData(hasFamilyFlow.value)

    /**
     * Combine emits nothing until all three sources have emitted once, then a new triple whenever
     * any of them changes.
     */
    val applyFamilyDataLiveData = combine(
        FamilyDataRepository.joinedFlow,
        FamilyDataRepository.getApplyState(),
        familyFlow,
    ) { joined, applyState, family ->
        Triple(joined, applyState, family)
    }.asLiveData()

    private val battlePhaseFlow = MutableStateFlow(FamilyBattlePhaseResponse())
    val battlePhaseLiveData = battlePhaseFlow.asLiveData()

    init {
        viewModelScope.launchSafely {
            hasFamilyFlow.collect {
                hasFamilyLiveData.postValue(it)
            }
        }
    }

    val currentFamily: Family?
        get() = familyFlow.value

    /**
     * Refetches only when the notice is for the loaded family and its total or weekly points
     * differ, e.g. stored 100/20 versus notified 100/25 triggers a reload.
     */
    private fun onCombatPointNotify(event: FamilyCombatPointNotify) {

        val detailInfo = currentFamily ?: return

        val familyId = currentFamily?.familyID

        if (familyId != event.familyID) return

        if ((detailInfo.combatPoints != event.familyCombatPoint) || (detailInfo.weekCombatPoints != event.weekCombatPoints)) {
            fetchFamilyData()
        }
    }

    /**
     * With no argument, uses the loaded family's id; if neither exists, the request is skipped.
     */
    fun fetchBattlePhase(familyId: Int? = null) {
        val fid = familyId ?: currentFamily?.familyID
        if (fid == null) {
            Log2.error("fetchBattleData familyID is null")
            return
        }

        GlobalScope.launchSafely(Dispatchers.Default) {
            val result = sync<HttpResult<FamilyBattlePhaseResponse>?>("transaction_key_query_family_battle_phase") {
                FamilyRequests.queryFamilyBattlePhase(fid)
            } ?: HttpResult(false)

            if (result.isSuccess) {
                val rsp = result.getObject()

                Dispatcher.runOnUiThread {
                    applyBattlePhase(rsp, fid)
                }
            }
        }
    }

    /**
     * A null payload resets the phase to a default object, but the repository is updated only with
     * a real response.
     */
    private fun applyBattlePhase(rsp: FamilyBattlePhaseResponse?, familyId: Int?) {
        battlePhaseFlow.value = rsp ?: FamilyBattlePhaseResponse()
        if (rsp != null) {
            FamilyDataRepository.updateBattlePhase(rsp, familyId)
        }
    }

    /**
     * The optional callback runs only after a successful, non-null response, never on failure.
     */
    fun fetchFamilyData(familyId: Int? = null, function: ((Family) -> Unit)? = null) {
        val familyIdTemp = familyId ?: currentFamily?.familyID
        if (familyIdTemp == null) {
            Log2.error("fetchFamilyData familyID is null")
            return
        }

        GlobalScope.launchSafely(Dispatchers.Default) {
            val key = FamilyTransactionRequest.familyDetailInfoKey(familyIdTemp)
            val result = sync<HttpResult<Family>?>(key) {
                FamilyRequests.getFamilyDetailInfo(familyIdTemp)
            } ?: HttpResult(false)

            if (result.isSuccess) {
                val rsp = result.getObject()

                Dispatcher.runOnUiThread {
                    if (rsp != null) applyFamily(rsp, function)
                }

            }
        }
    }

    private fun applyFamily(data: Family, function: ((Family) -> Unit)?) {
        // The flow is set before the callback, so the callback already sees the new currentFamily.
        familyFlow.value = data
        function?.invoke(data)
    }

    fun handleMessage(msg: Message?) {
        // A null message matches no branch and is ignored.
        when (msg?.what) {
            // Notifications after which the family data is reloaded
            40780002, 40090008, 40780015, 40780018, 40780004 -> {
                fetchFamilyData()
            }
            40780014 -> {
                val event = msg.obj as? FamilyCombatPointNotify
                if (event != null) {
                    onCombatPointNotify(event)
                }
            }
            40820002 -> {
                val rsp = msg.obj as? FamilyBattlePhaseResponse
                // Pushed battle phases are dropped unless the current family passes isInFamily.
                if (isInFamily() && rsp != null) {
                    battlePhaseFlow.value = rsp
                }
            }
        }
    }

    fun isInFamily(): Boolean {
        // False when no family is loaded.
        return familyFlow.value?.isFamilyMember() == true
    }
}
