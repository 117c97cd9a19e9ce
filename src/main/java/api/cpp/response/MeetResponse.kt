/*
 * Turns the server's replies and pushes for the meet feature into model objects and hands each one
 * to a single MeetExpectHandler, always passing the server code along. Small replies are read
 * field by field with org.json, where a missing key falls back to 0 or an empty string. Expose and
 * record-list payloads go through the shared Gson instead, and recommended users are built into
 * MeetCard objects with the private parse helpers. The org.json handlers catch only JSONException:
 * if the body cannot be parsed, the trace is printed and the handler gets no call at all.
 */
package api.cpp.response

import android.text.TextUtils
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import api.sync.GsonHolder
import app.size.JsonUtils
import app.log.Log2
import meet.expect.MeetExpectHandler
import app.meet.model.ExpectAudit
import app.meet.model.ExpectRecordStatus
import app.meet.model.ExpectSetting
import app.meet.model.ExposeNotify
import app.meet.model.MeetCard
import app.meet.model.SendExpectBean
import org.json.JSONException
import org.json.JSONObject
import app.model.RoomInfo
import app.topic.RoomTopicLabel
import app.common.UserCardManager

object MeetResponse {
    /**
     * Every entry point below reports through this one instance, created together with the object.
     */
    private val sMeetResponse: MeetExpectHandler = MeetExpectHandler()

