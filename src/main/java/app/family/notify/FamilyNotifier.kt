/*
 * Turns an incoming group notification into a displayable chat message by filling in the fields of
 * a GroupMessage that the caller passes in. handleGroupNotify reads "_notifyType" and the other
 * keys from the exInfo JSON and sends each case to one private builder. Each builder sets
 * mediaType, msgType, ioType and sometimes state on that same message, then attaches one or more
 * data payloads through addData. Some branches call a builder and then overwrite msgType or add a
 * second payload afterwards, so the order of these statements decides the final message.
 */
package app.family.notify

import app.common.UserCardManager
import app.context.AppContext
import app.focus.FriendManager
import app.family2.FamilyMsg
import app.family2.getMyRole
import app.family.response.FamilyDataRepository
import app.family.response.MasterFamilyRepo
import giftutil.ContentChecker
import app.group.GroupMessage
import app.group2.GroupManager
import app.message.data.FamilyNoticeData
import app.message.data.MultiUserTipsMessage
import app.message.data.GiftSpreadData
import app.message.data.TipsData
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.DataUtils
import cn.velmeria.pengpeng.R
import family.model.FamilyRole
import gift2.GiftCache
import org.json.JSONObject

/**
 * Stateless singleton: every method works only on the GroupMessage argument and on lookups such as
 * FriendManager, GiftCache and MasterManager. Results are written into that message and nothing is
 * returned.
 */
object FamilyNotifier {
    /**
     * Public entry that wraps the raw exInfo JSON string as a FamilyNoticeData of the given
     * noticeType. It sets mediaType, msgType and state but leaves ioType as the caller's message
     * already has it. handleGroupNotify uses it with msgType 2000 for notify types 4 and 20 to 23.
     */
    @JvmStatic
    fun sendExInfoMessage(
        message: GroupMessage,
        exInfo: String,
        msgType: Int,
        noticeType: Int
    ) {
        message.mediaType = 1205
        message.msgType = msgType
        message.state = 4
        message.addData(FamilyNoticeData.createFromJson(exInfo, noticeType))
    }

    /**
     * Builds the family-box reward line. First it renders the reward text, then wraps it with
     * userName in the box-open template, and attaches a FamilyMsg that carries the raw reward
     * fields, including cfgId.
     */
    private fun sendFamilyBoxOpenResult(
        userName: String,
        cfgId: Int,
        rewardType: Int,
        rewardId: Int,
        rewardCnt: Int,
        message: GroupMessage
    ) {
        // Reward text by type. Type 1 gives the gold label with the count. Type 2 gives the gift
        // name with the count. Any other type gives an empty string, so the template then shows
        // only the user name.
        var content = when (rewardType) {
            1 -> {
                AppContext.getFormatString(
                    R.string.vst_string_common_s_xx_d,
                    AppContext.getString(R.string.vst_string_my_wallet_coin_gold_num),
                    rewardCnt.toString()
                )
            }

            2 -> {
                var gift = GiftCache.getGift(rewardId)
                // If the gift id is not in GiftCache, the generic gift string is used and the
                // count is dropped. For example, an uncached gift with rewardCnt 3 shows only the
                // gift label and no 3.
                if (gift == null) {
                    AppContext.getString(R.string.gift)
                } else {
                    AppContext.getFormatString(
                        R.string.vst_string_common_s_xx_d,
                        gift.displayName,
                        rewardCnt.toString()
                    )
                }
            }

            else -> {
                ""
            }
        }

        message.msgType = 1009
        message.ioType = 1

        var familyMsg = FamilyMsg()
        familyMsg.userName = userName
        familyMsg.cfgID = cfgId
        familyMsg.rewardType = rewardType
        familyMsg.rewardID = rewardId
        familyMsg.rewardCnt = rewardCnt
        // content is reassigned here. The reward text built above becomes the second format
        // argument of the outer template, after userName.
        content =
            AppContext.getFormatString(
                R.string.vst_string_notify_family_box_open_result,
                userName,
                content
            )
        familyMsg.description = content

        message.addData(FamilyNoticeData(familyMsg))
        message.mediaType = 1302
    }


