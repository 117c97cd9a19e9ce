/*
 * Lets the user pick friends through search and history, then acts on the pick according to
 * FriendSelectModel.from: 1 invites to a chat room, 2 creates a group, 3 invites to a group, 4
 * sends a topic invite and 5 starts an intimate-friend invite. The model arrives as an intent
 * extra written by start and is read in onPreInitView, where it seeds FriendSearchSelectViewModel;
 * that view model's selectedFriends drives the header counter and enables the confirm button. Two
 * sub-presenters share the binding, view model and model, and every action method reads the chosen
 * ids from FriendSearchSelectPresenter. Group creation with two or more ids and group invites end
 * only when results come back through the handlers in provideMessages, while room and topic
 * invites finish at once.
 */
package group.friendselect

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.core.util.Pair

import app.chatroom.ChatRoomManager
import app.common.UserCardManager
import app.compat2.StatusBarUtils
import app.config3.ConfigKey
import app.config3.SwitchKey
import app.family.notify.FriendSelectModel
import app.family.notify.Member
import app.friends.history.SearchHistoryManager
import app.friendsearch.FriendSearchSelectBasePresenter
import app.friendsearch.FriendSearchSelectPresenter
import friendsearch.FriendSearchResultPresenter
import app.friendsearch.SearchHistoryPresenter
import app.group2.GroupManager
import app.intimate.IntimateFriendManager
import app.message2.MessageManager
import app.toast.ToastUtil
import app.context.AppContext
import analytics.LogHelper2
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import profile.intimate.BestFriendCache
import profile.intimate.IntimateInvitedDialog

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFriendSearchSelectBinding

import common.ui.BasePresenter
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import common.ui.PresenterContainer
import common.ui.UIActivity
import common.widget.dialog.YWAlertDialog

import group.GroupListActivity
import group.chat.GroupChatUI
import group.chat.group.ui.GroupChatUINew
import group.friendselect.viewmodel.FriendSearchSelectViewModel
import group.viewmodel.GroupDetailViewModel

import invite.InviteIdHelper
import request.ChatRoomRequest

import message.ChatUI

/**
 * Screen host: the base presenter comes from providePresenter, and the list and search behaviour
 * comes from the two sub-presenters built in provideSubPresenter.
 */
class FriendSearchSelectActivity : UIActivity<FriendSearchSelectBasePresenter>() {

