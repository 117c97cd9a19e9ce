/*
 * Two methods each send a chatroom nameplate request on a GlobalScope IO coroutine, wrapped in
 * sync with a key from NameplateKeys. Only a successful response with a non-null Triple payload
 * reaches the optional callback, on the UI thread. A null response, a failed one or a null payload
 * ends the coroutine without any callback. Because GlobalScope is used, the work is not cancelled
 * when this ViewModel is cleared.
 */
package chatroom.core.viewmodels

import androidx.lifecycle.ViewModel
import api.sync.sync
import app.api.HttpResult
import app.coroutine2.launchSafely
import app.tortavia.NameplateKeys
import cn.velmeria.common.torvedor.thread.Dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.ChatRoomRequest

class NameplateEditDialogViewModel : ViewModel() {
    fun modifyChatroomNamePlate(id: Int, nameplate: String, function: ((Triple<Int, Int, String>) -> Unit)?) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val request = sync<HttpResult<Triple<Int, Int, String>>?>(NameplateKeys.modifyKey()) {
                ChatRoomRequest.modifyChatRoomNamePlate(id, nameplate)
            }
            // A null response becomes a fallback HttpResult built with false, so the isSuccess
            // check below always has a non-null value to read.
            val data = request ?: HttpResult<Triple<Int, Int, String>>(false)
            if (data.isSuccess) {
                val result = data.`object` ?: return@launchSafely
                // The coroutine runs on IO, so the callback is posted to the UI thread before it
                // is invoked.
                Dispatcher.runOnUiThread {
                    function?.invoke(result)
                }
            }
        }
    }

    fun queryChatroomNamePlate(id: Int, function: ((Triple<Int, Int, String>) -> Unit)?) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val request = sync<HttpResult<Triple<Int, Int, String>>?>(NameplateKeys.queryKey()) {
                ChatRoomRequest.queryChatRoomNamePlate(id)
            }
            val data = request ?: HttpResult<Triple<Int, Int, String>>(false)
            if (data.isSuccess) {
                val result = data.`object` ?: return@launchSafely
                Dispatcher.runOnUiThread {
                    function?.invoke(result)
                }
            }
        }
    }
}
