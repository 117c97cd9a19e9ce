/*
 * Turns the group model's property steps into ObjectAnimators and plays them together on one view
 * through an AnimatorSet. start resets the group's repeat countdown and plays one run. Each run's
 * end listener lowers that countdown and builds a fresh set for the next run, flipping direction
 * in repeat mode 2. The countdown is kept in the group model object itself, not in this class.
 * Reversal happens when animators are built: from and to swap each step's endpoints while
 * mReversed is set. cancel sets a flag that stops the end listener from scheduling another run.
 */
package cn.velmeria.lmkit.animgroup.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.lmkit.animgroup.model.AlphaAnimModel;
import cn.velmeria.lmkit.animgroup.model.AnimationGroupModel;
import cn.velmeria.lmkit.animgroup.model.BaseAnimModel;
import cn.velmeria.lmkit.animgroup.model.RotateAnimModel;
import cn.velmeria.lmkit.animgroup.model.ScaleAnimModel;
import cn.velmeria.lmkit.animgroup.model.TranslateAnimModel;
import cn.velmeria.lmkit.animgroup.model.XmlAnimModel;

/**
 * Plays an animation group's property steps (alpha, scale, rotate, translate) on a view, all
 * together, each with its own offset, duration, repeats and easing; then repeats the whole group
 * as the group model says.
 */
public class AnimatorGroupSet {

    private final View mView;
    private final AnimationGroupModel mGroup;
    private AnimatorSet mAnimatorSet;
    /**
     * Set by cancel and cleared by start. The set's end listener reads it, because cancelling an
     * AnimatorSet also delivers onAnimationEnd.
     */
    private boolean mCancelled;
    /**
     * While true, every step is built with its start and end values swapped. It is cleared on
     * start and toggled between runs only in repeat mode 2.
     */
    private boolean mReversed;

    public AnimatorGroupSet(View view, XmlAnimModel model) {
        mView = view;
        // Without a model, the empty group yields no animators, so start plays nothing and no
        // listener ever fires.
        mGroup = model == null ? new AnimationGroupModel() : model.getAnimationGroupModel();
    }

    public void start() {
        mCancelled = false;
        mReversed = false;
        // The countdown is reloaded from the configured count on every start, so a restarted group
        // repeats in full. For example, repeat count 2 gives three runs: the countdown goes 2 to 1
        // to 0 across the end callbacks, and the third end stops. A zero or negative count gives a
        // single run.
        mGroup.setRepeatTempCount(mGroup.getRepeatCount());
        playOnce();
    }

    public void cancel() {
        mCancelled = true;
        // mAnimatorSet stays null until a run with at least one animator has started.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    private void playOnce() {
        List<Animator> animators = new ArrayList<>();
        // Animators are rebuilt for each run so that from and to pick up the current mReversed
        // value.
        for (BaseAnimModel model : mGroup.getAnimModelList()) {
            Animator animator = build(model);
            if (animator != null) {
                animators.add(animator);
            }
        }
        // With no usable steps no set is started, so no end callback fires and the repeat chain
        // stops here.
        if (animators.isEmpty()) {
            return;
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this check, cancel would trigger the next run through this same
                // callback.
                if (mCancelled) {
                    return;
                }
                int left = mGroup.getRepeatTempCount();
                if (left > 0) {
                    mGroup.setRepeatTempCount(left - 1);
                    // Reverse mode plays every other run backwards.
                    if (mGroup.getRepeatModel() == 2) {
                        mReversed = !mReversed;
                    }
                    // Each repeat replaces mAnimatorSet with a new set, so cancel reaches the run
                    // that is currently playing.
                    playOnce();
                }
            }
        });
        mAnimatorSet.start();
    }

    /**
     * Picks the animated property by the step's concrete model type. Any other type returns null
     * and is left out of the run. Duration, offset, repeat, easing and fill handling below are
     * shared by all four types.
     */
    private Animator build(BaseAnimModel model) {
        ObjectAnimator animator;
        if (model instanceof AlphaAnimModel) {
            AlphaAnimModel m = (AlphaAnimModel) model;
            animator = ObjectAnimator.ofFloat(mView, View.ALPHA, from(m.getFromAlpha(), m.getToAlpha()), to(m.getFromAlpha(), m.getToAlpha()));
        } else if (model instanceof ScaleAnimModel) {
            ScaleAnimModel m = (ScaleAnimModel) model;
            animator = ObjectAnimator.ofPropertyValuesHolder(mView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, from(m.getFromXScale(), m.getToXScale()), to(m.getFromXScale(), m.getToXScale())),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, from(m.getFromYScale(), m.getToYScale()), to(m.getFromYScale(), m.getToYScale())));
        } else if (model instanceof RotateAnimModel) {
            RotateAnimModel m = (RotateAnimModel) model;
            // The pivot is a fraction of the view's size (0.5 = centre).
            mView.setPivotX(mView.getWidth() * m.getPivotX());
            // The pivot uses the view's current size, so a view that has not been laid out yet
            // (width and height 0) rotates about its top-left corner.
            mView.setPivotY(mView.getHeight() * m.getPivotY());
            animator = ObjectAnimator.ofFloat(mView, View.ROTATION, from(m.getFromDegrees(), m.getToDegrees()), to(m.getFromDegrees(), m.getToDegrees()));
        } else if (model instanceof TranslateAnimModel) {
            TranslateAnimModel m = (TranslateAnimModel) model;
            animator = ObjectAnimator.ofPropertyValuesHolder(mView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, from(m.getFromXDelta(), m.getToXDelta()), to(m.getFromXDelta(), m.getToXDelta())),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from(m.getFromYDelta(), m.getToYDelta()), to(m.getFromYDelta(), m.getToYDelta())));
        } else {
            return null;
        }
        // Negative durations and start offsets are clamped to 0.
        animator.setDuration(Math.max(0, model.getDuration()));
        animator.setStartDelay(Math.max(0, model.getStartOffset()));
        // A negative repeat count means repeat forever. Repeat mode 2 plays alternate cycles
        // backwards, and any other mode restarts each cycle.
        animator.setRepeatCount(model.getRepeatCount() < 0 ? ValueAnimator.INFINITE : model.getRepeatCount());
        animator.setRepeatMode(model.getRepeatMode() == 2 ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        animator.setInterpolator(interpolator(model.getEasingFunction()));
        if (model.getFillMode() == 2) {
            // Backwards: the start state shows during the start offset.
            animator.setCurrentPlayTime(0);
        }
        if (model.getFillMode() != 1) {
            // Only "forwards" keeps the end state; otherwise the view returns to its start state.
            final ObjectAnimator target = animator;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // This listener also runs when the step is cancelled, so a cancelled step
                    // snaps back to its start value as well.
                    target.setCurrentPlayTime(0);
                }
            });
        }
        return animator;
    }

    /**
     * While reversed, the step's end value becomes its start. For example, alpha 0 to 1 animates
     * from 1 to 0.
     */
    private float from(float from, float to) {
        return mReversed ? to : from;
    }

    /**
     * Mirror of from: while reversed, the step's start value becomes its end.
     */
    private float to(float from, float to) {
        return mReversed ? from : to;
    }

    /**
     * Easing codes: 1 accelerates, 2 decelerates, 3 does both. Any other code, including 0, is
     * linear.
     */
    private static TimeInterpolator interpolator(int easing) {
        switch (easing) {
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            case 3:
                return new AccelerateDecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }
}
