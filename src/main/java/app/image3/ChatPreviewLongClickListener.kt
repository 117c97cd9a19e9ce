/*
 * Long-press handler for chat previews that offers to save the image currently shown.
 */
package app.image3

import android.app.Activity

import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting

/**
 * 聊天界面预览界面长按保存
 *
 */
class ChatPreviewLongClickListener constructor(private val chatType: Int) : OnPreviewLongClickListener {
    override fun onPreviewLongClick(
        aty: Activity,
        hosting: IActivityHosting,
        view: BigImageView,
        index: Int,
        data: PreviewData,
    ) {
        // Does nothing until the big image view has a file on disk.
        val imagePreview = view.currentImageFile ?: return
        // An image type of 1 is saved as type 8, anything else as 2, together with the chat type.
        val type = if (ImageInfoExtractor.getImageType(imagePreview) == 1) 8 else 2
        ImageSaver.showSaveDialog(imagePreview.absolutePath, aty, type, chatType)
    }
}
