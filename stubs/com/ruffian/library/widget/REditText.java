// Stands in for RWidgetHelper's REditText (com.ruffian.library.widget), which Maven doesn't serve: a AppCompatEditText whose
// background and text colour its helper draws; see helper/RBaseHelper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class REditText extends AppCompatEditText {
    private final RTextViewHelper helper;

    public REditText(Context context) {
        this(context, null);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RTextViewHelper(this, attrs);
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RTextViewHelper(this, attrs);
    }

    public RTextViewHelper getHelper() {
        return helper;
    }
}
