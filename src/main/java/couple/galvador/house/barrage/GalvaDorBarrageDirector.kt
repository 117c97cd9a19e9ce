package couple.galvador.house.barrage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.galvador.GalvaDorLeaveMsg
import cn.velmeria.pengpeng.R
import common.widget.danmaku.DanmakuDirector

class GalvaDorBarrageDirector(context: Context) : DanmakuDirector<GalvaDorLeaveMsg>(context) {

    /**
     * A null item gives no view. With no view to reuse, the item layout is inflated. A reused view
     * that is not a GalvaDorBarrageLayout gives null. Otherwise the view is bound to the item and
     * tagged with it.
     */
    override fun obtainView(item: GalvaDorLeaveMsg?, view: View?): View? {
        item ?: return null

        val cachedView = view as? GalvaDorBarrageLayout

        return if (view == null) {
            val inflatedView = LayoutInflater.from(context).inflate(R.layout.item_cp_house_barrage, null)
            if (inflatedView is GalvaDorBarrageLayout){
                inflatedView
            }else{
                null
            }
        } else {
            cachedView
        }?.also {
            it.bind(item)
        }?.apply {
            this.setTag(R.id.tag_danmaku_item_obj, item)
        }
    }

}
