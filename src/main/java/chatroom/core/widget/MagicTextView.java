/*
 * Draws text with an outline by keeping a second TextView that is never attached to the view tree,
 * built from the same XML attributes, whose paint strokes glyphs 4 pixels wide in the
 * magicStrokeTextColor color. On each draw the outline copy is painted first and the normal fill
 * text on top. onMeasure copies the current text across. onMeasure, onLayout and setLayoutParams
 * pass the same sizes and bounds on so the two renderings line up.
 */
package chatroom.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

public class MagicTextView extends AppCompatTextView {
    /**
     * Since this view has no parent, this class must drive its measure, layout and draw by hand.
     */
    private TextView strokeTextView = null;

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStrokeText(context, attrs);
    }

    private void initStrokeText(Context context, AttributeSet attrs) {
        // Built with the same attrs so text size, typeface and padding from XML match the fill
        // text.
        strokeTextView = new TextView(context, attrs);
        Paint paint = strokeTextView.getPaint();
        paint.setStrokeWidth(4f);
        // The fill drawn over it hides the inner part of the stroke, leaving a visible rim.
        paint.setStyle(Paint.Style.STROKE);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MagicTextView);
        //描边颜色，默认为透明
        int strokeTextColor = typedArray.getColor(R.styleable.MagicTextView_magicStrokeTextColor, Color.parseColor("#00000000"));
        typedArray.recycle();
        strokeTextView.setTextColor(strokeTextColor);
        // Gravity is copied only here, so later setGravity calls on this view do not reach the
        // outline.
        strokeTextView.setGravity(getGravity());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Outline first, fill second; the reverse order would paint the stroke over the glyphs.
        strokeTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeTextView.layout(left,top,right,bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence strokText = strokeTextView.getText();
        // Text is copied only during measure, so a setText on this view reaches the outline on the
        // next measure pass.
        if (strokText == null || !strokText.equals(getText())) {
            strokeTextView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so the outline wraps its lines at the same width as the
        // fill text.
        strokeTextView.measure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeTextView.setLayoutParams(params);
    }

}
