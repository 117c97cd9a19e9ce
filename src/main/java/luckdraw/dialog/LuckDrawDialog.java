/*
 * Shows the prizes won in a luck draw as a dialog, in one of two modes chosen by the constructor.
 * The list constructor lays out many results in a full-screen grid over a spinning background, and
 * its close button plays a shrink-and-fade animation before dismissing. The single-result
 * constructor picks a layout from roomCounters.getPendingCount(), using getVisitorCount() as the
 * item id and getGuestCount() as a shard amount. Gift, bubble and ornament details come from
 * caches that may answer asynchronously. The view binding is captured by those callbacks, and the
 * bubble and ornament results are posted back to the UI thread through Dispatcher before views are
 * touched.
 */
package luckdraw.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.model.RoomCounters;

import chatroom.luckdraw.adapter.LuckDrawMoreResultAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogLuckdrawGiftResultBinding;
import cn.velmeria.pengpeng.databinding.DialogLuckdrawGiftShardResultBinding;
import cn.velmeria.pengpeng.databinding.DialogLuckdrawMoreResultBinding;
import cn.velmeria.pengpeng.databinding.DialogLuckdrawOrnamentBubbleResultBinding;
import cn.velmeria.pengpeng.databinding.DialogLuckdrawOrnamentResultBinding;

import common.widget.YWBaseDialog;

import gift2.GiftCache;

import app.gift.ProductDetail;

import java.util.List;

import app.chat.bubble.ShopItem;

import ui.animation.EmptyAnimatorListener;

import app.avatar2.OrnamentAvatarManager;

import app.context.AppContext;

import app.image2.ImageLoader2;

import app.model8.StickerInfoCache;

import app.ornament2.ServerOrnament;

import app.message2.BubbleDrawables;

/**
 * 抽奖获取的内容弹出的弹窗
 */
public class LuckDrawDialog extends YWBaseDialog {

    /**
     * Upper bound on grid columns; fewer results than this get one column each, so 2 results give
     * 2 columns and 7 results give 4 columns over two rows.
     */
    private static final int DEFAULT_COLUMN_COUNT = 4;

