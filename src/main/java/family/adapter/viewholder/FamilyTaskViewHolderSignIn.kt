/*
 * Fills the family sign-in row with a fixed name and the combat-point reward. Whether the button
 * is active depends on SignInManager's sign-in info, read once during bind. With at least one
 * replenish sign left, the click runs FamilyTaskSignInAction; otherwise the button shows as grey
 * and completed.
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
import cn.velmeria.lmkit.extend.string
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyTaskBinding
import cn.velmeria.signin.manager.SignInManager

import family.model.FamilyTask

import app.context.AppContext
import family.task.action.FamilyTaskSignInAction
import app.ui.context.toFragmentActivity
import family.ui.FamilyViewUtils

/**
 * 家族签到
 */
class FamilyTaskViewHolderSignIn(itemView: View) : AbsFamilyTaskViewHolder(itemView) {

    private val binding = ItemFamilyTaskBinding.bind(itemView)

    override fun bind(task: FamilyTask) {
        binding.taskNameTv.text = itemContext.string(R.string.vst_string_task_register)
        binding.taskRewardTv.text = AppContext.getFormattedString(
            R.string.vst_string_family_task_reward,
            FamilyViewUtils.formatCount(task.combatPoints.getPositiveNumber())
        )
        // Undoes the hidden action button and visible gold-coin group that the gold-coin holder
        // sets on the same layout.
        binding.actionTv.isVisible = true
        binding.goldCoinTaskGroup.isGone = true
        bindActionButton(task)
    }

    private fun bindActionButton(task: FamilyTask) {
        // Takes the LiveData's current value instead of observing it, so a change shows only when
        // the row is bound again.
        val signInfo = SignInManager.getSignInInfoMutableLiveData().value
        // Missing info counts as 0. For example, replenishSignCount 2 gives the active sign
        // button, while 0 or null gives the completed state.
        if ((signInfo?.replenishSignCount ?: 0) > 0) {
            binding.actionTv.helper.setBackgroundColorNormal(Color.parseColor("#FFE248"))
            binding.actionTv.helper.setTextColorNormal(Color.parseColor("#FBA469"))
            binding.actionTv.setText(R.string.vst_string_family_sign)
            binding.actionTv.setOnSingleClickListener {
                // The action gets this row's task and the FragmentActivity that toFragmentActivity
                // returns for the binding.
                FamilyTaskSignInAction(task, binding.toFragmentActivity()).execute()
            }
        } else {
            binding.actionTv.helper.setBackgroundColorNormal(Color.parseColor("#EEEEEE"))
            binding.actionTv.helper.setTextColorNormal(itemContext.colorX(cn.velmeria.lmkit.R.color.v5_font_level_2_color))
            binding.actionTv.setText(R.string.vst_string_sign_in_completed)
            // Removes any listener left from an earlier bind, so the completed button cannot start
            // signing in.
            binding.actionTv.cancelClickListener()
        }
    }

}
