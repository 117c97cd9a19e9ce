/*
 * Draws a rounded countdown bar that shrinks from full width to nothing over the seconds given to
 * setMaxPro, then calls OnTimeoutListener. start runs a linear ValueAnimator from 1 to 0 into
 * mFraction and redraws on each frame. stop, reset, release and start itself cancel any earlier
 * animator first, so at most one countdown runs and a cancelled one never reports a timeout.
 * setMaxPro must come before start, because the duration is read only there.
 */
package chatroom.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Countdown bar of the interactive gift box: starts full and empties over the countdown; when it
 * is empty the timeout listener is told.
 */
public class InteractSelectProgressbar extends View {

    public interface OnTimeoutListener {
        void onTimeout();
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mMaxSeconds;
    /**
     * Share of the width the white bar fills: 1 is full and 0 is empty.
     */
    private float mFraction = 1f;
    private ValueAnimator mAnimator;
    private OnTimeoutListener mTimeoutListener;

    public InteractSelectProgressbar(Context context) {
        this(context, null);
    }

    public InteractSelectProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractSelectProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(0x33FFFFFF);
        mBarPaint.setColor(Color.WHITE);
    }

    public void setTimeoutListener(OnTimeoutListener listener) {
        mTimeoutListener = listener;
    }

    /**
     * Length of the countdown in seconds.
     */
    public void setMaxPro(int seconds) {
        // Negative counts become 0, and a 0-second countdown ends at once and fires onTimeout.
        mMaxSeconds = Math.max(seconds, 0);
    }

    /**
     * Starts emptying the bar from full.
     */
    public void start() {
        cancelAnimator();
        mFraction = 1f;
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        // For example, 15 seconds gives a 15000 ms animation; the long multiply keeps large counts
        // from overflowing int.
        mAnimator.setDuration(mMaxSeconds * 1000L);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag keeps stop,
            // reset and release from reporting a timeout.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mTimeoutListener != null) {
                    mTimeoutListener.onTimeout();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Stops the countdown where it is, without telling the listener.
     */
    public void stop() {
        cancelAnimator();
    }

    /**
     * Stops the countdown and shows the bar full again.
     */
    public void reset() {
        cancelAnimator();
        mFraction = 1f;
        invalidate();
    }

    /**
     * Stops the countdown and drops the listener.
     */
    public void release() {
        cancelAnimator();
        mTimeoutListener = null;
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Dropping the reference makes a repeated cancel do nothing and lets start build a
            // fresh animator.
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius gives round ends. The faint track is drawn at full
        // width and the bar over it at mFraction of the width; for example, 0.25 of 400 px is 100
        // px.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        mRect.set(0, 0, getWidth() * mFraction, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBarPaint);
    }
}
