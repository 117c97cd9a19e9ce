/*
 * Draws the text with a two-color linear gradient by installing a LinearGradient shader on the
 * text paint. Colors and direction come from XML attributes or from setColors. onLayout rebuilds
 * the shader when the bounds change or the colors are marked dirty, because the gradient's end
 * point is tied to the current width or height.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

public class GradientTextView extends AppCompatTextView {
    private LinearGradient gradient;
    private int startColor;
    private int endColor;
    private int orientation;
    private Context context;
    /**
     * Set by setColors only when a color actually differs, so that onLayout rebuilds the shader
     * even when the bounds are unchanged. It is cleared once the new shader is installed.
     */
    private boolean dirty = false;


    public GradientTextView(Context context) {
        super(context);
        this.context = context;
    }

    public void setColors(int start, int end) {
        if (startColor != start || endColor != end) {
            dirty = true;
        }
        this.startColor = start;
        this.endColor = end;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || dirty) {
            if (orientation == 2) {
                // Orientation 2 runs the gradient top to bottom over the height. Any other value,
                // including the XML default of 1, runs it left to right; for example, a width of
                // 200 gives x from 0 to 200, and CLAMP holds the end colors past the edges.
                gradient = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor,
                        Shader.TileMode.CLAMP);
            } else
                gradient = new LinearGradient(0, 0, getWidth(), 0, startColor, endColor,
                        Shader.TileMode.CLAMP);
            dirty = false;
            getPaint().setShader(gradient);
        }
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        startColor = array.getColor(R.styleable.GradientTextView_startColor, Color.WHITE);
        endColor = array.getInt(R.styleable.GradientTextView_endColor, Color.WHITE);
        orientation = array.getInt(R.styleable.GradientTextView_diretion, 1);
        array.recycle();
    }
}