    /**
     * Multi-result mode with LuckDrawDialogStyle; a null or empty list leaves the inflated layout
     * unbound, with no adapter, animation or close listener.
     */
    public LuckDrawDialog(@NonNull Context context, List<RoomCounters> counterList) {
        super(context, R.style.LuckDrawDialogStyle);
        DialogLuckdrawMoreResultBinding moreResultBinding = DialogLuckdrawMoreResultBinding.inflate(LayoutInflater.from(context));
        setContentView(moreResultBinding.getRoot());
        bindMoreResults(moreResultBinding, counterList);
        // The window is widened to MATCH_PARENT in both directions so the grid and its rotating
        // background cover the screen instead of wrapping their content.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Single-result mode with DimDialogStyle; a null roomCounters sets no content view, but the
     * cancel settings below are still applied.
     */
    public LuckDrawDialog(@NonNull Context context, RoomCounters roomCounters) {
        super(context, R.style.DimDialogStyle);
        if (roomCounters != null) {
            // Pending count 1 selects the gift layout, whose details are looked up by visitor
            // count.
            if (roomCounters.getPendingCount() == 1) {
                DialogLuckdrawGiftResultBinding giftResultBinding = DialogLuckdrawGiftResultBinding.inflate(LayoutInflater.from(context));
                setContentView(giftResultBinding.getRoot());
                showGiftResult(giftResultBinding, roomCounters);
            } else if (roomCounters.getPendingCount() == 2) {
                DialogLuckdrawOrnamentBubbleResultBinding bubbleResultBinding = DialogLuckdrawOrnamentBubbleResultBinding.inflate(LayoutInflater.from(context));
                setContentView(bubbleResultBinding.getRoot());
                bindBubble(bubbleResultBinding, roomCounters);
            } else if (roomCounters.getPendingCount() == 3) {
                DialogLuckdrawOrnamentResultBinding ornamentResultBinding = DialogLuckdrawOrnamentResultBinding.inflate(LayoutInflater.from(context));
                setContentView(ornamentResultBinding.getRoot());
                bindOrnament(ornamentResultBinding, roomCounters);
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);

                // Tapping the fly view closes the dialog, which matters here because the
                // full-screen window leaves little outside area to tap.
                ornamentResultBinding.ornamentFlyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } else if (roomCounters.getPendingCount() == 4) {
                DialogLuckdrawGiftShardResultBinding giftShardResultBinding = DialogLuckdrawGiftShardResultBinding.inflate(LayoutInflater.from(context));
                setContentView(giftShardResultBinding.getRoot());
                giftShardResultBinding.giftShardNumTv.setText(String.valueOf("x" + roomCounters.getGuestCount()));
            } else {
                DialogLuckdrawGiftShardResultBinding giftShardResultBinding = DialogLuckdrawGiftShardResultBinding.inflate(LayoutInflater.from(context));
                setContentView(giftShardResultBinding.getRoot());
                giftShardResultBinding.giftShardNumTv.setText(String.valueOf("x" + roomCounters.getGuestCount()));
            }
        }

        // Back press and outside touches close the dialog in every branch.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Uses the cached gift when present; on a miss it requests the gift and binds only when
     * success is true, so a failed request leaves the layout's default views. Unlike the bubble
     * and ornament callbacks, this one binds directly without posting through Dispatcher.
     */
    private void showGiftResult(DialogLuckdrawGiftResultBinding binding, RoomCounters roomCounters) {
        ProductDetail productDetail = GiftCache.getGift(roomCounters.getVisitorCount());
        if (productDetail != null) {
            bindGift(binding, productDetail, roomCounters);
        } else {
            GiftCache.requestGift(roomCounters.getVisitorCount(), new CallbackCache.Callback<ProductDetail>() {
                @Override
                public void onCallback(boolean success, ProductDetail detail) {
                    if (success) {
                        bindGift(binding, detail, roomCounters);
                    }
                }
            });
        }
    }

    /**
     * The price text comes from getSequence(), the prompt fills the fixed value 15 into its string
     * resource, and the icon is loaded by product id with the size key "m".
     */
    private void bindGift(DialogLuckdrawGiftResultBinding binding, ProductDetail detail, RoomCounters roomCounters) {
        binding.giftNameTv.setText(detail.getDisplayName());
        binding.giftPriceTv.setText(String.valueOf(detail.getSequence()));
        binding.giftPromptTv.setText(AppContext.getAppContext().getString(R.string.vst_string_luck_draw_gift_valid, String.valueOf(15)));
        ImageLoader2.getInstance().loadImage(detail.getProductId(), "m", binding.giftIcon);
    }

    /**
     * Shows the current user's avatar with ornament id 0, then loads the same bubble twice, with 1
     * as the second argument for the left sample and 0 for the right. Each result is posted to the
     * UI thread; timeouts are ignored, so a slow load leaves that side unstyled.
     */
    private void bindBubble(DialogLuckdrawOrnamentBubbleResultBinding binding, RoomCounters roomCounters) {
        OrnamentAvatarManager.showOrnamentWithSize(MasterManager.getMasterId(), 0, binding.rightIconAvatar, "s");
        BubbleDrawables.loadBubbleWithImage(roomCounters.getVisitorCount(), 1, new Callback<Combo2<ShopItem, Drawable>>() {
            @Override
            public void onCallback(int i, int i1, Combo2<ShopItem, Drawable> shopItemDrawableCombo2) {
                Dispatcher.runOnUiThread(() -> applyLeftBubble(shopItemDrawableCombo2, binding));
            }

            @Override
            public void onTimeout(int i) {
            }
        });
        BubbleDrawables.loadBubbleWithImage(roomCounters.getVisitorCount(), 0, new Callback<Combo2<ShopItem, Drawable>>() {
            @Override
            public void onCallback(int i, int i1, Combo2<ShopItem, Drawable> shopItemDrawableCombo2) {
                Dispatcher.runOnUiThread(() -> applyRightBubble(shopItemDrawableCombo2, binding));
            }

            @Override
            public void onTimeout(int i) {
            }
        });
    }

    /**
     * Color strings are trimmed and prefixed with "#", e.g. "ff8800 " becomes "#ff8800"; a string
     * Color.parseColor cannot read makes it throw IllegalArgumentException on the UI thread.
     */
    private static void applyLeftBubble(Combo2<ShopItem, Drawable> shopItemDrawableCombo2, DialogLuckdrawOrnamentBubbleResultBinding binding) {
        if (shopItemDrawableCombo2 != null) {
            if (shopItemDrawableCombo2.getV2() != null)
                binding.messageLayoutLeftText.setBackground(shopItemDrawableCombo2.getV2());
            if (shopItemDrawableCombo2.getV1() != null) {
                int color = Color.parseColor("#" + shopItemDrawableCombo2.getV1().getColor().trim());
                binding.messageLayoutLeftText.setTextColor(color);
                binding.bubbleNameTv.setText(shopItemDrawableCombo2.getV1().getName());
            }
        }
    }

    /**
     * Mirrors applyLeftBubble for the right text; both set bubbleNameTv, so the name shown is from
     * whichever load finishes last.
     */
    private static void applyRightBubble(Combo2<ShopItem, Drawable> shopItemDrawableCombo2, DialogLuckdrawOrnamentBubbleResultBinding binding) {
        if (shopItemDrawableCombo2 != null) {
            if (shopItemDrawableCombo2.getV2() != null)
                binding.messageLayoutRightText.setBackground(shopItemDrawableCombo2.getV2());
            if (shopItemDrawableCombo2.getV1() != null) {
                int color = Color.parseColor("#" + shopItemDrawableCombo2.getV1().getColor().trim());
                binding.messageLayoutRightText.setTextColor(color);
                binding.bubbleNameTv.setText(shopItemDrawableCombo2.getV1().getName());
            }
        }
    }

    /**
     * The result flag is not checked; the possibly null info and the returned id are handed to the
     * UI thread as they are.
     */
    private void bindOrnament(DialogLuckdrawOrnamentResultBinding binding, RoomCounters roomCounters) {
        StickerInfoCache.requestInfo(roomCounters.getVisitorCount(), new StickerInfoCache.InfoCallback() {
            @Override
            public void onResult(boolean result, int id, @Nullable ServerOrnament stickerInfo) {
                Dispatcher.runOnUiThread(() -> bindOrnamentResult(stickerInfo, binding, id));
            }
        });

    }

    /**
     * Null info leaves every view untouched. Level 3 shows the avatar with ornament 0 and flies
     * ornament id into ornamentFlyView, level 1 shows the avatar already wearing id, and any other
     * level only sets the name.
     */
    private static void bindOrnamentResult(ServerOrnament stickerInfo, DialogLuckdrawOrnamentResultBinding binding, int id) {
        if (stickerInfo != null) {
            binding.ornamentNameTv.setText(stickerInfo.getName());
            if (stickerInfo.getLevel() == 3) {
                OrnamentAvatarManager.showOrnamentWithSize(MasterManager.getMasterId(), 0, binding.iconAvatar, "s");
                //只有3级挂件播放飞入动画
                ImageLoader2.getFlyHelper().playOrnamentFly(id, binding.ornamentFlyView);
            } else if (stickerInfo.getLevel() == 1) {
                OrnamentAvatarManager.showOrnamentWithSize(MasterManager.getMasterId(), id, binding.iconAvatar, "s");
            }
        }
    }

    /**
     * Column count is the smaller of the list size and DEFAULT_COLUMN_COUNT; the adapter receives
     * the caller's list as submitted.
     */
    private void bindMoreResults(DialogLuckdrawMoreResultBinding binding, List<RoomCounters> moreResults) {
        if (moreResults != null && moreResults.size() > 0) {
            int columnCount = moreResults.size() < DEFAULT_COLUMN_COUNT ? moreResults.size() : DEFAULT_COLUMN_COUNT;
            LuckDrawMoreResultAdapter adapter = new LuckDrawMoreResultAdapter();
            GridLayoutManager layoutManager = new GridLayoutManager(binding.getRoot().getContext(), columnCount);
            binding.moreResults.setLayoutManager(layoutManager);
            binding.moreResults.setAdapter(adapter);
            adapter.submitData(moreResults);
            binding.closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playDismissAnimation(binding);
                    // Hiding the close button after the first tap stops a second tap from starting
                    // another dismiss animation.
                    binding.closeIv.setVisibility(View.GONE);
                }
            });

