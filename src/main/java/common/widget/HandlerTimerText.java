/*
 * Shows a one-second countdown or count-up in a text view. It is driven by a message id that is
 * registered with MessageProxy through a DialogMessageHandler built around this view. Each tick
 * message handled moves currentDuration one step, formats it in one of five layouts and posts
 * itself again one second later, so the timer runs as a message chain that keeps rescheduling
 * itself. The chain ends once paused is set, whether by reaching zero or maxDuration, by pause(),
 * or by leaving the window. Detaching records whether a tick was pending and unregisters the
 * handler. Reattaching registers it again and restarts the chain only if the timer was running,
 * and no other method here sends a tick.
 */
package common.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.text.DecimalFormat;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

public class HandlerTimerText extends AppCompatTextView implements MessageReceiver {
    /**
     * Seconds shown by the timer; each tick moves it by one and then clamps it to at least 0.
     */
    private int currentDuration;
    /**
     * Upper bound in seconds, 3600 by default; a count that reaches or passes it pauses the timer.
     */
    private int maxDuration = 3600;
    /**
     * 0 counts down, any other value counts up.
     */
    private int order;
    private DialogMessageHandler handler;
    /**
     * Pads each field to two digits and appends a literal double-quote mark; setFormat swaps it
     * for plain two-digit padding in formats 3 and 4.
     */
    private DecimalFormat format = new DecimalFormat("00\"");
    private String prefix;
    private String suffix;
    //格式化类型
    private int formatType = 1;
    /**
     * Set by pause(); once true, handleMessage drops tick messages and the chain ends.
     */
    private boolean paused = false;
    private boolean detached = false;
    /**
     * Captured on detach and true only if the timer was running with a tick pending, so that
     * reattaching resumes it.
     */
    private boolean resumeOnAttach = false;
    /**
     * The one id registered with MessageProxy; it matches the id that handleMessage acts on and
     * that each rescheduled tick uses.
     */
    private int[] messageIds = new int[]{40700001};

    public interface OnReachMaxListener {
    }

    public interface OnGetCurrentListener {
    }


    public HandlerTimerText(Context context) {
        this(context, null);
    }

