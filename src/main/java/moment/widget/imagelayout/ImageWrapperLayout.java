/*
 * Arranges up to nine child images in a grid whose slots come from LayoutPlanFactory, chosen by
 * the count of visible children. onMeasure sizes each visible child exactly to its slot and sets
 * the layout's height to the plan's height ratio times its width. onLayout turns the same slot
 * fractions into pixels and pulls in every edge not on the layout's border by half a gap, so
 * neighbouring images end up one full gap apart. Children that are not VISIBLE get no slot, and
 * the rest take slots in child order.
 */
package moment.widget.imagelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import layoutplan.ChildSlot;
import layoutplan.LayoutPlan;
import layoutplan.LayoutPlanFactory;

public class ImageWrapperLayout extends ViewGroup {
    // 图片之间水平间距的一半
    private float horizontalGap;
    // 图片之间垂直间距的一半
    private float verticalGap;

    public ImageWrapperLayout(Context context) {
        this(context, null);
    }

    public ImageWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageWrapperLayout);
        // Style index 1 feeds the horizontal gap and index 0 the vertical one; each is halved
        // because both neighbours give up half.
        horizontalGap = a.getDimension(1, 0) / 2;
        verticalGap = a.getDimension(0, 0) / 2;
        a.recycle();
    }

    /**
     *
     * 获取所有可见视图
     */
    private List<View> getVisibleChildren() {
        final int childCount = getChildCount();
        final List<View> visibleChildren = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (View.VISIBLE == child.getVisibility()) {
                visibleChildren.add(child);
            }
        }
        return visibleChildren;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // The cap counts hidden children too, so a tenth add fails even when some children are not
        // shown.
        if (getChildCount() >= 9) {
            throw new IllegalStateException("ImageWrapperLayout can host only nine direct children");
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final List<View> visibleChildren = getVisibleChildren();
        final int childCount = visibleChildren.size();
        final LayoutPlan plan = LayoutPlanFactory.create(childCount);
        final int width = getWidth();
        final int height = getHeight();
        for (int i = 0; i < childCount; i++) {
            final View child = visibleChildren.get(i);
            final ChildSlot slot = plan.getSlot(i);
            // Every coordinate, vertical ones included, is a slot fraction times the width,
            // matching onMeasure's height of ratio times width; at width 900 and a 12 px gap, a
            // slot from 1/3 to 2/3 spans 306 to 594.
            int left = (int) (slot.getLeft() * width);
            if (left > 0) {
                left += horizontalGap;
            }
            int top = (int) (slot.getTop() * width);
            if (top > 0) {
                top += verticalGap;
            }
            int right = (int) (slot.getRight() * width);
            if (right < width) {
                right -= horizontalGap;
            }
            int bottom = (int) (slot.getBottom() * width);
            if (bottom < height) {
                bottom -= verticalGap;
            }
            child.layout(left, top, right, bottom);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        final List<View> visibleChildren = getVisibleChildren();
        final int childCount = visibleChildren.size();
        final LayoutPlan plan = LayoutPlanFactory.create(childCount);
        // With no plan the height stays 0 and no child is measured.
        if (plan != null) {
            height += (int)(plan.getHeightRatio() * width);
            for (int i = 0; i < childCount; i++) {
                final View child = visibleChildren.get(i);
                final ChildSlot slot = plan.getSlot(i);
                // Child sizes use the full slot span without the gaps; onLayout then shrinks the
                // final bounds by them.
                final int childWidth = (int) (Math.abs(slot.getRight() - slot.getLeft()) * width);
                final int childHeight = (int) (Math.abs(slot.getBottom() - slot.getTop()) * width);
                measureChild(child,
                        MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }
}
