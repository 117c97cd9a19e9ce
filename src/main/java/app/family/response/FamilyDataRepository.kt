/*
 * Holds process-wide family state in StateFlows: the current family, the apply state and the
 * battle phase. fetchMyFamilyInfo refreshes the current family from the server on the UI thread,
 * the LiveData and joined flag derive from it, and clear resets all three and the friend family
 * cache.
 */
package app.family.response

import androidx.annotation.MainThread
import androidx.lifecycle.asLiveData
import app.api.HttpResult
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import app.coroutine2.launchSafely
import family.FamilyTransactionRequest
import family.model.ApplyFamilyState
import family.model.FamilyBattlePhaseResponse
import family.model.FamilySimple
import app.family2.hasFamilyId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.log.Log2
import request.FamilyRequests
import api.sync.sync
import app.toast.ToastUtil

object FamilyDataRepository {

    private val currentFamily = MutableStateFlow<FamilySimple?>(null)

    val currentFamilyLive = currentFamily.asLiveData()
    /**
     * Emits only when the joined flag flips, so storing another family that also has an ID does
     * not re-notify.
     */
    val joinedFlow: Flow<Boolean> = currentFamily.map {
        it != null && it.hasFamilyId()
    }.distinctUntilChanged()

    private val applyState = MutableStateFlow<ApplyFamilyState?>(null)

    private val battlePhaseState = MutableStateFlow(FamilyBattlePhaseResponse())

    fun clear() {
        Log2.debug("FamilyDataRepository", "clear data")
        currentFamily.value = null
        applyState.value = null
        battlePhaseState.value = FamilyBattlePhaseResponse()
        /**
         * 清除好友家族信息
         */
        FamilyFriendMTCache.clearCache()
    }

    fun getCurrentFamilyFlow() = currentFamily

    fun isCurrentFamily(familyId: Int) = currentFamily.value?.familyID == familyId

    fun getApplyState() = applyState

    fun getCurrentFamily() = currentFamily.value

    fun getBattlePhase() = battlePhaseState.value

    fun getBattlePhaseState() = battlePhaseState

    fun updateBattlePhase(data: FamilyBattlePhaseResponse, familyId: Int?) {
        // A null familyId applies the phase unconditionally; phases for any other family than the
        // current one are dropped.
        if (familyId == null || isCurrentFamily(familyId)) {
            battlePhaseState.value = data
        }
    }

    @MainThread
    fun checkPhaseNone(): Boolean {
        // Returns whether the phase is none and shows a toast when it is not, hence the main
        // thread requirement.
        return getBattlePhase().isPhaseNone().apply {
            if (!this) {
                ToastUtil.showToastRes(R.string.vst_string_family_battle_cannot_operation)
            }
        }
    }

    fun fetchMyFamilyInfo(block: ((FamilySimple?) -> Unit)? = null) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val masterId = MasterManager.getMasterId()
            // Keyed by the master ID; a null result counts as failure, and on failure neither the
            // state nor block is touched.
            val result = sync<HttpResult<FamilySimple>>(FamilyTransactionRequest.userFamilyInfoKey(masterId)) {
                FamilyRequests.getUserFamilyInfo(masterId)
            } ?: HttpResult(false)
            if (result.isSuccess) {
                val family = result.getObject()
                Dispatcher.runOnUiThread {
                    // A family without an ID is stored as null, and block receives the value just
                    // stored.
                    if (family != null && family.hasFamilyId()) {
                        currentFamily.value = family
                    } else {
                        currentFamily.value = null
                    }
                    block?.invoke(getCurrentFamily())
                }
            }
        }
    }

    fun refresh() {
        // Only sends the request; nothing here writes its response into applyState.
        FamilyRequests.queryApplyFamilyState()
    }

}
