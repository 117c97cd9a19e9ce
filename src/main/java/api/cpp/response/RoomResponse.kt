/*
 * Parses room-related native responses from JSON and forwards them to a RoomTopicCallbacks
 * instance or, for the background list, completes the transaction keyed
 * key_query_user_room_bg_list. Error handling differs by method. The tag room list swallows
 * JSONException and then makes no callback, the tag-power and tips methods declare JSONException
 * for the caller, and onTipsChanged lets Gson failures propagate.
 */
package api.cpp.response

import app.api.HttpResult
import app.model.RoomInfo
import app.model6.PageResult
import app.topic.RoomLabel
import app.topic.RoomTopicLabel
import api.sync.GsonHolder
import chatroom.core.model.OwnRoomBgsResponse
import cn.velmeria.common.support.transmgr.TransactionManager
import couple.galvador.runQuietly
import org.json.JSONException
import org.json.JSONObject
import room.parser.RoomListPage
import roomtopic.manager.RoomTopicCallbacks

object RoomResponse {
    private val gson = GsonHolder.instance.gson
    private val topicResponseImpl = RoomTopicCallbacks()

    @JvmStatic
    fun onGetTagChatroomList(resultCode: Int, json: String) {
        try {
            val jsonObject = JSONObject(json)
            val result = PageResult<RoomInfo>().also { result ->
                result.items += RoomListPage.parseRooms(jsonObject.optJSONArray("_list"))
                // optInt returns 0 for a missing key, so an absent _isEnd counts as more pages
                // remaining.
                result.isHasMore = jsonObject.optInt("_isEnd") == 0
                result.nextToken = jsonObject.optString("_tagName")
                // The cursor joins the last sequence id and room id with an underscore, e.g. 120
                // and 7 give "120_7", while missing fields give "0_0".
                result.cursor =
                    "${jsonObject.optLong("_lasterSeqID")}_${jsonObject.optInt("_lasterRoomID")}"
                result.pageSize = jsonObject.optInt("_seqID")

                // Status is set to 0 whatever resultCode is; resultCode travels separately in the
                // callback.
                result.setStatus(0)
            }
            topicResponseImpl.onSearchRoomResult(resultCode, result)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun onQueryChatroomTagPower(resultCode: Int, json: String) {
        val jsonData = JSONObject(json)
        val jsonArray = jsonData.getJSONArray("_list")
        val list = ArrayList<RoomLabel>()
        val count = jsonArray.length()
        for (i in 0 until count) {
            val jsonObject = jsonArray.getJSONObject(i)
            // Each element is re-serialized and parsed by Gson into a RoomLabel; a missing _list
            // makes getJSONArray throw before any callback.
            val roomLabel = gson.fromJson(jsonObject.toString(), RoomLabel::class.java)
            list.add(roomLabel)
        }
        topicResponseImpl.onLabelListResult(resultCode, list)
    }

    @JvmStatic
    fun onQueryUserRoomBgList(resultCode: Int, json: String) {
        var ownRoomBgsResponse: OwnRoomBgsResponse? = null
        runQuietly {
            ownRoomBgsResponse = gson.fromJson(json, OwnRoomBgsResponse::class.java)
        }
        // Success follows only resultCode, so a zero code can come with a null object when the
        // quiet block assigned nothing.
        val httpResult = HttpResult<OwnRoomBgsResponse>(resultCode == 0)
        httpResult.`object` = ownRoomBgsResponse
        TransactionManager.endTransaction("key_query_user_room_bg_list", httpResult)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun onSelfChangeChatRoomTips(resultCode: Int, json: String) {
        val jsonObject = JSONObject(json)
        val tips = jsonObject.optString("_tips")
        topicResponseImpl.onTopicResult(resultCode, tips)
    }

    @JvmStatic
    fun onTipsChanged(resultCode: Int, json: String) {
        val roomTopicContent = gson.fromJson(json, RoomTopicLabel::class.java)
        topicResponseImpl.onTopicLabelResult(resultCode, roomTopicContent)
    }
}
