/*
 * An image button on a round background whose color follows the view state. The background is a
 * StateListDrawable of oval ShapeDrawables, one for each configured color. The attribute
 * constructor reads the colors and the icon id, then builds the background and sets the icon. Each
 * setter stores its value and rebuilds only its own part. A pressed or disabled color of -1 gives
 * that state no entry.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.velmeria.pengpeng.R;

public class RoundImageButton extends AppCompatImageView {

    /**
     * Defaults to 0, which is fully transparent.
     */
    private int normalColor;
    /**
     * -1 marks this color as unset. Opaque white is also -1 as an ARGB int, so white cannot serve
     * as a pressed or disabled color.
     */
    private int pressedColor;
    private int disabledColor;
    private int iconRes;

    public RoundImageButton(Context context) {
        super(context);
    }

    public RoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        updateBackground();
        updateIcon();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageButton);
        normalColor = a.getColor(R.styleable.RoundImageButton_roundNormalColor, 0);
        pressedColor = a.getColor(R.styleable.RoundImageButton_roundPressedColor, -1);
        disabledColor = a.getColor(R.styleable.RoundImageButton_roundDisabledColor, -1);
        iconRes = a.getResourceId(R.styleable.RoundImageButton_roundIcon, 0);
        a.recycle();
    }

    /**
     * StateListDrawable uses the first entry whose states match, so the order matters: disabled
     * comes before pressed, and pressed before plain enabled. A disabled view with no disabled
     * color matches no entry and shows no background.
     */
    private void updateBackground() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(normalColor);

        ShapeDrawable shapeDrawable2 = null;
        if (pressedColor != -1) {
            shapeDrawable2 = new ShapeDrawable(new OvalShape());
            shapeDrawable2.getPaint().setColor(pressedColor);
        }

        ShapeDrawable shapeDrawable3 = null;
        if (disabledColor != -1) {
            shapeDrawable3 = new ShapeDrawable(new OvalShape());
            shapeDrawable3.getPaint().setColor(disabledColor);
        }

        StateListDrawable drawable = new StateListDrawable();

        if (shapeDrawable3 != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, shapeDrawable3);
        }
        if (shapeDrawable2 != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawable2);
        }
        drawable.addState(new int[]{android.R.attr.state_enabled}, shapeDrawable);

        setBackgroundDrawable(drawable);
    }

    private void updateIcon() {
        try {
            // An id of 0 leaves the view without an image.
            setImageResource(iconRes);
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from loading the icon is caught and printed, so construction and
            // setIcon go on.
            e.printStackTrace();
        }
    }

    public void setOptions(Options options) {
        throw null;
    }

    public void setDisabledBackgroundColor(int disabledColor) {
        // Each color setter rebuilds the whole background from all three current colors.
        this.disabledColor = disabledColor;
        updateBackground();
    }

    public void setIcon(int resId) {
        this.iconRes = resId;
        updateIcon();
    }

    public void setNormalBackgroundColor(int normalColor) {
        this.normalColor = normalColor;
        updateBackground();
    }

    public void setPressedBackgroundColor(int pressedColor) {
        this.pressedColor = pressedColor;
        updateBackground();
    }
    public static class Options {
    }
}
