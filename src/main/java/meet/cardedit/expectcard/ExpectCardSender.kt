/*
 * Sends a meet expect text from a main-thread coroutine. MeetManager.sendExpect runs inside sync
 * under a fixed key, with content and role passed through and the other arguments fixed, and the
 * resulting code and bean reach the callback.
 */
package meet.cardedit.expectcard

import cn.velmeria.lmkit.network.cpp.CPPRequestCallback
import app.meet.model.SendExpectBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import meet.manager.MeetManager
import api.sync.sync

object ExpectCardSender {

    fun sendMeetExpect(content: String, role: Int, callback: CPPRequestCallback<SendExpectBean>) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            val result: Pair<Int, SendExpectBean>? = sync("SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY") {
                MeetManager.sendExpect(
                    1,
                    content,
                    role,
                    0,
                    ""
                )
            }
            // A null result means the callback is never invoked.
            if (result != null) {
                callback.onDone(result.first, result.second)
            }
        }
    }
}
