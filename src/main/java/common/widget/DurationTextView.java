/*
 * Shows a voice-message style countdown in seconds as minutes'seconds" text, mirrored for
 * right-to-left layouts. startTimer creates a TaskScheduler whose task posts tickRunnable to the
 * view's Handler, so each tick changes the text on the thread that owns the view. restart resets
 * the count to maxDuration, stopTimer tears the scheduler down and shows maxDuration again, and
 * attach or detach resume or stop the countdown. On attach, the remaining time is taken from
 * ProximityAudioRouter when it reports msmId as current.
 */
package common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.message2.ProximityAudioRouter;
import app.schedule.TaskScheduler;
import cn.velmeria.lmkit.utils.RtlUtils;

import java.util.TimerTask;

public class DurationTextView extends AppCompatTextView {

    private int maxDuration;
    private int currentDuration;
    private TaskScheduler timer;
    private long msmId;

    /**
     * Example: 65 gives 1'05" left to right and "05'1 right to left, while 5 gives 5" and "5;
     * seconds under 10 get a leading zero only when minutes are shown.
     */
    public static String formatDuration(int duration) {
        String format;
        if (RtlUtils.isRTL()) {
            if (duration < 0) {
                return "'0";
            }
            int minutes = duration / 60;
            if (minutes > 0) {
                format = "\"" + (duration % 60 < 10 ? "0" + duration % 60 : duration % 60) + "'" + minutes;
            } else {
                format = "\"" + duration;
            }
        } else {
            if (duration < 0) {
                return "0'";
            }
            int minutes = duration / 60;
            if (minutes > 0) {
                format = minutes + "'" + (duration % 60 < 10 ? "0" + duration % 60 : duration % 60) + "\"";
            } else {
                format = duration + "\"";
            }
        }
        return format;
    }

    /**
     * Runs on the view's Handler; once the count drops below zero it shows 0, then stopTimer
     * replaces that with maxDuration.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {

            currentDuration--;
            if (currentDuration < 0) {
                setText(formatDuration(0));
                stopTimer();
            } else {
                setText(formatDuration(currentDuration));
            }
        }
    };

    public void startTimer() {
        // Shuts down any earlier scheduler so only one task posts ticks.
        if (timer != null) {
            timer.shutdown();
        }
        timer = new TaskScheduler();

        // Delay and period are both 1000, so the first tick comes after one period rather than at
        // once.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Drops ticks after the view detaches (no Handler) or after stopTimer cleared the
                // field.
                if (getHandler() == null || timer == null) {
                    return;
                }
                getHandler().post(tickRunnable);
            }
        }, 1000, 1000);
    }

    /**
     * 重置未当前最大的
     **/
    public void restart() {
        // The first tick decrements before displaying, so the first value shown after the start is
        // maxDuration minus one.
        currentDuration = maxDuration;
        startTimer();
    }


    public void stopTimer() {
        if (timer != null) {
            timer.shutdown();
            timer = null;
        }

        if (getHandler() != null) {
            // Also removes ticks already posted but not yet run, so none change the text after
            // stopping.
            getHandler().removeCallbacks(tickRunnable);
        }
        setText(formatDuration(maxDuration));
    }

    /**
     * 停止剩余的AnimationDrawable
     */
    public void stopDrawableAnimations() {
        // The array holds four slots and unset ones are null; instanceof is false for null, so
        // they are skipped.
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable instanceof AnimationDrawable) {
                final AnimationDrawable d = (AnimationDrawable) drawable;
                if (d.isRunning()) {
                    d.stop();
                    // Returns to the first frame so the drawable looks idle when stopped.
                    d.selectDrawable(0);
                }
            }
        }
    }

    public DurationTextView(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // An id of 0 or less means no message is bound, so nothing resumes.
        if (msmId > 0) {
            if (ProximityAudioRouter.getInstance().isCurrent(msmId)) {
                setCurrentDuration(ProximityAudioRouter.getInstance().getRemainingTime(msmId));
                startTimer();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only the compound drawable animations stop here; the countdown keeps running.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopDrawableAnimations();
        }
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
        setText(formatDuration(currentDuration));
    }

    public DurationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskScheduler getTimer() {
        return timer;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMsmId(long msmId) {
        this.msmId = msmId;
    }

    /**
     * A scheduler set here is shut down by the next startTimer or stopTimer call.
     */
    public void setTimer(TaskScheduler timer) {
        this.timer = timer;
    }
}
