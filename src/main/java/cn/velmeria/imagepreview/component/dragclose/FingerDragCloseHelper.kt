/*
 * Lets the user drag a single wrapped child view with a finger, shrinking it as it moves away
 * vertically and then either closing or springing back. The container moves its content by setting
 * its own scroll offsets, and scales the child to one minus the vertical distance over the screen
 * height. Touches are taken from the child only after a vertical move passes twice the touch slop
 * and the listener agrees. On release, a vertical distance over MAX_CLOSE_Y reports a close to the
 * listener; a shorter one, or a cancel, animates offsets and scale back to zero and one.
 */
package cn.velmeria.imagepreview.component.dragclose

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.annotation.IntRange
import androidx.annotation.RequiresApi

import cn.velmeria.common.screenHeight

import kotlin.math.abs
import kotlin.math.max

/**
 * 手指按住底部view，并上下滑动时触发 translationY 以及 缩放变化。到达指定位置后触发关闭逻辑
 */
class FingerDragCloseHelper : FrameLayout {

    /**
     * Callbacks through which the host decides when dragging may start and receives the close and
     * per-frame progress.
     */
    interface OnFingerDragCloseListener {

        /**
         * 是否允许拦截
         */
        fun allowInterceptTouchEvent(event: MotionEvent): Boolean

        /**
         * 是否允许下滑关闭
         */
        fun enableDragClose(): Boolean

        /**
         * 是否允许上滑关闭
         */
        fun enableUpDragClose(): Boolean

        /**
         * 关闭操作
         *
         * @param translationX 当前x轴滑动距离
         * @param translationY 当前y轴滑动距离
         * @param scale 最终缩放比例
         */
        fun onDragClose(translationX: Float, translationY: Float, scale: Float)

        /**
         * Receives the scale-style ratio for the current vertical offset on every translation
         * change, animation frames included.
         */
        fun onChangedTranslationY(percent: Float)
    }

    companion object {
        private const val TAG = "FingerDragHelper"

        /**
         * 执行动画时长
         */
        @IntRange(from = 0)
        private const val DURATION = 200L

        /**
         * 默认执行关闭的 translation y 距离
         */
        private const val MAX_CLOSE_Y = 500
    }

