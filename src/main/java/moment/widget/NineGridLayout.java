/*
 * Arranges up to nine children in a grid of equal square cells, with a column count that depends
 * on how many children are visible. onMeasure derives the cell size from the available width and
 * gridMargin, measures each visible child exactly, and writes its row and column into its
 * GridLayoutParams. onLayout then reads those positions, so it relies on a measure pass having
 * run. Gone children take no cell, and the margin comes from the NineGridLayout styleable.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

/***
 * 九宫格布局
 */
public class NineGridLayout extends ViewGroup {


    /**
     * Gap in pixels between cells, both horizontally and vertically; read from attribute index 0
     * of the styleable, default 0.
     */
    private int gridMargin;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.NineGridLayout, defStyleAttr, 0);
        gridMargin = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    /**
     * Every generate method returns fresh 0x0 GridLayoutParams, discarding XML attributes and any
     * passed params; real sizes come from the exact specs in onMeasure.
     */
    @Override
    protected GridLayoutParams generateDefaultLayoutParams() {
        return new GridLayoutParams();
    }

    @Override
    public GridLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GridLayoutParams();
    }

    @Override
    protected GridLayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new GridLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof GridLayoutParams;
    }


    /**
     * EXACTLY returns the spec size; UNSPECIFIED, AT_MOST and any other mode return defaultSize,
     * so AT_MOST does not cap it.
     */
    protected static int resolveMeasuredSize(int defaultSize, int spec) {
        int result;
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                result = defaultSize;
                break;
        }
        return result;
    }

    private GridLayoutParams getGridParams(View view) {
        return (GridLayoutParams) view.getLayoutParams();
    }

    /***
     * 获取到可见的子View
     *
     * @return 可见子View
     */
    private View[] getVisibleChildren() {
        // Gone children are dropped and invisible ones kept, so an invisible child still occupies
        // its cell; the result is an array of exactly the visible count.
        int childCount = getChildCount();
        View[] childs = new View[childCount];

        int count = 0;
        View childAt;
        for (int i = 0; i < childCount; i++) {
            childAt = getChildAt(i);
            if (childAt.getVisibility() != GONE) {
                childs[count] = childAt;
                count++;
            }
        }

        View[] visibleChilds = new View[count];

        if (count > 0) {
            System.arraycopy(childs, 0, visibleChilds, 0, count);
        }
        return visibleChilds;
    }

    /**
     * Add a view; only up to 9 views can be added.
     *
     * @param child The view to add.
     * @param index the position at which to add the child.
     * @param params The LayoutParams to set on the child.
     * @throws IllegalStateException if more than nine views are added.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // can only afford to have at most 9 children
        if (getChildCount() >= 9) {
            // The limit counts all children, gone ones included.
            throw new IllegalStateException("NineGridLayout can host only nine direct children");
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A zero-width or zero-height frame skips placement entirely.
        if ((r - l) == 0 || (b - t) == 0) { // no need layout
            return;
        }
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int gridMargin = this.gridMargin;

        int currentX = 0;
        int currentY = 0;

        View[] children = getVisibleChildren();

        GridLayoutParams params;
        View child;
        int left, top, w, h;
        for (int i = 0, count = children.length; i < count; ) {
            child = children[i];
            params = getGridParams(child);

            w = child.getMeasuredWidth();
            h = child.getMeasuredHeight();
            // The first row starts at the top padding, and later rows start one margin below the
            // previous row's bottom. Columns work the same way against the left padding and the
            // previous child's right edge.
            if (params.row == 0) {
                top = paddingTop;
            } else {
                top = currentY + gridMargin;
            }

            if (params.column == 0) {
                left = paddingLeft;
            } else {
                left = currentX + gridMargin;
            }

            if (children.length == 1) {
                child.layout(left, top, left + w, top + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }

            currentX = left + w;
            i++;
            // currentY advances only when the next child begins a new row, so every child in a row
            // shares the same top. Example: with 96px cells, margin 6 and no padding, row 1 starts
            // at y 102 and its second child at x 102.
            if (i < count && getGridParams(children[i]).column == 0) { // this is the first in the row
                currentY = top + h;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = getPaddingTop() + getPaddingBottom();

        final int gridMargin = this.gridMargin;

        int baseMeasureSpec;
        int blockSize;

        int availableWidth = totalWidth - getPaddingLeft() - getPaddingRight();
        int rowSize;
        int columnSize;
        int remaining;

        int rowCount = -1;
        int columnCount;
        // With no width left after padding, nothing is measured, rowCount stays -1 and the height
        // is padding only.
        if (availableWidth > 0) {
            int childStartIndex = 0;
            View currentChild;
            GridLayoutParams currentChildParams;
            View[] children = getVisibleChildren();
            remaining = children.length;
            while (remaining > 0) {
                // Columns per row follow the visible total: 1 to 3 fit in one row, 4 gives 2+2, 5
                // gives 2 then 3 (the remaining 3 is below 4), and 6 to 9 use rows of three. The
                // one-column default is reached only for other totals.
                switch (children.length) {
                    case 1:
                    case 2:
                    case 3:
                        columnCount = remaining;
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        columnCount = 3;
                        break;
                    case 5:
                        if (remaining >= 4) {
                            columnCount = 2;
                        } else {
                            columnCount = remaining;
                        }
                        break;
                    case 4:
                        columnCount = 2;
                        break;
                    default:
                        columnCount = 1;
                        break;
                }
                // Width left for cells after the gaps between columns are taken out.
                rowSize = availableWidth - ((columnCount - 1) * gridMargin);

                if (rowSize >= 0) {
                    if (children.length == 1) {
                        // A single child gets the width of one cell in a two-column row: a width
                        // of 300 and a margin of 6 give (300 - 6) / 2 = 147.
                        blockSize = (rowSize - gridMargin) / 2;
                    } else {
                        blockSize = rowSize / columnCount;
                    }
                    // Leftover pixels from the division, handed out below. Example: rowSize 290
                    // over 3 columns gives 96px cells and a remainder of 2.
                    columnSize = rowSize % columnCount;
                    baseMeasureSpec = MeasureSpec.makeMeasureSpec(blockSize, MeasureSpec.EXACTLY);
                } else {
                    // Gaps wider than the row leave zero-size cells; a spec of 0 is UNSPECIFIED
                    // with size 0.
                    blockSize = 0;
                    baseMeasureSpec = 0;
                    columnSize = 0;
                }

                totalHeight += blockSize;
                // rowCount starts at -1, so after the loop it equals the number of rows minus one,
                // which is the number of gaps between rows.
                rowCount++;

                int w;
                int columnIndex = 0;
                for (int i = childStartIndex, cnt = childStartIndex + columnCount; i < cnt && i < children.length; i++) {
                    currentChild = children[i];

                    w = blockSize;
                    // A remainder of 2 widens column 1 and the last column by one pixel each (96,
                    // 97, 97 fills 290); a remainder of 1 widens only the last column. Heights
                    // stay at blockSize.
                    if (columnSize > 0 &&
                            ((columnIndex == 1 && columnSize == 2)
                                    || columnIndex == columnCount - 1)) {
                        w += 1;
                    }
                    currentChild.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            baseMeasureSpec);

                    currentChildParams = (GridLayoutParams)currentChild.getLayoutParams();
                    // onLayout reads these positions, so a child's row and column stay -1 until it
                    // has been measured here.
                    currentChildParams.row = rowCount;
                    currentChildParams.column = columnIndex;

                    columnIndex++;
                    childStartIndex++;
                }

                remaining -= columnCount;
            }

        }

        final int measuredRowCount = rowCount < 0 ? 0 : (rowCount);

        // Example: nine children, 96px cells, a margin of 6 and no padding give 3 × 96 + 2 × 6 =
        // 300.
        totalHeight += measuredRowCount * gridMargin;

        // Width always takes the spec size, while height uses the computed total unless the spec
        // is EXACTLY.
        setMeasuredDimension(totalWidth, resolveMeasuredSize(totalHeight, heightMeasureSpec));
    }

    public int getGridMargin() {
        return gridMargin;
    }

    public void setGridMargin(int gridMargin) {
        // Only an actual change triggers a new layout pass.
        if (this.gridMargin != gridMargin) {
            this.gridMargin = gridMargin;
            requestLayout();
        }
    }

    /**
     * Holds only the grid position assigned in onMeasure; width and height stay 0 and play no part
     * in sizing.
     */
    public static class GridLayoutParams extends ViewGroup.LayoutParams {

        // Default values
        private int row = -1;
        private int column = -1;

        public GridLayoutParams() {
            super(0, 0);
        }
    }
}
