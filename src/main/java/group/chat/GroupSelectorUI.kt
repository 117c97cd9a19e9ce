/*
 * Shows the user's groups and acts on the tapped group according to a reason code carried in the
 * launching intent, then closes. The companion helpers build that intent with a reason, a room id
 * and, in one overload, share text. onInitView reads those extras and installs an adapter whose
 * click callback dispatches on the reason. onInitData then fills the list on the main dispatcher
 * and swaps in an empty-state view when no groups come back. onInitData relies on adapter already
 * being assigned, because reading the lateinit field earlier throws.
 */
package group.chat

import app.model7.UserHonorListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.manager.GroupChatManager
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.config3.SwitchKey
import app.data.DiffListManager
import group.adapter.GroupListAdapter
import group.chat.group.ui.GroupChatUINew
import app.family.notify.GroupModel
import app.group2.GroupManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GroupSelectorUI : BaseActivity() {
    companion object {
        private const val EXTRA_REASON = "extra_reason"
        private const val EXTRA_ROOM_ID = "extra_room_id"
        private const val EXTRA_SHARE_CONTENT = "extra_share_content"

        /**
         * A null context makes this a no-op. With the default reason 0, which matches no reason
         * constant, tapping a group only closes the screen.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context?, reason: Int = 0, roomId: Int = 0) {
            if (context == null) {
                return
            }

            val intent = Intent()
            intent.setClass(context, GroupSelectorUI::class.java)
            intent.putExtra(EXTRA_REASON, reason)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            context.startActivity(intent)
        }

        /**
         * Launches for a result with requestCode defaulting to REQ_CODE. Only
         * REANSON_FOR_SHARE_MOMENT ever calls setResult, so other reasons return without an OK
         * result.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivityForResult(
            activity: Activity?,
            reason: Int = 0,
            roomId: Int = 0,
            requestCode: Int = REQ_CODE,
        ) {
            if (activity == null) {
                return
            }

            val intent = Intent()
            intent.setClass(activity, GroupSelectorUI::class.java)
            intent.putExtra(EXTRA_REASON, reason)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same as the overload above, but also stores share text, which is read back only for
         * REANSON_FOR_SHARE_LINK. Because shareContent has no default and follows defaulted
         * parameters, Kotlin callers must pass it by name to use the defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivityForResult(
            activity: Activity?,
            reason: Int = 0,
            roomId: Int = 0,
            requestCode: Int = REQ_CODE,
            shareContent: String?,
        ) {
            if (activity == null) {
                return
            }

            val intent = Intent()
            intent.setClass(activity, GroupSelectorUI::class.java)
            intent.putExtra(EXTRA_REASON, reason)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            intent.putExtra(EXTRA_SHARE_CONTENT, shareContent)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Reason codes compared against EXTRA_REASON in the row click callback; each value selects
         * one action.
         */
        const val REANSON_FOR_ROOM_INVITE = 2//因为进入房间邀请好友，所以显示群列表
        const val REANSON_FOR_SHARE_MOMENT = 1//因为动态分享，所以显示群列表
        const val REANSON_FOR_SHARE_LINK = 3//分享链接

        const val REQ_CODE = 5524
    }


    /**
     * Assigned in onInitView; onInitData passes it to dataSource.refresh.
     */
    lateinit var adapter: GroupListAdapter
    private val dataSource = DiffListManager<GroupModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_group_selector)
    }

    override fun onInitView() {
        // Nullable because intent is accessed with ?.; a missing extra yields 0. Null or 0 equals
        // no reason constant, so the click callback only finishes.
        val reason = intent?.getIntExtra(EXTRA_REASON, 0)

        val roomId = intent?.getIntExtra(EXTRA_ROOM_ID, 0)

        val shareContent = intent?.getStringExtra(EXTRA_SHARE_CONTENT)

        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.setText(R.string.vst_string_group_chat)


        val recyclerView = findViewById<RecyclerView>(cn.velmeria.lmkit.R.id.recycler_view)

        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The three checks are independent, but one reason value matches at most one of them. For
        // example, reason 1 on group 42 returns an intent holding the array [42]. Every tap ends
        // in finish(), including reasons that match none.
        adapter = GroupListAdapter { model ->
            if (reason == REANSON_FOR_SHARE_LINK) {
                val groupId = model.groupId
                // A missing share extra is sent as an empty string rather than skipped.
                GroupChatManager.sendShareLink(groupId, shareContent ?: "")
                // A switch value of exactly 1 opens GroupChatUINew; any other value opens
                // GroupChatUI.
                if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
                    GroupChatUINew.launch(this, model.groupId)
                } else {
                    GroupChatUI.startActivity(this, model.groupId)
                }
            }
            if (reason == REANSON_FOR_SHARE_MOMENT) {
                val intent = Intent()
                intent.putExtra("group_selector_groupid_list", intArrayOf(model.groupId))
                setResult(RESULT_OK, intent)
            }
            if (reason == REANSON_FOR_ROOM_INVITE) {
                // roomId is null only when intent was null, in which case 0 is sent.
                GroupChatManager.sendInviteSms(model.groupId, roomId ?: 0)
            }
            // setResult runs before this call, so the caller still receives the chosen group id.
            finish()
        }
        recyclerView.adapter = adapter
    }

    /**
     * Returns false, leaving every message unhandled by this screen.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onInitData() {
        // Runs on the main dispatcher because the same block updates views after loading.
        GlobalScope.launch(Dispatchers.Main) {
            val allGroups = GroupManager.getAllMyGroupsOrdered()
            dataSource.addAll(allGroups)
            dataSource.refresh(adapter)
            // A non-empty list keeps the recycler view visible and skips the empty state.
            if (dataSource.size() > 0) {
                return@launch
            }

            // No groups: the recycler view is hidden and the empty view is shown with the
            // no-groups tip.
            val recyclerView = findViewById<RecyclerView>(cn.velmeria.lmkit.R.id.recycler_view)
            val emptyView = findViewById<View>(R.id.emptyView)
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            val emptyTextView = emptyView.findViewById<TextView>(R.id.empty_view_text)
            emptyTextView.text = getString(R.string.groups_no_data_tip)
        }
    }
}
