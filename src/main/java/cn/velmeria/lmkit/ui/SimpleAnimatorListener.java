package cn.velmeria.lmkit.ui;

import android.animation.Animator;

/**
 * {@link Animator.AnimatorListener} whose callbacks do nothing; override only the ones needed.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
