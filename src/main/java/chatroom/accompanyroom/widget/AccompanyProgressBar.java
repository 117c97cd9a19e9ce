/*
 * Builds the accompany room's progress bar view from an inflated layout: setupViews looks up the
 * progress bar, the heart image and three TimerText children, then sets the bar to its start state
 * with the progress section shown and the heart-timer section hidden. When the view leaves its
 * window it stops the timers, cancels any vibrator and any animator it holds, and drops those
 * references. setProgressMax can later replace the default maximum on the bar.
 */
package chatroom.accompanyroom.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.widget.TimerText;

/**
 * 陪伴房进度条
 */
public class AccompanyProgressBar extends RelativeLayout {

    /**
     * Default maximum given to the bar in setupViews; setProgressMax changes the bar but leaves
     * this field at 1200.
     */
    private final int maxProgress = 1200;
    private Context context;
    private RelativeLayout progressLayout;
    private RelativeLayout heartTimerLayout;
    private ProgressBar progressBar;
    private ImageView heartImage;
    private TimerText heartTimer;
    private TimerText progressTimer;
    private TimerText progressTimerText;
    private ObjectAnimator progressAnimator;
    private FloatProperty<ImageView> scaleProperty;
    private Vibrator vibrator;

    public AccompanyProgressBar(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children, so the findViewById lookups
        // below must come after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.view_accompany_progressbar, this);
        progressLayout = (RelativeLayout) findViewById(R.id.accompany_progressbar_layout);
        heartTimerLayout = (RelativeLayout) findViewById(R.id.accompany_heart_timer_layout);
        progressBar = (ProgressBar) findViewById(R.id.accompany_progressbar);
        progressTimer = (TimerText) findViewById(R.id.accompany_progressbar_timer_text);
        heartTimer = (TimerText) findViewById(R.id.accompany_heart_timer);
        progressTimerText = (TimerText) findViewById(R.id.accompany_progress_timer_text);
        heartImage = (ImageView)findViewById(R.id.heart_img);

        progressBar.setMax(maxProgress);
        progressBar.setProgress(0);
        // The label starts at a zero reading after the localized current-time prefix.
        progressTimer.setText(this.context.getResources().getString(R.string.accompany_current_time) + "00:00:00");
        heartTimerLayout.setVisibility(GONE);
        progressLayout.setVisibility(VISIBLE);
    }

    /**
     * Each null check skips a timer that the layout lookup did not find.
     */
    private void stopTimers() {
        if (progressTimer != null) {
            progressTimer.stopTimer();
        }
        if (heartTimer != null) {
            heartTimer.stopTimer();
        }
        if (progressTimerText != null) {
            progressTimerText.stopTimer();
        }
    }

    private void stopAnimations() {
        if (scaleProperty != null) {
            scaleProperty = null;
        }

        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * After cancelling, the reference is cleared, so a second call does nothing.
     */
    public void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Cleanup runs after super in the order timers, vibration, then animations.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimers();
        stopVibration();
        stopAnimations();
    }

    /**
     * Only the bar's maximum changes; existing progress values are not rescaled.
     */
    public void setProgressMax(int max){
        progressBar.setMax(max);
    }

}
