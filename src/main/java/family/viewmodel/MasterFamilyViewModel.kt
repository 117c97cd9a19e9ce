/*
 * Holds the family screen's state: the current family from MasterFamilyRepo, a battle-phase value
 * fed both by a network query and by pushed messages, and one-shot replies to invite handling. A
 * Handler registered with MessageProxy in init for three message codes sends code 40780016 to the
 * waiting invite LiveData and hands every other code to MasterFamilyRepo; onCleared unregisters
 * the same three codes. fetchBattlePhase queries on the IO dispatcher and writes phaseFlow back on
 * the UI thread, while onBattlePhaseMessage writes it directly, for members only. Callers observe
 * getPhaseLive, which mirrors phaseFlow.
 */
package family.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Message
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.api.HttpResult
import app.log.Log2
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import family.model.Extras
import family.model.Family
import family.model.FamilyBattlePhaseResponse
import app.family2.isFamilyMember
import app.family.response.FamilyDataRepository
import app.family.response.MasterFamilyRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import request.FamilyRequests
import api.sync.sync

class MasterFamilyViewModel(application: Application) : AndroidViewModel(application) {

    // 家族战状态
    private val phaseSource: LiveData<FamilyBattlePhaseResponse> =
        FamilyDataRepository.getBattlePhaseState().asLiveData()
    private val memberState: LiveData<Boolean> =
        getFamilyLive().map { it.isFamilyMember() }.distinctUntilChanged()
    /**
     * Starts with an empty FamilyBattlePhaseResponse, so observers of phaseLive get a default
     * value before any fetch or message arrives.
     */
    private val phaseFlow = MutableStateFlow(FamilyBattlePhaseResponse())
    private val phaseLive = phaseFlow.asLiveData()

    // 家族邀请签的数据
    private val requestList = LinkedHashMap<Int, MutableLiveData<Extras<*>>>()
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the view model.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                40780016 -> {
                    // Removing the entry delivers each reply once, and the next
                    // requestInviteDelete creates a fresh LiveData; if no entry is waiting, the
                    // reply is dropped.
                    requestList.remove(40780016)
                        ?.postValue(msg.obj as Extras<*>)
                }
                else -> MasterFamilyRepo.handleMessage(msg)
            }
        }
    }

    init {
        // These codes must stay the same as the ones unregistered in onCleared.
        val what = intArrayOf(
            40780009,
            40780008,
            40780016,
        )
        MessageProxy.register(what, handler)
    }

    // 家族邀请操作
    fun requestInviteDelete(
        agree: Int, userName: String, applyUserID: Int, peerName: String,
        cause: Int
    ): LiveData<Extras<*>> {
        val msg = 40780016
        // Reuses the waiting LiveData if an earlier invite has not been answered yet; the first
        // reply removes it.
        if (!requestList.containsKey(msg)) {
            requestList[msg] = MutableLiveData()
        }
        // The LiveData is stored before the request goes out, so a reply handled after this call
        // finds it.
        FamilyRequests.dealFamilyInvite(agree, userName, applyUserID, peerName, cause)
        return requestList[msg]!!
    }

    /**
     * 拉取家族战信息
     */
    fun fetchBattlePhase(familyID: Int?) {
        // Falls back to the current family's ID; for example, fetchBattlePhase(null) while family
        // 12 is loaded queries 12. If both are null, it logs and returns without querying.
        val familyID: Int = familyID ?: getFamilyLive().value?.familyID ?: run {
            Log2.error("fetchBattleData familyID is null")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            (sync("transaction_key_query_family_battle_phase") {
                FamilyRequests.queryFamilyBattlePhase(familyID)
            } ?: HttpResult<Any>(false)).apply {
                if (isSuccess) {
                    @Suppress("UNCHECKED_CAST")
                    val response = getObject() as FamilyBattlePhaseResponse?
                    Dispatcher.runOnUiThread {
                        // A success whose object is null resets the phase to an empty response and
                        // skips the repository update.
                        phaseFlow.value = response ?: FamilyBattlePhaseResponse()
                        response?.also {
                            FamilyDataRepository.updateBattlePhase(response, familyID)
                        }
                    }
                }
            }

        }
    }

    /**
     * 家族战信息变更
     */
    fun onBattlePhaseMessage(message: Message?) {
        val phase = message?.obj
        // Ignores the message unless the user is a member and obj is a FamilyBattlePhaseResponse.
        if (isMember() && phase is FamilyBattlePhaseResponse) {
            phaseFlow.value = phase
        }
    }

    /**
     * True loads the master family; false refreshes the repository instead.
     */
    fun setMonitoring(monitoring: Boolean) {
        val repo = MasterFamilyRepo
        if (monitoring) {
            repo.loadMasterFamily()
        } else {
            repo.refresh()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops any invite LiveData still waiting, so a late reply finds nothing to post to.
        requestList.clear()
        val msg = intArrayOf(
            40780009,
            40780008,
            40780016,
        )
        MessageProxy.unregister(msg, handler)
    }

    fun getFamilyLive(): LiveData<Family> = MasterFamilyRepo.familyLiveData

    fun getPhaseLive(): LiveData<FamilyBattlePhaseResponse> {
        return phaseLive
    }

    fun isMember(): Boolean {
        // True only when the loaded family reports isMember() as 1; a null family gives false.
        return getFamilyLive().value?.isMember() == 1
    }
}
