/*
 * Turns either of two bus messages into an Event(true) on rankUpdates, which RankUseCase observes
 * to rebind its rank views. The payload is always true, so only the arrival of an event matters.
 */
package chatroom.header

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.Event
import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback

class RankViewModel : BaseViewModel() {

    private val rankUpdates = MutableLiveData<Event<Boolean>>()
    private val rankCount = MutableLiveData<Int>()

    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder.makeHandle(40120286) {
            notifyRankChanged()
        }.makeHandle(40120418) {
            notifyRankChanged()
        }.build()
    }

    private fun notifyRankChanged() {
        // Uses setValue, so this must run on the main thread.
        rankUpdates.value = Event(true)
    }

    fun getRankUpdates(): LiveData<Event<Boolean>> = rankUpdates
}
