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

    // The dialog manager reads rouletteManager's flows when it is built, so that one comes first.
    val rouletteManager = RouletteStateManager(scope)
    val gameManager = RouletteGameManager(scope)
    val configManager = RouletteConfigManager(scope)
    val roomDialogManager = RouletteRoomDialogManager(scope)

    private var started = false

    @Synchronized
    fun init() {
        if (started) return
        started = true
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        for (manager in listOf(rouletteManager, gameManager, configManager, roomDialogManager)) {
            manager.coroutineScope = scope
            manager.onCreate()
        }
    }

    @Synchronized
    fun release() {
        if (!started) return
        started = false
        for (manager in listOf(roomDialogManager, configManager, gameManager, rouletteManager)) {
            manager.onDestroy()
        }
        scope.cancel()
        rouletteManager.clearRound()
    }
}
