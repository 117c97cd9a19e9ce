/*
 * Shows or hides the roulette game layout from the running state in
 * RouletteUseCaseVisibleViewModelManager, the same manager type whose visibleLiveData drives
 * RouletteConfigUseCase. The manager is resolved on first use, when the ON_CREATE callback
 * subscribes. From then on each emitted value sets the root to VISIBLE or GONE. The observer is
 * tied to viewLifecycleOwner, so updates stop with the view.
 */
package chatroom.roulette.game

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.get
import chatroom.roulette.configuration.RouletteUseCaseVisibleViewModelManager
import cn.velmeria.pengpeng.databinding.LayoutRouletteGameBinding
import common.architecture.usecase.UseCase

class RouletteGameUseCase(
    binding: LayoutRouletteGameBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<LayoutRouletteGameBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val visibleManagerLazy = lazy { lazyViewModelProvider.get<RouletteUseCaseVisibleViewModelManager>() }
    /**
     * The lazy resolves the ViewModel only once, inside observeVisible, and later reads reuse it.
     */
    private val visibleManager: RouletteUseCaseVisibleViewModelManager get() = visibleManagerLazy.value

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        observeVisible()
    }

    private fun observeVisible() {
        // The game shows from READY on and gives way to the setup when the round ends.
        visibleManager.stateLiveData.observe(viewLifecycleOwner) { running ->
            binding.root.visibility = if (running) View.VISIBLE else View.GONE
        }
    }
}
