package cn.velmeria.imagepreview.component.bigimageview.loader;

import android.net.Uri;

import java.io.File;

/**
 * Fetches the image files {@link cn.velmeria.imagepreview.component.bigimageview.view.BigImageView}
 * shows. Callbacks may come on any thread.
 */
public interface ImageLoader {

    /** Starts loading uri under requestId; the callback hears how it goes. */
    void loadImage(int requestId, Uri uri, Callback callback);

    /** Fetches uri into the cache without showing it. */
    void prefetch(Uri uri);

    /** Stops the load of requestId and drops what it downloaded. */
    void cancel(int requestId);

    void cancelAll();

    interface Callback {
        /** The file was already cached; imageType is one of ImageInfoExtractor's TYPE_ values. */
        void onCacheHit(int imageType, File image);

        /** The file had to be downloaded. */
        void onCacheMiss(int imageType, File image);

        void onStart();

        /** Download progress, 0 to 100. */
        void onProgress(int progress);

        void onFinish();

        void onSuccess(File image);

        void onFail(Exception error);
    }
}
