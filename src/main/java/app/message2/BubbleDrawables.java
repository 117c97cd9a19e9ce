package app.message2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.CallbackRef;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.lmkit.utils.NinePatchChunk;
import cn.velmeria.pengpeng.R;

import app.chat.bubble.ShopItem;
import app.context.AppContext;
import app.image2.ImageLoader2;
import common.widget.DrawableWrapper;
import grade.cache.GradeCache;

/**
 * Builds chat bubble drawables in two steps: look up the ShopItem for a bubble id, then turn that
 * item into a drawable with a pressed-state tint.
 */
public class BubbleDrawables {

    /**
     * Colors a built-in bubble shape with the item's icon field, read as a hex color. Direction 0
     * picks the right-side shape and any other value picks the left.
     */
    public static void loadBubble(int bubbleTypeId, int direction, final Callback<Combo2<ShopItem, Drawable>> callback) {
        final CallbackRef<Combo2<ShopItem, Drawable>> result = new CallbackRef(callback);
        ASActionUtils.asSeq(fetchMessageImage(bubbleTypeId))
                .then(tintBubble(direction))
                .start(completionCallback(result));
    }

    /**
     * Uses the item's downloaded bubble image, which must carry a nine-patch chunk or the chain
     * ends in error.
     */
    public static void loadBubbleWithImage(int bubbleId, int direction, final Callback<Combo2<ShopItem, Drawable>> callback) {
        CallbackRef<Combo2<ShopItem, Drawable>> ref = new CallbackRef(callback);
        ASActionUtils.asSeq(fetchMessageImage(bubbleId))
                .then(loadNinePatchBubble(direction))
                .start(completionCallback(ref));
    }

    /**
     * Results reach the caller on the UI thread. onError does nothing, so on any failure the
     * caller's callback is never invoked.
     */
    private static ASCallback<Combo2<ShopItem, Drawable>> completionCallback(Callback<Combo2<ShopItem, Drawable>> callback) {
        return new ASCallback<Combo2<ShopItem, Drawable>>() {
            @Override
            public void onComplete(Combo2<ShopItem, Drawable> drawableCombo2) {
                notifyOnUiThread(drawableCombo2.getV1(), drawableCombo2.getV2(), callback);
            }

            @Override
            public void onError(Object error) {

            }
        };
    }

    private static ASAction<Object, ShopItem> fetchMessageImage(int bubbleTypeId) {
        return new ASAction<Object, ShopItem>() {

            // A null item counts as failure even when success is true. resultCode is ignored.
            private static void dispatchFetchResult(final ASCallback callback, boolean success, int resultCode,
                                                    ShopItem result) {
                if (success && result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError(null);
                }
            }

            @Override
            public void run(final ASCallback<ShopItem> callback, Object input) {
                GradeCache.loadLevel(bubbleTypeId, (success, resultCode, result) -> {
                    dispatchFetchResult(callback, success, resultCode, result);
                });
            }
        };
    }

    private static ASAction<ShopItem, Combo2<ShopItem, Drawable>> tintBubble(int direction) {
        return new ASAction<ShopItem, Combo2<ShopItem, Drawable>>() {
            @Override
            public void run(final ASCallback<Combo2<ShopItem, Drawable>> callback, ShopItem shopItem) {
                // The pressed color is each channel times 0.7, truncated, and fully opaque because
                // Color.rgb drops alpha. For example, 200,100,50 becomes 140,70,35.
                int normalColor;
                try {
                    // The icon holds hex digits without '#', such as "FF8800". A malformed or null
                    // value ends the chain with the caught exception.
                    normalColor = Color.parseColor("#" + shopItem.getIcon().trim());
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                // pressed state uses the normal color darkened to 70%
                int pressColor = Color.rgb((int) ((Color.red(normalColor)) * 0.7),
                        (int) (Color.green(normalColor) * 0.7),
                        (int) (Color.blue(normalColor) * 0.7));
                // mutate() keeps this tint off other drawables loaded from the same resource.
                if (direction == 0) {
                    Drawable drawable = AppContext.getAppContext().getResources().
                            getDrawable(R.drawable.message_normal_image_bubble_right_normal).mutate();
                    DrawableWrapper wrapper = new DrawableWrapper(drawable);
                    // In Android state sets a negated attribute means "not pressed", so this tint
                    // is the default one.
                    wrapper.setTint(new int[]{-android.R.attr.state_pressed},
                            normalColor);
                    wrapper.setTint(new int[]{android.R.attr.state_pressed},
                            pressColor);

                    callback.onComplete(new Combo2<>(shopItem, wrapper));
                } else {
                    Drawable drawable = AppContext.getAppContext().getResources().
                            getDrawable(R.drawable.message_normal_image_bubble_left_normal).mutate();
                    DrawableWrapper wrapper = new DrawableWrapper(drawable);
                    wrapper.setTint(new int[]{-android.R.attr.state_pressed},
                            normalColor);
                    wrapper.setTint(new int[]{android.R.attr.state_pressed},
                            pressColor);
                    callback.onComplete(new Combo2<>(shopItem, wrapper));
                }
            }
        };
    }

    private static ASAction<ShopItem, Combo2<ShopItem, Drawable>> loadNinePatchBubble(int direction) {
        return new ASAction<ShopItem, Combo2<ShopItem, Drawable>>() {
            @Override
            public void run(final ASCallback<Combo2<ShopItem, Drawable>> callback, ShopItem shopItem) {
                ImageLoader2.getInstance().loadBubbleImage(shopItem, direction, new Callback<Bitmap>() {
                    @Override
                    public void onCallback(int cookie, int resultCode, Bitmap result) {
                        // A null bitmap ends the chain in error.
                        if (result != null) {
                            byte[] chunk = result.getNinePatchChunk();
                            if (NinePatch.isNinePatchChunk(chunk)) {
                                NinePatchDrawable drawable = new NinePatchDrawable(AppContext.getAppContext().getResources(),
                                        result, chunk, NinePatchChunk.deserialize(chunk).mPadding, null);
                                DrawableWrapper wrapper = new DrawableWrapper(drawable);
                                // Only the pressed state is tinted, with black at alpha 0x4C (76
                                // of 255, about 30%).
                                wrapper.setTint(new int[]{android.R.attr.state_pressed}, Color.parseColor("#4C000000"));
                                callback.onComplete(new Combo2<>(shopItem, wrapper));
                            } else {
                                callback.onError(null);
                            }
                        } else {
                            callback.onError(null);
                        }
                    }

                    @Override
                    public void onTimeout(int cookie) {
                        callback.onError(null);
                    }
                });
            }
        };
    }

    private static void notifyOnUiThread(final ShopItem shopItem, final Drawable result,
                                         final Callback<Combo2<ShopItem, Drawable>> callback) {
        // The callback always runs on the UI thread, whichever thread finished the chain.
        Dispatcher.runOnUiThread(() -> invokeCallback(callback, shopItem, result));
    }

    private static void invokeCallback(Callback callback, ShopItem shopItem, Drawable drawable) {
        // cookie and resultCode are always 0, and only the pair carries data.
        callback.onCallback(0, 0, new Combo2<>(shopItem, drawable));
    }
}
