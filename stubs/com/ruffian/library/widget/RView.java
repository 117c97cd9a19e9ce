// Stands in for RWidgetHelper's RView (com.ruffian.library.widget), which Maven doesn't serve: a View whose
// background its helper draws; see helper/RBaseHelper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RView extends View {
    private final RBaseHelper<RView> helper;

    public RView(Context context) {
        this(context, null);
    }

    public RView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper<RView>(this, attrs);
    }

    public RView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RBaseHelper<RView>(this, attrs);
    }

    public RBaseHelper<RView> getHelper() {
        return helper;
    }
}
