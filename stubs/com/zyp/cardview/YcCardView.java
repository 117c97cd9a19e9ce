// Stands in for YcCardView (com.zyp.cardview), which Maven doesn't serve: a card-like FrameLayout that
// clips its children to rounded corners; radius from the layout's cardCornerRadius (res-auto) attribute.
package com.zyp.cardview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Takes cardCornerRadius from res-auto attributes, as a dimension resource or a dp, dip or px
 * literal, and clips children to a rounded outline of that radius; other values give no clipping.
 */
public class YcCardView extends FrameLayout {
    private float radius;

    public YcCardView(Context context) {
        this(context, null);
    }

    public YcCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YcCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "cardCornerRadius");
            int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "cardCornerRadius", 0);
            if (resId != 0) {
                radius = getResources().getDimension(resId);
            } else if (value != null && value.matches("[0-9.]+(dp|dip)")) {
                radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Float.parseFloat(value.replaceAll("[a-z]", "")), getResources().getDisplayMetrics());
            } else if (value != null && value.matches("[0-9.]+px")) {
                radius = Float.parseFloat(value.replaceAll("[a-z]", ""));
            }
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
