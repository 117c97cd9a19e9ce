package cn.velmeria.lmkit.graphics;

/**
 * How big a memory cache may grow and how much it holds, in kilobytes.
 */
public class CacheStat {

    private final int maxSize;
    private final int usedSize;

    public CacheStat(int maxSize, int usedSize) {
        this.maxSize = maxSize;
        this.usedSize = usedSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getUsedSize() {
        return usedSize;
    }
}
