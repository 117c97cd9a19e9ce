/*
 * Builds and starts image previews that open in YWImagePreviewActivity. createBuilder holds the
 * shared builder defaults, and a helper wraps a thumbnail and a full Uri into PreviewData.
 */
package app.image3

import android.content.Context
import android.net.Uri
import android.view.View

import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.model.ImageUri
import cn.velmeria.imagepreview.model.PreviewData

import imagepreview.indicator.DotShowIndicator
import imagepreview.indicator.LoadingProgressIndicator
import imgpreview.YWImagePreviewActivity

/**
 * 图片预览启动类
 *
 */

object ImagePreviewLauncher {
    @JvmStatic
    fun openPreview(ctx: Context, unit: (ImagePreview.Builder) -> Unit): ImagePreview.Builder {
        val builder = createBuilder(ctx)
        // The caller's settings are applied after the defaults, so they win.
        unit(builder)
        builder.start { _, builder -> YWImagePreviewActivity.Companion.start(ctx, builder) }
        return builder
    }

    @JvmStatic
    fun createBuilder(ctx: Context) = ImagePreview.Builder(ctx)
        .setShowIndicator(DotShowIndicator::class.java)
        .setProgressIndicator(LoadingProgressIndicator::class.java)

    /**
     * The first Uri is the low-quality image and the second the full one; bindView becomes the
     * transition view and may be null.
     */
    @JvmStatic
    fun buildPreviewData(microUri: Uri?, webUri: Uri?, bindView: View?) = PreviewData(
        ImageUri(uri = microUri),
        ImageUri(uri = webUri)
    ).also { it.transitionsView = bindView }
}
