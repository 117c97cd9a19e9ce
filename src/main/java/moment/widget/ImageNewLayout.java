/*
 * Lays out up to nine image children as a grid of equal cells. onMeasure picks the column count
 * from the child count, computes one cell size, writes it into every child's layout params and
 * measures each child exactly. onLayout then places the children row by row from the stored cell
 * size, columns and available width, so it depends on a measure pass having run first. A single
 * child is sized by an aspect ratio read from its tag, and right-to-left locales get a mirrored
 * layout.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ImageNewLayout extends ViewGroup {


    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    private int columns = 3;

    private int childWidth = 0;
    private int childHeight = 0;
    private int availableWidth;

    private int maxChildSize;
    private int minChildSize;

    /**
     * Ratios 2/3, 3/4, 4/3 and 3/2, used as thresholds when sizing a single image.
     */
    private float ratio23 = 0.6666667F;
    private float ratio34 = 0.75F;
    private float ratio43 = 1.3333334F;
    private float ratio32 = 1.5F;


    public ImageNewLayout(Context context) {
        this(context, null);
    }

    public ImageNewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageNewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageWrapperLayout);
        // Index 1 of the styleable is read as the vertical spacing and index 0 as the horizontal
        // spacing.
        verticalSpacing = a.getDimensionPixelSize(1, 0);
        horizontalSpacing = a.getDimensionPixelSize(0, 0);
        a.recycle();
        minChildSize = ViewHelper.dp2px(context, 140);
        // Cell width used for a single wide image.
        maxChildSize = ViewHelper.dp2px(context, 240);
        setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    private List<View> getVisibleChildren() {
        int count = getChildCount();
        List<View> visibleChildren = new ArrayList<View>(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                visibleChildren.add(child);
            }
        }
        return visibleChildren;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {

        // Adding a tenth child throws.
        if (getChildCount() >= 9) {
            throw new IllegalStateException("ImageWrapperLayout can host only nine direct children");
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Position each child in the grid.

        final int width = childWidth;
        final int height = childHeight;

        int currentTop;
        int currentLeft;
        int i = 0;
        int count = getChildCount();

        for (i = 0; i < count; i++) {

            View child = getChildAt(i);

            // Each child is placed as the mirror of its left-to-right position across the full
            // width (availableWidth plus the gaps between columns). Example with three columns,
            // cell w and gap s: column 0 ends at the right edge, column 1 starts at availableWidth
            // - 2w + s, and column 2 starts at 0.
            if (RtlUtils.isRTL()) {
                int rowIndex = i / columns;
                int columnIndex = i % columns;

                currentTop = rowIndex * height;
                currentTop += rowIndex > 0 ? (rowIndex * verticalSpacing) : 0;

                if (count <= 4 && count != 3) {
                    currentLeft = count > 1 ? availableWidth + horizontalSpacing * 1 : availableWidth;
                } else {
                    currentLeft = availableWidth + horizontalSpacing * 2;
                }

                if (columnIndex > 0) {
                    if (columnIndex == 1) {
                        currentLeft = (count > 4 || count == 3) ? availableWidth - columnIndex * width + horizontalSpacing : availableWidth - columnIndex * width;
                    } else {
                        currentLeft = availableWidth - columnIndex * width;
                    }
                }
                currentLeft -= width;
                child.layout(currentLeft, currentTop, currentLeft + width, currentTop + height);
            } else {
                int rowIndex = i / columns;
                int columnIndex = i % columns;
                // Example: with a cell of 100 and gaps of 10, the fifth child (i = 4) in three
                // columns sits at row 1, column 1, so its left is 110 and its top is 110.
                currentLeft = columnIndex * width;
                currentLeft += columnIndex > 0 ? (columnIndex * horizontalSpacing) : 0;
                currentTop = rowIndex * height;
                currentTop += rowIndex > 0 ? (rowIndex * verticalSpacing) : 0;

                child.layout(currentLeft, currentTop, currentLeft + width, currentTop + height);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();

        // One column for one image, two for two or four images (a 2 x 2 grid), three otherwise.
        if (count == 1) {
            columns = 1;
        } else if (count == 4 || count == 2) {
            columns = 2;
        } else {
            columns = 3;
        }

        if (count > 0) {
            availableWidth = w - (columns - 1) * horizontalSpacing;

            if (count == 1) {
                // The first child's tag must hold a Float. Height is width divided by it, so it
                // acts as width over height. Ratios above 3/4 and below 4/3 give a square
                // half-width cell, narrower ratios a taller half-width cell, and wider ratios a
                // cell maxChildSize wide. Example: spec width 1000, gap 10 and ratio 0.5 give
                // width 495 and height 742.
                float scale = (float) getChildAt(0).getTag(R.id.moment_img_attach_size);
                if (scale == 1) {
                    childWidth = (availableWidth - horizontalSpacing) / 2;
                    childHeight = (availableWidth - horizontalSpacing) / 2;
                } else if (scale <= ratio23) {
                    childWidth = (availableWidth - horizontalSpacing) / 2;
                    childHeight = (int) (childWidth / ratio23);
                } else if (scale <= ratio34) {
                    childWidth = (availableWidth - horizontalSpacing) / 2;
                    childHeight = (int) (childWidth / ratio34);
                } else if (scale < ratio43) {
                    childWidth = (availableWidth - horizontalSpacing) / 2;
                    childHeight = (availableWidth - horizontalSpacing) / 2;
                } else if (scale < ratio32) {
                    childWidth = maxChildSize;
                    childHeight = (int) (childWidth / ratio43);
                } else {
                    childWidth = maxChildSize;
                    childHeight = (int) (childWidth / ratio32);
                }
            } else if (count == 2) {
                childWidth = availableWidth / 2;
                childHeight = childWidth;
            } else if (count == 4) {
                // Subtracting one more gap gives four images the same cell size as the
                // three-column grid, (w - s - s) / 3.
                childWidth = (availableWidth - horizontalSpacing) / 3;
                childHeight = childWidth;
            } else {
                childWidth = availableWidth / 3;
                childHeight = childWidth;
            }


            // With the column choices above, the count is never below columns, so the width is
            // always w. rows is the count divided by columns, rounded up, with a vertical gap
            // between rows. Example: five images give two rows, so the height is two cells plus
            // one gap.
            int resultWidth = count < columns ? (childHeight + verticalSpacing) * count : w;
            int rows = count / columns + (count % columns != 0 ? 1 : 0);
            int resultHeight = childHeight * rows + (rows > 0 ? rows - 1 : 0) * verticalSpacing;

            for (int i = 0; i < count; i++) {

                View child = getChildAt(i);

                LayoutParams params = child.getLayoutParams();
                // Every child's params are overwritten with the cell size, replacing any size set
                // by callers.
                params.width = childWidth;
                params.height = childHeight;

                child.setLayoutParams(params);
            }

            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            measureChildren(childWidthSpec, childHeightSpec);
            setMeasuredDimension(resultWidth, resultHeight);
        }

    }

}
