// Stands in for RWidgetHelper's RLinearLayout (com.ruffian.library.widget), which Maven doesn't serve: a LinearLayout whose
// background its helper draws; see helper/RBaseHelper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RLinearLayout extends LinearLayout {
    private final RBaseHelper<RLinearLayout> helper;

    public RLinearLayout(Context context) {
        this(context, null);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper<RLinearLayout>(this, attrs);
    }

    public RLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RBaseHelper<RLinearLayout>(this, attrs);
    }

    public RBaseHelper<RLinearLayout> getHelper() {
        return helper;
    }
}
