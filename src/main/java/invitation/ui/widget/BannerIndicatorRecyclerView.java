/*
 * Draws a horizontal row of dot indicators, one ImageView per page, where the selected dot shows
 * selectedBitmap and the rest show normalBitmap. Bitmaps come from styled attributes; when none is
 * given, a circle of the given radius is drawn in the normal or selected color. Children are
 * created lazily in dispatchDraw when the layout has none. onMeasure sizes the row from the bitmap
 * size, spacing and indicatorCount. setIndicatorState swaps bitmaps and, in loop mode, shifts the
 * index by one.
 */
package invitation.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.log.Log2;

/**
 * 横向banner-indicator View
 */
public class BannerIndicatorRecyclerView extends LinearLayout {

    private static final String TAG = "BannerIndicatorView";
    /**
     * The number of dots. Both lazy child creation and the measured width depend on it.
     */
    private        int     indicatorCount = 0;
    private        int     spacing;
    private        Bitmap  normalBitmap, selectedBitmap;
    /**
     * Colors are ARGB: the normal dot is white at alpha 0x40 (about 25%), and the selected dot is
     * opaque white.
     */
    private        int     normalColor    = 0x40FFFFFF;
    private        int     selectedColor  = 0xFFFFFFFF;
    private        int     currentIndex   = 0;
    private        boolean loop           = false;
    private        int     radius;
    private        int     itemWidth, itemHeight;

    public BannerIndicatorRecyclerView(Context context) {
        this(context, null);
    }


    public BannerIndicatorRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicatorRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 0 is spacing (default 8dp), 1 is radius (default 3.5dp), 2
        // and 4 are the normal and selected colors, and 3 and 5 are the normal and selected
        // drawables.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView);
        normalBitmap = drawableToBitmap(typedArray.getDrawable(3));
        selectedBitmap = drawableToBitmap(typedArray.getDrawable(5));
        spacing = typedArray.getDimensionPixelOffset(0, ViewHelper.dp2px(context, 8.0f));
        normalColor = typedArray.getColor(2, normalColor);
        selectedColor = typedArray.getColor(4, selectedColor);
        radius = typedArray.getDimensionPixelOffset(1, ViewHelper.dp2px(context, 3.5f));
        typedArray.recycle();
        // This must come after radius and the colors are read, because the fallback circles are
        // drawn from them.
        initBitmaps();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas  canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void initBitmaps() {
        if (normalBitmap == null) {
            normalBitmap = createCircleBitmap(normalColor);
        }
        if (selectedBitmap == null) {
            selectedBitmap = createCircleBitmap(selectedColor);
        }
        // Every dot is measured with the normal bitmap's size, including the selected one.
        itemWidth = normalBitmap.getWidth();
        itemHeight = normalBitmap.getHeight();
        Log2.debug(TAG, "init() ==> mWidth:" + itemWidth + " mHeight:" + itemHeight);
    }

    private Bitmap createCircleBitmap(int color) {
        // The bitmap is a square 2×radius wide. For example, radius 7 px gives a 14×14 bitmap with
        // the circle centred at (7,7).
        Bitmap bitmap = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
        Paint  p      = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius, radius, radius, p);
        return bitmap;
    }

    private View createIndicatorView() {
        ImageView imageView = new ImageView(getContext());
        // The MATCH_PARENT values are replaced by the bitmap size. The right margin is added after
        // every dot, including the last.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.width = normalBitmap.getWidth();
        params.height = normalBitmap.getHeight();
        params.rightMargin = spacing;
        imageView.setImageBitmap(normalBitmap);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dots are added only when there are no children at all. A row that has some children, but
        // fewer than indicatorCount, gets none added.
        if (getChildCount() < indicatorCount) {
            if (getChildCount() == 0) {
                for (int i = 0; i < indicatorCount; i++) {
                    addView(createIndicatorView());
                }
                setIndicatorState(currentIndex);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // Without an exact width, the width covers every dot plus its spacing. For example,
            // itemWidth 14, spacing 16 and 5 dots give (14+16)*5 = 150, including the trailing
            // gap.
            width = (itemWidth + spacing) * indicatorCount;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = itemHeight;
        }
        setMeasuredDimension(width, height);
    }

    public void setIndicatorState(int index) {
        // In loop mode the index is treated as one-based with wrap-around. With 3 dots, 0 becomes
        // 2, 1 becomes 0, and 4 becomes 0.
        if (loop) {
            index -= 1;
            if (index < 0) {
                index = indicatorCount - 1;
            } else if (index > indicatorCount - 1) {
                index = 0;
            }
        }
        // A non-loop index outside the child range leaves every dot in its normal state.
        for (int i = 0; i < getChildCount(); i++) {
            if (i == index) {
                ((ImageView) getChildAt(i)).setImageBitmap(selectedBitmap);
            } else {
                ((ImageView) getChildAt(i)).setImageBitmap(normalBitmap);
            }
        }
    }
}
