/*
 * Pairs the roulette game's shared result event flow with the result view model's
 * eliminate-display flag, and exposes the pair as LiveData that re-emits whenever either source
 * changes. A separate loading flag starts at false.
 */
package chatroom.roulette.eliminate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.config.Event
import app.roulette.dto.RouletteGameResult
import chatroom.roulette.result.RouletteResultViewModel
import common.architecture.viewmanager.ViewModelManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import game.AppGameManager

/**
 * combine waits until each source has produced a value; asLiveData then collects only while the
 * LiveData has active observers.
 */
class RouletteEliminateViewModel(viewModelProvider: ViewModelProvider) :
    ViewModelManager(viewModelProvider) {

    /** 结果视图模型懒加载 */
    private val resultViewModelLazy: Lazy<RouletteResultViewModel> = lazy {
        // This lazy must stay declared above resultHiddenSource, which reads resultViewModel
        // during construction. Placed below it, this field would still be null at that point.
        viewModelProvider.get(RouletteResultViewModel::class.java)
    }
    /** 结果视图模型 */
    private val resultViewModel: RouletteResultViewModel get() = resultViewModelLazy.value

    /** 淘汰事件流 */
    private val eliminateSource: MutableStateFlow<Event<RouletteGameResult>> =
        AppGameManager.rouletteGameManager.gameResultFlow

    /** 结果页隐藏状态流 */
    private val resultHiddenSource: Flow<Boolean> = resultViewModel.isShowEliminateFlow

    /** 组合淘汰流 */
    private val eliminate: Flow<Pair<Boolean, Event<RouletteGameResult>>> =
        combine(resultHiddenSource, eliminateSource) { hidden, event ->
            hidden to event
        }

    /** 淘汰事件 LiveData */
    val eliminateLiveData: LiveData<Pair<Boolean, Event<RouletteGameResult>>> = eliminate.asLiveData()

    /** 加载中状态流 */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
