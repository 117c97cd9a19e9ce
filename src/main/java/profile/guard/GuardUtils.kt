/*
 * Turns a remaining guard time in seconds into a localized day, hour or expiring label, and builds
 * a guard-gift chat message from the current user and sends it. The send only builds the message
 * on the calling thread and hands the sending to the common thread.
 */
package profile.guard

import android.content.Context
import app.common.UserCardManager
import app.message.data.GiftChatData
import app.message.data.Message2
import app.message2.MessageManager
import cn.velmeria.common.string
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import app.gift.GiftItemDetail
import app.gift.GiftSource

object GuardUtils {

    /**
     * 守护时间
     */
    @JvmStatic
    fun formatLeftTime(ctx: Context, seconds: Long): String {
        // Integer division floors each unit. For example, 90000 seconds gives 90,000,000 ms, which
        // is 1 day, so the day string is used with 1.
        val ms = seconds * 1000
        val days = ms / 86400000L
        if (days >= 1L) {
            return ctx.string(R.string.vst_string_left_number_day, days)
        }

        // This is reached only below one day. For example, 7200 seconds gives 2 hours, and
        // anything under 3600 seconds falls through to the expiring string.
        val hours = ms / 3600000L
        if (hours >= 1L) {
            return ctx.string(R.string.vst_string_guard_left_time_hour_an, hours)
        }

        return ctx.string(R.string.vst_string_expiring)
    }

    @JvmStatic
    fun sendGuardGiftNotify(giftNotify: GiftItemDetail) {
        val message = Message2()
        message.mediaType = 18
        val giftAllPack = GiftChatData()
        // The receiver id, the name lookup and the send target below all come from
        // giftNotify.quantity, so they refer to the same user.
        giftAllPack.receiverId = giftNotify.quantity
        giftAllPack.receiverName = UserCardManager.getUserName2(giftNotify.quantity)
        giftAllPack.giverId = MasterManager.getMasterId()
        giftAllPack.giverName = MasterManager.getMasterName()
        giftAllPack.productId = giftNotify.productId
        giftAllPack.productType = giftNotify.coinPrice
        giftAllPack.itemId = giftNotify.itemId
        giftAllPack.itemSubId = giftNotify.stock
        giftAllPack.giveModule = GiftSource.FROM_GUARD_GIFT.value
        message.addData(giftAllPack)

        // The message is fully filled in before this lambda captures it, and it is sent off the
        // calling thread.
        Dispatcher.runOnCommonThread {
            MessageManager.sendMessage(
                giftNotify.quantity,
                message
            )
        }
    }
}
