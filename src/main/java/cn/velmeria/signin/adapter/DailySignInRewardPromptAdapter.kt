/*
 * Shows daily sign-in rewards in a RecyclerView, with AsyncListDiffer computing list changes in
 * the background before it swaps in each submitted list. A list made of exactly one gold entry
 * uses the gold layout, and every other entry uses the gift layout, which can draw gold, gift or
 * type-3 rewards. Gift and level names may arrive later, so each holder records the reward id it
 * was last bound to, and late callbacks write text only while that id still matches. A callback
 * set through setBindAfterFunc runs on each bound root view.
 */
package cn.velmeria.signin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemDailyRewardGiftBinding
import cn.velmeria.pengpeng.databinding.ItemDailyRewardGoldBinding
import cn.velmeria.signin.model.SignInRewardInfo
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import gift2.GiftCache
import grade.cache.GradeCache
import java.util.Locale

/**
 * @description 签到突脸弹窗奖励列表适配器
 */
class DailySignInRewardPromptAdapter : RecyclerView.Adapter<DailySignInRewardPromptAdapter.ViewHolder>() {

    /**
     * GOLD and GIFT are view types, and GIFT (2) is also the reward.type value checked for gift
     * rewards.
     */
    companion object {
        // 金币的Id默认为-237928
        const val GOLD_ID = -237928

        // 金币
        const val GOLD = 1

        // 礼物
        const val GIFT = 2
    }

    /**
     * Bind后对条目View的额外操作
     */
    private var bindAfterFunc: ((View) -> Unit)? = null

    /**
     * DiffUtilCallback回调
     */
    private val diffCallback = object : DiffUtil.ItemCallback<SignInRewardInfo>() {
        // Identity is the reward id alone, so two entries with the same id in one list are treated
        // as the same item.
        override fun areItemsTheSame(oldItem: SignInRewardInfo, newItem: SignInRewardInfo): Boolean {
            return oldItem.rewardId == newItem.rewardId
        }

        // Only the count is compared, so an entry whose other fields change while its id and count
        // stay the same is not rebound.
        override fun areContentsTheSame(oldItem: SignInRewardInfo, newItem: SignInRewardInfo): Boolean =
            oldItem.rewardCount == newItem.rewardCount
    }

    /**
     * 异步列表差分更新
     */
    private val asyncListDiffer = AsyncListDiffer(this, diffCallback)

    /**
     * The image is requested by reward id. The name comes from the local gift cache, and a network
     * request is made only when the cached name is null or empty.
     */
    private fun bindGiftViews(holder: ViewHolder.GiftViewHolder, reward: SignInRewardInfo) {
        ImageLoader2.getWebImageLoader().displayAvatar(
            reward.rewardId,
            "m",
            holder.binding.rewardImg
        )
        // 本地无礼物名称时请求礼物信息
        GiftCache.getGiftName(reward.rewardId)?.takeIf { it.isNotEmpty() }?.apply {
            // Locale.ENGLISH keeps the digits ASCII, so name "Rose" with count 5 gives "Rose+5".
            holder.binding.rewardText.text = String.format(
                Locale.ENGLISH,
                "%1\$s+%2\$d",
                this,
                reward.rewardCount
            )
        } ?: kotlin.run {
            // The holder may have been recycled for another reward before this returns, so the id
            // check stops stale text from overwriting the new binding.
            GiftCache.requestGiftById(reward.rewardId) { isSuccess, giftDetail ->
                if (isSuccess && giftDetail != null && holder.rewardId == reward.rewardId) {
                    holder.binding.rewardText.text = String.format(
                        Locale.ENGLISH,
                        "%1\$s+%2\$d",
                        giftDetail.displayName,
                        reward.rewardCount
                    )
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val rewardInfo = asyncListDiffer.currentList[position]
        // Gold inside a list of several rewards returns GIFT and is drawn with the gold icon in
        // the gift layout.
        return if (rewardInfo.rewardId == GOLD_ID && itemCount == 1) {
            GOLD
        } else {
            GIFT
        }
    }

    /**
     * 设置Bind后View特殊操作函数
     */
    fun setBindAfterFunc(func: (View) -> Unit) {
        // Replaces any earlier callback. It only affects items bound after this call.
        bindAfterFunc = func
    }

    /**
     * 提交数据更新
     */
    fun submitData(newData: List<SignInRewardInfo>) {
        // The diff runs off the main thread, so currentList and itemCount still show the old list
        // until the result is dispatched.
        asyncListDiffer.submitList(newData)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val reward = asyncListDiffer.currentList[position]

        // Set before any asynchronous load starts, so callbacks can compare against the id this
        // holder currently shows.
        holder.rewardId = reward.rewardId

        if (holder is ViewHolder.GoldViewHolder) {
            // The reward count is inserted into the localized coin string resource.
            holder.binding.goldText.text = String.format(
                Locale.ENGLISH,
                AppContext.getString(R.string.vst_string_sign_in_add_coins),
                reward.rewardCount
            )
            holder.binding.goldImg.visibility = View.VISIBLE
            holder.binding.goldText.visibility = View.VISIBLE

            bindAfterFunc?.invoke(holder.binding.root)
        } else if (holder is ViewHolder.GiftViewHolder) {
            // Gold is checked first, before reward.type.
            if (reward.rewardId == GOLD_ID) {
                ImageLoaderHolder.presenter.displayResource(
                    R.drawable.icon_reward_gold,
                    holder.binding.rewardImg,
                    DisplayOptions(DisplayScaleType.CENTER_CROP)
                )

                holder.binding.rewardText.text = String.format(
                    Locale.ENGLISH,
                    AppContext.getString(R.string.vst_string_sign_in_add_coins),
                    reward.rewardCount
                )
            } else if (reward.type == GIFT) {
                bindGiftViews(holder, reward)
            } else if (reward.type == 3) {
                // Type-3 rewards show an avatar from the bubble loader and a level name from
                // GradeCache.
                ImageLoader2.getBubbleAvatarLoader().displayAvatar(
                    reward.rewardId,
                    holder.binding.rewardImg
                )
                GradeCache.loadLevel(reward.rewardId) { isSuccess, rewardId, item ->
                    Dispatcher.runOnUiThread {
                        if (holder.rewardId == rewardId && isSuccess) {
                            holder.binding.rewardText.text = item?.name
                        }
                    }
                }
            }
            // Both views are made visible on every bind, whichever branch above ran.
            holder.binding.rewardImg.visibility = View.VISIBLE
            holder.binding.rewardText.visibility = View.VISIBLE

            bindAfterFunc?.invoke(holder.binding.root)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Any view type other than GOLD inflates the gift layout.
            GOLD -> ViewHolder.GoldViewHolder(inflater.inflate(R.layout.item_daily_reward_gold, parent, false))
            else -> ViewHolder.GiftViewHolder(inflater.inflate(R.layout.item_daily_reward_gift, parent, false))
        }
    }

    override fun getItemCount(): Int = asyncListDiffer.currentList.size

    /**
     * ViewHolder父类
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * -1 until the first bind. Asynchronous callbacks compare against it to detect recycled
         * holders.
         */
        var rewardId: Int = -1

        /**
         * 金币物品ViewHolder
         */
        class GoldViewHolder(itemView: View) : ViewHolder(itemView) {
            val binding = ItemDailyRewardGoldBinding.bind(itemView)
        }

        /**
         * 礼物物品ViewHolder
         */
        class GiftViewHolder(itemView: View) : ViewHolder(itemView) {
            val binding = ItemDailyRewardGiftBinding.bind(itemView)
        }
    }
}
