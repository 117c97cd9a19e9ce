/*
 * Shows a group's members in a five-column grid and opens a member's home page, an invite picker
 * or a kick-out picker from it. onCreate registers every message id that the view model has a
 * handler for, and handleMessage passes those messages back to the view model. The intent extras
 * decide the load path: a regular group loads through its group info, and any other type loads the
 * current family's group members. Each member-list update is filtered, given action tiles that
 * depend on role and invite state, and pushed to the adapter through a diff list.
 */
package group

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Message

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import app.family.response.FamilyDataRepository

import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityGroupMemberListBinding

import common.ui.BaseActivity
import common.ui.HeaderButtonType

import friend.FriendHomeUI

import group.adapter.GroupChatDetailMemberAdapter
import group.friendselect.FriendSearchSelectActivity
import group.friendselect.GroupKickOutMemberSelectActivity
import group.viewmodel.GroupDetailViewModel

import app.data.DiffListManager

import app.family.notify.FriendSelectModel
import app.family.notify.GroupType
import app.family.notify.Member

import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

class GroupMemberListActivity : BaseActivity() {

    /**
     * Created on first access, which is the handlers lookup in onCreate.
     */
    private val viewModel: GroupDetailViewModel by lazy { getViewModel<GroupDetailViewModel>() }
    private lateinit var binding: ActivityGroupMemberListBinding

    /**
     * Stays 0 until onInitData reads the extra; updateGroupMembers reads it to decide which action
     * tiles to add.
     */
    private var groupType = 0
    /**
     * The second callback gets true for the kick-out tile and false for the invite tile; the group
     * id falls back to 0 while groupInfo holds no value.
     */
    private val adapter = GroupChatDetailMemberAdapter({ member: Member ->
        FriendHomeUI.startActivity(this, member.userId, 0, 0)
    }, { isKickOutTool ->
        val gId = viewModel.groupInfo.value?.groupId ?: 0
        if (isKickOutTool) {
            GroupKickOutMemberSelectActivity.startActivity(this, gId)
        } else {
            val gsm = FriendSelectModel.createWithSelected(gId)
            FriendSearchSelectActivity.start(this, gsm)
        }
    })

    /**
     * Cleared and refilled on every update, then refreshed into the adapter.
     */
    private val diffSource = DiffListManager<Member>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The spread passes the handler ids as varargs, so only message ids the view model can
        // handle reach handleMessage.
        registerMessages(*viewModel.handlers.keys.toIntArray())
        setContentView(R.layout.activity_group_member_list)
    }

    override fun onInitData() {
        super.onInitData()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        // A missing extra reads as 0, for both the id and the type.
        val groupId = intent.getIntExtra(GROUP_ID, 0)
        groupType = intent.getIntExtra(GROUP_TYPE, 0)
        if (groupType == GroupType.DEFAULT.value) {
            // The members' answer is taken only for the group in groupInfo.
            viewModel.obtainGroupInfo(groupId)
            //复位群类数据
            viewModel.dropGroupCache(groupId)
        } else {
            // With no cached family, the info is fetched first and members load in the callback;
            // if the fetch leaves no current family, nothing loads.
            FamilyDataRepository.let { data ->
                if (data.getCurrentFamily() == null) {
                    data.fetchMyFamilyInfo {
                        data.getCurrentFamily()?.let { simple ->
                            viewModel.obtainFamilyGroupMembers(simple.familyID)
                        }
                    }
                } else {
                    data.getCurrentFamily()?.let { simple ->
                        viewModel.obtainFamilyGroupMembers(simple.familyID)
                    }
                }
            }
        }
    }

    override fun onInitView() {
        super.onInitView()
        // Binds to the view already inflated in onCreate, and sets the content view through data
        // binding only if that bind gives null.
        binding = DataBindingUtil.bind<ActivityGroupMemberListBinding>(findViewById(R.id.contentGroupMemberList))
            ?: DataBindingUtil.setContentView<ActivityGroupMemberListBinding>(
                this, R.layout.activity_group_member_list
            )
        binding.apply {
            setTextTitle(getString(R.string.vst_string_group_member_title))
            // Lets LiveData used in the layout bindings update with this activity's lifecycle.
            lifecycleOwner = this@GroupMemberListActivity
            recyclerViewMemberList.layoutManager = GridLayoutManager(this@GroupMemberListActivity, 5)
            recyclerViewMemberList.adapter = adapter
        }
        // Every emission rebuilds the whole list, action tiles included.
        viewModel.familyMembers.observe(this) { members: List<Member> -> updateGroupMembers(members) }
        viewModel.toastMessage.observe(this) { event ->
            when (event.content) {
                // Removed from the group or the group was dismissed
                -9238483 -> {
                    AlertDialogEx.Builder(this)
                        .setMessage(R.string.vst_string_group_you_have_been_move_out_of_group_or_group_dismissed)
                        .setPositiveButton(R.string.vst_string_common_new_i_known) { dialog: DialogInterface, which: Int ->
                            finish()
                            dialog.dismiss()
                        }.show()
                }

                else -> {
                    //ignore other messages
                }
            }
        }
    }

    private fun updateGroupMembers(members: List<Member>) {
        diffSource.clear()
        val mutableList = ArrayList<Member>()
        members.forEach {
            // Entries whose userId is 0 are dropped before the tiles are added.
            if (it.userId != 0) {
                mutableList.add(it)
            }
        }
        // Type 1 gets no tiles. Role 0 gets invite and kick-out tiles. Other roles get the invite
        // tile unless inviteState is 1, and also get it when groupInfo is empty.
        val tempRemainMembers: List<Member> = if (groupType == 1) {
            listOf()
        } else {
            if (viewModel.roleType.value == 0) {
                //群主-操作权限
                listOf(
                    Member.create(R.drawable.icon_invite_member), Member.create(R.drawable.icon_kickout_member)
                )
            } else {
                viewModel.groupInfo.value?.let {
                    if (it.inviteState == 1) {
                        listOf()
                    } else {
                        //显示邀请图标
                        listOf(Member.create(R.drawable.icon_invite_member))
                    }
                } ?: listOf(Member.create(R.drawable.icon_invite_member))
            }
        }
        // Tiles go after the members, so they end the grid; for example, 12 members with role 0
        // give 14 cells.
        diffSource.addAll(mutableList + tempRemainMembers)
        diffSource.refresh(adapter)
    }

    /**
     * The view model's answer decides; it returns false, leaving the message unconsumed.
     */
    override fun handleMessage(message: Message): Boolean {
        // The view model's result is returned as is, so it decides whether the message counts as
        // consumed.
        return viewModel.handleMessage(message)
    }

    companion object {
        private const val GROUP_ID = "group_id"
        private const val GROUP_TYPE = "group_type"
        /**
         * Makes the method a static member for callers written in Java.
         */
        @JvmStatic
        fun startActivity(context: Context, groupId: Int, groupType: Int) {
            val intent = Intent(context, GroupMemberListActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            intent.putExtra(GROUP_TYPE, groupType)
            context.startActivity(intent)
        }
    }

}
