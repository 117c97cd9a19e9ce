/*
 * Grid helpers: a binding adapter that passes the width_height attribute to the layout's ratio
 * setter, a level title chosen by media type, and a pass-through for lambdas.
 */
package app.ornament.grid

import androidx.databinding.BindingAdapter
import app.context.AppContext
import app.ornament.Displayable
import cn.velmeria.lmkit.widget.RatioRelativeLayout
import cn.velmeria.pengpeng.R

@BindingAdapter("width_height")
fun setWidthHeightRatio(ratioRelativeLayout: RatioRelativeLayout, ratio: Float) {
    ratioRelativeLayout.setWidth2Height(ratio)
}

fun Displayable.getLevelTitle(): String {
    // Media types 3, 2 and 4 map to string resources, and any other value gives an empty title.
    return when (getMediaType()) {
        3 -> AppContext.getString(R.string.vst_string_wealth_level)
        2 -> AppContext.getString(R.string.vst_string_online_level)
        4 -> AppContext.getString(R.string.vst_string_common_chat_room_tag_activity)
        else -> ""
    }
}

/**
 * Returns the same lambda it was given.
 */
fun wrapBlock(block: () -> Unit): () -> Unit {
    return block
}
