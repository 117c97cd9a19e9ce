/*
 * Holds the dice game screen state as state flows, plus one LiveData list, within the scope passed
 * to ScopedViewModel. Callers push values in directly.
 */
package game.sicbo

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import app.base.scope.ScopedViewModel
import app.dice.RaiseUsers
import app.dice.Reward
import app.dice.RollDiceGameResult
import app.dice.RollDiceRanking
import kotlinx.coroutines.flow.MutableStateFlow

class RollDiceViewModel2(coroutineScope: CoroutineScope) :
    ScopedViewModel(coroutineScope) {

    val rankings = MutableStateFlow<List<RollDiceRanking>>(mutableListOf())
    /**
     * Starts as null, unlike rankings and records, which start as empty lists.
     */
    val players = MutableStateFlow<List<Reward>?>(null)
    val records = MutableStateFlow<List<RollDiceGameResult>>(mutableListOf())
    val loading = MutableStateFlow(false)
    val balance = MutableStateFlow(0L)
    val liveItems = MutableLiveData<MutableList<RaiseUsers>>(mutableListOf())
    val summary = MutableStateFlow(RollDiceGameResult(0, 0, 0, 0, 0, 0))

    /**
     * Only summary and loading go back to their start values; the other fields keep what they
     * hold.
     */
    fun reset() {
        summary.value = RollDiceGameResult(0, 0, 0, 0, 0L, 0)
        loading.value = false
    }

    fun setBalance(value: Long) {
        balance.value = value
    }
}
