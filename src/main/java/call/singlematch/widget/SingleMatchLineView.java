/*
 * Draws a ring of short radial lines around the view's center, like a dial face. The constructor
 * reads offset, length, color, width and count from layout attributes once and builds one paint.
 * onDraw then draws the same vertical segment from the top edge, rotating the canvas about the
 * center between segments so that each copy lands at the next angle.
 */
package call.singlematch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.pengpeng.R;

public class SingleMatchLineView extends View {

    /**
     * 垂直线相对中心的水平偏移
     */
    private float lineOffset = 10.0f;
    /**
     * 垂直线的长度
     */
    private float lineLength = 50.0f;

    /**
     * 垂直线的起点Y
     */
    private float lineStartY = 0f;
    /**
     * 垂直线的终点Y
     */
    private float lineEndY = 0f;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 拥有垂直线的条数
     */
    private int lineCount;


    public SingleMatchLineView(Context context) {
        this(context, null);
    }


    public SingleMatchLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleMatchLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by their position in the styleable array, and the fallback sizes are
        // raw pixel values, not dp.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SingleMatchLineView);
        lineOffset = typedArray.getDimension(3, 10);
        lineLength = typedArray.getDimension(4, 50);
        // The start stays zero, so each segment runs from the top edge down lineLength pixels.
        lineEndY = lineStartY + lineLength;
        int lineColor = typedArray.getColor(0, 0x99ffffff);
        float lineWidth = typedArray.getDimension(2, 8);
        lineCount = typedArray.getInt(1, 12);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setFakeBoldText(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画布中心点坐标
        int centerXY = (int) (0.5f * getWidth());
        // This is integer division: 12 lines give 30 degrees each, while 7 lines give 51 degrees
        // each and span 357 degrees in all.
        int angle = 360 / lineCount;

        //画圈
        for (int i = 0; i < lineCount; i++) {
            canvas.drawLine(centerXY - lineOffset, lineStartY, centerXY - lineOffset, lineEndY, paint);
            // Rotations add up on the canvas, so each pass draws the segment one step further
            // around.
            canvas.rotate(angle, centerXY, centerXY);
        }
    }
}