    public HandlerTimerText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandlerTimerText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler();
    }

    /**
     * One step: moves the count, reports the raw value, clamps it, pauses at either bound and
     * redraws. onTimeChanged sees the value before clamping, e.g. counting down from 0 reports -1,
     * then the count is set back to 0, the timer pauses and the text shows 0.
     */
    private void tick() {
        if (order == 0)
            currentDuration--;
        else
            currentDuration++;
        onTimeChanged(currentDuration, maxDuration);

        if (currentDuration < 0) {
            currentDuration = 0;
        }
        if (currentDuration == 0) {
            pause();
        }
        // This check applies to a countdown too, e.g. a value of 4000 with a bound of 3600 drops
        // to 3999 on the first tick and still pauses.
        if (currentDuration >= maxDuration) {
            pause();
        }

        String text = formatText(currentDuration);
        setText(text);
    }

    /**
     * Empty hook for subclasses, called on every step with the unclamped value and the current
     * bound.
     */
    public void onTimeChanged(int currentDuration, int maxDuration){};

    /**
     * Repeats tick's step as a task posted to the handler; unlike handleMessage it schedules no
     * further run, so each run() moves the count once.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                handler.post(() -> {
                    if (order == 0) {
                        currentDuration--;
                    } else {
                        currentDuration++;
                    }
                    onTimeChanged(currentDuration, maxDuration);
                    if (currentDuration < 0) {
                        currentDuration = 0;
                    }
                    if (currentDuration == 0) {
                        pause();
                    }
                    if (currentDuration >= maxDuration) {
                        pause();
                    }
                    String text = formatText(currentDuration);
                    setText(text);
                });
            }
        }
    };


    /**
     * Splits seconds into hours, minutes and seconds and leaves out the hour field when it is 0,
     * e.g. 3725 gives 01:02:05 and 125 gives 02:05 with plain two-digit padding.
     */
    private String formatHms(int time) {
        int seconds, minutes, hour;
        hour = time / 3600;
        int leafSeconds = time - hour * 3600;
        minutes = leafSeconds / 60;
        seconds = leafSeconds - minutes * 60;
        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            sb.append(format.format(hour));
            sb.append(":");
        }
        sb.append(format.format(minutes));
        sb.append(":");
        sb.append(format.format(seconds));
        return sb.toString();
    }

    /**
     * Like formatHms, but the hour field is always kept, so 125 gives 00:02:05.
     */
    private String formatFullTime(int time) {
        int seconds, minutes, hour;
        hour = time / 3600;
        int leafSeconds = time - hour * 3600;
        minutes = leafSeconds / 60;
        seconds = leafSeconds - minutes * 60;
        StringBuffer sb = new StringBuffer();
        sb.append(format.format(hour));
        sb.append(":");
        sb.append(format.format(minutes));
        sb.append(":");
        sb.append(format.format(seconds));
        return sb.toString();
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Redraws at once but doesn't clamp, pause or start the chain.
     */
    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
        String text = formatText(currentDuration);
        setText(text);
    }

    /**
     * Called once from the constructor. onDetachedFromWindow unregisters the same messageIds and
     * handler, and onAttachedToWindow registers them again after a detach.
     */
    private void registerHandler() {
        handler = new DialogMessageHandler(this);
        MessageProxy.register(messageIds, handler);
    }


    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 40700001:
                // A paused timer drops the message without rescheduling it; only a reattach after
                // a detach that paused a running timer clears paused.
                if (paused) return;
                // tick runs before rescheduling, so a tick that pauses still queues one more
                // message, which the paused check then drops.
                tick();
                handler.sendEmptyMessageDelayed(40700001, 1000);
                break;
            default:
                break;
        }
    }

    public void setOnReachMax(OnReachMaxListener onReachMax) {
    }

    public void setOnGetCurrentListener(OnGetCurrentListener onGetCurrentListener) {
    }

    /**
     * Cases 2 and 5 and the fallback read the field, not the parameter; both callers in this class
     * pass the field, so the two agree. Format 1 gives minutes with an apostrophe and padded
     * seconds, e.g. 125 becomes 2'05" and 45 becomes 45". A formatType outside 1 to 5 gives the
     * plain number.
     */
    public String formatText(int currentDuration) {
        String text = String.valueOf(this.currentDuration);
        switch (formatType) {
            case 1:
                if (currentDuration < 0)
                    text = format.format(currentDuration);
                else {
                    int minute = currentDuration / 60;
                    if (minute > 0)
                        text = String.valueOf(minute) + "'" + format.format(currentDuration - minute * 60);
                    else
                        text = format.format(currentDuration);
                }
                break;
            case 2:
                text = String.format("%ss", this.currentDuration);
                break;
            case 3:
                text = formatHms(currentDuration);
                text = TextUtils.concat(prefix, text, suffix).toString();
                break;
            case 4:
                text = formatFullTime(currentDuration);
                text = TextUtils.concat(prefix, text, suffix).toString();
                break;
            case 5:
                text = String.valueOf(this.currentDuration);
                text = TextUtils.concat(prefix, text, suffix).toString();
                break;

        }
        return text;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Acts only after a detach, so the first attach after construction, when the constructor
        // has already registered, does nothing extra.
        if (detached) {
            detached = false;
            MessageProxy.register(messageIds, handler);
            if (resumeOnAttach) {
                resumeOnAttach = false;
                paused = false;
                // Removes the tick left pending from before the detach so that only one chain
                // runs; with two queued ticks each would reschedule and the count would move twice
                // a second.
                handler.removeMessages(40700001);
                handler.sendEmptyMessageDelayed(40700001, 1000);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must be read before pause(), which sets paused and would make this false every time. The
        // pending tick stays queued here; onAttachedToWindow removes it before restarting.
        resumeOnAttach = !paused && handler.hasMessages(40700001);
        detached = true;
        pause();
        MessageProxy.unregister(messageIds, handler);
    }

    public void pause() {
        paused = true;
    }

    /**
     * Formats 3 and 4 join fields with colons, so they use bare two-digit padding; every other
     * type gets the double-quote suffix back.
     */
    public void setFormat(int formatType) {
        this.formatType = formatType;
        if (formatType == 3 || formatType == 4) {
            format = new DecimalFormat("00");
        } else {
            format = new DecimalFormat("00\"");
        }
    }

    public int getFromat() {
        return formatType;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
