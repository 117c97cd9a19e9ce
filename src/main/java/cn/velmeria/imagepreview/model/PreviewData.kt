/*
 * Holds what one preview shows: the source image, an optional thumbnail, a failure drawable and
 * scale types. It also holds a transition view and corner radius that are kept out of the Parcel.
 * getRemoteUri collects the origin and thumbnail uris for PreviewList.
 */
package cn.velmeria.imagepreview.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange

import cn.velmeria.common.toDrawable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import java.lang.ref.WeakReference

/**
 * 预览图片数据类
 *
 * @property origin 图片加载数据
 * @property thumbnail 加载过渡图数据
 * @property failure 加载失败展位图
 * @property transitionsViewRadius 过渡控件视图圆角
 * @property thumbnailScaleType 加载过渡图控件缩放类型
 * @property failureScaleType 加载失败展位图控件缩放类型
 * @property transitionsView 过渡控件视图
 */
@Parcelize
data class PreviewData(
    val origin: ImageUri,
    val thumbnail: ImageUri? = null,
    @DrawableRes val failure: Int? = null,
    val thumbnailScaleType: ImageView.ScaleType? = null,
    val failureScaleType: ImageView.ScaleType? = null
) : Parcelable {

    /**
     * Held weakly so this data does not keep the view alive. After unparceling it is null.
     */
    @IgnoredOnParcel
    private var transitionsViewWeakReference: WeakReference<View>? = null

    @IgnoredOnParcel
    var transitionsView: View?
        get() = transitionsViewWeakReference?.get()
        set(value) {
            // Assigning null still stores a new reference, and its get() returns null.
            transitionsViewWeakReference = WeakReference(value)
        }

    /**
     * Declared outside the constructor, so Parcelize does not write it and it is lost across
     * parceling.
     */
    @FloatRange(from = 0.0)
    var transitionsViewRadius: Float? = null

    // 只收集非空且不为 Uri.EMPTY 的 uri
    private fun addRemoteUri(list: MutableList<Uri>, uri: Uri?) {
        if (uri != null && uri != Uri.EMPTY) {
            list.add(uri)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getFailureDrawable(ctx: Context): Drawable? {
        return failure?.toDrawable(ctx)
    }

    /**
     * Origin comes first, then the thumbnail. Drawable-only sources yield null and are dropped, so
     * the list has zero to two entries.
     */
    fun getRemoteUri(): List<Uri> {
        val list = ArrayList<Uri>()
        addRemoteUri(list, origin.getRemoteUri())
        addRemoteUri(list, thumbnail?.getRemoteUri())
        return list
    }
}
