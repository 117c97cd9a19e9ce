/*
 * Wraps a list of preview entries as one Parcelable and flattens all their remote uris in image
 * order.
 */
package cn.velmeria.imagepreview.model

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PreviewList(
    val images: List<PreviewData>
) : Parcelable {

    fun getRemoteUris(): List<Uri> {
        val list = ArrayList<Uri>()
        // Duplicate uris across images are kept.
        images.forEach { list.addAll(it.getRemoteUri()) }
        return list
    }

    val size: Int get() = images.size

    fun isNotEmpty(): Boolean = images.isNotEmpty()
}