    /**
     * Same reward rendering as sendFamilyBoxOpenResult, but it takes no cfgId, uses the war-box
     * template and sets mediaType 1310 instead of 1302.
     */
    private fun sendObvaNorBoxResult(
        userName: String,
        rewardType: Int,
        rewardId: Int,
        rewardCnt: Int,
        message: GroupMessage
    ) {

        var content = when (rewardType) {
            1 -> {
                AppContext.getFormatString(
                    R.string.vst_string_common_s_xx_d,
                    AppContext.getString(R.string.vst_string_my_wallet_coin_gold_num),
                    rewardCnt.toString()
                )
            }

            2 -> {
                val gift = GiftCache.getGift(rewardId)
                if (gift == null) {
                    AppContext.getString(R.string.gift)
                } else {
                    AppContext.getFormatString(
                        R.string.vst_string_common_s_xx_d,
                        gift.displayName,
                        rewardCnt.toString()
                    )
                }
            }

            else -> {
                ""
            }
        }

        message.msgType = 1009
        message.ioType = 1

        val familyMsg = FamilyMsg()
        familyMsg.userName = userName
        familyMsg.rewardType = rewardType
        familyMsg.rewardID = rewardId
        familyMsg.rewardCnt = rewardCnt

        // The final description places userName first and the rendered reward text second, inside
        // the war-box open template.
        content =
            AppContext.getFormatString(
                R.string.vst_string_notify_family_war_box_open_result,
                userName,
                content
            )
        familyMsg.description = content

        message.addData(FamilyNoticeData(familyMsg))
        message.mediaType = 1310
    }

    /**
     * Yellow tip that shows the weekly combat points. The points appear both in the sentence and
     * as a single user entry with id -1, which is the formatted points string rather than a real
     * user.
     */
    private fun sendBoxOpenable(message: GroupMessage, weekCombatPoints: Int) {
        message.mediaType = 8
        message.msgType = 2000
        message.ioType = 1

        val tips = MultiUserTipsMessage()
        val format = AppContext.getFormatString(
            R.string.vst_string_notify_family_box_openable,
            weekCombatPoints
        )
        tips.content = format
        // The points are formatted through the common number-to-string template. The result
        // becomes the label of the user entry below.
        val userName = AppContext.getFormatString(R.string.vst_string_common_d_to_str, weekCombatPoints.toString())
        tips.addUser(
            MultiUserTipsMessage.UserInfo(-1, userName)
        )
        tips.textColor =
            AppContext.getContext().resources.getColor(R.color.common_text_yellow)
        message.addData(tips)
    }

    /**
     * Tip for an agreed family war. duration arrives already divided by the caller, because
     * handleGroupNotify passes the seconds divided by 60.
     */
    private fun sendWarAgreeMessage(message: GroupMessage, familyName: String, duration: Int) {
        message.mediaType = 8
        message.msgType = 2000
        message.ioType = 1

        val tips = MultiUserTipsMessage()
        val content = AppContext.getFormatString(R.string.vst_string_family_war_group_msg_agree, familyName, duration.toString())
        tips.content = content

        // Two entries with id -1 are added: the family name and the duration text. Both therefore
        // appear as labels rather than links to real users.
        tips.addUser(MultiUserTipsMessage.UserInfo(-1, familyName))
        tips.addUser(MultiUserTipsMessage.UserInfo(-1, duration.toString()))
        tips.textColor =
            AppContext.getContext().resources.getColor(R.color.common_text_yellow)
        message.addData(tips)
    }

    /**
     * Attaches a FamilyMsg that carries only battleID. No text is built here.
     */
    private fun sendBattleBoxOpened(battleId: Long, message: GroupMessage) {
        message.msgType = 10013
        message.ioType = 1

        val familyMsg = FamilyMsg()
        familyMsg.battleID = battleId
        message.addData(FamilyNoticeData(familyMsg))

        message.mediaType = 1303
    }


    /**
     * Sets only the type fields and attaches no data, so whatever data the message already carries
     * is what gets shown.
     */
    private fun sendBattleTip(message: GroupMessage) {
        message.msgType = 1009
        message.ioType = 1

        message.mediaType = 1309
    }

