/*
 * Builds and tunes the SubsamplingScaleImageView that BigImageView shows as its main view, and
 * answers gesture and exit questions about it. createStillImageView gives each new view fixed
 * defaults from the companion constants. loadSillContent then reads the image's width and height
 * from the uri path and overwrites the scale type, min, max and double-tap scales by image class
 * before calling setImage. The other methods reach the view through bigImageView.mainView, and do
 * nothing or fall back to defaults when it is not a SubsamplingScaleImageView.
 */
package cn.velmeria.imagepreview.factory

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.component.bigimageview.view.ImageViewFactory
import com.davemorrissey.labs.subscaleview.ImageSource
import cn.velmeria.imagepreview.component.subscaleview.SubsamplingScaleImageView
import cn.velmeria.imagepreview.utils.ImageUtil

/** 预览图注册 */
open class DefaultImageViewFactory : ImageViewFactory() {

    /**
     * Defaults shared by newly created views and by the wide and ordinary image branches of
     * setImageViewSpec.
     */
    companion object {
        /** 双击缩放动画时长 */
        private const val DOUBLE_TAP_ZOOM_DURATION = 500
        /** 最小缩放倍数, 1.0 表示原图大小 */
        private const val MIN_SCALE = 1f
        /** 最大缩放倍数 */
        private const val MAX_SCALE = 5f
        /** 双击预览时, 图片放大后的倍数 */
        private const val MEDIUM_SCALE = 3f
    }

    /**
     * 允许拦截触摸事件
     */
    open fun allowInterceptTouchEvent(bigImageView: BigImageView?, event: MotionEvent): Boolean {
        // A null view, or a mainView of another type, leaves allowIntercept true, so the parent
        // may take the event.
        val subsamplingScaleImageView = bigImageView?.mainView as? SubsamplingScaleImageView
        var allowIntercept = true
        subsamplingScaleImageView?.apply {
            // The 0.001 tolerance absorbs float error, so a scale of 1.0005 with minScale 1 still
            // counts as fully zoomed out.
            val reachScaleMin = scale <= minScale + 0.001f
            val touchPointCount = maxTouchCount
            // Interception needs all three conditions: the image is zoomed out, at most one finger
            // has been seen, and the image is at a vertical edge. A pinch or any zoom keeps the
            // gesture in the image.
            allowIntercept = reachScaleMin && touchPointCount in 0..1 && isAtYEdge()
        }
        return allowIntercept
    }

    /**
     * 创建静态大图显示组件
     */
    override fun createStillImageView(context: Context?): SubsamplingScaleImageView {
        return SubsamplingScaleImageView(context).apply {
            // 设置初始化图片缩放类型
            setMinimumScaleType(1)
            // 设置双击时, 缩放结果为放大模式
            setDoubleTapZoomStyle(2)
            // 设置双击缩放动画时长
            setDoubleTapZoomDuration(DOUBLE_TAP_ZOOM_DURATION)
            // These defaults hold only until loadSillContent, which resets them for each image
            // class.
            minScale = MIN_SCALE
            maxScale = MAX_SCALE
            setDoubleTapZoomScale(MEDIUM_SCALE)
        }
    }

    /**
     * 获取图片的缩放值
     */
    open fun getScale(bigImageView: BigImageView?): Float {
        val currentView = bigImageView?.mainView as? SubsamplingScaleImageView
        // apply is inlined, so the return inside it leaves getScale directly.
        currentView?.apply {
            // A pending scale wins over the current one, then minScale, then MIN_SCALE. For
            // example, pendingScale 0 and scale 2.5 returns 2.5.
            return when {
                pendingScale > 0f -> pendingScale
                scale > 0f -> scale
                minScale > 0f -> minScale
                else -> MIN_SCALE
            }
        }
        return MIN_SCALE
    }

    /**
     * 加载并显示图片
     */
    override fun loadSillContent(view: View?, uri: Uri?) {
        // A null uri leaves the view untouched.
        uri ?: return
        (view as? SubsamplingScaleImageView)?.apply {
            // This runs before setImage, so the per-image limits replace the creation defaults
            // before the source is assigned.
            setImageViewSpec(this, uri)
            // 按 EXIF 信息确定方向
            setOrientation(-1)
            val imageSource = ImageSource.uri(uri).also {
                val path = uri.path
                // For a path ImageUtil reports as BMP, tiling is turned off on the source before
                // it is handed to the view.
                if (ImageUtil.isBmpImageWithMime(path, path)) {
                    it.tilingDisabled()
                }
            }
            setImage(imageSource)
        }
    }

    /** 隐藏视图时 */
    open fun onExitAnimBefore(bigImageView: BigImageView?) {
        // Nothing happens unless the main view is a SubsamplingScaleImageView.
        val currentView = bigImageView?.mainView as? SubsamplingScaleImageView ?: return
        val imagePath = bigImageView.currentImageFile?.absolutePath
        // Long images are moved to their top instead of being reset, using the file's size.
        if (imagePath != null && ImageUtil.isLongImage(imagePath)) {
            ImageUtil.getWidthHeight(imagePath).let {
                // A non-positive width leaves the view as it is.
                if (it[0] <= 0) return
                // limitedScale(0f) asks for the smallest allowed scale. The center x is half the
                // image width and y is 0, so a 1000 wide image centers on (500, 0).
                currentView.setScaleAndCenter(currentView.limitedScale(0f), PointF(it[0] / 2f, 0f))
            }
        } else {
            currentView.resetScaleAndCenter()
        }
    }

