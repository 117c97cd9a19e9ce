/*
 * Forwards touch gestures to a registered ParticleCallback as a point plus an action code: 0 for
 * down, 2 for move, and 1 for up, cancel or outside. onTouch runs only once this object is
 * installed with setOnTouchListener. During measuring, the view also records its size and its
 * position in the window.
 */
package com.torvedor.particle;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import particle.ParticleCallback;

public class YWParticleView extends View implements View.OnTouchListener{
    private ParticleCallback callback = null;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int[] location;

    public YWParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YWParticleView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (location == null)
            location = new int[2];
        getLocationInWindow(location);
        // getMeasuredWidth and getMeasuredHeight strip the mode bits, so viewWidth and viewHeight
        // take the size part of each spec; super.onMeasure then sets the measured dimension again.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getViewWidth() {

        return viewWidth;
    }

    public int getViewHeight() {

        return viewHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no callback set, the event is dropped, but it is still reported as handled.
                if(callback != null)
                callback.onParticleEvent(new PointF(x,y), 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if(callback != null)
                callback.onParticleEvent(new PointF(x,y), 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if(callback != null)
                callback.onParticleEvent(new PointF(x,y), 1);
                break;
        }
        // Returning true for every action keeps the MOVE and UP events of the same gesture coming
        // to this listener.
        return true;
    }

    /**
     * Passing null stops forwarding without detaching the touch listener.
     */
    public void setCallBack(ParticleCallback callback) {
        this.callback = callback;
    }


}
