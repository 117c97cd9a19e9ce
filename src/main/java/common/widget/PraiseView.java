/*
 * Floats short-lived images up from the bottom centre of this layout. Each addRandomImage or
 * addAvatar call adds a child, plays a 300 ms scale-and-fade-in and then a curved path toward the
 * top, and removes the child when the set ends. The path runs from the bottom centre to a random x
 * on the top edge, with two random control points handed to BezierEvaluator. updateFrame moves the
 * view and fades it out along the way. Item size comes from the first registered drawable. clear,
 * which also runs on detach, nulls the resource list, after which addResId and addRandomImage do
 * nothing.
 */
package common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.RtlUtils;

import image.view.CircleWebImageProxyView;
import app.image2.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PraiseView extends RelativeLayout {

    /**
     * Set to null by clear; the null checks below then turn addResId and addRandomImage into
     * no-ops.
     */
    private List<Integer> resIds;

    /**
     * Taken from the first added drawable only and used to centre the start and end points; 0
     * until addResId runs.
     */
    private int itemWidth;
    private int itemHeight;
    private Random random;
    private boolean initialized = false;

    private Context context;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        random = new Random();
        resIds = new ArrayList<>();
    }

    private AnimatorSet createAnimator(ImageView view) {

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
        enter.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(enter, createPathAnimator(view));
        //createPathAnimator 恒定时长 4 秒
        return animatorSet;
    }

    private ValueAnimator createPathAnimator(ImageView view) {

        // Falls back to 20 px when this view has not been measured, so an unmeasured view still
        // gives non-empty random ranges.
        int waveViewWidth = this.getWidth() > 0 ? this.getWidth() : 20;
        int waveViewHeight = this.getHeight() > 0 ? this.getHeight() : 20;
        // 开始点的x轴
        int start_x = waveViewWidth / 2 - itemWidth / 2;
        // 开始点的y轴
        int start_y = waveViewHeight - itemHeight;
        PointF startF = new PointF(start_x, start_y);

        PointF endF = new PointF();
        PointF pointF1 = createPoint(1);
        PointF pointF2 = createPoint(2);

        // A random end x in the left half, minus half an item. Example: width 200 and item width
        // 40 give a value from -20 to 79.
        endF.x = random.nextInt(waveViewWidth / 2) - itemWidth / 2;
        endF.y = 0;

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(pointF1, pointF2), startF, endF);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(4000);
        animator.addUpdateListener(valueAnimator -> updateFrame(view, valueAnimator));
        return animator;
    }

    private PointF createPoint(int pointNumber) {
        PointF pointF = new PointF();
        int waveViewWidth = this.getWidth() > 0 ? this.getWidth() : 20;
        int waveViewHeight = this.getHeight() > 0 ? this.getHeight() : 20;

        // Under RTL the control point's x range is shifted right by one item width instead of
        // left.
        if (RtlUtils.isRTL()) {
            pointF.x = random.nextInt(waveViewWidth) + itemWidth;
            // Control point 1 lands in the top half and point 2 in the bottom half. Example:
            // height 200 gives y 0-99 for point 1 and 100-199 for point 2.
            pointF.y = random.nextInt(waveViewHeight / 2) + ((pointNumber - 1) * waveViewHeight / 2);

        }else {
            pointF.x = random.nextInt(waveViewWidth) - itemWidth;
            pointF.y = random.nextInt(waveViewHeight / 2) + ((pointNumber - 1) * waveViewHeight / 2);
        }

        return pointF;
    }

    private static void updateFrame(ImageView view, ValueAnimator value) {

        PointF pointF = (PointF) (value.getAnimatedValue());
        view.setX(pointF.x);
        view.setY(pointF.y);
        // Fades from opaque to transparent over the path, replacing the alpha of 1 that the entry
        // animation left.
        view.setAlpha(1 - value.getAnimatedFraction());
    }

    public void addResId(int resId) {
        if (resIds == null) {
            return;
        }
        resIds.add(resId);

        // Only the first drawable sets the item size, so later resources of another size still use
        // it.
        if (!resIds.isEmpty() && !initialized) {
            Drawable drawable = ContextCompat.getDrawable(context, resIds.get(0));
            itemHeight = drawable.getIntrinsicHeight();
            itemWidth = drawable.getIntrinsicWidth();
            initialized = true;
        }
    }

    public void clear() {
        if (resIds != null) {
            resIds.clear();
            resIds = null;
        }
        removeAllViews();
    }

    public void addRandomImage() {
        if (resIds == null) {
            return;
        }
        List<Integer> list = new ArrayList<>(this.resIds);
        if (list.isEmpty()) {
            return;
        }
        ImageView iv = new ImageView(context);
        iv.setImageResource(list.get(random.nextInt(list.size())));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        iv.setLayoutParams(layoutParams);
        // Starts at the bottom centre through layout rules; the path animation then moves it
        // through setX and setY.
        addView(iv);

        AnimatorSet animatorSet = createAnimator(iv);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view when the animation ends keeps finished items from piling up as
                // children.
                PraiseView.this.removeView(iv);
            }
        });
        animatorSet.start();
    }

    public void addAvatar(int userID) {

        CircleWebImageProxyView iv = new CircleWebImageProxyView(context);
        // Avatar bubbles are a fixed 30 dp square, while the path still positions them using the
        // drawable-derived item size.
        int wh = ViewHelper.dp2px(getContext(), 30);
        LayoutParams layoutParams = new LayoutParams(wh, wh);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        iv.setLayoutParams(layoutParams);
        addView(iv);

        ImageLoader2.getAvatarLoader().loadAvatar(userID, iv);

        AnimatorSet animatorSet = createAnimator(iv);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                PraiseView.this.removeView(iv);
            }
        });
        animatorSet.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Empties and nulls the list, so after re-attachment addResId and addRandomImage do
        // nothing, while addAvatar keeps working.
        clear();
    }

}
