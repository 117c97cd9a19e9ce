/*
 * Backs a room card screen by turning RoomCardRepository requests into one-shot LiveData results.
 * The save, enabled-flag query, settings load and switch update each wrap their success value in
 * an Event and set it on a private MutableLiveData, which is exposed read-only. Only onSuccess is
 * overridden, so a failed request posts nothing. The room properties read ChatRoomManager only
 * while the user can speak and is master. prepareRoomCard and resetState write and clear shared
 * RoomTopicManager state.
 */
package meet.cardedit.roomcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chatroom.ChatRoomManager
import app.config.Event
import app.meet.model.ExpectSetting
import app.roomcard.RoomCardRepository
import app.topic.RoomTopicLabel
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback
import meet.manager.MeetManager
import roomlabel.RoomLabelSet
import roomlabel.RoomLabelWrap
import roomtopic.manager.RoomTopicManager

class RoomCardViewModel : ViewModel() {

    private val roomInfo = MutableLiveData<Event<ExpectSetting>>()
    private val saveResult = MutableLiveData<Event<Int>>()
    private val hasCardResult = MutableLiveData<Event<Boolean>>()
    private val switchResult = MutableLiveData<Event<Boolean>>()

    /**
     * Read by saveRoomCard, which sends the inverse of this value.
     */
    var cardMode = 0
    val expectList: LiveData<RoomLabelSet> = RoomTopicManager.labelTypeLiveData
    val roomLabelWrap = MutableLiveData<RoomLabelWrap>()
    var content = ""


    /**
     * Null unless both checks pass, so callers must handle a missing room.
     */
    val currentRoom: RoomTopicLabel?
        get() {
            return if (ChatRoomManager.canSpeak() && ChatRoomManager.isMasterInRoom()) {
                ChatRoomManager.getCurrentRoom().roomTopicLabel
            } else {
                null
            }
        }

    /**
     * Falls back to an empty string instead of null, under the same checks as currentRoom.
     */
    val roomName: String
        get() {
            return if (ChatRoomManager.canSpeak() && ChatRoomManager.isMasterInRoom()) {
                ChatRoomManager.getCurrentRoom().name
            } else {
                ""
            }
        }

    /**
     * The mode sent is inverted: a cardMode of 0 sends 1, and any other value, for example 2,
     * sends 0.
     */
    fun saveRoomCard(content: String, roomLabel: String) {
        val cardMode = if (this.cardMode == 0) {
            1
        } else {
            0
        }
        RoomCardRepository.sendMeetExpect(content, roomLabel, cardMode, object : SimpleCPPRequestCallback<Int>() {
            override fun onSuccess(value: Int) {
                saveResult.value = Event(value)
            }
        })
    }


    fun prepareRoomCard(roomName: String, roomLabelWrap: RoomLabelWrap) {
        // Builds the label with an empty first argument. The room type comes from toRoomType, and
        // the name and color come from the chosen actualLabel.
        val roomTopic = RoomTopicLabel("", toRoomType(roomLabelWrap.labelViewType), roomLabelWrap.actualLabel.labelName, roomLabelWrap.actualLabel.colorString)
        RoomTopicManager.setCurrentTopicLabel(roomTopic)
        RoomTopicManager.setCurrentTopic(roomName)
        // Set only after the label and topic are stored, so observers of this result see both
        // already in place.
        RoomTopicManager.sensitiveWordResult.value = Event(true)
    }

    /**
     * Only view type 2 maps to room type 1. Every other value, including 0 and 1, maps to 0.
     */
    private fun toRoomType(labelViewType: Int): Int {
        return if (labelViewType == 2) {
            1
        } else {
            0
        }
    }

    val switchResultLiveData: LiveData<Event<Boolean>>
        get() {
            return switchResult
        }

    fun resetState() {
        RoomTopicManager.clearRoomTopic()
    }

    fun queryRoomFlag() {
        RoomCardRepository.queryMeetExpectEnabled(object : SimpleCPPRequestCallback<Boolean>() {
            override fun onSuccess(value: Boolean) {
                hasCardResult.value = Event(value)
            }
        })
    }

    fun getRoomInfoLiveData(): LiveData<Event<ExpectSetting>> {
        return roomInfo
    }

    fun getHasCardLiveData(): LiveData<Event<Boolean>> {
        return hasCardResult
    }

    fun getSaveResultLiveData(): LiveData<Event<Int>> {
        return saveResult
    }

    fun loadRoomInfo() {
        RoomCardRepository.queryExpectSetting(object : SimpleCPPRequestCallback<ExpectSetting>() {
            override fun onSuccess(value: ExpectSetting) {
                roomInfo.value = Event(value)
            }
        })
    }

    fun updateSwitchState(switch: Int) {
        RoomCardRepository.setMeetExpectEnabled(switch, object : SimpleCPPRequestCallback<Boolean>() {
            override fun onSuccess(value: Boolean) {
                switchResult.value = Event(value)
            }
        })
    }

    /**
     * Writes the shared MeetManager flag directly. Nothing here resets it.
     */
    fun setMeetActive(active: Boolean) {
        MeetManager.meetActive = active
    }

}
