/*
 * Renders one regular family task row. bind writes the task name with its progress, the reward
 * line with the combat points, shows the action button and hides the gold-coin group, then calls
 * bindActionButton. bindActionButton styles and wires that button by the task's state: a
 * not-received task passes the task to the onReceiveReward callback supplied by the owner, a
 * completed one shows a grey label with no click, and any other state hands the task to
 * FamilyTaskActionFactory.
 */
package family.adapter.viewholder

import android.graphics.Color
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible

import cn.velmeria.lmkit.extend.cancelClickListener
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.getPositiveNumber
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyTaskBinding

import family.model.FamilyTask

import app.context.AppContext
import family.task.action.FamilyTaskActionFactory
import app.family2.toTaskState
import family.ui.FamilyViewUtils

/**
 * 常规任务
 */
class FamilyTaskViewHolderCommon(
    itemView: View,
    private val onReceiveReward: (task: FamilyTask) -> Unit
) : AbsFamilyTaskViewHolder(itemView) {

    private val binding = ItemFamilyTaskBinding.bind(itemView)

    override fun bind(task: FamilyTask) {
        // 任务名后追加进度，如 "(1/3)"
        binding.taskNameTv.text = String.format("%s%s", task.name, "(${task.curCnt}/${task.totalCnt})")
        binding.taskRewardTv.text = AppContext.getFormattedString(
            R.string.vst_string_family_task_reward,
            FamilyViewUtils.formatCount(task.combatPoints.getPositiveNumber())
        )
        // These visibilities are set on every bind, so a reused row does not keep what it last
        // showed.
        binding.actionTv.isVisible = true
        binding.goldCoinTaskGroup.isGone = true
        bindActionButton(task)
    }

    private fun bindActionButton(task: FamilyTask) {
        // Only NotReceived and Completed get their own styling; every other state falls to the
        // else branch.
        when (task.toTaskState()) {
            FamilyTask.State.NotReceived -> {
                binding.actionTv.helper.setBackgroundColorNormal(Color.parseColor("#FFE248"))
                binding.actionTv.helper.setTextColorNormal(itemContext.colorX(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
                binding.actionTv.setText(R.string.vst_string_get_task_reward)
                // The listener is replaced on each bind, so the lambda always reports the task
                // currently bound to this row.
                binding.actionTv.setOnSingleClickListener {
                    onReceiveReward(task)
                }
            }
            FamilyTask.State.Completed -> {
                binding.actionTv.helper.setBackgroundColorNormal(Color.parseColor("#EEEEEE"))
                binding.actionTv.helper.setTextColorNormal(itemContext.colorX(cn.velmeria.lmkit.R.color.v5_font_level_2_color))
                binding.actionTv.setText(R.string.vst_string_task_family_completed)
                // Removing the listener stops a handler left from an earlier bind from firing on a
                // completed task.
                binding.actionTv.cancelClickListener()
            }
            else -> {
                binding.actionTv.helper.setBackgroundColorNormal(Color.parseColor("#FFE248"))
                binding.actionTv.helper.setTextColorNormal(Color.parseColor("#FBA469"))
                binding.actionTv.setText(R.string.task_to_time_limit_task)
                // Uses the holder's own context to start whatever action the factory picks for
                // this task.
                binding.actionTv.setOnSingleClickListener {
                    FamilyTaskActionFactory.dispatch(itemContext, task)
                }
            }
        }
    }
}
