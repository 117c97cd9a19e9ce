/*
 * Builds and starts 300 ms animations that move and scale a view between full screen and the float
 * rectangle, using the position stored in FloatCallManager. The caller's listener hears only the
 * end.
 */
package app.call;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import app.context.AppContext;
import app.display2.DisplayUtils;
import app.floatwindow.FloatCallWindow;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.AnimUtils;
import cn.velmeria.lmkit.utils.RtlUtils;

/**
 * 执行通话界面和整体UI的缩放动画
 */
public class FloatWindowAnimator {

    /**
     * Mirrors the float window size so both directions scale to the same rectangle.
     */
    public final static int FLOAT_WIDTH = FloatCallWindow.FLOAT_WIDTH, FLOAT_HEIGHT = FloatCallWindow.FLOAT_HEIGHT;

    public static AnimatorSet animateToFloat(View container, final Animator.AnimatorListener animatorListener) {

        int screenWidth = DisplayUtils.getScreenWidth(AppContext.getAppContext()), screenHeight = DisplayUtils.getScreenHeight(AppContext.getAppContext());
        // Pivot values are in pixels, so 0.5f puts the scale origin about half a pixel from the
        // top-left corner.
        container.setPivotX(0.5f);
        container.setPivotY(0.5f);
        // This needs a stored position; a null getPosition() throws here. Translation moves the
        // view by the negative position.
        ObjectAnimator translationXAnim = AnimUtils.getTranslationXAnim(container, 0, - FloatCallManager.getInstance().getPosition().x);
        ObjectAnimator translationYAnim = AnimUtils.getTranslationYAnim(container, 0,  - FloatCallManager.getInstance().getPosition().y);
        // Scale grows from 1 to screen size over float size less 4 dp: a 1080 px screen over 270
        // px ends at 4x.
        ObjectAnimator scaleXAnim = AnimUtils.getScaleXAnim(container, 1f, screenWidth * 1.0f / (FLOAT_WIDTH - ViewHelper.dp2px(4)));
        ObjectAnimator scaleYAnim = AnimUtils.getScaleYAnim(container, 1f, screenHeight * 1.0f / (FLOAT_HEIGHT - ViewHelper.dp2px(4)));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXAnim, translationYAnim, scaleXAnim, scaleYAnim);
        // 此动画结束时不移除监听
        animatorSet.addListener(new AnimSet(null, animatorListener));
        animatorSet.setDuration(300);
        animatorSet.start();

        return animatorSet;
    }

    public static AnimatorSet animateFromFloat(final ImageView container, final Animator.AnimatorListener animatorListener) {
        // Returns null, and starts nothing, when the view's context is not an Activity.
        if (!(container.getContext() instanceof Activity)) return null;
        int screenWidth = DisplayUtils.getScreenWidth(AppContext.getAppContext()), screenHeight = DisplayUtils.getScreenHeight(AppContext.getAppContext());
        container.setPivotX(0.5f);
        container.setPivotY(0.5f);
        Point position = FloatCallManager.getInstance().getPosition();

        if (position == null) {
            // With no stored position, x is the edge margin in right-to-left layouts, otherwise
            // the right side less the float width and margin. y is the navigation bar height, and
            // this default is not saved.
            position = new Point();
            if (RtlUtils.isRTL()) {
                position.x = FloatCallWindow.EDGE_MARGIN;
            } else {
                position.x = DisplayUtils.getScreenWidth(AppContext.getAppContext()) - FloatCallWindow.FLOAT_WIDTH - FloatCallWindow.EDGE_MARGIN;
            }
            position.y = WindowUtils.getNavigationBarHeight();
        }

        ObjectAnimator translationXAnim = AnimUtils.getTranslationXAnim(container, 0, position.x );
        ObjectAnimator translationYAnim = AnimUtils.getTranslationYAnim(container, 0, position.y);
        // Shrinks by float size over screen size, e.g. 270 over 1080 gives 0.25.
        ObjectAnimator scaleXAnim = AnimUtils.getScaleXAnim(container, 1f, FLOAT_WIDTH * 1.0f / screenWidth);
        ObjectAnimator scaleYAnim = AnimUtils.getScaleYAnim(container, 1f, FLOAT_HEIGHT * 1.0f / screenHeight);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXAnim, translationYAnim, scaleXAnim, scaleYAnim);
        // Unlike animateToFloat, this listener removes itself from the set once the animation
        // ends.
        animatorSet.addListener(new AnimSet(animatorSet, animatorListener));
        animatorSet.setDuration(300);
        animatorSet.start();

        return animatorSet;
    }

    /**
     * Only onAnimationEnd is forwarded to the caller's listener.
     */
    private static class AnimSet extends AnimatorListenerAdapter {

        private AnimatorSet set;
        private Animator.AnimatorListener animatorListener;

        /**
         * @param set 结束时要移除此监听的动画集合，为 null 时不移除
         */
        public AnimSet(AnimatorSet set, Animator.AnimatorListener animatorListener) {
            this.set = set;
            this.animatorListener = animatorListener;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (animatorListener != null) {
                animatorListener.onAnimationEnd(animation);
            }
            if (set != null) {
                set.removeListener(this);
            }
        }
    };
}
