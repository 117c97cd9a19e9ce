/*
 * Bundles the per-call display settings passed to IWebImagePresenter's display and displayResource
 * methods. Every property has a default, so DisplayOptions() is a valid starting point and callers
 * set only the fields they need. Being a data class, it offers copy() for variants that differ in
 * a few fields.
 */
package cn.velmeria.common.torvedor.webimage.framework.presenter

import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * All properties are var and take part in equals and hashCode, the Drawable and listener
 * references included. Changing a field after the object is stored in a hash-based collection
 * therefore changes its hash, and later lookups can miss it.
 */
data class DisplayOptions(
        /**
         * 设置显示目标, 比如 CENTER_CROP
         */
        var scaleType : DisplayScaleType = DisplayScaleType.CENTER_INSIDE,
        /**
         * 设置是否对图片进行灰度处理
         */
        var grayscale : Boolean = false,
        /**
         * 渐入动画时长（毫秒）
         */
        var fadeDuration: Int = 0,
        /**
         * 占位图
         */
        var placeholderImageResID: Int = 0,
        /**
         * 占位图
         */
        var placeholderDrawable: Drawable? = null,
        /**
         * 失败占位图
         */
        var failureImageResID: Int = 0,
        /**
         * 若图片类型为动图，可设置是否自动播放动画
         */
        var autoPlayAnimation: Boolean = false,
        /**
         * 图片模糊或高斯模糊半径
         */
        var blurRadius: Int = 0,
        /**
         * 显示图片的大小
         */
        var resizeOptions: DisplayResizeOptions? = null,
        /**
         * 禁止存入内存
         */
        var disableMemoryCache: Boolean = false,
        /**
         * 添加覆盖显示的图片
         */
        var overlayImage: Drawable? = null,
        /**
         * 图片加载状态监听器
         */
        var listener: DisplayListener? = null,
        /**
         * 图片的低质量缩放图
         */
        var lowResUri: Uri? = null,
        /**
         * 多个uri拼装为一个
         */
        var multiUri: List<Uri>? = null
)
