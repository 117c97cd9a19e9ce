package cn.velmeria.common.torvedor.webimage.framework.view

import android.graphics.Color

/**
 * 圆角处理参数对象
 */
data class RoundParams @JvmOverloads constructor(
    /** 是否为圆形图标 */
    var asCircle: Boolean = false,
    /** 当前圆角处理模式 */
    var method: RoundMethod = RoundMethod.BITMAP_ONLY,
    /** 全圆角的时候的圆角角度 */
    var radius: Float = 0f
) {
    /** 分别全圆角的时候的左上圆角角度 */
    var topLeftCornerRadius: Float = radius
    /** 分别全圆角的时候的右上圆角角度 */
    var topRightCornerRadius: Float = radius
    /** 分别全圆角的时候的左下圆角角度 */
    var bottomLeftCornerRadius: Float = radius
    /** 分别全圆角的时候的右下圆角角度 */
    var bottomRightCornerRadius: Float = radius
    /** 叠加模式下的叠加色 */
    var overlayColor: Int = Color.TRANSPARENT
    /** 边框模式下的边框色 */
    var borderColor: Int = Color.TRANSPARENT
    /** 边框模式下的边框宽度 */
    var borderWidth: Float = 0f
    /** 边框模式下图片和边框的填充间隔 */
    var padding: Float = 0f
}
