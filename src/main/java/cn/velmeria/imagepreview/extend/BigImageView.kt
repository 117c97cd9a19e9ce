package cn.velmeria.imagepreview.extend

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.net.Uri
import androidx.annotation.DrawableRes
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView

/** 设置网络失败图片 */
@SuppressLint("UseCompatLoadingForDrawables")
fun BigImageView.setFailureImage(@DrawableRes resId: Int) {
    // Resources.getDrawable without a theme resolves the drawable without theme attributes, which
    // is why the lint warning is suppressed above.
    setFailureImage(context.resources.getDrawable(resId))
}

/** 显示图片 */
fun BigImageView.showImage(@DrawableRes thumbnail: Int? = null, @DrawableRes main: Int, isTransit: Boolean = false) {
    val thumbnailUri = with(context) {
        thumbnail?.let {
            resources.run {
                Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + getResourcePackageName(it) + '/'
                            + getResourceTypeName(it) + '/'
                            + getResourceEntryName(it)
                )
            }
        }
    } ?: Uri.EMPTY
    // The main id must exist, because the getResource*Name lookups throw
    // Resources.NotFoundException for an unknown id.
    val mainUri = context.resources.run {
        Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + getResourcePackageName(main) + '/'
                    + getResourceTypeName(main) + '/'
                    + getResourceEntryName(main)
        )
    }
    showImage(thumbnailUri, mainUri, isTransit)
}

fun BigImageView.showImage(@DrawableRes thumbnail: Int? = null, main: String, isTransit: Boolean = false) {
    val thumbnailUri = with(context) {
        thumbnail?.let {
            resources.run {
                Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + getResourcePackageName(it) + '/'
                            + getResourceTypeName(it) + '/'
                            + getResourceEntryName(it)
                )
            }
        }
    } ?: Uri.EMPTY
    // The main string is parsed as is, with no check that it is a valid Uri.
    showImage(thumbnailUri, Uri.parse(main), isTransit)
}

fun BigImageView.showImage(thumbnail: Uri? = Uri.EMPTY, main: Uri, isTransit: Boolean = false) {
    // A caller passing null explicitly still ends up with Uri.EMPTY as the thumbnail.
    showImage(thumbnail ?: Uri.EMPTY, main, isTransit)
}

@Suppress("SpellCheckingInspection")
fun BigImageView.showImage(thumbnail: String, main: String, isTransit: Boolean = false) {
    showImage(Uri.parse(thumbnail), Uri.parse(main), isTransit)
}
