/*
 * Picks a RecyclerView view type code for each chat message and builds the matching view holder
 * for that code. resolveMessageType checks mediaType first and then msgType. Only when neither
 * decides does it choose by direction and by which attachment data the message carries: ioType 0
 * gives a 2xxx code and any other ioType gives a 1xxx code. createViewHolder turns those integer
 * codes back into holder instances, and holders for the directional codes also receive the group
 * type and the adapter. The two methods share no state, and a code with no branch in
 * createViewHolder falls back to a default left text holder.
 */
package message.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.family.notify.GroupType
import app.message.data.ParcelableItem
import app.message.data.CallRecordData
import app.message.data.EmojiData
import app.message.data.GiftSpreadData
import app.message.data.LongTextAttachmentData
import app.message.data.Message2
import app.message.data.PictureAttachmentData
import app.message.data.ReplyVoiceMessage
import app.message.data.ShareLinkData
import app.message.data.ShareMomentData
import app.message.data.TextData
import app.message.data.TextData2
import app.message.data.VideoAttachmentMessage
import msgui.recylcer.holder.BaseLeftMessageViewHolder
import msgui.recylcer.holder.BaseMessageViewHolder
import msgui.recylcer.holder.LeftChatEmojiHolder
import msgui.recylcer.holder.LeftChatImageHolder
import msgui.recylcer.holder.LeftChatPhoneHolder
import msgui.recylcer.holder.LeftChatTextHolder
import msgui.recylcer.holder.LeftChatVideoHolder
import msgui.recylcer.holder.LeftChatVoiceHolder
import msgui.recylcer.holder.LeftGiftPacketHolder
import msgui.recylcer.holder.LeftShareLinkHolder
import msgui.recylcer.holder.LeftTopicInviteHolder
import msgui.recylcer.holder.RightChatEmojiHolder
import msgui.recylcer.holder.RightChatImageHolder
import msgui.recylcer.holder.RightChatPhoneHolder
import msgui.recylcer.holder.RightChatTextHolder
import msgui.recylcer.holder.RightChatVideoHolder
import msgui.recylcer.holder.RightChatVoiceHolder
import msgui.recylcer.holder.RightGiftPacketHolder
import msgui.recylcer.holder.RightShareLinkHolder
import msgui.recylcer.holder.RightTopicInviteHolder
import msgui.recylcer.holder.YWChatAllRoomDrawLuckyMsgViewHolder
import msgui.recylcer.holder.YWChatAllRoomMsgViewHolder
import msgui.recylcer.holder.YWChatApprenticeRookieHolder
import msgui.recylcer.holder.YWChatApprenticeStepFourHolder
import msgui.recylcer.holder.YWChatApprenticeStepOneHolder
import msgui.recylcer.holder.YWChatApprenticeStepOverHolder
import msgui.recylcer.holder.YWChatApprenticeStepSixHolder
import msgui.recylcer.holder.YWChatApprenticeStepThreeHolder
import msgui.recylcer.holder.YWChatApprenticeStepTwoHolder
import msgui.recylcer.holder.YWChatCPInviteHolder
import msgui.recylcer.holder.YWChatChallengeResultViewHolder
import msgui.recylcer.holder.YWChatConstellationMatchHolder
import msgui.recylcer.holder.YWChatExpectViewHolder
import msgui.recylcer.holder.YWChatFamilyOpenBoxResultViewHolder
import msgui.recylcer.holder.YWChatObvaNorBoxViewHolder
import msgui.recylcer.holder.YWChatObvaNorInvitationRoomViewHolder
import msgui.recylcer.holder.YWChatObvaNorOpenBoxResultViewHolder
import msgui.recylcer.holder.YWChatFollowTipsViewHolder
import msgui.recylcer.holder.YWChatFromMapTipsHolder
import msgui.recylcer.holder.YWChatGameBoxDaoDaoViewHolder
import msgui.recylcer.holder.YWChatGiftV37Holder
import msgui.recylcer.holder.YWChatGiftViewHolder
import msgui.recylcer.holder.YWChatGiftViewHolderReceiverFlower
import msgui.recylcer.holder.YWChatGrabGiftViewHolder
import msgui.recylcer.holder.YWChatHitPetViewHolder
import msgui.recylcer.holder.YWChatLeftCommandHolder
import msgui.recylcer.holder.YWChatMagicViewHolder
import msgui.recylcer.holder.YWChatRecvBestFriendInviteHolder
import msgui.recylcer.holder.YWChatRecvFamilyInviteViewHolder
import msgui.recylcer.holder.YWChatRecvObvaNorOpenViewHolder
import msgui.recylcer.holder.YWChatRecvInviteViewHolder
import msgui.recylcer.holder.YWChatRecvOrnamentHolder
import msgui.recylcer.holder.YWChatRevokeTipsViewHolder
import msgui.recylcer.holder.YWChatRightCommandHolder
import msgui.recylcer.holder.YWChatSendBestFriendInviteHolder
import msgui.recylcer.holder.YWChatSendObvaNorOpenViewHolder
import msgui.recylcer.holder.YWChatSendInviteViewHolder
import msgui.recylcer.holder.YWChatSendOrnamentHolder
import msgui.recylcer.holder.YWTipsViewHolder

