/*
 * Holds roulette screen state as LiveData and StateFlow holders that callers observe, with setters
 * for the item list, game result and amount. reset puts every holder except amountFlow and
 * rankingFlow back to its starting value; clear does the same but also leaves stateFlagFlow as it
 * is.
 */
package seldeza

import kotlinx.coroutines.CoroutineScope
import american.roulette.RouletteUserList
import american.roulette.SeldeZaGameResult
import american.roulette.SeldeZaGameItem
import american.roulette.RouletteCountRecord
import american.roulette.SeldeZaRanking
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

class RouletteViewModel2(coroutineScope: CoroutineScope) :
    app.base.scope.ScopedViewModel(coroutineScope) {

    /**
     * reset and clear empty this object in place, so existing observers keep receiving later
     * item lists.
     */
    val itemListLiveData = MutableLiveData<List<SeldeZaGameItem>>(ArrayList())
    val flagLiveData = MutableLiveData(false)
    /**
     * Private and only written here: reset and clear set it back to true, and nothing in this
     * class reads it.
     */
    private val initialLiveData = MutableLiveData(true)
    val recordListFlow = MutableStateFlow<List<RouletteCountRecord>>(ArrayList())
    val entryListFlow = MutableStateFlow<List<RouletteUserList>>(ArrayList())
    val gameResultListFlow = MutableStateFlow<List<SeldeZaGameResult>>(ArrayList())
    // The players ranking; SeldeZaRankingViewModel.loadUserRank writes it.
    val rankingFlow = MutableStateFlow<List<SeldeZaRanking>>(ArrayList())
    val stateFlagFlow = MutableStateFlow(false)
    /**
     * Neither reset nor clear touches this, so the last value from setAmount survives both.
     */
    val amountFlow = MutableStateFlow(0L)
    /**
     * Starts as an empty result with zeroed numbers; reset and clear assign this same empty form
     * again.
     */
    val gameResultFlow = MutableStateFlow(SeldeZaGameResult(ArrayList(), 0L, 0, 0, 0L))

    /**
     * 重置所有数据
     */
    fun reset() {
        gameResultFlow.value = SeldeZaGameResult(ArrayList(), 0L, 0, 0, 0L)
        // This line is the only difference from clear: the state flag goes back to false here.
        stateFlagFlow.value = false
        itemListLiveData.value = ArrayList()
        flagLiveData.value = false
        recordListFlow.value = ArrayList()
        entryListFlow.value = ArrayList()
        gameResultListFlow.value = ArrayList()
        initialLiveData.value = true
    }

    /**
     * 清空数据，保留 stateFlagFlow 的值
     */
    fun clear() {
        gameResultFlow.value = SeldeZaGameResult(ArrayList(), 0L, 0, 0, 0L)
        itemListLiveData.value = ArrayList()
        flagLiveData.value = false
        recordListFlow.value = ArrayList()
        entryListFlow.value = ArrayList()
        gameResultListFlow.value = ArrayList()
        initialLiveData.value = true
    }

    fun setItemList(list: List<SeldeZaGameItem>) {
        // Replaces the list reference outright; like every LiveData value write in this class, it
        // has to run on the main thread.
        itemListLiveData.value = list
    }

    fun setGameResult(rouletteGameResult: SeldeZaGameResult) {
        gameResultFlow.value = rouletteGameResult
    }

    fun setAmount(amount: Long) {
        amountFlow.value = amount
    }
}
