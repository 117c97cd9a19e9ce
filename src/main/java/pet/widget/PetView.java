/*
 * Lottie view that plays pet animations and reports gestures. playAnimation loads a composition
 * asynchronously from the profile's age and capacity values and an action type. applyComposition
 * then sets looping and starts playback. When playback ends, a listener sends message 40320008
 * with the last applied action type; this listener is registered only while the view is attached.
 * Touches go to a GestureDetector, whose single-tap, double-tap and long-press results reach the
 * listener set with setOnPetClickListener.
 */
package pet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.log.Log2;
import app.pet.PetResManager;
import app.model2.PetProfile;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;

/**
 * 宠物view
 */
public class PetView extends LottieAnimationView {
    private final String tag = "PetView";
    /**
     * Stays -1 until the first composition is applied. This is the value sent with the end
     * message, so it reflects the latest applied type, not the latest requested one.
     */
    private int currentActionType = -1;
    private PetProfile petInfo;
    private Animator.AnimatorListener animEndListener;
    private PetClickListener clickListener;
    private GestureDetector gestureDetector;
    private GestureHandler gestureHandler;

    public PetView(Context context) {
        this(context, null);
    }

    public PetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners(context);
    }

    /**
     * The inner listener reads clickListener on every gesture, so setOnPetClickListener can run
     * after construction, and a null listener just drops events.
     */
    private void initListeners(Context context) {
        animEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log2.debug(tag, "anim play end");
                MessageProxy.sendMessage(40320008, currentActionType);
            }
        };
        gestureHandler = new GestureHandler(new PetClickListener() {
            @Override
            public void onLongPress2() {
                if (clickListener != null) {
                    clickListener.onLongPress2();
                }
            }

            @Override
            public void onSingleClick() {
                if (clickListener != null) {
                    clickListener.onSingleClick();
                }
            }

            @Override
            public void onDoubleClick() {
                if (clickListener != null) {
                    clickListener.onDoubleClick();
                }
            }
        });
        gestureDetector = new GestureDetector(context, gestureHandler);
    }

    public void playAnimation(int actionType) {
        // Playback is skipped while the view is not VISIBLE or before setPetInfo; a skipped
        // request is not queued.
        if (getVisibility() != VISIBLE) return;
        if (petInfo == null) return;
        Log2.debug(tag, "anim play start petType:" + petInfo.getAge() + " petGrade: " + petInfo.getCapacity() + ", animActionType:" + actionType);
        // Playback starts in the callback, so when requests overlap, the composition applied last
        // is the one shown.
        PetResManager.loadAnimAsync(petInfo.getAge(), petInfo.getCapacity(), actionType, composition -> applyComposition(actionType, composition));
    }

    private void applyComposition(int actionType, LottieComposition composition) {
        // A null composition leaves the current animation and currentActionType unchanged.
        if (composition != null) {
            this.currentActionType = actionType;
            // 待机和新消息提示动画循环播放，其余只播放一次
            if (actionType == 0
                    || actionType == 7
                    || actionType == 8
                    || actionType == 9
                    || actionType == 10
                    || actionType == 11
            ) {
                setRepeatCount(ValueAnimator.INFINITE);
                setRepeatMode(ValueAnimator.RESTART);
            } else {
                // A repeat count of 0 plays the animation once, so the end listener fires after a
                // single pass.
                setRepeatCount(0);
                setRepeatMode(-1);
            }
            setComposition(composition);
            playAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so a detached view holds no end listener;
        // attaching again adds it back.
        if (animEndListener != null) {
            addAnimatorListener(animEndListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animEndListener != null) {
            removeAnimatorListener(animEndListener);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, and returning true claims the whole gesture so
        // the later events keep arriving.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // performClick on ACTION_UP runs any OnClickListener set on this view, as
                // PetPageMeLayout sets one, in addition to the detector callbacks.
                performClick();
                break;
        }
        return true;
    }

    public void setOnPetClickListener(PetClickListener listener) {
        this.clickListener = listener;
    }

    public void setPetInfo(PetProfile petInfo) {
        this.petInfo = petInfo;
    }

    public interface PetClickListener {
        void onLongPress2();

        void onSingleClick();

        void onDoubleClick();
    }

    private static class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        private PetClickListener listener;

        public GestureHandler(PetClickListener listener) {
            this.listener = listener;
        }

        /**
         * Fires only after the double-tap timeout passes with no second tap, so a double tap is
         * not also reported as a single tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            listener.onSingleClick();
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            listener.onDoubleClick();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onLongPress2();
        }
    }
}
