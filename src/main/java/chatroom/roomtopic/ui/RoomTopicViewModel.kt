/*
 * Exposes RoomTopicManager's label list and selected-label state flows as LiveData and forwards
 * save and clear actions to the manager, while topic, labelTypeName and draftTopic hold screen
 * input.
 */
package chatroom.roomtopic.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import roomtopic.manager.RoomTopicManager
import app.topic.toTopicLabelKey

/**
 * 房间话题ViewModel
 */

class RoomTopicViewModel : ViewModel() {
    //输入的话题
    var topic: String = ""
    //话题对应的标签
    var labelTypeName: String = ""
    //未保存前的话题草稿
    var draftTopic: String = ""

    private val labelsFlow = RoomTopicManager.labelListState
    private val selectedLabelFlow = RoomTopicManager.topicLabelState

    val labelsLiveData = labelsFlow.asLiveData()
    val selectedLabelLiveData = selectedLabelFlow.asLiveData()


    //保存话题
    fun saveTopic(topic: String, labelTypeName: String) {
        //缓存话题
        RoomTopicManager.changeChatRoomTips(topic, labelTypeName)
    }

    //获取 topic标签数据,按照类型过滤
    fun getLabelsByType(type: Int): RoomLabelAdapter.RoomLabelUpdateData {
        // Reads the flows' current values once, so the returned snapshot does not follow later
        // changes; the selected key uses toTopicLabelKey to match the adapter's toLabelKey
        // comparisons.
        val data = labelsFlow.value.filter { it.labelType == type }
        val selectedLabelTypeName = selectedLabelFlow.value.toTopicLabelKey()
        return RoomLabelAdapter.RoomLabelUpdateData(data, selectedLabelTypeName)
    }

    //清除话题数据
    fun clearTopicData() {
        RoomTopicManager.clearRoomTopic()
    }
}
