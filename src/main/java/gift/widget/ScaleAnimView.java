/*
 * Plays a scale animation of a gift image and notifies a listener two seconds after the animation
 * ends. showGift creates the handler, the hide task and the inflated animation view the first time
 * it runs and reuses them after that. Each time it first resets the view and then plays the
 * animation again. The reset detaches the view, restores the default icon and cancels any pending
 * hide, so a new gift shown during a countdown replaces the old one, and the listener is notified
 * once, for the newest gift.
 */
package gift.widget;

import app.chatroom.DollConfigManager;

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

import gift2.GroupCache;

import image.view.WebImageProxyView;

import app.gift.GiftItem;

import app.animation.AnimationEndListener;

import app.image2.ImageLoader2;

import app.image2.ImageLoaderHolder;

public class ScaleAnimView extends RelativeLayout {

    /**
     * Created by the first showGift call, so it belongs to the thread that made that call.
     */
    private Handler handler;
    private View loadingView;

    private AnimationEndListener listener;
    private Runnable hideRunnable;

    public ScaleAnimView(Context context) {
        super(context);
    }

    public ScaleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void resetFlower(View parent) {
        // Before the first showGift the view is still null, so this returns early and the handler,
        // which is also still null, is never touched.
        if (parent == null) {
            return;
        }
        // Detaching the reused view here is what allows playAnimation to add it again; adding a
        // view that still has a parent throws an exception.
        removeAllViews();
        WebImageProxyView flowerIcon = parent.findViewById(R.id.gift_anim_flower);
        flowerIcon.clearAnimation();
        ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.gift_send_anim_default_icon, flowerIcon);
        // Cancelling the pending hide means a gift that is replaced or reset never reaches the
        // listener.
        handler.removeCallbacks(hideRunnable);
    }

    private void notifyAnimationEnd() {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    private void playAnimation(View parent, GiftItem giftItem) {
        WebImageProxyView flowerIcon = parent.findViewById(R.id.gift_anim_flower);
        addView(parent, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_flower_scale_anim);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.setAnimationListener(new SimpleAnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                // The end listener waits 2000 ms after the scale animation ends and then runs
                // hideRunnable, which notifies the listener.
                handler.postDelayed(hideRunnable, 2000);
            }
        });
        // The coin price picks the image source: 3 loads the gift by item id together with its
        // group, 1 loads a doll image by stock value, and any other value loads the gift by
        // product id.
        if (giftItem.getCoinPrice() == 3) {
            //这是贵族礼物
            ImageLoader2.getGiftLoader().displayGiftWithGroup(giftItem.getItemId(), "l", GroupCache.getById(giftItem.getItemId()), flowerIcon);
        } else if (giftItem.getCoinPrice() == 1) {
            //是高达娃娃
            DollConfigManager.showDollImage(giftItem.getStock(), flowerIcon, false);
        } else{
            ImageLoader2.getGiftLoader().displayGift(giftItem.getProductId(), "l", flowerIcon);
        }
        flowerIcon.startAnimation(animationSet);
    }

    public void showGift(GiftItem giftItem) {
        if (handler == null) {
            handler = new Handler();
        }
        if (hideRunnable == null) {
            hideRunnable = () -> notifyAnimationEnd();
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.ui_gift_anim_shake, null);
        }
        resetFlower(loadingView);
        playAnimation(loadingView, giftItem);
    }

    public void replay() {
        // Only resets the view: the pending notification is cancelled and the view is detached,
        // and no animation starts until the next showGift.
        resetFlower(loadingView);
    }

    public void setOnGiftAnimationListener(AnimationEndListener listener) {
        this.listener = listener;
    }
}
