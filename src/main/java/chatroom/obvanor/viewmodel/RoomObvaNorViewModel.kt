/*
 * Turns the shared battle state and status flows from ObvaNorManager into LiveData, and derives
 * the battle phase and the current user's seat role from the latest state value. familyId is read
 * once, when the view model is created, and currentFamilyId is set by the caller for isSelfFamily
 * to compare against it.
 */
package chatroom.obvanor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.battle.BattleState
import app.battle.SeatRole
import app.family.response.FamilyDataRepository
import chatroom.obvanor.model.ObvaNorStateModel
import obvanor.ObvaNorManager

class RoomObvaNorViewModel : ViewModel() {
    var currentFamilyId: Int = 0
    
    val familyId = FamilyDataRepository.getCurrentFamily()?.familyID

    val stateFlow = ObvaNorManager.stateModelFlow
    private val statusFlow = ObvaNorManager.battleInfoFlow

    val stateLiveData = stateFlow.asLiveData()
    val statusLiveData = statusFlow.asLiveData()

    private val currentState: ObvaNorStateModel?
        get() = stateFlow.value

    /**
     * Phase 0 maps to NONE, 1 to READY and any other number to FIRE; with no state yet the result
     * is NONE.
     */
    fun getWarPhase(): BattleState {
        return currentState?.let {
            when(it.phase) {
                0 -> BattleState.NONE
                1 -> BattleState.READY
                else -> BattleState.FIRE
            }
        } ?: BattleState.NONE
    }



    /**
     * No state or phase 0 gives NONE. Otherwise the user's family is ATTACK when it equals
     * familyID, DEFENSE when it equals peerFamilyID, and VIEWER when it matches neither or the
     * user has no family id (null or 0).
     */
    fun getRole(): SeatRole {
        currentState?.let {
            if (it.phase == 0) {
                return SeatRole.NONE
            }

            val id = familyId
            if (id != null && id != 0) {
                if (it.familyID == id || it.peerFamilyID == id) {
                    return if (it.familyID == id) {
                        SeatRole.ATTACK
                    } else {
                        SeatRole.DEFENSE
                    }
                }
                return SeatRole.VIEWER
            } else {
                return SeatRole.VIEWER
            }
        }
        return SeatRole.NONE
    }

    /**
     * False when the user has no current family; otherwise true only when currentFamilyId equals
     * it.
     */
    fun isSelfFamily(): Boolean {
        return familyId != null && currentFamilyId == familyId
    }
}
