/*
 * List item for a user's custom room background. A placeholder is shown at construction. Each bind
 * then draws the selection border and loads the image named by the last room notice. A value
 * starting with the app package name becomes a file URI; any other value becomes a web URL.
 * changeBgText is shown only after a real image completes, and on failure the overlay is cleared
 * and the text hidden.
 */
package chatroom.core.widget.room_bg_items

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.context.AppContext
import chatroom.core.model.RoomBgInfo
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRoomBgCustomBinding
import app.image2.ImageLoaderHolder
import app.chatroom.RoomUIManager
import app.api.ProfileBackgroundWebApi

class CustomRoomBgItemView(context: Context) : AbsFeatureRVItemView<RoomBgInfo>(context) {

    private val binding = ItemRoomBgCustomBinding.inflate(layoutInflater)
    @DrawableRes
    private val placeholderRes = R.drawable.bg_item_room_bg_custom

    init {
        addView(binding.root,-1,-2)
        loadPlaceholder()
    }

    private fun loadPlaceholder() {
        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(placeholderRes, binding.bgImageCustom,
            DisplayOptions(
                scaleType = DisplayScaleType.CENTER_CROP
            )
        )
    }

    /**
     * The presenter call depends on uri: with no uri the placeholder resource is shown
     * CENTER_INSIDE through a copy of the same options; otherwise the uri is loaded CENTER_CROP
     * over the placeholder.
     */
    private fun loadCustomBackground() {
        val uri = getPhotoUri()
        // The translucent black placeholder drawable is set only when a uri exists.
        val options = DisplayOptions(
            scaleType = DisplayScaleType.CENTER_CROP,
            placeholderImageResID = placeholderRes,
            placeholderDrawable = uri?.let { ColorDrawable(Color.parseColor("#66000000")) },
            listener = object : DisplayListener {
                override fun onCompleted(width: Int, height: Int, animatable: Animatable?) {
                    // On the resource path uri is null, so a completed load still hides the text.
                    binding.changeBgText.isVisible = uri != null
                }

                override fun onFailure(throwable: Throwable?) {
                    binding.bgImageCustom.hierarchy.setOverlayImage(null)
                    binding.changeBgText.isVisible = false
                }
            }
        )
        if (uri == null) {
            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(placeholderRes, binding.bgImageCustom,
                options.copy(scaleType = DisplayScaleType.CENTER_INSIDE)
            )
        } else {
            ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, binding.bgImageCustom, options)
        }
    }


    private fun updateSelectBorder(isSelectedItem: Boolean) {
        // The border width is set in both states; only its color switches between gold and
        // transparent.
        val borderColor = if (isSelectedItem) Color.parseColor("#fcc21c") else Color.TRANSPARENT
        binding.bgImageCustom.roundParams = (
            RoundParams(method = RoundMethod.OVERLAY_COLOR, radius = dimensF(R.dimen.dp_5)).apply {
                borderWidth = dimensF(R.dimen.dp_2)
                this.borderColor = borderColor
                this.overlayColor = Color.WHITE
            }
        )
    }

    /**
     * 获取网络或本地图片的URL地址
     */
    private fun getPhotoUri() = with(RoomUIManager.getLastRoomNotice()) {
        // A blank notice yields null, which makes loadCustomBackground show the placeholder
        // resource.
        if (isBlank()) {
            null
        } else {
            // Values that begin with the package name are read as local paths; any other value is
            // passed with "m" to the background API to build a web URL.
            if (startsWith(AppContext.getContext().packageName)) {
                Uri.parse("file://$this")
            } else {
                Uri.parse(ProfileBackgroundWebApi.getRoomBackgroundUrl(this@with, "m"))
            }
        }
    }

    override fun onBindData() {
        // With no adapter the item is drawn as unselected.
        updateSelectBorder(adapter?.isSelectItem(data, position) ?: false)
        loadCustomBackground()
    }
}
