/*
 * Holds the roulette configuration as observable state: fetchRouletteConfig queries it in a
 * coroutine on the manager's scope through sync, and configResult starts from a default
 * RouletteConfigResult.
 */
package roulette

import app.coroutine2.launchSafely
import app.roulette.dto.RouletteConfigResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import request.RouletteRequests
import app.base.scope.ScopedViewModel
import api.sync.sync

class RouletteConfigManager(
    coroutineScope: CoroutineScope
): ScopedViewModel(coroutineScope){

    private val _configResult = MutableStateFlow(RouletteConfigResult())
    val configResult get() = _configResult

    fun fetchRouletteConfig(){
        launchSafely(coroutineScope) {
            sync<RouletteConfigResult?>("FETCH_ROULETTE_CONFIG_TRANSACTION_KEY") {
                RouletteRequests.queryRoulette()
            }?.let {
                _configResult.value = it
            }
        }
    }

    companion object

}
