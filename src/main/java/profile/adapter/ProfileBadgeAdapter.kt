/*
 * Shows a user's badges in a RecyclerView as one header row followed by badge rows sorted by
 * badgeId. submitBadges builds that list, stores the summed badge count, and hands the list to an
 * AsyncListDiffer, which compares it with the previous list off the main thread and sends the
 * resulting updates to this adapter. Binding always reads the differ's current list: the header
 * prints totalCount, and badge rows look up name and image in BadgeCache and pass clicks to
 * onItemClick.
 */
package profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.gift.UserBadgeBean
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutItemUserBadgeBinding
import app.image2.ImageLoader2
import gift2.BadgeCache
import profile.ProfileTypeProvider

class ProfileBadgeAdapter(private val onItemClick: (UserBadgeBean) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lazy because itemCallback is declared below and property initializers run in order, so an
     * eager differ would capture a callback that is still null.
     */
    private val differLazy = lazy { AsyncListDiffer(this, itemCallback) }
    /**
     * Shared between submitBadges, which sets it, and header binding, which reads it.
     */
    private var totalCount: Int = 0

    private val differ: AsyncListDiffer<ProfileTypeProvider>
        get() = differLazy.value

    private val itemCallback = object : DiffUtil.ItemCallback<ProfileTypeProvider>() {
        // 判断是否是同一个item
        override fun areItemsTheSame(oldItem: ProfileTypeProvider, newItem: ProfileTypeProvider): Boolean {
            return oldItem.type() == newItem.type() && when (oldItem.type()) {
                // badge item
                15 -> (oldItem as UserBadgeBean).badgeId == (newItem as UserBadgeBean).badgeId
                16 -> true//新旧数据只会有一个header
                else -> false
            }
        }

        // 当isItemTheSame方法返回Ture时调用，判断两个item的内容是否相同
        override fun areContentsTheSame(oldItem: ProfileTypeProvider, newItem: ProfileTypeProvider): Boolean {
            return oldItem.type() == newItem.type() && when (oldItem.type()) {
                // badge item
                15 -> (oldItem as UserBadgeBean) == (newItem as UserBadgeBean)
                16 -> false//header 显示的总数可能变化，总是重新绑定
                else -> false
            }
        }

        // The payload is ignored because only the two-argument onBindViewHolder is overridden, so
        // every change still runs a full bind.
        override fun getChangePayload(oldItem: ProfileTypeProvider, newItem: ProfileTypeProvider): Any {
            return newItem.type()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // header
        if (viewType == 16) {
            return H3TitleHolder(inflater.inflate(H3TitleHolder.layout, parent, false))
        }
        val binding = LayoutItemUserBadgeBinding.inflate(inflater, parent, false)
        return UserGiftBadgeHolder(binding)
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The id is just the position, so it does not follow an item when rows move.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is H3TitleHolder) {
            holder.countView?.text = "($totalCount)"
            // Clears any listener so the header row takes no clicks.
            holder.itemView.setOnClickListener(null)
        } else if (holder is UserGiftBadgeHolder) {
            // The cast holds because submitBadges only puts UserBadgeBean items after the header.
            holder.bind(differ.currentList[position] as UserBadgeBean)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].type()
    }

    inner class UserGiftBadgeHolder(private val binding: LayoutItemUserBadgeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: UserBadgeBean) {
            // On a cache miss the else branch sets a default image and blank texts, so a recycled
            // row never keeps the previous badge's data.
            val badge = BadgeCache.getBadge(data.badgeId)
            if (badge != null) {
                ImageLoader2.imageLoader.displayByTimestamp(
                    data.badgeId, "s", badge.imageSFilename,
                    binding.ivProduct, DisplayOptions().apply {
                        placeholderImageResID = R.drawable.gift_send_anim_default_icon
                        failureImageResID = R.drawable.gift_send_anim_default_icon
                        fadeDuration = 75
                        scaleType = DisplayScaleType.FIT_CENTER
                    }
                )
                binding.tvProductName.text = badge.badgeName
                binding.tvProductNum.text = data.badgeNum.toString()
            } else {
                binding.ivProduct.setActualImageResource(R.drawable.flower_default)
                binding.tvProductName.text = ""
                binding.tvProductNum.text = ""
            }
            // Set on every bind so a click reports the bean currently shown in this row.
            binding.root.setOnSingleClickListener { onItemClick.invoke(data) }
        }
    }

    private fun updateTotalCount(list: List<UserBadgeBean>) {
        // For example, badges with badgeNum 2 and 3 give a total of 5, shown as "(5)".
        totalCount = list.sumOf { it.badgeNum }
    }

    fun submitBadges(list: MutableList<UserBadgeBean>?) {
        // A null or empty list clears every row, including the header, so no "(0)" title is shown.
        if (list.isNullOrEmpty()) {
            differ.submitList(null)
        } else {
            val concat = mutableListOf<ProfileTypeProvider>()
            concat.add(0, BadgeHeaderItem())//添加标题
            // Sorts the caller's list in place, giving a stable order for the diff.
            list.sortWith(BadgeComparator())
            // Must run before submitList so the header shows the new total when it rebinds.
            updateTotalCount(list)//计算gift总数
            concat.addAll(list)//数据
            differ.submitList(concat)
        }
    }

    /**
     * Any two instances count as the same item in areItemsTheSame, so the header is kept and only
     * rebound.
     */
    class BadgeHeaderItem : ProfileTypeProvider.Type16()

    class BadgeComparator : Comparator<UserBadgeBean> {
        override fun compare(o1: UserBadgeBean, o2: UserBadgeBean): Int {
            // Ascending by badgeId, e.g. ids 9 and 3 come out as 3, 9.
            return compareValues(o1.badgeId, o2.badgeId)
        }
    }
}
