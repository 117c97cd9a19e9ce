/*
 * Shows a bottom-anchored dialog for editing profile labels, with a paged tab strip of label
 * groups and a flow layout of the labels currently selected. The fragment holds no selection state
 * of its own: LabelViewModel owns it, and its LiveData and one-shot events drive redraws,
 * scrolling and the save result. setupView must run before observeDataSources, because the
 * observers write into views that setupView binds. The done button, the back key and label
 * deletion all route back into the view model.
 */
package profile.label

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.config.Event
import app.label.LabelItem
import app.toast.ToastUtil
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.vita
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.pengpeng.R
import com.ogaclejapan.smarttablayout.SmartTabLayout
import common.adapters.YWFragmentPagerAdapter
import common.ui.DialogHost
import common.widget.YWAnimationDialogFragment
import common.widget.dialog.YWAlertDialog

class LabelEditDialog : YWAnimationDialogFragment(), LabelSelectedLayout.OnLabelDeleteListener,
    DialogInterface.OnKeyListener {

    // Resolves the view model through the vita owner bound to this fragment
    private val viewModel: LabelViewModel by lazy {
        // The when picks a provider factory by the kind of owner the builder reports, and each
        // branch fetches LabelViewModel from that provider.
        val builder = vita.with(VitaOwner.Multiple(this))
        when (val owner = builder.owner) {
            is VitaOwner.Single ->
                owner.vita.createSingleProvider(owner.owner, null)[LabelViewModel::class.java]
            is VitaOwner.Multiple ->
                owner.vita.createMultipleProvider(LabelViewModel::class.java, owner.owner, null)[LabelViewModel::class.java]
            is VitaOwner.Global ->
                owner.vita.createGlobalProvider(null)[LabelViewModel::class.java]
        }
    }

    /**
     * These are bound in onCreateView and setupView; reading one before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRoot: View
    private lateinit var mTvLabelTips: TextView
    private lateinit var mLabelSelectedLayout: LabelSelectedLayout
    private lateinit var mScrollView: ScrollView
    private lateinit var mTvDone: TextView

    private fun exit() {
        // With unsaved changes, the alert's negative button restores the earlier label state
        // before dismissing, and its positive button saves. The exit listener is empty, so closing
        // the alert leaves the editor open.
        if (viewModel.isSelectionChanged()) {
            YWAlertDialog.Builder()
                .setTitleRes(R.string.vst_string_profile_my_custom_label_not_save)
                .setNegativeButton(R.string.vst_string_exit_edit_label) { _, _ ->
                    viewModel.restoreLabelState()
                    dismissAllowingStateLoss()
                }
                .setPositiveButton(R.string.vst_string_profile_my_custom_label_edit) { _, _ ->
                    saveLabel()
                }
                .setExitListener { _, _ -> }
                .create(false)
                .show(activity, "alert_edit_label")
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun observeDataSources() {
        viewModel.changed.observe(viewLifecycleOwner) { changed ->
            if (changed == true) {
                // toList hands the layout a new list, so later changes to the view model's
                // collection do not alter what is already drawn.
                mLabelSelectedLayout.setLabels(viewModel.selectedLabels.toList())
                updateCompleteBtnState()
            }
        }

        viewModel.scrollEvent().observe(viewLifecycleOwner) {
            val event: Event<Int?> = it
            // A null result skips scrolling. The direction is passed to fullScroll, which takes
            // FOCUS_UP or FOCUS_DOWN, and the scroll is posted 200 ms later rather than run inside
            // the observer.
            val v = event.getContentIfNotHandled()
            v?.let { direction ->
                mScrollView.postDelayed({
                    mScrollView.fullScroll(direction)
                }, 200L)
            }
        }

        // Loading starts after the changed and scroll observers are attached, but before the
        // selectedLive and groupSelectEvent observers.
        viewModel.loadMyLabels()

        viewModel.selectedLive.observe(viewLifecycleOwner) { list ->
            mTvLabelTips.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.groupSelectEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { code ->
                (activity as? DialogHost)?.dismissWaitingDialog()
                // Code 0 means success: toast and close. Any other code only toasts, so the dialog
                // stays open for a retry. The waiting dialog is dismissed in both cases.
                when (code) {
                    0 -> {
                        ToastUtil.showToastRes(R.string.vst_string_profile_tag_set_success)
                        dismissAllowingStateLoss()
                    }
                    else -> {
                        ToastUtil.showToastRes(R.string.vst_string_profile_tag_set_fail)
                    }
                }
            }
        }
    }

    private fun saveLabel() {
        // When the helper returns true, the save is abandoned before the waiting dialog is shown,
        // so no spinner is left open.
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            return
        }

        (activity as? DialogHost)?.showWaitingDialog(R.string.common_submitting)

        // The outcome comes back through groupSelectEvent, handled in observeDataSources.
        viewModel.saveLabels()
    }

    private fun setupView() {
        mTvDone = mRoot.findViewById<TextView>(R.id.tvDone).run {
            // The click handler dispatches on the tag, not on the text. The tag starts as skip
            // until updateCompleteBtnState changes it.
            tag = TAG_JUMP_OVER
            setOnClickListener {
                when (it.tag) {
                    TAG_COMPLETE -> saveLabel()
                    TAG_JUMP_OVER -> dismissAllowingStateLoss()
                }
            }
            this
        }

        mTvLabelTips = mRoot.findViewById(R.id.tvLabelTips)

        mScrollView = mRoot.findViewById(R.id.layoutMyLabels)

        val tabContainer = mRoot.findViewById<FrameLayout>(R.id.tabContainer)
        // The header is inflated with attachToRoot false and then added explicitly, so tab_layout
        // can be found inside tabContainer.
        tabContainer.addView(
            LayoutInflater.from(context).inflate(
                R.layout.common_header_tab_layout, tabContainer, false
            )
        )
        val tabLayout = tabContainer.findViewById<SmartTabLayout>(R.id.tab_layout)

        val viewPager = mRoot.findViewById<ViewPager>(R.id.viewPager)
        val groupTitles = viewModel.getGroupTitles()
        val groupIds = viewModel.getGroupIds()
        // Ids and titles are passed as parallel lists, so the same index refers to the same group.
        val adapter = LabelPagerAdapter(
            loaderIds = groupIds,
            titles = groupTitles, style = 0
        )
        // childFragmentManager keeps the page fragments under this dialog's lifecycle.
        viewPager.adapter = YWFragmentPagerAdapter(childFragmentManager, adapter)
        tabLayout.setViewPager(viewPager)
        tabLayout.setOnTabClickListener { }

        mLabelSelectedLayout = mRoot.findViewById(R.id.labelFlowLayout)
        // Deletions from the flow layout arrive in onLabelDeleted.
        mLabelSelectedLayout.setOnLabelDeleteListener(this)
    }


    private fun updateCompleteBtnState() {
        // For example, with nothing changed the button reads skip with TAG_JUMP_OVER, so a click
        // only dismisses. After one label is added, it reads done with TAG_COMPLETE, and a click
        // saves.
        val canClick = viewModel.isSelectionChanged()
        if (!canClick) {
            mTvDone.setText(R.string.vst_string_gift_anim_skip)
            mTvDone.tag = TAG_JUMP_OVER
        } else {
            mTvDone.setText(R.string.vst_string_common_done)
            mTvDone.tag = TAG_COMPLETE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestWindowFeature must be called before the dialog's content is set, so it runs here,
        // ahead of returning the view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_bottom_label_edit, container, false).also {
            mRoot = it
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        var handled = false
        // Only ACTION_DOWN triggers exit, so the matching ACTION_UP does not open a second alert.
        // Returning true consumes the key, which stops the dialog's default back-key cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            exit()
            handled = true

        }
        return handled
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. It is set to full width and wrap-content height,
        // anchored at the bottom, with a 0.5 dim behind it, and outside touches do not cancel it.
        dialog?.run {
            setOnKeyListener(this@LabelEditDialog)
            setCanceledOnTouchOutside(false)

            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    dimAmount = 0.5f
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeDataSources()
    }

    override fun getWindowAnimationStyle() = R.style.BottomDialogAnimation

    override fun onLabelDeleted(label: LabelItem?) {
        // A null label is ignored. Otherwise the view model removes the label from the selection.
        label?.let {
            viewModel.deselectLabel(label)
        }
    }


    companion object {
        /**
         * Values stored in mTvDone's tag to select its click action.
         */
        const val TAG_COMPLETE = 1
        const val TAG_JUMP_OVER = 2

        private const val MAX_LABEL_COUNT_PER_PAGER = 12
    }
}
