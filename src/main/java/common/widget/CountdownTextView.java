/*
 * Counts down once a second and shows the remaining number, or nothing once it reaches zero.
 * setCountdown starts a TaskScheduler whose ticks decrement remaining and post the text update to
 * the view's Handler. The countdown stops at zero, on cancelCountdown, and when the view is
 * detached.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.schedule.TaskScheduler;
import weakref.WeakRunnable;

public class CountdownTextView extends androidx.appcompat.widget.AppCompatTextView {

    private Runnable tickTask;
    private TaskScheduler timer;
    private volatile int remaining;
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                setText("");
            } else {
                setText(String.valueOf(remaining));
            }
        }
    };

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void tick() {
        remaining--;
        this.getHandler().post(new WeakRunnable(updateTask));
        if (remaining <= 0) {
            cancelCountdown();
        }
    }

    public synchronized void cancelCountdown() {
        if (timer != null) {
            timer.shutdown();
            timer = null;
            tickTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }

    /**
     * The text is not set here, so setCountdown(3) shows 2 after one second and 1 after two, then
     * clears it after three, when the scheduler is shut down.
     */
    public synchronized void setCountdown(int countdown) {
        cancelCountdown();
        timer = new TaskScheduler();
        remaining = countdown;
        final TaskScheduler scheduler = timer;
        tickTask = () -> {
            synchronized (CountdownTextView.this) {
                // A tick from a scheduler that has since been cancelled or replaced finds timer
                // changed and does nothing.
                if (timer == scheduler) {
                    tick();
                }
            }
        };
        timer.scheduleAtFixedRate(new WeakRunnable(tickTask), 1000L, 1000L);
    }

}
