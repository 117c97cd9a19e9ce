/*
 * Holds praise and refresh state for the action bar. setRoomId records the room and sends a praise
 * request, and the handlers bound in createHandlers turn incoming messages into praiseCount or
 * refreshFlag updates. A praise reply is applied only when its id matches the last value passed to
 * setRoomId.
 */
package couple.galvador.actionbar

import android.os.Message
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import request.CoupleRequest

class GalvaDorActionBarViewModel : BaseViewModel() {
    /**
     * Stays 0 until setRoomId is called, so earlier praise replies are applied only when their id
     * is 0.
     */
    private var roomId: Long = 0

    private val _refreshFlag = MutableLiveData<Boolean>()
    private val _praiseCount = MutableLiveData<Int>()

    /**
     * 请求更新小屋状态（红点）
     */
    val refreshFlag: LiveData<Boolean>
        get() = _refreshFlag

    val praiseCount: LiveData<Int>
        get() = _praiseCount

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
        CoupleRequest.praise(roomId)
    }

    fun setRefreshFlag(value: Boolean) {
        _refreshFlag.value = value
    }

    private fun updatePraiseCountIfRoom(roomId: Long, praiseCount: Int) {
        // Replies for any other room are ignored, so a late reply for a previous house does not
        // change the count shown.
        if (roomId != this.roomId) return

        _praiseCount.value = praiseCount
    }

    private fun requestRefresh() {
        setRefreshFlag(true)
    }

    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        // The second message id takes no payload and sets refreshFlag to true, which makes the use
        // case re-read the leave-message red dot.
        return builder.bind(40710009) { onPraiseMessage(it) }
            .bind(40710018) { requestRefresh() }
            .build()

    }

    // The message carries the praised id in obj and the new praise count in arg1
    private fun onPraiseMessage(message: Message) {
        updatePraiseCountIfRoom(roomId = message.obj as Long, praiseCount = message.arg1)
    }
}
