/*
 * A RelativeLayout that watches for height changes with an unchanged width, as when the soft
 * keyboard opens or closes, and passes them to the first InputBoxBase in its subtree. If the box's
 * onFling returns true, the layout is measured again. The box is then given the keyboard height
 * from ViewHelper.
 */
package common.widget.inputbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.widget.inputbox.core.InputBoxBase;

import app.emoji2.SoftInputHandler;

public class RelativeInputSmoothSwitchRoot extends RelativeLayout {

    private int measuredWidth;
    private int measuredHeight;
    InputBoxBase inputBox;

    public RelativeInputSmoothSwitchRoot(Context context) {
        super(context);
    }

    public RelativeInputSmoothSwitchRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputBox(InputBoxBase inputBox) {
        this.inputBox = inputBox;
    }

    /**
     * Depth-first search in child order. A hit in a nested group is stored by the recursive call
     * on this same object, so later calls return the cached box without searching.
     */
    private InputBoxBase findInputBox(ViewGroup decorView) {
        if (this.inputBox != null) {
            return this.inputBox;
        }

        for (int i = 0; i < decorView.getChildCount(); i++) {
            View child = decorView.getChildAt(i);
            if (child instanceof InputBoxBase) {
                this.inputBox = (InputBoxBase) child;
                return this.inputBox;
            }

            if (child instanceof ViewGroup) {
                InputBoxBase find = findInputBox((ViewGroup)child);
                if (find != null) {
                    return find;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The raw measure specs are kept, not pixel sizes, for the re-measure in onSizeChanged.
        this.measuredWidth = widthMeasureSpec;
        this.measuredHeight = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        // Skips the first layout, where the old sizes are zero, and any width change. A shrink
        // from 1800 to 1000 gives changeHeight 800, and growing back gives -800.
        if(w == oldw && 0 != oldw && 0 != oldh ) {
            final int changeHeight = oldh - h;
            if (changeHeight != 0) {
                if (findInputBox(RelativeInputSmoothSwitchRoot.this) != null) {
                    // When onFling returns true, the layout is measured again with the recorded
                    // specs shifted by the gap between the reported size and the current size.
                    if (inputBox.onFling(changeHeight)) {
                        int realWidth = measuredWidth - w + getWidth();
                        int realHeight = measuredHeight - h + getHeight();
                        measure(realWidth, realHeight);
                    }
                }
            }
            if (changeHeight != 0) {
                int keyboardHeight = ViewHelper.getKeyBoardHeight(getContext());

                if (findInputBox(RelativeInputSmoothSwitchRoot.this) != null) {
                    inputBox.setSoftInputHeight(keyboardHeight);
                }
            }
        }
    }

    public interface OnSizeChangedListener {

    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
    }

    public void setSoftInputHeightListener(SoftInputHandler listener) {
    }
}
