/*
 * Shows a refreshable, pageable list of invitations under a header of three totals. onCreate
 * registers two message ids and sets the layout. onInitView binds the views and wires
 * pull-to-refresh and load-more to the loader, and onInitData starts the first load. Results come
 * back through handleMessage: id 40400014 carries a success flag for updateData, which reads the
 * list and last response from the shared mLoader, and id 40120003 carries a join-room result.
 */
package talvivan.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import chatroom.accompanyroom.ForbiddenDurationFormatter
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiInvitationListBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import talvivan.adapter.InvitationListAdapter
import talvivan.widget.InvitationListItemDecoration
import invite.money.InviteMoneyListLoader
import com.scwang.smartrefresh.layout.constant.RefreshState
import app.model.JoinRoomResponseParam
import app.share.ShareGridController

/**
 *  邀请明细
 */
class InvitationListUI : BaseActivity() {

    private val mLoader by lazy { InviteMoneyListLoader() }
    private val mAdapter by lazy { InvitationListAdapter(this) }
    private lateinit var binding: UiInvitationListBinding

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40400014 -> {
                updateData(msg!!.obj as Boolean)
            }
            40120003 -> {
                invite2Room(msg!!)
            }
        }
        // Returns false for both handled ids and for any other message.
        return false
    }

    private fun invite2Room(message: Message) {
        val result = message.arg1
        val roomId = message.arg2
        // arg1 holds the result code and arg2 the room id, so a praise request is sent only when
        // the result is 0 and the room id equals MasterManager.getMasterId().
        if (result == 0 && roomId == MasterManager.getMasterId()) {
            mAdapter.requestPraise(roomId)
        } else if (result == 1020008) {
            (message.obj as? JoinRoomResponseParam)?.let { resp ->
                ForbiddenDurationFormatter.showJoinRoomForbidden(resp.forbidTimeout)
            }
        }
    }

    private fun updateData(success: Boolean) {
        // A failed load still runs the rest, so the adapter and header show whatever the loader
        // currently holds.
        if (!success) {
            showToast(R.string.renlalia_get_data_failed_toast)
        }

        mAdapter.setInviteList(mLoader.inviteList)
        // The state is read once, before finishRefresh or finishLoadMore run, so every later check
        // compares the same snapshot.
        val refreshState = binding.refreshLayout.state

        // An empty list shows llEmpty and turns off the pure-scroll mode that the refresh listener
        // turned on.
        binding.llEmpty.visibility = if (mLoader.inviteList.isEmpty()) {
            binding.refreshLayout.setEnablePureScrollMode(false)
            View.VISIBLE
        } else {
            // During a load-more, mLoader.isLoading is passed to finishLoadMore; in any other
            // state it goes to setNoMoreData.
            if (refreshState == RefreshState.Loading) {
                binding.refreshLayout.finishLoadMore(0, true, mLoader.isLoading)
            } else {
                binding.refreshLayout.setNoMoreData(mLoader.isLoading)
            }
            View.GONE
        }

        val response = mLoader.lastResponse

        // A null response or a null field shows "0".
        binding.headerTotal.tvInvitePeopleCount.text = response?.inviteCount?.toString() ?: "0"
        binding.headerTotal.tvTotalMoneyCount.text = response?.fetchedMoney?.toString() ?: "0"
        binding.headerTotal.tvTobeYourMoneyCount.text = response?.unfetchedMoney?.toString() ?: "0"

        if (refreshState == RefreshState.Refreshing) {
            binding.refreshLayout.finishRefresh()
        }

        if (refreshState == RefreshState.Loading) {
            binding.refreshLayout.finishLoadMore()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessages(40400014, 40120003)
        setContentView(R.layout.ui_invitation_list)
    }

    override fun onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.text = getString(R.string.vst_string_invite_newcomer_invite_list)
        // Falls back to setContentView with data binding when rlRoot cannot be bound.
        binding = DataBindingUtil.bind<UiInvitationListBinding>(findViewById(R.id.rlRoot))
            ?: DataBindingUtil.setContentView<UiInvitationListBinding>(this, R.layout.ui_invitation_list)

        binding.listInvitation.layoutManager = LinearLayoutManager(this)
        binding.listInvitation.addItemDecoration(InvitationListItemDecoration())

        binding.listInvitation.adapter = mAdapter

        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.setEnablePureScrollMode(true)
            // The first argument is true for a refresh and false for load-more.
            mLoader.loadData(true, true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            mLoader.loadData(false, true)
        }

        ShareGridController(this)
    }

    override fun onInitData() {
        mLoader.loadData(true, true)
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            // Lets callers open this screen from any Context.
            context.startActivity(Intent(context, InvitationListUI::class.java))
        }
    }
}
