/*
 * Base view model for choosing friends within a group. Subclasses load the LiveData and supply
 * their own handlers. The shared handlers emit an event with arg1 of -1 when a message's arg1
 * matches this group.
 */
package group.friendselect.viewmodel

import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.Event

abstract class FriendSelectViewModel(
    protected val groupId: Int
) : ViewModel() {

    internal companion object

    val friendIds = MutableLiveData<List<Int>>()
    val selectedIds = MutableLiveData<Set<Int>>()
    val selectionInput = MutableLiveData<Set<Int>>()
    val events = MutableLiveData<Event<Message>>()

    /**
     * Both entries ignore all messages while groupId is 0, so a view model with no group never
     * emits this event.
     */
    protected val messageHandlers = mapOf(
        40130072 to { msg: Message ->
            if (groupId != 0 && msg.arg1 == groupId)
                events.value = Event(Message().apply {
                    arg1 = -1
                })
        },
        40130065 to { msg: Message ->
            if (groupId != 0 && msg.arg1 == groupId)
                events.value = Event(Message().apply {
                    arg1 = -1
                })
        }
    )

    fun setSelected(selected: Set<Int>) {
        // LiveData.setValue must run on the main thread.
        this.selectionInput.value = selected
    }

    abstract fun load()

    abstract fun createHandlers(): Map<Int, (Message) -> Unit>
}
