/*
 * Disk cache policy that accepts a file only when its size is within a fixed positive limit; the
 * current cache size argument is not consulted.
 */
package cache.file;

import java.io.File;

public class MaxSizeDiskCache extends LimitedDiskCache {

    private final long maxSize;

    public MaxSizeDiskCache(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    protected boolean canStore(File file, long size, int cacheSize) {
        return size <= maxSize;
    }
}
