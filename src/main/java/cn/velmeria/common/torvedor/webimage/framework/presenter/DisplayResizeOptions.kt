package cn.velmeria.common.torvedor.webimage.framework.presenter

/**
 * 缩放的大小
 *
 */
data class DisplayResizeOptions(
        val width: Int,
        val height: Int)
