package cn.velmeria.imagepreview.component.bigimageview;

import android.net.Uri;

import cn.velmeria.imagepreview.component.bigimageview.loader.ImageLoader;

/**
 * Holds the {@link ImageLoader} that every BigImageView uses; initialize must run first.
 */
public final class BigImageViewer {

    private static volatile ImageLoader sImageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader imageLoader() {
        ImageLoader loader = sImageLoader;
        if (loader == null) {
            throw new IllegalStateException("BigImageViewer.initialize has not been called");
        }
        return loader;
    }

    /** Loads the images into the cache ahead of showing them. */
    public static void prefetch(Uri... uris) {
        if (uris == null) {
            return;
        }
        for (Uri uri : uris) {
            imageLoader().prefetch(uri);
        }
    }
}
