/*
 * Draws a roulette wheel with a ball and animates a spin that ends with the ball over a chosen
 * number. The frame, wheel and ball views are built from styled attributes, and each spin rebuilds
 * them. The wheel and the ball's container rotate in opposite directions over the same duration.
 * After a short delay the ball slides inward from its outer margin, and when that slide ends it
 * bounces between two margins. Timed steps run through a main-looper handler that is dropped on
 * detach and recreated on attach.
 */
package chatroom.seldeza.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.getDrawableOrThrow
import cn.velmeria.pengpeng.R
import java.util.LinkedList
import kotlin.math.max
import kotlin.random.Random

/**
 * 轮盘控件
 */
class RouletteView : FrameLayout {

    /**
     * Built without attributes, so no drawables or sizes are read and no child views are created
     * here.
     */
    constructor(context: Context) : super(context) {
        layoutDirection = LAYOUT_DIRECTION_LTR
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutDirection = LAYOUT_DIRECTION_LTR
        readAttributes(attrs)
    }

    /**
     * Slots are listed in wheel order, so each ordinal fixes a slot's position on the drawable;
     * the string is the label matched by fromValue.
     */
    enum class RouletteNumber(val value: String) {
        N_00("37"), N_27("27"), N_10("10"), N_25("25"), N_29("29"),
        N_12("12"), N_8("8"), N_19("19"), N_31("31"), N_18("18"),
        N_6("6"), N_21("21"), N_33("33"), N_16("16"), N_4("4"),
        N_23("23"), N_35("35"), N_14("14"), N_2("2"), N_0("0"),
        N_28("28"), N_9("9"), N_26("26"), N_30("30"), N_11("11"),
        N_7("7"), N_20("20"), N_32("32"), N_17("17"), N_5("5"),
        N_22("22"), N_34("34"), N_15("15"), N_3("3"), N_24("24"),
        N_36("36"), N_13("13"), N_1("1");

        /**
         * Angle of the slot's start measured from slot 0, e.g. N_10 has ordinal 2, giving 2 ×
         * 360/38 ≈ 18.95 degrees.
         */
        val angle: Float
            get() = slotAngle * ordinal

        companion object {
            // 轮盘总共38个数字 等分360度
            val slotAngle: Float = 360f / values().size

            /**
             * Linear search by label; any unmatched string, including an empty one, falls back to
             * N_00.
             */
            fun fromValue(field: String): RouletteNumber {
                values().forEach { value ->
                    if (value.value == field) return value
                }

                return N_00
            }
        }
    }

    /** 背景框 */
    private lateinit var rouletteFrameDrawable: Drawable
    /** 轮盘 */
    private lateinit var rouletteDrawable: Drawable
    /** 小球 */
    private lateinit var ballDrawable: Drawable

    /** 轮盘半径 */
    private var rouletteSize = 0
    /** 小球半径 */
    private var ballSize = 0
    /** 小球容器半径 */
    private var frameSize = 0

    /** 小球起始偏移量 */
    private var swingOffset: Int = 0
    /** 小球最终停留偏移量 */
    private var stopOffset: Int = 0

    /** 轮盘 */
    private lateinit var rouletteView: AppCompatImageView
    /** 小球容器 */
    private lateinit var ballParent: FrameLayout
    /** 小球 */
    private lateinit var ballView: AppCompatImageView

    /**
     * Nullable so that spin can do nothing while the view is detached; onAttachedToWindow restores
     * it.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * The ball sits at the top centre of a square container of side 2 × frameSize, so rotating the
     * container carries the ball around the wheel's centre, and the top margin sets its distance
     * from that centre.
     */
    private fun initBall() {
        ballParent = FrameLayout(context).apply {
            val size = frameSize * 2
            val layoutParams = LayoutParams(size, size, Gravity.CENTER)
            this@RouletteView.addView(this, layoutParams)
        }
        ballView = AppCompatImageView(context).apply {
            setImageDrawable(ballDrawable)
            val size = ballSize * 2
            ballParent.addView(this, LayoutParams(size, size, Gravity.CENTER_HORIZONTAL))
        }
    }

