/*
 * Displays a list of ornament entries in a RecyclerView, drawing them from one
 * GalvaDorOrnamentDetailUpdateData snapshot that setData replaces as a whole before refreshing
 * every row. For each row, onBindViewHolder runs a fixed chain of bind helpers: icon, name,
 * dynamic tag, warm value, unlock status and selection. Status binding first branches on
 * unlockState, and for items that are not unlocked it branches again on the numeric
 * unlockCondition. Each status branch sets the mask, the cost rows, the unlock hints and the
 * button text and enabled flag, so a recycled row does not keep views from its previous item.
 * Click handlers are attached once per holder and look up the current item when the click happens.
 */
package couple.galvador.house.ornament.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.galvador.GalvaDorOrnamentDetailWrapper
import app.context.AppContext
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorOrnamentDetailItemBinding
import galvador.ornament.GalvaDorOrnamentDetailUpdateData
import couple.galvador.CpOrnamentUrls
import app.image2.ImageLoader2

/**
 * Both callbacks are optional, and a null callback means that kind of click is ignored. Each
 * callback receives the clicked view and the wrapper of the row it belongs to.
 */
class GalvaDorOrnamentDetailAdapter(
    private val itemClickListener: ((View, GalvaDorOrnamentDetailWrapper) -> Unit)? = null,
    private val actionClickListener: ((View, GalvaDorOrnamentDetailWrapper) -> Unit)? = null
) : RecyclerView.Adapter<GalvaDorOrnamentDetailAdapter.OrnamentDetailViewHolder>() {

    /**
     * Stays null until setData is called, and while it is null getItemCount returns 0 and every
     * bind and click path returns early. Besides the item list, it carries selectedOrnament and
     * usingOrnament, which bindSelected and bindUsing compare against by ornamentId.
     */
    private var data: GalvaDorOrnamentDetailUpdateData? = null

    /**
     * Listeners are created here, once per holder, and not in onBindViewHolder. They therefore
     * read the row position and the data field when the click happens, which keeps them correct
     * after the holder is rebound to another item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrnamentDetailViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            LayoutGalvaDorOrnamentDetailItemBinding.inflate(layoutInflater, parent, false)
        val viewHolder = OrnamentDetailViewHolder(binding)

        // 普通item点击
        binding.clContentRoot.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                val dataSnapshot = data ?: return
                // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder has no valid
                // position, for example during a pending removal, so the check below drops such
                // clicks instead of indexing with -1.
                val pos = viewHolder.adapterPosition
                if (pos >= 0) {
                    // This local data shadows the field and holds the row's wrapper, read from the
                    // snapshot taken a line earlier.
                    val data = dataSnapshot.data[pos]
                    itemClickListener?.invoke(view, data)
                }
            }
        })

        // actionBtn点击
        binding.tvActionBtn.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                val dataSnapshot = data ?: return
                val pos = viewHolder.adapterPosition
                if (pos >= 0) {
                    // Indexes the same snapshot as the item click, so both callbacks receive the
                    // wrapper of the row that was tapped.
                    val data = dataSnapshot.data[pos]
                    actionClickListener?.invoke(view, data)
                }
            }
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: OrnamentDetailViewHolder, position: Int) {
        val dataSnapshot = data ?: return
        val wrapper = dataSnapshot.data[position]
        // The order of these calls matters: bindStatus has to run in full (usable button first,
        // then the using override) and is independent of the rest, while bindSelected only sets
        // the root's selected state.
        bindIcon(wrapper, holder)
        bindName(wrapper, holder)
        bindDynamicTag(wrapper, holder)
        bindWarmValue(wrapper, holder)
        bindStatus(wrapper, holder)
        bindSelected(wrapper, holder)
    }

    /**
     * 绑定ornamentName
     */
    private fun bindName(wrapper: GalvaDorOrnamentDetailWrapper, holder: OrnamentDetailViewHolder) {
        holder.binding.tvOrnamentName.text = wrapper.ornamentDetail.ornamentName
    }

    /**
     * 绑定icon
     */
    private fun bindIcon(wrapper: GalvaDorOrnamentDetailWrapper, holder: OrnamentDetailViewHolder) {
        val iconUrl = wrapper.ornamentDetail.previewImageFilename
        // A blank previewImageFilename loads an empty uri, so a recycled holder shows no icon.
        if (!iconUrl.isBlank()) {
            val icon = CpOrnamentUrls.getImageUrl(iconUrl)
            ImageLoader2.ImageLoaderProvider.getImageLoader().displayImage(icon, holder.binding.ivOrnamentIcon)
        } else {
            ImageLoader2.ImageLoaderProvider.getImageLoader().displayImage("", holder.binding.ivOrnamentIcon)
        }
    }

    /**
     * 绑定动态标签
     */
    private fun bindDynamicTag(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        // Only exactly 0 counts as static, so any other fileType value, including negative ones,
        // shows the dynamic tag.
        val isDynamic = wrapper.ornamentDetail.fileType
        if (isDynamic == 0) {
            // 静态
            holder.binding.ivDynamicTag.visibility = View.GONE
        } else {
            // 动态
            holder.binding.ivDynamicTag.visibility = View.VISIBLE
        }
    }

    /**
     * 绑定温暖值
     */
    private fun bindWarmValue(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        // The warm value goes into the format resource as a plain toString result, for example 150
        // becomes "150", with no number formatting.
        holder.binding.tvWarmValue.text = AppContext.getFormattedString(
            R.string.vst_string_cp_house_ornament_detail_warm_value,
            wrapper.ornamentDetail.warmValue.toString()
        )
    }

    /**
     * 绑定解锁条件和可用信息
     */
    private fun bindStatus(wrapper: GalvaDorOrnamentDetailWrapper, holder: OrnamentDetailViewHolder) {
        // 已解锁
        if (wrapper.unlockState == 0) {
            // For unlocked items (unlockState 0), bindUsable first sets an enabled "can use"
            // button. bindLimitTime and bindUsing then run after it, and bindUsing may overwrite
            // that button with the disabled "using" state, so it must stay last.
            bindUsable(holder)
            // 限时
            bindLimitTime(wrapper, holder)
            // 使用中
            bindUsing(wrapper, holder)
            return
        }

        // Any nonzero unlockState takes this path. For example, state 1 with condition 3 shows the
        // coin cost and an enabled unlock button. The limit label is hidden explicitly because
        // this path never calls bindLimitTime.
        bindByStatusCode(wrapper, holder)
        hideLimitTime(holder)
    }

    /**
     * 已解锁，可使用，无条件
     */
    private fun bindUsable(holder: OrnamentDetailViewHolder) {
        // 隐藏灰色遮罩
        holder.binding.grayMaskView.visibility = View.GONE
        holder.binding.llCpValue.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.GONE
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_house_can_use)
        holder.binding.tvGiftBagUnlock.visibility = View.GONE
        holder.binding.tvActivityUnlock.visibility = View.GONE
        holder.binding.tvActionBtn.isEnabled = true
    }

    /**
     * 根据不同的未解锁状态绑定解锁条件和Action按钮
     */
    private fun bindByStatusCode(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        // Conditions 1 and 2 reuse bindUsable, so such an item gets the same enabled "can use"
        // button as an unlocked one. It gets neither the limit-time label nor the using check,
        // because those only run on the unlockState 0 path.
        when (wrapper.unlockCondition) {
            // 不可解锁
            0 -> bindNotUnlocked(holder)
            // 已解锁
            1, 2 -> bindUsable(holder)
            // 可解锁，需要金币
            3, 4 -> bindCoinUnlockable(wrapper, holder)
            // 可解锁，需要CpValue
            5 -> bindCpUnlockable(wrapper, holder)
            // 不可解锁：需要CpValue
            6 -> bindCpLocked(wrapper, holder)
            // 不可解锁：需要金币和CpValue
            7, 8 -> bindCoinAndCpLocked(wrapper, holder)
            // 可解锁：需要金币和CpValue
            9, 10 -> bindCoinAndCpUnlockable(wrapper, holder)
            // 不可解锁：需要解锁活动/解锁礼包
            11 -> bindActivityLocked(holder)
            12 -> bindGiftBagLocked(holder)
        }
    }

    /**
     * 不可解锁状态
     * 11：需要解锁活动
     */
    private fun bindActivityLocked(holder: OrnamentDetailViewHolder) {
        // bindActivityLocked and bindGiftBagLocked differ only in which unlock hint is visible.
        // Each hides the other hint so a recycled row never shows both.
        holder.binding.grayMaskView.visibility = View.VISIBLE
        holder.binding.tvActivityUnlock.visibility = View.VISIBLE
        holder.binding.tvGiftBagUnlock.visibility = View.GONE
        holder.binding.llCpValue.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.GONE
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_not_unlock)
        holder.binding.tvActionBtn.isEnabled = false
    }

    /**
     * 不可解锁状态
     * 12：需要解锁礼包
     */
    private fun bindGiftBagLocked(holder: OrnamentDetailViewHolder) {
        holder.binding.grayMaskView.visibility = View.VISIBLE
        holder.binding.tvGiftBagUnlock.visibility = View.VISIBLE
        holder.binding.tvActivityUnlock.visibility = View.GONE
        holder.binding.llCpValue.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.GONE
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_not_unlock)
        holder.binding.tvActionBtn.isEnabled = false
    }

    /**
     * 不可解锁状态
     * 6：需要CpValue
     */
    private fun bindCpLocked(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        holder.binding.grayMaskView.visibility = View.VISIBLE
        holder.binding.tvActivityUnlock.visibility = View.GONE
        holder.binding.tvGiftBagUnlock.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.GONE
        holder.binding.llCpValue.visibility = View.VISIBLE
        // The enabled flag on the CP row is the only view difference between the locked variants
        // (6, 7, 8, flag false) and the unlockable ones (5, 9, 10, flag true). The button state is
        // the other difference. bindUsable hides this row without resetting the flag, and every
        // branch that shows the row sets the flag again.
        holder.binding.llCpValue.isEnabled = false
        holder.binding.tvCpValue.text = wrapper.ornamentDetail.unlockCpVal.toString()
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_not_unlock)
        holder.binding.tvActionBtn.isEnabled = false
    }

    /**
     * 不可解锁状态
     * 7,8：需要金币和CpValue
     */
    private fun bindCoinAndCpLocked(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        holder.binding.grayMaskView.visibility = View.VISIBLE
        holder.binding.tvActivityUnlock.visibility = View.GONE
        holder.binding.tvGiftBagUnlock.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.VISIBLE
        // The coin cost is shown as a plain toString result, for example 1200 becomes "1200".
        holder.binding.tvCostCoins.text = wrapper.ornamentDetail.unlockCoinVal.toString()
        holder.binding.llCpValue.visibility = View.VISIBLE
        holder.binding.llCpValue.isEnabled = false
        holder.binding.tvCpValue.text = wrapper.ornamentDetail.unlockCpVal.toString()
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_not_unlock)
        holder.binding.tvActionBtn.isEnabled = false
    }

    /**
     * 可解锁状态
     * 3,4：需要金币
     */
    private fun bindCoinUnlockable(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        // The gray mask stays visible for unlockable items as well. bindUsable is the only status
        // binder that hides it.
        holder.binding.grayMaskView.visibility = View.VISIBLE
        holder.binding.tvActivityUnlock.visibility = View.GONE
        holder.binding.tvGiftBagUnlock.visibility = View.GONE
        holder.binding.llCpValue.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.VISIBLE
        holder.binding.tvCostCoins.text = wrapper.ornamentDetail.unlockCoinVal.toString()
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_house_can_unlock)
        holder.binding.tvActionBtn.isEnabled = true
    }

    /**
     * 不可解锁状态
     * 0
     */
    private fun bindNotUnlocked(holder: OrnamentDetailViewHolder) {
        // Condition 0 shows neither a cost nor a hint, only the mask and a disabled "not unlocked"
        // button.
        holder.binding.grayMaskView.visibility = View.VISIBLE
        holder.binding.llCpValue.visibility = View.GONE
        holder.binding.tvActivityUnlock.visibility = View.GONE
        holder.binding.tvGiftBagUnlock.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.GONE
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_not_unlock)
        holder.binding.tvActionBtn.isEnabled = false
    }

    /**
     * 可解锁状态
     * 5：需要CpValue
     */
    private fun bindCpUnlockable(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        holder.binding.grayMaskView.visibility = View.VISIBLE
        holder.binding.tvActivityUnlock.visibility = View.GONE
        holder.binding.tvGiftBagUnlock.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.GONE
        holder.binding.llCpValue.visibility = View.VISIBLE
        holder.binding.llCpValue.isEnabled = true
        holder.binding.tvCpValue.text = wrapper.ornamentDetail.unlockCpVal.toString()
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_house_can_unlock)
        holder.binding.tvActionBtn.isEnabled = true
    }

    /**
     * 可解锁状态
     * 9,10：需要金币和CpValue
     */
    private fun bindCoinAndCpUnlockable(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        holder.binding.grayMaskView.visibility = View.VISIBLE
        holder.binding.tvActivityUnlock.visibility = View.GONE
        holder.binding.tvGiftBagUnlock.visibility = View.GONE
        holder.binding.llCostCoins.visibility = View.VISIBLE
        holder.binding.llCpValue.visibility = View.VISIBLE
        holder.binding.tvCostCoins.text = wrapper.ornamentDetail.unlockCoinVal.toString()
        holder.binding.llCpValue.isEnabled = true
        holder.binding.tvCpValue.text = wrapper.ornamentDetail.unlockCpVal.toString()
        holder.binding.tvActionBtn.setText(R.string.vst_string_cp_house_can_unlock)
        holder.binding.tvActionBtn.isEnabled = true
    }


    /**
     * 绑定使用中状态
     */
    private fun bindUsing(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        // Without a usingOrnament the method returns and leaves the button from bindUsable
        // unchanged. Only the row whose ornamentId matches gets the disabled "using" text.
        val using = data?.usingOrnament ?: return
        if (wrapper.ornamentDetail.ornamentId == using.ornamentDetail.ornamentId) {
            holder.binding.tvActionBtn.setText(R.string.vst_string_cp_using)
            holder.binding.tvActionBtn.isEnabled = false
        }
    }

    /**
     * 绑定限时
     */
    private fun bindLimitTime(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        // Only a positive day count shows the label, so 0 or negative values hide it. For example,
        // days = 3 puts "3" into the limit-time format string.
        if (wrapper.days > 0) {
            holder.binding.tvLimitTime.visibility = View.VISIBLE
            holder.binding.tvLimitTime.text = AppContext.getFormattedString(
                R.string.vst_string_cp_house_limit_time, wrapper.days.toString()
            )
        } else {
            holder.binding.tvLimitTime.visibility = View.GONE
        }
    }

    /**
     * 不显示限时
     */
    private fun hideLimitTime(holder: OrnamentDetailViewHolder) {
        // Without this, a row recycled from an unlocked limited-time item would keep its limit
        // label after being bound to a locked item.
        holder.binding.tvLimitTime.visibility = View.GONE
    }

    /**
     * 绑定是否选中
     */
    private fun bindSelected(
        wrapper: GalvaDorOrnamentDetailWrapper,
        holder: OrnamentDetailViewHolder
    ) {
        // Selection is matched by ornamentId, so every row whose id equals the selected one is
        // marked selected. Setting the root's selected state lets state-based drawables in the
        // layout react to it.
        val dataSnapshot = data ?: return
        val isSelected =
            wrapper.ornamentDetail.ornamentId == dataSnapshot.selectedOrnament.ornamentDetail.ornamentId
        holder.binding.root.isSelected = isSelected
    }

    /**
     * Returns 0 until setData has been called.
     */
    override fun getItemCount(): Int = data?.data?.size ?: 0

    /**
     * Replaces the snapshot reference, and click handlers read the field at click time, so they
     * use the new data immediately.
     */
    fun setData(data: GalvaDorOrnamentDetailUpdateData) {
        this.data = data

        // Rebinds every row, which is needed because selection and using state can change for rows
        // whose own items did not change.
        notifyDataSetChanged()
    }

    /**
     * Holds the item binding, and all bind helpers reach their views through it.
     */
    class OrnamentDetailViewHolder(val binding: LayoutGalvaDorOrnamentDetailItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
