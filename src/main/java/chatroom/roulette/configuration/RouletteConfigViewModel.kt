/*
 * Holds the user's roulette choices and sends the invitation. The chosen fee and member count sit
 * in state flows that are combined with the fetched config, so a choice the config does not offer
 * falls back to the default. Each resolved value also feeds a RouletteConfigUpdateData for the
 * option lists. joinRoulette reads the resolved values from their LiveData and the public flag
 * from enabledState, then passes the request to the state manager. showJoinDialog wires both join
 * paths through RouletteJoinHandler.
 */
package chatroom.roulette.configuration

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import game.AppGameManager
import app.roulette.ui.RouletteJoinHandler
import request.RouletteRequests
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import roulette.RouletteInviteRequest
import app.roulette.update.RouletteConfigUpdateData

class RouletteConfigViewModel : ViewModel() {

    private val configFlow = AppGameManager.rouletteConfigManager.configResult

    private val entranceFeeState = MutableStateFlow(0)

    // Falls back to the configured default when no fee is chosen or the chosen one is not offered
    private val realEntranceFee = combine(entranceFeeState, configFlow) { entranceFee, config ->
        if (entranceFee == 0 || config.goldList.none { it.gold == entranceFee }) {
            config.gold
        } else {
            entranceFee
        }
    }

    val entranceFeeLiveData = realEntranceFee.asLiveData()

    private val entranceFeeUpdateDataFlow =
        combine(realEntranceFee, configFlow) { entranceFee, config ->
            RouletteConfigUpdateData(
                selectedInt = entranceFee,
                data = config.goldList.map { it.gold },
            )
        }

    val entranceFeeUpdateLiveData = entranceFeeUpdateDataFlow.asLiveData()

    private val memberCountState = MutableStateFlow(0)

    // Falls back to the configured default when no count is chosen or the chosen one is not offered
    private val realMemberCount = combine(memberCountState, configFlow) { memberCount, config ->
        if (memberCount == 0 || config.memberCountList.none { it.memberCount == memberCount }) {
            config.memberCount
        } else {
            memberCount
        }
    }

    val realMemberCountLiveData = realMemberCount.asLiveData()

    private val memberCountUpdateDataFlow = combine(realMemberCount, configFlow) { memberCount, config ->
        RouletteConfigUpdateData(
            selectedInt = memberCount,
            data = config.memberCountList.map { it.memberCount },
        )
    }

    val memberCountUpdateLiveData = memberCountUpdateDataFlow.asLiveData()

    /**
     * Serves both as the invitation's public flag and as the enabled state exposed to the UI; it
     * starts as public.
     */
    private val enabledState = MutableStateFlow(true)
    val enabledLiveData = enabledState.asLiveData()

    fun joinRoulette(
        rouletteJoinType: RouletteRequests.JoinType = RouletteRequests.JoinType.NORMAL,
        disableFirst: Boolean = false
    ) {
        if (disableFirst) setEnabled(false)

        // Returns without sending when either resolved value has not been emitted yet, for example
        // before the config arrives or while the LiveData has no observer.
        val enterType = entranceFeeLiveData.value ?: return
        val memberCount = realMemberCountLiveData.value ?: return
        // This is read after the optional disable, so a call with disableFirst always sends 0.
        val isPublic = if (enabledState.value) 1 else 0

        val inviteRequest = RouletteInviteRequest(
            enterType = enterType,
            isPublic = isPublic,
            pkType = rouletteJoinType.value,
            num = memberCount,
        )

        AppGameManager.rouletteStateManager.sendInvitation(inviteRequest)
    }

    private val dialogHelper = RouletteJoinHandler()

    fun showJoinDialog(context: Context) {
        // Falls back to 0 for the dialog when the fee is not known yet.
        val enterType = entranceFeeLiveData.value ?: 0
        dialogHelper.startJoinFlow(
            context = context,
            entranceFee = enterType,
            canJoin = true,
            notJoinStartClickAction = { joinRoulette(disableFirst = false) },
            joinBlock = { joinRoulette(disableFirst = true) },
        )
    }

    private fun setEnabled(enabled: Boolean) {
        enabledState.value = enabled
    }

    fun refreshConfig() {
        AppGameManager.rouletteConfigManager.fetchRouletteConfig()
    }

    fun enable() {
        setEnabled(true)
    }

    fun setEntranceFee(fee: Int) {
        entranceFeeState.value = fee
    }

    fun setMemberCount(count: Int) {
        memberCountState.value = count
    }

    fun toggleEnabled() {
        setEnabled(!enabledState.value)
    }
}
