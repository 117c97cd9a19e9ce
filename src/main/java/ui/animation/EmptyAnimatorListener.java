/*
 * Implements every Animator listener callback as a no-op, so subclasses override only the events
 * they need, such as onAnimationEnd.
 */
package ui.animation;

import android.animation.Animator;

public class EmptyAnimatorListener implements Animator.AnimatorListener
{
    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {

    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
