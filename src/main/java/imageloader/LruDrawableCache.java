/*
 * Two-level memory cache. Up to 30 recently used drawables are held strongly in an access-ordered
 * map, and entries pushed out move to a static map of soft references that the garbage collector
 * may clear. get looks in the strong map first, then promotes a live soft entry back into it.
 */
package imageloader;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LruDrawableCache implements DrawableCache {
    private HashMap<String, Drawable> lruCache = new LinkedHashMap<String, Drawable>(15, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Drawable> eldest) {
            // When a put makes 31 entries, the least recently used entry moves to softCache
            // instead of being dropped.
            if (size() > MAX_ENTRIES) {
                softCache.put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
                return true;
            }
            return false;
        }
    };
    // 软引用k-v map集合
    private static final ConcurrentHashMap<String, SoftReference<Drawable>> softCache = new ConcurrentHashMap<>(15);

    private static final int MAX_ENTRIES = 30;

    @Override
    public void put(String key, Drawable bitmap) {
        // Null drawables are ignored, so a null from get always means a miss.
        if (bitmap != null) {
            synchronized (lruCache) {
                lruCache.put(key, bitmap);
            }
        }
    }

    @Override
    public Drawable get(String key) {
        // first try the LRU cache, then the soft ones
        synchronized (lruCache) {
            final Drawable fromLru = lruCache.get(key);
            if (fromLru != null) {
                lruCache.remove(key);
                lruCache.put(key, fromLru);
                return fromLru;
            }
        }
        final SoftReference<Drawable> fromSoft = softCache.get(key);
        if (fromSoft != null) {
            final Drawable soft = fromSoft.get();
            if (soft != null) {
                // found it - back in the LRU
                lruCache.put(key, soft);
                softCache.remove(key);
                return soft;
            } else {// clean out the invalidated SoftReference
                // A cleared reference is removed so that later lookups skip it.
                softCache.remove(key);
            }
        }
        return null;
    }
}
