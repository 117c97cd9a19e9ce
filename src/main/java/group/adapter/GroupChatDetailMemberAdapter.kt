/*
 * Displays a group chat's member grid in which each Member is either a real user or, when its
 * userId is 0, an operation button drawn from its iconRes. Both kinds inflate the same item
 * layout. The view type decides whether a MemberViewHolder or an OperationViewHolder wraps it, and
 * onBindViewHolder dispatches on the holder class. Member holders fill the role badge, name and
 * avatar, fetching the name in the background when there is no friend name. Operation holders
 * report through onOperationClick whether the kick-out icon was tapped.
 */
package group.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.coroutine2.launchSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import app.family.notify.Member
import app.focus.FriendManager.getFriendName
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGroupChatMemberBinding
import family.model.FamilyRole
import app.image2.ImageLoaderProvider
import app.image2.ImageLoaderHolder
import app.common.UserCardManager
import ui.recyclerview.adapter.YwRecyclerViewAdapter

/**
 * 群聊详情群成员适配器
 *
 * @param onMemberClick       点击成员回调
 * @param onOperationClick    点击操作回调，参数为是否为踢出成员
 */
class GroupChatDetailMemberAdapter(
    private val onMemberClick: (member: Member) -> Unit,
    private val onOperationClick: (isDelete: Boolean) -> Unit
) : YwRecyclerViewAdapter<Member>() {

    /**
     * View type codes used only by getItemViewType and onCreateViewHolder, so their values just
     * need to differ.
     */
    private companion object {
        private const val TYPE_MEMBER = 1
        private const val TYPE_OPERATION = 2
    }

    override fun getItemViewType(position: Int): Int {
        // A userId of 0 marks an operation entry, so it is rendered as a button; every other id,
        // negatives included, is treated as a member.
        return if (items[position].userId == 0) TYPE_OPERATION else TYPE_MEMBER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_chat_member, parent, false)
        // Any view type other than TYPE_MEMBER falls back to an operation holder.
        return if (viewType == TYPE_MEMBER) {
            MemberViewHolder(view, onMemberClick)
        } else {
            OperationViewHolder(view, onOperationClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            holder.bindData(items[position])
        } else if (holder is OperationViewHolder) {
            holder.onBind(items[position].iconRes)
        }
    }

    class MemberViewHolder(itemView: View, private val onMemberClick: (member: Member) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        val binding = ItemGroupChatMemberBinding.bind(itemView)

        fun bindData(member: Member) {
            // 处理职务
            if (member.tag == FamilyRole.Patriarch.field) {
                // 族长
                binding.tvRole.visibility = View.VISIBLE
                binding.tvRole.setBackgroundResource(R.drawable.family_role_patriarch_background)
                binding.tvRole.text = FamilyRole.Patriarch.nameString
            } else if (member.tag == FamilyRole.DeputyChief.field) {
                // 副族长
                binding.tvRole.visibility = View.VISIBLE
                binding.tvRole.setBackgroundResource(R.drawable.family_role_deputy_chief_background)
                binding.tvRole.text = FamilyRole.DeputyChief.nameString
            } else {
                // Hiding the badge here matters because holders are recycled and would otherwise
                // keep a previous member's patriarch or deputy chief badge.
                binding.tvRole.visibility = View.GONE
            }

            // Records the bound user on the view so the asynchronous name lookup below can tell
            // whether the holder was rebound to someone else before the card arrived.
            itemView.tag = member.userId

            // 处理昵称
            val fr = getFriendName(member.userId)
            if (!fr.isNullOrEmpty()) {
                binding.tvName.text = fr
            } else {
                // 请求昵称
                launchSafely(GlobalScope, Dispatchers.Main) {
                    val card = withContext(Dispatchers.Default) {
                        UserCardManager.fetchCardBlocking(member.userId, 2)
                    }
                    // The name is only applied when the returned card is for the requested user and
                    // the holder still shows that user.
                    if (card.userId == member.userId && itemView.tag == member.userId) {
                        binding.tvName.text = card.userName
                    }
                }
            }

            // 处理头像
            ImageLoaderProvider.getAvatarDisplayer().displayUserAvatar(member.userId, binding.ivAvatar)

            // 处理点击事件
            itemView.setOnClickListener {
                // A new listener is set on every bind, so it captures the current member rather
                // than one from an earlier position.
                onMemberClick.invoke(member)
            }
        }
    }

    class OperationViewHolder(itemView: View, private val onOperationClick: (isDelete: Boolean) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = ItemGroupChatMemberBinding.bind(itemView)

        fun onBind(@DrawableRes iconRes: Int) {
            // 处理头像
            ImageLoaderHolder.getPresenter().displayResource(iconRes, binding.ivAvatar)

            // 处理点击事件
            itemView.setOnClickListener {
                // isDelete is true only for the kick-out icon resource; any other icon reports
                // false.
                onOperationClick.invoke(iconRes == R.drawable.icon_kickout_member)
            }
        }
    }
}
