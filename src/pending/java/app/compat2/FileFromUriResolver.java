package app.compat2;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import cachekey.CacheKey;
import diskcache.CacheEntry;
import diskcache.CacheItem;
import imageconfig.ImageConfig;
import imagepipeline.ImagePipeline;
import imagerequest.ImageRequest;

/**
 * Finds the disk-cached file for an image URI.
 */
public class FileFromUriResolver {
    /**
     * Returns null when no cache key can be built or the image is not in the disk cache.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        CacheKey cacheKey = ImagePipeline.getInstance().getCacheKey(ImageRequest.fromUri(uri), context);
        if (cacheKey != null) {
            CacheItem cacheItem = ImageConfig.getInstance().getCache().getEntry(cacheKey);
            if (cacheItem != null) {
                // Every cache item found here must be a CacheEntry, or the cast throws.
                return ((CacheEntry) cacheItem).getFile();
            }
        }
        return null;
    }
}
