/*
 * Page indicator whose tabs are inflated from a room-list item layout with the title text set; the
 * icon argument is not used.
 */
package chatroom.core.widget;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

/**
 * 描述: 自定义Indicator
 */
public class RoomListPageIndicator extends PageIndicatorImp {

    protected RoomListPageIndicator() {
        super(null);
    }

    @Override
    protected View createTabView(String tabTitle, Drawable iconResId) {
        // Inflated without a parent, so the layout root's own layout params are not applied here.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_list_indicator,null);
        ((TextView)tabView.findViewById(cn.velmeria.pengpeng.R.id.title)).setText(tabTitle);
        return tabView;
    }
}
