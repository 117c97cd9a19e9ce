/*
 * Turns the roulette game manager's and state manager's flows into LiveData for a game screen, and
 * sends the screen's join, leave and stop actions back to the game manager. Derived values such as
 * the member count text and the exit button state are built with flow combine, so each one
 * re-emits whenever any of its sources emits. asLiveData collects a flow only while its LiveData
 * is observed. Leaving and stopping run only after the user confirms a notice dialog, and joining
 * goes through RouletteJoinHandler first.
 */
package chatroom.roulette.game

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import chatroom.roulette.dialog.notice.RouletteNoticeDialog
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import app.chatroom.UnreadCounter
import app.config.Event
import game.GameState
import app.roulette.ui.RouletteJoinHandler
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import game.AppGameManager
import request.RouletteRequests
import app.context.AppContext

class RouletteGameViewModel : ViewModel() {
    enum class ExitButtonStatus {
        JOIN,   // 加入游戏
        EXIT    // 离开游戏
    }

    private val memberList = AppGameManager.rouletteGameManager.members
    private val memberCount = memberList.map { it.size }
    private val memberCountState = AppGameManager.rouletteGameManager.round
    /**
     * Joins the member list size with the value of round, so 3 members and a round of 6 give
     * "3/6". Nothing is emitted until both flows have emitted at least once.
     */
    private val memberCountText = memberCount.combine(memberCountState) { current, max ->
        "$current/$max"
    }
    val memberCountLiveText = memberCountText.asLiveData()

    private val seatCount = AppGameManager.rouletteGameManager.raiseCount
    val seatCountLive = seatCount.asLiveData()

    private val coinCount = AppGameManager.rouletteGameManager.timeLeft
    private val gameState = AppGameManager.rouletteStateManager.state
    private val isGameRunning = AppGameManager.rouletteStateManager.masterJoined

    /**
     * True when the value of UnreadCounter.INSTANCE.count equals MasterManager.getMasterId(). The
     * master id is read again on each emission rather than captured once.
     */
    private val isMaster = UnreadCounter.INSTANCE.count.map { it == MasterManager.getMasterId() }
    /**
     * Any state other than READY hides the button. With READY, a non-master whose masterJoined
     * flag is true still sees it.
     */
    private val exitButtonVisible = combine(gameState, isMaster, isGameRunning) { state, isMaster, isGameRunning ->
        state == GameState.READY && (isMaster || isGameRunning)
    }
    val exitButtonVisibleLive = exitButtonVisible.asLiveData()

    /**
     * A master with masterJoined false gets JOIN. A master with masterJoined true, or any
     * non-master, gets EXIT.
     */
    private val exitButtonStatus = isMaster.combine(isGameRunning) { isMaster, isGameRunning ->
        when {
            isMaster && !isGameRunning -> ExitButtonStatus.JOIN
            else -> ExitButtonStatus.EXIT
        }
    }
    val exitButtonStatusLive = exitButtonStatus.asLiveData()

    val resultEvent = AppGameManager.rouletteGameManager.joinFailEvents
    private val joinHelper = RouletteJoinHandler()

    private val elapsedTime = AppGameManager.rouletteGameManager.timestamp
    private val elapsedTimeLive = elapsedTime.asLiveData()

    private val currentUserId = UnreadCounter.INSTANCE.count
    /**
     * Repeats the isMaster comparison inline and adds the requirement that the state is
     * GameState.READY.
     */
    private val stopGameTextVisible = currentUserId.combine(gameState) { user, state ->
        user == MasterManager.getMasterId() && state == GameState.READY
    }
    val stopGameTextVisibleLive = stopGameTextVisible.asLiveData()

    /**
     * A new Event is posted here on each call to dismissDialog.
     */
    val dismissEvent = MutableLiveData<Event<Unit>>()

    fun joinGame(
        joinType: RouletteRequests.JoinType = RouletteRequests.JoinType.NORMAL
    ) {
        AppGameManager.rouletteGameManager.joinRoulette(joinType)
    }

    private fun leaveRoom() {
        AppGameManager.rouletteGameManager.cancelGame()
    }

    private fun stopGame() {
        AppGameManager.rouletteGameManager.stopGame()
    }

    /**
     * The negative action does nothing, and only the positive action calls cancelGame on the game
     * manager. If the context does not resolve to a FragmentActivity, the dialog is built but
     * never shown.
     */
    fun showLeaveDialog(context: Context?) {
        val title = AppContext.getString(R.string.vst_string_winner_game_leave_tip)
        val cancel = AppContext.getString(R.string.common_cancel)
        val confirm = AppContext.getString(R.string.vst_string_common_ok)

        val dialog = RouletteNoticeDialog.newInstance(title, cancel, confirm)

        dialog.setNegativeClickAction { }
        dialog.setPositiveClickAction {
            leaveRoom()
        }

        // The dialog is only shown when the themed wrapper's base context is a FragmentActivity
        val activity = (context as? ContextThemeWrapper)?.baseContext as? FragmentActivity ?: return
        dialog.show(activity, "RouletteGameViewModel")
    }

    /**
     * Works like showLeaveDialog but uses the stop tip and confirmation strings, and the positive
     * action calls stopGame. The same FragmentActivity check applies before showing.
     */
    fun showStopDialog(context: Context?) {
        val title = AppContext.getString(R.string.vst_string_winner_game_stop_tip)
        val cancel = AppContext.getString(R.string.common_cancel)
        val confirm = AppContext.getString(R.string.vst_string_new_common_confirmation)

        val dialog = RouletteNoticeDialog.newInstance(title, cancel, confirm)

        dialog.setNegativeClickAction { }
        dialog.setPositiveClickAction {
            stopGame()
        }

        val activity = (context as? ContextThemeWrapper)?.baseContext as? FragmentActivity ?: return
        dialog.show(activity, "RouletteGameViewModel")
    }

    fun showJoinDialog(context: Context) {
        // Reads the current timeLeft value once, so later changes do not reach a join flow that
        // has already started.
        val coins = coinCount.value
        joinHelper.startJoinFlow(
            context,
            coins,
            false,
            { },
            {
                // Only this second callback triggers the join, and it uses the default NORMAL join
                // type.
                joinGame()
            }
        )
    }

    fun dismissDialog() {
        // Setting value directly has to happen on the main thread, because LiveData throws when
        // setValue is called from a background thread.
        dismissEvent.value = Event(Unit)
    }
}
