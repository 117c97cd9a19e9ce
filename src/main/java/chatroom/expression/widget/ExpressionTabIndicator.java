/*
 * A tab indicator that inflates expression_indicator for each tab and shows only the tab name in
 * its title; the icon passed to createTabView is ignored, so tabs never show one.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class ExpressionTabIndicator extends PageIndicatorImp {
    public ExpressionTabIndicator(Context context) {
        super(context);
    }

    public ExpressionTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTabView(String tabName, Drawable tabIcon) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.expression_indicator, null);
        TextView title = root.findViewById(cn.velmeria.pengpeng.R.id.title);
        title.setText(tabName);
        return root;
    }
}
