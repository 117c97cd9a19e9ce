package cn.velmeria.imagepreview.ui.helper

import app.log.Log2

import cn.velmeria.imagepreview.ImagePreview

/**
 * Where the preview writes its trace lines; replace it with ImagePreview.setLogHelper to send
 * them elsewhere.
 */
open class LogHelper {

    open fun write(msg: String) {
        Log2.debug(ImagePreview.GLOBAL_TAG, msg)
    }
}
