/*
 * Round record button that turns raw touch events into click, press-start and press-over callbacks
 * for one listener, using a 500 ms threshold. Press-start is detected only on move events, because
 * no timer runs, and press-over is reported on release or cancel. playEntryAnimation and
 * resetScales swap the inner ring and outer circle between two scale states.
 */
package chatroom.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.pengpeng.R;

import app.log.Log2;

public class RoomScreenRecordSwitch extends FrameLayout implements View.OnTouchListener {
    private OnVideoRecordButtonListener videoButtonListener;

    private ImageView outsideCircle;
    private ImageView ring;
    private long pressTime;
    private long lastClickTime;
    private boolean pressing, btnTextVisible = true;
    /**
     * Only half of this value is ever compared, so the effective long-press threshold is 500 ms.
     */
    private final int longPressDelay = 1_000;

    public RoomScreenRecordSwitch(Context context) {
        super(context);
        initViews(context);
    }

    public RoomScreenRecordSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_room_screen_record_take, this);
        setOnTouchListener(this);
        outsideCircle = findViewById(R.id.take_outside_circle);
        ring = findViewById(R.id.take_ring);
    }

    /**
     * Animates from the current scales over 200 ms: the ring grows to 1 and the outer circle
     * shrinks to 0. Pivots come from the current size, so the view must already be laid out.
     */
    public void playEntryAnimation() {
        ring.setPivotX(ring.getWidth() / 2);
        ring.setPivotY(ring.getHeight() / 2);
        ObjectAnimator ringScaleX = ObjectAnimator.ofFloat(ring, "scaleX", 1f);
        ObjectAnimator ringScaleY = ObjectAnimator.ofFloat(ring, "scaleY", 1f);

        outsideCircle.setPivotX(outsideCircle.getWidth() / 2);
        outsideCircle.setPivotY(outsideCircle.getHeight() / 2);
        ObjectAnimator outsideScaleX = ObjectAnimator.ofFloat(outsideCircle, "scaleX", 0f);
        ObjectAnimator outsideScaleY = ObjectAnimator.ofFloat(outsideCircle, "scaleY", 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(ringScaleX).with(ringScaleY).with(outsideScaleX).with(outsideScaleY);
        animatorSet.addListener(new SimpleAnimatorListener(){

            @Override
            public void onAnimationEnd(Animator animation) {
                ring.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }


    /**
     * Restores the state playEntryAnimation starts from; call this before playing the animation
     * again.
     */
    public void resetScales() {
        outsideCircle.setScaleX(1.0f);
        outsideCircle.setScaleY(1.0f);

        ring.setScaleX(0f);
        ring.setScaleY(0f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log2.info("leetag", "VideoRecordTakeView MotionEvent: btn down");
                pressTime = System.currentTimeMillis();
                // Each new touch clears the long-press flag so the previous gesture cannot leak
                // into this one.
                pressing = false;
                break;
            case MotionEvent.ACTION_UP:
                long now = System.currentTimeMillis(), duration = now - pressTime;
                // A release within 500 ms counts as a click only if it began more than 300 ms
                // after the last accepted click. For example, a down at 1250 after a click that
                // began at 1000 is ignored. lastClickTime advances only when a listener is set.
                if (duration <= longPressDelay / 2 && pressTime - lastClickTime > 300) {
                    Log2.info("leetag", "VideoRecordTakeView MotionEvent: click start");
                    if (videoButtonListener != null) {
                        videoButtonListener.onVideoBtnClick();
                        lastClickTime = pressTime;
                    }
                }
                // This fires whether or not pressing was set, so a finger held still past 500 ms
                // with no move events gets press-over without press-start. A duration of exactly
                // 500 ms takes the click path instead.
                if (duration > longPressDelay / 2) {
                    Log2.info("leetag", "VideoRecordTakeView MotionEvent: press over");
                    if (videoButtonListener != null) {
                        videoButtonListener.onVideoBtnPressOver();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports press-over only if press-start was already sent.
                if (pressing) {
                    Log2.info("leetag", "VideoRecordTakeView MotionEvent: press over");
                    if (videoButtonListener != null) {
                        videoButtonListener.onVideoBtnPressOver();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The !pressing check makes press-start fire at most once per gesture.
                if (System.currentTimeMillis() - pressTime > longPressDelay / 2 && !pressing) {
                    pressing = true;
                    Log2.info("leetag", "VideoRecordTakeView MotionEvent: press start");
                    if (videoButtonListener != null) videoButtonListener.onVideoBtnPressStart();
                }
                break;
        }
        // Returning true consumes every touch event, so the view gets the whole gesture sequence.
        return true;
    }

    public void setRingImageRes(@DrawableRes int res){
        // Null when called before initViews has found the ring.
        if (ring != null){
            ring.setImageResource(res);
        }
    }

    public void setBtnTextVisible(boolean visible) {
        btnTextVisible = visible;
    }

    public void setVideoRecordButtonListener(OnVideoRecordButtonListener listener) {
        videoButtonListener = listener;
    }

    public interface OnVideoRecordButtonListener {
        void onVideoBtnClick();

        void onVideoBtnPressStart();

        void onVideoBtnPressOver();
    }

}
