/*
 * Shows one group of selectable labels as a page inside a flow layout and keeps their look in step
 * with a view model. onCreateView reads the group id, position, page size and module from the
 * arguments that newInstance writes. It then asks the view model for this group's page, loading
 * the next page first when none exists yet. Taps arrive through onLabelClick, which enforces the
 * selection cap, restyles the tapped view and forwards the toggle to the view model. Toggle events
 * coming back from the view model reset matching labels of this group to the unselected look.
 */
package profile.label

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chatroom.RoomHelper
import app.context.AppContext
import app.label.LabelItem
import app.toast.ToastUtil
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentLabelBinding
import common.ui.BaseFragment
import android.content.Context

/**
 * 标签Fragment
 *
 */
class LabelFragment : BaseFragment(), LabelEditLayout.OnLabelClickListener {

    /**
     * Set from the arguments in onCreateView. A group id of 0 means no labels are loaded at all.
     */
    private var labelGroupId: Int = 0
    private var labelGroupPosition: Int = 0
    private var maxLabelCountPerPager: Int = 0

    private val viewModel: LabelViewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<LabelViewModel>()
    }

    private var module: Int = 1

    companion object {
        private const val EXTRA_LOADER_ID: String = "extra_loader_id"
        private const val EXTRA_LOADER_POSITION: String = "extra_loader_position"
        private const val EXTRA_MAX_LABEL_COUNT_PER_PAGE: String = "extra_max_label_count_per_page"
        private const val EXTRA_MODULE: String = "extra_module"

        /**
         * Values are passed as fragment arguments rather than fields, so they are still there when
         * the system recreates the fragment.
         */
        fun newInstance(
            labelGroupId: Int,
            labelGroupPosition: Int,
            maxLabelCountPerPager: Int,
            module: Int
        ): LabelFragment {
            val instance = LabelFragment()
            instance.arguments = Bundle().apply {
                putInt(EXTRA_LOADER_ID, labelGroupId)
                putInt(EXTRA_LOADER_POSITION, labelGroupPosition)
                putInt(EXTRA_MODULE, module)
                putInt(EXTRA_MAX_LABEL_COUNT_PER_PAGE, maxLabelCountPerPager)
            }
            return instance
        }

        /**
         * GradientDrawable reads eight values, an x and a y radius for each of the four corners,
         * so the same pixel value is repeated. For example, if 25 dp converts to 50 px, all eight
         * entries are 50.
         */
        fun getCornerRadii(context: Context?, radius: Float): FloatArray {
            val px = ViewHelper.dp2px(context, radius).toFloat()
            return floatArrayOf(px, px, px, px, px, px, px, px)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        labelGroupId = arguments?.getInt(EXTRA_LOADER_ID) ?: 0
        labelGroupPosition = arguments?.getInt(EXTRA_LOADER_POSITION) ?: 0
        // The fallbacks apply only when arguments is null. With arguments present, a missing key
        // reads as 0 through getInt, so the page size would then be 0, not 15.
        maxLabelCountPerPager = arguments?.getInt(EXTRA_MAX_LABEL_COUNT_PER_PAGE) ?: 15
        module = arguments?.getInt(EXTRA_MODULE)
            ?: 1
        val binding = FragmentLabelBinding.inflate(inflater, container, false)
        binding.labelFlowLayout.setOnLabelClickListener(this)
        // 加载标签数据
        if (labelGroupId != 0) {
            // If the view model already holds a page for this position, it is shown as is.
            // Otherwise the next page is loaded first and then read back.
            var labelsPage = viewModel.loadGroupPage(labelGroupPosition)
            if (labelsPage == null) {
                viewModel.loadNextGroupPage(labelGroupPosition, maxLabelCountPerPager)
                labelsPage = viewModel.loadGroupPage(labelGroupPosition)
            }
            binding.labelFlowLayout.setLabels(labelsPage)
        }

        // Events for other groups are ignored: only events whose usedCount equals this group's id
        // are handled. The TextView whose tag equals the event's content is given the unselected
        // background and the title text color.
        viewModel.toggleEvent.observe(viewLifecycleOwner) {
            val isHandleEvent =
                it != null && it.peekContent().usedCount == labelGroupId
            if (isHandleEvent) {
                it!!.peekContent().run {
                    (binding.root.findViewWithTag<TextView?>(this))?.run {
                        val drawable = GradientDrawable()
                        drawable.cornerRadii = getCornerRadii(this@LabelFragment.context, 25f)
                        drawable.setStroke(
                            ViewHelper.dp2px(0.5f),
                            RoomHelper.parseColorSafe("#00ffffff")
                        )
                        drawable.setColor(this@LabelFragment.resources.getColor(R.color.background_1))
                        this.setTextColor(this@LabelFragment.resources.getColor(R.color.title))
                        this.background = (drawable)
                    }
                }
            }
        }

        // Each tap loads the next page for this group and replaces the shown labels with it.
        binding.btnRefresh.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                viewModel.loadNextGroupPage(labelGroupPosition, maxLabelCountPerPager)
                binding.labelFlowLayout.setLabels(viewModel.loadGroupPage(labelGroupPosition))
            }
        })

        return binding.root

    }

    override fun handleMessage(message: Message?): Boolean {
        return false
    }

    /**
     * Only turning a label on is capped. An enabled label can always be turned off, but with 20
     * labels already selected, a tap on an unselected label shows the toast and changes nothing.
     */
    override fun onLabelClick(label: LabelItem?, tv: TextView?) {
        if (label != null) {

            if (!label.isEnabled && viewModel.selectedLabels.size >= 20) {
                ToastUtil.showToast(
                    AppContext.getAppContext().getString(
                        R.string.vst_string_set_label_reach_limit_cnt,
                        "20"
                    )
                )

                return
            }

            // The label's state flips here only when a view is given, yet toggleLabel below is
            // called in either case.
            if (tv != null) {
                label.toggleEnabled()
                val drawable = GradientDrawable()
                drawable.cornerRadii = getCornerRadii(context, 25f)
                drawable.setStroke(ViewHelper.dp2px(0.5f), Color.parseColor("#00ffffff"))
                // Selected labels are filled with their own colorValue and get white text.
                // Unselected ones fall back to background_1 with the title text color.
                drawable.setColor(
                        // use color background
                    if (label.isEnabled) label.colorValue else resources.getColor(R.color.background_1))

                tv.setTextColor(if (label.isEnabled) Color.WHITE else resources.getColor(R.color.title))

                tv.background = drawable
            }

            // The tapped view is restyled locally before the view model hears of the toggle, so
            // its look changes right away.
            viewModel.requestScroll(130)
            viewModel.toggleLabel(label)
        }
    }
}
