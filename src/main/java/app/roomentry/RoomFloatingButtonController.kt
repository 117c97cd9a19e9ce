/*
 * Connects a room floating button's sliding gestures to a listener. A view model is produced for
 * the given lifecycle owner, and the binder ties that view model and the owner together.
 */
package app.roomentry

import androidx.lifecycle.LifecycleOwner
import app.events.ActionListener
import sliding.SlidingActionBinder
import moment.FloatingActionMultipleViewModelProducer
import moment.RoomFloatingButtonSlidingViewModel

/**
 * 房间悬浮按钮
 */
class RoomFloatingButtonController(lifecycleOwner: LifecycleOwner) {

    private val viewModel: RoomFloatingButtonSlidingViewModel = FloatingActionMultipleViewModelProducer.produceRoomSlidingMultipleViewModel(
        lifecycleOwner)

    private val slidingHandler = SlidingActionBinder(lifecycleOwner, viewModel)

    /**
     * Passes the listener to the binder, which was built at construction time.
     */
    fun onSlidingAction(slidingAction: ActionListener) {
        slidingHandler.bindAction(slidingAction)
    }
}
