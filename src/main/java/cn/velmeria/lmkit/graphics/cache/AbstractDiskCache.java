/*
 * Wraps a bitmap cache keyed by T. Subclasses supply storage through getBitmap and containsBitmap,
 * while the final get and contains first check the key with the overridable isValidCache. init,
 * flush and close do nothing unless overridden.
 */
package cn.velmeria.lmkit.graphics.cache;

import android.graphics.Bitmap;

public abstract class AbstractDiskCache<T> implements AbstractCache<T> {

    @Override
    public final Bitmap get(T t) {
        return isValidCache(t) ? getBitmap(t) : null;
    }

    @Override
    public abstract void add(T t, Bitmap bitmap);

    @Override
    public abstract void remove(T t);

    @Override
    public abstract void clear();

    public void init(String diskCacheDir, int maxMemoryCacheSize) {

    }

    public void flush() {

    }

    public void close() {

    }

    protected abstract Bitmap getBitmap(T t);

    protected abstract boolean containsBitmap(T t);

    public final boolean contains(T t) {
        return isValidCache(t) && containsBitmap(t);
    }

    protected boolean isValidCache(T t) {
        return true;
    }
}
