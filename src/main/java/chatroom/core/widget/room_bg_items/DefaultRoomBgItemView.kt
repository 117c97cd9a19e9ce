/*
 * List item for the default room background. The fixed drawable is loaded once, at construction.
 * Each bind only redraws the rounded selection border: gold when the adapter reports the item as
 * selected, transparent otherwise.
 */
package chatroom.core.widget.room_bg_items

import android.content.Context
import android.graphics.Color
import chatroom.core.model.RoomBgInfo
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRoomBgDefaultBinding
import app.image2.ImageLoaderHolder

class DefaultRoomBgItemView(context: Context) : AbsFeatureRVItemView<RoomBgInfo>(context) {

    private val binding = ItemRoomBgDefaultBinding.inflate(layoutInflater)

    init {
        addView(binding.root, -1, -2)
        // Loaded here and not in onBindData because the image does not depend on the bound data.
        loadDefaultBackground()
    }

    private fun loadDefaultBackground() {
        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.bg_item_room_bg_default, binding.bgImageDefault,
            DisplayOptions(
                scaleType = DisplayScaleType.CENTER_CROP,
            )
        )
    }

    private fun updateSelectBorder(isSelectedItem: Boolean) {
        // The border width is applied in both states; only its color depends on selection.
        val borderColor = if (isSelectedItem) Color.parseColor("#fcc21c") else Color.TRANSPARENT
        binding.bgImageDefault.roundParams = (
            RoundParams(method = RoundMethod.OVERLAY_COLOR, radius = dimensF(R.dimen.dp_5)).apply {
                borderWidth = dimensF(R.dimen.dp_2)
                this.borderColor = borderColor
                this.overlayColor = Color.WHITE
            }
        )
    }

    override fun onBindData() {
        // Without an adapter the item is drawn as unselected.
        updateSelectBorder(adapter?.isSelectItem(data, position) ?: false)
    }
}
