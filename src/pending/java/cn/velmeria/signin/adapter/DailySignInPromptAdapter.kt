package cn.velmeria.signin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.log.Log2

import cn.velmeria.pengpeng.R
import cn.velmeria.signin.model.DailySignInRewardInfo

import kotlin.math.min

class DailySignInPromptAdapter(
    private val onSmallGiftClick: () -> Unit,
) : RecyclerView.Adapter<DailySignInPromptAdapter.ViewHolder>() {

    sealed class DailySignInUpdatePayload {
        class SignInDays(val signInDays: Int) : DailySignInUpdatePayload()
        class SignStatus(val signStatus: DailySignInRewardInfo.SignStatus) : DailySignInUpdatePayload()
        class RewardType(val rewardType: DailySignInRewardInfo.RewardType) : DailySignInUpdatePayload()
        class RewardAmount(val rewardAmount: Int) : DailySignInUpdatePayload()
        class PlayCoinAnim(val goldAmount: Int) : DailySignInUpdatePayload()
    }

    private val diffCallback = object : DiffUtil.ItemCallback<DailySignInRewardInfo>() {
        // Every old and new item counts as the same item. Differences therefore arrive as change
        // events with payloads, not as removals and insertions.
        override fun areItemsTheSame(
            oldItem: DailySignInRewardInfo,
            newItem: DailySignInRewardInfo,
        ): Boolean = true

        override fun areContentsTheSame(
            oldItem: DailySignInRewardInfo,
            newItem: DailySignInRewardInfo,
        ): Boolean = oldItem == newItem

        override fun getChangePayload(
            oldItem: DailySignInRewardInfo,
            newItem: DailySignInRewardInfo,
        ): Any = obtainDiffPayload(oldItem, newItem)

        // Lists only the fields that differ. The list is empty when items differ only in other
        // fields.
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
        val signInRewardInfo = asyncListDiffer.currentList[position]
        // A full bind goes through the same payload path, so every field is applied.
        signInRewardInfo.toUpdatePayloads().forEach {
            holder.itemView.updateByPayloads(it)
        }

        // Only position 3 is clickable. Other positions clear the listener because holders are
        // recycled.
        if (position == 3) {
            holder.itemView.setOnClickListener {
                onSmallGiftClick()
            }
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Each diff payload is a list, so the lists are flattened. When nothing usable remains,
        // including empty lists, a full bind runs.
        val updatePayloads = payloads.filterIsInstance<List<*>>().flatten().filterIsInstance<DailySignInUpdatePayload>()
        if (updatePayloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            updatePayloads.forEach {
                holder.itemView.updateByPayloads(it)
            }
        }
    }

    override fun getItemCount(): Int {
        // at most six items are shown
        return min(6, asyncListDiffer.currentList.size)
    }


}