    /** 设置单击事件监听 */
    open fun setOnClickListener(bigImageView: BigImageView?, callback: () -> Unit) {
        bigImageView?.let {
            // The listener is set on the BigImageView itself, not on its main view.
            it.setOnClickListener { callback() }
        }
    }

    /** 设置长按事件监听 */
    open fun setOnLongClickListener(bigImageView: BigImageView?, callback: () -> Unit) {
        bigImageView?.let {
            it.setOnLongClickListener {
                callback()
                // Returning false tells Android the long press was not consumed.
                false
            }
        }
    }

    /**
     * 给图片显示控件设置一些规则
     *
     * SubsamplingScaleImageView 显示大图的基本规则.宽图从左显示，长图从顶显示
     * father view 宽高 720 * 1000
     * 加载 father view 的图片时, 可以填满 father 的尺寸
     * 图片宽图 1000 * 10000, 应该以 720 的宽度显示图片
     * 图片长图 1000 * 2000, 应该以高度是 1000 显示长图
     * 长图和宽图的定义根据 father view 的比例来确定
     */
    private fun setImageViewSpec(subsamplingScaleImageView: SubsamplingScaleImageView, uri: Uri) {
        // Only the uri path is used, so a uri without a path leaves the view at its creation
        // defaults.
        uri.run {
            // 这里是 uri 的path.是以硬盘地址去打开图片的
            this.path?.let {
                setImageViewSpec(subsamplingScaleImageView, it)
            }
        }
    }

    /**
     * 给图片显示控件设置一些规则
     *
     * SubsamplingScaleImageView 显示大图的基本规则.宽图从左显示，长图从顶显示
     * father view 宽高 720 * 1000
     * 加载 father view 的图片时, 可以填满 father 的尺寸
     * 图片宽图 1000 * 10000, 应该以 720 的宽度显示图片
     * 图片长图 1000 * 2000, 应该以高度是 1000 显示长图
     * 长图和宽图的定义根据 father view 的比例来确定
     */
    private fun setImageViewSpec(subsamplingScaleImageView: SubsamplingScaleImageView, filePath: String) {
        // data holds the width at index 0 and the height at index 1.
        ImageUtil.getWidthHeight(filePath).let { data ->
            val imageWidth = data[0]
            val imageHeight = data[1]
            when {
                // 长图设置一下
                ImageUtil.isLongImage(imageWidth, imageHeight) -> {
                    // 设置图片默认缩放类型是宽度填充
                    subsamplingScaleImageView.setMinimumScaleType(4)
                    subsamplingScaleImageView.minScale = ImageUtil.getLongImageMinScale(imageWidth)
                    subsamplingScaleImageView.maxScale = ImageUtil.getLongImageMaxScale(imageWidth)
                    // A double tap zooms straight to the long-image maximum.
                    subsamplingScaleImageView.setDoubleTapZoomScale(ImageUtil.getLongImageMaxScale(imageWidth))
                }
                else -> {
                    // Wide wins over small when both are true.
                    val wideImage = ImageUtil.isWideImage(imageWidth, imageHeight)
                    val smallImage = ImageUtil.isSmallImage(imageWidth)
                    when {
                        // 图片是宽图
                        wideImage -> {
                            // 设置图片默认缩放类型是宽度填充
                            subsamplingScaleImageView.setMinimumScaleType(1)
                            subsamplingScaleImageView.minScale = MIN_SCALE
                            subsamplingScaleImageView.maxScale = MAX_SCALE
                            // The double-tap scale for wide images depends on height only.
                            subsamplingScaleImageView.setDoubleTapZoomScale(ImageUtil.getWideImageDoubleScale(imageHeight))
                        }
                        // 图片是小图
                        smallImage -> {
                            subsamplingScaleImageView.setMinimumScaleType(3)
                            // Small-image limits depend on width only.
                            subsamplingScaleImageView.minScale = ImageUtil.getSmallImageMinScale(imageWidth)
                            subsamplingScaleImageView.maxScale = ImageUtil.getSmallImageMaxScale(imageWidth)
                            subsamplingScaleImageView.setDoubleTapZoomScale(ImageUtil.getSmallImageMaxScale(imageWidth))
                        }
                        else -> {
                            // Ordinary images get the same values as createStillImageView.
                            subsamplingScaleImageView.setMinimumScaleType(1)
                            subsamplingScaleImageView.minScale = MIN_SCALE
                            subsamplingScaleImageView.maxScale = MAX_SCALE
                            subsamplingScaleImageView.setDoubleTapZoomScale(MEDIUM_SCALE)
                        }
                    }
                }
            }
        }
    }
}
