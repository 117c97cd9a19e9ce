/*
 * Fills the gold-coin task row with fixed name and reward texts and the task's coinCombatPoint
 * value. It hides the action button and shows the gold-coin group instead.
 */
package family.adapter.viewholder

import android.view.View

import androidx.core.view.isVisible

import cn.velmeria.lmkit.extend.getPositiveNumber
import cn.velmeria.lmkit.extend.string
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyTaskBinding

import family.model.FamilyTask

import family.ui.FamilyViewUtils

/**
 * 金币任务
 */
class FamilyTaskViewHolderGoldCoin(itemView: View) : AbsFamilyTaskViewHolder(itemView) {

    private val binding = ItemFamilyTaskBinding.bind(itemView)

    override fun bind(task: FamilyTask) {
        binding.taskNameTv.text = itemContext.string(R.string.vst_string_family_coin_cost)
        binding.taskRewardTv.text = itemContext.string(R.string.vst_string_family_gold_coin_reward)
        // These are the opposite of the visibilities the other two holders set on the same layout.
        binding.actionTv.isVisible = false
        binding.goldCoinTaskGroup.isVisible = true
        binding.goldCoinTaskCombatPointsTv.text =
            FamilyViewUtils.formatCount(task.coinCombatPoint.getPositiveNumber())
    }
}
