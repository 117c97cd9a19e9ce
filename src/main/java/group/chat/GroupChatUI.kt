/*
 * Shows a group chat screen and leaves its work to GroupChatPresenter. The activity passes the
 * presenter the group id from its intent and forwards lifecycle points and activity results to it.
 */
package group.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.util.Pair
import cn.velmeria.pengpeng.R
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import common.ui.UIActivity
import group.chat.presenters.GroupChatPresenter
import app.chat.text.PendingListManager

class GroupChatUI : UIActivity<GroupChatPresenter>() {

    private var groupId = 0

    /**
     * Every activity result goes to the presenter after the base class has handled it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_group_chat)
    }

    override fun onInitData() {
        // Read with 0 as the default when the extra is missing.
        this.groupId = intent.getIntExtra(GROUP_ID, 0)
        presenter.setGroupId(groupId)
    }

    override fun onResume() {
        super.onResume()
        presenter.requestRefreshGroup()
    }

    override fun onPause() {
        super.onPause()
        presenter.requestHeaderRefresh()
    }

    override fun providePresenter(): GroupChatPresenter {
        return GroupChatPresenter(this)
    }

    override fun provideMessages(builder: MessageBindingBuilder): MutableList<Pair<Int, ObjectCallback>> {
        return mutableListOf()
    }

    override fun onStop() {
        super.onStop()
        // Resets this group's entry in PendingListManager each time the screen stops.
        PendingListManager.resetFriendItem(groupId)
    }

    companion object {
        const val GROUP_ID = "group_id"

        @JvmStatic
        fun startActivity(context: Context, groupId: Int?) {
            val intent = Intent(context, GroupChatUI::class.java)
            intent.putExtra(GROUP_ID, groupId)
            context.startActivity(intent)
        }
    }
}
