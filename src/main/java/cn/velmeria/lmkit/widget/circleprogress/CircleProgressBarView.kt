/*
 * Draws a ring-shaped progress indicator on a square view as two stroked arcs: a background arc
 * spanning the full configured angle, and a foreground arc whose sweep follows the progress value.
 * Colors, start angle, maximum angle and stroke width come from XML attributes, which are read
 * once into two Paint objects. onMeasure fixes the square size and the arc bounds,
 * setProgressAnimTime turns a progress value into a sweep angle, and onDraw paints both arcs from
 * that shared state.
 */
package cn.velmeria.lmkit.widget.circleprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import cn.velmeria.lmkit.R
import cn.velmeria.lmkit.ui.ViewHelper
import kotlin.math.min

/**
 * 功能说明：圆角进度条
 */
class CircleProgressBarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : View(context, attributeSet, defStyle) {
    /*** 画笔对象 */
    private val mProgressPaint = Paint()
    /*** 圆环的背景 */
    private val mProgressBgPaint = Paint()
    /*** 圆环背景的矩形区域 */
    private val mRectF = RectF()
    /*** 进度值 */
    private var mCurrentProgress: Float = 0.toFloat()
    /*** 当前进度的角度 */
    private var mCurrentProgressSweepAngle: Float = 0.toFloat()

    private val mAnim = CircleBarAnim()

    /*** 进度条颜色 */
    private var mProgressColor: Int = 0
    /*** 进度条背景色 */
    private var mBgProgressColor: Int = 0
    /*** 圆环的宽度 度 */
    private var mBarWidth = ViewHelper.dp2pxf(DEFAULT_BAR_WIDTH)
    /*** 起始角度值*/
    private var mStartAngle = 0F
    /*** 圆环的旋转角度 */
    private var mMaxAngle = 360F
    /*** 最大进度 */
    private var mMaxProgress = 100F
    /**
     * Default edge length in pixels, converted from 244dp, used when the parent leaves the size
     * open or offers more.
     */
    private var mDefaultSize = ViewHelper.dp2px(DEFAULT_SIZE)

    /**
     * Attributes left out of the XML fall back to green, gray and the field defaults above; both
     * paints get the same stroke width so the foreground arc lies over the background one.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgressBarView)
        mProgressColor = typedArray.getColor(R.styleable.CircleProgressBarView_circleProgressColor, Color.GREEN)
        mBgProgressColor = typedArray.getColor(R.styleable.CircleProgressBarView_circleProgressBgColor, Color.GRAY)
        mStartAngle = typedArray.getFloat(R.styleable.CircleProgressBarView_startAngle, mStartAngle)
        mMaxAngle = typedArray.getFloat(R.styleable.CircleProgressBarView_maxAngle, mMaxAngle)
        mBarWidth = typedArray.getDimension(R.styleable.CircleProgressBarView_progressBarWidth, mBarWidth)
        typedArray.recycle()
        mProgressPaint.style = Paint.Style.STROKE
        mProgressPaint.color = mProgressColor
        mProgressPaint.isAntiAlias = true
        mProgressPaint.strokeWidth = mBarWidth
        mProgressPaint.strokeCap = Paint.Cap.ROUND

        mProgressBgPaint.style = Paint.Style.STROKE
        mProgressBgPaint.color = mBgProgressColor
        mProgressBgPaint.isAntiAlias = true
        mProgressBgPaint.strokeWidth = mBarWidth
        mProgressBgPaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * With a default of 732px, UNSPECIFIED gives 732, AT_MOST 600 gives 600, and EXACTLY 900 gives
     * 900.
     */
    private fun measureSize(defaultSize: Int, measureSpec: Int): Int {
        var result = defaultSize
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.UNSPECIFIED ->
                result = defaultSize
            MeasureSpec.AT_MOST ->
                result = min(defaultSize, specSize)
            MeasureSpec.EXACTLY ->
                result = specSize
        }
        return result
    }

    /**
     * Angles are degrees measured clockwise from the 3 o'clock position; the background arc is
     * drawn first so the progress arc appears on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画灰色底部圆弧
        canvas.drawArc(mRectF, mStartAngle, mMaxAngle, false, mProgressBgPaint)
        //画当前进度圆弧
        canvas.drawArc(mRectF, mStartAngle, mCurrentProgressSweepAngle, false, mProgressPaint)
    }

    /**
     * The smaller of the two resolved sizes is used for both width and height, so the view is
     * always square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //评估当前的大小
        val size = min(measureSize(mDefaultSize, widthMeasureSpec),
                measureSize(mDefaultSize, heightMeasureSpec))

        //设置控件大小
        setMeasuredDimension(size, size)
        // 调整显示区域
        if (size >= 2 * mBarWidth) {
            //设置圆环的区域
            val padding = mBarWidth / 2
            // A stroke is centred on its path, so the inset is half the bar width: with size 300
            // and bar width 24 the rect runs from 12 to 288. A view smaller than two bar widths
            // keeps the previous bounds, which start out empty.
            mRectF.set(padding, padding, size - padding, size - padding)
        }
    }

    /**
     * With mMaxAngle 270, mMaxProgress 100 and progress 40, the sweep is 108 degrees. The value is
     * not clamped, so progress above mMaxProgress draws past the background arc. invalidate() must
     * be called on the UI thread.
     */
    fun setProgressAnimTime(currentProgress: Float) {
        mCurrentProgress = currentProgress
        mCurrentProgressSweepAngle = mMaxAngle * currentProgress / mMaxProgress
        //赋值，用于绘制该角度的进度。
        invalidate()
    }


    private inner class CircleBarAnim internal constructor() : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            //根据时间戳计算当前进度圆环的旋转角度
            mCurrentProgressSweepAngle = (interpolatedTime * mMaxAngle * mCurrentProgress / mMaxProgress)
            //重新绘制
            postInvalidate()
        }
    }

    private companion object {
        const val DEFAULT_SIZE = 244F
        const val DEFAULT_BAR_WIDTH = 8F
    }
}