    /**
     * Lazy because it needs no context and is read only while touches are being handled.
     */
    private val mTouchSlop by lazy { ViewConfiguration.getTouchSlop() }
    /**
     * Assigned in onFinishInflate; every touch path reads it, so the view must be inflated with
     * its child before any touch arrives.
     */
    private lateinit var mChildView: View
    private var mDuration = DURATION
    private var mLastDownX = 0f
    private var mLastDownY = 0f
    private var mScale = 1f
    private var mTranslationX = 0f
    private var mTranslationY = 0F
    /**
     * Offset the next drag starts from; only the reset animation and resetState write it, so after
     * a spring-back it returns to zero.
     */
    private var mLastTranslationX = 0f
    private var mLastTranslationY = 0F
    private var mIsAnimating = false
    /**
     * Set only when a close is reported; nothing in this class clears it, so dragging stays
     * disabled afterwards.
     */
    private var mClosed = false
    private var onFingerDragCloseListener: OnFingerDragCloseListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes)

    /**
     * 是否允许下滑关闭
     */
    private fun enableDragClose(): Boolean =
        !mClosed && onFingerDragCloseListener?.enableDragClose() == true && mChildView.visibility == VISIBLE && !mIsAnimating

    /**
     * 是否允许上滑关闭
     */
    private fun enableUpDragClose(): Boolean =
        !mClosed && onFingerDragCloseListener?.enableUpDragClose() == true && mChildView.visibility == VISIBLE

    /**
     * 触发关闭操作
     */
    private fun onCloseTranslation() {
        mClosed = true
        onFingerDragCloseListener?.onDragClose(mTranslationX, mTranslationY, mScale)
    }

    /**
     * 重置位置参数时，设置动画
     */
    private fun onResetLocation() {
        // Animates the three values together from their current state, so a spring-back starts
        // exactly where the finger left the view.
        val animator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofFloat("x", mTranslationX, 0f),
            PropertyValuesHolder.ofFloat("y", mTranslationY, 0f),
            PropertyValuesHolder.ofFloat("scale", mScale, 1f)
        )
        animator.duration = mDuration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                mIsAnimating = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Cancel calls this method too, so when a cancel is followed by an end, only the
                // first call resets and the second sees the flag already cleared.
                if (mIsAnimating) {
                    resetState()
                    invalidate()
                }
                mIsAnimating = false
            }

            override fun onAnimationCancel(animation: Animator?) {
                onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        animator.addUpdateListener {
            val x = it.getAnimatedValue("x") as Float
            val y = it.getAnimatedValue("y") as Float
            val scale = it.getAnimatedValue("scale") as Float
            translation(x, y)
            scale(scale)
            // Keeps the start offset in step with each frame, so a drag that begins right after
            // the animation continues from the current position.
            updateLastTranslation(x, y)
        }
        animator.start()
    }

    /**
     * touch触摸 move 事件随着手指滑动的偏移量，计算偏移量
     */
    private fun onTouchEventMove(event: MotionEvent) {
        // The finger's distance since the down event plus the offset left by the last reset; rawX
        // and rawY are used because the view itself moves under the finger.
        val translationX = event.rawX - mLastDownX + mLastTranslationX
        val translationY = event.rawY - mLastDownY + mLastTranslationY
        translation(translationX, translationY)
        val scale = translationYPercent(translationY)
        scale(scale)
    }

    /**
     * 处理 touch 事件失去手指焦点时，结束touch事件的逻辑变化
     */
    private fun onTouchEventUp() {
        // With upward close disabled, an upward drag gives a negative offset that can never pass
        // the threshold, so it always springs back.
        val translationY = if (enableUpDragClose()) {
            abs(mTranslationY)
        } else {
            mTranslationY
        }
        if (translationY > MAX_CLOSE_Y) {
            onCloseTranslation()
        } else {
            onResetLocation()
        }
    }

    /**
     * 重置所有参数
     */
    private fun resetState() {
        translation(0f, 0f)
        scale(1f)
        updateLastTranslation(0F, 0F)
    }

    /**
     * 通过进度设置缩放
     *
     * @param value 缩放系数
     */
    private fun scale(value: Float) {
        // A NaN value keeps the previous scale, and negative values are clamped to zero.
        val scale = max(0F, if (value.isNaN()) mScale else value)
        mChildView.scaleX = scale
        mChildView.scaleY = scale
        mScale = scale
    }

    /**
     * 设置translation
     *
     * @param translationX x轴距离
     * @param translationY y轴距离
     */
    private fun translation(translationX: Float, translationY: Float) {
        // Scroll offsets are negated because scrolling the container by a positive amount moves
        // its content the opposite way; fractions are dropped to whole pixels.
        scrollX = -(translationX.toInt())
        scrollY = -(translationY.toInt())
        mTranslationX = translationX
        mTranslationY = translationY
        onFingerDragCloseListener?.onChangedTranslationY(
            translationYPercent(
                mTranslationY
            )
        )
    }

    /**
     * 记录touch事件结束移动后，view所在的位置，用于设置重新触摸时触摸事件的各种效果
     */
    private fun updateLastTranslation(translationX: Float, translationY: Float) {
        mLastTranslationX = translationX
        mLastTranslationY = translationY
    }

    /**
     * 获取 translationY 所占屏幕高度的百分比
     */
    private fun translationYPercent(translationY: Float) = max(
        0F,
        (1 - abs(translationY) / context.screenHeight).let {
            // Zero offset over a zero screen height yields NaN, which is mapped to zero here.
            if (it.isNaN()) {
                0f
            } else {
                it
            }
        }
    )

    /**
     * 偏移量是否仍在触摸阈值范围内
     */
    private fun isTouchSlop(offset: Float) = abs(offset) <= mTouchSlop * 2

    /**
     * 返回被 [FingerDragCloseHelper] 包裹的子 [View]
     */
    fun getChildView() = mChildView

    /**
     * 返回在x轴方向上，总的缩放比例
     */
    fun getTotalScaleX() = scaleX * mChildView.scaleX

    /**
     * 返回在y轴方向上，总的缩放比例
     */
    fun getTotalScaleY() = scaleY * mChildView.scaleY

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Refuses zero or several children, because all drag effects act on a single child.
        if (childCount != 1) {
            throw IllegalArgumentException("${TAG}, can only have one child view")
        }
        try {
            mChildView = getChildAt(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        if (!enableDragClose()) return false
        val action = event.action and event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // The down position is recorded here as well as in onTouchEvent, because a down
                // consumed by the child never reaches onTouchEvent.
                mLastDownX = event.rawX
                mLastDownY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Only vertical movement decides interception; horizontal movement is left to the
                // child.
                val yOffset = event.rawY - mLastDownY
                return if (isTouchSlop(yOffset)) {
                    false
                } else {
                    allowInterceptTouchEvent(event)
                }
            }
        }
        return false
    }

    private fun allowInterceptTouchEvent(event: MotionEvent): Boolean =
        !mClosed && onFingerDragCloseListener?.allowInterceptTouchEvent(event) == true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true even when dragging is disabled keeps the rest of the gesture coming to
        // this view.
        event ?: return true
        if (!enableDragClose()) return true
        val action = event.action and event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mLastDownX = event.rawX
                mLastDownY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchEventMove(event)
            }
            MotionEvent.ACTION_UP -> {
                onTouchEventUp()
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture never closes; it always animates back.
                onResetLocation()
            }
        }
        return true
    }

    /**
     * 设置动画时长
     */
    fun setDuration(@IntRange(from = 0) duration: Long): FingerDragCloseHelper {
        mDuration = duration
        return this
    }

    /**
     * 设置监听器
     */
    fun setOnFingerDragCloseListener(listener: OnFingerDragCloseListener?): FingerDragCloseHelper {
        onFingerDragCloseListener = listener
        return this
    }
}
