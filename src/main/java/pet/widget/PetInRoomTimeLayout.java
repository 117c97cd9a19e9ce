/*
 * Shows a per-second countdown of remaining seconds and, when the time changes, a floating "+n" or
 * "-n" label that rises, shrinks and fades over 3000 ms. setRemainingTime replaces the
 * CountdownTimer; onTick updates currentSeconds and the text, and reaching zero calls
 * PetManager.updatePetValue. Subclasses swap the inflated layout through getTimeLayoutId, which
 * the constructor calls.
 */
package pet.widget;

import app.config.CountdownTimer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.pet.PetManager;

import java.util.Locale;

public class PetInRoomTimeLayout extends RelativeLayout {
    private TextView remainingTimeText;
    private TextView changedTimeText;
    private CountdownTimer countdown;
    private int totalSeconds;
    private int currentSeconds;
    private String changedTimeFormat;
    private int changeAnimDuration = 3000;

    public PetInRoomTimeLayout(Context context) {
        this(context, null);
    }

    public PetInRoomTimeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetInRoomTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(getTimeLayoutId(), this);
        remainingTimeText = findViewById(R.id.pet_in_room_remaining_time);
        changedTimeText = findViewById(R.id.pet_in_room_changed_time);
        changedTimeFormat = context.getString(R.string.vst_string_pet_in_room_changed_time);
        setClipChildren(false);
    }

    protected int getTimeLayoutId() {
        return R.layout.layout_pet_in_room_time;
    }

    public void setRemainingTime(int timeInSeconds, int changedTimeType) {
        // The change label is shown only if a time was set before. It is measured from
        // currentSeconds, the value of the last tick.
        if (totalSeconds > 0) {
            showTimeChange(timeInSeconds, changedTimeType);
        }

        totalSeconds = timeInSeconds;

        // A zero or negative time is stored but the running countdown is kept. Its next tick then
        // computes a non-positive remainder and finishes.
        if (totalSeconds <= 0) {
            return;
        }

        cancelCountdown();
        remainingTimeText.setText(formatRemaining(totalSeconds));
        countdown = new CountdownTimer();
        countdown.start(this::onTick, 1000, 1000, totalSeconds);
    }

    public void showTimeChange(int newTimeInSeconds, int timeChangedType) {
        if (timeChangedType == -1) {
            return;
        }
        // Type 1 expects an increase, type 0 a reduction
        int changedTime = newTimeInSeconds - currentSeconds;
        // For example, with currentSeconds 120, a new time of 180 under type 1 shows "+" and 60,
        // while the same input under type 0 is dropped.
        if ((timeChangedType == 1 && changedTime <= 0)
                || (timeChangedType == 0 && changedTime >= 0)) {
            return;
        }

        changedTimeText.setText(String.format(Locale.ENGLISH, changedTimeFormat, changedTime > 0 ? "+" : "-", Math.abs(changedTime)));
        changedTimeText.setTranslationY(0);
        changedTimeText.setVisibility(VISIBLE);

        // An earlier run may have left the label shrunk, faded or raised, so pivot, scale, alpha
        // and offset are reset. A pivot of 0,0 anchors the shrink at the top-left corner.
        changedTimeText.setPivotX(0);
        changedTimeText.setPivotY(0);
        changedTimeText.setScaleX(1f);
        changedTimeText.setScaleY(1f);
        changedTimeText.setAlpha(1f);

        // The label rises by twice its current height, so a label not yet laid out has height 0
        // and does not move. It ends INVISIBLE through hideChangedTime.
        changedTimeText.animate()
                .setDuration(changeAnimDuration)
                .alpha(0.1f)
                .translationY(-changedTimeText.getHeight() * 2)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .withEndAction(this::hideChangedTime);
    }

    public void cancelCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    private void onTick(long millisUntilFinished) {
        // For example, totalSeconds 300 and millisUntilFinished 5000 give 295.
        long remainingTimeInSeconds = totalSeconds - millisUntilFinished / 1000;
        currentSeconds = (int) remainingTimeInSeconds;
        if (remainingTimeInSeconds <= 0) {
            PetManager.updatePetValue(currentSeconds);
            cancelCountdown();
        } else {
            remainingTimeText.setText(formatRemaining(remainingTimeInSeconds));
        }
    }

    private String formatRemaining(long remainingTime) {
        return String.format(Locale.ENGLISH, AppContext.getResString(R.string.vst_string_pet_in_room_remaining_time), String.valueOf(remainingTime));
    }

    private void hideChangedTime() {
        changedTimeText.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops ticks from updating this view or calling PetManager after detach.
        cancelCountdown();
        changedTimeText.animate().cancel();
        changedTimeText.animate().setListener(null);
        changedTimeText.animate().setUpdateListener(null);
    }
}
