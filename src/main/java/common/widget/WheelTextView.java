/*
 * A TextView that rotates its whole drawing by an angle around a point offset from a quarter of
 * its width and half its height. The angle and the pivot offsets come from the WheelTextView
 * styleable attributes and default to zero. The setters do not invalidate, so a new value appears
 * only on the next redraw.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

public class WheelTextView extends AppCompatTextView {

    private float degrees;

    private float pivotX;

    private float pivotY;

    public WheelTextView(Context context) {
        this(context,null);
    }

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The array is recycled even if a read throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WheelTextView, 0, 0);
            try {
                degrees=a.getFloat(R.styleable.WheelTextView_wheelDegrees,0.0f);
                pivotX=a.getDimension(R.styleable.WheelTextView_wheelPivotX,0.0f);
                pivotY=a.getDimension(R.styleable.WheelTextView_wheelPivotY,0.0f);
            } finally {
                a.recycle();
            }

        }
        init();
    }
    private void init() {

    }



    public float getDegrees() {
        return degrees;
    }

    public float getPx() {
        return pivotX;
    }

    public float getPy() {
        return pivotY;
    }


    public void setDegrees(float degrees) {
        this.degrees = degrees;
    }

    public void setmPx(float px) {
        this.pivotX = px;
    }

    public void setmPy(float py) {
        this.pivotY = py;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, with width 200, height 80 and pivot offsets 10 and 0, the rotation centre
        // is (60, 40). getMeasuredWidth()/4 is integer division, so a width of 202 still gives 50
        // before the offset.
        canvas.rotate(degrees,(getMeasuredWidth()/4+pivotX),(getMeasuredHeight()/2+pivotY));
        super.onDraw(canvas);
    }
}
