package cn.velmeria.lmkit.graphics.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory layer: least recently used bitmaps go first once their byte count passes the size given
 * to init (in kilobytes).
 */
public class MemLruCache<T> implements AbstractCache<T> {

    private LruCache<T, Bitmap> lruCache;
    private int maxSizeKb;

    public void init(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        lruCache = new LruCache<T, Bitmap>(Math.max(1, maxSizeKb)) {
            @Override
            protected int sizeOf(T key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    private LruCache<T, Bitmap> cache() {
        if (lruCache == null) {
            init(1024);
        }
        return lruCache;
    }

    @Override
    public Bitmap get(T t) {
        return t == null ? null : cache().get(t);
    }

    @Override
    public void add(T t, Bitmap bitmap) {
        if (t != null && bitmap != null) {
            cache().put(t, bitmap);
        }
    }

    @Override
    public void remove(T t) {
        if (t != null) {
            cache().remove(t);
        }
    }

    @Override
    public void clear() {
        cache().evictAll();
    }

    /**
     * Kilobytes held now.
     */
    public int getUsedSize() {
        return cache().size();
    }

    public int getMaxSize() {
        return maxSizeKb;
    }

    /** Entries held now. */
    public int getKeyCount() {
        return cache().snapshot().size();
    }

    public int getEvictionCount() {
        return cache().evictionCount();
    }

    public int getHitCount() {
        return cache().hitCount();
    }

    /** Lookups made, hits and misses. */
    public int getRequestCount() {
        return cache().hitCount() + cache().missCount();
    }
}
