/*
 * Loads a bitmap for an ImageView while holding the view only weakly, so a pending load does not
 * keep a discarded view alive.
 */
package chatroom.core.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback;
import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

public class WeakImageViewCallback<E extends ImageView> implements FrescoBitmapCallback<Bitmap> {
    private WeakReference<E> viewRef;

    public WeakImageViewCallback(E e) {
        this.viewRef = new WeakReference<>(e);
    }

    @Override
    public void onSuccess(String uri, Bitmap bitmap) {
        // A bitmap is applied only if the view still exists and its tag equals the loaded uri. A
        // recycled view now tagged with another uri keeps its image.
        ImageView view = this.viewRef.get();
        if (view != null && uri != null && uri.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailure(String url, Throwable throwable) {
        // On failure the default failed avatar is set whatever the view's tag.
        ImageView view = this.viewRef.get();
        if (view != null) {
            view.setImageResource(R.drawable.default_avatar_failed);
        }
    }

    @Override
    public void onCancel(String url) {

    }
}
