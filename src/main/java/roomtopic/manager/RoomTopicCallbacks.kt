/*
 * Routes the results of room search, label list, topic and topic-label requests into
 * TransactionManager, RoomTopicManager and ChatRoomManager. A status `t` of 0 counts as success,
 * but onTopicResult ignores the status.
 */
package roomtopic.manager

import app.chatroom.ChatRoomManager
import app.model.RoomInfo
import app.model6.PageResult
import app.topic.RoomLabel
import app.topic.RoomTopicLabel
import cn.velmeria.common.support.transmgr.TransactionManager

class RoomTopicCallbacks {
    fun onSearchRoomResult(t: Int, searchResultInfo: PageResult<RoomInfo>) {
        // The waiting side must end on the same key, "searchRoom_" plus pageSize. Any non-zero
        // status ends that transaction with null, not a result.
        val key = "searchRoom_" + searchResultInfo.pageSize
        if (t == 0) {
            TransactionManager.endTransaction(key, searchResultInfo)
        } else {
            TransactionManager.endTransaction(key, null)
        }
    }

    fun onLabelListResult(t: Int, labelList: List<RoomLabel>) {
        if (t == 0) {
            RoomTopicManager.addLabels(labelList)
        }
    }

    fun onTopicResult(t: Int, topic: String) {
        //清空当前Topic对应的Label
        RoomTopicManager.setCurrentTopicLabel(null)
    }

    fun onTopicLabelResult(t: Int, roomTopicLabel: RoomTopicLabel) {
        if (t == 0) {
            ChatRoomManager.setRoomConfig(roomTopicLabel)
            RoomTopicManager.setTopicLabel(roomTopicLabel)
        }
    }
}
