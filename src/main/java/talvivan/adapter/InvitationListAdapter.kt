/*
 * Shows the users the master has invited, with avatar, name, money total, invite time, a status
 * text and step progress. Each ViewHolder also acts as a UserCardListener: the name is first
 * filled from UserCardManager and may be overwritten when the queried user card arrives. The
 * invite button either sends a room invite or starts a room join. setInviteList replaces the
 * contents of the adapter's own list.
 */
package talvivan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.LogHelper2
import app.chatroom.ChatRoomManager
import app.chatroom.RoomJoinHelper
import app.common.UserCardManager
import app.context.AppContext
import app.model7.UserCardListener
import app.model7.UserInfoDispatcher
import app.wallet.MoneyInvite
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemInvitationListBinding
import common.ui.BaseActivity
import common.ui.UserDisplayHelper
import app.image2.ImageLoader2
import friend.FriendHomeUI
import request.ChatRoomRequest
import java.util.ArrayList
import java.util.Calendar

class InvitationListAdapter(private var context: Context) :
    RecyclerView.Adapter<InvitationListAdapter.ViewHolder>() {

    /**
     * The holder reports the user id from its latest bind through getUserID. onGetUserCard writes
     * the name into tvName.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), UserCardListener {

        /**
         * The binding is nullable, and onBindViewHolder skips binding entirely when it is null.
         */
        val binding = DataBindingUtil.bind<ItemInvitationListBinding>(itemView)
        private var userId = 0
        fun setUserId(userId: Int) {
            this.userId = userId
        }

        override fun getUserID(): Int {
            return userId
        }

        override fun onGetUserCard(userCard: UserCard?) {
            // A null card or user name sets null text, which leaves the name view empty.
            binding?.tvName?.text = userCard?.userName
        }
    }

    /**
     * The adapter owns this list. Outside lists are only copied into it by setInviteList.
     */
    private val inviteList by lazy {
        arrayListOf<MoneyInvite>()
    }

    /**
     * Any status outside 1 to 4 yields an empty description.
     */
    private fun getStepTips(step: Int) = when (step) {
        1 -> AppContext.getString3(R.string.vst_string_invite_newcomer_step_tips_today)
        2 -> AppContext.getString3(R.string.vst_string_invite_newcomer_step_tips_tomorrow)
        3 -> AppContext.getString3(R.string.vst_string_invite_newcomer_step_tips_success)
        4 -> AppContext.getString3(R.string.vst_string_invite_newcomer_step_tips_failed)
        else -> ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_invitation_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Shared by all rows, it holds the user id of the most recently tapped invite button.
     * requestPraise reads it, so it must be set before requestPraise is called.
     */
    private var targetUserId = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding ?: return
        val data = inviteList[position]
        ImageLoader2.getAvatarLoader().displayAvatar(data.userId, binding.avatar)
        holder.setUserId(data.userId)
        // The cached name is shown at once. The query below may replace it through the holder's
        // onGetUserCard.
        binding.tvName.text = UserCardManager.getUserName2(data.userId)
        UserDisplayHelper.queryUserInfoDefault(data.userId, UserInfoDispatcher(holder))
        binding.tvMoney.text = data.totalMoney.toString()
        // inviteDt is in seconds. Multiplying by the Long literal 1000L makes the product Long, so
        // a value such as 1700000000 gives 1700000000000 ms instead of overflowing Int.
        binding.tvTime.text = DateUtil.getTimeString1(Calendar.getInstance().apply {
            timeInMillis = data.inviteDt * 1000L
        })
        binding.tvDesc.text = getStepTips(data.status)
        binding.progressInvitation.setProgress(data.currentStep, data.totalStep)

        // 1, 2: invite button shown; 3: finished; 4: timed out
        when (data.status) {
            // A status outside 1 to 4 leaves both views as the recycled holder last had them.
            1, 2 -> {
                binding.btInvitePraise.visibility = View.VISIBLE
                binding.ivStatus.visibility = View.GONE
            }
            3 -> {
                binding.btInvitePraise.visibility = View.GONE
                binding.ivStatus.visibility = View.VISIBLE
                binding.ivStatus.setImageResource(R.drawable.invitation_list_finished)
            }
            4 -> {
                binding.btInvitePraise.visibility = View.GONE
                binding.ivStatus.visibility = View.VISIBLE
                binding.ivStatus.setImageResource(R.drawable.invitation_list_time_out)
            }
        }

        binding.avatar.setOnClickListener {
            FriendHomeUI.startActivity(context, data.userId, 0, 2)
        }

        binding.btInvitePraise.setOnClickListener {
            LogHelper2.logTraceTempDefault(152)
            targetUserId = data.userId
            // The invite goes to the current room only when the master can speak and also owns
            // that room. In every other case a join by this user's id starts. Each RoomJoinHelper
            // path casts context to BaseActivity, so the adapter must be built with one.
            if (ChatRoomManager.canSpeak()) {
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                    val roomInfo = ChatRoomManager.getCurrentRoom()
                    requestPraise(roomInfo.id.toInt())
                } else {
                    RoomJoinHelper.startJoinById(context as BaseActivity, 44, data.userId)
                }
            } else {
                RoomJoinHelper.startJoinById(context as BaseActivity, 44, data.userId)
            }
        }
    }

    fun requestPraise(roomId: Int) {
        // Invites a single user, the last one tapped, into the given room.
        ChatRoomRequest.inviteFriendJoinRoom(roomId.toLong(), "", 0, 0, intArrayOf(targetUserId))
    }

    override fun getItemCount(): Int = inviteList.size

    /**
     * Copies the given items into the owned list and rebinds everything. An empty list clears the
     * view.
     */
    fun setInviteList(inviteList: ArrayList<MoneyInvite>) {
        this.inviteList.clear()
        this.inviteList.addAll(inviteList)
        notifyDataSetChanged()
    }
}
