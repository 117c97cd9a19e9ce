// Stands in for RWidgetHelper's RFrameLayout (com.ruffian.library.widget), which Maven doesn't serve: a FrameLayout whose
// background its helper draws; see helper/RBaseHelper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RFrameLayout extends FrameLayout {
    private final RBaseHelper<RFrameLayout> helper;

    public RFrameLayout(Context context) {
        this(context, null);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper<RFrameLayout>(this, attrs);
    }

    public RFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RBaseHelper<RFrameLayout>(this, attrs);
    }

    public RBaseHelper<RFrameLayout> getHelper() {
        return helper;
    }
}
