/*
 * Shows a single user image in the previewer, with a long-press option to save it by URL.
 */
package app.image3

import android.content.Context
import android.view.View

import app.api.AvatarUrls

import cn.velmeria.pengpeng.R

import app.common.UserCardManager

object ImagePreviewUtil {

    /**
     * Only type 1 yields a URL: the user's card avatar at size "l". Any other type gives null, and
     * showImagePreview then opens nothing.
     */
    private fun buildPreviewUrl(userId: Int, type: Int): String? {
        return when (type) {
            1 -> {
                val userInfo = UserCardManager.getOrCreateCard(userId)
                AvatarUrls.userCardAvatarUrl(userId, userInfo, "l")
            }
            else -> null
        }
    }

    @JvmStatic
    fun showImagePreview(ctx: Context, userId: Int, view: View, type: Int) {
        val previewUrl = buildPreviewUrl(userId, type) ?: return

        ImagePreviewLauncher.openPreview(ctx) {
            it.setPreviewUrl(previewUrl).setTransitionsView(view)
                .setFailurePlaceHolder(R.drawable.default_avatar_failed)
                .setOnPreviewLongClickListener(PreviewSaveLongClickListener(previewUrl, type))
        }
    }
}
