/*
 * Downloads an image into the Fresco disk cache and blocks until the prefetch reports success,
 * cancel or failure. It then copies the cached file to the "l" thumbnail path for the given id.
 * The result says whether that copy happened, so a caller can then read the file at that thumbnail
 * path.
 */
package imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.context.FileUtils;
import app.emoji.image.AttachImageHelper;

public class DiskPrefetcher {
    public static boolean prefetchToDisk(String url, final String id) {
        // One count is enough because each of the three callbacks releases it once.
        final CountDownLatch latch = new CountDownLatch(1);
        FrescoHelper.prefetchImageToDisk(url, null, new FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(String s, Bitmap bitmap) {
                latch.countDown();
            }

            @Override
            public void onCancel(String s) {
                latch.countDown();
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                latch.countDown();
            }
        });
        try {
            // Waits at most 20 seconds. On timeout or interruption it still checks the cache, so a
            // download that has not finished yet gives false when no cache path exists.
            latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String path = FrescoHelper.getDiskCacheFilePath(Uri.parse(url));
        // An empty path means the image is not in the disk cache, so nothing is copied.
        if (TextUtils.isEmpty(path)) return false;
        return FileUtils.copyFile(path, app.image2.ImageLoader2.getInstance().getThumbnailPath(id, "l"));
    }
}
