/*
 * Shows a blind-box showcase as a flat list: a title row, then for each SeatGroup a label row
 * followed by one panel row per GameItem in that group, and a trailing blank spacer.
 * submitBlinkBoxes builds that list and passes it to an AsyncListDiffer, which diffs it against
 * the previous list and reports row changes to the adapter. getItemViewType returns each item's
 * type(), and onCreateViewHolder maps 0 to the title holder, 1 to a data-bound label, 17 to a
 * fixed-height spacer and anything else to a data-bound panel. Tapping a panel plays a click
 * animation and opens DollViewerUI for items whose score is positive.
 */
package profile.adapter

import android.animation.AnimatorInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.GameItem
import app.model.SeatGroup
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGiftMangheLabelBinding
import cn.velmeria.pengpeng.databinding.ItemGiftManghePanelBinding
import profile.DollViewerUI
import profile.ProfileTypeProvider

class ProfileBlinkBoxAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lazy so the differ is created on first use, after itemCallback below has been assigned.
     */
    private val differLazy = lazy { AsyncListDiffer(this, itemCallback) }
    private val differ: AsyncListDiffer<ProfileTypeProvider>
        get() = differLazy.value
    /**
     * Identity: the title always matches, labels match by SeatGroup.index and panels by
     * GameItem.itemId. Content: labels compare only countText and panels only score, so a change
     * in any other field does not rebind the row. Unlisted types such as the spacer never match
     * and are replaced on each submit.
     */
    val itemCallback = object : DiffUtil.ItemCallback<ProfileTypeProvider>() {
        // 判断是否是同一个item
        override fun areItemsTheSame(oldItem: ProfileTypeProvider, newItem: ProfileTypeProvider): Boolean {
            return oldItem.type() == newItem.type() && when (oldItem.type()) {
                // title
                0 -> true
                // label
                1 -> (oldItem as SeatGroup).index == (newItem as SeatGroup).index
                // panel
                11 -> (oldItem as GameItem).itemId == (newItem as GameItem).itemId
                else -> false
            }
        }

        // 当isItemTheSame方法返回Ture时调用，判断两个item的内容是否相同
        override fun areContentsTheSame(oldItem: ProfileTypeProvider, newItem: ProfileTypeProvider): Boolean {
            return oldItem.type() == newItem.type() && when (oldItem.type()) {
                // title
                0 -> true
                // label
                1 -> (oldItem as SeatGroup).countText == (newItem as SeatGroup).countText
                // panel
                11 -> (oldItem as GameItem).score == (newItem as GameItem).score
                else -> false
            }
        }

        // Returning the type as a non-null payload lets the animator rebind changed rows in place.
        override fun getChangePayload(oldItem: ProfileTypeProvider, newItem: ProfileTypeProvider): Any? {
            return newItem.type()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> H2TitleHolder(inflater.inflate(H2TitleHolder.layout, parent, false))
            1 -> DataBindingUtil
                .inflate<ItemGiftMangheLabelBinding>(inflater, R.layout.item_gift_manghe_label, parent, false)
                .let { LabelViewHolder(it) }
            // The spacer has no layout file: a bare View handed to SpaceViewHolder with full width
            // and the dp_25 dimension as height.
            17 -> View(parent.context)
                .let { SpaceViewHolder(it, ViewGroup.LayoutParams.MATCH_PARENT, parent.dimensPo(R.dimen.dp_25)) }
            else -> DataBindingUtil
                .inflate<ItemGiftManghePanelBinding>(inflater, R.layout.item_gift_manghe_panel, parent, false)
                .let { PanelViewHolder(it) }
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Reads the differ's current list, so positions refer to the last list the differ has applied.
     */
    fun getItem(position: Int): ProfileTypeProvider = differ.currentList[position]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LabelViewHolder) {
            holder.binding.blinkbox = getItem(position) as SeatGroup
        } else if (holder is PanelViewHolder) {
            holder.binding.doll = getItem(position) as GameItem
        } else if (holder is SpaceViewHolder) {
            holder.applySize()
        } else if (holder is H2TitleHolder) {
            // The arrow is made invisible, keeping its space, and the listener cleared so the
            // title is not tappable.
            holder.titleView.setText(R.string.vst_sting_blind_box_showcase)
            holder.arrowView.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemViewType(position: Int) = differ.currentList[position].type()

    inner class LabelViewHolder(val binding: ItemGiftMangheLabelBinding)
        : RecyclerView.ViewHolder(binding.root)

    inner class PanelViewHolder(val binding: ItemGiftManghePanelBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder, so the item is looked up at tap time through
            // bindingAdapterPosition rather than captured at bind.
            binding.root.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    val loadAnimator = AnimatorInflater.loadAnimator(v.context, R.animator.anim_doll_card_click)
                    loadAnimator.setTarget(v)
                    loadAnimator.start()
                    // -1 is RecyclerView.NO_POSITION, reported while the holder has no adapter
                    // position, for example during removal; the lookup is then skipped. Items with
                    // score 0 or less only play the animation.
                    if (-1 != bindingAdapterPosition) {
                        val doll = getItem(bindingAdapterPosition) as GameItem
                        if (doll.score > 0) {
                            DollViewerUI.startActivity(v.context, doll)
                        }
                    }
                }
            })
        }
    }

    class BlinkBoxHeaderItem : ProfileTypeProvider.DefaultType()

    /**
     * Null or empty input clears every row. Otherwise each group's countText is refreshed before
     * submission, which areContentsTheSame relies on to detect changed labels. Example: groups
     * holding 2 and 1 items give title, label, 2 panels, label, panel, spacer: 7 rows.
     */
    fun submitBlinkBoxes(list: List<SeatGroup>?) {
        if (list.isNullOrEmpty()) {
            differ.submitList(null)
        } else {
            val concat = mutableListOf<ProfileTypeProvider>()
            concat.add(BlinkBoxHeaderItem())//添加标题
            list.forEach {
                concat.add(it)//SeatGroup
                it.updateCountText()//更新娃娃总数
                concat.addAll(it.items)//数据
            }
            concat.add(ProfileTypeProvider.Type17())//添加空白占位View
            differ.submitList(concat)
        }
    }

}
