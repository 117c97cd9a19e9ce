/*
 * Builds a tab from the custom_tab_view layout and keeps its text, indicator and red-dot children.
 * Text, color, padding and indicator-background changes go straight to those children, and the
 * getters return the same child views so callers can change them directly.
 */
package common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class TabView extends RelativeLayout {
    private TextView titleView;
    private View indicatorView;
    private RedCompoundView redDot;

    public TabView(Context context) {
        super(context);

        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout, so
        // the findViewById calls below can find them only after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_view, this, true);
        titleView = findViewById(R.id.custom_tab_text);
        indicatorView = findViewById(R.id.custom_tab_indicator);
        redDot = findViewById(R.id.custom_tab_red_dot);
    }

    public void setText(String string) {
        titleView.setText(string);
    }

    public void setTextColor(ColorStateList color) {
        titleView.setTextColor(color);
    }

    /**
     * Padding is applied only when exactly four values arrive, in left, top, right, bottom order;
     * null or any other length leaves the current padding as it is.
     */
    public void setTextPadding(int[] padding) {
        if (padding != null && padding.length == 4) {
            titleView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    public void setText(int resourceId) {
        titleView.setText(resourceId);
    }

    public void setTextColor(int textColor) {
        titleView.setTextColor(textColor);
    }

    public RedCompoundView getRedDot() {
        return redDot;
    }

    public TextView getTextView() {
        return titleView;
    }

    public void setIndicatorBackgroundResource(int resourceId) {
        indicatorView.setBackgroundResource(resourceId);
    }
}
