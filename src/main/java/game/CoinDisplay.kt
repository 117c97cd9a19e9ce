package game

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The master's gold coins as the room games show them; the coin purchase helper sets it on every
 * balance change.
 */
class CoinDisplay {

    private val _goldCoinCount = MutableStateFlow(0L)
    val goldCoinCount: StateFlow<Long> get() = _goldCoinCount

    fun setGoldCoinCount(count: Long) {
        _goldCoinCount.value = count
    }
}
