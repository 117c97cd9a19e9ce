/*
 * Shows a list of memo messages in a RecyclerView, each row with an avatar, a date, a time and a
 * content line that starts with a bracketed name. refreshData replaces the whole backing list and
 * redraws every row. Each ViewHolder keeps the memo it last bound and also acts as the
 * UserCardListener for it. When a memo only has its numeric id as a name, the holder asks
 * UserDisplayHelper for user info. When the card comes back, it rewrites the content line with the
 * resolved display name.
 */
package couple.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.pengpeng.databinding.ItemCpDailyMemoBinding
import common.ui.UserDisplayHelper
import app.galvador.GalvaDorMessage
import app.image2.ImageLoader2
import app.model7.UserCardListener
import app.model7.UserInfoDispatcher

class CpDailyMemoAdapter : RecyclerView.Adapter<CpDailyMemoAdapter.ViewHolder>() {

    private val memos: MutableList<GalvaDorMessage> = mutableListOf()

    fun refreshData(memoList: List<GalvaDorMessage>) {
        memos.clear()
        memos.addAll(memoList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemCpDailyMemoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(memos[position])
    }

    override fun getItemCount(): Int = memos.size

    class ViewHolder(private val binding: ItemCpDailyMemoBinding) : RecyclerView.ViewHolder(binding.root), UserCardListener {

        private lateinit var bindMemo: GalvaDorMessage

        /**
         * The date label is shown only for memos flagged selected and is hidden (GONE, taking no
         * space) otherwise.
         */
        fun bind(dailyMemo: GalvaDorMessage) {
            bindMemo = dailyMemo
            ImageLoader2.getAvatarDisplayer().displayUserAvatar(dailyMemo.id, binding.avatarView)
            binding.tvDate.text = dailyMemo.label
            binding.tvTime.text = dailyMemo.extra
            binding.tvContent.text = "【${dailyMemo.idText}】" + "  ${dailyMemo.content}"

            // idText equal to the id string means no display name is known yet. For example, id
            // 1234 with idText "1234" starts a lookup, while idText "Amy" does not.
            if (dailyMemo.idText == dailyMemo.id.toString()) {
                UserDisplayHelper.queryUserInfo(dailyMemo.id, UserInfoDispatcher(this@ViewHolder), 2)
            }
            if (dailyMemo.selected) {
                binding.tvDate.visibility = View.VISIBLE
            } else {
                binding.tvDate.visibility = View.GONE
            }
        }

        /**
         * Reads bindMemo when the card arrives, so the name goes into whichever memo the holder
         * shows at that moment. If no display name is available, the id string is used.
         */
        override fun onGetUserCard(userCard: UserCard) {
            val name =
                UserDisplayHelper.getDisplayNameOr(bindMemo.id, userCard, bindMemo.id.toString())
            binding.tvContent.text = "【${name}】" + "  ${bindMemo.content}"
        }

        override fun getUserID(): Int = bindMemo.id
    }

}
