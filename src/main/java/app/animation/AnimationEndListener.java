/*
 * Callback with one method, run once an animation has finished.
 */
package app.animation;

public interface AnimationEndListener {
    void onAnimationEnd();
}
