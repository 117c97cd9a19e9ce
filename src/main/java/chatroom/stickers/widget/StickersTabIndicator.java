/*
 * Builds the tab views for the stickers page indicator. Each tab is inflated from the
 * stickers_indicator layout and its title text is set.
 */
package chatroom.stickers.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class StickersTabIndicator extends PageIndicatorImp {

    public StickersTabIndicator(Context context) {
        super(context);
    }

    @Override
    protected View createTabView(String title, Drawable icon) {
        // Inflated with no root, so the view gets layout params only when the indicator adds it.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.stickers_indicator, null);
        TextView titleText = (TextView) tabView.findViewById(cn.velmeria.pengpeng.R.id.title);
        titleText.setText(title);
        return tabView;
    }
}
