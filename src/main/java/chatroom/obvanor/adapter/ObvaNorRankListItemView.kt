/*
 * Renders one rank row from a pair whose first value is a user ID and whose second is a point
 * total. The ID drives both the shown name and the avatar image, and the second value is written
 * straight into the points text.
 */
package chatroom.obvanor.adapter

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import app.common.UserCardManager
import app.context.AppContext
import app.image2.ImageLoader2
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemObvaNorRankBinding

class ObvaNorRankListItemView(context: Context) :
    AbsFeatureRVItemView<Pair<Int, Int>>(context) {
    private val viewBinding: ItemObvaNorRankBinding

    init {
        // The layout is inflated once per view and added at full width with wrapped height, so
        // each bind only updates texts and images.
        viewBinding = ItemObvaNorRankBinding.inflate(layoutInflater)
        addView(viewBinding.root, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onBindData() {
        data?.run {
            viewBinding.obvaNorRankItemName.text = UserCardManager.getUserName2(first)
        }

        viewBinding.obvaNorRankItemPoints.text = data?.second.toString()

        // A new round style with a white border, dp_1 wide, is built on every bind and set on the
        // avatar before the image is requested.
        val roundParams = RoundParams(true)
        roundParams.borderColor = Color.WHITE
        roundParams.borderWidth = AppContext.getAppContext().dimensPo(R.dimen.dp_1).toFloat()
        viewBinding.obvaNorRankItemAvatar.roundParams = roundParams

        data?.run {
            ImageLoader2.getAvatarDisplayer().displayDefaultSize(
                first,
                viewBinding.obvaNorRankItemAvatar
            )
        }
    }
}
