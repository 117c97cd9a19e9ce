package game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import roulette.RouletteConfigManager
import roulette.RouletteGameManager
import roulette.RouletteRoomDialogManager
import roulette.RouletteStateManager

/**
 * Holds the room game managers for the signed-in session. init starts them on a fresh scope,
 * release stops that scope and clears the round, so the next session starts from NONE.
 */
object AppGameManager {

    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // The dialog manager reads rouletteStateManager's flows when it is built, so that one comes
    // first.
    val rouletteStateManager = RouletteStateManager(scope)
    val rouletteGameManager = RouletteGameManager(scope)
    val rouletteConfigManager = RouletteConfigManager(scope)
    val rouletteRoomDialogManager = RouletteRoomDialogManager(scope)
    val coinDisplay = CoinDisplay()

    private var started = false

    @Synchronized
    fun init() {
        if (started) return
        started = true
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        for (manager in listOf(
            rouletteStateManager, rouletteGameManager, rouletteConfigManager, rouletteRoomDialogManager
        )) {
            manager.coroutineScope = scope
            manager.onCreate()
        }
    }

    @Synchronized
    fun release() {
        if (!started) return
        started = false
        for (manager in listOf(
            rouletteRoomDialogManager, rouletteConfigManager, rouletteGameManager, rouletteStateManager
        )) {
            manager.onDestroy()
        }
        scope.cancel()
        rouletteStateManager.clearRound()
    }
}
