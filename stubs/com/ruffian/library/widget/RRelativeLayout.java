// Stands in for RWidgetHelper's RRelativeLayout (com.ruffian.library.widget), which Maven doesn't serve: a RelativeLayout whose
// background its helper draws; see helper/RBaseHelper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RRelativeLayout extends RelativeLayout {
    private final RBaseHelper<RRelativeLayout> helper;

    public RRelativeLayout(Context context) {
        this(context, null);
    }

    public RRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper<RRelativeLayout>(this, attrs);
    }

    public RRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RBaseHelper<RRelativeLayout>(this, attrs);
    }

    public RBaseHelper<RRelativeLayout> getHelper() {
        return helper;
    }
}
