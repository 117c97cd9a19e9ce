/*
 * Builds a label-picking screen where a carousel menu of label groups stays in step with a
 * horizontally paged list of the same groups, while two ring images spin in opposite directions.
 * The page list is indexed from size*1000 upward, so a page index modulo the group count picks the
 * carousel item, and a carousel selection scrolls the pages to that item plus size*1000. The lists
 * are built in a post on the submit button so layout positions are known, and the rings start 500
 * ms later from measured sizes. Submitting goes through the view model, and its result comes back
 * as a registered message that handleMessage turns into a toast and, on success, finishAffinity.
 */
package profile.label

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiLabelChooseBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.numeric.NumberUtils
import profile.adapter.LabelGroupAdapter
import profile.adapter.LabelGroupPageAdapter
import app.settings.SettingsStore
import app.toast.ToastUtil
import ui.recyclerview.circlemenu.CarouselLayoutManager
import ui.recyclerview.circlemenu.CarouselPostLayoutListener
import ui.recyclerview.circlemenu.CenterScrollListener
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import widget.YwHorizontalScrollView

class LabelChooseUI : BaseActivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            // A null context is skipped by the safe call, so nothing starts.
            context?.startActivity(Intent(context, LabelChooseUI::class.java))
        }
    }

    lateinit var binding: UiLabelChooseBinding

    /**
     * Created on first use and scoped to this activity through VitaOwner.Single(this).
     */
    private val viewModel by lazy { vita.with(VitaOwner.Single(this)).getViewModel<LabelChooseViewModel>() }

    /**
     * The carousel's selection listener scrolls through pageLayoutManager, which stays null until
     * initLabelGroupPage runs, so an earlier selection does nothing.
     */
    private var menuLayoutManager: CarouselLayoutManager? = null
    private var pageLayoutManager: LinearLayoutManager? = null

    /**
     * The animators are kept only so stopOuterAnimation and stopInnerAnimation can cancel them;
     * null means not running.
     */
    private var outerAnimator: ValueAnimator? = null
    private var innerAnimator: ValueAnimator? = null

    private fun initCircleMenu() {
        val labelGroups = viewModel.loadLabelItems()
        // Falling back to 1 keeps the size*1000 offset and the later modulo valid when there are
        // no groups.
        val size = if (labelGroups.isNotEmpty()) labelGroups.size else 1

        binding.circleMenu.apply {
            val layoutManager = CarouselLayoutManager(this@LabelChooseUI.context, 0, true)
            layoutManager.setPostLayoutListener(CarouselPostLayoutListener(0.5f))
            setLayoutManager(layoutManager)
            // Zero move and change durations let notifyItemChanged from the save event redraw an
            // item instantly.
            itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
                moveDuration = 0
                changeDuration = 0
            }
            addOnScrollListener(CenterScrollListener())
            // With 5 groups, selecting item 2 scrolls the pages to 5002, keeping them far from
            // both ends of the list.
            layoutManager.addOnItemSelectionListener { position ->
                pageLayoutManager?.scrollToPosition(position + size * 1000)
            }
            menuLayoutManager = layoutManager

            adapter = LabelGroupAdapter(labelGroups, object : LabelGroupAdapter.OnItemClickListener2 {
                override fun onItemClick(position: Int) {
                    // A tap on the centred item is ignored; any other item is smooth-scrolled
                    // toward the centre.
                    if (position != layoutManager.getCenterItemPosition()) {
                        smoothScrollToPosition(position)
                    }
                }
            })
        }
    }

    /**
     * Reads the drawable's intrinsic size and the view's measured size, so it must run after
     * layout, which is why onInitView delays it.
     */
    private fun initInnerAnimation() {
        val image = binding.innerCircle
        image.scaleType = ImageView.ScaleType.MATRIX

        val bitmapWidth = image.drawable.intrinsicWidth
        val bitmapHeight = image.drawable.intrinsicHeight
        val imageViewWidth = image.measuredWidth
        val imageViewHeight = image.measuredHeight
        val centerX = bitmapWidth / 2.0f
        val centerY = bitmapHeight / 2.0f
        // Centres the bitmap in the view, for example a 300 px view and a 200 px bitmap give an
        // offset of 50.
        val dX = (imageViewWidth - bitmapWidth) * 0.5f
        val dY = (imageViewHeight - bitmapHeight) * 0.5f
        val matrix = Matrix()
        matrix.preTranslate(dX, dY)
        image.imageMatrix = matrix

        // One clockwise turn of 0 to 360 degrees every 72,000 ms, at constant speed because of the
        // linear interpolator, repeating until cancelled.
        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.addUpdateListener(MatrixRotationListener(image.imageMatrix, image, centerX, centerY, dX, dY))
        animator.duration = 4 * 18000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
        innerAnimator = animator
    }

    private fun initLabelGroupPage() {
        val recyclerView = binding.labelGroup
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        val labelGroups = viewModel.loadLabelItems()
        val size = if (labelGroups.isNotEmpty()) labelGroups.size else 1
        // The page height handed to the adapter is the distance from the list's top to the guide
        // line's top, which is only meaningful once both are laid out.
        recyclerView.adapter = LabelGroupPageAdapter(labelGroups, viewModel, binding.bottomGuideLine.top - recyclerView.top,
                object : YwHorizontalScrollView.OnScrollChangedListener {
                    override fun onScrollChanged(oldX: Int, newX: Int, maxX: Int) {
                        // The thumb is left unchanged at either end of the scroll range, which
                        // also keeps getThumbLength and getThumbOffset from dividing by zero.
                        if (newX != 0 && newX != maxX) {
                            val thumbLength = getThumbLength(ViewHelper.dp2px(60f), 0, maxX, newX)
                            val thumbOffset = getThumbOffset(ViewHelper.dp2px(60f), thumbLength, maxX, newX, oldX)
                            binding.scrollThumb.left = thumbOffset
                            binding.scrollThumb.right = thumbOffset + thumbLength
                        }
                    }
                })
        pageLayoutManager = layoutManager

        // Snapping settles the list on a single page, so the first visible position at idle is the
        // page just reached.
        PagerSnapHelper().attachToRecyclerView(binding.labelGroup)
        binding.labelGroup.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = layoutManager.findFirstVisibleItemPosition()
                    // Maps the page index back to a group, for example page 5003 with 5 groups
                    // selects carousel item 3.
                    binding.circleMenu.smoothScrollToPosition(position % size)

                    // Pages are tagged with their adapter position, so this finds the settled
                    // page's scroll view and asks it to report its offset again.
                    recyclerView.findViewWithTag<YwHorizontalScrollView>(position)?.notifyScrollOffset()
                }
            }
        })

        // Start deep inside the page list so it can be paged in both directions
        layoutManager.scrollToPosition(size * 1000)
    }

    private fun initOuterAnimation() {
        val image = binding.outerCircle
        image.scaleType = ImageView.ScaleType.MATRIX

        val bitmapWidth = image.drawable.intrinsicWidth
        val bitmapHeight = image.drawable.intrinsicHeight
        val imageViewWidth = image.measuredWidth
        val imageViewHeight = image.measuredHeight
        val centerX = bitmapWidth / 2.0f
        val centerY = bitmapHeight / 2.0f
        val dX = (imageViewWidth - bitmapWidth) * 0.5f
        val dY = (imageViewHeight - bitmapHeight) * 0.5f
        val matrix = Matrix()
        matrix.preTranslate(dX, dY)
        image.imageMatrix = matrix

        // Same setup as the inner ring, but 0 to -360 degrees, so the outer ring turns the other
        // way at the same speed.
        val animator = ValueAnimator.ofFloat(0f, -360f)
        animator.addUpdateListener(MatrixRotationListener(image.imageMatrix, image, centerX, centerY, dX, dY))
        animator.duration = 4 * 18000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
        outerAnimator = animator
    }

    /**
     * No saved labels gives a prompt toast and no request, and no network returns early; otherwise
     * a waiting dialog is shown and the result arrives later in handleMessage.
     */
    private fun saveLabel() {
        val savedLabels = LabelManager.savedLabels
        if (savedLabels.isEmpty()) {
            ToastUtil.showToastRes(R.string.vst_string_profile_tag_choose_your_tag)
            return
        }

        if (showNetworkUnavailableIfNeed()) return
        showWaitingDialog(R.string.common_submitting)

        viewModel.saveLabel()
    }

    private fun stopInnerAnimation() {
        innerAnimator?.cancel()
        innerAnimator = null
    }

    private fun stopOuterAnimation() {
        outerAnimator?.cancel()
        outerAnimator = null
    }

    /**
     * Handles the two message codes registered in onInitView; both dismiss the waiting dialog, and
     * the method always returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40030052 -> {
                dismissWaitingDialog()
                showToast(R.string.profile_label_set_success)
                finishAffinity()
            }
            40030001 -> {
                dismissWaitingDialog()
                // Only arg1 of 0 counts as success, 1020047 shows the sensitive-word toast, and
                // any other value shows the failure toast.
                when (msg.arg1) {
                    0 -> {
                        // The first-enter flag is cleared only on this success path.
                        SettingsStore.setLabelFristEnterTag(false)
                        showToast(R.string.vst_string_profile_tag_set_success)
                        finishAffinity()
                    }
                    1020047 -> ToastUtil.showCenterToastRes(R.string.vst_string_common_contain_sensitive_word)
                    else -> showToast(R.string.vst_string_profile_tag_set_fail)
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_label_choose)
    }

    /**
     * Cancels both rings; a ring that never started is null and skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopOuterAnimation()
        stopInnerAnimation()
    }

    override fun onHeaderRightButtonClick(sender: View?) {
        finishAffinity()
    }

    override fun onInflateContentView(contentView: View) {
        // binding is lateinit and read by every other method, so any access before this assignment
        // throws.
        binding = UiLabelChooseBinding.bind(contentView)
    }

    override fun onInitData() {
        // Each save event is consumed once; the groups are reloaded and the carousel item with the
        // matching groupName is redrawn, and no match means no redraw.
        viewModel.saveEvent.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.let { group ->
                val labelGroups = viewModel.loadLabelItems()
                val groupIndex = labelGroups.indexOfFirst { it.groupName == group.groupName }
                if (groupIndex >= 0) {
                    binding.circleMenu.adapter?.notifyItemChanged(groupIndex)
                }
            }
        })

        // postValue sets the initial state later on the main thread; the observer treats null as
        // not activated.
        viewModel.canSave.postValue(!LabelManager.savedLabels.isEmpty())
        viewModel.canSave.observe(this, Observer { canSave -> binding.btnSubmit.isActivated = canSave ?: false })
    }

    override fun onInitView() {
        registerMessages(40030052, 40030001)
        initHeader(HeaderButtonType.ICON, HeaderButtonType.NONE, HeaderButtonType.TEXT)
        header.rightTextButton.setText(R.string.vst_string_gift_anim_skip)
        header.rightTextButton.setTextColor(resources.getColor(R.color.sub_content))
        binding.btnSubmit.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                saveLabel()
            }
        })
        // Posting onto the button waits for layout, so the top positions used by
        // initLabelGroupPage are set.
        binding.btnSubmit.post {
            initCircleMenu()
            initLabelGroupPage()
        }
        handler.postDelayed({
            initOuterAnimation()
            initInnerAnimation()
        }, 500)
    }

    /**
     * Each frame builds a new matrix that rotates the bitmap about its own centre and then shifts
     * it by the centring offset, so it spins in place in the middle of the view.
     */
    private class MatrixRotationListener(matrix: Matrix, private val imageView: ImageView,
                                         private val centerX: Float, private val centerY: Float,
                                         private val translateX: Float, private val translateY: Float) : ValueAnimator.AnimatorUpdateListener {
        private val baseMatrix = Matrix(matrix)

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val angle = animation.animatedValue as Float
            val matrix = Matrix(baseMatrix)
            matrix.setRotate(angle, centerX, centerY)
            matrix.postTranslate(translateX, translateY)
            imageView.imageMatrix = matrix
        }
    }

    /**
     * Scales the bar by maxScrollXValue over scrollXValue and never returns less than twice
     * barOffset; with bar 180, max 600 and scroll 300 this gives 360, and the caller passes
     * barOffset 0, so the floor is 0.
     */
    fun getThumbLength(barLength: Int, barOffset: Int, maxScrollXValue: Int, scrollXValue: Int): Int {
        val minLength = barOffset * 2
        val value = NumberUtils.floatToInt(barLength.toFloat() * maxScrollXValue / scrollXValue)
        return if (value >= minLength) value else minLength
    }

    /**
     * The thumb moves within the bar length minus the thumb length, scaled by currScrollXValue
     * over scrollXValue minus maxScrollXValue, and is capped above at that free length; the caller
     * passes maxX, newX and oldX in that order.
     */
    fun getThumbOffset(barLength: Int, thumbLength: Int, maxScrollXValue: Int, scrollXValue: Int, currScrollXValue: Int): Int {
        val barRealLength = barLength - thumbLength
        val value = NumberUtils.floatToInt(barRealLength * currScrollXValue.toFloat() / (scrollXValue - maxScrollXValue))
        return if (value <= barRealLength) value else barRealLength
    }
}
