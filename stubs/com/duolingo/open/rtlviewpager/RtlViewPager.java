// Stands in for RtlViewPager (com.duolingo.open:rtl-viewpager), which Maven doesn't serve: a ViewPager
// that the code only uses through ViewPager's own API.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
