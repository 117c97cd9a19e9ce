/*
 * Builds chat message objects in memory without sending them. Each method creates a ParcelableItem
 * or a Message2 and sets numeric fields such as mediaType, msgType and ioType for that kind of
 * message. It then attaches one or more data parts through addData. Several builders take a
 * sequence number from DaoDaoManager.nextSequence and stamp leaveTime and reachTime with the
 * current time in seconds. The follow and pet builders also read the current room from
 * ChatRoomManager, so a room must be current when they run.
 */
package app.message

import app.chatroom.ChatRoomManager
import app.context.AppContext
import app.dice.MemberOpenGameBox
import app.message.data.ActionData
import app.message.data.EmojiData
import app.message.data.MatchGameData
import app.message.data.Message2
import app.message.data.MessageData
import app.message.data.ParcelableItem
import app.message.data.PictureAttachmentData
import app.message.data.RevokeData
import app.message.data.TagMessage
import app.message.data.TextData
import app.message.data.TextData2
import app.message.data.TipsData
import app.message2.MessageFactory
import app.message2.MessageUtils
import app.model.AllRoomMsg
import app.ornament.ShopItem
import app.chatroom2.DaoDaoManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R

object MessageBuilder {

    /**
     * Uses the caller's localId as seqId instead of drawing one from DaoDaoManager, and leaves
     * mediaType unset.
     */
    fun buildTextMessage(content: String, localId: Int): Message2 {
        val item: Message2 = ParcelableItem()
        item.seqId = localId
        val eventData = TextData().apply {
            text = content
        }
        item.addData(eventData)
        return item
    }

    fun buildAllRoomMessage(allRoomMsg: AllRoomMsg):ParcelableItem {
        val message = ParcelableItem()
        message.seqId = DaoDaoManager.nextSequence()
        message.msgType = 0
        message.mediaType = 1311
        // Milliseconds divided by 1000 and narrowed to Int; reachTime copies this value, so both
        // times match.
        message.leaveTime = (System.currentTimeMillis() / 1000).toInt()
        message.ioType = 1
        message.userId = allRoomMsg.userId
        message.reachTime = message.leaveTime
        message.userName = allRoomMsg.label
        // allRoomType is passed to setRank, and the label is stored as userName.
        message.setRank(allRoomMsg.allRoomType)
        message.addData(TextData(allRoomMsg.content))
        return message
    }

    fun buildEmojiMessage(emoji: ShopItem): ParcelableItem {
        val bundle = ParcelableItem()
        bundle.mediaType = 35
        val emojiData = EmojiData().apply {
            // Unlike buildAllRoomMessage, this sets no sequence number or time, only the emoji
            // fields taken from the ShopItem.
            setId2(emoji.price)
            type3 = emoji.rank
            name = emoji.stock
        }
        bundle.addData(emojiData)
        return bundle
    }

    fun buildFollowMessage(userId: Int, followedUserName: String):ParcelableItem {
        val message = ParcelableItem()
        // kind holds the current room's roomId converted to Int.
        message.kind = ChatRoomManager.getCurrentRoom().roomId.toInt()
        message.mediaType = 1301
        message.userId = userId
        message.userName= followedUserName
        message.leaveTime = (System.currentTimeMillis() / 1000).toInt()
        message.reachTime = message.leaveTime
        // The followed name is used twice: once formatted into the localized text, and once as the
        // ActionData highlight with its colour string and targetId 2.
        val textData = TextData(AppContext.getContext().getString(R.string.vst_string_map_room_enter_an, followedUserName))
        message.addData(textData)
        val actionData = ActionData().apply {
            highlight = followedUserName
            highlightColor = "#fffce460"
            targetId= 2
        }
        message.addData(actionData)
        return message
    }

    fun buildRoomMessage(allRoomMsg: MemberOpenGameBox):ParcelableItem {
        val message = ParcelableItem()
        message.seqId = DaoDaoManager.nextSequence()
        message.mediaType = 1313
        message.leaveTime = (System.currentTimeMillis() / 1000).toInt()
        message.ioType = 1
        message.userId = allRoomMsg.userId
        message.reachTime = message.leaveTime
        // The reward count, type and id are carried in mode, flags and count; no data part is
        // added, so the content lives only in these fields.
        message.setMode(allRoomMsg.rewardCount)
        message.flags = allRoomMsg.rewardType
        message.count = allRoomMsg.rewardId
        return message
    }

