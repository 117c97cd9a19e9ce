/*
 * Loads one animation frame as a step of an action sequence. It reads the frame's image file
 * asynchronously and passes the result to a FrameCallback, which adds the frame to the shared
 * AnimationDrawable.
 */
package app.magic.anim;

import android.graphics.drawable.AnimationDrawable;

import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;

import frame.FrameInfo;

class FrameAction extends ASAction<Object, Object> {
    /**
     * Supplies the image path to load and the display duration of the resulting frame.
     */
    final FrameInfo frameInfo;
    final AnimationDrawable drawable;

    FrameAction(FrameInfo frameInfo, AnimationDrawable drawable) {
        this.frameInfo = frameInfo;
        this.drawable = drawable;
    }

    @Override
    public void run(ASCallback<Object> callback, Object value) {
        // Returns at once; the sequence callback is advanced only when FrameCallback gets the
        // bitmap or a timeout.
        ImageFileManager.getImageBitmap(frameInfo.getPath(), new FrameCallback(this, callback));
    }
}