object MessageViewHolderFactory {
    // Maps a message to the view type that createViewHolder understands
    fun resolveMessageType(msgData: Message2, self: Boolean): Int {
        // Each listed mediaType that returns unconditionally ends the lookup here. Branches 26/34,
        // 36, 40 and 41 return only for ioType 0 or 1, so any other ioType, like an unlisted
        // mediaType, falls through to the msgType checks below.
        when (msgData.mediaType) {
            8 -> return 2
            14 -> return 4
            23 -> return 6
            // mediaType 26 or 34 gives 106 when ioType is 0 and 105 when it is 1. These codes
            // build the send and receive ornament holders.
            26, 34 -> {
                if (msgData.ioType == 0) return 106
                if (msgData.ioType == 1) return 105
            }
            1002 -> return 107
            1313 -> return 3009
            1200 -> return 115
            1201 -> return 7
            17 -> return 7
            18 -> return 3
            19 -> return 6
            36 -> {
                if (msgData.ioType == 0) return 5
                if (msgData.ioType == 1) return 6
            }
            37 -> return 119
            38 -> return 7
            39 -> return 14
            40 -> {
                if (msgData.ioType == 0) return 15
                if (msgData.ioType == 1) return 16
            }
            41 -> {
                if (msgData.ioType == 0) return 103
                if (msgData.ioType == 1) return 104
            }
            1006 -> return 108
            1007 -> return 109
            1008 -> return 1010
            1009 -> return 111
            1010 -> return 114
            1011 -> return 3
            1012 -> return 112
            1013 -> return 113
            1203 -> return 7
            1204 -> return 120
            // Trace: self false with ioType 1 gives 121, and self false with any other ioType
            // gives 122. Self true gives 2 whatever ioType is. 122 has no case in
            // createViewHolder, so such a message gets the fallback LeftChatTextHolder.
            1205 -> return if (!self) (if (msgData.ioType == 1) 121 else 122) else 2
            1301 -> return 3002
            1302 -> return 8
            1303 -> return 11
            1309 -> return 12
            1310 -> return 13
            // The cast throws ClassCastException if a mediaType 1311 message is not a
            // ParcelableItem. Rank 1 gives 3007 and any other rank gives 3006.
            1311 -> if ((msgData as ParcelableItem).rank == 1) return 3007 else return 3006
        }
        // This is reached only when mediaType produced no code. For example, mediaType 24 with
        // msgType 7 and ioType 0 returns 5, while the same message with ioType 2 falls through
        // again.
        when (msgData.msgType) {
            9, 13 -> return 6
            1002 -> return 4
            7 -> {
                if (msgData.ioType == 0) return 5
                if (msgData.ioType == 1) return 6
            }
            2000 -> return 2
            1007 -> return 3001
            1001 -> return 3008
            1004 -> return 3003
            1005 -> return 3004
            1006 -> return 3005
        }
        // The final choice is by direction only. ioType 0 uses the right-side (2xxx) codes, and
        // every other value, not just 1, uses the left-side (1xxx) codes.
        return if (msgData.ioType == 0) rightItemViewType(msgData) else leftItemViewType(msgData)
    }


