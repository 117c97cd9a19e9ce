/*
 * Turns chat messages into the short strings shown in conversation lists and chat rows.
 * getMessageDigest keeps a message's own description when it has one. Otherwise it picks a preview
 * by media type from string resources, attached data records or the sender's name, then runs the
 * chosen text through emoji parsing. getMessageText builds a row prefix: a tinted failure tag,
 * plus the sender name and a colon for most group messages; buildFailedTag checks send progress
 * through GroupChatManager or MessageManager. toChatMessage wraps a DisplayInfo in a built
 * Conversation, and buildGrabNotice words grab notices by whether the master user is giver,
 * receiver or both.
 */
package app.chat.message

import android.content.Context
import android.text.TextUtils
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.text.TextHelper
import cn.velmeria.lmkit.utils.DataUtils
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import app.conversation.Conversation
import app.family2.FamilyMsg
import app.focus.FriendManager
import gift2.GiftCache
import gift2.GroupCache
import giftutil.ContentChecker
import app.group.GroupMessage
import chat.manager.GroupChatManager
import app.message.data.AnswerData
import app.message.data.CallRecordData
import app.message.data.Message2
import app.message.data.DisplayInfo
import app.message.data.FamilyNoticeData
import app.message.data.GameChatData
import app.message.data.GiftChatData
import app.message.data.GiftGrabData
import app.message.data.GiftSpreadData
import app.message.data.LongTextAttachmentData
import app.message.data.ShareLinkData
import app.message.data.ShareMomentData
import app.message.data.TextData
import app.message.data.TipsData
import app.message.data.TutorMessage
import app.message2.MessageManager
import app.gift.ProductDetail
import app.common.UserCardManager