    /**
     * Tip for the battle result. Unlike the other tips, no text color is set.
     */
    private fun sendBattleResult(message: GroupMessage, winner: Int) {
        message.mediaType = 8
        message.msgType = 2000
        message.ioType = 1

        val tips = MultiUserTipsMessage()
        // winner is compared to this message's groupId. A match uses the win text, and any other
        // value, including the 0 that optInt gives when "_winerID" is missing, uses the failure
        // text.
        if(winner == message.groupId){
            tips.content = AppContext.getString(R.string.vst_string_family_war_box_msg_win)
        }else{
            tips.content = AppContext.getString(R.string.vst_string_family_battle_fail_tip)
        }

        message.addData(tips)
    }

    /**
     * Yellow tip for the start of a war. The opponent's name is added once as an entry with id -1.
     */
    private fun sendWarStartMessage(message: GroupMessage, familyName: String) {
        message.mediaType = 8
        message.msgType = 2000
        message.ioType = 1

        val tips = MultiUserTipsMessage()
        val content = AppContext.getFormatString(R.string.vst_string_family_war_group_msg_start, familyName)
        tips.content = content

        tips.addUser(MultiUserTipsMessage.UserInfo(-1, familyName))
        tips.textColor =
            AppContext.getContext().resources.getColor(R.color.common_text_yellow)
        message.addData(tips)
    }



    /**
     * Joins display names, using the friend name when FriendManager has one and the server name
     * otherwise. Every name is prefixed with the separator, and the first character is then
     * dropped.
     */
    private fun joinMemberNames(list: Sequence<Member>, separator: String): String {
        var names = ""
        for (member in list) {
            names =
                names + separator + (FriendManager.getFriendName(
                    member.userId
                )
                    ?: member.userName)
        }
        // Dropping one character removes the leading separator only when the separator is a single
        // character, as with "、". An empty sequence returns "". For example, members A and B give
        // "、A、B", which becomes "A、B".
        return names.drop(1)
    }

    /**
     * Builds id-to-display-name pairs, preferring friend names. toMap keeps the order in which ids
     * are first inserted. A duplicate userId keeps its first position but takes the later name.
     */
    private fun toMemberMap(list: Sequence<Member>): Map<Int, String> {
        return list.map {
            it.userId to (FriendManager.getFriendName(
                it.userId
            )
                ?: it.userName)
        }.toMap()
    }

    /**
     * Overwrites only msgType. Nothing is attached and no other field is changed.
     */
    private fun sendSilentNotice(message: GroupMessage) {
        message.msgType = 9899999
    }

