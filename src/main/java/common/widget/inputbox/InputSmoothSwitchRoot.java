/*
 * Detects keyboard-driven height changes in onSizeChanged and forwards them to the first
 * InputBoxBase in its subtree. That box is either set with setInputBox or found by a depth-first
 * search. When the box reports it is switching panels, the layout is measured again with the specs
 * saved by onMeasure. Any height change also pushes the current keyboard height to the box.
 */
package common.widget.inputbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.emoji2.SoftInputHandler;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.widget.inputbox.core.InputBoxBase;

/**
 * Root layout that passes soft keyboard size changes on to the input box.
 */
public class InputSmoothSwitchRoot extends LinearLayout {
    InputBoxBase inputBox;

    public InputSmoothSwitchRoot(Context context) {
        super(context);
    }

    public InputSmoothSwitchRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputBox(InputBoxBase inputBox) {
        this.inputBox = inputBox;
    }

    /**
     * Once a box is cached the search is skipped; a box found at any depth is cached for later
     * calls.
     */
    private InputBoxBase findInputBox(ViewGroup root) {
        if(inputBox != null) {
            return inputBox;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if(child instanceof InputBoxBase) {
                inputBox = (InputBoxBase) child;
                return inputBox;
            }
            if(child instanceof ViewGroup) {
                InputBoxBase r = findInputBox((ViewGroup) child);
                if(r != null) {
                    return r;
                }
            }
        }
		return null;
	}



	public void setOnSizeChangedListener(SizeChangedListener onSizeChangedListener) {

	}

	public void setSoftInputHeightListener(SoftInputHandler softInputHeightListener) {
		
	}

	public interface SizeChangedListener {

	}


	private int measuredWidthSpec;
	private int measuredHeightSpec;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuredWidthSpec = widthMeasureSpec;
		measuredHeightSpec = heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only height changes at the same width after the first layout are handled, e.g. 1080×1920
		// to 1080×1200 when the keyboard opens; the first sizing has an old size of 0 and is
		// ignored.
		if(w != oldw || oldw == 0 || oldh == 0) {
			return;
		}
		// Positive when the layout shrinks (720 in the example above), negative when it grows
		// back.
		int delta = oldh - h;
		boolean switching = false;
		if(delta != 0 && findInputBox(this) != null) {
			switching = inputBox.onFling(delta);
		}
		if(switching) {
			// input box fling
			int widthSpec = measuredWidthSpec - w + getWidth();
			int heightSpec = measuredHeightSpec - h + getHeight();
			measure(widthSpec, heightSpec);
		}
		if(delta != 0) {  //set input function height
			int keyBoardHeight = ViewHelper.getKeyBoardHeight(getContext());
			if(findInputBox(this) != null) {
				inputBox.setSoftInputHeight(keyBoardHeight);
			}
		}
	}


}
