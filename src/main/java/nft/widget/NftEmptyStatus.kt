/*
 * Defines the empty-list look for a StatusView: an NFT placeholder image and a grey tip string
 * below it, all sized from dimension resources resolved once through the given context.
 */
package nft.widget

import android.content.Context
import android.graphics.Color
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R

class NftEmptyStatus(ctx: Context) : StatusView.Status() {
    override var drawableResId: Int = R.drawable.ic_nft_empty
    override var drawableWidth = ctx.dimensPo(R.dimen.dp_180)
    override var drawableHeight = ctx.dimensPo(R.dimen.dp_100)
    /**
     * The margin and text size come from the lmkit module's R rather than the app's R.
     */
    override var textMarginTopPx = ctx.dimensPo(cn.velmeria.lmkit.R.dimen.dp_10)
    override var textResId: Int = R.string.vst_string_nft_none_tip_an
    override var textColorInt: Int = Color.parseColor("#666666")
    override var textSizePx: Float = ctx.dimensF(cn.velmeria.lmkit.R.dimen.sp_12)
}
