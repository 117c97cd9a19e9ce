/*
 * Switches the roulette bottom bar between VISIBLE and GONE from joinedLive in
 * RouletteGameBottomViewModel. The ViewModel is resolved on first access, when the ON_CREATE
 * callback subscribes. The observer is bound to viewLifecycleOwner, so it stops with the view, and
 * a value set before subscribing arrives as the first state.
 */
package chatroom.roulette.game.bottomjoined

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.get
import cn.velmeria.pengpeng.databinding.LayoutRouletteGameBottomJoinedBinding
import common.architecture.usecase.UseCase

class RouletteGameBottomUseCase(
    binding: LayoutRouletteGameBottomJoinedBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<LayoutRouletteGameBottomJoinedBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    /**
     * Taken from viewModelProvider, not the lazyViewModelProvider that the roulette visibility use
     * cases use.
     */
    private val bottomViewModelLazy = lazy { viewModelProvider.get<RouletteGameBottomViewModel>() }
    private val bottomViewModel: RouletteGameBottomViewModel get() = bottomViewModelLazy.value

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        observeJoined()
    }

    private fun observeJoined() {
        // The bottom bar belongs to members who joined the round.
        bottomViewModel.joinedLive.observe(viewLifecycleOwner) { joined ->
            binding.root.visibility = if (joined) View.VISIBLE else View.GONE
        }
    }
}
