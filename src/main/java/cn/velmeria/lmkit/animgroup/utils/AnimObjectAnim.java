package cn.velmeria.lmkit.animgroup.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.util.List;

import app.context.AppContext;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.animgroup.model.ImageModel;

/**
 * Builds frame animations from an animation group's image frames.
 */
public final class AnimObjectAnim {

    private AnimObjectAnim() {
    }

    /**
     * Decodes every frame file (imgName is its path) off the UI thread and hands back a
     * looping AnimationDrawable: result RESULT_SUCCESS with data 0 and the
     * drawable, or RESULT_FAILED when a frame cannot be decoded.
     */
    public static void getAnimationDrawable(List<ImageModel> images, Callback<AnimationDrawable> callback) {
        Dispatcher.runOnCommonThread(() -> {
            AnimationDrawable drawable = new AnimationDrawable();
            for (ImageModel image : images) {
                Bitmap bitmap = image.getImgName() == null ? null : BitmapFactory.decodeFile(image.getImgName());
                if (bitmap == null) {
                    if (callback != null) {
                        callback.onCallback(Callback.RESULT_FAILED, -1, null);
                    }
                    return;
                }
                drawable.addFrame(new BitmapDrawable(AppContext.getAppContext().getResources(), bitmap),
                        Math.max(0, image.getDuration()));
            }
            drawable.setOneShot(false);
            if (callback != null) {
                callback.onCallback(Callback.RESULT_SUCCESS, 0, drawable);
            }
        });
    }
}
