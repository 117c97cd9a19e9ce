/*
 * Flips a ViewAnimator to its next child every flipInterval milliseconds while the view is both
 * started and in a visible window. start, stop and the window callbacks update those two flags and
 * call updateFlipping. updateFlipping posts or removes the delayed flip message only when the
 * combined state changes. FlipHandler then shows the next child and reposts the message for as
 * long as flipping stays true.
 */
package home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

public class RenlaliaRankFlipper extends ViewAnimator {
    private int flipInterval = 6000;
    private boolean autoStart = false;
    /**
     * True while a flip message is pending or about to be reposted.
     */
    private boolean flipping = false;
    private boolean started = false;
    private boolean windowVisible = false;
    private final int flipMessage = 1;
    private final FlipHandler handler;
    private boolean enabled = true;

    public RenlaliaRankFlipper(Context context) {
        super(context);
        this.handler = new FlipHandler(this);
    }

    /**
     * Acting only on a change of state keeps repeated calls from queueing a second message chain.
     */
    private void updateFlipping(boolean isNext) {
        boolean start = this.windowVisible && this.started;
        if (start != this.flipping) {
            if (start) {
                Message msg = this.handler.obtainMessage(flipMessage);
                this.handler.sendMessageDelayed(msg, (long) this.flipInterval);
            } else {
                this.handler.removeMessages(flipMessage);
            }
            this.flipping = start;
        }
    }

    public void start() {
        this.started = true;
        this.scheduleFlip();
    }

    public void stop() {
        this.started = false;
        this.scheduleFlip();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.autoStart) {
            this.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the visibility flag here removes the pending flip when the view leaves the
        // window.
        this.windowVisible = false;
        this.scheduleFlip();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.windowVisible = visibility == View.VISIBLE;
        this.updateFlipping(false);
    }

    public RenlaliaRankFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new FlipHandler(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RenlaliaRankFlipper);
        // Index 1 of the styleable holds the interval and index 0 holds autoStart; the defaults
        // are 6000 ms and false.
        this.flipInterval = a.getInt(1, 6000);
        this.autoStart = a.getBoolean(0, false);
        a.recycle();
    }

    private void scheduleFlip() {
        this.updateFlipping(true);
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * A message already queued keeps its old delay; the new value applies from the next repost.
     */
    public void setFlipInterval(int flipInterval) {
        this.flipInterval = flipInterval;
    }

    private static class FlipHandler extends android.os.Handler {
        /**
         * A weak reference lets the view be collected while a delayed message is still queued.
         */
        private WeakReference<RenlaliaRankFlipper> flipperRef;

        @Override
        public void handleMessage(Message msg) {
            RenlaliaRankFlipper flipper = this.flipperRef.get();
            if (flipper != null) {
                if (msg.what == 1 && flipper.flipping) {
                    flipper.showNext();
                    Message msg2 = this.obtainMessage(1);
                    this.sendMessageDelayed(msg2, (long) flipper.flipInterval);
                }
            }
        }

        private FlipHandler(RenlaliaRankFlipper flipper) {
            this.flipperRef = new WeakReference<>(flipper);
        }
    }
}
