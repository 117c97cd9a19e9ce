/*
 * Builds the tab bar for the ornament pages on top of PageIndicatorImp by supplying its tab views
 * and dividers. Each tab inflates item_ornament_indicator, gives its title a fixed 50 dp width and
 * sets the title text. Each divider is a disabled gray view, 0.7 dp wide and 18 dp tall, centered
 * vertically in the tab bar.
 */
package ornament.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

/**
 * Describe: 装扮页标签栏
 */
public class OrnamentPageIndicator extends PageIndicatorImp {

    private Context context2;

    public OrnamentPageIndicator(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    protected View createTabView(String title, Drawable icon) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_ornament_indicator, null);
        TextView textView = (TextView) view.findViewById(cn.velmeria.pengpeng.R.id.title);

        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // A fixed width keeps every tab the same size whatever its title length.
        params.width = ViewHelper.dp2px(context2, 50);
        textView.setLayoutParams(params);

        textView.setText(title);
        return view;
    }

    @Override
    protected void addDivider(ViewGroup tabBarLayout) {
        View view = new View(context2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewHelper.dp2px(context2, (float) 0.7), ViewHelper.dp2px(context2, 18));
        // These margins are raw pixels, while the divider's size above is converted from dp.
        params.topMargin = 10;
        params.bottomMargin = 10;
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        view.setBackgroundColor(0xffebebeb);
        // Disabled, so the divider does not react to taps the way the tabs do.
        view.setEnabled(false);
        tabBarLayout.addView(view);
    }
}
