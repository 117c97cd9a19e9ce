/*
 * Runs the roulette join sequence. Users who are not the room owner first see a notice on their
 * first play, then a coin check runs, and joinBlock runs only if neither step shows a dialog.
 * Confirming the notice calls startJoinFlow again, and because the flag is already cleared, that
 * second pass goes straight to the coin check.
 */
package app.roulette.ui

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import app.chatroom.ChatRoomManager
import app.context.AppContext
import app.settings.AppSettings
import chatroom.roulette.dialog.notice.RouletteNoticeDialog
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R

class RouletteJoinHandler {

    /**
     * Returns true only when the notice was shown, which makes the caller stop. If the context
     * yields no FragmentActivity, it returns false before clearing, so the flag stays set.
     */
    private fun showJoinConfirm(context: Context, entranceFee: Int, function: () -> Unit): Boolean {
        return if (AppSettings.isRouletteKeyFirstPlay()) {
            RouletteNoticeDialog.newInstance(
                AppContext.getContext()
                    .getString(R.string.vst_string_winner_game_first_join, entranceFee),
                AppContext.getString(R.string.common_cancel),
                AppContext.getString(R.string.vst_string_winner_game_join)
            )
                .apply {
                    setNegativeClickAction { }
                    setPositiveClickAction {
                        function()
                    }
                }
                .show(((context as? ContextThemeWrapper)?.baseContext as? FragmentActivity) ?: return false,
                    "RouletteJoinHandler")
            // Cleared as soon as the notice is shown, so pressing cancel still uses up the
            // one-time notice.
            AppSettings.clearRouletteKeyFirstPlay()
            true
        } else false
    }

    fun startJoinFlow(
        context: Context,
        entranceFee: Int,
        canJoin: Boolean,
        notJoinStartClickAction: () -> Unit,
        joinBlock: () -> Unit
    ) {
        // 不是游戏发起者才需要判断
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            // 是否显示游戏入场提示
            if (showJoinConfirm(
                    context,
                    entranceFee
                ) { startJoinFlow(context, entranceFee, canJoin, notJoinStartClickAction, joinBlock) }
            ) return
        }
        // 是否金币不足提示
        if (LackOfCoinDialogHelper(canJoin, notJoinStartClickAction).showIfNotEnoughCoin(context, entranceFee)) return
        joinBlock()
    }
}
