/*
 * A RelativeLayout that finds a descendant view of a class named in a layout attribute and keeps
 * it informed as its own height changes at constant width. Such changes are treated as the soft
 * keyboard opening or closing. The attribute constructor reads the class name, and onFinishInflate
 * resolves it and searches the inflated tree. onMeasure keeps the latest measure specs.
 * onSizeChanged then passes the keyboard height to the target, reports the height change to a
 * listener, and remeasures when the target accepts the change.
 */
package common.widget.inputbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.emoji2.SoftInputHandler;

public class SoftInputObservableRoot<T extends View & SoftInputHandler> extends RelativeLayout {

    private T targetView;

    private int measuredWidth;

    private int measuredHeight;

    private OnSizeChangedListener sizeChangedListener;

    private Class viewClass;

    private String viewClassName;

    public SoftInputObservableRoot(Context context) {
        super(context);
    }

    public SoftInputObservableRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the context to be an Activity, or a ClassCastException is thrown.
        Activity activity = (Activity) context;
        activity.getWindow().getDecorView().setBackground(getBackground());

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SoftInputObservableRoot);
        // The attribute holds the fully qualified class name of the target view.
        viewClassName = array.getString(R.styleable.SoftInputObservableRoot_softInputViewClassName);
        array.recycle();
    }

    /**
     * Depth-first search in child order: the first match wins and is stored in targetView. Null
     * means no descendant matched.
     */
    private T findTargetView(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();

        for (int i = 0; i < count; i++) {
            View childAt = viewGroup.getChildAt(i);

            if (viewClass.isInstance(childAt)) {
                this.targetView = (T) childAt;
                return this.targetView;
            }

            if (childAt instanceof ViewGroup) {
                T targetView = findTargetView((ViewGroup) childAt);

                if (null != targetView) {
                    this.targetView = targetView;

                    return this.targetView;
                }
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            this.viewClass = Class.forName(viewClassName);
            this.findTargetView(this);
        } catch (ClassNotFoundException e) {
            // When the class cannot be loaded, targetView stays null and onSizeChanged skips every
            // target step.
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are raw MeasureSpec values, not pixel sizes; onSizeChanged reuses them.
        this.measuredWidth = widthMeasureSpec;
        this.measuredHeight = heightMeasureSpec;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reacts only to height changes at unchanged width after a non-zero previous size, so the
        // first layout from 0x0 is ignored.
        if (w == oldw && 0 != oldw && 0 != oldh) {
            // Positive when the area shrinks: old 1800, new 1000 gives 800.
            int changeHeight = oldh - h;

            if (changeHeight != 0 && null != targetView) {
                int keyboardHeight = ViewHelper.getKeyBoardHeight(getContext());
                targetView.setSoftInputHeight(keyboardHeight);
            }

            if (null != this.sizeChangedListener) {
                this.sizeChangedListener.onHeightChanged(changeHeight);
            }

            if (changeHeight != 0 && null != targetView) {
                if (targetView.canHandleHeight(changeHeight)) {
                    // getWidth() and getHeight() already hold the new size here, so these sums
                    // equal the stored specs and the layout is measured again with them.
                    int realWidth = measuredWidth - w + getWidth();
                    int realHeight = measuredHeight - h + getHeight();
                    measure(realWidth, realHeight);
                }
            }
        }
    }

    /**
     * Receives the old height minus the new one, also when that is zero.
     */
    public interface OnSizeChangedListener {
        void onHeightChanged(int height);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }
}