    /**
     * The checks run in a fixed order and the first true one wins. A message carrying both
     * TextData and EmojiData therefore gets 1000, not 1004. A message matching no check also gets
     * 1000, the same code as the text case, so reordering the checks changes which holder mixed
     * messages receive.
     */
    private fun leftItemViewType(messageBase: Message2): Int = run {
        if (isTopicMessage(messageBase)) {
            1007
        } else if (isImageOrVoiceMessage(messageBase)) {
            1000
        } else if (isPhoneMessage(messageBase)) {
            1001
        } else if (isInviteMessage(messageBase)) {
            1002
        } else if (isGiftPacketMessage(messageBase)) {
            1005
        } else if (isShareLinkMessage(messageBase)) {
            1003
        } else if (isGiftOtherMessage(messageBase)) {
            1006
        } else if (isGiftFourMessage(messageBase)) {
            1008
        } else if (isEmojiMessage(messageBase)) {
            1004
        } else {
            1000
        }
    }

    /**
     * This is true when either ShareLinkData or ShareMomentData is attached. Only the null-ness of
     * each findData result matters, not its contents.
     */
    private fun isTopicMessage(messageBase: Message2): Boolean = run {
        val shareLinkData = messageBase.findData(ShareLinkData::class.java)
        val shareMomentData = messageBase.findData(ShareMomentData::class.java)
        shareLinkData != null || shareMomentData != null
    }

    /**
     * This is also true with no text attachment at all when mediaType is 28.
     */
    private fun isImageOrVoiceMessage(messageBase: Message2): Boolean = run {
        val textData = messageBase.findData(TextData::class.java)
        val longTextData = messageBase.findData(LongTextAttachmentData::class.java)
        val mediaType = messageBase.mediaType
        textData != null || longTextData != null || mediaType == 28
    }

    /**
     * This matches any message carrying ReplyVoiceMessage data, giving 1001 or 2001.
     */
    private fun isPhoneMessage(messageBase: Message2): Boolean = run {
        val replyVoiceMessage = messageBase.findData(ReplyVoiceMessage::class.java)
        replyVoiceMessage != null
    }

    private fun isEmojiMessage(messageBase: Message2): Boolean = run {
        val emojiData = messageBase.findData(EmojiData::class.java)
        emojiData != null
    }

    /**
     * Despite the variable name, this tests for VideoAttachmentMessage data. A match gives 1003 or
     * 2003.
     */
    private fun isShareLinkMessage(messageBase: Message2): Boolean = run {
        val emojiData = messageBase.findData(VideoAttachmentMessage::class.java)
        emojiData != null
    }

    /**
     * Both conditions are needed. A CallRecordData message with a mediaType other than 24 does not
     * match here and continues to the later checks, ending at 1000/2000 unless other data is
     * present.
     */
    private fun isGiftPacketMessage(messageBase: Message2): Boolean = run {
        val callRecordData = messageBase.findData(CallRecordData::class.java)
        callRecordData != null && messageBase.mediaType == 24
    }

    /**
     * Either a PictureAttachmentData or a TextData2 attachment is enough for a match.
     */
    private fun isInviteMessage(messageBase: Message2): Boolean = run {
        val pictureAttachmentData = messageBase.findData(PictureAttachmentData::class.java)
        val textData2 = messageBase.findData(TextData2::class.java)
        pictureAttachmentData != null || textData2 != null
    }

