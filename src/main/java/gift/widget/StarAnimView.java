/*
 * Plays a gift animation in which the gift image scales while three star images fade in one after
 * another. Single and multiple sends use separate cached layouts. Each layout is inflated once,
 * and bindViews stores its child views in a StarViewHolder tag; it is then reset and animated on
 * every playAnim. The end notification is posted two seconds after the third star's animation
 * finishes, and resetting a view cancels a pending notification. Only one layout is attached at a
 * time, because each reset first removes all children.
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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import gift2.GroupCache;

import image.view.WebImageProxyView;

public class StarAnimView extends RelativeLayout {

    /**
     * Both cached views stay null until playAnim needs their layout. resetViews tolerates null, so
     * clearAll works before either exists.
     */
    private View oneStarView;
    private View manyStarView;
    private Handler handler;
    private Runnable hideRunnable;
    private AnimationEndListener animationListener;

    public StarAnimView(Context context) {
        super(context);
    }

    /**
     * resetViews and startAnims read the holder from the view's tag, so this must run once right
     * after inflation, before either of them.
     */
    private void bindViews(View view) {
        StarViewHolder holder = new StarViewHolder();
        holder.flowerView = (WebImageProxyView) view
                .findViewById(R.id.gift_anim_flower);
        holder.star1 = (ImageView) view.findViewById(R.id.gift_anim_star_1);
        holder.star2 = (ImageView) view.findViewById(R.id.gift_anim_star_2);
        holder.star3 = (ImageView) view.findViewById(R.id.gift_anim_star_3);
        view.setTag(holder);
    }

    private void resetViews(View view) {
        if (view == null) {
            return;
        }
        // Removing the children first lets addView in startAnims reattach the reused view without
        // it already having a parent.
        removeAllViews();
        StarViewHolder holder = (StarViewHolder) view.getTag();
        holder.star1.clearAnimation();
        holder.star2.clearAnimation();
        holder.star3.clearAnimation();
        holder.flowerView.clearAnimation();
        ImageLoaderHolder.imageLoader.getPresenter().displayResource(
                R.drawable.gift_send_anim_default_icon, holder.flowerView);
        // Cancels a pending end notification from an earlier run so it does not fire during the
        // new one.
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

    public StarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startAnims(View view, GiftItem target) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);

        Animation scaleAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.gift_flower_scale_anim);
        Animation star1Anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.gift_star_alpha_anim);
        Animation star2Anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.gift_star_alpha_anim);
        Animation star3Anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.gift_star_alpha_anim);
        // The listener sits on star3 because all three stars load the same animation resource and
        // star3 has the largest offset, so it finishes last among the stars. The flower's scale
        // animation is not waited on.
        star3Anim.setAnimationListener(new SimpleAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(hideRunnable, 2000);
            }
        });

        StarViewHolder holder = (StarViewHolder) view.getTag();
        // Staggers the stars at 500, 1000 and 1500 ms, so each star starts half a second after the
        // previous one.
        star1Anim.setStartOffset(500);
        star2Anim.setStartOffset(1000);
        star3Anim.setStartOffset(1500);
        // Same image choice as in ShakeAnimView: 3 loads the group image, 1 loads the doll image,
        // and any other price loads the product image.
        if (target.getCoinPrice() == 3) {
            ImageLoader2.getGiftLoader().displayGroupGift(target.getItemId(), "l", GroupCache.getById(target.getItemId()), holder.flowerView);
        } else if (target.getCoinPrice() == 1) {
            DollConfigManager.showDollImage(target.getStock(),
                    holder.flowerView, false);
        } else {
            ImageLoader2.getGiftLoader().displayGift(target.getProductId(), "l", holder.flowerView);
        }

        holder.flowerView.startAnimation(scaleAnim);
        holder.star1.startAnimation(star1Anim);
        holder.star2.startAnimation(star2Anim);
        holder.star3.startAnimation(star3Anim);
    }

    /**
     * 播放动画
     *
     * @param isSend 多个单个点赞
     */
    public void playAnim(GiftItem target, boolean isSend) {
        if (handler == null) {
            handler = new Handler();
        }
        if (hideRunnable == null) {
            hideRunnable = () -> notifyAnimationEnd();
        }

        // true selects the many-star layout and false the one-star layout. Each is inflated and
        // bound only the first time it is needed.
        if (isSend) {
            if (manyStarView == null) {
                manyStarView = LayoutInflater.from(getContext()).inflate(
                        R.layout.ui_gift_anim_many_star, null);
                bindViews(manyStarView);
            }
            resetViews(manyStarView);
            startAnims(manyStarView, target);
        } else {
            if (oneStarView == null) {
                oneStarView = LayoutInflater.from(getContext()).inflate(
                        R.layout.ui_gift_anim_one_star, null);
                bindViews(oneStarView);
            }
            resetViews(oneStarView);
            startAnims(oneStarView, target);
        }

    }

    /**
     * 移除所有动画
     */
    public void clearAll() {
        // Resets each layout in turn, removing all children and cancelling the shared pending
        // notification. Either view may still be null, which resetViews skips.
        resetViews(oneStarView);
        resetViews(manyStarView);
    }

    /**
     * 设置动画监听器
     */
    public void setOnGiftAnimationListener(AnimationEndListener listener) {
        animationListener = listener;
    }

    private static class StarViewHolder {
        WebImageProxyView flowerView;
        ImageView star1;
        ImageView star2;
        ImageView star3;
    }
}
