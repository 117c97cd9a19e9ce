package background;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;

/**
 * Keeps the decoded bitmap of the current background image (the moment record screens hand it
 * their image). One instance per process, created on first use.
 */
public class BackgroundImageManager {

    private static volatile BackgroundImageManager sInstance;

    private Uri mUri;
    private Bitmap mBitmap;

    private BackgroundImageManager() {
    }

    public static BackgroundImageManager getInstance() {
        if (sInstance == null) {
            synchronized (BackgroundImageManager.class) {
                if (sInstance == null) {
                    sInstance = new BackgroundImageManager();
                }
            }
        }
        return sInstance;
    }

    /** Whether getInstance() has already created the manager. */
    public static boolean isInstanceCreated() {
        return sInstance != null;
    }

    /** Makes uri the current background and loads it. */
    public void setBackground(Uri uri) {
        load(uri);
    }

    /**
     * Decodes the image of uri in the background; the bitmap is kept only while uri is still the
     * current one. The same uri with a bitmap already held loads nothing.
     */
    public synchronized void load(final Uri uri) {
        if (uri == null) {
            return;
        }
        if (uri.equals(mUri) && mBitmap != null) {
            return;
        }
        mUri = uri;
        mBitmap = null;
        FrescoHelper.prefetchImageToDisk(uri.toString(), null, new FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(String url, Bitmap result) {
                synchronized (BackgroundImageManager.this) {
                    if (uri.equals(mUri)) {
                        mBitmap = result;
                    }
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
            }

            @Override
            public void onCancel(String url) {
            }
        });
    }

    /** Frees the decoded bitmap (memory trimming); the uri stays, so load() decodes it again. */
    public synchronized void release() {
        mBitmap = null;
    }

    /** Forgets the background entirely (logout). */
    public synchronized void clearAll() {
        mBitmap = null;
        mUri = null;
    }
}
