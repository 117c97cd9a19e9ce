/*
 * Extends RecyclerView with two optional hooks. One listener can claim touch events before the
 * list's own interception logic runs. The other is told of each size change after the view has
 * handled it. Drawing failures inside the list are caught and printed instead of propagating. Each
 * hook holds one listener; setting another replaces it, and passing null removes it.
 */
package ui.recyclerview.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ObservableRecyclerView extends RecyclerView{
    private OnInterceptTouchListener interceptTouchListener;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener){
        this.interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true answer from the listener intercepts the gesture without consulting RecyclerView's
        // own scroll detection; false, or no listener, falls through to the normal behaviour.
        if (interceptTouchListener != null && interceptTouchListener.onInterceptTouchEvent(ev) ){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing errors are logged instead of thrown
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnSizeChangedListener sizeChangedListener;

    public void setOnSizeChangedListener(OnSizeChangedListener listener){
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super runs first so the view's own size handling is complete before the listener sees
        // the new dimensions.
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null){
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public interface OnInterceptTouchListener{
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    public interface OnSizeChangedListener{
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
