/*
 * Lists the friends for a family id given in the launch intent. A FamilyFriendsAdapter is filled
 * from FamilyFriendViewModel's live list, and an empty-state view replaces it when the list is
 * empty. onCreate rejects a missing id before setting the layout. onInitData registers two message
 * ids and asks the view model to refresh, and onInitView wires the header, status view and
 * adapter, then starts observing. The adapter asks the activity for each user's member state,
 * which the view model answers through queryInviteState.
 */
package family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.toast.ToastUtil
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFamilyFriendsBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import family.adapter.FamilyFriendsAdapter
import app.member.MemberState
import family.viewmodel.FamilyFriendViewModel
import family.widgets.FamilyEmptyStatus

class FamilyFriendsActivity : BaseActivity() {
    companion object {
        fun launch(ctx: Context, familyID: Int) {
            val intent = Intent(ctx, FamilyFriendsActivity::class.java).apply {
                putExtra("extra_params_data", familyID)
            }
            ctx.startActivity(intent)
        }

        /**
         * JvmStatic lets Java callers reach this as a static method without going through
         * Companion.
         */
        @JvmStatic
        fun startActivity(context: Context, familyID: Int) {
            launch(context, familyID)
        }
    }

    private lateinit var binding: ActivityFamilyFriendsBinding

    private var familyID = 0
    private val emptyStatus by lazy { FamilyEmptyStatus(this) }
    /**
     * Lazy so familyID is read on first use, after onCreate has stored the intent value; built
     * earlier it would capture 0.
     */
    private val adapter by lazy {
        FamilyFriendsAdapter(familyID) { userId ->
            getFriendState(userId)
        }
    }
    private val viewModel by lazy { ViewModelProvider(this).get(FamilyFriendViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes -1 and is rejected, while 0 passes as a valid id.
        val id = intent?.getIntExtra("extra_params_data", -1) ?: -1
        if (id < 0) {
            ToastUtil.showToastRes(R.string.common_error)
            finish()
            return
        }
        familyID = id
        setContentView(R.layout.activity_family_friends)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityFamilyFriendsBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        registerMessages(40780017, 40060008)
        viewModel.refresh()
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        getHeader().getTitleView().setText(R.string.vst_string_friend_list)
        binding.statusView.setStatus(emptyStatus)
        binding.recyclerView.adapter = adapter

        observes()
    }

    private fun observes() {
        viewModel.getFriendsLive().observe(this) {
            // Each emission shows the empty status for an empty list and clears it otherwise, then
            // hands the list to the adapter.
            binding.statusView.setStatus(if (it.isEmpty()) emptyStatus else StatusView.None)
            adapter.submitData(it)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        msg ?: return false
        // One message refreshes the friend whose user id is in arg1, the other reloads the list
        when (msg.what) {
            40780017 -> {
                val userID = msg.arg1
                // Only positive user ids in arg1 trigger a row refresh.
                if (userID > 0) {
                    adapter.refreshFriendByUserId(userID)
                }
            }

            40060008 -> viewModel.refresh()
        }
        // Returns false for every message, including the two handled above.
        return false
    }

    internal fun getFriendState(targetID: Int): MemberState {
        return viewModel.queryInviteState(targetID)
    }
}
