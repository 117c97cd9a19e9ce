/*
 * Builds resource URIs from resource IDs.
 */
package cn.velmeria.common

import android.content.Context
import android.net.Uri

fun Int.toUri(ctx: Context): Uri = with(ctx.resources) {
    Uri.parse("android.resource://" + getResourcePackageName(this@toUri) + "/" + getResourceTypeName(this@toUri) + "/" + getResourceEntryName(this@toUri))
}
