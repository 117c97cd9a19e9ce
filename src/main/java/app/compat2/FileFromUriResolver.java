/*
 * Looks up the file that Fresco's main disk cache holds for an image URI. It returns null when the
 * pipeline gives no cache key or the cache has no entry for that key.
 */
package app.compat2;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

public class FileFromUriResolver {
    public static File getFileFromUri(Context context, Uri uri) {
        // The key comes from a request built for the URI, so it matches the key the pipeline uses
        // for that image.
        CacheKey cacheKey = ImagePipelineFactory.getInstance().getImagePipeline().getCacheKey(ImageRequest.fromUri(uri), context);
        if (cacheKey != null) {
            BinaryResource cacheItem = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            if (cacheItem != null) {
                // Every cache item found here must be a FileBinaryResource, or the cast throws.
                return ((FileBinaryResource) cacheItem).getFile();
            }
        }
        return null;
    }
}
