/*
 * Sends chat-room tag requests through PpcpBridge.requestWithParams. Two methods build argument
 * maps, and the two queries pass null because they have no arguments.
 */
package request

import app.obdefen.PpcpBridge
import app.common.VersionUtils
import app.topic.RoomTopicLabel

object ChatRoomRequests {
    /**
     * 修改聊天室标签提示
     */
    @JvmStatic
    fun sendChatRoomTips(topicLabel: RoomTopicLabel) {
        // The request name "changeChatRoomTips" differs from the method name. All four fields are
        // read from topicLabel at call time.
        PpcpBridge.requestWithParams("changeChatRoomTips",
            mutableMapOf<String, Any>().apply {
                put("_tips", topicLabel.topic)
                put("_tagType", topicLabel.labelType)
                put("_tagColour", topicLabel.colorString)
                put("_tagName", topicLabel.labelName)
            }
        )
    }

    /**
     * 获取拥有指定标签的房间列表
     * @param roomTopicLabel 标签名称
     * @param lastSeqId 上一个返回包的序列号
     * @param lastRoomId 上一个拉到的房间ID
     */
    @JvmStatic
    fun queryTagChatroomList(seqId: Int, roomTopicLabel: String, lastSeqId: Long, lastRoomId: Int) {
        // For paging, the caller passes back the sequence and room ids from the previous response
        // under the keys "_lasterSeqID" and "_lasterRoomID". The current client version is
        // attached on each call.
        PpcpBridge.requestWithParams(
            "getTagChatroomList",
            mutableMapOf<String, Any>().apply {
                put("_seqID", seqId)
                put("_clientVersion", VersionUtils.getServerVersion())
                put("_tagName", roomTopicLabel)
                put("_lasterSeqID", lastSeqId)
                put("_lasterRoomID", lastRoomId)
            }
        )
    }

    /**
     * 查询用户设置房间标签权限
     */
    @JvmStatic
    fun queryChatroomTagPower() {
        // Null is passed as the parameter map because this query carries no arguments.
        PpcpBridge.requestWithParams("queryChatroomTagPower", null)
    }

    /**
     * 查询用户自定义房间背景列表
     */
    @JvmStatic
    fun queryUserRoomBgList() {
        PpcpBridge.requestWithParams("queryUserRoomBgList", null)
    }
}