            // Spins the background one full turn every 4 seconds at constant speed, repeating
            // without end.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bgImage, "rotation", 0f, 360f);
            animator.setDuration(DateUtils.SECOND_IN_MILLIS * 4);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
            // An infinite animator never ends by itself, so it is cancelled when the view leaves
            // the window and started again if the view is reattached.
            binding.bgImage.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!animator.isStarted()) {
                        animator.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    animator.cancel();
                }
            });
        }
    }

    /**
     * Runs two animator sets at once. The background fades over one second. The grid first holds
     * for 50 ms, then slides down, shrinks to nothing and fades over one second. Both sets dismiss
     * on end, and the grid set also dismisses if cancelled.
     */
    private void playDismissAnimation(DialogLuckdrawMoreResultBinding binding) {
        // A single value animates from the current translation to this target, display height
        // minus the grid's measured height, e.g. 1920 − 600 = 1320 px downward.
        PropertyValuesHolder holderTranslationY = PropertyValuesHolder.ofFloat("translationY",
                (float) (new Point().y = ViewHelper.getDefaulDisplayHeight(getContext()) - binding.moreResults.getMeasuredHeight()));
        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX",
                1f, 0f);
        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY",
                1f, 0f);
        // Keyframes 1, 1, 0 keep the view fully opaque for the first half second, then fade it out
        // over the second half.
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha",
                1f, 1f, 0f);

        ObjectAnimator bgAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.bgImage, holderAlpha).setDuration(DateUtils.SECOND_IN_MILLIS);

        final AnimatorSet bgAnimatorSet = new AnimatorSet();
        bgAnimatorSet.playSequentially(bgAnimator);
        bgAnimatorSet.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        bgAnimatorSet.start();

        ObjectAnimator contentAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.moreResults, holderTranslationY, holderScaleX, holderScaleY, holderAlpha).setDuration(DateUtils.SECOND_IN_MILLIS);

        PropertyValuesHolder holderScaleX1 = PropertyValuesHolder.ofFloat("scaleX",
                1f, 1f);
        PropertyValuesHolder holderScaleY1 = PropertyValuesHolder.ofFloat("scaleY",
                1f, 1f);
        PropertyValuesHolder holderAlpha1 = PropertyValuesHolder.ofFloat("alpha",
                1f, 1f);
        // Holds scale and alpha at 1 for SECOND_IN_MILLIS / 20 = 50 ms, which only delays the
        // shrink that follows.
        ObjectAnimator flushContentAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.moreResults, holderScaleX1, holderScaleY1, holderAlpha1).setDuration(DateUtils.SECOND_IN_MILLIS / 20);

        final AnimatorSet contentAnimatorSet = new AnimatorSet();
        // Played in sequence the grid takes 1050 ms, so it finishes after the 1000 ms background
        // fade.
        contentAnimatorSet.playSequentially(flushContentAnimator, contentAnimator);
        contentAnimatorSet.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Dismissing on cancel keeps an interrupted animation from leaving the dialog open
                // with its close button hidden.
                dismiss();
            }
        });
        contentAnimatorSet.start();
    }

}
