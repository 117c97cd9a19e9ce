/*
 * Long-press handler that offers to save a previewed image identified by URL.
 */
package app.image3

import android.app.Activity
import android.net.Uri

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper

/**
 * 预览界面长按保存
 *
 */
class PreviewSaveLongClickListener constructor(private val url: String, private val type: Int) : OnPreviewLongClickListener {
    override fun onPreviewLongClick(
        aty: Activity,
        hosting: IActivityHosting,
        view: BigImageView,
        index: Int,
        data: PreviewData,
    ) {
        // If the view has no loaded file yet, the Fresco disk cache path for the URL is used.
        val savePath = view.currentImageFile?.absolutePath
            ?: FrescoHelper.getDiskCacheFilePath(Uri.parse(url))
        // The second argument is fixed at 2; the constructor's type goes where chat previews pass
        // the chat type.
        ImageSaver.showSaveDialog(savePath, aty, 2, type)
    }
}
