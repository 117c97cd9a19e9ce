/*
 * Describes where one image comes from and turns it into a Uri. An explicit uri wins over a url
 * string, which wins over a drawable resource, and getRemoteUri ignores the resource case.
 */
package cn.velmeria.imagepreview.model

import android.content.Context
import android.net.Uri
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.core.net.toUri

import kotlinx.parcelize.Parcelize

/**
 * 加载图片Uri数据类
 *
 * @property url 网络图片地址
 * @property uri 加载uri, 优先于[url]和[drawableRes]
 * @property drawableRes 资源文件
 */
@Parcelize
data class ImageUri(
    val url: String? = null,
    val uri: Uri? = null,
    @DrawableRes val drawableRes: Int? = null
) : Parcelable {

    fun getLoadUri(ctx: Context): Uri {
        return uri ?: url?.toUri() ?: drawableRes?.let {
            ctx.resources.run {
                val uri =
                    "android.resource://${getResourcePackageName(it)}/${getResourceTypeName(it)}/${
                        getResourceEntryName(it)
                    }"
                uri.toUri()
            }
        } ?: Uri.EMPTY
    }

    fun getRemoteUri(): Uri? {
        return uri ?: url?.toUri()
    }
}
