/*
 * Carries overlay visibility as one-shot events for the spread use case; it handles no messages of
 * its own.
 */
package couple.galvador.house.spread

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import app.config.Event

class GalvaDorSpreadViewModel : BaseViewModel() {

    private val visibleLiveData = MutableLiveData<Event<Boolean>?>()

    fun getVisibleLiveData(): LiveData<Event<Boolean>?> {
        return visibleLiveData
    }

    fun setVisible(visible: Boolean) {
        // postValue lets any thread call this, but values posted in quick succession can merge so
        // that only the last one is delivered.
        visibleLiveData.postValue(Event(visible))
    }

    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder.build()
    }
}
