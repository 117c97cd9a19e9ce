/*
 * Shows the members of one family in a list screen. A caller passes a Family and a praise flag as
 * intent extras; onCreate reads them, and if the family is missing it shows an error toast and
 * closes the screen. The binding is set in onInflateContentView and must exist before onInitView
 * wires the adapter and starts observing the view model's member list. Each emitted list goes to
 * the adapter and switches the status view. Tapping an avatar opens the member's room if they have
 * one, otherwise their profile.
 */
package family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.chatroom.RoomJoinHelper
import app.family2.hasRoom
import app.model.JoinRoom
import app.profile.intimate.IntimateFriendInfo
import app.toast.ToastUtil
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFamilyMembersBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import family.adapter.FamilyMembersAdapter
import family.model.Family
import family.model.FamilyMember
import family.viewmodel.FamilyMembersViewModel
import family.widgets.FamilyEmptyStatus
import friend.FriendHomeUI

/**
 * 家族成员列表
 */
class FamilyMembersActivity : BaseActivity() {

    companion object {
        /**
         * Stores the family and flag under the private keys that onCreate reads back.
         */
        fun launch(ctx: Context, family: Family, supportPraise: Boolean) {
            val intent = Intent(ctx, FamilyMembersActivity::class.java)
            intent.putExtra(FAMILY_KEY, family)
            intent.putExtra(SUPPORT_PRAISE, supportPraise)
            ctx.startActivity(intent)
        }

        private const val FAMILY_KEY = "extra_params_data"
        private const val SUPPORT_PRAISE = "extra_params_boolean"
    }

    private lateinit var binding: ActivityFamilyMembersBinding
    private val emptyStatus by lazy {
        FamilyEmptyStatus(this)
    }

    /**
     * Lazy, so it captures supportPraise on first access; that access must come after onCreate
     * sets the flag, or the adapter gets false.
     */
    private val adapter by lazy {
        FamilyMembersAdapter(
            supportPraise,
            this::onClickAvatar,
            this::enterMemberProfile
        )
    }

    private val membersViewModel by lazy {
        ViewModelProvider(this)[FamilyMembersViewModel::class.java]
    }

    private lateinit var family: Family
    private var supportPraise = false

    private fun enterMemberProfile(userId: Int) {
        FriendHomeUI.startActivity(
            this,
            userId,
            0,
            19,
            FamilyMembersActivity::class.java.simpleName
        )
    }

    private fun enterMemberRoom(roomId: Int) {
        RoomJoinHelper.prepareJoin(this, JoinRoom(roomId, 55))
    }

    /**
     * Members with a room go to that room; all others go to the same profile screen used by the
     * adapter's second callback.
     */
    private fun onClickAvatar(member: FamilyMember) {
        if (member.hasRoom()) {
            enterMemberRoom(member.roomID)
        } else {
            enterMemberProfile(member.memberID)
        }
    }

    /**
     * For the two codes registered in onInitData, only an IntimateFriendInfo payload reaches the
     * adapter; any other payload is ignored. It returns false in every case.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40030055,
            40030057 -> {
                if (msg.obj is IntimateFriendInfo) {
                    adapter.onPraiseUpdated(msg.obj as IntimateFriendInfo)
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent?.getParcelableExtra<Family?>(FAMILY_KEY)
        // Without a family there is nothing to fetch, so the screen finishes and returns before
        // setContentView.
        if (data == null) {
            ToastUtil.showToastRes(R.string.common_error)
            finish()
            return
        }
        family = data
        // If the extra is absent, it keeps the current default of false.
        supportPraise = intent?.getBooleanExtra(SUPPORT_PRAISE, supportPraise) ?: supportPraise
        setContentView(R.layout.activity_family_members)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityFamilyMembersBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        // Results arrive through membersLiveData, which is observed in onInitView.
        membersViewModel.fetchMembers(family.familyID)

        registerMessages(
            40030055, 40030057
        )
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.setText(R.string.vst_string_family_member)

        binding.recyclerView.adapter = adapter
        // Shows the empty status until the first list is emitted.
        binding.statusView.setStatus(emptyStatus)

        observes()
    }

    private fun observes() {
        // An empty list shows the empty status; any other list clears it.
        membersViewModel.membersLiveData.observe(this) {
            // 成员列表为空，加载状态页
            binding.statusView.setStatus(
                if (it.isEmpty()) emptyStatus
                else StatusView.None
            )
            adapter.submitData(it)
        }
    }
}
