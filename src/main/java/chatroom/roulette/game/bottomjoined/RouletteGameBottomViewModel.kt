/*
 * Derives the bottom panel's UI state for a roulette game from state flows held by
 * AppGameManager's managers, and exposes each result as LiveData. Combined flows recompute
 * whenever any input emits. The winning probability feeds the activation flag, which together with
 * raiseBtnPopupState drives the raise-button scale flag. An init collector clears
 * raiseBtnPopupState whenever the state leaves RAISE. onRaiseClicked checks the coin balance
 * before starting the game.
 */
package chatroom.roulette.game.bottomjoined

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.chatroom.UnreadCounter
import app.coroutine2.launchSafely
import app.roulette.dto.RouletteMember
import app.roulette.ui.LackOfCoinDialogHelper
import cn.velmeria.common.torvedor.base.manager.MasterManager
import game.GameState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import game.AppGameManager

class RouletteGameBottomViewModel : ViewModel() {

    private val seatPlayers = AppGameManager.rouletteGameManager.members


    private val eliminatedPlayers = AppGameManager.rouletteGameManager.candidates


    private val joinedState: MutableStateFlow<Boolean> = AppGameManager.rouletteStateManager.masterJoined

    val joinedLive = joinedState.asLiveData()

    /**
     * True only when the master's id is among eliminatedPlayers and absent from seatPlayers, for
     * example after being eliminated and not yet seated again.
     */
    private val alreadyEliminatedFlow = eliminatedPlayers.combine(seatPlayers) { eliminated, seat ->
        val meEliminated = eliminated.any { it.memberId == MasterManager.getMasterId() }
        val amNew = seat.none { it.memberId == MasterManager.getMasterId() }
        meEliminated && amNew
    }
    val alreadyEliminatedLive = alreadyEliminatedFlow.asLiveData()


    private val masterJoinedFlow = eliminatedPlayers.map { list ->
        list.any { it.memberId == MasterManager.getMasterId() }
    }
    val masterJoinedLive = masterJoinedFlow.asLiveData()


    private val raiseState: MutableStateFlow<GameState> = AppGameManager.rouletteStateManager.state

    val raiseStateLive = raiseState.asLiveData()


    private val showRaisePopupFlow = joinedState.combine(raiseState) { joined, state ->
        joined && state == GameState.RAISE
    }
    val showRaisePopupLive = showRaisePopupFlow.asLiveData()


    private val playerLimit = AppGameManager.rouletteGameManager.masterIndex

    private val roomLimit = AppGameManager.rouletteGameManager.raiseAmount


    /**
     * Emits -1.0 when the master is the only seated member during READY, and otherwise
     * ratio(playerLimit, roomLimit); for example, 3 and 12 give 0.25. distinctUntilChanged drops
     * repeated values, so a new emission from any input leaves observers untouched unless the
     * result differs.
     */
    private val winningProbabilityFlow: Flow<Double> = combine(
        raiseState, seatPlayers, playerLimit, roomLimit
    ) { state, seat, limit, room ->
        val meAlone = seat.size == 1 && seat.any { it.memberId == MasterManager.getMasterId() }
        when {
            // -1.0 marks the master sitting alone before the round starts
            meAlone && state == GameState.READY -> -1.0
            else -> ratio(limit, room)
        }
    }.distinctUntilChanged()
    val winningProbabilityLive = winningProbabilityFlow.asLiveData()


    /**
     * With 4 seated members calculateChance gives 0.25, so the flag is true for probabilities in
     * (0, 0.175]. Fewer than two members give a limit of 0, so the flag stays false, as it does
     * for the -1.0 marker.
     */
    private val winningProbabilityActivatedFlow =
        winningProbabilityFlow.combine(seatPlayers) { probability, seat ->
            probability > 0 && probability <= calculateChance(seat) * 0.7
        }
    val winningProbabilityActivatedLive = winningProbabilityActivatedFlow.asLiveData()


    /**
     * Nothing in this class sets it to true; the init collector only clears it.
     */
    val raiseBtnPopupState = MutableStateFlow(false)


    /**
     * raiseBtnPopupState is read rather than combined, so changing it alone causes no re-emission;
     * it is rechecked only when the activation flag or the state emits.
     */
    private val shouldStartRaiseBtnScaleFlow = winningProbabilityActivatedFlow.combine(raiseState)
    { should, state ->
        state == GameState.RAISE && should && raiseBtnPopupState.value == false
    }

    val shouldStartRaiseBtnScaleLive = shouldStartRaiseBtnScaleFlow.asLiveData()


    private val betAmount = AppGameManager.rouletteGameManager.timeLeft
    val betAmountLive = betAmount.asLiveData()

    private val balance = AppGameManager.rouletteGameManager.raiseCount
    val balanceLive = balance.asLiveData()


    private val notJoinedVisibleFlow = raiseState.combine(joinedState) { state, joined ->
        state == GameState.READY && !joined
    }
    val notJoinedVisibleLive = notJoinedVisibleFlow.asLiveData()


    private val seatLimit = UnreadCounter.INSTANCE.count

    /**
     * True during READY when fewer than two members are seated, seatLimit equals the master id,
     * and the master is not seated.
     */
    private val roomOwnerNotJoinedFlow = combine(raiseState, seatPlayers, seatLimit) { state, seat, limit
        ->
        state == GameState.READY && seat.size < 2 && limit == MasterManager.getMasterId() &&
            seat.none { it.memberId == MasterManager.getMasterId() }
    }
    val roomOwnerNotJoinedLive = roomOwnerNotJoinedFlow.asLiveData()

    init {
        // raiseState is a StateFlow, so the current value is handled at once, and every later
        // non-RAISE value resets the popup flag.
        viewModelScope.launchSafely {
            raiseState.collect {
                if (it != GameState.RAISE) {
                    raiseBtnPopupState.value = false
                }
            }
        }
    }

    private val lackOfCoinHelper = LackOfCoinDialogHelper()


    /**
     * Returns early when the helper finds too few coins for betAmount's current value; otherwise
     * the game is started.
     */
    fun onRaiseClicked(context: Context) {
        if (lackOfCoinHelper.showIfNotEnoughCoin(context, betAmount.value)) {
            return
        }
        resetRound()
    }


    private fun calculateChance(list: List<RouletteMember>) =
        if (list.size < 2) 0.0 else 1.0 / list.size

    /**
     * A b of 0 yields 0.0 instead of dividing by zero, which would give Infinity or NaN.
     */
    private fun ratio(a: Int, b: Int) = if (b == 0) 0.0 else a.toDouble() / b
    private fun resetRound() {
        AppGameManager.rouletteGameManager.startGame()
    }
}
