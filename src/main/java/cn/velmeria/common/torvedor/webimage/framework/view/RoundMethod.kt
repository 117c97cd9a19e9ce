package cn.velmeria.common.torvedor.webimage.framework.view

/**
 * 圆角处理模式
 */
enum class RoundMethod {
    /** 覆盖纯色到圆角之外 (快, 背景需为纯色) */
    OVERLAY_COLOR,

    /** 直接对位图做圆角 (背景可透明) */
    BITMAP_ONLY
}
