/*
 * Shows a family-battle apply entry only to a family member whose role is Patriarch or
 * DeputyChief. The view stays hidden until bindViewModel receives a FamilyViewModel. After that,
 * each family update re-runs canApply and either shows the view with a click handler or hides it
 * and clears the handler. A click compares the family level with a configured minimum and then
 * either shows a toast or opens FamilyBattleActivity for that family id.
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.config3.ConfigKey
import app.family2.getMyRole
import app.family2.isFamilyMember
import app.toast.ToastUtil
import cn.velmeria.common.string
import cn.velmeria.lmkit.extend.cancelClickListener
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.IViewBindViewModel
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutFamilyBattleApplyBinding
import family.FamilyBattleActivity
import family.model.Family
import family.model.FamilyRole
import family.viewmodel.FamilyViewModel

/**
 * [家族对战申请]
 * 1、族长和副族长显示，其他不显示
 */
class FamilyBattleApplyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IViewBindViewModel {

    /**
     * Inflating through the context's inflater and adding root with -1, -1 (MATCH_PARENT) makes
     * the layout fill this FrameLayout.
     */
    private val binding = LayoutFamilyBattleApplyBinding.inflate(context.layoutInflater).apply {
        addView(root, -1, -1)
    }

    init {
        // Starting hidden means nothing is clickable until a family that passes canApply arrives.
        hideView()
    }

    private fun onFamilyChanged(family: Family?) {
        // A null family is ignored, so the current visibility and click handler stay as they were.
        family ?: return
        if (canApply(family)) {
            showView(family)
        } else {
            hideView()
        }
    }

    /**
     * 验证权限
     * @param family 家族
     * @return true 可以申请/false 不能申请
     */
    private fun canApply(family: Family): Boolean {
        val myRole = family.getMyRole()
        // Both checks must pass. For example, a DeputyChief role without membership gives false.
        return family.isFamilyMember() && myRole in arrayOf(FamilyRole.Patriarch, FamilyRole.DeputyChief)
    }

    private fun hideView() {
        binding.root.visibility = GONE
        // Clearing the handler stops a hidden view from still launching the battle screen.
        binding.root.cancelClickListener()
    }

    private fun showView(family: Family) {
        binding.root.visibility = VISIBLE
        // The handler captures this family, and a later update replaces it with the newer one.
        binding.root.setOnSingleClickListener({ onApplyClick(family) })
    }

    private fun onApplyClick(family: Family) {
        // The minimum is read on every click, with 5 passed as the default value.
        val level = ConfigKey.getIntValue(ConfigKey.FAMILY_BATTLE_MIN_LEVEL, 5)
        // With a minimum of 5, a level-4 family gets a toast showing 5 and nothing launches, while
        // a level-5 family passes.
        if (family.familyLevel < level) {
            // 家族等级不够
            ToastUtil.showToast(string(R.string.vst_string_family_battle_level_cannot_join, level))
            return
        }
        FamilyBattleActivity.launch(context, family.familyID)
    }

    override fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: ViewModel) {
        // Other view model types are ignored, and the view then stays hidden.
        if (viewModel !is FamilyViewModel) return
        viewModel.familyLiveData.observe(lifecycleOwner) { onFamilyChanged(it) }
    }
}
