package cn.velmeria.lmkit.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.graphics.cache.ImageCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Loads bitmaps by key: from the memory cache at once, else from the disk cache or the
 * subclass's own source on the executor, then on the main thread into the view (if it still waits
 * for that key) and to the options' load-end callback.
 */
public abstract class ImageWorker<K> {

    private static final float ROUND_RADIUS_RATIO = 0.1f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageCache<K> cache;
    private Executor executor;
    private Resources resources;

    /**
     * Subclasses call this from their constructor, once their own fields are set.
     */
    protected void init() {
        cache = initCache();
        executor = initExecutor();
        resources = initResources();
    }

    protected abstract ImageCache<K> initCache();

    protected abstract Executor initExecutor();

    protected abstract Resources initResources();

    /**
     * Fetches the bitmap when no cache has it; runs on the executor. Null when there is none.
     */
    protected abstract Bitmap loadBitmap(K key);

    public ImageCache<K> getCache() {
        return cache;
    }

    public Resources getResources() {
        return resources;
    }

    public CacheStat getCacheStat() {
        return cache != null ? cache.getStat() : new CacheStat(0, 0);
    }

    public void loadImage(final K key, ImageView imageView, ImageOptions options) {
        final ImageOptions opts = options != null ? options : new ImageOptions.Builder().build();
        final ImageView view = opts.isIgnoreImageView() ? null : imageView;
        if (key == null) {
            deliver(key, view, null, opts);
            return;
        }
        Bitmap cached = cache != null ? cache.getFromMemory(key) : null;
        if (cached != null) {
            deliver(key, view, cached, opts);
            return;
        }
        if (view != null) {
            view.setTag(key);
            if (opts.getLoadingResId() != 0) {
                view.setImageResource(opts.getLoadingResId());
            }
        }
        final WeakReference<ImageView> viewRef = new WeakReference<>(view);
        executor.execute(() -> {
            Bitmap bitmap = cache != null ? cache.getFromDisk(key) : null;
            if (bitmap == null) {
                bitmap = loadBitmap(key);
                if (bitmap != null && cache != null) {
                    cache.add(key, bitmap);
                }
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> deliver(key, viewRef.get(), result, opts));
        });
    }

    private void deliver(K key, ImageView view, Bitmap bitmap, ImageOptions options) {
        // A recycled view that now waits for another key is left alone.
        if (view != null && (view.getTag() == null || view.getTag().equals(key))) {
            if (bitmap != null) {
                view.setImageBitmap(options.isRounded() ? round(bitmap) : bitmap);
            } else if (options.getFailResId() != 0) {
                view.setImageResource(options.getFailResId());
            }
        }
        Callback<Bitmap> callback = options.getLoadEndCallback();
        if (callback != null) {
            callback.onCallback(bitmap != null ? Callback.RESULT_SUCCESS : Callback.RESULT_FAILED, 0, bitmap);
        }
    }

    private static Bitmap round(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        float radius = Math.min(source.getWidth(), source.getHeight()) * ROUND_RADIUS_RATIO;
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }
}