    /**
     * 群通知消息，按 _notifyType 生成对应的消息内容
     */
    @JvmStatic
    fun handleGroupNotify(message: GroupMessage, exInfo: JSONObject) {
        // groupType is read once and used by the exit branch (5) and the fallback branch. Missing
        // keys are read with optInt/optString, so they yield 0 or "" instead of throwing.
        val groupId = message.groupId
        val groupType = GroupManager.getGroupType(groupId)
        val context = AppContext.getContext()
        val notifyType = exInfo.optInt("_notifyType", -1)
        if (notifyType == 1) {
            val inviterName = exInfo.optString("_inviteName")
            val inviterId = exInfo.optInt("_inviteID")
            val memberList = exInfo.optJSONArray("_memberList")
            val memberList2 = ArrayList<Member>()
            // A missing "_memberList" leaves memberList2 empty. Entries for which optJSONObject
            // returns null are skipped.
            memberList?.let {
                for (i in 0..it.length()) {
                    val member = it.optJSONObject(i)
                    member?.let {
                        val memberId = it.optInt("member_id")
                        val memberName = it.optString("member_name")
                        memberList2.add(Member(memberId, memberName))
                    }
                }
            }

            val content: String
            // When the current user is the inviter, the sentence lists everyone except the current
            // user. The buttons, however, are built from the full list, so they can still include
            // the current user.
            if (inviterId == MasterManager.getMasterId()) {
                val others =
                    memberList2.filter { it.userId != MasterManager.getMasterId() }.asSequence()
                content =
                    context.getString(R.string.vst_string_group_master_invited_message_tip,
                        joinMemberNames(others, "、")
                    )
                sendTextWithButtons(message, content, toMemberMap(memberList2.asSequence()))
            } else {
                content = context.getString(R.string.vst_string_group_invited_you_and_others_message_tip,
                    inviterName,
                    joinMemberNames(memberList2.asSequence().filterNot { it.userId == MasterManager.getMasterId() },
                        "、")
                )
                // The inviter is put at index 0 so that its button comes first in the map's
                // insertion order. The current user is then filtered out of both the text and the
                // buttons.
                memberList2.add(0, Member(inviterId, inviterName))
                val othersList = memberList2.asSequence().filterNot { it.userId == MasterManager.getMasterId() }
                sendTextWithButtons(message, content, toMemberMap(othersList))
            }
        } else if (notifyType == 2) {
            val inviterName = exInfo.optString("_inviteName")
            val inviterId = exInfo.optInt("_inviteID")
            val memberList = exInfo.optJSONArray("_memberList")
            val memberList2 = ArrayList<Member>()
            memberList?.let {
                for (i in 0..it.length()) {
                    val member = it.optJSONObject(i)
                    member?.let {
                        val memberId = it.optInt("member_id")
                        val memberName = it.optString("member_name")
                        memberList2.add(Member(memberId, memberName))
                    }
                }
            }

            val content: String
            // Three cases. The current user invited others. Someone invited the current user, with
            // only the inviter as a button. Someone invited other people, with the inviter first
            // and then the members.
            if (inviterId == MasterManager.getMasterId()) {
                content = context.getString(R.string.vst_string_group_you_invited_other_message_tip,
                    joinMemberNames(memberList2.asSequence(), "、"))
                sendTextWithButtons(message, content, toMemberMap(memberList2.asSequence()))
            } else if (memberList2.any { it.userId == MasterManager.getMasterId() }) {
                content = context.getString(R.string.vst_string_group_other_invited_you_message_tip, inviterName)
                val fn = FriendManager.getFriendName(inviterId)
                sendTextWithButtons(message, content, mapOf(inviterId to (fn ?: inviterName)))
            } else {
                content = context.getString(R.string.vst_string_group_other_invited_other_message_tip,
                    inviterName, joinMemberNames(memberList2.asSequence(), "、")
                )
                // A copy is taken so that the inviter is prepended without changing memberList2.
                val list = memberList2.toMutableList()
                list.add(0, Member(inviterId, inviterName))
                sendTextWithButtons(message, content, toMemberMap(list.asSequence()))
            }
        } else if (notifyType == 3) { // 转让房主通知
            val oldId = exInfo.optInt("_oldMasterID")
            val oldName = exInfo.optString("_oldMasterName")
            val newId = exInfo.optInt("_newMasterID")
            val newName = exInfo.optString("_newMasterName")
            // The text and the single button name the other party. If the current user is the new
            // master, the old master is named; otherwise the new master is named. Friend names are
            // preferred.
            if (newId == MasterManager.getMasterId()) {
                val name = FriendManager.getFriendName(oldId) ?: oldName
                val content = context.getString(R.string.vst_string_group_transfer_master_to_you_message_tip_an, name)
                sendTextWithButtons(message, content, mapOf(oldId to (FriendManager.getFriendName(oldId) ?: oldName)))
            } else {
                val name = FriendManager.getFriendName(newId) ?: newName
                val content = context.getString(R.string.vst_string_group_transfer_master_message_tip, name)
                sendTextWithButtons(message, content, mapOf(newId to (FriendManager.getFriendName(newId) ?: newName)))
            }
            // This runs after sendTextWithButtons, so msgType 2000 replaces whatever msgType the
            // message had. A second payload, FamilyNoticeData type 7 built from the whole exInfo,
            // is added after the tip.
            message.msgType = 2000
            message.addData(
                FamilyNoticeData.createFromJson(
                    exInfo.toString(),
                    7
                )
            )
        } else if (notifyType == 4) { // 踢出房间通知
            val familyName = exInfo.optString("_familyName")

            // A non-empty "_familyName" routes the notice to a FamilyNoticeData of type 5. If it
            // is missing or empty, a plain removal tip with no buttons is shown.
            if (familyName.isNotEmpty()) {
                val exInfoStr = exInfo.toString()
                sendExInfoMessage(
                    message,
                    exInfoStr,
                    2000,
                    5
                )
            } else {
                val content = context.getString(R.string.vst_string_group_removed_by_master_tip)
                sendTextWithButtons(message, content, mapOf())
            }

        } else if (notifyType == 5) { // 退出房间通知
            // msgType is set before building the tip because sendTextWithButtons never touches
            // msgType. The silent path below overwrites it.
            message.msgType = 1011
            val memberId = exInfo.optInt("_memberID")
            val memberName = exInfo.optString("_memberName")

            var content: String
            if (groupType == GroupType.FAMILY.value) {
                val family = MasterFamilyRepo.familyLiveData.value
                var role: FamilyRole? = null
                if (family != null) {
                    role = family.getMyRole()
                }
                // With no family loaded, role is null and 0 is compared against
                // FamilyRole.None.field. When the comparison matches, the message is turned silent
                // and the method returns before any tip is added.
                if ((role?.field ?: 0) == FamilyRole.None.field) {
                    sendSilentNotice(message)
                    return
                }
                content = context.getString(R.string.vst_string_family_exit_family,
                    memberName
                )
            } else {
                content = context.getString(R.string.vst_string_group_member_exit_message_tip, memberName)
            }

            val fn = FriendManager.getFriendName(memberId)
            sendTextWithButtons(message, content, mapOf(memberId to (fn ?: memberName)))
        } else if (notifyType == 6) { // 解散房间通知
            val masterName = exInfo.optString("_masterName")
            // The dismissal text is fixed and has no buttons. After it, msgType is forced to 2000
            // and a FamilyNoticeData of type 6 is appended, in the same order as in branch 3.
            val content = context.getString(R.string.group_dismiss_success)
            sendTextWithButtons(message, content, mapOf())
            message.msgType = 2000
            message.addData(
                FamilyNoticeData.createFromJson(
                    exInfo.toString(),
                    6
                )
            )
        } else if (notifyType == 10) {
            // "_spreadGiftID" is read as a long while the other ids are ints. All values go
            // straight to sendGiftSpread, which rebuilds the message as a gift entry.
            val spreadGiftId = exInfo.optLong("_spreadGiftID")
            val giftId = exInfo.optInt("_giftID")
            val giftNum = exInfo.optInt("_giftNum")
            val giftGiverId = exInfo.optInt("_giftGiverID")
            val giftGiverName = exInfo.optString("_giftGiverName")
            val postscript = exInfo.optString("_postscript")

            sendGiftSpread(
                groupId,
                spreadGiftId,
                giftId,
                giftNum,
                giftGiverId,
                giftGiverName,
                postscript,
                message
            )
        } else if (notifyType == 11) { // 抢礼物
            val giftId = exInfo.optInt("_giftID")
            val giftGiverId = exInfo.optInt("_giftGiverID")
            val giftGiverName = exInfo.optString("_giftGiverName")
            val giftReceiverId = exInfo.optInt("_giftReceiverID")
            val giftReceiverName = exInfo.optString("_giftReceiverName")
            val grabEndType = exInfo.optInt("_grabEndType")

            sendGrabGiftNotice(
                groupId,
                giftId,
                giftGiverId,
                giftGiverName,
                giftReceiverId,
                giftReceiverName,
                grabEndType,
                message
            )
        } else if (notifyType == 27) {
            val familyName = exInfo.optString("_applyFamilyName")
            val familyId = exInfo.optInt("_applyFamilyID")

            val family = FamilyDataRepository.getCurrentFamily()
            var remoteName = familyName
            // When the applying family is the current user's own family, the peer family's name is
            // shown instead. As a result, the text always names the other side.
            if (family != null && family.familyID == familyId) {
                remoteName = exInfo.optString("_peerFamilyName")
            }

            val duration = exInfo.optInt("_duration")
            // Integer division: a "_duration" of 150 gives 2, and anything under 60 gives 0.
            sendWarAgreeMessage(message, remoteName, duration / 60)
        }else if (notifyType == 28) {
            // Same own-family check as branch 27. The name is swapped to "_peerFamilyName" when
            // the applying family is the current family.
            var familyName = exInfo.optString("_applyFamilyName")
            val familyId = exInfo.optInt("_applyFamilyID")
            val family = FamilyDataRepository.getCurrentFamily()
            if (family != null && family.familyID == familyId) {
                familyName = exInfo.optString("_peerFamilyName")
            }
            sendWarStartMessage(message, familyName)
        } else if (notifyType == 30) {
            val winner = exInfo.optInt("_winerID")
            sendBattleResult(message, winner)
        } else if (notifyType == 25) {
            val userName = exInfo.optString("_userName")
            val cfgId = exInfo.optInt("_cfgID")
            val rewardType = exInfo.optInt("_rewardType")
            val rewardId = exInfo.optInt("_rewardID")
            val rewardCnt = exInfo.optInt("_rewardCnt")
            sendFamilyBoxOpenResult(
                userName = userName,
                cfgId = cfgId,
                rewardType = rewardType,
                rewardId = rewardId,
                rewardCnt = rewardCnt,
                message = message
            )
        } else if (notifyType == 26) {
            val userName = exInfo.optString("_userName")
            val rewardType = exInfo.optInt("_rewardType")
            val rewardId = exInfo.optInt("_rewardID")
            val rewardCnt = exInfo.optInt("_rewardCnt")

            sendObvaNorBoxResult(
                userName = userName,
                rewardType = rewardType,
                rewardId = rewardId,
                rewardCnt = rewardCnt,
                message = message
            )

        } else if (notifyType == 24) {
            val weekCombatPoints = exInfo.optInt("_weekCombatPoints")
            sendBoxOpenable(message, weekCombatPoints)
        } else if (notifyType == 29) {
            val battleId = exInfo.optLong("_battleID")
            sendBattleBoxOpened(battleId, message)
        } else if (notifyType == 31) {
            sendBattleTip(message)
        } else if (notifyType == 20) {
            val exInfoStr = exInfo.toString()
            sendExInfoMessage(
                message,
                exInfoStr,
                2000,
                1
            )
        } else if (notifyType == 21) {
            val exInfoStr = exInfo.toString()
            sendExInfoMessage(
                message,
                exInfoStr,
                2000,
                2
            )
        } else if (notifyType == 22) {
            val exInfoStr = exInfo.toString()
            sendExInfoMessage(
                message,
                exInfoStr,
                2000,
                3
            )
        } else if (notifyType == 23) {
            val exInfoStr = exInfo.toString()
            sendExInfoMessage(
                message,
                exInfoStr,
                2000,
                4
            )
        } else {
            // Fallback for unknown or missing types, including -1 when "_notifyType" is absent. A
            // TipsData of type 7 is attached with mediaType 8.
            val tips = TipsData()
            tips.tipType = 7
            message.addData(tips)
            message.mediaType = 8
            // msgType is changed only for family groups. Other group types keep the msgType the
            // message arrived with.
            if (groupType == GroupType.FAMILY.value) {
                message.msgType = 2000
            }
        }
    }

