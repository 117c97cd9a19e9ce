/*
 * Publishes the roulette winner as LiveData of (should show, winner) pairs, built from the result
 * view model's show flag, the eliminate view model's loading state and the game manager's winner
 * flow. All lookups are lazy, so nothing is fetched or collected until winnerLiveData is first
 * read.
 */
package chatroom.roulette.winner

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import game.AppGameManager
import chatroom.roulette.eliminate.RouletteEliminateViewModel
import chatroom.roulette.result.RouletteResultViewModel
import common.architecture.viewmanager.ViewModelManager
import kotlinx.coroutines.flow.combine

class RouletteWinnerViewModel(
    viewModelProvider: ViewModelProvider
) : ViewModelManager(viewModelProvider) {

    /**
     * Must be set before winnerLiveData is first read, because that read reaches
     * eliminateViewModel through the lazy chain.
     */
    lateinit var viewModelManagerProvider: ViewModelProvider

    private val eliminateViewModel by lazy { viewModelManagerProvider[RouletteEliminateViewModel::class.java] }
    private val resultViewModel by lazy { viewModelProvider[RouletteResultViewModel::class.java] }

    private val resultWinnerFlow by lazy { resultViewModel.isShowWinnerFlow }
    private val eliminateState by lazy { eliminateViewModel.loadingState }

    private val winnerStateFlow = AppGameManager.rouletteGameManager.winnerFlow

    // The winner is shown only while the eliminate view is not busy
    private val shouldShowWinnerEventFlow by lazy {
        resultWinnerFlow.combine(eliminateState) { isShow, isEliminating ->
            isShow && !isEliminating
        }
    }

    private val showWinnerEventFlow by lazy {
        // Nothing is emitted until both flows have a value, and observers also get pairs whose
        // flag is false, such as (false, winner), so they must check it.
        shouldShowWinnerEventFlow.combine(winnerStateFlow) { shouldShowEvent, winnerStateEvent ->
            shouldShowEvent to winnerStateEvent
        }
    }

    val winnerLiveData by lazy { showWinnerEventFlow.asLiveData() }
}