    /**
     * This and isGiftFourMessage split GiftSpreadData by spreadType. A spreadType other than 4
     * gives 1006/2006 here, and 4 gives 1008/2008 below. Any message with GiftSpreadData that
     * reaches these checks therefore matches exactly one of them.
     */
    private fun isGiftOtherMessage(messageBase: Message2): Boolean = run {
        val giftSpreadData = messageBase.findData(GiftSpreadData::class.java)
        giftSpreadData != null && giftSpreadData.spreadType != 4
    }

    /**
     * This repeats the findData lookup instead of sharing the result from isGiftOtherMessage. It
     * is reached only when that check was false.
     */
    private fun isGiftFourMessage(messageBase: Message2): Boolean = run {
        val giftSpreadData = messageBase.findData(GiftSpreadData::class.java)
        giftSpreadData != null && giftSpreadData.spreadType == 4
    }

    /**
     * This runs the same checks in the same order as leftItemViewType, and each result is exactly
     * 1000 higher. A message that would get 1003 on the left gets 2003 on the right.
     */
    private fun rightItemViewType(messageBase: Message2): Int = run {
        if (isTopicMessage(messageBase)) {
            2007
        } else if (isImageOrVoiceMessage(messageBase)) {
            2000
        } else if (isPhoneMessage(messageBase)) {
            2001
        } else if (isInviteMessage(messageBase)) {
            2002
        } else if (isGiftPacketMessage(messageBase)) {
            2005
        } else if (isShareLinkMessage(messageBase)) {
            2003
        } else if (isGiftOtherMessage(messageBase)) {
            2006
        } else if (isGiftFourMessage(messageBase)) {
            2008
        } else if (isEmojiMessage(messageBase)) {
            2004
        } else {
            2000
        }
    }

