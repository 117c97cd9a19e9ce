/*
 * Runs three card requests and republishes each reply as a one-shot Event on a read-only LiveData.
 * Search sends the content with a stored background id, check asks whether the feature is enabled,
 * and delete calls the setter with a card id. Each private MutableLiveData is exposed through a
 * LiveData field so observers cannot write to it.
 */
package meet.cardedit.expectcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.Event
import app.meet.model.SendExpectBean
import app.roomcard.RoomCardRepository
import app.settings.AppSettings
import cn.velmeria.lmkit.network.cpp.CPPRequestCallback
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback

class ExpectCardViewModel : ViewModel() {

    private val _verifyResult = MutableLiveData<Event<Boolean>>()
    private val _deleteResult = MutableLiveData<Event<Boolean>>()
    /**
     * Pairs the raw response code with the bean, leaving observers to interpret the code.
     */
    private val _searchResult = MutableLiveData<Event<Pair<Int, SendExpectBean>>>()

    val verifyResult: LiveData<Event<Boolean>> = _verifyResult
    val searchResult: LiveData<Event<Pair<Int, SendExpectBean>>> = _searchResult
    val deleteResult: LiveData<Event<Boolean>> = _deleteResult

    fun searchCard(content: String) {
        val backgroundId = AppSettings.getExpectDialogBackgroundId()
        ExpectCardSender.sendMeetExpect(content, backgroundId, object : CPPRequestCallback<SendExpectBean> {
            override fun onDone(code: Int, data: SendExpectBean) {
                val result = code to data
                _searchResult.value = Event(result)
            }
        })
    }

    fun checkExpectCard() {
        RoomCardRepository.queryMeetExpectEnabled(object : SimpleCPPRequestCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                // Assigning value rather than posting it requires this callback to arrive on the
                // main thread.
                _verifyResult.value = Event(result)
            }
        })
    }

    fun deleteCard(cardId: Int) {
        RoomCardRepository.setMeetExpectEnabled(cardId, object : SimpleCPPRequestCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                _deleteResult.value = Event(result)
            }
        })
    }
}
