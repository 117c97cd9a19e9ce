// Part of the RWidgetHelper stand-in (com.ruffian.library.widget), which Maven doesn't serve: adds the
// text colour (attribute text_color_normal, or the setter) to the background helper.
package com.ruffian.library.widget.helper;

import android.util.AttributeSet;
import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper<TextView> {

    public RTextViewHelper(TextView view, AttributeSet attrs) {
        super(view, attrs);
        Integer textColor = RAttrs.color(view.getContext(), attrs, "text_color_normal");
        if (textColor != null) view.setTextColor(textColor);
    }

    public RTextViewHelper setTextColorNormal(int color) {
        mView.setTextColor(color);
        return this;
    }
}
