package cn.velmeria.lmkit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.velmeria.lmkit.text.LetterListViewListener;

/**
 * A vertical index bar of the letters ★, A..Z and # for jumping through a sorted list. While a
 * finger is on it, the listener hears each letter it moves onto, and when the touch ends; the
 * touched letter is highlighted.
 */
public class QuickLocateListView extends View {

    private static final String[] LETTERS = {"★", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = 0xFF888888;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int TOUCH_BACKGROUND = 0x20000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterListViewListener listener;
    private int selected = -1;

    public QuickLocateListView(Context context) {
        this(context, null);
    }

    public QuickLocateListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickLocateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(LetterListViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected >= 0) {
            canvas.drawColor(TOUCH_BACKGROUND);
        }
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellHeight = contentHeight / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = cellHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == selected);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + i * cellHeight + baselineOffset, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentHeight <= 0) {
            return false;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / contentHeight * LETTERS.length);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchingLetterOver();
                }
                return true;
            default:
                return true;
        }
    }
}
