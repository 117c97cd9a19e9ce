/*
 * ViewModelManager subclass that exposes the same roulette visibility as LiveData, with both the
 * flow and the LiveData built lazily.
 */
package chatroom.seldeza

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import common.architecture.viewmanager.ViewModelManager
import kotlinx.coroutines.flow.Flow

class SeldeZaViewModelManager(viewModelProvider: ViewModelProvider) :
    ViewModelManager(viewModelProvider) {

    /**
     * The initializer object serves as the lazy lambda, so the flow is built on first access.
     */
    private val rouletteVisibleFlow: Flow<Boolean> by lazy(RouletteVisibleFlowInitializer)

    /**
     * Built once on first read; later reads return the same LiveData instance.
     */
    val rouletteVisibleLiveData: LiveData<Boolean> by lazy {
        rouletteVisibleFlow.asLiveData()
    }

}
