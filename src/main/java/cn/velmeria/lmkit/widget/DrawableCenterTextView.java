/*
 * Shifts the whole drawing of the text view so that its start icon and its text sit centered as
 * one block; with no start icon, or no spare room, it draws as a plain text view.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that centers its start (left) compound drawable together with the text, instead of
 * pinning the drawable to the edge.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The relative start drawable is preferred, with the absolute left one as the fallback.
        Drawable start = drawables[0] != null ? drawables[0] : getCompoundDrawables()[0];
        if (start != null) {
            CharSequence text = getText();
            float textWidth = TextUtils.isEmpty(text) ? 0 : getPaint().measureText(text.toString());
            float contentWidth = textWidth + start.getIntrinsicWidth()
                    + (TextUtils.isEmpty(text) ? 0 : getCompoundDrawablePadding());
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: 280 px inside the padding, 100 px of text, a 24 px icon and 8 px of
            // drawable padding give 132 px of content and a shift of 74 px; in right-to-left
            // layout the translation is negated.
            float shift = (available - contentWidth) / 2f;
            if (shift > 0) {
                canvas.save();
                canvas.translate(getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -shift : shift, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
