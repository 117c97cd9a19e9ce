package sliding

import androidx.lifecycle.LifecycleOwner
import app.events.ActionListener
import home.floatingaction.SlidingViewModel

/**
 * Connects a floating button's sliding state to an action: while the owner's lifecycle is active,
 * each new state reaches the listener once, true as onSuccess and false as onFailure.
 */
class SlidingActionBinder(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: SlidingViewModel
) {

    fun bindAction(listener: ActionListener) {
        viewModel.slidingState.observe(lifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { slidOut ->
                if (slidOut) listener.onSuccess() else listener.onFailure()
            }
        }
    }
}
