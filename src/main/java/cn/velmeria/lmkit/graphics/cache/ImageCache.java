package cn.velmeria.lmkit.graphics.cache;

import android.graphics.Bitmap;

import cn.velmeria.lmkit.graphics.CacheStat;

/**
 * A memory layer in front of a disk layer. Either may be missing or switched off in the params;
 * a disk hit is copied into memory.
 */
public class ImageCache<T> {

    public static class ImageCacheParams {
        public boolean memCacheEnabled;
        public boolean diskCacheEnabled;
        /**
         * Memory layer size in kilobytes.
         */
        public int memCacheSize = 1024;
        public String diskCacheDir;
    }

    private final ImageCacheParams params;
    private final MemLruCache<T> memCache;
    private final AbstractDiskCache<T> diskCache;
    /** Disk lookups that found a bitmap. */
    private volatile int diskHits;

    public ImageCache(ImageCacheParams params, MemLruCache<T> memCache, AbstractDiskCache<T> diskCache) {
        this.params = params;
        this.memCache = params.memCacheEnabled ? memCache : null;
        this.diskCache = params.diskCacheEnabled ? diskCache : null;
        if (this.memCache != null) {
            this.memCache.init(params.memCacheSize);
        }
        if (this.diskCache != null) {
            this.diskCache.init(params.diskCacheDir, params.memCacheSize);
        }
    }

    public MemLruCache<T> getMemCache() {
        return memCache;
    }

    public AbstractDiskCache<T> getDiskCache() {
        return diskCache;
    }

    public Bitmap getFromMemory(T key) {
        return memCache != null ? memCache.get(key) : null;
    }

    /**
     * Reads the disk layer (may block on file access) and keeps a hit in memory.
     */
    public Bitmap getFromDisk(T key) {
        if (diskCache == null || !diskCache.contains(key)) {
            return null;
        }
        Bitmap bitmap = diskCache.get(key);
        if (bitmap != null) {
            diskHits++;
            if (memCache != null) {
                memCache.add(key, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap get(T key) {
        Bitmap bitmap = getFromMemory(key);
        return bitmap != null ? bitmap : getFromDisk(key);
    }

    public void add(T key, Bitmap bitmap) {
        if (memCache != null) {
            memCache.add(key, bitmap);
        }
        if (diskCache != null) {
            diskCache.add(key, bitmap);
        }
    }

    public void remove(T key) {
        if (memCache != null) {
            memCache.remove(key);
        }
        if (diskCache != null) {
            diskCache.remove(key);
        }
    }

    public void clearMemory() {
        if (memCache != null) {
            memCache.clear();
        }
    }

    public CacheStat getStat() {
        if (memCache == null) {
            return new CacheStat(0, 0, 0, 0, 0, diskHits, 0);
        }
        return new CacheStat(memCache.getMaxSize(), memCache.getUsedSize(), memCache.getKeyCount(),
                memCache.getEvictionCount(), memCache.getHitCount(), diskHits, memCache.getRequestCount());
    }
}
