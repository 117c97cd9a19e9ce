/*
 * A text view that paints its own string at a horizontal offset, viewX, instead of using the
 * normal TextView drawing. viewX can be driven by an ObjectAnimator through the setter and getter,
 * and each change triggers a redraw. The offset is kept across instance-state save and restore,
 * and any running animator is cancelled when the view leaves the window.
 */
package common.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoScrollTextView extends AppCompatTextView {
    public static final String TAG = "AutoScrollTextView";

    /**
     * Carries viewX after the base view state, so a restored view resumes drawing at the same
     * offset.
     */
    public static class SavedState extends View.BaseSavedState {
        public float viewX = 0;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the base state so that the Parcel constructor, which reads one float
            // after super(source), reads it back from the same position.
            dest.writeFloat(viewX);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel source) {
            super(source);
            viewX = source.readFloat();
        }
    }

    private float scrollDistance = 0;

    private float scrollOffset = 0;

    private float viewX = 0;

    private float baselineY = 0;

    private ObjectAnimator animator;

    private Paint paint = null;

    private String text = "";

    private long costTime = 10000L;

    public AutoScrollTextView(Context context) {
        super(context);
        // The view's own paint gives drawText the configured text size, color and typeface.
        paint = getPaint();
    }

    @Override
    protected void onDetachedFromWindow() {
        Animator animator = this.animator;
        if (animator != null) {
            // Cancelling before detaching stops further animator updates from calling setViewX,
            // and so invalidate, on a detached view.
            animator.cancel();
        }
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state is passed straight to super, and viewX keeps its current value.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        viewX = ss.viewX;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.viewX = viewX;
        return ss;
    }


    /**
     * These follow the setter and getter naming that ObjectAnimator expects for a property called
     * "viewX".
     */
    public void setViewX(float value) {
        viewX = value;
        invalidate();
    }

    public float getViewX() {
        return viewX;
    }

    @Override
    public void onDraw(Canvas c) {
        // super.onDraw is not called, so only the text field is painted; baselineY is the y of the
        // text baseline, not its top.
        c.drawText(text, viewX, baselineY, paint);
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

}
