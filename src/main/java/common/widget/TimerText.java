/*
 * Shows a seconds counter that counts down from maxDuration or up from zero, one step at a time,
 * formatted in one of six styles. startTimer hands a task to a TaskScheduler, and each run posts
 * tick to the view's handler. tick steps currentDuration, reports progress, stops at zero or at
 * maxDuration, and publishes the formatted text. That text goes to the time-change listener when
 * one is set, otherwise straight into the view. reset and restartTimer set the counter to the
 * start value for the current order, so call setOrder and setMaxDuration before them.
 */
package common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.schedule.TaskScheduler;
import weakref.WeakRunnable;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.TimerTask;

public class TimerText extends AppCompatTextView {

    /**
     * The pattern gives two digits plus a trailing double quote, so 5 becomes 05"; only format 1
     * reads it, and setFormatAndLocale replaces it with one built from the default locale's
     * symbols.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("00\"");
    private ProgressListener onGetCurrentListener;
    private MaxReachListener onReachMaxListener;
    private TimeChangeListener onTimeChangeListener;
    private String prefix = "";
    private String suffix = "";




    protected TaskScheduler timer;

    /**
     * Seconds shown; tick steps it, and every formatDuration call made in this class is given this
     * value.
     */
    private int currentDuration;
    /**
     * Display style from 1 to 6, read by formatDuration; any other value shows the bare number.
     */
    private int format = 1;
    /**
     * Upper bound in seconds and the start value when counting down; the default 3600 is one hour.
     */
    private int maxDuration = 3600;
    /**
     * 0 counts down from maxDuration; any other value counts up from zero.
     */
    private int order;
    /**
     * Only format 3 reads this, choosing the default locale over English for its digits.
     */
    private boolean useLocale = false;


    /**
     * Holds the listener weakly, so the caller must keep its own reference. Once the listener is
     * collected each update is dropped, and the view's text is not set either, because the wrapper
     * itself still counts as a listener.
     */
    public static class WeakTimeChangeListener implements TimeChangeListener {
        private WeakReference<TimeChangeListener> listenerRef;

        public WeakTimeChangeListener(TimeChangeListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onTimeChanged(String time) {
            TimeChangeListener listener = listenerRef.get();
            if (listener != null) {
                listener.onTimeChanged(time);
            }
        }
    }

    public TimerText(Context context) {
        super(context);
    }

    public TimerText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Leaves out the hours field when it is zero: 3725 gives 1 hour with 125 left, then 2 minutes
     * and 5 seconds, so 01:02:05, while 125 gives 02:05.
     */
    private String formatHmsByLocale(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int remainder = totalSeconds - hours * 3600;
        int minutes = remainder / 60;
        int seconds = remainder - minutes * 60;
        return hours > 0 ? String.format(useLocale ? Locale.getDefault() :
                Locale.ENGLISH, "%02d:%02d:%02d", new Object[]{hours, minutes, seconds}) : String.format(useLocale ? Locale.getDefault() : Locale.ENGLISH, "%02d:%02d", new Object[]{minutes, seconds});
    }

    /**
     * Always three fields in English digits, so 125 gives 00:02:05.
     */
    private String formatHms(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int remainder = totalSeconds - hours * 3600;
        int minutes = remainder / 60;
        remainder -= minutes * 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", new Object[]{hours, minutes, remainder});
    }

    /**
     * Minutes are not folded into hours, so 3725 gives 62:05.
     */
    private String formatMs(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        DecimalFormat twoDigits = new DecimalFormat("00");
        return twoDigits.format(minutes) + ":" + twoDigits.format(seconds);
    }

