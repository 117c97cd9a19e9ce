package cn.velmeria.lmkit.ui;

import android.view.animation.Animation;

/**
 * {@link Animation.AnimationListener} whose callbacks do nothing; override only the ones needed.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
