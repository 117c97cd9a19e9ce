package family.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.FamilyUploadApi
import app.context.AppContext
import cn.velmeria.common.layoutInflater
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.getPositiveNumber
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.utils.clone
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyBattleReceiveBinding
import family.model.BattleApply
import family.ui.FamilyViewUtils
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder

class FamilyBattleReceiveAdapter : RecyclerView.Adapter<FamilyBattleReceiveAdapter.ViewHolder>() {

    interface OnBattleClickListener {
        /**
         * 点击拒绝挑战
         */
        fun onClickRefuse(item: BattleApply)

        /**
         * 点击同意挑战
         */
        fun onClickAgree(item: BattleApply)
    }

    /**
     * diff payloads
     */
    sealed class DiffPayload {
        class CountdownPayload(val seconds: Long) : DiffPayload()
    }

    private class BattleApplyDiffCallback : DiffUtil.ItemCallback<BattleApply>() {
        override fun areContentsTheSame(oldItem: BattleApply, newItem: BattleApply): Boolean {
            // Family info and the countdown together decide equality.
            return sameFamilyInfo(oldItem, newItem) && oldItem.getShowAutoRefuseLeftSeconds() == newItem.getShowAutoRefuseLeftSeconds()
        }

        private fun sameFamilyInfo(oldItem: BattleApply, newItem: BattleApply): Boolean =
            oldItem.familyName == newItem.familyName && oldItem.familyAvatar == newItem.familyAvatar &&
                oldItem.familyLevel == newItem.familyLevel && oldItem.familyMemberCnt == newItem.familyMemberCnt

        /**
         * Rows are matched by familyID, so two applies from the same family count as one row for
         * diffing.
         */
        override fun areItemsTheSame(oldItem: BattleApply, newItem: BattleApply): Boolean = oldItem.familyID == newItem.familyID

        /**
         * Called only when contents differ. The list holds one CountdownPayload when only the
         * seconds differ, and is empty otherwise so the row gets a full bind.
         */
        override fun getChangePayload(oldItem: BattleApply, newItem: BattleApply): Any {
            return mutableListOf<Any>().apply {
                if (!sameFamilyInfo(oldItem, newItem)) return this
                if (oldItem.getShowAutoRefuseLeftSeconds() != newItem.getShowAutoRefuseLeftSeconds()) add(DiffPayload.CountdownPayload(newItem.getShowAutoRefuseLeftSeconds()))
            }
        }
    }

    private val differ: AsyncListDiffer<BattleApply> = AsyncListDiffer(this, BattleApplyDiffCallback())

    private var listener: OnBattleClickListener? = null

    fun checkAutoRefuse() {
        // AsyncListDiffer ignores a submit of the list instance it already holds, so a new list is
        // built. Nothing happens if clone returns null.
        val items = clone(differ.currentList) ?: return
        // Same check as submitList runs, so both paths diff on freshly checked items.
        items.forEach { it.onCheckAutoRefuse() }
        differ.submitList(items)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads arrive as the lists from getChangePayload and are flattened. An empty result
        // means a full bind.
        val diffPayloads = payloads
                .filterIsInstance<List<DiffPayload>>()
                .flatten()
        if (diffPayloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.bindPayloads(diffPayloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without a parent, so the root has no layout params yet. The height is set once
        // the view is attached.
        val binding = ItemFamilyBattleReceiveBinding.inflate(parent.context.layoutInflater)
        return ViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // RecyclerView has given the item layout params by now, so the fixed 100dp height
        // overrides the layout file.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { height = holder.itemView.dimensPo(R.dimen.dp_100) }
    }

    fun submitList(items: List<BattleApply>?, callback: Runnable?) {
        // A null list keeps the current rows, and the callback is not run.
        if (items == null) return
        items.forEach { it.onCheckAutoRefuse() }
        differ.submitList(items, callback)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun setListener(listener: OnBattleClickListener?) {
        this.listener = listener
    }

    class ViewHolder(private val binding: ItemFamilyBattleReceiveBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The border is set once per holder, so bind does not repeat it.
         */
        init {
            // 家族头像添加白色边框
            val roundingParams = RoundParams(true).apply {
                borderWidth = itemView.dimensF(R.dimen.dp_2)
                borderColor = itemView.colorX(R.color.white)
            }
            binding.avatarView.roundParams = roundingParams
        }

        /**
         * 加载家族头像
         */
        private fun loadAvatar(item: BattleApply) {
            val uri = FamilyUploadApi.getAvatarUrl(item.familyAvatar).toUri()
            val options = DisplayOptions().apply {
                placeholderImageResID = R.drawable.default_avatar_failed
                failureImageResID = R.drawable.default_avatar_failed
            }
            ImageLoaderHolder.WebImageLoader.presenter.display(uri, binding.avatarView, options)
        }

        /**
         * 显示等级信息
         */
        private fun bindLevel(item: BattleApply) {
            val level = item.familyLevel.getPositiveNumber()
            binding.levelTv.text = AppContext.getFormattedString(R.string.vst_string_family_level, level.toString())
            val badgeId = FamilyViewUtils.getBadgeDrawableId(level)
            ImageLoader2.ImageLoaderProvider.getDisplayer().displayResource(badgeId, binding.badgeIv, DisplayOptions(
                scaleType = DisplayScaleType.CENTER_CROP,
                disableMemoryCache = false
            ))
        }

        private fun bindCountdown(secondsLeft: Long) {
            // Seconds are cut to Int before formatting.
            val timeText = DateUtil.formatElapsedTime(secondsLeft.toInt())
            binding.countDownTv.text = timeText
        }

        private fun updateWaitState(secondsLeft: Long) {
            // At zero or below, the wait group is hidden and stateTv is shown.
            showWaitState(secondsLeft <= 0)
        }

        private fun showWaitState(show: Boolean) {
            if (show) {
                binding.waitGroup.visibility = View.GONE
                binding.stateTv.visibility = View.VISIBLE
            } else {
                binding.waitGroup.visibility = View.VISIBLE
                binding.stateTv.visibility = View.GONE
            }
        }

        fun bind(data: BattleApply) {
            loadAvatar(data)
            bindLevel(data)
            bindCountdown(data.getShowAutoRefuseLeftSeconds())
            updateWaitState(data.getShowAutoRefuseLeftSeconds())

            binding.familyNameTv.text = data.familyName
            binding.membersCntTv.text = AppContext.getFormattedString(R.string.search_room_people, data.familyMemberCnt.toString())

            // The listener is read from bindingAdapter at click time, so a listener set after
            // binding still applies. A holder that is no longer bound does nothing.
            binding.refuseBtn.setOnSingleClickListener {
                (bindingAdapter as? FamilyBattleReceiveAdapter)?.listener?.onClickRefuse(data)
            }

            binding.agreeBtn.setOnSingleClickListener {
                (bindingAdapter as? FamilyBattleReceiveAdapter)?.listener?.onClickAgree(data)
            }
        }

        /**
         * Only the countdown views change here. Avatar, texts and click handlers keep their
         * earlier binding.
         */
        fun bindPayloads(payloads: List<DiffPayload>) {
            payloads.forEach {
                when (it) {
                    is DiffPayload.CountdownPayload -> {
                        bindCountdown(it.seconds)
                        updateWaitState(it.seconds)
                    }
                }
            }
        }
    }
}
