package cn.velmeria.common.torvedor.webimage.framework.presenter

import android.graphics.drawable.Animatable

/**
 * [DisplayListener] whose callbacks do nothing; override only the ones needed.
 */
open class SimpleDisplayListener : DisplayListener {

    override fun onCompleted(width: Int, height: Int, animatable: Animatable?) {
    }

    override fun onFailure(throwable: Throwable?) {
    }
}
