/*
 * Shows one page of a label group in a LabelOfficialEditLayout and lets the user select labels
 * from it. newInstance stores the group id, page size and type in the arguments, and onCreateView
 * reads them back before it wires the click listener, the toggle-event observer and the refresh
 * button. onViewCreated then fills the layout from the view model's current page. A click checks
 * the selection limit, restyles the tapped view, turns off every other enabled label in
 * LabelManager.labelCache, and hands the item to the view model. Toggle events for the same group
 * come back from the view model and reset the matching tagged view to its unselected look.
 */
package profile.label

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import app.chatroom.RoomHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentOfficialLabelBinding
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import common.ui.BaseFragment
import app.label.LabelItem
import app.toast.ToastUtil

private const val EXTRA_LOADER_ID = "extra_loader_id"

private const val EXTRA_MAX_LABEL_COUNT_PER_PAGE = "extra_max_label_count_per_page"
private const val EXTRA_MODULE = "extra_module"

class LabelOfficialFragment : BaseFragment(), LabelOfficialEditLayout.OnLabelClickListener {
    lateinit var list: List<LabelItem>
    /**
     * Assigned in onCreateView, so onViewCreated, the refresh button and onLabelClick can only use
     * it after the view has been created.
     */
    lateinit var labelFlowLayout: LabelOfficialEditLayout
    /**
     * Fetched on first use through vita with a Multiple owner built from this fragment; paging,
     * the selected-label list, toggle events and scroll requests all go through this instance.
     */
    private val viewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<LabelViewModel>()
    }

    companion object {
        /**
         * The three values go into the arguments under the file-level keys and are read back in
         * onCreateView; type is stored under the module key.
         */
        fun newInstance(
            labelGroupId: Int,
            maxLabelCountPerPage: Int,
            type: Int
        ): LabelOfficialFragment {
            val fragment = LabelOfficialFragment()
            val args = Bundle()
            args.putInt(EXTRA_LOADER_ID, labelGroupId)
            args.putInt(EXTRA_MODULE, type)
            args.putInt(EXTRA_MAX_LABEL_COUNT_PER_PAGE, maxLabelCountPerPage)
            fragment.arguments = args
            return fragment
        }

        /**
         * 生成四边圆角数据
         */
        fun getCornerRadii(context: Context?, cornerValue: Float): FloatArray {
            // The dp value is converted once and repeated eight times, giving an x and y radius
            // for each of the four corners; for example, if 25f converts to 50px, every entry is
            // 50f and each corner is a 50px circular arc.
            val corner = ViewHelper.dp2px(
                context,
                cornerValue
            )
            val cornerRadii = floatArrayOf(
                corner.toFloat(),
                corner.toFloat(),
                corner.toFloat(),
                corner.toFloat(),
                corner.toFloat(),
                corner.toFloat(),
                corner.toFloat(),
                corner.toFloat()
            ) //左上x，y、右上x，y、右下x，y、左下x，y
            return cornerRadii
        }
    }

    private var labelGroupId = 0
    private var maxLabelCountPerPager = 0
    private var module = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When arguments exist but a key is missing, Bundle.getInt returns 0, so the ?: fallbacks
        // (0, 15, 1) apply only when arguments itself is null; a missing page-size key therefore
        // gives 0, not 15.
        labelGroupId = arguments?.getInt(EXTRA_LOADER_ID) ?: 0
        maxLabelCountPerPager = arguments?.getInt(EXTRA_MAX_LABEL_COUNT_PER_PAGE) ?: 15

        module = arguments?.getInt(EXTRA_MODULE) ?: 1

        //inflate layout
        val viewBinding = FragmentOfficialLabelBinding.inflate(inflater, container, false);
        labelFlowLayout = viewBinding.labelFlowLayout;
        labelFlowLayout.setOnLabelClickListener(this);
        // Bound to viewLifecycleOwner, so events stop arriving once the view is destroyed;
        // peekContent reads the event's label without consuming it.
        viewModel.toggleEvent.observe(viewLifecycleOwner) {
            val toggleFromSettingsSelectedLayout =
                it?.peekContent()?.usedCount == labelGroupId
            // 只有当 label 组相同时处理，避免收到其他组的切换事件
            if (toggleFromSettingsSelectedLayout) {
                it?.peekContent()?.let { item ->
                    val target = viewBinding.root.findViewWithTag<TextView>(item)
                    target?.apply {
                        // Resets the view to the unselected look: a background_1 fill, 25dp
                        // corners, a 0.5dp fully transparent stroke and the title text color.
                        val gradientDrawable = GradientDrawable()
                        val fourCorner = getCornerRadii(
                            this@LabelOfficialFragment.context,
                            25f
                        )
                        gradientDrawable.cornerRadii = fourCorner
                        gradientDrawable.setStroke(
                            ViewHelper.dp2px(0.5f),
                            RoomHelper.parseColorSafe("#00ffffff")
                        )
                        gradientDrawable.setColor(
                            this@LabelOfficialFragment.resources.getColor(
                                R.color.background_1
                            )
                        )
                        setTextColor(this@LabelOfficialFragment.resources.getColor(R.color.title))
                        // The unselect icon goes on the start side, which is the left in LTR and
                        // the right in RTL.
                        if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                            setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.user_label_unselect,
                                0,
                                0,
                                0
                            )
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.user_label_unselect,
                                0
                            )
                        }
                        background = gradientDrawable
                    }
                }
            }
        }

        // Clicks are throttled to one per 500 ms; loadNextPage must run before refreshCurrentPage
        // so the layout receives the page that was just loaded.
        viewBinding.btnRefresh.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(v: View) {
                viewModel.loadNextPage(maxLabelCountPerPager)
                labelFlowLayout.setLabels(viewModel.refreshCurrentPage())
            }
        })

        return viewBinding.root
    }

    @SuppressLint("StringFormatMatches")
    override fun onLabelClick(item: LabelItem?, view: TextView?) {
        // The limit check applies only when the tap would select a label; for example, with 20
        // labels already selected, tapping an unselected one shows the toast and returns before
        // any state changes, while deselecting still works.
        item?.let {
            if (item.isEnabled == false) {
                if (viewModel.selectedLabels.size >= 20) {

                    ToastUtil.showToast(
                        AppContext.getAppContext()
                            .getString(R.string.vst_string_set_label_reach_limit_cnt, 20)
                    )
                    return
                }
            }

            var labelSelectedStateChanged = false
            if (view != null) {
                // The item is toggled first, so the styling below reflects its new state.
                item.toggleEnabled()
                // A selected label gets a left-to-right yellow gradient; an unselected one uses
                // background_1 for both stops, which draws as a flat fill.
                val drawable = if (item.isEnabled) {
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            Color.parseColor("#FFFFE248"),
                            Color.parseColor("#FFFFE973")
                        )
                    )
                } else {
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            resources.getColor(
                                R.color.background_1
                            ),
                            resources.getColor(
                                R.color.background_1
                            )
                        )
                    )
                }

                val fourCorner = getCornerRadii(
                    context,
                    25f
                )
                drawable.cornerRadii = fourCorner
                drawable.setStroke(
                    ViewHelper.dp2px(0.5f),
                    Color.parseColor("#00ffffff")
                )
                if (item.isEnabled) {
                    view.setTextColor(
                        resources.getColor(
                            R.color.ornament_normal_black
                        )
                    );
                } else {
                    view.setTextColor(
                        resources.getColor(
                            R.color.ornament_normal_black
                        )
                    )
                }
                view.background = drawable
                // Only status-2 labels get the select or unselect icon; labels with other statuses
                // keep their current compound drawables.
                if (item.status == 2) {
                    if (item.isEnabled) {
                        view.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.user_label_icon_select, 0, 0, 0
                        );
                    } else {
                        view.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.user_label_unselect, 0, 0, 0
                        );
                    }
                }
                //单选模式
                val collection = LabelManager.labelCache;
                for (cacheItem in collection) {
                    if (cacheItem.isEnabled && cacheItem.labelName != item.labelName) {
                        cacheItem.toggleEnabled()
                        labelSelectedStateChanged = true
                    }
                }
                if (labelSelectedStateChanged) {
                    labelFlowLayout.refresh()
                }
            }

            // Both calls run even when view is null; in that case the item was not toggled locally
            // but is still passed to toggleLabel.
            viewModel.requestScroll(130)

            viewModel.toggleLabel(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so labelFlowLayout is already assigned; a cached non-empty page
        // is reused, otherwise the first page is loaded before the layout is filled.
        val labels = viewModel.refreshCurrentPage()
        if (labels.isNullOrEmpty()) {
            viewModel.loadNextPage(maxLabelCountPerPager)
            labelFlowLayout.setLabels(viewModel.refreshCurrentPage())
        } else {
            labelFlowLayout.setLabels(labels)
        }
    }

    /**
     * Returns false for every message.
     */
    override fun handleMessage(msg: Message?): Boolean {
        return false
    }
}
