/*
 * A tab item that inflates custom_tab_view_v38 into itself and keeps the text, indicator and
 * red-dot views found there. Setters pass text, colour, padding and indicator background on to
 * those views, and getters expose the text and red dot for direct changes. Only a Context
 * constructor exists, so the view is built in code rather than from XML.
 */
package home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import cn.velmeria.pengpeng.R;

import common.widget.RedCompoundView;

public class TabViewV38 extends RelativeLayout {

    /**
     * 文本
     */
    private TextView textView;

    private RedCompoundView redDot;

    private View indicatorView;

    public TabViewV38(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children here and the lookups below
        // can find them; a missing ID leaves its field null.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_view_v38, this, true);
        textView = findViewById(R.id.custom_tab_text);
        indicatorView = findViewById(R.id.custom_tab_indicator);
        redDot = findViewById(R.id.custom_tab_red_dot);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList colorStates) {
        textView.setTextColor(colorStates);
    }

    /**
     * Values go in setPadding order: left, top, right, bottom. A null array or any other length is
     * ignored.
     */
    public void setTextPadding(int[] textPadding) {
        if (textPadding != null && textPadding.length == 4)
            textView.setPadding(textPadding[0], textPadding[1], textPadding[2], textPadding[3]);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    public void setTextColor(@ColorInt int colorInt) {
        textView.setTextColor(colorInt);
    }

    public RedCompoundView getRedDot() {
        return redDot;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setIndicatorBackgroundResource(@DrawableRes int res) {
        indicatorView.setBackgroundResource(res);
    }

}