    @JvmStatic
    fun onSetMeetState(code: Int, body: String?) {
        try {
            // optInt yields 0 when _isShow is missing or not numeric, so the handler then receives
            // state 0 rather than an error.
            val state = JSONObject(body).optInt("_isShow")
            sMeetResponse.setMeetSwitchState(code, state)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onGetMeetState(code: Int, body: String?) {
        try {
            // Reads the same key as onSetMeetState but routes the value to onExpectSwitchState
            // instead of setMeetSwitchState.
            val status = JSONObject(body).optInt("_isShow")
            sMeetResponse.onExpectSwitchState(code, status)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onQueryMeetExpectSetting(code: Int, body: String?) {
        try {
            val jsonObject = JSONObject(body)
            val isExpectSwitchOpen = jsonObject.optInt("_isShow")
            val leftExpectCount = jsonObject.optInt("_todayCnt")
            val leftRoomFreeNum = jsonObject.optInt("_freeCnt")
            val remainGoldCount = jsonObject.optInt("_gold")
            val recvExpectSwitch = jsonObject.optInt("_limitState")
            val recvExpectRoomCount = jsonObject.optInt("_roomCnt")
            val wingManTimeLeft = jsonObject.optLong("_leftDur")
            val recvExpectRoomType = jsonObject.optInt("_roomLimitState")
            // Only _isShow equal to 1 becomes an open switch; 0, 2 or a missing key all give
            // false. The other values are passed by position, so their order has to follow the
            // ExpectSetting constructor.
            val setting = ExpectSetting(
                isExpectSwitchOpen == 1, leftExpectCount,
                leftRoomFreeNum, remainGoldCount, recvExpectSwitch, recvExpectRoomCount,
                wingManTimeLeft,
                recvExpectRoomType
            )
            sMeetResponse.onExpectSetting(code, setting)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onSendMeetExpect(code: Int, body: String?) {
        try {
            val jsonObject = JSONObject(body)
            val content = jsonObject.optString("_content")
            val leftExpectCount = jsonObject.optInt("_todayCnt")
            val leftRoomFreeNum = jsonObject.optInt("_freeCnt")
            val remainGoldCount = jsonObject.optInt("_gold")
            // The three counters come from the same _todayCnt, _freeCnt and _gold keys as
            // onQueryMeetExpectSetting.
            val bean = SendExpectBean(content, leftExpectCount, leftRoomFreeNum, remainGoldCount)
            sMeetResponse.onSendExpectForRoomCard(code, bean)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onNotifyExpectAudit(code: Int, body: String?) {
        try {
            val jsonObject = JSONObject(body)
            val opType = jsonObject.optInt("_opType")
            val prologueId = jsonObject.optLong("_prologueID")
            val prologue = jsonObject.optString("_prologue")
            val limitState = jsonObject.optInt("_limitState")
            // prologueId is read as a long, while opType and limitState are ints; a missing key
            // gives 0 or empty text.
            val audit = ExpectAudit(opType, prologueId, prologue, limitState)
            sMeetResponse.onExpectAudit(code, audit)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onNotifyExpectExpose(code: Int, body: String?) {
        // Gson returns null for a null or empty body; that case is logged under Parse.Error and
        // the handler is not called.
        val exposeNotify = GsonHolder.instance.gson.fromJson(body, ExposeNotify::class.java)
        if (exposeNotify != null) {
            sMeetResponse.onExposeNotify(code, exposeNotify)
        } else {
            Log2.error("Parse.Error", "onNotifyExpectExpose parse json null")
        }
    }

    @JvmStatic
    fun onGetMeetExpectList(code: Int, body: String?) {
        // Same pattern as onNotifyExpectExpose: a null parse result is logged and never forwarded.
        val expectRecordStatus = GsonHolder.instance.gson.fromJson(body, ExpectRecordStatus::class.java)
        if (expectRecordStatus != null) {
            sMeetResponse.notifyExpectList(code, expectRecordStatus)
        } else {
            Log2.error("Parse.Error", "onGetMeetExpectList parse json null")
        }
    }

    @JvmStatic
    fun onGetRecommendUserList(code: Int, body: String?) {
        // The list always reaches the handler. On a non-zero code it is empty, and after a parse
        // failure it holds only the cards read before that failure.
        val list: MutableList<MeetCard> = ArrayList()
        if (code == 0) {
            try {
                val jsonObject = JSONObject(body)
                val listJson = jsonObject.optJSONArray("_list")
                if (listJson != null && listJson.length() > 0) {
                    for (i in 0 until listJson.length()) {
                        // Array slots that are not objects are skipped instead of ending the loop.
                        val itemJson = listJson.optJSONObject(i) ?: continue
                        // _userCard, _userHonor and _userLabel are required: getString throws
                        // JSONException when one is missing, which ends the whole loop through the
                        // outer catch. getString also turns a nested object into its text, so each
                        // field may arrive either as an object or as a JSON string.
                        val userCardJson = JSONObject(itemJson.getString("_userCard"))
                        val userHonorJson = JSONObject(itemJson.getString("_userHonor"))
                        val userLabelJson = JSONObject(itemJson.getString("_userLabel"))
                        var roomInfo: RoomInfo? = null
                        // _roomInfo is optional; without it the MeetCard carries a null room.
                        if (itemJson.has("_roomInfo")) {
                            val roomJson = JSONObject(itemJson.getString("_roomInfo"))
                            roomInfo = parseRoomInfo(roomJson)
                        }
                        val cardType = itemJson.optInt("_cardType", 0)
                        val roomID = itemJson.optInt("_roomID", 0)
                        val loginDT = itemJson.optInt("_loginDT")
                        val netType = itemJson.optInt("_netType")
                        val prologueID = itemJson.optLong("_prologueID")
                        val prologue = itemJson.optString("_prologue")
                        val intraCity = itemJson.optInt("_intraCity")
                        val background = itemJson.optInt("_background")
                        val order = itemJson.optInt("_order")
                        // netType and loginDT come from the item, not from the card JSON, so they
                        // are written onto the parsed card afterwards.
                        val userCard = parseUserCard(userCardJson)
                        userCard.networkType = netType
                        userCard.lastLoginDT = loginDT
                        val userHonor = parseUserHonor(userHonorJson)
                        // The label object's own _list value is stored on the card as text.
                        userCard.setLabelSign(userLabelJson.optString("_list"))
                        val meetCard = MeetCard(
                            userCard.userId, cardType, userCard, userHonor, roomID, prologueID, prologue, intraCity,
                            background, order, roomInfo
                        )
                        list.add(meetCard)
                        // Each parsed card also updates, through setBaseProperty, the card
                        // UserCardManager keeps for that userId.
                        val card = UserCardManager.getOrCreateCard(userCard.userId)
                        card.setBaseProperty(userCard)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        sMeetResponse.onRecommendUserList(code, list)
    }

    @JvmStatic
    fun onGetLastExposeUser(code: Int, body: String?) {
        try {
            // _peerID defaults to 0 when absent.
            val userId = JSONObject(body).optInt("_peerID")
            sMeetResponse.notifyStatusChanged(code, userId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onExposeRecommendUser(code: Int, body: String?) {
        try {
            // Reads the same _peerID as onGetLastExposeUser but reports it through ignore.
            val userId = JSONObject(body).optInt("_peerID")
            sMeetResponse.ignore(code, userId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a RoomInfo from the room object of a recommend item and returns null only for a null
     * argument.
     */
    private fun parseRoomInfo(jsonObject: JSONObject?): RoomInfo? {
        if (jsonObject == null) {
            return null
        }
        val roomInfo = RoomInfo()
        roomInfo.id = jsonObject.optLong("_roomID")
        // ownerId is the room id narrowed to Int; an id such as 10086 carries over unchanged.
        roomInfo.ownerId = roomInfo.id.toInt()
        // Only this one fixed id sets the random-room flag here.
        if (roomInfo.id == 2147000001L) {
            roomInfo.setRandomRoom(true)
        }
        roomInfo.roomType = jsonObject.optInt("_roomType")
        roomInfo.name = jsonObject.optString("_roomName")
        roomInfo.token = jsonObject.optInt("_avatar")
        roomInfo.backgroundUrl = jsonObject.optString("_backgroundUrl")
        roomInfo.backgroundId = jsonObject.optInt("_backgroundID")
        roomInfo.state = jsonObject.optInt("_roomState")
        roomInfo.limitType = jsonObject.optInt("_enterLimitType")
        val province = jsonObject.optString("_masterProvince")
        val city = jsonObject.optString("_masterCity")
        // City wins over province. When both are empty, area keeps whatever RoomInfo starts with;
        // an empty city and a non-empty province give the province.
        if (!TextUtils.isEmpty(city)) {
            roomInfo.area = city
        } else if (!TextUtils.isEmpty(province)) {
            roomInfo.area = province
        }
        roomInfo.setMasterClientVersion(jsonObject.optInt("_masterClientVersion"))
        roomInfo.setOwnerOnlineMinutes(jsonObject.optInt("_masterGrade"))
        roomInfo.category = jsonObject.optInt("_tagValue")

        //话题标签字段：topic、tagName、tagColour、tagType
        val tagType = jsonObject.optInt("_tagType")
        val tagColour = jsonObject.optString("_tagColour")
        val tagName = jsonObject.optString("_tagName")
        val topic = jsonObject.optString("_topic")
        // The four topic fields are always wrapped into a label, even when all of them are empty
        // or 0.
        roomInfo.roomTopicLabel = RoomTopicLabel(topic, tagType, tagName, tagColour)
        roomInfo.onlineNum = jsonObject.optInt("_currUsers")
        roomInfo.setCurrentSpeakerNum(jsonObject.optInt("_currSpeakers"))
        roomInfo.setNumMale(jsonObject.optInt("_maleUsers"))
        roomInfo.setNumFemale(jsonObject.optInt("_femaleUsers"))
        roomInfo.likeNum = jsonObject.optInt("_praiseNum")
        roomInfo.heatNum = jsonObject.optInt("_heat")
        // Several keys land in fields with other names: _powerLevel fills subscriberNum,
        // _praiseRank fills guestNum and _wealthRank fills roomSubType.
        roomInfo.subscriberNum = jsonObject.optInt("_powerLevel")
        roomInfo.setMusicName(jsonObject.optString("_musicName"))
        roomInfo.videoType = jsonObject.optInt("_videoType")
        roomInfo.setPainting(jsonObject.optInt("_graffiti") == 1)
        val giftId = jsonObject.optInt("_praiseGiftID")
        // A positive gift id makes it a flower room, so _praiseGiftID 12 gives isFlowerRoom true
        // and giftId 12. A value of 0 or below clears the flag and leaves giftId untouched.
        if (giftId > 0) {
            roomInfo.isFlowerRoom = true
            roomInfo.giftId = giftId
        } else {
            roomInfo.isFlowerRoom = false
        }
        roomInfo.setPraiseGiftCount(jsonObject.optInt("_praiseGiftCnt"))
        roomInfo.praiseOnceGiftCnt = jsonObject.optInt("_onceGiftCnt")

        roomInfo.roomIcon = jsonObject.optInt("_roomIcon")

        roomInfo.guestNum = jsonObject.optInt("_praiseRank")

        roomInfo.roomSubType = jsonObject.optInt("_wealthRank")
        // Every room built here is marked open, whatever _roomState says.
        roomInfo.isOpen = true
        return roomInfo
    }


    /**
     * Maps the user card object, taking the user id from _beQueryID.
     */
    private fun parseUserCard(jsonObject: JSONObject): UserCard {
        val userCard = UserCard()
        userCard.userId = jsonObject.optInt("_beQueryID")
        userCard.userName = jsonObject.optString("_name")
        userCard.avatarFileName = jsonObject.optString("_avatarFileName")
        userCard.avatarState = jsonObject.optInt("_avatar")
        userCard.birthday = jsonObject.optInt("_birthday")
        userCard.area = jsonObject.optString("_area")
        userCard.genderType = jsonObject.optInt("_gender")
        userCard.signature = jsonObject.optString("_signature")
        userCard.token = jsonObject.optInt("_propertyToken")
        userCard.voiceIntroState = jsonObject.optInt("_voiceIntro")
        userCard.bgUrl = jsonObject.optString("_backgroundUrl")
        // optString returns an empty string for a missing key, so absence is checked on the text
        // before the number is read. A missing coordinate becomes NaN instead of 0, which is
        // itself a valid position, and a present but non-numeric value also ends up as NaN through
        // optDouble.
        if (TextUtils.isEmpty(jsonObject.optString("_latitude"))) {
            userCard.latitude = Double.NaN
        } else {
            userCard.latitude = jsonObject.optDouble("_latitude")
        }
        if (TextUtils.isEmpty(jsonObject.optString("_longitude"))) {
            userCard.longitude = Double.NaN
        } else {
            userCard.longitude = jsonObject.optDouble("_longitude")
        }
        return userCard
    }

    /**
     * Reads the short honor keys as they stand. _beQueryID matches parseUserCard, so both objects
     * share one user id; wealth goes through JsonUtils.getLong, while the rest use optInt with 0
     * as the default.
     */
    private fun parseUserHonor(jsonObject: JSONObject): UserHonor {
        val userHonor = UserHonor()
        userHonor.userId = jsonObject.optInt("_beQueryID")
        userHonor.wealth = JsonUtils.getLong(jsonObject, "uw")
        userHonor.onlineMinutes = jsonObject.optInt("ug")
        userHonor.superAccount = jsonObject.optInt("ip")
        userHonor.charm = jsonObject.optInt("chm")
        userHonor.contribute = jsonObject.optInt("ctrb")
        userHonor.gender = jsonObject.optInt("gd")
        return userHonor
    }
}
