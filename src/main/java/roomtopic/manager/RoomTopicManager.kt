/*
 * Keeps the room's topic label list and the user's custom topic tags, which SettingsStore holds as
 * one string with a semicolon after each tag. Custom tags become type-2 RoomLabels appended after
 * the supplied labels in labelListState, whose LiveData views and a type-0/type-1 split feed
 * observers. Changing the room tips looks up the chosen label by its key in that list, so labels
 * must be loaded with addLabels first. A non-empty topic goes through a sensitive-word check in a
 * coroutine before it is sent.
 */
package roomtopic.manager

import app.model7.SensitiveWordResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import api.sync.sync
import app.config.Event
import app.context.AppContext
import app.settings.SettingsStore
import app.toast.ToastUtil
import app.topic.RoomLabel
import app.topic.RoomTopicLabel
import app.topic.toLabelKey
import cn.velmeria.pengpeng.R
import request.ChatRoomRequests
import request.UserSettingRequest
import roomlabel.RoomLabelSet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 房间话题管理器
 */
object RoomTopicManager {
    fun removeCustomTag(customTag: String) {
        if (customTag != "") {
            val customTagString = SettingsStore.getRoomCustomTag()
            // 按标签整体移除，避免误删以该标签结尾的其他标签
            val remainingTags = customTagString.split(";").filter { it != "" && it != customTag }
            // Rebuilds the stored string with a trailing semicolon per tag, e.g. removing "b" from
            // "a;b;c;" gives "a;c;".
            SettingsStore.setRoomCustomTag(remainingTags.joinToString("") { "$it;" })
        }
    }

    fun getCustomTagLabels(): List<RoomLabel>? {
        val customTagString = SettingsStore.getRoomCustomTag()
        val labelNameArray = customTagString.split(";")
        val customLabels = mutableListOf<RoomLabel>()
        labelNameArray.forEach { tagName ->
            if (tagName != "") customLabels.add(RoomLabel(2, tagName, "#47bcda"))
        }
        // With fewer than six tags, a selected placeholder label carrying the add-tag text is
        // appended, so the list shows at most six real tags plus that entry.
        if (customLabels.size < 6) {
            customLabels.add(RoomLabel(2, AppContext.getString(R.string.vst_string_room_topic_add_custom_tag), "#47bcda").apply { selected = true })
        }
        return customLabels
    }

    /**
     * Searches the current list, custom labels included, and returns the first name match or null.
     */
    fun findLabelByName(labelName: String): RoomLabel? = labelListState.value.firstOrNull { it.labelName == labelName }

    fun addLabels(labelList: List<RoomLabel>) {
        val labels = labelList.toMutableList()
        // Custom labels always go after the given ones, and the whole list value is replaced
        // rather than merged.
        labels.addAll(getCustomTagLabels() ?: emptyList())
        labelListState.value = labels
    }

    fun setTopicLabel(roomTopicLabel: RoomTopicLabel) {
        topicLabelState.value = roomTopicLabel
    }

    fun addCustomTag(customTag: String) {
        if (customTag != "") {
            // The placeholder's own text is refused so no tag can duplicate the add entry.
            if (customTag == AppContext.getString(R.string.vst_string_room_topic_add_custom_tag)) {
                ToastUtil.showToastRes(R.string.vst_string_room_topic_add_custom_tag_already)
                return
            }
            val customTagString = SettingsStore.getRoomCustomTag()
            var isAddTag = true
            val labelNameArray = customTagString.split(";")
            if (labelNameArray.isNotEmpty()) {
                for (tagName in labelNameArray) {
                    if (tagName == customTag) {
                        ToastUtil.showToastRes(R.string.vst_string_room_topic_add_custom_tag_already)
                        isAddTag = false
                        break
                    }
                }
            }
            // Splitting "a;b;" leaves a trailing empty piece, so size is tag count plus one: with
            // five tags size is 6 and the tag is added, with six tags size is 7 and the limit
            // toast shows.
            if (labelNameArray.size <= 6) {
                if (isAddTag) {
                    SettingsStore.setRoomCustomTag("$customTagString$customTag;")
                }
            } else {
                ToastUtil.showToastRes(R.string.room_topic_add_custom_tag_max)
            }
        }
    }

