/*
 * Builds the preview entry for one attachment, choosing for each image size whether to load it
 * from a local file or from the web. For an attachment type other than 8, the "l" image is the
 * main image and the thumbnail is the first local image found among "m" and then "s", falling back
 * to the web "s" image. For type 8 there is no thumbnail, and the "l" image loads from file only
 * when the local copy checks out against its MD5.
 */
package app.image3

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.context.FileUtils
import app.emoji.image.AttachImageHelper
import app.image2.ImageLoader2
import app.moment.AttachInfo
import cn.velmeria.imagepreview.model.ImageUri
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.lmkit.utils.MD5Util
import java.io.File

object AttachPreviewUtil {

    fun buildPreviewData(attachInfo: AttachInfo, view: View?): PreviewData {
        var url: Uri? = null
        var thumbUrl: Uri? = null
        if (attachInfo.attachType != 8) {
            // The main image uses the FILE scheme only when a local "l" file exists; otherwise it
            // loads from the web.
            url = ImageLoader2.attachLoader().getImageUri(attachInfo, "l", toSourceType(hasAttachPath(attachInfo, "l")))
            // Returning from `run` stops at the first local hit, so "m" wins over "s" when both
            // exist.
            run {
                listOf("m", "s").forEach {
                    if (ImageLoader2.attachLoader().findLocalImage(attachInfo, it) != null) {
                        thumbUrl = ImageLoader2.attachLoader().getImageUri(attachInfo, it, toSourceType(true))
                        return@run
                    }
                }
            }
            if (thumbUrl == null) {
                thumbUrl = ImageLoader2.attachLoader().getImageUri(attachInfo, "s", toSourceType(false))
            }
        } else {
            url = ImageLoader2.attachLoader().getImageUri(attachInfo, "l", toSourceType(isLocalFileValid(attachInfo)))
        }
        val imageUri = ImageUri(null, url, null)
        val thumbImageUri = if (thumbUrl != null) ImageUri(null, thumbUrl, null) else null
        return PreviewData(imageUri, thumbImageUri, null, null, null).apply {
            transitionsView = view
        }
    }

    /**
     * All three checks must pass: the file exists, `assistant` is non-empty, and the file's MD5
     * string equals `assistant`; any failure means the WEB scheme.
     */
    private fun isLocalFileValid(attachInfo: AttachInfo): Boolean {
        val filePath = ImageLoader2.attachLoader().getLocalPath(attachInfo, "l")
        return FileUtils.fileExists(filePath) &&
                !TextUtils.isEmpty(attachInfo.assistant) &&
                MD5Util.getFileMD5String(File(filePath)) == attachInfo.assistant
    }

    private fun toSourceType(isFile: Boolean): AttachImageHelper.ImageScheme {
        return if (isFile) AttachImageHelper.ImageScheme.FILE else AttachImageHelper.ImageScheme.WEB
    }

    private fun hasAttachPath(attachInfo: AttachInfo, imageSize: String): Boolean {
        val filePath = ImageLoader2.attachLoader().getLocalPath(attachInfo, imageSize)
        return FileUtils.fileExists(filePath)
    }

}
