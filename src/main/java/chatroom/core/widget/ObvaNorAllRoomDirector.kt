/*
 * Supplies danmaku item views for RoomGiftRecord entries to DanmakuDirector. obtainView inflates a
 * new layout or reuses the given one, and passes the record to the layout's first child to
 * display. It then tags the layout with the record under tag_danmaku_item_obj. A null record
 * yields no view.
 */
package chatroom.core.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.get
import cn.velmeria.pengpeng.R
import common.widget.danmaku.DanmakuDirector
import message.widget.MessageObvaNorDanmakuLayout
import app.model.RoomGiftRecord

/**
 * 家族战全服弹幕指导
 */
class ObvaNorAllRoomDirector(context: Context) :
    DanmakuDirector<RoomGiftRecord>(context) {

    override fun obtainView(item: RoomGiftRecord?, view: View?): View? {
        item ?: return null

        // A passed-in view is reused only if it is a RelativeLayout. Its first child must be a
        // MessageObvaNorDanmakuLayout.
        val layout = if (view == null) {
            // Inflated without a parent and cast straight to RelativeLayout, which the item layout
            // is expected to be at its root.
            LayoutInflater.from(context).inflate(
                R.layout.item_chat_room_danmaku_family_war, null
            ) as RelativeLayout
        } else {
            view as? RelativeLayout
        }
        val danmakuContentLayout = layout?.get(0) as MessageObvaNorDanmakuLayout
        danmakuContentLayout.showMessage(item)
        //设置tag
        layout?.setTag(
            R.id.tag_danmaku_item_obj, item
        )
        return layout
    }
}
