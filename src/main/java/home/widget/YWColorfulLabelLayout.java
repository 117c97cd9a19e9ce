/*
 * Holds spacing read from XML along with state for building label rows. That state is an available
 * width that starts at the screen width minus 44 dp, the row in progress, its width and its index.
 */
package home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.log.Log2;
import app.build.ScreenUtil;
import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * 显示多个标签的自定义控件
 */
public class YWColorfulLabelLayout extends LinearLayout implements View.OnClickListener {

    private static final int[] spacingAttrs = new int[]{android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing};

    private int maxWidth = 0;
    private int rowWidth = 0;
    private LinearLayout currentRow = null;
    private int rowIndex = 0;
    private int horizontalSpacing;
    private int verticalSpacing;

    public YWColorfulLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fills maxWidth only while it is still 0, which after the constructor happens only if
        // setMaxWidth(0) was called before the first size change.
        if (maxWidth == 0 && w > 0) {
            maxWidth = w;
            Log2.debug("bgslabelLayout:", "onSizeChanged=" + maxWidth + "-===== " + this.getWidth());
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Clearing the row reference means no reference to a removed row view is kept.
        currentRow = null;
    }

    public YWColorfulLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, spacingAttrs);
        // The indexes follow the order of spacingAttrs. The default of 13 is in pixels, because
        // getDimensionPixelSize returns the default unchanged.
        horizontalSpacing = a.getDimensionPixelSize(0, 13);
        verticalSpacing = a.getDimensionPixelSize(1, 13);
        a.recycle();
        maxWidth = ScreenUtil.getScreenWidth() - ViewHelper.dp2px(context, 44);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public interface OnLabelClickListener {

    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
    }

}