    companion object {
        const val EXTRA_MODEL = "extra_model"

        @JvmStatic
        fun start(context: Context?, model: FriendSelectModel?) {
            if (context == null || model == null) return
            val intent = Intent(context, FriendSearchSelectActivity::class.java).apply {
                putExtra(EXTRA_MODEL, model)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first access, from config with 3 passed as the second argument; it is used
     * only in the create-failed dialog text.
     */
    private val mMaxGroupCreationCount by lazy {
        ConfigKey.getIntValue(ConfigKey.GROUP_USER_CREATE_LIMIT_NUMBER, 3)
    }
    private lateinit var binding: ActivityFriendSearchSelectBinding
    private var mFriendSelectModel: FriendSelectModel? = null

    /**
     * Scoped through a Single owner tied to this activity; it is shared with both sub-presenters
     * and mSearchHistoryPresenter.
     */
    private val mViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<FriendSearchSelectViewModel> { FriendSearchSelectViewModel() }
    }

    /**
     * Lazy, so one instance serves both the 40330008 history-reload handler and
     * FriendSearchResultPresenter; building it reads the lateinit binding, so it must not be
     * touched before onInflateContentView.
     */
    private val mSearchHistoryPresenter by lazy { SearchHistoryPresenter(this, binding, mViewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Message ids are registered before the content view is set; provideMessages supplies the
        // callback for each id.
        registerMessages(40330008, 40130023, 40130066, 40130072, 40130065)
        setContentView(R.layout.activity_friend_search_select)
    }

    override fun onInflateContentView(contentView: View) {
        // Bound to the llRoot view and assigned before super runs; the lazy presenter and
        // provideSubPresenter both read this lateinit field and would throw if it were still
        // unset.
        binding = ActivityFriendSearchSelectBinding.bind(
            contentView.findViewById(
                R.id.llRoot
            )
        )
        super.onInflateContentView(contentView)
    }

    override fun onPreInitView() {
        SearchHistoryManager.reloadHistory()
        mFriendSelectModel = intent.getSerializableExtra(EXTRA_MODEL) as FriendSelectModel
        // The preselected list seeds the view model first; when candidates is non-empty, the
        // second call below passes candidates instead.
        mViewModel.setInviteFriends(mFriendSelectModel?.selectedList ?: arrayListOf())
        if (!mFriendSelectModel?.candidates.isNullOrEmpty()) {
            mViewModel.setInviteFriends(mFriendSelectModel?.candidates ?: arrayListOf())
        }
    }

    override fun onInitData() {
        // Each change in selection rewrites the header, e.g. 2 chosen with pageSize 5 formats the
        // string with 2 and 5, and the button counts as selected only while at least one id is
        // chosen.
        mViewModel.selectedFriends.observe(this) { friendIds ->

            binding.layoutHeaderFriendSearch.tvSelect.text = String.format(
                getString(R.string.vst_string_select_friend_search_complete),
                friendIds.size,
                mFriendSelectModel?.pageSize
            )
            binding.layoutHeaderFriendSearch.tvSelect.setSelected(friendIds.isNotEmpty())
        }

        // Group-invite mode only: groupDetailViewModel is requested with a Multiple owner, unlike
        // mViewModel, and its current familyMembers value is read once, falling back to an empty
        // list.
        if (mFriendSelectModel?.from == 3) {
            val groupDetailViewModel = vita.with(VitaOwner.Multiple(this)).getViewModel<GroupDetailViewModel>()
            mViewModel.setGroupMembers(
                mFriendSelectModel?.selectedCount ?: 0,
                groupDetailViewModel.familyMembers.value ?: emptyList()
            )
        }
    }

    override fun onInitView() {
        val layoutHeaderFriendSearch = binding.layoutHeaderFriendSearch

        StatusBarUtils.addTopPadding(binding.root)
        binding.layoutHeaderFriendSearch.ibBack.setOnClickListener { finish() }
        // Starts disabled with a count of 0 until the selectedFriends observer reports a real
        // selection.
        layoutHeaderFriendSearch.tvSelect.setSelected(false)

        layoutHeaderFriendSearch.tvSelect.text = String.format(
            getString(R.string.vst_string_select_friend_search_complete),
            0,
            mFriendSelectModel?.pageSize
        )
        layoutHeaderFriendSearch.tvSelect.setOnClickListener {
            // The isSelected flag doubles as the enabled state, so taps with nothing chosen are
            // ignored.
            if (!layoutHeaderFriendSearch.tvSelect.isSelected()) {
                return@setOnClickListener
            }
            if (showNetworkUnavailableIfNeed()) {
                return@setOnClickListener
            }
            // The button is disabled before the action runs to block repeat taps, except in
            // intimate mode; afterInviteGroup's fallback branch and the selection observer are
            // what turn it back on.
            if (mFriendSelectModel?.from != 5) {
                layoutHeaderFriendSearch.tvSelect.setSelected(false)
            }
            when (mFriendSelectModel?.from) {
                1 -> inviteFromRoom()
                2 -> createFromGroup()
                3 -> inviteFromGroup()
                4 -> inviteTopic()
                5 -> intimateFriend()
            }
        }
    }

    /**
     * Always finishes, even when no invite is sent because the filtered ids are empty or roomInfo
     * is null.
     */
    private fun inviteFromRoom() {
        var inviteIds =
            getSubPresenter(FriendSearchSelectPresenter::class.java).getSelectedIds().toIntArray()
        // With limit type 4 in the current room, ids are split by InviteIdHelper: inviteUserIds is
        // filled by the helper and sent as a room invite, and inviteIds holds the same new ids.
        if (ChatRoomManager.getCurrentRoom().isInRoom() && ChatRoomManager.getCurrentRoom(
                    )
                        .getLimitType() == 4) {
            val inviteUserIds = HashSet<Int?>()
            inviteIds = InviteIdHelper.filterInviteIds(inviteIds, inviteUserIds)
            ChatRoomRequest.roomInvite(inviteUserIds)

            showToast(getString(R.string.friends_invite_success))
        } else {
            inviteIds = InviteIdHelper.filterInviteIds(inviteIds)
        }
        val roomModel = mFriendSelectModel?.roomInfo
        if (inviteIds.isNotEmpty() && roomModel != null) {
            val card = UserCardManager.getOrCreateCard(roomModel.roomId)
            val roomName = card.getUserName()

            // The room name comes from the user card keyed by the room id.
            ChatRoomRequest.inviteFriendJoinRoom(roomModel.roomId.toLong(),
                roomName,
                roomModel.pcmsAddr,
                roomModel.pcmsPort,
                inviteIds
            )

            // Example: current limit type 1 and roomModel.limitType 4 calls setEnterLimit(4, "")
            // with no toast here; any other pairing shows the success toast instead.
            if (ChatRoomManager.getCurrentRoom().getLimitType() != roomModel.limitType && roomModel.limitType == 4) {
                ChatRoomRequest.setEnterLimit(roomModel.limitType, "")
            } else {
                showToast(getString(R.string.friends_invite_success))
            }
        }
        finish()
    }

    /**
     * Does not finish; afterInviteGroup closes the screen on arg1 0, shows notInGroupDialog on
     * 1051003 and otherwise re-enables the button.
     */
    private fun inviteFromGroup() {
        val inviteIds =
            getSubPresenter<FriendSearchSelectPresenter>(FriendSearchSelectPresenter::class.java).getSelectedIds()
                .toIntArray()
        GroupManager.notifyMembersInvited(
            MasterManager.getMasterName(),
            mFriendSelectModel?.selectedCount ?: 0,
            inviteIds.map { Member(it, UserCardManager.getUserName2(it)) },
        )
    }

    /**
     * Chosen ids are merged with the model's candidates; e.g. 1 pick plus no candidates opens a
     * one-to-one ChatUI and finishes, while 2 picks plus 1 candidate sends 3 members and waits for
     * afterCreateGroup.
     */
    private fun createFromGroup() {
        val presenter = getSubPresenter(FriendSearchSelectPresenter::class.java)
        val inviteIds = presenter.getSelectedIds()

        val selectedList = mFriendSelectModel?.candidates ?: arrayListOf()
        inviteIds.addAll(selectedList)

        val arrayInviteIds = inviteIds.toIntArray()
        if (arrayInviteIds.size == 1) {
            ChatUI.startActivity(this, arrayInviteIds.first(), false)
            finish()
        } else {
            GroupManager.notifyGroupCreated(
                MasterManager.getMasterName(),
                arrayInviteIds.map { Member(it, UserCardManager.getUserName2(it)) },
            )
        }
    }

    /**
     * Only the first chosen id is used; the BestFriendCache state picks the path: 0 or 1 shows a
     * tip toast, 2 or 3 asks for confirmation first, and any other state or no cached entry opens
     * the invite dialog directly.
     */
    private fun intimateFriend() {
        val presenter = getSubPresenter(FriendSearchSelectPresenter::class.java)
        val inviteIds = presenter.getSelectedIds()
        val bestFriendModel = BestFriendCache.getBestFriendByPeer(inviteIds[0])
        if (bestFriendModel?.state == 1 || bestFriendModel?.state == 0) {
            ToastUtil.showToastRes(R.string.vst_string_best_friend_tips)
        } else if (bestFriendModel?.state == 2 || bestFriendModel?.state == 3) {
            val context = this.context
            val relationTypeName = IntimateFriendManager.getRelationTypeName(
                context, bestFriendModel.type
            )
            val title = IntimateFriendManager.getTitle(bestFriendModel.titleID)
            // The title joins the intimate title with the relation type name, and the dialog is
            // shown on AppContext's top activity; only the OK button goes on to the invite.
            val dialogBuilder = YWAlertDialog.Builder()
            dialogBuilder.setTitle(
                AppContext.getFormattedString(R.string.vst_string_again_best_friend_tips,
                    title + relationTypeName
                )
            )
            dialogBuilder.setPositiveButton(R.string.vst_string_common_ok, { _, _ ->
                showIntimateInvitedDialog(inviteIds[0])
            })
            dialogBuilder.setNegativeButton(R.string.common_cancel, null)
            dialogBuilder.create(false).show(
                AppContext.getTopActivity(),
                "alert_again_best_friend_dialog"
            )
        } else {
            showIntimateInvitedDialog(inviteIds[0])
        }
    }

    /**
     * The screen closes only after the invite dialog's confirm callback fires; if showDialog
     * returns null, nothing is hooked and the activity stays open.
     */
    fun showIntimateInvitedDialog(friendUserId: Int) {
        val intimateInvitedDialog = IntimateInvitedDialog.showDialog(this, friendUserId)
        intimateInvitedDialog?.setOnDialogConfirmCallback { finish() }
    }

    /**
     * Sends and logs only when ids were chosen, with themeId falling back to 0, and finishes
     * either way.
     */
    private fun inviteTopic() {
        val topicInviteIds =
            getSubPresenter(FriendSearchSelectPresenter::class.java).getSelectedIds()
        if (!topicInviteIds.isNullOrEmpty()) {
            MessageManager.sendTopicInvite(mFriendSelectModel?.topic, topicInviteIds)
            LogHelper2.logTraceList(mFriendSelectModel?.topic?.topic?.themeId ?: 0,
                topicInviteIds
            )
        }
        finish()
    }

    override fun provideMessages(builder: MessageBindingBuilder?): List<Pair<Int, ObjectCallback>> {
        // Each pair binds a message id to its callback; 40130072 and 40130065 share one handler,
        // and 40120033 closes the screen only in room-invite mode.
        return groupHandles(
            makeHandle(40330008, ObjectCallback {
                mSearchHistoryPresenter.reloadHistory()
            }),
            makeHandle(40130023, ObjectCallback {
                afterCreateGroup(it)
            }),
            makeHandle(40130066, ObjectCallback {
                afterInviteGroup(it)
            }),
            makeHandle(40130072, ObjectCallback {
                afterKickOutOrDismissGroup(it)
            }),
            makeHandle(40130065, ObjectCallback {
                afterKickOutOrDismissGroup(it)
            }),
            makeHandle(40120033, ObjectCallback {
                if (mFriendSelectModel?.from == 1) {
                    finish()
                }
            }))
    }

    /**
     * Built once and reused, so the isShowing checks in the handlers keep a second copy from
     * stacking; its button finishes the activity.
     */
    private val notInGroupDialog: AlertDialog by lazy {
        AlertDialogEx.Builder(this)
            .setMessage(R.string.vst_string_group_you_have_been_move_out_of_group_or_group_dismissed)
            .setPositiveButton(R.string.vst_string_common_new_i_known) { dialog, _ ->
                finish()
                dialog.dismiss()
            }.create()
    }

    /**
     * arg1 0 opens the new group chat for arg2, using GroupChatUINew when switch
     * SHOW_NEW_GROUP_CHAT_UI is 1 and GroupChatUI otherwise; 1051002 shows a dialog built with
     * mMaxGroupCreationCount; any other arg1 does nothing.
     */
    private fun afterCreateGroup(message: Message) {
        when (message.arg1) {
            0 -> {
                if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {//是不是群新版
                    GroupChatUINew.startActivity(this, message.arg2)
                } else {
                    GroupChatUI.startActivity(this, message.arg2)
                }
                finish()
            }

            1051002 -> {
                AlertDialogEx.Builder(context).apply {
                    setMessage(
                        AppContext.getAppContext().getString(
                            R.string.vst_string_group_chat_create_failed,
                            mMaxGroupCreationCount
                        )
                    )
                    // Examine opens the group list and closes this screen; cancel leaves the user
                    // here with the selection kept.
                    setPositiveButton(R.string.vst_string_common_examine) { _, _ ->
                        GroupListActivity.startActivity(context)
                        finish()
                    }
                    setNegativeButton(R.string.common_cancel, null)
                }.show()
            }
        }
    }

    private fun afterInviteGroup(message: Message) {
        when (message.arg1) {
            0 -> {
                showToast(R.string.vst_string_common_group_invite_success)
                finish()
            }

            1051003 -> {
                if (!notInGroupDialog.isShowing) {
                    notInGroupDialog.show()
                }
            }

            else -> {
                binding.layoutHeaderFriendSearch.tvSelect.setSelected(true)
            }
        }
    }

    /**
     * Example: with selectedCount 12 and arg1 12, the dialog opens unless it is already showing; a
     * selectedCount of 0 never matches, so an arg1 of 0 cannot trigger it.
     */
    private fun afterKickOutOrDismissGroup(message: Message) {
        val count = message.arg1
        // Only react when the affected group is the one this selection belongs to
        if (mFriendSelectModel?.selectedCount != 0 && count == mFriendSelectModel?.selectedCount && !notInGroupDialog.isShowing) {
            notInGroupDialog.show()
        }
    }

    override fun providePresenter(): FriendSearchSelectBasePresenter {
        return FriendSearchSelectBasePresenter(this)
    }

    /**
     * FriendSearchSelectPresenter is the one getSubPresenter looks up for the chosen ids; both
     * presenters get the same binding, view model and model, and the result presenter also gets
     * the shared history presenter.
     */
    override fun provideSubPresenter(root: FriendSearchSelectBasePresenter?): MutableList<BasePresenter<*>?> {
        val presenters = arrayListOf<BasePresenter<*>?>()
        presenters.add(FriendSearchSelectPresenter(this, binding, mViewModel, mFriendSelectModel))
        presenters.add(
            FriendSearchResultPresenter(
                this, binding, mViewModel, mFriendSelectModel, mSearchHistoryPresenter
            )
        )
        return presenters
    }
}