    fun clearRoomTopic() {
        ChatRoomRequests.queryChatroomTagPower()
    }



    fun changeChatRoomTips(topic: String, labelTypeName: String) {
        val _topicLabel = RoomTopicLabel(topic)
        if (labelTypeName.isNotEmpty()) {
            // Matches on toLabelKey, not labelName; if a type name is given but no label matches,
            // nothing is sent.
            val label = labelListState.value.firstOrNull { label ->
                label.toLabelKey() == labelTypeName
            }
            if(label==null)
                return
            _topicLabel.labelType = label.labelType
            _topicLabel.labelName = label.labelName
            _topicLabel.colorString = label.colorString
        }


        // An empty topic skips the sensitive-word check and is sent at once.
        if (_topicLabel.topic.isEmpty()) {
            ChatRoomRequests.sendChatRoomTips(_topicLabel)
        } else {
            GlobalScope.launch {
                checkTopicSensitiveWord(_topicLabel)
            }
        }
    }

    fun resetCustomTags() {
        // Type 2 marks the labels built by getCustomTagLabels, so this swaps in a fresh copy of
        // the stored tags while keeping all other labels.
        val labels = labelListState.value.filterNot { it.labelType == 2 }.toMutableList()
        labels.addAll(getCustomTagLabels() ?: emptyList())
        labelListState.value = labels
    }

    private suspend fun checkTopicSensitiveWord(topicLabel: RoomTopicLabel) {
        val checkResult = sync<SensitiveWordResult?>("CheckSensitiveWordKey"){
            UserSettingRequest.checkSensitiveWord(2, topicLabel.topic )
        }
        // A null result ends the call without sending; result 1020047 shows the sensitive-word
        // toast instead of sending, and any other result sends the tips.
        if(checkResult==null){
            return
        }else{
            if(checkResult.result!=1020047){
                ChatRoomRequests.sendChatRoomTips(topicLabel)
            }else{
                ToastUtil.showToastRes(R.string.vst_string_common_contain_sensitive_word)
            }
        }
    }

    fun getCurrentTopic(): String? = RoomTopicManager.mCurrentTopic

    fun getCurrentTopicLabel(): RoomTopicLabel? = RoomTopicManager.mCurrentTopicLabel

    /**
     * 设置当前Topic
     * @param topic
     */
    fun setCurrentTopic(topic: String?) {
        RoomTopicManager.mCurrentTopic = topic
    }

    /**
     * 设置当前TopicLabel
     * @param topicLabel
     */
    fun setCurrentTopicLabel(topicLabel: RoomTopicLabel?) {
        RoomTopicManager.mCurrentTopicLabel = topicLabel
    }

    /**
     * Volatile so a value set on one thread is seen by readers on other threads; these holders are
     * separate from topicLabelState.
     */
    @Volatile
    private var mCurrentTopicLabel: RoomTopicLabel? = null
    @Volatile
    private var mCurrentTopic: String? = null

    val topicLabelState = MutableStateFlow(RoomTopicLabel())
    val labelListState =  MutableStateFlow<List<RoomLabel>>(emptyList())
    val  labelListLiveData = labelListState.asLiveData()
    /**
     * Recomputed on each list change; only types 0 and 1 go into RoomLabelSet, so custom type-2
     * labels are left out.
     */
    private val labelTypeFlow = labelListState.map{
        RoomLabelSet(it.filter { it.labelType == 0 },it.filter { it.labelType == 1 })
    }
    val labelTypeLiveData = labelTypeFlow.asLiveData()
    val topicLabelLiveData = topicLabelState.asLiveData()
    val sensitiveWordResult: MutableLiveData<Event<Boolean>> = MutableLiveData()
}
