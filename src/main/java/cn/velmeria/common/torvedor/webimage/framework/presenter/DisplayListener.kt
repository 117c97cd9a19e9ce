package cn.velmeria.common.torvedor.webimage.framework.presenter

import android.graphics.drawable.Animatable

/**
 * 图片加载状态监听器
 */
interface DisplayListener {

    /**
     * 最终图片已显示; width/height 为图片的尺寸 (未知时为 0), animatable 为动图时的动画
     */
    fun onCompleted(width: Int, height: Int, animatable: Animatable?)

    /**
     * 加载失败
     */
    fun onFailure(throwable: Throwable?)
}
