/*
 * Pages through label groups as an endlessly repeating list, with each position wrapping onto a
 * group by modulo. Binding a page looks up the group's labels in LabelManager by name and hands
 * them to the page's LabelChooseLayout together with labelLimit. It also installs a click
 * listener. That listener toggles a label, restyles its text view, records the change in
 * LabelChooseViewModel and in the group's selectedCnt, and posts the group through saveEvent.
 */
package profile.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.config.Event

import app.context.AppContext

import app.label.LabelChooseGroup
import app.label.LabelGroup
import app.label.LabelItem

import app.toast.ToastUtil

import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R

import cn.velmeria.pengpeng.databinding.LabelGroupPageBinding

import profile.label.LabelChooseLayout
import profile.label.LabelChooseViewModel
import profile.label.LabelFragment
import profile.label.LabelManager

import widget.YwHorizontalScrollView

class LabelGroupPageAdapter(
    private val items: MutableList<LabelChooseGroup>,
    val viewModel: LabelChooseViewModel,
    private val labelLimit: Int,
    private val scrollListener: YwHorizontalScrollView.OnScrollChangedListener?
) : RecyclerView.Adapter<LabelGroupPageAdapter.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // With 3 groups, position 7 maps to 7 % 3 = 1, the second group.
        val actualPos = position % items.size
        val groupInfo: LabelChooseGroup = items[actualPos]
        val labelChooseGroup = holder.binding.labelLayout
        val hsLabels = holder.binding.scrollView
        hsLabels.setListener(scrollListener)
        // The tag stores the raw adapter position, not the wrapped group index.
        hsLabels.tag = position
        val context = labelChooseGroup.context
        val res = context.resources
        holder.labelClickListener = object : LabelChooseLayout.LabelClickListener {
            override fun onLabelClick(label: LabelItem?, tvLabel: TextView?) {
                if (label != null) {
                    // Only turning a label on is blocked: when LabelManager already holds 20 or
                    // more saved labels, a toast shows the limit and nothing changes; this check
                    // uses the fixed 20, not labelLimit.
                    if (!label.isEnabled&&LabelManager.savedLabels.size>=20){
                        ToastUtil.showToast(
                            AppContext.getAppContext().getString(
                                R.string.vst_string_set_label_reach_limit_cnt,
                                "20"
                            )
                        )
                        return
                    }
                    // Without a text view, the label is not toggled at all.
                    if (tvLabel != null) {
                        label.toggleEnabled()
                        // The background is rebuilt on each toggle: 25 radius corners, a fully
                        // transparent 0.5dp stroke, and a fill of the label's own color when on or
                        // background_1 when off.
                        val gradientDrawable = GradientDrawable().apply {
                            cornerRadii = LabelFragment.getCornerRadii(context, 25f)
                            setStroke(ViewHelper.dp2px(0.5f), Color.parseColor("#00ffffff"))
                            setColor(if (label.isEnabled) label.colorValue else res.getColor(R.color.background_1))
                        }
                        tvLabel.setTextColor(if (label.isEnabled) Color.WHITE else res.getColor(R.color.title))
                        tvLabel.setBackground(gradientDrawable)
                        if (label.isEnabled) {
                            viewModel.selectLabel(label)
                            // selectedCnt is the same field LabelGroupAdapter shows as its +N
                            // badge.
                            groupInfo.selectedCnt = groupInfo.selectedCnt + 1
                        } else {
                            viewModel.deselectLabel(label)
                            groupInfo.selectedCnt = groupInfo.selectedCnt - 1
                        }
                        // Posted only after the view model and selectedCnt are both updated, so
                        // the group carries its new count.
                        viewModel.saveEvent.postValue(Event(groupInfo))
                    }
                }
            }
        }
        labelChooseGroup.setOnLabelClickListener(holder.labelClickListener)
        // If no group has a matching name, setLabels receives null labels.
        val labelGroup = LabelManager.groups.firstOrNull { it.groupName == groupInfo.groupName }
        val labels = labelGroup?.labels
        labelChooseGroup.setLabels(labels, labelLimit)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding =
            LabelGroupPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // An empty list returns 0 so the modulo in onBindViewHolder never divides by zero;
        // otherwise Int.MAX_VALUE positions make the pages seem endless.
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }

    class ViewHolder(val binding: LabelGroupPageBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * Replaced on every bind so that clicks act on the group currently shown.
         */
        var labelClickListener: LabelChooseLayout.LabelClickListener? = null
    }
}
