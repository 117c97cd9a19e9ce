/*
 * Plays a one-shot gift animation in which a gift image scales in and then shakes. Two seconds
 * after the animation set ends, a delayed runnable tells the listener the animation is over.
 * playAnim lazily creates the handler, the end runnable and the inflated view, resets them, then
 * starts the new run; clearAnim resets without starting. The reset removes any pending end
 * notification, so replaying or clearing before it fires suppresses that callback.
 */
package gift.widget;

import app.animation.AnimationEndListener;
import app.chatroom.DollConfigManager;
import app.gift.GiftItem;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import gift2.GroupCache;

import image.view.WebImageProxyView;

public class ShakeAnimView extends RelativeLayout {
    /**
     * Created lazily in playAnim on the calling thread's looper. resetFlowerView uses it only with
     * a non-null view, which exists only after playAnim has set the handler.
     */
    private Handler handler;
    private Runnable hideRunnable;
    private AnimationEndListener animationListener;
    private View animView;

    public ShakeAnimView(Context context) {
        super(context);
    }

    private void resetFlowerView(View view) {
        if (view == null) {
            return;
        }
        // Detaches the reused view so that addView in startFlowerAnim does not add a child that
        // already has a parent, which would throw.
        removeAllViews();
        WebImageProxyView flowerView = (WebImageProxyView) view
                .findViewById(R.id.gift_anim_flower);
        flowerView.clearAnimation();
        // Puts the default icon back so a previous gift image does not linger while the next one
        // loads.
        ImageLoaderHolder.imageLoader.getPresenter().displayResource(
                R.drawable.gift_send_anim_default_icon, flowerView);
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * 通知动画播放完成
     */
    private void notifyAnimationEnd() {
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }

    public ShakeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 抖动
     */
    private void startFlowerAnim(View view, GiftItem target) {
        WebImageProxyView flowerView = (WebImageProxyView) view
                .findViewById(R.id.gift_anim_flower);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
        Animation scaleAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.gift_flower_scale_anim);

        Animation shakeAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.gift_flower_shake_anim);
        // The shake begins 500 ms after the set starts, letting the scale run first within the
        // same set.
        shakeAnim.setStartOffset(500);

        // Passing false means each child animation keeps its own interpolator.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnim);
        set.addAnimation(shakeAnim);
        set.setAnimationListener(new SimpleAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end callback waits a further 2000 ms before notifying, keeping the final
                // frame on screen.
                handler.postDelayed(hideRunnable, 2000);
            }
        });
        // Picks the image source by coin price. A price of 3 loads a group image by item id via
        // GroupCache, 1 loads a doll image by the stock value, and any other price loads the
        // product image.
        if (target.getCoinPrice() == 3) {
            ImageLoader2.getGiftLoader().displayGroupGift(target.getItemId(), "l", GroupCache.getById(target.getItemId()), flowerView);
        } else if (target.getCoinPrice() == 1) {
            DollConfigManager.showDollImage(target.getStock(),
                    flowerView, false);
        } else {
            ImageLoader2.getGiftLoader().displayGift(target.getProductId(), "l", flowerView);
        }

        flowerView.startAnimation(set);
    }

    /**
     * 播放动画
     */
    public void playAnim(GiftItem target) {
        if (handler == null) {
            handler = new Handler();
        }
        if (hideRunnable == null) {
            hideRunnable = () -> notifyAnimationEnd();
        }

        if (animView == null) {
            animView = LayoutInflater.from(getContext()).inflate(
                    R.layout.ui_gift_anim_shake, null);
        }

        // The reset must come before the start: it clears the earlier run's animation and pending
        // callback and detaches the view.
        resetFlowerView(animView);
        startFlowerAnim(animView, target);
    }

    /**
     * 移除所有动画
     */
    public void clearAnim() {
        // Before the first playAnim, animView is null, so this returns without touching the
        // handler.
        resetFlowerView(animView);
    }

    /**
     * 设置动画监听器
     */
    public void setOnGiftAnimationListener(AnimationEndListener listener) {
        animationListener = listener;
    }
}
