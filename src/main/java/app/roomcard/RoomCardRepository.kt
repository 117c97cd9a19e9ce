/*
 * Groups the room card's voice-expect requests. The enable-state query and update pass the
 * callback straight to MeetManager. The setting query and the publish call run a request through
 * sync under a fixed transaction key inside a coroutine, then hand one half of the returned Pair
 * to onSuccess.
 */
package app.roomcard

import app.coroutine2.launchSafely
import api.sync.sync
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import app.meet.model.ExpectSetting
import meet.manager.MeetManager
import request.MeetRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

object RoomCardRepository {
    /**
     * 查询语音期待功能是否开启
     */
    fun queryMeetExpectEnabled(callback: SimpleCPPRequestCallback<Boolean>) {
        MeetManager.getMeetState(callback)
    }

    /**
     * 查询语音期待的功能配置
     */
    fun queryExpectSetting(callback: SimpleCPPRequestCallback<ExpectSetting>) {
        // Starts on the main dispatcher without waiting for the next dispatch. If sync yields
        // null, the callback is not called.
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            sync<Pair<Any?, ExpectSetting>?>(TRANSACTION_KEY_QUERY_EXPECT_SETTING) {
                MeetRequests.queryMeetExpectSetting()
            }?.let {
                // Only the second element of the Pair, the ExpectSetting, reaches the caller.
                callback.onSuccess(it.second)
            }
        }
    }

    /**
     * 发布语音期待
     */
    fun sendMeetExpect(content: String, roomLabel: String, voiceDuration: Int, callback: SimpleCPPRequestCallback<Int>) {
        GlobalScope.launchSafely(Dispatchers.Main.immediate) {
            sync<Pair<Int, Any?>?>(TRANSACTION_KEY_SEND_MEET_EXPECT) {
                MeetManager.sendExpect(2, content, 0, voiceDuration, roomLabel)
            }?.let {
                // Reports the Int from the first element of the Pair and drops the second.
                callback.onSuccess(it.first)
            }
        }
    }

    /**
     * 设置语音期待功能是否开启
     */
    fun setMeetExpectEnabled(state: Int, callback: SimpleCPPRequestCallback<Boolean>) {
        MeetManager.setMeetState(state, callback)
    }

    /**
     * Each method passes its own key to sync, so the two transactions never share a key.
     */
    private const val TRANSACTION_KEY_QUERY_EXPECT_SETTING = "QUERY_EXPECT_SETTING_TRANSACTION_KEY"
    private const val TRANSACTION_KEY_SEND_MEET_EXPECT = "SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY"
}