    /**
     * position is used only by the two text holders, and groupType reaches YWTipsViewHolder
     * directly and left holders through setGroupType. The adapter is bound only to holders stored
     * in viewHolder.
     */
    fun createViewHolder(
            viewType: Int,
            adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            position: Int,
            parent: ViewGroup,
            groupType: GroupType
    ): BaseMessageViewHolder<out Message2> {
        // Only branches that assign to this variable get the post-processing after the when.
        // Branches that return directly, including 5 and 6 among the directional codes, skip
        // setGroupType and bindAdapter.
        var viewHolder: BaseMessageViewHolder<out Message2>? = null
        when (viewType) {
            //区分左右held
            1000 -> viewHolder = LeftChatTextHolder(position, parent)
            1001 -> viewHolder = LeftChatVoiceHolder(parent)//语音
            1002 -> viewHolder = LeftChatImageHolder(parent)//图片
            1003 -> viewHolder = LeftChatVideoHolder(parent)//视频
            1007 -> viewHolder = LeftShareLinkHolder(parent)//分享链接
            1004 -> viewHolder = LeftChatEmojiHolder(parent)//emoji
            1005 -> viewHolder = LeftChatPhoneHolder(parent)//电话
            1006 -> viewHolder = LeftGiftPacketHolder(parent)//礼物
            1008 -> viewHolder = YWChatLeftCommandHolder(parent)
            // resolveMessageType produces 6 for several cases, such as mediaType 23, 19, 36 with
            // ioType 1, and msgType 9 or 13. All of them share this holder.
            6 -> return YWChatRecvInviteViewHolder(parent)
            16 -> viewHolder = LeftTopicInviteHolder(parent)

            2000 -> viewHolder = RightChatTextHolder(position, parent)
            2001 -> viewHolder = RightChatVoiceHolder(parent)//语音
            2002 -> viewHolder = RightChatImageHolder(parent)//图片
            2003 -> viewHolder = RightChatVideoHolder(parent)//视频
            2007 -> viewHolder = RightShareLinkHolder(parent)//分享链接
            2004 -> viewHolder = RightChatEmojiHolder(parent)//emoji
            2005 -> viewHolder = RightChatPhoneHolder(parent)//电话
            2006 -> viewHolder = RightGiftPacketHolder(parent)//礼物
            2008 -> viewHolder = YWChatRightCommandHolder(parent)
            5 -> return YWChatSendInviteViewHolder(parent)
            15 -> viewHolder = RightTopicInviteHolder(parent)

            // mediaType 14 and msgType 1002 both map to 4, and mediaType 18 and 1011 both map to
            // 3.
            4 -> return YWChatGrabGiftViewHolder(parent)
            3 -> return YWChatGiftV37Holder(parent)

            //以下为不区分左右的tips
            3008 -> return YWChatGiftViewHolder(parent)
            // This is the only holder built without parent. mediaType 17, 38, 1201 and 1203 all
            // resolve to 7.
            7 -> return YWChatRevokeTipsViewHolder()
            8 -> return YWChatFamilyOpenBoxResultViewHolder(parent)//开家族宝箱结果
            9 -> return YWChatSendObvaNorOpenViewHolder(parent)//发送玩家开家族宝箱
            10 -> return YWChatRecvObvaNorOpenViewHolder(parent)//接收玩家开家族宝箱
            11 -> return YWChatObvaNorBoxViewHolder(parent)//爆出家族宝箱
            13 -> return YWChatObvaNorOpenBoxResultViewHolder(parent)//开得家族宝箱结果提示
            12 -> return YWChatObvaNorInvitationRoomViewHolder(parent)
            14 -> return YWChatConstellationMatchHolder(parent)//星座匹配
            2 -> return YWTipsViewHolder(groupType, parent)//通知
            3001 -> return YWChatHitPetViewHolder(parent)//击中萌宠
            3002 -> return YWChatFollowTipsViewHolder(parent)//被关注通知
            3003 -> return YWChatChallengeResultViewHolder(parent)
            // Codes 3004 and 3005 share one holder, so msgType 1005 and 1006 render the same way.
            3004, 3005 -> return YWChatMagicViewHolder(parent)
            3006 -> return YWChatAllRoomMsgViewHolder(parent)//全域
            3007 -> return YWChatAllRoomDrawLuckyMsgViewHolder(parent)//全域
            //房间内收到cp邀请通知
            115 -> return YWChatCPInviteHolder(parent)
            3009 -> return YWChatGameBoxDaoDaoViewHolder(parent)
            119 -> return YWChatFromMapTipsHolder(parent)//地图信息
            120 -> return YWChatExpectViewHolder(parent)//期望信息
            121 -> return YWChatRecvFamilyInviteViewHolder(parent)
            //赠送花礼物接收信息
            114 -> return YWChatGiftViewHolderReceiverFlower(parent)
            106 -> return YWChatSendOrnamentHolder(parent)
            105 -> return YWChatRecvOrnamentHolder(parent)
            103 -> return YWChatSendBestFriendInviteHolder(parent)
            104 -> return YWChatRecvBestFriendInviteHolder(parent)

            107 -> return YWChatApprenticeStepOneHolder(parent)
            108 -> return YWChatApprenticeStepTwoHolder(parent)
            109 -> return YWChatApprenticeStepThreeHolder(parent)
            113 -> return YWChatApprenticeStepSixHolder(parent)
            1010 -> return YWChatApprenticeStepFourHolder(parent)
            111 -> return YWChatApprenticeStepOverHolder(parent)
            112 -> return YWChatApprenticeRookieHolder(parent)
        }
        // viewHolder stays null only for a viewType with no branch above, for example 122 from
        // resolveMessageType.
        return if (viewHolder != null) {

            // Only holders whose class extends BaseLeftMessageViewHolder receive the group type.
            if (viewHolder is BaseLeftMessageViewHolder<*>) {
                viewHolder.setGroupType(groupType)
            }

            // Every holder stored in viewHolder is bound to the adapter before it is returned.
            viewHolder.bindAdapter(adapter)
            viewHolder

        } else {
            // The fallback passes 2 as the position argument rather than the caller's position. It
            // is returned without setGroupType or bindAdapter.
            LeftChatTextHolder(2, parent)

        }
    }
}
