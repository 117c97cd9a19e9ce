package cn.velmeria.lmkit.graphics;

/**
 * How big a memory cache may grow and how much it holds, in kilobytes, with its counters: the
 * entries it holds, the entries evicted, the memory (cache 1) and disk (cache 2) hits, and all
 * the lookups made.
 */
public class CacheStat {

    private final int maxSize;
    private final int usedSize;
    private final int totalKeys;
    private final int evictionCount;
    private final int cache1Hits;
    private final int cache2Hits;
    private final int allRequests;

    public CacheStat(int maxSize, int usedSize) {
        this(maxSize, usedSize, 0, 0, 0, 0, 0);
    }

    public CacheStat(int maxSize, int usedSize, int totalKeys, int evictionCount, int cache1Hits,
                     int cache2Hits, int allRequests) {
        this.maxSize = maxSize;
        this.usedSize = usedSize;
        this.totalKeys = totalKeys;
        this.evictionCount = evictionCount;
        this.cache1Hits = cache1Hits;
        this.cache2Hits = cache2Hits;
        this.allRequests = allRequests;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getUsedSize() {
        return usedSize;
    }

    /** Entries held in memory now. */
    public int getTotalKeys() {
        return totalKeys;
    }

    /** Entries pushed out of memory to make room. */
    public int getEvictionCount() {
        return evictionCount;
    }

    /** Lookups answered from memory. */
    public int getCache1Hits() {
        return cache1Hits;
    }

    /** Lookups answered from disk. */
    public int getCache2Hits() {
        return cache2Hits;
    }

    /** All memory lookups, hits and misses. */
    public int getAllRequests() {
        return allRequests;
    }
}
