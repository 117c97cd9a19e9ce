/*
 * Holds two LiveData streams: a one-shot boolean result wrapped in Event and an integer count.
 */
package meet.cardedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.Event

class CardEditMultipleViewModel : ViewModel() {
    companion object
    val resultEvent = MutableLiveData<Event<Boolean>>()
    val count = MutableLiveData<Int>()
}
