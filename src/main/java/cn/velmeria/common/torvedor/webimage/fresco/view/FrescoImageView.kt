/*
 * Drawee view implementing IWebImageView that accepts content and scaling only through the
 * pipeline: every direct ImageView setter for images and scale type throws. identifier and options
 * are stored for callers. The write-only roundParams property turns the app's RoundParams into
 * Fresco RoundingParams on the view's hierarchy.
 */
package cn.velmeria.common.torvedor.webimage.fresco.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.view.IWebImageView
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 加载图片的图件，默认不带参数的[setImageBitmap]，[setImageResource]，[setImageDrawable]方法，需要通过[WebImagePresenter]实现
 */
open class FrescoImageView : SimpleDraweeView, IWebImageView {
    /**
     * Stored for callers of IWebImageView; nothing in this class reads it.
     */
    override var identifier: Any? = null

    override var options: DisplayOptions? = null

    /**
     * Reading this property throws, so callers must keep their own copy of the last value they
     * set.
     */
    override var roundParams: RoundParams?
        get() = throw UnsupportedOperationException("不支持的操作")
        set(params) {
            // Null removes any rounding from the hierarchy.
            if (params == null) {
                hierarchy.roundingParams = null
                return
            }
            val rounding = RoundingParams().apply {
                setRoundAsCircle(params.asCircle)
                setOverlayColor(params.overlayColor)
                setBorderColor(params.borderColor)
                setBorderWidth(params.borderWidth)
                setPadding(params.padding)
                // Radii are passed clockwise from top-left, the order setCornersRadii expects.
                setCornersRadii(
                    params.topLeftCornerRadius,
                    params.topRightCornerRadius,
                    params.bottomRightCornerRadius,
                    params.bottomLeftCornerRadius
                )
                // OVERLAY_COLOR paints the overlay color over the corners. Any other method falls
                // back to BITMAP_ONLY, which clips the bitmap itself and turns on bitmap filtering
                // for smoother edges.
                if (params.method == RoundMethod.OVERLAY_COLOR) {
                    setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                } else {
                    setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                    setPaintFilterBitmap(true)
                }
            }
            hierarchy.roundingParams = rounding
        }

    /**
     * Each constructor only forwards to SimpleDraweeView; the one taking a hierarchy uses the
     * given hierarchy instead of building one.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, hierarchy: GenericDraweeHierarchy?) : super(context, hierarchy)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes)

    /**
     * These four overrides all throw, so content and scaling can change only through the pipeline
     * and DisplayOptions, never through plain ImageView calls.
     */
    override fun setImageResource(resId: Int) {
        throw UnsupportedOperationException("不支持直接调用setImageResource，请通过WebImagePresenter控制加载")
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        throw UnsupportedOperationException("不支持直接调用setImageBitmap，请通过WebImagePresenter控制加载")
    }

    override fun setImageDrawable(drawable: Drawable?) {
        throw UnsupportedOperationException("不支持直接调用setImageDrawable，请通过WebImagePresenter控制加载")
    }

    override fun setScaleType(scaleType: ImageView.ScaleType?) {
        throw UnsupportedOperationException("不支持直接调用setScaleType，请通过DisplayOptions控制")
    }
}
