/*
 * Shows room background cards of four kinds, each drawn by its own item view class. Each
 * RoomBgInfo is sent to a view type chosen by its BgType. An item counts as selected when its
 * roomBgId matches the base class's selectItem.
 */
package chatroom.core.adapter

import android.content.Context
import chatroom.core.model.RoomBgInfo
import chatroom.core.widget.room_bg_items.CustomRoomBgItemView
import chatroom.core.widget.room_bg_items.DefaultRoomBgItemView
import chatroom.core.widget.room_bg_items.DynamicRoomBgItemView
import chatroom.core.widget.room_bg_items.StaticRoomBgItemView
import cn.velmeria.lmkit.recyclerview.RVViewType
import cn.velmeria.lmkit.recyclerview.multiple.MultipleRVAdapter

internal class RoomBgRecyclerAdapter(ctx: Context) : MultipleRVAdapter<RoomBgInfo>(ctx) {

    /**
     * A new list is built on every read. The indexes in getItemViewType depend on this order: 0
     * custom, 1 default, 2 static, 3 dynamic.
     */
    override val viewTypes: Collection<RVViewType>
        get() = listOf(
            RVViewType("自定义房间卡片", -1, CustomRoomBgItemView::class.java),
            RVViewType("默认房间卡片", 0, DefaultRoomBgItemView::class.java),
            RVViewType("静态房间卡片", 1, StaticRoomBgItemView::class.java),
            RVViewType("动态房间卡片", 2, DynamicRoomBgItemView::class.java)
        )

    override fun getItemViewType(position: Int, item: RoomBgInfo): RVViewType {
        // The when covers all four BgType values with no else. Example: Static leads to
        // elementAt(2), which is the type with id 1 and StaticRoomBgItemView.
        return when (item.getBgTypeEnum()) {
            RoomBgInfo.BgType.Static -> viewTypes.elementAt(2)
            RoomBgInfo.BgType.Default -> viewTypes.elementAt(1)
            RoomBgInfo.BgType.Custom -> viewTypes.elementAt(0)
            RoomBgInfo.BgType.Dynamic -> viewTypes.elementAt(3)
        }
    }

    override fun isSelectItem(info: RoomBgInfo?, position: Int): Boolean {
        // A non-null item is compared by roomBgId rather than by reference. A null item falls back
        // to the base class rule.
        return if (info != null) info.roomBgId == selectItem?.roomBgId
        else super.isSelectItem(info, position)
    }
}
