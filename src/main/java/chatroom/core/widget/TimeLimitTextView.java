/*
 * Text view that counts down the remaining speaking seconds from a given start time.
 * startCountdown works out the seconds left and starts a fresh scheduler whose task calls tick
 * once a second. tick decrements the count, posts a text update to the view's handler, and stops
 * the scheduler once the count reaches zero.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.schedule.TaskScheduler;
import cn.velmeria.pengpeng.R;
import weakref.WeakRunnable;

import java.util.Date;

public class TimeLimitTextView extends androidx.appcompat.widget.AppCompatTextView {
    private TaskScheduler timer;
    /**
     * Reads remainingSeconds when it runs, so it shows the latest count rather than the count at
     * post time.
     */
    private Runnable updateTextTask = new Runnable() {
        @Override
        public void run() {
            setText(formatTime(remainingSeconds));
        }
    };
    private Runnable tickTask;
    /**
     * totalSeconds defaults to 180 and keeps any value set by startCountdownWithDuration for later
     * starts.
     */
    private int remainingSeconds, totalSeconds = 180;

    public TimeLimitTextView(Context context) {
        super(context);
    }

    private String formatTime(int timeInSeconds) {
        return getContext().getString(R.string.chat_room_set_time_limit_unit, String.valueOf(timeInSeconds));
    }

    private void tick() {
        // Counts only while the view has a handler (it is attached) and a scheduler is running.
        if (getHandler() != null && timer != null) {
            remainingSeconds--;
            getHandler().post(new WeakRunnable(updateTextTask));
        }
        if (remainingSeconds <= 0) {
            stopCountdown();
        }
    }

    public synchronized void startCountdown(long speakingStartTime) {
        long now = System.currentTimeMillis();
        // A start time of zero or less means counting from now, which gives the full total.
        if (speakingStartTime <= 0) {
            speakingStartTime = now;
        }
        // Example: with a total of 180 and a start 2.5 s ago, elapsed is 2 and remaining is 178.
        // The first tick then lands at start + 3000 ms, half a second from now.
        int elapsedSeconds = (int) ((now - speakingStartTime) / 1000f);
        remainingSeconds = totalSeconds - elapsedSeconds;
        if (timer != null) {
            timer.shutdown();
            timer = null;
        }
        setText(formatTime(remainingSeconds));
        timer = new TaskScheduler();
        // The task holds its own scheduler and ticks only while that scheduler is still the
        // current one. A late tick from a replaced or stopped scheduler therefore does nothing.
        final TaskScheduler scheduler = timer;
        tickTask = null;
        tickTask = () -> {
            synchronized (TimeLimitTextView.this) {
                if (timer == scheduler) {
                    tick();
                }
            }
        };
        // first tick on the next whole second after the start time
        timer.scheduleAtFixedRateAt(new WeakRunnable(tickTask), new Date(speakingStartTime + ++elapsedSeconds * 1000), 1000);
    }

    public void startCountdownWithDuration(long speakingStartTime, int totalDuration) {
        totalSeconds = totalDuration;
        startCountdown(speakingStartTime);
    }

    public synchronized void stopCountdown() {
        if (timer != null) {
            timer.shutdown();
            timer = null;
            tickTask = null;
        }
    }


    public TimeLimitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