object MessageTextHelper {
    /**
     * A null message returns "" at once, skipping emoji parsing. The event argument is used only
     * by media type 15, where a later user lookup may ask that conversation to refresh.
     */
    fun getMessageDigest(message: Message2?, event: Conversation): CharSequence? {
        if (message == null) {
            return ""
        }
        var text: CharSequence? = message.getDescription()
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank description both fall
        // into the media-type switch.
        if (TextUtils.isEmpty(text)) {
            // A NullPointerException in any branch is caught below and turned into the
            // version-too-low string. This covers a case calling a method on a data record that
            // findData did not return. Media types with no branch get that same string from the
            // else branch.
            text = try {
                when (message.getMediaType()) {
                    // Type 0 prefers a share-link title over plain text, so a text message
                    // carrying a ShareLinkData previews as the link's title.
                    0 -> {
                        val shareLinkData: ShareLinkData? = message.findData(ShareLinkData::class.java)
                        if (shareLinkData != null) {
                            shareLinkData.getTitle()
                        } else {
                            message.findData(TextData::class.java).getText()
                        }
                    }
                    1, 31 -> AppContext.getContext().getString(R.string.vst_string_voice)
                    2, 27 -> AppContext.getContext().getString(R.string.vst_string_pictures)
                    3 -> message.findData(LongTextAttachmentData::class.java).longText
                    4, 35 -> AppContext.getContext().getString(R.string.vst_string_emoticon)
                    6 -> AppContext.getContext().getString(R.string.vst_string_video)
                    8, 1203 -> {
                        val tipsData = message.findData(TipsData::class.java)
                        if (tipsData.getTipType() == 7) { //群聊 协议版本不支持提示
                            AppContext.getContext().getString(
                                R.string.vst_string_group_chat_client_version_lower)
                        } else {
                            tipsData.getContent2()
                        }
                    }
                    // Type 11 tries the TextData with id 1, then the one with id 2, and shows the
                    // pictures label only when neither record exists.
                    11 -> {
                        val firstText: TextData? = message.findDataById(TextData::class.java, 1)
                        if (firstText != null) {
                            firstText.getText()
                        } else {
                            val secondText: TextData? = message.findDataById(TextData::class.java, 2)
                            if (secondText != null) {
                                secondText.getText()
                            } else {
                                AppContext.getContext().getString(R.string.vst_string_pictures)
                            }
                        }
                    }
                    101, 1206 -> message.findData(TextData::class.java).getText()
                    1002, 1007, 1008, 1009 -> {
                        val tutorMessage = message.findData(TutorMessage::class.java)
                        // The label and the tutor title are joined by one space.
                        AppContext.getContext().getString(R.string.task_apprentice) + " " + tutorMessage.getTitle()
                    }
                    1005, 1014 -> AppContext.getString3(R.string.vst_string_message_record_pet)
                    1006, 1010 -> AppContext.getContext()
                        .getString(R.string.vst_string_gift_notify)
                    1012 -> message.findData(TutorMessage::class.java).getTitle()
                    1013 -> AppContext.getContext()
                        .getString(R.string.vst_string_invite_you)
                    1309 -> AppContext.getFormattedString(
                        R.string.vst_string_square_brackets,
                        AppContext.getString3(R.string.vst_string_family_battle_start_invite))
                    // The ?. chain and the elvis operator give "" when either the FamilyNoticeData
                    // or its FamilyMsg is absent, instead of throwing.
                    1302, 1310 -> {
                        val familyData: FamilyNoticeData? = message.findData(FamilyNoticeData::class.java)
                        val familyMsg: FamilyMsg? = familyData?.getFamilyInfo()
                        familyMsg?.description ?: ""
                    }
                    1303 -> AppContext.getFormattedString(
                        R.string.vst_string_square_brackets, AppContext.getString3(
                            R.string.vst_string_family_battle_box))
                    1305, 1306 -> AppContext.getFormattedString(
                        R.string.vst_string_square_brackets,
                        AppContext.getString3(R.string.vst_string_family_war_sys_msg))
                    1200 -> AppContext.getContext()
                        .getString(R.string.vst_string_cp_invite_des)
                    1201 -> message.findData(TipsData::class.java).getContent2()
                    // When ContentChecker reports the spread gift id as a red gift, this case uses
                    // the coins wording, otherwise the general wording. A missing GiftSpreadData
                    // also takes the general wording. Each branch joins a prefix with a sentence
                    // formatted with getUserName.
                    13 -> {
                        val giftSpreadData: GiftSpreadData? = message.findData(GiftSpreadData::class.java)
                        if (giftSpreadData != null && ContentChecker.isRedGift(
                                giftSpreadData.getGiftId())) {
                            val prefix: CharSequence = AppContext.getContext().getString(
                                R.string.vst_string_gift_spread_coins_pending_tips_prefix)
                            val content: CharSequence = AppContext.getContext().getString(
                                R.string.vst_string_gift_spread_coins_pending_tips,
                                message.getUserName())
                            TextUtils.concat(prefix, content)
                        } else {
                            val prefix: CharSequence = AppContext.getContext()
                                .getString(R.string.vst_string_gift_spread_pending_tips_prefix)
                            val content: CharSequence = AppContext.getContext().getString(
                                R.string.vst_string_gift_spread_pending_tips_an, message.getUserName())
                            TextUtils.concat(prefix, content)
                        }
                    }
                    // The prefix is chosen as for type 13, but the body comes from
                    // buildGrabNotice, which returns "" for null data, so a missing record
                    // previews as the prefix alone.
                    14 -> {
                        val grabData: GiftGrabData? = message.findData(GiftGrabData::class.java)
                        val prefix: CharSequence =
                            if (grabData != null && ContentChecker.isRedGift(
                                    grabData.getGiftId())) AppContext.getContext().getString(
                                R.string.vst_string_gift_spread_coins_pending_tips_prefix) else AppContext.getContext()
                                .getString(R.string.vst_string_gift_spread_pending_tips_prefix)
                        TextUtils.concat(prefix, buildGrabNotice(grabData))
                    }
                    // If UserCardManager has no name for the pair id, this case starts a
                    // UserDisplayHelper query with a callback into handleUserCard. It then uses
                    // the pair id's digits as the name for this digest. For example, pair id 1024
                    // with no cached name shows the tip formatted with "1024".
                    15 -> {
                        val data: GameChatData? = message.findData(GameChatData::class.java)
                        if (data != null) {
                            var pairName: String? = UserCardManager.getUserName2(data.getPairId())
                            if (TextUtils.isEmpty(pairName)) {
                                UserDisplayHelper.queryUserInfo(data.getPairId(),
                                    { card, honor -> handleUserCard(data, event, card, honor) }, 2)
                                pairName = data.getPairId().toString()
                            }
                            AppContext.getContext()
                                .getString(R.string.match_game_spread_pending_tips_prefix, pairName)
                        } else {
                            // text still holds the empty description here, so a type 15 message
                            // without GameChatData has an empty digest.
                            text
                        }
                    }
                    // getType2 values 2, 3 and 4 show the record label, 6 and 10 the video label,
                    // and any other value the picture label. A message without ShareMomentData
                    // shows the dynamic_state string.
                    16 -> {
                        val shareMomentData: ShareMomentData? = message.findData(ShareMomentData::class.java)
                        if (shareMomentData != null) {
                            if (shareMomentData.getType2() == 4 || shareMomentData.getType2() == 2
                                || shareMomentData.getType2() == 3
                            ) {
                                AppContext.getContext().getString(R.string.vst_string_share_record)
                            } else if (shareMomentData.getType2() == 6 || shareMomentData.getType2() == 10) {
                                AppContext.getContext().getString(R.string.vst_string_share_video)
                            } else {
                                AppContext.getContext().getString(
                                    R.string.vst_string_share_picture)
                            }
                        } else {
                            AppContext.getContext().getString(
                                R.string.dynamic_state)
                        }
                    }
                    17, 38 -> AppContext.getContext()
                        .getString(R.string.vst_string_personalized_gift)
                    // Only ioType 0 gets the fixed self-revoke wording; every other ioType names
                    // the sender through getUserName.
                    18 -> if (message.getIoType() == 0) AppContext.getContext()
                        .getString(R.string.message_self_revoke_tips) else AppContext.getContext()
                        .getString(R.string.vst_string_someone_revoke_message,
                            message.getUserName())
                    19 -> AppContext.getContext().getString(
                        R.string.werewolf_chat_invite_tips, message.getUserName())
                    23 -> AppContext.getContext().getString(
                        R.string.draw_guess_chat_invite_tips, message.getUserName())
                    24 -> {
                        val callRecordData = message.findData(CallRecordData::class.java)
                        // The telephone label and the call text are concatenated with no separator
                        // between them.
                        AppContext.getContext().getString(R.string.torvedor_telephone) + callRecordData.getCallText()
                    }
                    25 -> message.findData(ShareLinkData::class.java).getTitle()
                    // These types keep the description, which is empty at this point, so their
                    // digest is empty.
                    26, 34 -> text
                    28 -> AppContext.getContext()
                        .getString(R.string.moment_push_tips)
                    29 -> AppContext.getContext()
                        .getString(R.string.vst_string_expression)
                    32, 33 -> AppContext.getContext()
                        .getString(R.string.vst_string_from_bottle)
                    36 -> AppContext.getContext().getString(
                        R.string.vst_string_join_room_invite_self_introduce)
                    39 -> AppContext.getContext()
                        .getString(R.string.vst_string_star_match_msg_tip)
                    40 -> AppContext.getString3(
                        R.string.vst_string_topic_invite_message_tip)
                    41 -> AppContext.getString3(
                        R.string.vst_string_best_friend_invite_msg_tip)
                    1205 -> {
                        val familyData: FamilyNoticeData? = message.findData(FamilyNoticeData::class.java)
                        if (familyData != null) familyData.getMessage() else ""
                    }
                    1207 -> AppContext.getString3(R.string.message_official_feedback_hint)
                    1208 -> {
                        val noticeData: AnswerData? = message.findData(AnswerData::class.java)
                        // A missing AnswerData keeps the empty description rather than throwing.
                        if (noticeData != null) noticeData.getAnswer() else text
                    }
                    // This branch has its own NullPointerException handler giving the same
                    // fallback string, so a failure here never reaches the outer catch. Product
                    // type 3 looks the item up in GroupCache by item id, and all other types use
                    // GiftCache by product id. Any exception from either lookup leaves giftDetail
                    // null, so the generic gift label is used as the name.
                    1011 -> try {
                        val giftChatData = message.findData(GiftChatData::class.java)
                        val productType: Int = giftChatData.getProductType()
                        var giftDetail: ProductDetail? = null
                        try {
                            giftDetail =
                                if (productType == 3) {
                                    GroupCache.getById(giftChatData.getItemId())
                                } else {
                                    GiftCache.getGift(giftChatData.getProductId())
                                }
                        } catch (e: Exception) {
                            // without gift details the generic gift label is shown
                        }
                        val giftName = if (giftDetail != null) giftDetail.getDisplayName() else AppContext.getContext()
                            .getString(R.string.message_chat_gift_tips)
                        // The giver test comes first, so a gift whose giver and receiver are both
                        // the master user gets the giver wording. If the master is neither party,
                        // the empty description is kept.
                        if (giftChatData.getGiverId() == MasterManager.getMasterId()) {
                            val userName = FriendManager.resolveUserName(
                                giftChatData.getReceiverId())
                            AppContext.getContext().getString(
                                R.string.message_chat_gift_giver_tips, userName, giftName)
                        } else if (giftChatData.getReceiverId() == MasterManager.getMasterId()) {
                            val userName = FriendManager.resolveUserName(
                                giftChatData.getGiverId())
                            AppContext.getContext().getString(
                                R.string.message_chat_gift_receiver_tips, userName, giftName)
                        } else {
                            text
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        AppContext.getContext().getString(
                            R.string.vst_string_group_chat_client_version_lower)
                    }
                    else -> AppContext.getContext().getString(
                        R.string.vst_string_group_chat_client_version_lower)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
                AppContext.getContext().getString(
                    R.string.vst_string_group_chat_client_version_lower)
            }
        }

        // 处理emoji表情要放到这里 不要放到上面了
        return ParseIOSEmoji.getContainFaceString(AppContext.getContext(),
            text, ParseIOSEmoji.EmojiType.SMALL)
    }

    /**
     * Non-group messages get only the failed tag, which is often "". Group messages get the tag,
     * the sender name and a colon, e.g. "[failed]name:". The exceptions are types 13, 14, 1302,
     * 1303, 1309 and 1310, whose digests already carry their own wording. FriendManager receives
     * the message's own name as the default.
     */
    fun getMessageText(message: Message2?): CharSequence? {
        if (message == null) {
            return ""
        }
        val failedTag: CharSequence? = buildFailedTag(message)
        if (message is GroupMessage) {
            val mediaType = message.getMediaType()
            if (mediaType != 13 && mediaType != 14 && mediaType != 1302 && mediaType != 1303
                && mediaType != 1310 && mediaType != 1309
            ) {
                return TextUtils.concat(failedTag,
                    FriendManager.getUserNameOrDefault(message.getUserId(), message.getUserName()), ":")
            }
        }
        return failedTag
    }

    /**
     * Only a message with ioType 0 and state 3 can get a tag, and even then "" is returned while
     * the matching manager still reports its seqId as sending. Group messages ask
     * GroupChatManager; all others ask MessageManager.
     */
    private fun buildFailedTag(message: Message2): CharSequence? {
        if (message.ioType == 0 && message.state == 3) {
            val isSending = if (message is GroupMessage) GroupChatManager.isMessageSending(
                message.seqId) else MessageManager.isSending(message.seqId)
            return if (!isSending) {
                tintText("[" + AppContext.getContext().getString(R.string.common_failed) + "]")
            } else ""
        }
        return ""
    }

    /**
     * Only types 1, 5, 6 and 7 count as supported; every other value, including 0, returns false.
     */
    fun isSupportedType(messageType: Int): Boolean {
        return when (messageType) {
            1, 5, 7, 6 -> true
            else -> false
        }
    }

    /**
     * Returns null for a null input or a non-positive height, since height becomes the user id.
     * The result is a media type 0 message whose description is the model text, so
     * getMessageDigest shows that text directly.
     */
    fun toChatMessage(message: DisplayInfo?): Conversation? {
        if (message == null) {
            return null
        }
        if (message.height <= 0) {
            return null
        }
        val chatMessage = Message2()
        chatMessage.setMediaType(0)
        chatMessage.setDescription(message.model)
        // Milliseconds become whole seconds by integer division, e.g. 5999 gives 5, before
        // narrowing to Int.
        chatMessage.setLeaveTime((message.timestamp / 1000).toInt())
        chatMessage.setUserId(message.height)
        val event = Conversation()
        event.setMessage(chatMessage)
        // Density 1 gives conversation type 1, sorted by the height value, and density 3 gives
        // type 5. Any other density leaves the type as Conversation sets it by default.
        if (message.density == 1) {
            event.setType(1)
            event.setSortIndex(message.height)
        } else if (message.density == 3) {
            event.setType(5)
        }
        return event
    }

    /**
     * Colors the whole text with the v5 theme color from the lmkit resources through
     * TextHelper.tint.
     */
    private fun tintText(text: CharSequence): CharSequence? {
        return TextHelper.tint(text, AppContext.getContext().getResources()
            .getColor(cn.velmeria.lmkit.R.color.v5_theme_color))
    }

    /**
     * Callback for the type 15 user lookup. It acts only when the returned card belongs to the
     * pair id and carries a non-empty name, and then calls notifyDataChanged on the conversation
     * so that it can be shown again.
     */
    private fun handleUserCard(data: GameChatData, event: Conversation, card: UserCard?, honor: UserHonor?) {
        if (card != null && card.getUserId() == data.getPairId()) {
            if (!TextUtils.isEmpty(card.getUserName())) {
                event.notifyDataChanged()
            }
        }
    }

    //礼物、礼物雨 红包
    @JvmStatic
    fun buildGrabNotice(grabData: GiftGrabData?): CharSequence {
        // A null record gives "", which callers concatenate after their prefix.
        if (grabData == null) {
            return ""
        }
        // Each name comes from DataUtils.checkStr over the name stored in the record and the one
        // UserCardManager returns for the matching id.
        val giverName: String = DataUtils.checkStr(grabData.getGiverName(), UserCardManager.getUserName2(
            grabData.getGiverId()))
        val receiverName: String = DataUtils.checkStr(grabData.getReceiverName(), UserCardManager.getUserName2(
            grabData.getReceiverId()))
        val tips: String
        val context: Context = AppContext.getContext()
        // Testing the both-sides case first keeps a self-grab out of the giver branch, which would
        // otherwise format the master's own name into the notice.
        if (grabData.getGiverId() == MasterManager.getMasterId() && grabData.getReceiverId() == MasterManager.getMasterId()) {
            if (ContentChecker.isRedGift(grabData.getGiftId())) {
                tips = context.getString(R.string.red_envelop_you_grab_yourself)
            } else {
                tips = context.getString(
                    R.string.chat_room_daodao_grab_gift_notify_prefix_format_3)
            }
        } else if (grabData.getGiverId() == MasterManager.getMasterId()) {
            val resId: Int
            if (ContentChecker.isRedGift(grabData.getGiftId())) {
                resId = R.string.red_envelop_someone_grab_yours
            } else {
                resId = R.string.chat_room_daodao_grab_gift_notify_prefix_format_2
            }
            // The receiver's name is shortened through UserCardManager.shortenName before
            // String.format puts it into the chosen resource.
            tips = String.format(context.getString(resId),
                UserCardManager.shortenName(receiverName))
        } else {
            // This final branch covers every record where the master is not the giver, including
            // ones where the master is not the receiver either. It names the shortened giver.
            val resId: Int
            if (ContentChecker.isRedGift(grabData.getGiftId())) {
                resId = R.string.red_envelop_you_grab_someone
            } else {
                resId = R.string.chat_room_daodao_grab_gift_notify_prefix_format_1
            }
            tips = String.format(context.getString(resId),
                UserCardManager.shortenName(giverName))
        }
        return tips
    }
}
