/*
 * An ImageView whose background is an oval filled with the color given to the constructor, raised
 * by an elevation of 4dp.
 */
package ui.dot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

/**
 * Only a (Context, int) constructor exists, so this view is created in code rather than inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
public class ColorDotView extends ImageView {

    int dotSize;

    public ColorDotView(Context context,int color) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 3.5dp converted to pixels and truncated by the cast: a density of 3 gives 10.5, stored
        // as 10.
        dotSize = (int)(3.5f * density);
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        setElevation(4f*density);
        dot.getPaint().setColor(color);
        setBackground(dot);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
