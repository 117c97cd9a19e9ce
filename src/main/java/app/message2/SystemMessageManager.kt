/*
 * Builds local text messages about invite rewards and invite success and passes them to the C2C
 * message manager, and hands incoming privilege data to the privilege notifier. Both builders run
 * in a background coroutine because the user card is fetched blocking. Each then fills a Message2
 * with fresh sequence and local IDs, timestamps in seconds and a formatted string, sometimes
 * followed by a highlighted action tip, before dispatching it.
 */
package app.message2

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import android.text.TextUtils
import app.context.AppContext
import app.coroutine2.launchSafely
import app.message.data.ActionData
import app.message.data.Message2
import app.message.data.TextData
import app.wallet.MoneyInviteReward
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.pengpeng.R
import im.core.message.C2CMessageManager
import privilege.PrivilegeNewData
import privilegenotice.NewPrivilegeNotifier
import app.common.UserCardManager

object SystemMessageManager {
    @JvmStatic
    fun showNewComerRewardMsg(reward: MoneyInviteReward) {

        // Runs on Dispatchers.Default so the blocking card fetch stays off the calling thread;
        // nothing is dispatched until the whole message is built.
        GlobalScope.launchSafely(Dispatchers.Default) {
            val card: UserCard = UserCardManager.fetchCardBlocking(reward.beInvitedID, 2)
            // The name defaults to the decimal invitee ID, e.g. 12345 becomes "12345", and is
            // replaced only when the card has a non-empty user name.
            var username: String = reward.beInvitedID.toString()

            if (!TextUtils.isEmpty(card.userName)) {
                username = card.userName
            }
            val messageContent: String
            // Types 1 to 3 format the name, reward count and invitee ID; types 10 to 13 format
            // only the count. Any other type ends the coroutine with nothing dispatched.
            when (reward.rewardType) {
                1 -> {
                    messageContent = AppContext.getContext().getString(
                        R.string.vst_string_invite_commer_reword_first_step_sys_notify_an,
                        username,
                        reward.rewardCnt,
                        reward.beInvitedID
                    )

                }

                2 -> {
                    messageContent = AppContext.getContext().getString(
                        R.string.vst_string_invite_commer_reword_second_step_sys_notify_an,
                        username,
                        reward.rewardCnt,
                        reward.beInvitedID
                    )
                }

                3 -> {
                    messageContent = AppContext.getContext().getString(
                        R.string.vst_string_invite_commer_reword_third_step_sys_notify_an,
                        username,
                        reward.rewardCnt,
                        reward.beInvitedID
                    )
                }

                10 -> {
                    messageContent = AppContext.getContext().getString(
                        R.string.vst_string_new_commer_login_reword_sys_notify_an,
                        reward.rewardCnt
                    )
                }

                11 -> {
                    messageContent = AppContext.getContext().getString(
                        R.string.vst_string_invite_new_commer_reword_first_step_sys_notify_an,
                        reward.rewardCnt
                    )
                }

                12 -> {
                    messageContent = AppContext.getContext().getString(
                        R.string.vst_string_invite_new_commer_reword_second_step_sys_notify_an,
                        reward.rewardCnt
                    )
                }

                13 -> {
                    messageContent = AppContext.getContext().getString(
                        R.string.vst_string_invite_new_commer_reword_third_step_sys_notify_an,
                        reward.rewardCnt
                    )
                }

                else -> return@launchSafely
            }
            val message = Message2()
            message.seqId = MessageFactory.nextSeqId()
            message.smsId = MessageFactory.nextLocalId()
            message.userId = 10000
            message.ioType = 1

            // Epoch milliseconds are divided by 1000 and truncated to Int, e.g. 1,700,000,000,999
            // ms gives 1,700,000,000 s. The two times read the clock separately and can differ by
            // one second.
            message.leaveTime = (System.currentTimeMillis() / 1000).toInt()
            message.reachTime = (System.currentTimeMillis() / 1000).toInt()
            message.mediaType = 0
            val textData = TextData(messageContent)
            message.addData(textData)
            // Inviter rewards (types 1-3) also carry a highlighted tip.
            when (reward.rewardType) {
                1, 2, 3 -> {
                    addCountTip(message, reward.beInvitedID)
                }
            }
            C2CMessageManager.getInstance().dispatchMessage(message)

        }
    }

    @JvmStatic
    fun showMoneyInviteMessage(inviteUserId: Int) {
        GlobalScope.launchSafely(Dispatchers.Default) {
            // The card is fetched before the message is built; only its user name is used, with
            // the ID string as fallback.
            val card: UserCard = UserCardManager.fetchCardBlocking(inviteUserId, 2)
            val message = Message2()
            message.seqId = MessageFactory.nextSeqId()
            message.smsId = MessageFactory.nextLocalId()
            message.userId = 10000
            message.ioType = 1

            message.leaveTime = (System.currentTimeMillis() / 1000).toInt()
            message.reachTime = (System.currentTimeMillis() / 1000).toInt()
            message.mediaType = 0
            var username: String = inviteUserId.toString()

            if (!TextUtils.isEmpty(card.userName)) {
                username = card.userName
            }
            val messageContent = AppContext.getContext()
                .getString(
                    R.string.vst_string_invite_success_sys_notify_an,
                    username,
                    inviteUserId,
                )
            val textData = TextData(messageContent)
            message.addData(textData)
            // Unlike the reward path, the tip is always added here, highlighting the invite user
            // ID.
            addCountTip(message, inviteUserId)
            C2CMessageManager.getInstance().dispatchMessage(message)
        }
    }

    /**
     * Appends an ActionData whose highlight is the decimal text of the given value, e.g. 42
     * becomes "42", shown in #ffc21c with target ID 2. Both callers pass a user ID as the value.
     */
    private fun addCountTip(message: Message2, count: Int) {
        val actionData = ActionData()
        actionData.setHighlight(count.toString())
        actionData.setTargetId(2)
        actionData.setHighlightColor("#ffc21c")
        message.addData((actionData))
    }

    @JvmStatic
    fun handlePrivilegeMessage(message: Message2): Boolean {
        var handled = false
        // Both checks must pass. A type-11 message without PrivilegeNewData, or privilege data on
        // another type, is left untouched and yields false.
        if (message.getMsgType() == 11 && message.hasData(PrivilegeNewData::class.java)) {
            // The matching data items are copied into a new list, so the notifier gets that list
            // rather than the one findDataList returns.
            val uncheckedPrivilegeInfos: MutableList<PrivilegeNewData> = ArrayList()
            uncheckedPrivilegeInfos.addAll(message.findDataList(PrivilegeNewData::class.java))
            NewPrivilegeNotifier.addNewPrivileges(uncheckedPrivilegeInfos)
            handled = true
        }
        return handled
    }
}
