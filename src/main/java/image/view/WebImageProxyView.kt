/*
 * Open FrescoImageView base that the circle and gesture image views extend. It holds an avatar
 * conformity callback and a wait-reload flag, which only setWaitReload changes.
 */
package image.view

import android.content.Context
import android.util.AttributeSet
import avatar.AvatarConformityCallback
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView

open class WebImageProxyView : FrescoImageView {
    var avatarConformityCallback: AvatarConformityCallback? = null
    private var waitReload = false


    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun setWaitReload(waitReload: Boolean){
        this.waitReload = waitReload
    }

    private val getThis: WebImageProxyView
        get() = this
}
