package cn.velmeria.lmkit.graphics.cache;

import android.graphics.Bitmap;

/**
 * One layer (memory or disk) of a bitmap cache, keyed by T.
 */
public interface AbstractCache<T> {

    Bitmap get(T t);

    void add(T t, Bitmap bitmap);

    void remove(T t);

    void clear();
}
