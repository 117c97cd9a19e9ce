/*
 * Builds horizontal slide animations for a view, each one a 300 ms TranslateAnimation wrapped in
 * an AnimationSet. createTranslate measures every offset as a fraction of the view's own size, so
 * 1.0 is one full view width.
 */
package app.message2;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Slide动画工具类
 */
public class SlideAnimations {

    /**
     * 从左滑入
     */
    public static AnimationSet slideInFromLeft() {
        // true makes the set share its interpolator with its children.
        AnimationSet set = new AnimationSet(true);

        // -1.0 starts the view one full width to its left, and 0.0 ends it at its laid-out place.
        TranslateAnimation trans = createTranslate(-1.0f, 0.0f, 0.0f, 0.0f);
        trans.setDuration(300);
        // Fill-after keeps the final offset once the animation ends, so a slid-out view stays off
        // to the side.
        trans.setFillAfter(true);

        set.addAnimation(trans);
        return set;
    }

    /**
     * 向左滑出
     */
    public static AnimationSet slideOutToLeft() {
        AnimationSet set = new AnimationSet(true);

        // 0.0 to -1.0 moves the view from its place to one width to the left.
        TranslateAnimation trans = createTranslate(0.0f, -1.0f, 0.0f, 0.0f);
        trans.setDuration(300);
        trans.setFillAfter(true);

        set.addAnimation(trans);
        return set;
    }

    /**
     * 从右滑入
     */
    public static AnimationSet slideInFromRight() {
        AnimationSet set = new AnimationSet(true);

        TranslateAnimation trans = createTranslate(1.0f, 0.0f, 0.0f, 0.0f);
        trans.setDuration(300);
        trans.setFillAfter(true);

        set.addAnimation(trans);
        return set;
    }

    /**
     * 向右滑出
     */
    public static AnimationSet slideOutToRight() {
        AnimationSet set = new AnimationSet(true);

        TranslateAnimation trans = createTranslate(0.0f, 1.0f, 0.0f, 0.0f);
        trans.setDuration(300);
        trans.setFillAfter(true);

        set.addAnimation(trans);
        return set;
    }

    private static TranslateAnimation createTranslate(float fromX, float toX, float fromY, float toY) {
        return new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY
        );
    }
}
