/*
 * Feed tab indicator whose tabs are inflated from item_moment_indicator and show only the title;
 * the image argument is not used. Construction passes null to the PageIndicatorImp constructor.
 */
package moment.widget;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

/**
 * @description: 动态Feed流切换指示器
 */
public class MomentPageIndicator extends PageIndicatorImp {

    protected MomentPageIndicator() {
        super(null);
    }

    @Override
    protected View createTabView(String title, Drawable image) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.item_moment_indicator,null);
        TextView textView = (TextView) customView.findViewById(cn.velmeria.pengpeng.R.id.title);
        textView.setText(title);
        return customView;
    }
}
