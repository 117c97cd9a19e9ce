/*
 * Opens the group chat screen for one group id and hands the screen's lifecycle to its presenter.
 * launch carries the id in the intent, and onInitData reads it back and passes it to the
 * presenter. The presenter also receives every activity result and a battle phase request on each
 * pause and resume.
 */
package group.chat.group.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.util.Pair
import cn.velmeria.pengpeng.R
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import common.ui.UIActivity
import group.chat.group.presenter.GroupChatPresenterNew

/**
 * 群聊页面
 */
class GroupChatUINew : UIActivity<GroupChatPresenterNew>() {
    private var groupId = 0

    companion object {
        const val GROUP_ID = "group_id"

        /**
         * Makes startActivity callable from Java as a static method, and it only delegates to
         * launch.
         */
        @JvmStatic
        fun startActivity(context: Context, mGroupId: Int?) {
            launch(context, mGroupId)
        }

        fun launch(context: Context, mGroupId: Int?) {
            val intent = Intent(context, GroupChatUINew::class.java)
            intent.putExtra(GROUP_ID, mGroupId)
            context.startActivity(intent)
        }
    }
    override fun onInitData() {
        // A missing extra, or a null id passed to launch, reads back as 0, and onInitData still
        // receives it.
        groupId = intent.getIntExtra(GROUP_ID, 0)
        presenter.onInitData(groupId)
    }

    override fun providePresenter(): GroupChatPresenterNew {
        return GroupChatPresenterNew(this)
    }

    /**
     * Returns an empty list, so this screen binds no messages here.
     */
    override fun provideMessages(builder: MessageBindingBuilder): MutableList<Pair<Int, ObjectCallback>> {
        return mutableListOf<Pair<Int, ObjectCallback>>()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_group_chat)
    }

    /**
     * Pause uses the async form of the battle phase request, while onResume calls the plain
     * requestBattlePhase; both run after the super call.
     */
    override fun onPause() {
        super.onPause()
        presenter.requestBattlePhaseAsync()
    }

    override fun onResume() {
        super.onResume()
        presenter.requestBattlePhase()
    }

}
