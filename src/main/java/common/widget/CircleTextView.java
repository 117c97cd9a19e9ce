/*
 * A text view that carries two values CircleLayout writes and reads: its current angle on the ring
 * in degrees, and its child index. The index is set in onLayout and used to report the selection.
 * It also keeps an optional name from the circleText attribute, which is null when the view is
 * built without attributes or the attribute is absent.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.velmeria.pengpeng.R;

public class CircleTextView extends androidx.appcompat.widget.AppCompatTextView {
    private float angle;
    private String name;
    private int position;

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        angle = 0;
        position = 0;
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.CircleTextView);
            name = arr.getString(R.styleable.CircleTextView_circleText);
            arr.recycle();
        }

    }

    public float getAngle() {
        return angle;
    }

    public String getName() {
        return name;
    }


    public int getPosition() {
        return position;
    }

    public void setAngle(float inAngle) {
        angle = inAngle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