    /**
     * Added first and matching the parent, so it is drawn beneath the wheel and the ball.
     */
    private fun addFrame() {
        AppCompatImageView(context).apply {
            setImageDrawable(rouletteFrameDrawable)
            addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * FIT_XY stretches the wheel drawable to the exact 2 × rouletteSize square, keeping slot
     * angles aligned with the view's rotation.
     */
    private fun addWheel() {
        val size = rouletteSize * 2
        rouletteView = AppCompatImageView(context).apply {
            setImageDrawable(rouletteDrawable)
            scaleType = ImageView.ScaleType.FIT_XY
            addView(this, LayoutParams(size, size, Gravity.CENTER))
        }
    }

    /**
     * The order sets drawing order (frame, wheel, ball on top) and resets the ball container to
     * N_00's angle, which is 0.
     */
    private fun buildLayout() {
        addFrame()
        addWheel()
        initBall()
        setBallNumber(RouletteNumber.N_00)
    }

    private fun clearViews() {
        rouletteView.clearAnimation()
        ballParent.clearAnimation()
        ballView.clearAnimation()
        // Removing every child before a rebuild keeps repeated spins from stacking duplicate
        // frames, wheels and balls.
        removeAllViews()
    }

    private fun rebuild() {
        buildLayout()
        invalidate()
    }

    @SuppressLint("Recycle")
    private fun readAttributes(attrs: AttributeSet?) {
        attrs ?: return
        // Drawables are read by fixed index with getDrawableOrThrow, so a missing one throws; each
        // dimension falls back to its current value of 0.
        context.obtainStyledAttributes(attrs, R.styleable.RouletteView).apply {
            rouletteFrameDrawable = getDrawableOrThrow(3)
            rouletteDrawable = getDrawableOrThrow(5)
            ballDrawable = getDrawableOrThrow(1)
            rouletteSize = getDimensionPixelSize(4, rouletteSize)
            ballSize = getDimensionPixelSize(0, ballSize)
            frameSize = getDimensionPixelSize(2, frameSize)
            swingOffset = getDimensionPixelSize(7, swingOffset)
            stopOffset = getDimensionPixelSize(6, stopOffset)
        }.recycle()
        rebuild()
    }

    /**
     * Each call discards the current views and builds fresh ones so that both rotations start from
     * 0.
     */
    fun spin(number: RouletteNumber) {
        val mHandler = handler ?: return

        clearViews()
        buildLayout()

        /** 轮盘旋转基准角度 */
        val baseRouletteAngle = 360 + 180f
        /** 轮盘随机偏移角度 */
        val randomRouletteOffset = Random.nextInt(-180, 180)
        /** 轮盘实际旋转角度 */
        val rouletteAngle = baseRouletteAngle + randomRouletteOffset

        /** 小球实际旋转角度 */
        val ballAngle = run {
            /** 小球基准旋转角度 */
            val ballBaseAngle = 720f
            /** 数字没有补正的中奖后小球实际停止偏移量 */
            val numberOriginAngleOffset = 360f - number.angle - rouletteAngle % 360

            -ballBaseAngle - numberOriginAngleOffset + RouletteNumber.slotAngle / 2
        }

        // nextInt excludes the upper bound, so the count is 3, 4 or 5.
        val spinRound = Random.nextInt(spinRoundRange.first, spinRoundRange.second)  // 轮盘和小球同圈转动次数

        val singleRoundDuration = 600L * spinRound  // 轮盘和小球单圈转动时长
        // The wheel angle lies in 360..719 degrees. Example: 4 rounds and a wheel angle of 540
        // give 2400 + 3240 = 5640 ms. For number N_0 (angle 180), 540 % 360 = 180, so the offset
        // term is 0 and the ball turns −720 + 4.74 ≈ −715.3 degrees, half a slot past the slot
        // start.
        val spinDuration = singleRoundDuration + (6 * rouletteAngle).toLong()  // 轮盘和小球总转动时长

        rotateWheel(rouletteAngle, spinDuration)
        rotateBall(ballAngle, spinDuration)

        // With 5640 ms, the swing starts after 451 ms and lasts 5640 − 451 − 2400 = 2789 ms. The
        // 2400 ms bounce then ends at about the same moment as the rotations.
        val swingDelay = (spinDuration * 0.08).toLong()
        mHandler.postDelayed({
            runSwing(spinDuration - swingDelay - singleRoundDuration) {
                bounceBall(spinRound, singleRoundDuration)
            }
        }, swingDelay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (handler == null) handler = Handler(Looper.getMainLooper())
    }

    /**
     * Clearing pending callbacks stops a delayed swing from starting after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /** 小球同轮盘转动时上下摇摆动画 */
    private fun runSwing(duration: Long, onEnd: () -> Unit) {
        // Moves the ball's top margin linearly from 0 at the container edge to the swing margin.
        ValueAnimator.ofInt(0, ballSwingTopMargin).run {
            setDuration(duration)
            interpolator = LinearInterpolator()
            addUpdateListener { setBallTopMargin(it) }
            addListener(SwingEndListener(onEnd))
            start()
        }
    }

    /** 小球转动效果 */
    private fun rotateBall(angle: Float, duration: Long) {
        ObjectAnimator.ofFloat(ballParent, "rotation", 0f, angle).run {
            setDuration(duration)
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /** 小球停止转动后上下弹跳动画 */
    private fun bounceBall(count: Int, duration: Long) {
        val values = LinkedList<Int>()
        // At least one bounce. Example: 4 rounds gives 3 bounces, i.e. six margin values
        // alternating swing and stop.
        val bounceCount = max(1, count - 1)

        for (i in 1..bounceCount) {
            values.add(ballSwingTopMargin)
            values.add(ballStopTopMargin)
        }

        // Starting from the first swing value, the animator goes linearly through each pair and
        // ends at the stop margin, where the ball rests.
        ValueAnimator.ofInt(*values.toIntArray()).run {
            setDuration(duration)
            interpolator = LinearInterpolator()
            addUpdateListener { setBallTopMargin(it) }
            start()
        }
    }

    /** 轮盘转动效果 */
    private fun rotateWheel(angle: Float, duration: Long) {
        ObjectAnimator.ofFloat(rouletteView, "rotation", 0f, angle).run {
            setDuration(duration)
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /** 设置小球顶部距离 */
    private fun setBallTopMargin(animator: ValueAnimator) {
        (ballView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = animator.animatedValue as Int
        // Reassigning the same params object is what requests a new layout so the margin change
        // shows.
        ballView.layoutParams = ballView.layoutParams
    }

    /**
     * Only the end callback is used, so the bounce starts only after the swing finishes.
     */
    private class SwingEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }

        override fun onAnimationStart(animation: Animator) { }

        override fun onAnimationCancel(animation: Animator) { }

        override fun onAnimationRepeat(animation: Animator) { }

    }

    companion object {
        /** 转动圈数范围 */
        private val spinRoundRange = Pair(3, 6)

    }

    /** 小球起始顶部偏移量 */
    private val ballSwingTopMargin: Int
        get() = frameSize - swingOffset - ballSize * 2

    /** 小球最终停止顶部偏移量 */
    private val ballStopTopMargin: Int
        get() = frameSize - stopOffset

    /**
     * Rotates the container to the slot's start angle. Because the wheel is not rotated here, the
     * ball lines up with that slot only while the wheel is at 0.
     */
    private fun setBallNumber(number: RouletteNumber) {
        ballParent.rotation = number.angle
    }
}
