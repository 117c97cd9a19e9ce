/*
 * Builds a JoinRoom from the join type and hands it to RoomJoinHelper.prepareJoin on the context's
 * Activity.
 */
package chatroom.roulette.joinroulette

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.lifecycle.ViewModel
import app.chatroom.RoomJoinHelper
import app.model.JoinRoom

class RouletteJoinViewModel : ViewModel() {

    /**
     * 显示加入轮盘游戏弹窗
     */
    fun showJoinDialog(context: Context, joinType: Int) {
        // Does nothing unless the context is a ContextThemeWrapper whose base context is an
        // Activity.
        val activity = ((context as? ContextThemeWrapper)?.baseContext as? Activity) ?: return
        val joinRoom = JoinRoom(joinType, 52)
        RoomJoinHelper.prepareJoin(activity, joinRoom)
    }
}
