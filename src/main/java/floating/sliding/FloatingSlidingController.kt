package floating.sliding

import androidx.lifecycle.LifecycleOwner
import app.events.ActionListener
import moment.FloatingActionMultipleViewModelProducer
import sliding.SlidingActionBinder

/**
 * 动态悬浮按钮: slides the moment floating button with the page's sliding state.
 */
class FloatingSlidingController(lifecycleOwner: LifecycleOwner) {

    private val viewModel = FloatingActionMultipleViewModelProducer.produceMomentSlidingMultipleViewModel(lifecycleOwner)

    /**
     * Declared after viewModel, which it is built from.
     */
    private val slidingHandler = SlidingActionBinder(lifecycleOwner, viewModel)

    fun dispatchSliding(slidingAction: ActionListener) {
        slidingHandler.bindAction(slidingAction)
    }
}
