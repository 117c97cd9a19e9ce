package cn.velmeria.common.torvedor.webimage.framework.presenter

/**
 * 图片的缩放方式, 与 ImageView.ScaleType 同义 (MATRIX 除外)
 */
enum class DisplayScaleType {
    FIT_XY,
    FIT_START,
    FIT_CENTER,
    FIT_END,
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE
}
