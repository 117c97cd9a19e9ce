/*
 * Shows an image for a numeric id. CommonWebApi.buildGameUrlByLong turns the id into a URL, the
 * view gets 8dp rounded corners, and the shared presenter loads it with a center-cropped theme
 * placeholder.
 */
package app.emoji.image

import androidx.core.net.toUri
import app.api.CommonWebApi
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import app.image2.ImageLoaderHolder
import image.view.WebImageProxyView

class UserAvatarLoader {

    /**
     * Both lazy values are built on the first displayUserAvatar call and reused after that.
     */
    private val themeOptions: DisplayOptions by lazy {
        DisplayOptions().apply {
            placeholderImageResID = R.drawable.match_game_theme_default
            failureImageResID = R.drawable.match_game_theme_default
            scaleType = DisplayScaleType.CENTER_CROP
        }
    }

    private val cornerParams: RoundParams by lazy {
        RoundParams(radius = ViewHelper.dp2px(8f).toFloat())
    }

    fun displayUserAvatar(id: Long, iv: WebImageProxyView) {
        val uri = CommonWebApi.buildGameUrlByLong(id).toUri()
        iv.roundParams = cornerParams
        ImageLoaderHolder.getPresenter().display(uri, iv, themeOptions)
    }

    private companion object {

    }
}
