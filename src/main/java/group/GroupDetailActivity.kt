/*
 * Shows a group's detail screen: a title with the member count, a grid of member avatars with
 * invite and kick-out tiles, and an options fragment picked by the user's role. onInitData reads
 * the group id and type from the launching intent. It then asks the view model for members and
 * group info, and for family groups it first fetches the current family when none is cached.
 * onInitView binds the layout and observes the view model's LiveData, and changes to role, member
 * list and manage permission all rebuild the grid. Message ids taken from the view model's handler
 * keys are registered and then forwarded to the view model through handleMessage.
 */
package group

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityGroupDetailBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import couple.widget.BottomNormalDialog
import couple.widget.LabelItem
import app.data.DiffListManager
import app.family.response.FamilyDataRepository
import friend.FriendHomeUI
import group.adapter.GroupChatDetailMemberAdapter
import group.friendselect.FriendSearchSelectActivity
import group.friendselect.GroupKickOutMemberSelectActivity
import group.viewmodel.GroupDetailViewModel
import chat.manager.GroupChatManager
import app.group2.GroupManager
import app.family.notify.FriendSelectModel
import app.family.notify.GroupType
import app.family.notify.Member
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.vita

class GroupDetailActivity : BaseActivity() {

    companion object {

        private const val GROUP_ID = "group_id"
        private const val GROUP_TYPE = "group_type"
        /**
         * Builds the title as the name followed by the count in parentheses, for example
         * "Team(8)".
         */
        private const val GROUP_NAME_TITLE_FORMAT = "%1\$s(%2\$s)"

        /**
         * Column count of the member grid, so the 15-cell maximum built in
         * updateMembersRecyclerView fills exactly three rows.
         */
        private const val MEMBER_VIEW_SPAN_COUNT = 5
        private const val SHOW_ALL_MEMBER_MINIMUM_LINE_COUNT = 3

        @JvmStatic
        fun startActivity(context: Context, groupId: Int, groupType: Int) {
            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            intent.putExtra(GROUP_TYPE, groupType)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityGroupDetailBinding

    /**
     * Set from the intent in onInitData and compared against GroupType.DEFAULT to choose how
     * members are loaded.
     */
    private var groupType = 0

    /**
     * The view model is created lazily, on first access, with this activity passed as the owner;
     * the when then picks the provider that matches the kind of owner the builder reports.
     */
    private val viewModel: GroupDetailViewModel by lazy {
        val builder = vita.with(VitaOwner.Multiple(this))
        when (val owner = builder.owner) {
            is VitaOwner.Single -> owner.vita.createSingleProvider(owner.owner, null)[GroupDetailViewModel::class.java]
            is VitaOwner.Multiple -> owner.vita.createMultipleProvider(GroupDetailViewModel::class.java, owner.owner, null)[GroupDetailViewModel::class.java]
            is VitaOwner.Global -> owner.vita.createGlobalProvider(null)[GroupDetailViewModel::class.java]
        }
    }

    /**
     * The first callback opens the tapped member's home page. The second gets a flag: true opens
     * the kick-out picker and false opens a friend picker preset for this group. The group id is 0
     * while group info is not loaded.
     */
    private val adapter = GroupChatDetailMemberAdapter({
        FriendHomeUI.startActivity(this, it.userId, 0, 0)
    }, {
        val groupId = viewModel.groupInfo.value?.groupId ?: 0
        if (it) {
            GroupKickOutMemberSelectActivity.startActivity(this, groupId)
        } else {
            val friendSelectModel = FriendSelectModel.createWithSelected(groupId)
            FriendSearchSelectActivity.start(this, friendSelectModel)
        }
    })

    /**
     * Holds the list shown by the adapter; it is cleared and refilled on every grid rebuild and
     * then diffed into the adapter.
     */
    private val diffSource = DiffListManager<Member>()

    /**
     * The dialog is built once, on first show; confirming it closes this screen.
     */
    private val notInGroupDialog: AlertDialog by lazy {
        AlertDialogEx.Builder(this)
                .setMessage(R.string.vst_string_group_you_have_been_move_out_of_group_or_group_dismissed)
                .setPositiveButton(R.string.vst_string_common_new_i_known) { dialog, _ ->
                    finish()
                    dialog.dismiss()
                }
                .create()
    }

    override fun handleMessage(msg: Message): Boolean {
        return viewModel.handleMessage(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_detail)
    }

    override fun onInitData() {
        super.onInitData()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        val groupId = intent.getIntExtra(GROUP_ID, 0)
        groupType = intent.getIntExtra(GROUP_TYPE, 0)
        viewModel.loadGroupMembers(groupId)
        viewModel.obtainGroupInfo(groupId)
        // Default groups only drop their cached group. Other types load family group members,
        // first fetching family info when no current family is cached, so both branches reach
        // obtainFamilyGroupMembers with a family id.
        if (groupType == GroupType.DEFAULT.value) {
            viewModel.dropGroupCache(groupId)
        } else {
            if (FamilyDataRepository.getCurrentFamily() == null) {
                FamilyDataRepository.fetchMyFamilyInfo {
                    FamilyDataRepository.getCurrentFamily()?.let {
                        viewModel.obtainFamilyGroupMembers(it.familyID)
                    }
                }
            } else {
                FamilyDataRepository.getCurrentFamily()?.let {
                    viewModel.obtainFamilyGroupMembers(it.familyID)
                }
            }
        }

    }


    override fun onInitView() {
        super.onInitView()
        // Binds the already inflated content view; if that binding comes back null, the layout is
        // set again through DataBindingUtil so that a binding exists.
        binding = DataBindingUtil.bind(findViewById(R.id.contentGroupChatDetail))
                ?: DataBindingUtil.setContentView(this, R.layout.activity_group_detail)
        // The lifecycle owner lets the layout's LiveData expressions update as the view model
        // changes.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.recyclerMemberList.layoutManager = GridLayoutManager(this, MEMBER_VIEW_SPAN_COUNT)
        binding.recyclerMemberList.adapter = adapter


        // The tiles depend on the role, so a role change swaps the options fragment and also
        // rebuilds the grid from the last loaded members.
        viewModel.roleType.observe(this,{
            switchOptionView(it)
            viewModel.familyMembers.value?.let {
                updateMembersRecyclerView(it)
            }

        })

        viewModel.familyMembers.observe(this,{
            updateMembersRecyclerView(it)
        })

        // The emitted value is not read here; any change just rebuilds the grid from the current
        // members.
        viewModel.canManage.observe(this,{
            viewModel.familyMembers.value?.let {
                updateMembersRecyclerView(it)
            }
        })

        viewModel.toastMessage.observe(this, {
            // The content is cast to a nullable Int. Two codes close the screen directly, and the
            // third shows the notInGroupDialog dialog.
            when ((it.content as Int?)) {
                -4737574 -> {
                    finish()
                }
                -283458 -> {
                    finish()
                }
                // 被移出群或群已解散
                -9238483 -> {
                    notInGroupDialog.show()
                }
            }
            // When the dialog was just shown above, the activity stays open until the user
            // confirms it. Otherwise this code closes the screen at once.
            if ((it.content as Int?) == -9238483) {
                if (!notInGroupDialog.isShowing) {
                    finish()
                }
            }
        })

        viewModel.groupInfo.observe(this, {
            val config = resources.configuration
            // From API 24 the first entry of the configuration's locale list is used; older
            // versions read the single locale field.
            val locale =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale
            // A null or blank name falls back to the generic group chat string.
            val groupName = if (it.groupName.isNullOrBlank()) getString(R.string.vst_string_group_chat) else it.groupName
            binding.groupTitle = String.format(locale, GROUP_NAME_TITLE_FORMAT, groupName, it.curMemberCount.toString())
            // The family mark appears only when the group type is FAMILY.
            binding.v5CommonHeader.markFamily.visibility = if (it.groupType != GroupType.FAMILY.value) View.GONE else View.VISIBLE
        })

        binding.tvCheckAllMembers.setOnClickListener {
            viewModel.groupInfo.value?.let {
                // Does nothing until group info has loaded.
                GroupMemberListActivity.startActivity(this, viewModel.groupInfo.value?.groupId ?: 0, it.groupType)
            }
        }
    }

    override fun onPreInitView() {
        super.onPreInitView()
        // Registers every message id that the view model has a handler for, so that handleMessage
        // receives them.
        registerMessages(*viewModel.handlers.keys.toIntArray())
    }

    internal fun showBottomDialog(tv: TextView) {
        // Each label's type is its index in the string array. With four entries, picking index 3,
        // the last one, changes nothing; picks 0 to 2 update the text and send that index to
        // notifyGroupField.
        val data = resources.getStringArray(R.array.group_chat_message_settings).mapIndexed { index, s -> LabelItem(s).apply { type = index } }.toMutableList()

        val indisturb = viewModel.groupInfo.value?.indisturb ?: 0

        BottomNormalDialog().apply {
            setHaveCancelData(data)
            setShowCheckIcon(true)
            // The stored indisturb value is used directly as the preselected row, and it is 0 when
            // info is not loaded.
            setCurrentSelectPosition(indisturb)
            setListener {
                if (it != data.lastIndex) {
                    tv.text = data[it].label
                    GroupManager.notifyGroupField(viewModel.groupInfo.value?.groupId ?: 0, it)
                }
            }
        }.show(this, "BottomNormalDialog")
    }

    /**
     * The log is cleared only after the user confirms, for the loaded group id or 0 when info is
     * missing.
     */
    internal fun showClearChatHistoryDialog() {
        AlertDialogEx.Builder(this)
                .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                .setMessage(R.string.vst_string_group_cofirm_clear_chat_history)
                .setPositiveButton(R.string.vst_string_new_common_confirmation) { dialog, _ ->
                    GroupChatManager.clearGroupChatMessageLog(viewModel.groupInfo.value?.groupId
                            ?: 0)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.common_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    private fun switchOptionView(roleType: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Role 0 gets the owner fragment and any other role the member fragment; replace keeps a
        // single fragment in the container.
        transaction.replace(R.id.optionViewContainer,
                if (roleType == 0) GroupDetailOwnerFragment() else GroupDetailMemberFragment()).commit()
    }

    /**
     * 刷新成员列表
     */
    private fun updateMembersRecyclerView(list: List<Member>) {
        // The grid holds at most 15 cells. Family groups, and non-owners whose inviteState is 1,
        // show up to 15 members with no tiles. Other non-owners show 14 members and an invite
        // tile. Owners show 13 members and the invite and kick-out tiles.
        val fullMemberLimit = 15
        val memberLimit = 14
        val size = list.size
        // 截取前 limit 个成员，复制一份以免追加按钮时改动原列表
        val memberFunction = { limit: Int ->
            (if (size > limit) list.subList(0, limit) else list).toMutableList()
        }
        val members: MutableList<Member>
        diffSource.clear()
        // The number of real members the grid can show; it decides below whether the "check all"
        // link appears.
        var shownLimit = fullMemberLimit

        val isFamilyGroup: Boolean =  viewModel.groupInfo.value != null && viewModel.groupInfo.value!!.groupType == GroupType.FAMILY.value
        // Role 0 counts as owner, matching the fragment choice in switchOptionView.
        val isMaster = viewModel.roleType.value != null && viewModel.roleType.value!! == 0
        val hasInvite = viewModel.groupInfo.value?.inviteState?:0
        members =   if(isFamilyGroup){
            memberFunction(fullMemberLimit)
        }else{
            if(!isMaster){
                if(hasInvite == 1){
                    memberFunction(fullMemberLimit)
                }else{
                    shownLimit = memberLimit
                    memberFunction(memberLimit).apply {
                        add(Member.create(R.drawable.icon_invite_member))
                    }
                }

            }else{
                shownLimit = fullMemberLimit-2
                memberFunction(fullMemberLimit-2).apply {
                    add(Member.create(R.drawable.icon_invite_member))
                    add(Member.create(R.drawable.icon_kickout_member))
                }
            }
        }

        diffSource.addAll(members)
        diffSource.refresh(adapter)
        binding.recyclerMemberList.apply {
            val spanCount = (layoutManager as GridLayoutManager).spanCount
            val padding = ViewHelper.dp2px(12f)
            var bottomPadding = padding
            val rowFilled = members.size % spanCount == 0
            val rowFilledWithNext = (members.size + 1) % spanCount == 0
            if (isMaster && (rowFilledWithNext || rowFilled) || !isMaster && hasInvite != 1 && rowFilled) {
                bottomPadding = -bottomPadding
            }
            // The bottom padding works out to 12dp in pixels.
            setPaddingRelative(0, 0, 0, if (bottomPadding>= 0) bottomPadding else padding)
        }
        // Example: an owner in a 20-member group sees 13 members, and 20 > 13, so the link shows;
        // with exactly 13 members it stays hidden.
        binding.tvCheckAllMembers.visibility = if (size <= shownLimit) View.GONE else View.VISIBLE

    }
}