    /**
     * Rewrites the message so that it appears to come from the gift giver: userId, userName,
     * ioType and a GiftSpreadData with spreadType 2. groupId is accepted but not read.
     */
    private fun sendGiftSpread(
        groupId: Int,
        spreadGiftId: Long,
        giftId: Int,
        giftNum: Int,
        giftGiverId: Int,
        giftGiverName: String,
        postscript: String,
        message: GroupMessage
    ) {
        message.msgType = 1003
        message.userId = giftGiverId
        message.userName = DataUtils.checkStr(
            giftGiverName, UserCardManager.getUserName2(
                giftGiverId
            )
        )
        // ioType is 0 when the current user is the giver and 1 otherwise, as if the message were
        // sent by or received from the giver.
        message.ioType = if (giftGiverId == MasterManager.getMasterId()) {
            0
        } else {
            1
        }

        // The final constructor argument is passed as 1, and spreadType is set to 2 right after
        // construction.
        val giftSpreadData = GiftSpreadData(spreadGiftId,
            giftId,
            giftGiverId,
            giftGiverName,
            postscript,
            giftNum,
            1)
        giftSpreadData.spreadType = 2
        message.addData(giftSpreadData)
        message.mediaType = 13
    }

    // 抢礼物的提示文字
    private fun sendGrabGiftNotice(
        groupId: Int,
        giftId: Int,
        giftGiverId: Int,
        giftGiverName: String,
        giftReceiverId: Int,
        giftReceiverName: String,
        grabEndType: Int,
        message: GroupMessage
    ) {
        // grabEndType 2 returns early with a fixed text. For the other values, a value of 1 adds a
        // second "finished" line only in the two branches where the current user sent the gift.
        val context = AppContext.getContext()
        if (grabEndType == 2) { // 未结束
            val content =
                context.getString(R.string.vst_string_group_coin_not_finished)
            sendTextWithButtons(message, content, mapOf())
            return
        }

        // Text is chosen by who sent and who received, and ContentChecker.isRedGift picks between
        // the red-envelope strings and the gift strings. A gift sent to oneself gets no buttons.
        if (giftGiverId == MasterManager.getMasterId() && giftReceiverId == MasterManager.getMasterId()) { // 自己送，自己收
            val content: String = if (ContentChecker.isRedGift(giftId)) {
                context.getString(R.string.red_envelop_you_grab_yourself)
            } else {
                context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3)
            }
            if (grabEndType == 1) {
                val finishedContent: String = if (ContentChecker.isRedGift(
                        giftId
                    )
                ) {
                    context.getString(R.string.red_envelop_had_finished)
                } else {
                    context.getString(R.string.vst_string_chat_room_daodao_grab_gift_notify_prefix_format_4)
                }
                sendTextWithButtons(message, content + "\n" + finishedContent, mapOf())
            } else {
                sendTextWithButtons(message, content, mapOf())
            }
        } else if (giftGiverId == MasterManager.getMasterId()) { // 自己送，别人收
            val content: String = if (ContentChecker.isRedGift(giftId)) {
                context.getString(R.string.red_envelop_someone_grab_yours)
            } else {
                context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2)
            }
            // The receiver's name is inserted with String.format into the chosen template. The
            // receiver then becomes the only button, using the given name rather than a friend
            // name.
            val string = String.format(content, giftReceiverName)
            if (grabEndType == 1) {
                val finishedContent: String = if (ContentChecker.isRedGift(
                        giftId
                    )
                ) {
                    context.getString(R.string.red_envelop_had_finished)
                } else {
                    context.getString(R.string.vst_string_chat_room_daodao_grab_gift_notify_prefix_format_4)
                }
                sendTextWithButtons(
                    message, string + "\n" + finishedContent,
                    mapOf(giftReceiverId to giftReceiverName)
                )
            } else {
                sendTextWithButtons(message, string, mapOf(giftReceiverId to giftReceiverName))
            }
        } else { // 自己没送
            // When the current user did not send, the giver's name fills the template and the
            // giver is the only button. grabEndType 1 adds no finished line here.
            val content: String = if (ContentChecker.isRedGift(giftId)) {
                context.getString(R.string.red_envelop_you_grab_someone)
            } else {
                context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1)
            }
            val string = String.format(content, giftGiverName)
            sendTextWithButtons(message, string, mapOf(giftGiverId to giftGiverName))
        }
    }

    /**
     * Shared tip builder: it sets mediaType 8, state 4 and ioType 1 and leaves msgType unchanged.
     * The content is used exactly as passed in.
     */
    private fun sendTextWithButtons(
        message: GroupMessage,
        content: String,
        buttons: Map<Int, String>
    ) {
        message.mediaType = 8
        message.state = 4
        message.ioType = 1

        val tips = MultiUserTipsMessage()
        tips.content = content
        // Each map entry becomes one clickable user, in the map's iteration order. An empty map
        // gives a tip with text only.
        for ((id, name) in buttons) {
            tips.addUser(
                MultiUserTipsMessage.UserInfo(
                    id,
                    name
                )
            )
        }
        // The color is resolved from the application context each time. Every tip built here is
        // shown in the common yellow text color.
        tips.textColor =
            AppContext.getContext().resources.getColor(R.color.common_text_yellow)
        message.addData(tips)
    }
}
