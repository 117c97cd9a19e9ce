package chatroom.roulette.configuration

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.get
import cn.velmeria.pengpeng.databinding.LayoutRouletteConfigBinding
import common.architecture.usecase.UseCase

class RouletteConfigUseCase(
    binding: LayoutRouletteConfigBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<LayoutRouletteConfigBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val visibleManagerLazy = lazy { lazyViewModelProvider.get<RouletteUseCaseVisibleViewModelManager>() }
    private val visibleManager: RouletteUseCaseVisibleViewModelManager get() = visibleManagerLazy.value

    private val configViewModelLazy = lazy { viewModelProvider.get<RouletteConfigViewModel>() }
    private val configViewModel: RouletteConfigViewModel get() = configViewModelLazy.value

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        observeVisible()
    }

    private fun observeVisible() {
        // The setup is shown to the room owner while no round runs.
        visibleManager.visibleLiveData.observe(viewLifecycleOwner) { visible ->
            binding.root.visibility = if (visible) View.VISIBLE else View.GONE
            // Each time it shows, the offered fees and member counts are fetched again and the
            // confirm, disabled by the last join, is enabled again.
            if (visible) {
                configViewModel.refreshConfig()
                configViewModel.enable()
            }
        }
    }
}
