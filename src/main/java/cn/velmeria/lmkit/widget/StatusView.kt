/*
 * A linear layout that shows an optional image and optional text, both described by a Status
 * object, and rebuilds its children whenever a different Status is set. Status holds open, mutable
 * settings in which 0 (DEFAULT) means "unset". None hides the view and shows nothing. setStatus
 * applies the background, replaces the children with new image and text views, and then runs the
 * status's runOnSetAfter hook with this view as the receiver. setDrawableStyle and setTextStyle
 * restyle those current children afterwards, and receive null when a part is absent.
 */
package cn.velmeria.lmkit.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

class StatusView : LinearLayoutCompat {

    constructor(context: Context) : super(context) {
        // currentStatus has no initializer, so each constructor must assign it before anything
        // reads it.
        currentStatus = None
        setStatus(currentStatus)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        currentStatus = None
        setStatus(currentStatus)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        currentStatus = None
        setStatus(currentStatus)
    }

    /**
     * 0 marks unset IDs and colors. Because 0 is also Color.TRANSPARENT, a transparent
     * textColorInt counts as unset and falls back to textColorResId.
     */
    open class Status {
        companion object {
            const val DEFAULT = 0
        }

        @ColorInt
        open var backgroundColorInt: Int = Color.parseColor("#FFFFFF")
        @DrawableRes
        open var backgroundResId: Int = DEFAULT
        /**
         * Runs after the children are built; by default it makes the view visible.
         */
        open var runOnSetAfter: (StatusView.(status: Status) -> Unit)? = { setVisibility(VISIBLE) }

        // Drawable
        open var hasDrawable: Boolean = true
        @DrawableRes
        open var drawableResId: Int = DEFAULT
        open var drawableWidth: Int = LayoutParams.WRAP_CONTENT
        open var drawableHeight: Int = LayoutParams.WRAP_CONTENT


        // Text
        open var hasText: Boolean = true
        @StringRes
        open var textResId: Int = DEFAULT
        open var text: String = ""

        @ColorInt
        open var textColorInt: Int = DEFAULT

        @ColorRes
        open var textColorResId: Int = DEFAULT
        /**
         * Unlike the other fields, this is never checked against DEFAULT and is always applied in
         * pixels, so a status with text and no size gives size 0.
         */
        open var textSizePx: Float = DEFAULT.toFloat()
        open var textMarginTopPx: Int = DEFAULT

    }

    /**
     * A singleton status with no image, no text, a transparent background, and a hook that sets
     * the view to GONE.
     */
    object None : Status() {
        override var hasDrawable: Boolean = false
        override var hasText: Boolean = false
        override var backgroundColorInt: Int = Color.TRANSPARENT
        override var runOnSetAfter: (StatusView.(status: Status) -> Unit)? = { visibility = GONE }
    }

    private var currentStatus: Status

    private val ctx: Context
        get() = context

    private var textView: AppCompatTextView? = null
    private var drawableView: AppCompatImageView? = null

    fun setStatus(status: Status): StatusView {
        // Status doesn't override equals, so this compares identity: changing the current
        // instance's fields and passing it in again does nothing.
        if (status == currentStatus) {
            return this
        }
        currentStatus = status
        // A background resource takes precedence; the color is used only when backgroundResId is
        // 0.
        if (status.backgroundResId != Status.DEFAULT) {
            setBackgroundResource(status.backgroundResId)
        } else {
            setBackgroundColor(status.backgroundColorInt)
        }
        // All old children are dropped, and the view references are replaced or set to null below,
        // so earlier styling is lost.
        removeAllViews()
        if (status.hasDrawable) {
            drawableView = createDrawableView(status).also {
                addView(it, createDrawableViewLayoutParams(status))
            }
        } else {
            drawableView = null
        }
        if (status.hasText) {
            textView = createTextView(status).also {
                addView(it, createTextViewLayoutParams(status))
            }
        } else {
            textView = null
        }
        status.runOnSetAfter?.invoke(this, status)
        return this
    }

    private fun createDrawableView(status: Status): AppCompatImageView {
        return AppCompatImageView(ctx).apply {
            setImageResource(status.drawableResId)
        }
    }

    private fun createTextView(status: Status): AppCompatTextView {
        return AppCompatTextView(ctx).apply {
            // Literal text wins; an empty string falls back to textResId, and if both are unset
            // the text is left blank.
            if (status.text.isNotEmpty()) {
                text = status.text
            } else if (status.textResId != Status.DEFAULT) {
                setText(status.textResId)
            }
            if (status.textColorInt != Status.DEFAULT) {
                setTextColor(status.textColorInt)
            } else if (status.textColorResId != Status.DEFAULT) {
                setTextColor(ctx.resources.getColor(status.textColorResId))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, status.textSizePx)
        }
    }

    private fun createDrawableViewLayoutParams(status: Status): LayoutParams {
        // Size comes from the status and defaults to WRAP_CONTENT in both directions.
        return LayoutParams(status.drawableWidth, status.drawableHeight)
    }

    private fun createTextViewLayoutParams(status: Status): LayoutParams {
        return LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also { lp ->
            lp.topMargin = status.textMarginTopPx
        }
    }

    fun setDrawableStyle(style: AppCompatImageView?.() -> Unit): StatusView {
        // Applies only to the child currently shown; the next setStatus creates new views without
        // this styling.
        style(drawableView)
        return this
    }

    fun setTextStyle(style: AppCompatTextView?.() -> Unit): StatusView {
        style(textView)
        return this
    }

}
