/*
 * Works out whether the roulette start button shows, what it does and what it says, and exposes
 * these as LiveData from three flows: the roulette game state, the master-joined flag and
 * UnreadCounter's count. Both derived flows give NONE or an empty label unless the state is READY.
 * Otherwise they compare the counter value with MasterManager.getMasterId() and the joined flag. A
 * click hands off to RouletteJoinHandler, whose completion callback joins the roulette with the
 * NORMAL type.
 */
package chatroom.roulette.game.startbtn

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import app.chatroom.UnreadCounter
import game.AppGameManager
import app.roulette.ui.RouletteJoinHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import request.RouletteRequests
import game.GameState
import app.context.AppContext

class RouletteGameStartBtnViewModel : ViewModel() {
    private val playerListFlow = AppGameManager.rouletteGameManager.members
    private val gameStateFlow = AppGameManager.rouletteStateManager.state
    private val playerCountFlow: Flow<Int> = playerListFlow.map { it.size }
    private val joinedFlow = AppGameManager.rouletteStateManager.masterJoined
    private val userIdFlow = UnreadCounter.INSTANCE.count
    val playerCount = playerCountFlow.asLiveData()

    /**
     * Combine re-emits whenever any of the three flows emits. With READY state: if uid equals the
     * master id, the result is START; if not and joined is true, NONE; if not and joined is false,
     * JOIN.
     */
    private val startBtnStatusFlow = combine(
        gameStateFlow, joinedFlow, userIdFlow
    ) { state, joined, uid ->
        if (state != GameState.READY) StartButtonState.NONE
        else startBtnStatusOf(uid, joined)
    }

    val startBtnStatus: LiveData<StartButtonState> = startBtnStatusFlow.asLiveData()

    /**
     * The label follows the same branches as the status: the start string for the master id, the
     * wait string when joined, the join string otherwise.
     */
    private val startBtnTextFlow = combine(
        gameStateFlow
        , joinedFlow, userIdFlow
    ) { state, joined, uid ->
        if (state != GameState.READY) ""
        else startBtnTextOf(uid, joined)
    }

    val startBtnText: LiveData<String> = startBtnTextFlow.asLiveData()

    private val roomIdFlow = AppGameManager.rouletteGameManager.timeLeft
    private val gameJoiner = RouletteJoinHandler()

    fun onStartBtnClick(context: Context) {
        // Only the value at click time is read; later emissions do not affect this call.
        val roomId = roomIdFlow.value
        // The trailing lambda calls setGameMode with no argument, so the join uses the default
        // NORMAL type.
        gameJoiner.startJoinFlow(context, roomId, canJoin = false, notJoinStartClickAction = {}) {
            setGameMode()
        }
    }

    private fun setGameMode(type: RouletteRequests.JoinType = RouletteRequests.JoinType.NORMAL) {
        AppGameManager.rouletteGameManager.joinRoulette(type)
    }

    enum class StartButtonState {
        NONE, START, JOIN
    }

    /**
     * 计算开始按钮的状态
     */
    private fun startBtnStatusOf(uid: Int, joined: Boolean) =
        if (uid == MasterManager.getMasterId()) StartButtonState.START
        else (if (joined) StartButtonState.NONE else StartButtonState.JOIN)

    /**
     * 计算开始按钮的文字
     */
    private fun startBtnTextOf(userId: Int, isJoin: Boolean): String =
        if (userId == MasterManager.getMasterId())
            AppContext.getString(R.string.vst_string_winner_game_enter_start)
        else if (isJoin)
            AppContext.getString(R.string.vst_string_winner_game_wait)
        else
            AppContext.getString(R.string.vst_string_winner_game_join)

    fun exitGame() {
        AppGameManager.rouletteStateManager.startRoulette()
    }
}