    fun buildFileMessage(fileName: String, dstPath: String): ParcelableItem {
        val eventMsg = ParcelableItem()
        eventMsg.mediaType = 27
        // The attachment gets 8 here but 2 in buildImageMessage, and the item's mediaType is 27.
        val picData = PictureAttachmentData(8).apply {
            // displayStyle takes the height ratio that MessageUtils computes from dstPath.
            displayStyle = MessageUtils.getImageHeightRatio(dstPath)
            this.fileName = fileName
            lpPath = dstPath
        }
        eventMsg.addData(picData)
        return eventMsg
    }

    fun buildPetMessage(userId: Int, userName: String, pairId: Int, petName: String) : ParcelableItem {
        val data = MatchGameData().apply {
            this.setUserId(userId)
            this.userName = userName
            this.pairId = pairId
            this.pairName = petName
        }
        val event = ParcelableItem()
        // kind uses roomSortIndex here, while buildFollowMessage uses roomId.
        event.kind = ChatRoomManager.getCurrentRoom().roomSortIndex
        event.msgType = 1007
        event.mediaType = -1
        event.addData(data)
        return event
    }

    /**
     * leaveTime is set from type rather than from the clock, and the sender is fixed at user id
     * 10000.
     */
    fun buildSystemMessage(content: String, seqId: Int, type: Int): ParcelableItem {
        val item: ParcelableItem = ParcelableItem()
        item.seqId = DaoDaoManager.nextSequence()
        item.msgType = 0
        item.mediaType = 0
        item.leaveTime = type
        item.ioType = 1
        item.userId = 10000
        val tipsData = TipsData().apply {
            this.tipType = 6
            this.content = content
        }
        item.addData(tipsData)
        // The content is added twice: first inside TipsData with tipType 6, then as plain
        // TextData.
        item.addData(TextData(content))
        return item
    }

    fun buildImageMessage(displayStyle: Int, smallPath: String, fileName: String): ParcelableItem {
        val item: ParcelableItem = ParcelableItem()
        item.mediaType = 2
        val image: PictureAttachmentData = PictureAttachmentData(2)
        image.displayStyle = displayStyle
        image.lpPath = smallPath
        image.fileName = fileName
        item.addData(image)
        return item
    }

    /**
     * type is stored as userId. The item carries the recalled message's id and seqId in
     * RevokeData, followed by a TipsData built with 10.
     */
    fun buildVoiceMessage(type: Int, revokeMsgId: Long, revokeSeqId: Int): ParcelableItem {
        val revoke = RevokeData(revokeMsgId, revokeSeqId)
        val item: ParcelableItem = ParcelableItem()
        item.msgType = 0
        item.mediaType = 17
        item.ioType = 0
        item.userId = type
        item.state = 1
        item.seqId = DaoDaoManager.nextSequence()
        item.leaveTime = (System.currentTimeMillis() / 1000).toInt()
        item.addData(revoke)
        item.addData(TipsData(10))
        return item
    }

    /**
     * The id is added first as plain TextData and then inside TextData2, together with the display
     * style and action id.
     */
    fun buildCustomMessage(id: String, displayStyle: Int, actionId: Int): ParcelableItem {
        val item = ParcelableItem()
        item.addData(TextData(id))
        item.mediaType = 29
        item.addData(TextData2(id, displayStyle, actionId))
        return item
    }

    /**
     * atData is appended after the text only when it is non-null; with null the result is a plain
     * text item.
     */
    fun buildAtMessage(text: String, atData: MessageData?): ParcelableItem {
        val message: ParcelableItem = ParcelableItem()
        message.mediaType = 0
        message.addData(TextData(text))
        atData?.apply { message.addData(this) }
        return message
    }

    /**
     * Returns a Message2 whose smsId and seqId come from MessageFactory rather than DaoDaoManager;
     * the sender name is the master's name, and msgType 102 is set after the tag data is added.
     */
    fun buildCstMessage(peerId: Int, cstData: TagMessage): Message2 {
        val eventMessage = Message2().apply {
            smsId = MessageFactory.nextLocalId()
            seqId = MessageFactory.nextSeqId()
            state = 2
            mediaType = 39
            userId= peerId
            userName= MasterManager.getMasterName()
            ioType = 0
            leaveTime = (System.currentTimeMillis() / 1000).toInt()
            addData(cstData)
            msgType= 102
        }
        return eventMessage
    }
}