    /**
     * A listener takes the text instead of the view; without one the view shows a fresh format of
     * currentDuration and the argument is not used.
     */
    private void notifyTimeChanged(String time) {
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onTimeChanged(time);
        } else {
            setText(formatDuration(currentDuration));
        }
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getFromat() {
        return format;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getOrder() {
        return order;
    }

    public TaskScheduler getTimer() {
        return timer;
    }

    /**
     * Any running scheduler is shut down first so only one task steps the counter; the argument
     * and a fixed 1000 go to scheduleAtFixedRate.
     */
    public void startTimerWithPeriod(int period) {
        stopTimer();
        timer = new TaskScheduler();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Each step is posted to the view's handler so the counter and text change on the
                // thread that owns the view. getHandler gives null while the view is detached, so
                // no step is posted then, and once stopTimer has nulled the timer, runs stop
                // posting as well.
                if (getHandler() != null) {
                    if (timer != null) {
                        getHandler().post(new WeakRunnable(() -> tick()));
                    }
                }
            }

            private void tick() {
                if (order == 0) {
                    currentDuration--;
                } else {
                    currentDuration++;
                }
                // Progress is reported before clamping, so a countdown started at 0 reports -1
                // once.
                notifyProgress(currentDuration, maxDuration);
                if (currentDuration < 0) {
                    currentDuration = 0;
                }
                // Reaching zero stops the timer in either direction but is reported as reached
                // only when counting down: counting down from 1 gives 0, a stop, then
                // onTimeReached(0).
                if (currentDuration == 0) {
                    stopTimer();
                    if (order == 0 && onReachMaxListener != null) {
                        onReachMaxListener.onTimeReached(currentDuration);
                    }
                }
                // Counting up from 0 with the default bound reports and stops at 3600; a countdown
                // that starts above maxDuration also stops here on its first step.
                if (currentDuration >= maxDuration) {
                    if (onReachMaxListener != null) {
                        onReachMaxListener.onTimeReached(currentDuration);
                    }
                    stopTimer();
                }
                // Text is still published after a stop so the final value appears.
                String formatted = formatDuration(currentDuration);
                notifyTimeChanged(formatted);
            }
        }, period, 1000);
    }

    /**
     * Format 1 shows seconds with a double quote and, past a minute, minutes with an apostrophe:
     * 125 gives 2'05", 45 gives 45", and -5 gives -05". Formats 2, 5 and 6 and the fallback read
     * currentDuration instead of the argument, which is the same value in every call made in this
     * class.
     */
    public String formatDuration(int duration) {
        if (format == 1) {
            if (duration < 0) {
                return decimalFormat.format(duration);
            }
            int minutes = duration / 60;
            return minutes > 0 ? minutes + "'" + decimalFormat.format(duration % 60) : decimalFormat.format(duration);
        } else if (format == 2) {
            // Format 2 is the bare number followed by s, such as 125s.
            return String.format("%ss", currentDuration);
        } else if (format == 3) {
            // Formats 3 to 5 wrap the text in prefix and suffix; format 6 does not.
            String formatted = formatHmsByLocale(duration);
            return TextUtils.concat(prefix, formatted, suffix).toString();
        } else if (format == 4) {
            String formatted = formatHms(duration);
            return TextUtils.concat(prefix, formatted, suffix).toString();
        } else if (format == 5) {
            String formatted = String.valueOf(currentDuration);
            return TextUtils.concat(prefix, formatted, suffix).toString();
        } else if (format == 6) {
            return formatMs(currentDuration);
        }
        return String.valueOf(currentDuration);
    }

    public void notifyProgress(int current, int max) {
        if (onGetCurrentListener != null) {
            onGetCurrentListener.onProgress(current, max);
        }
    }

    /**
     * Only the time and max listeners are dropped; the progress listener stays until
     * clearCurrentListener or reset.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onTimeChangeListener = null;
        onReachMaxListener = null;
        stopTimer();
    }

    public void clearCurrentListener() {
        if (onGetCurrentListener != null) {
            onGetCurrentListener = null;
        }
    }

    public void clearTimeChangeListener() {
        if (onTimeChangeListener != null) {
            onTimeChangeListener = null;
        }
    }

    /**
     * Unlike restartTimer, this also drops the progress listener and does not start counting; the
     * start value is maxDuration when counting down and 0 otherwise.
     */
    public void reset() {
        clearCurrentListener();
        stopTimer();
        if (order == 0) {
            currentDuration = maxDuration;
        } else {
            currentDuration = 0;
        }
        notifyTimeChanged(formatDuration(currentDuration));
    }

    /**
     * There is no range check: the value is shown as given and the next tick steps from it.
     */
    public void setCurrentDuration(int duration) {
        currentDuration = duration;
        notifyTimeChanged(formatDuration(currentDuration));
    }

    public void setFormat(int format) {
        setFormatAndLocale(format, false);
    }

    /**
     * The pattern keeps the trailing quote for every style except 3 and 4 and is always built from
     * the default locale's symbols, whatever useLocale says.
     */
    public void setFormatAndLocale(int format, boolean useLocale) {
        this.useLocale = useLocale;
        this.format = format;
        if (format != 3 && format != 4) {
            decimalFormat = new DecimalFormat("00\"", new DecimalFormatSymbols(Locale.getDefault()));
        } else {
            decimalFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.getDefault()));
        }
    }

    /**
     * The current value is left as it is; the new bound applies to the next tick and to reset and
     * restart.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnGetCurrentListener(ProgressListener onGetCurrentListener) {
        this.onGetCurrentListener = onGetCurrentListener;
    }


    public void setOnReachMax(MaxReachListener onReachMaxListener) {
        this.onReachMaxListener = onReachMaxListener;
    }

    public void setAffixes(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Stored behind a weak wrapper, unlike setOnTimeChangeListener2, which keeps a strong
     * reference.
     */
    public void setOnTimeChangeListener(TimeChangeListener listener) {
        this.onTimeChangeListener = new WeakTimeChangeListener(listener);
    }

    public void setOnTimeChangeListener2(TimeChangeListener paramTimeChangeListener) {
        if (onTimeChangeListener != paramTimeChangeListener) {
            onTimeChangeListener = paramTimeChangeListener;
        }
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void startTimer() {
        startTimerWithPeriod(1000);
    }

    public void restartTimer() {
        restartTimerWithPeriod(1000);
    }

    /**
     * Sets the start value for the current order, then starts; all listeners are kept.
     */
    public void restartTimerWithPeriod(int period) {
        if (order == 0) {
            currentDuration = maxDuration;
        } else {
            currentDuration = 0;
        }
        startTimerWithPeriod(period);
    }

    /**
     * Nulling the field also makes a task run that is already under way skip posting its step.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.shutdown();
            timer = null;
        }
    }

    public interface MaxReachListener {
        void onTimeReached(int currentDuration);
    }

    public interface ProgressListener {
        void onProgress(int current, int max);
    }

    public interface TimeChangeListener {
        void onTimeChanged(String time);
    }
}
