/*
 * Adapter for the daily sign-in strip that diffs reward lists off the main thread and refreshes
 * rows field by field. submitData hands each list to an AsyncListDiffer, whose callback compares
 * old and new entries and reports only the changed fields as a list of payloads. Full binds and
 * payload binds both end in updateByPayloads; a full bind first splits the item into all four
 * field payloads. As a result, every view change for a row is written in one place. The fourth row
 * also forwards clicks to onSmallGiftClick.
 */
package cn.velmeria.signin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.log.Log2

import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.SimpleAnimationListener
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.signin.model.DailySignInRewardInfo

import java.util.Locale

import kotlin.math.min

class DailySignInPromptAdapter(
    private val onSmallGiftClick: () -> Unit,
) : RecyclerView.Adapter<DailySignInPromptAdapter.ViewHolder>() {

    /**
     * Each subclass carries one changed field's new value, except PlayCoinAnim, which carries a
     * gold amount for the coin pop-up.
     */
    sealed class DailySignInUpdatePayload {
        class SignInDays(val signInDays: Int) : DailySignInUpdatePayload()
        class SignStatus(val signStatus: DailySignInRewardInfo.SignStatus) : DailySignInUpdatePayload()
        class RewardType(val rewardType: DailySignInRewardInfo.RewardType) : DailySignInUpdatePayload()
        class RewardAmount(val rewardAmount: Int) : DailySignInUpdatePayload()
        class PlayCoinAnim(val goldAmount: Int) : DailySignInUpdatePayload()
    }

    private val diffCallback = object : DiffUtil.ItemCallback<DailySignInRewardInfo>() {
        // Every old and new position counts as the same item, so entries at matching positions are
        // reported as changes that carry payloads rather than as moves.
        override fun areItemsTheSame(
            oldItem: DailySignInRewardInfo,
            newItem: DailySignInRewardInfo,
        ): Boolean = true

        // Relies on the model's equals; only pairs that compare unequal reach getChangePayload.
        override fun areContentsTheSame(
            oldItem: DailySignInRewardInfo,
            newItem: DailySignInRewardInfo,
        ): Boolean = oldItem == newItem

        override fun getChangePayload(
            oldItem: DailySignInRewardInfo,
            newItem: DailySignInRewardInfo,
        ): Any = obtainDiffPayload(oldItem, newItem)

        // Collects only the fields that differ. For example, a day going from CURRENT to SIGNED
        // with nothing else changed yields a single SignStatus payload.
        private fun obtainDiffPayload(
            oldInfo: DailySignInRewardInfo,
            newInfo: DailySignInRewardInfo,
        ) = mutableListOf<DailySignInUpdatePayload>().apply {
            if (oldInfo.signInDays != newInfo.signInDays) {
                add(DailySignInUpdatePayload.SignInDays(newInfo.signInDays))
            }
            if (oldInfo.signStatus != newInfo.signStatus) {
                add(DailySignInUpdatePayload.SignStatus(newInfo.signStatus))
            }

            if (oldInfo.rewardType != newInfo.rewardType) {
                add(DailySignInUpdatePayload.RewardType(newInfo.rewardType))
            }
            if (oldInfo.rewardAmount != newInfo.rewardAmount) {
                add(DailySignInUpdatePayload.RewardAmount(newInfo.rewardAmount))
            }
        }
    }

    /**
     * Holds the displayed list. Each submitted list is diffed against the previous one, the result
     * is dispatched to this adapter, and the listener logs both lists after each commit.
     */
    private val asyncListDiffer = AsyncListDiffer(
        this,
        diffCallback,
    ).apply {
        addListListener { previousList, currentList ->
            Log2.error(
                "DailySignInPromptAdapter",
                "previousList=$previousList, currentList=$currentList",
            )
        }
    }

    fun submitData(newData: List<DailySignInRewardInfo>) {
        asyncListDiffer.submitList(newData)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_daily_sign_in_reward,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // A full bind writes all four field-driven parts of the row, so a recycled view keeps none
        // of them from its previous item.
        val signInRewardInfo = asyncListDiffer.currentList[position]
        signInRewardInfo.toUpdatePayloads().forEach {
            holder.itemView.updateByPayloads(it)
        }

        // Only position 3, the fourth row, is clickable; every other row clears the listener so a
        // recycled holder does not keep the fourth row's click.
        if (position == 3) {
            holder.itemView.setOnClickListener {
                onSmallGiftClick()
            }
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The diff callback delivers payloads as lists, and several changes can be merged into one
        // bind, so the lists are flattened. When no typed payload remains, as on a plain rebind,
        // the full bind runs.
        val updatePayloads = payloads.filterIsInstance<List<*>>().flatten().filterIsInstance<DailySignInUpdatePayload>()
        if (updatePayloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Payloads are applied in arrival order, so a later value for the same field overrides
            // an earlier one.
            updatePayloads.forEach {
                holder.itemView.updateByPayloads(it)
            }
        }
    }

    /**
     * With seven entries, for example, only positions 0 to 5 are created and bound.
     */
    override fun getItemCount(): Int {
        // at most six items are shown
        return min(6, asyncListDiffer.currentList.size)
    }


}

/**
 * 将奖励信息拆分为逐项更新的Payload
 */
fun DailySignInRewardInfo.toUpdatePayloads(): List<DailySignInPromptAdapter.DailySignInUpdatePayload> = listOf(
    DailySignInPromptAdapter.DailySignInUpdatePayload.SignInDays(signInDays),
    DailySignInPromptAdapter.DailySignInUpdatePayload.SignStatus(signStatus),
    DailySignInPromptAdapter.DailySignInUpdatePayload.RewardType(rewardType),
    DailySignInPromptAdapter.DailySignInUpdatePayload.RewardAmount(rewardAmount)
)

/**
 * 根据Payload局部刷新条目View
 */
fun View.updateByPayloads(updatePayload: DailySignInPromptAdapter.DailySignInUpdatePayload) {
    // Each payload type touches only its own views, so a partial bind leaves the rest of the row
    // as it was; any other payload falls to else and does nothing.
    when (updatePayload) {
        is DailySignInPromptAdapter.DailySignInUpdatePayload.SignInDays -> {
            findViewById<TextView>(R.id.dayNum).text = updatePayload.signInDays.toString()
        }

        is DailySignInPromptAdapter.DailySignInUpdatePayload.SignStatus -> {
            // The day number gets the sign-able background only for CURRENT and SUPPLEMENT; NONE
            // and SIGNED get the non-sign-able one, each in an RTL or left-to-right variant.
            findViewById<TextView>(R.id.dayNum).setBackgroundResource(
                if (updatePayload.signStatus != DailySignInRewardInfo.SignStatus.SUPPLEMENT
                    && updatePayload.signStatus != DailySignInRewardInfo.SignStatus.CURRENT
                ) {
                    if (RtlUtils.isRTL()) R.drawable.bg_sign_in_day_num_rtl_non_sign_able
                    else R.drawable.bg_sign_in_day_num_non_sign_able
                } else {
                    if (RtlUtils.isRTL()) R.drawable.bg_sign_in_day_num_rtl_sign_able
                    else R.drawable.bg_sign_in_day_num_sign_able
                }
            )

            findViewById<ImageView>(R.id.backgroundIv).setImageResource(
                when (updatePayload.signStatus) {
                    DailySignInRewardInfo.SignStatus.NONE,
                    DailySignInRewardInfo.SignStatus.SIGNED -> R.drawable.bg_sign_in_reward_item_none
                    DailySignInRewardInfo.SignStatus.CURRENT -> R.drawable.bg_sign_in_reward_item_current
                    DailySignInRewardInfo.SignStatus.SUPPLEMENT -> R.drawable.bg_sign_in_reward_item_supplement
                }
            )

            // Shown together with the gou image below, only for SIGNED.
            findViewById<ImageView>(R.id.signedMask)
                .visibility = if (updatePayload.signStatus == DailySignInRewardInfo.SignStatus.SIGNED) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // INVISIBLE rather than GONE keeps the flag's space in the layout when the day is not
            // SUPPLEMENT.
            findViewById<TextView>(R.id.supplementFlag)
                .visibility = if (updatePayload.signStatus == DailySignInRewardInfo.SignStatus.SUPPLEMENT) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            findViewById<ImageView>(R.id.gou)
                .visibility = if (updatePayload.signStatus == DailySignInRewardInfo.SignStatus.SIGNED) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Rewritten on every status payload, so the tag matches the status last shown.
            findViewById<ImageView>(R.id.backgroundIv).tag = updatePayload.signStatus
        }

        is DailySignInPromptAdapter.DailySignInUpdatePayload.RewardType -> {
            val giftImg = findViewById<ImageView>(R.id.giftImg)
            // The gift image shows only for the two gift types. For GOLD it is hidden and its
            // resource is set to 0, which clears any gift drawable left from a recycled row.
            giftImg.visibility =
                if (updatePayload.rewardType != DailySignInRewardInfo.RewardType.GOLD) View.VISIBLE else View.GONE
            giftImg.setImageResource(
                when (updatePayload.rewardType) {
                    DailySignInRewardInfo.RewardType.GOLD -> 0
                    DailySignInRewardInfo.RewardType.LITTLE_GIFT -> R.drawable.ic_sign_in_reward_little_gift
                    DailySignInRewardInfo.RewardType.BIG_GIFT -> R.drawable.ic_sign_in_reward_big_gift
                }
            )

            // These views are looked up as nullable, so a row layout without them is skipped
            // instead of failing. For gifts they stay INVISIBLE and keep their space.
            findViewById<ImageView?>(R.id.rewardImg)
                ?.visibility = if (updatePayload.rewardType == DailySignInRewardInfo.RewardType.GOLD) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            findViewById<TextView?>(R.id.goldAmount)
                ?.visibility = if (updatePayload.rewardType == DailySignInRewardInfo.RewardType.GOLD) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

        is DailySignInPromptAdapter.DailySignInUpdatePayload.RewardAmount -> {
            // An amount of 50 shows as "+50", and zero or negative clears the text; Locale.ENGLISH
            // keeps Western digits whatever the device locale.
            findViewById<TextView?>(R.id.goldAmount)?.text = if (updatePayload.rewardAmount <= 0) {
                ""
            } else {
                String.format(Locale.ENGLISH, "+%d", updatePayload.rewardAmount)
            }
        }

        is DailySignInPromptAdapter.DailySignInUpdatePayload.PlayCoinAnim -> {
            findViewById<TextView>(R.id.animCoin).text =
                String.format(Locale.ENGLISH, "+%d", updatePayload.goldAmount)
            // The coin label is visible only while the animation runs: it is shown and a message
            // is sent at the start, and hidden again at the end.
            val animation = AnimationUtils.loadAnimation(context, R.anim.pop_up_task_coin)
            animation.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    findViewById<TextView>(R.id.animCoin).visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animation) {
                    findViewById<TextView>(R.id.animCoin).visibility = View.VISIBLE
                    MessageProxy.sendEmptyMessage(40140040)
                }
            })
            findViewById<TextView>(R.id.animCoin).startAnimation(animation)
        }

        else -> Unit
    }
}
