/*
 * Shows a join button for one family and turns taps into an application request. bindViewModel
 * feeds it a FamilyViewModel triple of hide flag, apply state and family. onStateChanged drops
 * triples missing either object, and refreshState picks one of three looks: hidden, a grey
 * auditing label with no tap handling, or a yellow join button. A tap re-reads the apply state
 * from FamilyDataRepository, then shows a toast, opens a confirmation dialog or calls joinFamily,
 * whose callback reports the outcome only by toast.
 */
package family.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.family2.getRemainingApplyTimeMillis
import app.family2.hasFamily
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.extend.cancelClickListener
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.IViewBindViewModel
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutFamilyJoinBinding
import common.widget.dialog.YWAlertDialog
import family.FamilyTransactionRequest
import family.model.ApplyFamilyState
import family.model.Family
import family.viewmodel.FamilyViewModel
import family.ui.FamilyViewUtils
import app.log.Log2
import app.family.response.FamilyDataRepository
import app.toast.ToastUtil

class FamilyJoinView : FrameLayout, IViewBindViewModel {

    /**
     * The initializer runs after the FrameLayout constructor, so context is already set, and
     * before init, which attaches this parentless layout.
     */
    private val binding = LayoutFamilyJoinBinding.inflate(context.layoutInflater)

    init {
        addView(binding.root, MATCH_PARENT, MATCH_PARENT)
        // Starts hidden, so nothing shows until a triple carrying both an apply state and a family
        // arrives.
        hide()
    }

    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    private fun onStateChanged(data: Triple<Boolean, ApplyFamilyState?, Family?>) {
        val applyState = data.second
        val family = data.third
        Log2.debug("FamilyJoinView", "data: $data")
        // A triple missing either object leaves the view as it was, whether hidden or showing its
        // last state.
        if (applyState == null || family == null)
            return
        refreshState(data.first, applyState, family)
    }

    private fun hide() {
        binding.root.isVisible = false
        binding.root.cancelClickListener()
    }

    private fun refreshState(
        hideView: Boolean,
        applyState: ApplyFamilyState,
        family: Family
    ) {
        // The hide flag wins over the apply state: when it is true nothing else is checked.
        if (hideView) {
            hide()
            return
        }

        // The grey auditing look shows only when hasFamily() is true and the familyID matches this
        // family; otherwise the join button shows and onJoinClick decides what a tap does.
        if (applyState.hasFamily() && applyState.familyID == family.familyID)
            showAuditing()
        else
            setApplyState(family)
    }

    private fun showAuditing() {
        binding.root.isVisible = true
        binding.root.helper.setBackgroundColorNormal(Color.parseColor("#EEEEEE"))
        binding.textView.setText(R.string.vst_string_family_apply_family_auditing)
        binding.textView.setCompoundDrawables(null, null, null, null)
        binding.root.cancelClickListener()
    }

    private fun setOnClickListener(family: Family) {
        binding.root.setOnSingleClickListener({
            onJoinClick(family, it)
        })
    }

    private fun onJoinClick(family: Family, view: View) {
        // Reads the repository's current apply state rather than the apply state the view was
        // drawn from.
        val applyState = FamilyDataRepository.getApplyState().value
        // A null state counts as no cooldown: remainingTime becomes 0, the safe call skips
        // hasFamily, and the member-count check decides.
        val remainingTime = applyState?.getRemainingApplyTimeMillis() ?: 0
        // Order matters: the cooldown toast comes first, then the dialog when hasFamily() is true,
        // and only then the capacity check before a direct joinFamily.
        if (remainingTime > 0) {
            ToastUtil.showToast(FamilyViewUtils.formatApplyCooldown(applyState!!.getRemainingApplyTimeMillis()))
        } else if (applyState?.hasFamily() == true) {
            showChangeApplyDialog(family)
        } else {
            // Full families are refused locally; for example, curMemberCnt 50 with maxMemberCnt 50
            // shows a toast and sends no request.
            if (family.curMemberCnt >= family.maxMemberCnt) {
                ToastUtil.showToastRes(R.string.vst_string_family_toast_apply_max_member_number)
            } else {
                joinFamily(family)
            }
        }
    }

    private fun showChangeApplyDialog(family: Family) {
        val activity = context
        // The dialog needs a FragmentActivity to show; with any other context the tap does
        // nothing.
        if (activity !is FragmentActivity) return
        YWAlertDialog.Builder()
            .setTitleRes(R.string.vst_string_family_change_apply_tip)
            .setPositiveButton(R.string.vst_string_common_ok, { view, dialog -> onChangeApplyConfirmed(family, view, dialog) })
            .setNegativeButton(R.string.common_cancel, ::onChangeApplyCancelled)
            .create(true)
            .show(activity, "showChangeApplyFamily")
    }

    private fun onChangeApplyConfirmed(family: Family, view: View, dialog: Boolean) {
        if (!NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            joinFamily(family)
        }
    }

    private fun onChangeApplyCancelled(view: View, dialog: Boolean) {
    }

    private fun joinFamily(family: Family) {
        FamilyTransactionRequest.applyFamily(family.familyID) {
            if (it.isSuccess) {
                ToastUtil.showToastRes(R.string.vst_string_family_toast_apply_send_success)
                return@applyFamily
            }
            // the family has reached its member limit
            if (it.status == 1020063) {
                ToastUtil.showToastRes(R.string.vst_string_family_join_member_limit_tip)
                return@applyFamily
            }
            ToastUtil.showToastRes(R.string.common_operate_fail)
        }
    }


    private fun setApplyState(family: Family) {
        binding.root.isVisible = true
        binding.root.helper.setBackgroundColorNormal(Color.parseColor("#FFE248"))
        binding.textView.setText(R.string.vst_string_family_apply_join_an)
        binding.textView.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_family_apply_join,
            0,
            0,
            0
        )
        setOnClickListener(family)
    }


    override fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: ViewModel) {
        if (viewModel is FamilyViewModel) {
            // Only a FamilyViewModel is observed; any other view model leaves the view hidden, as
            // set in init.
            viewModel.applyFamilyDataLiveData.observe(lifecycleOwner, { onStateChanged(it) })
        }
    }
}
