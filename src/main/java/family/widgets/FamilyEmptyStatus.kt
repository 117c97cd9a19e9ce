/*
 * Defines the empty-state look for a StatusView: the ic_family_empty drawable sized from the
 * dp_180 and dp_100 dimension resources, with the family-none tip text below it. The text uses
 * colour #CCCCCC, size sp_12 and a dp_10 top margin. The sizes are resolved from the given Context
 * when the object is constructed.
 */
package family.widgets

import android.content.Context
import android.graphics.Color
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R

class FamilyEmptyStatus(ctx: Context) : StatusView.Status() {
    override var drawableResId: Int = R.drawable.ic_family_empty
    override var drawableHeight: Int = ctx.dimensPo(R.dimen.dp_100)
    override var drawableWidth: Int = ctx.dimensPo(R.dimen.dp_180)
    override var textColorInt: Int = Color.parseColor("#CCCCCC")
    override var textSizePx: Float = ctx.dimensF(cn.velmeria.lmkit.R.dimen.sp_12)
    override var textMarginTopPx: Int = ctx.dimensPo(cn.velmeria.lmkit.R.dimen.dp_10)
    override var textResId: Int = R.string.vst_string_family_none_tip
}
