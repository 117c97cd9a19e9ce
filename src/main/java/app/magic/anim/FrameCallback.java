/*
 * Receives the bitmap for one FrameAction and adds it as a frame, with its configured duration, to
 * that action's AnimationDrawable. It then reports completion or failure to the action sequence.
 */
package app.magic.anim;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.function.actionseq.ASCallback;

class FrameCallback implements Callback<Bitmap> {
    final FrameAction action;
    final ASCallback callback;

    FrameCallback(FrameAction action, ASCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onCallback(int seq, int result, Bitmap bitmap) {
        if (null != bitmap) {
            BitmapDrawable frame = new BitmapDrawable(bitmap);
            // Keeps the frame at the bitmap's own density so it is not rescaled to the drawable's
            // default density.
            frame.setTargetDensity(bitmap.getDensity());
            action.drawable.addFrame(frame, action.frameInfo.getDuration());
            // Frames are appended in the order their loads complete.
            callback.onComplete("");
        } else {
            // A missing bitmap and a timeout both report an error, which buildAnimation turns into
            // result -1 with no drawable.
            callback.onError("");
        }
    }

    @Override
    public void onTimeout(int seq) {
        callback.onError("");
    }
}
