/*
 * Sequence step that loads one frame's bitmap from its file and appends it to a shared
 * AnimationDrawable with that frame's duration. playFrames creates one of these per frame and
 * chains them, so completing or failing each step decides whether the whole animation is
 * delivered.
 */
package app.expression;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;

import expression.model.MagicAnimInfo;

class ExpressionFrameAction extends ASAction<Object, Object> {

  final ExpressionDrawableManager manager;
  final MagicAnimInfo animInfo;
  final AnimationDrawable drawable;

  ExpressionFrameAction(ExpressionDrawableManager manager, MagicAnimInfo animInfo, AnimationDrawable drawable) {
    this.manager = manager;
    this.animInfo = animInfo;
    this.drawable = drawable;
  }

  @Override
  public void run(ASCallback<Object> callback, Object param) {
    // A timeout or a null bitmap reports an error, which makes playFrames deliver status -1 and no
    // drawable.
    ImageFileManager.getImageBitmap(animInfo.getFileName(), new Callback<Bitmap>() {
      @Override
      public void onTimeout(int requestId) {
        callback.onError("");
      }

      @Override
      public void onCallback(int requestId, int status, Bitmap result) {
        if (result != null) {
          BitmapDrawable frame = new BitmapDrawable(result);
          // Setting the target density to the bitmap's own density keeps the frame from being
          // rescaled for the screen density.
          frame.setTargetDensity(result.getDensity());
          drawable.addFrame(frame, animInfo.getDuration());
          callback.onComplete("");
        } else {
          callback.onError("");
        }
      }
    });
  }
}
