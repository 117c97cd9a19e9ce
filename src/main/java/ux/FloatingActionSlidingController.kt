/*
 * Gets a view model for the lifecycle owner from FloatingActionMultipleViewModelProducer, pairs
 * both in a SlidingActionBinder, and passes bound listeners to that binder.
 */
package ux

import androidx.lifecycle.LifecycleOwner
import sliding.SlidingActionBinder
import app.events.ActionListener
import moment.FloatingActionMultipleViewModelProducer

class FloatingActionSlidingController(lifecycleOwner: LifecycleOwner) {

    private val viewModel =
        FloatingActionMultipleViewModelProducer.produceProfileIntimateSlidingMultipleViewModel(lifecycleOwner)
    /**
     * Declared after viewModel because property initializers run in order; placed first, it would
     * receive an uninitialized null.
     */
    private val slidingActionBinder = SlidingActionBinder(lifecycleOwner, viewModel)

    fun bindAction(slidingAction: ActionListener) {
        slidingActionBinder.bindAction(slidingAction)
    }
}
