/*
 * Guards a paid action by comparing the current user's gold coins with a required amount and, when
 * the user has too few, showing a RouletteLackOfCoinDialog. The dialog gets the owner check,
 * canJoin and the constructor's callback.
 */
package app.roulette.ui

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import app.chatroom.ChatRoomManager
import chatroom.roulette.dialog.lackofcoin.RouletteLackOfCoinDialog
import cn.velmeria.common.torvedor.base.manager.MasterManager

class LackOfCoinDialogHelper(
    private val canJoin: Boolean = false,
    private val notJoinStartClickAction: () -> Unit = {}
) {

    private fun showDialog(context: Context) {
        // If the context is not a ContextThemeWrapper whose base is a FragmentActivity, show
        // receives null.
        RouletteLackOfCoinDialog.newInstance(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()), canJoin)
            .apply {
                this.notJoinStartClickAction = this@LackOfCoinDialogHelper.notJoinStartClickAction
            }
            .show(((context as? ContextThemeWrapper)?.baseContext as? FragmentActivity), "RouletteConfigViewModel")
    }

    /**
     * 金币不足时，显示弹窗
     *
     * @return true - 金币不足，拦截操作；false - 金币足够
     */
    fun showIfNotEnoughCoin(context: Context, coin: Int): Boolean {
        // A balance exactly equal to the amount counts as enough, since the check uses strict
        // less-than.
        if (hasNotEnoughCoin(coin)) {
            showDialog(context)
            return true
        }
        return false
    }

    /**
     * 金币是否不足
     */
    private fun hasNotEnoughCoin(coin: Int): Boolean = MasterManager.getMaster().goldCoinCount < coin
}
