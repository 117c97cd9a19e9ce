/*
 * Stretches a header view when the user keeps pulling down on an AppBarLayout that is already
 * fully expanded, then springs it back on release. onLayoutChild finds the views tagged
 * "overScroll" and "middle" and records their resting sizes. onNestedPreScroll sends drag deltas
 * to applyOverScroll while the bar's bottom is at or past its resting position; applyOverScroll
 * scales the header, lowers the bar's bottom and moves the middle view with it. onStopNestedScroll
 * calls springBack, which animates back to rest over 200 ms, or snaps there when a fast fling has
 * cleared nestedScrollActive. While that animation runs, the animating flag sends every pre-scroll
 * to the default behavior.
 */
package profile.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    /**
     * Header view found by tag; while it is null, every pre-scroll goes to the default behavior.
     */
    private View overScrollView;
    //初始时AppBarLayout的底部y坐标位置
    private int initialBottom;
    //拉伸时AppBarLayout当前的底部y坐标位置
    private int currentBottom;
    //拉伸图片的距离
    private float dragDistance;
    //临时伸缩比例
    private float scaleFactor;
    //头图的初始高度
    private int overScrollHeight;
    private final float dampingFactor = 0.3f;
    /**
     * Its layout params must be RelativeLayout.LayoutParams, because setMiddleTopMargin casts
     * them.
     */
    private ViewGroup middleView;
    private int middleHeight;
    /**
     * Set at the start of each nested scroll; springBack animates only while it is still true.
     */
    private boolean nestedScrollActive;

    public AppBarLayoutOverScrollViewBehavior() {
        super();
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target,
            float velocityX, float velocityY) {
        // A fling faster than 100 clears nestedScrollActive, so the next spring-back snaps at once
        // instead of animating. The pre-fling is then passed on to the default behavior.
        if (velocityY > 100) {
            nestedScrollActive=false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /**
     * True from the start of a spring-back animation until it ends; it blocks both new overscroll
     * and a second springBack.
     */
    private boolean animating = false;

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View directTargetChild, int dx, int dy, int[] consumed,
                                  int type) {
        //while springing back, scrolling is passed on to the default behavior
        if (!animating && overScrollView != null) {
            // Pulling down (dy < 0) with the bar at or below rest, or pushing up (dy > 0) while it
            // is still stretched, goes to overscroll. For example, at bottom == initialBottom, dy
            // = -20 stretches, while dy = +20 collapses through the default behavior.
            if ((dy < 0 && appBarLayout.getBottom() >= initialBottom) || (dy > 0 && appBarLayout.getBottom() > initialBottom)) {
                applyOverScroll(appBarLayout, directTargetChild, dy);
            } else {
                super.onNestedPreScroll(coordinatorLayout, appBarLayout, directTargetChild, dx, dy, consumed, type);
            }
        } else {
            super.onNestedPreScroll(coordinatorLayout, appBarLayout, directTargetChild, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        nestedScrollActive = true;
        // For this target type the nested scroll is accepted whatever nestedScrollAxes holds;
        // other targets use the default check.
        if(target instanceof DisInterceptNestedScrollView){
            return true;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // Runs on every scroll end; springBack itself returns early when nothing is stretched or
        // an animation is already running.
        springBack(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void captureSizes(AppBarLayout appBarLayout) {
        //initialize values
        appBarLayout.setClipChildren(false);
        // The height stands in for the resting bottom y, so comparisons with getBottom() assume
        // the bar is laid out from y = 0.
        initialBottom = appBarLayout.getHeight();
        overScrollHeight = overScrollView.getHeight();
        // Requires the "middle" view to have been found already, since its height is read here.
        middleHeight = middleView.getHeight();
    }

    private void springBack(final AppBarLayout appBarLayout) {
        if (animating) {
            ///if we are already animating do nothing
            return;
        }
        //if we have scrolled at all attempt to spring back
        if (dragDistance > 0) {
            animating = true;
            // Reset before animating, so the next pull starts again from scale 1.
            dragDistance = 0;
            if(nestedScrollActive) {
                //start a new animation
                ValueAnimator animator = ValueAnimator.ofFloat(scaleFactor, 1).setDuration(200);
                animator.addUpdateListener(animation -> applyAnimatedOffset(appBarLayout, animation));
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //finished dismiss animator
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }else{
                //set to finished
                overScrollView.setScaleX(1f);
                overScrollView.setScaleY(1f);
                appBarLayout.setBottom(initialBottom);
                setMiddleTopMargin(initialBottom - middleHeight);
                animating = false;

            }
        }
    }

    private void applyAnimatedOffset(AppBarLayout appBarLayout, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        //set scale
        overScrollView.setScaleX(value);
        overScrollView.setScaleY(value);

        //set bottom height
        //computes from original height to smallerHeight
        int bottom = (int) (currentBottom - (currentBottom - initialBottom) * animation.getAnimatedFraction());
        appBarLayout.setBottom(bottom);
        //set top
        float top = currentBottom - (currentBottom - initialBottom) * animation.getAnimatedFraction();
        setMiddleTopMargin((int) (top - middleHeight));
    }

    //applies overscroll
    private void applyOverScroll(AppBarLayout appBarLayout, View scrollingView, int dy) {
        // dy is negative when pulling down, so the distance grows; pushing up shrinks it and can
        // take it below zero.
        dragDistance -= dy;
        //clamp distance
        dragDistance = Math.min(dragDistance, 1500);

        // 300 px of drag gives 0.2 and a scale of 1.2; the 1500 cap limits the scale to 2. A
        // negative distance leaves the scale at 1.
        float halfDistance = dragDistance / 1500F;
        float buffer = halfDistance + 1;
        scaleFactor = Math.max(1f, buffer);
        overScrollView.setScaleX(scaleFactor);
        overScrollView.setScaleY(scaleFactor);
        //increase height
        currentBottom = initialBottom + (int) (overScrollHeight / 2 * (scaleFactor - 1));
        appBarLayout.setBottom(currentBottom);
        //stop the scrolling view from scrolling
        scrollingView.setScrollY(0);

        //set top margin
        setMiddleTopMargin(currentBottom- middleHeight);
        middleView.setBottom(currentBottom);
    }

    private void setMiddleTopMargin(int top){
        // Throws ClassCastException if the parent is not a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) middleView.getLayoutParams();
        layoutParams.topMargin = top;
        middleView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // The default layout runs first, so the heights read in captureSizes are current.
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if(middleView==null){
            middleView = parent.findViewWithTag("middle");
        }
        if (overScrollView == null) {
            //查找作为头图的视图
            View view = parent.findViewWithTag("overScroll");
            // The lookup repeats on each layout until the header exists; sizes are then captured
            // only once.
            if (view != null) {
                overScrollView = view;
                captureSizes(abl);
            }
        }

        return handled;
    }
}
