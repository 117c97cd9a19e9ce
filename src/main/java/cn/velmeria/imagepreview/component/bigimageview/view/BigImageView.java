/*
 * Displays one possibly large image by stacking child views in this FrameLayout: an optional
 * thumbnail, a progress indicator, the main image view and a failure image. showImage clears the
 * stack, adds the thumbnail and asks the shared ImageLoader to fetch the uri under this view's
 * request id, with this view acting as the loader's callback. Loader callbacks are moved onto the
 * main thread, where a cache hit or miss builds the main view through the ImageViewFactory,
 * onStart, onProgress and onFinish drive the indicator, and onFail shows the failure image with
 * optional tap-to-retry. The loaded file is kept so saveImageIntoGallery can copy it into
 * MediaStore, and detaching cancels the load and recycles the zoomable view.
 */
package cn.velmeria.imagepreview.component.bigimageview.view;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.DefaultOnImageEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.velmeria.imagepreview.component.bigimageview.BigImageViewer;
import cn.velmeria.imagepreview.component.bigimageview.indicator.ProgressIndicator;
import cn.velmeria.imagepreview.component.bigimageview.loader.ImageLoader;
import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor;
import cn.velmeria.imagepreview.component.subscaleview.SubsamplingScaleImageView;

/**
 * Shows one image that may be large: a thumbnail first (if given), a progress indicator while the
 * image file is fetched through {@link BigImageViewer}'s loader, then the main view made by the
 * {@link ImageViewFactory} (zoomable for still images). On failure it shows the failure image and,
 * with tap-to-retry, loads again when tapped.
 */
public class BigImageView extends FrameLayout implements ImageLoader.Callback {

    /**
     * Posts loader callbacks to the main thread when they arrive elsewhere, because views may only
     * be changed on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ImageLoader mImageLoader;
    /**
     * Fixed for the life of this view, so every showImage reuses the same id; clearViews cancels
     * the old load under it before the new one starts.
     */
    private final int mRequestId = System.identityHashCode(this);

    /**
     * Never null: the setter swaps null for a fresh default factory.
     */
    private ImageViewFactory mViewFactory = new ImageViewFactory();
    private ProgressIndicator mProgressIndicator;
    private View mProgressIndicatorView;
    private View mThumbnailView;
    private View mMainView;
    private ImageView mFailureImageView;

    private ImageView.ScaleType mThumbnailScaleType = ImageView.ScaleType.FIT_CENTER;
    private ImageView.ScaleType mFailureImageInitScaleType = ImageView.ScaleType.FIT_CENTER;
    private Drawable mFailureImage;
    private boolean mTapToRetry = true;
    private boolean mOptimizeDisplay = true;

    private ImageSaveCallback mImageSaveCallback;
    private ImageShownCallback mImageShownCallback;

    /**
     * Uri.EMPTY, not null, marks "no uri"; both uris are kept so a tap-to-retry can repeat the
     * same request.
     */
    private Uri mThumbnail = Uri.EMPTY;
    private Uri mUri = Uri.EMPTY;
    /**
     * Kept alongside the uris so a retry reproduces the same transit mode.
     */
    private boolean mTransit;
    /**
     * Set when the main view is built and cleared by clearViews; saveImageIntoGallery copies from
     * it.
     */
    private File mCurrentImageFile;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor no loader is fetched, since imageLoader() throws when
        // BigImageViewer was never initialized; a null loader makes every load and cancel a no-op.
        mImageLoader = isInEditMode() ? null : BigImageViewer.imageLoader();
    }

    // ------------------------------------------------------------------ settings

    public ImageViewFactory getImageViewFactory() {
        return mViewFactory;
    }

    public void setImageViewFactory(ImageViewFactory viewFactory) {
        // Falling back to the default keeps every later mViewFactory call free of null checks.
        mViewFactory = viewFactory == null ? new ImageViewFactory() : viewFactory;
    }

    public ProgressIndicator getProgressIndicator() {
        return mProgressIndicator;
    }

    public void setProgressIndicator(ProgressIndicator progressIndicator) {
        mProgressIndicator = progressIndicator;
    }

    public boolean getTapToRetry() {
        return mTapToRetry;
    }

    public void setTapToRetry(boolean tapToRetry) {
        mTapToRetry = tapToRetry;
    }

    /** With optimize on, the thumbnail is dropped as soon as the main image shows. */
    public boolean getOptimizeDisplay() {
        return mOptimizeDisplay;
    }

    public void setOptimizeDisplay(boolean optimizeDisplay) {
        mOptimizeDisplay = optimizeDisplay;
    }

    public ImageView.ScaleType getThumbnailScaleType() {
        return mThumbnailScaleType;
    }

    public void setThumbnailScaleType(ImageView.ScaleType scaleType) {
        mThumbnailScaleType = scaleType;
    }

    public ImageView.ScaleType getFailureImageInitScaleType() {
        return mFailureImageInitScaleType;
    }

    public void setFailureImageInitScaleType(ImageView.ScaleType scaleType) {
        mFailureImageInitScaleType = scaleType;
    }

    public Drawable getFailureImage() {
        return mFailureImage;
    }

    public void setFailureImage(Drawable failureImage) {
        mFailureImage = failureImage;
    }

    public void setImageSaveCallback(ImageSaveCallback imageSaveCallback) {
        mImageSaveCallback = imageSaveCallback;
    }

    public void setImageShownCallback(ImageShownCallback imageShownCallback) {
        mImageShownCallback = imageShownCallback;
    }

    /** The view showing the main image; null until it is loaded. */
    public View getMainView() {
        return mMainView;
    }

    /** The main view when it is the zoomable still-image view, else null. */
    public SubsamplingScaleImageView getSSIV() {
        return mMainView instanceof SubsamplingScaleImageView ? (SubsamplingScaleImageView) mMainView : null;
    }

    /** The loaded image file; null until the image has loaded. */
    public File getCurrentImageFile() {
        return mCurrentImageFile;
    }

    // ------------------------------------------------------------------ showing

    public void showImage(Uri uri) {
        showImage(Uri.EMPTY, uri, false);
    }

    public void showImage(Uri thumbnail, Uri uri) {
        showImage(thumbnail, uri, false);
    }

    /**
     * With isTransit the thumbnail stands in for the image during an enter transition, so no
     * progress indicator is put over it.
     */
    public void showImage(Uri thumbnail, Uri uri, boolean isTransit) {
        // Null arguments are normalized to Uri.EMPTY and stored so setOnClickRetry can replay
        // exactly this call.
        mThumbnail = thumbnail == null ? Uri.EMPTY : thumbnail;
        mUri = uri == null ? Uri.EMPTY : uri;
        mTransit = isTransit;
        // Cancels any load still running for this view and removes all children before the new
        // image is set up.
        clearViews();
        if (!Uri.EMPTY.equals(mThumbnail)) {
            // The factory may return null, in which case no thumbnail is added and
            // onThumbnailShown is not reported.
            mThumbnailView = mViewFactory.createThumbnailView(getContext(), mThumbnailScaleType, true);
            if (mThumbnailView != null) {
                addView(mThumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mViewFactory.loadThumbnailContent(mThumbnailView, mThumbnail);
                if (mImageShownCallback != null) {
                    mImageShownCallback.onThumbnailShown();
                }
            }
        }
        // With an empty uri only the thumbnail is shown; no load starts and no loader callbacks
        // follow.
        if (mImageLoader != null && !Uri.EMPTY.equals(mUri)) {
            mImageLoader.loadImage(mRequestId, mUri, this);
        }
    }

    private void clearViews() {
        if (mImageLoader != null) {
            mImageLoader.cancel(mRequestId);
        }
        removeAllViews();
        mMainView = null;
        mThumbnailView = null;
        mProgressIndicatorView = null;
        mFailureImageView = null;
        mCurrentImageFile = null;
        setOnClickRetry(false);
    }

    private void runOnMain(Runnable task) {
        // On the main thread the task runs at once, keeping callbacks in their arrival order;
        // otherwise it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    @Override
    public void onCacheHit(int imageType, File image) {
        // A cache hit and a cache miss both lead to the same main-view setup; they differ only in
        // whether the file had to be downloaded.
        runOnMain(() -> showMain(imageType, image));
    }

    @Override
    public void onCacheMiss(int imageType, File image) {
        runOnMain(() -> showMain(imageType, image));
    }

    private void showMain(int imageType, File image) {
        mCurrentImageFile = image;
        // A second main-view callback replaces the earlier main view instead of stacking a second
        // one on top.
        if (mMainView != null) {
            removeView(mMainView);
        }
        // A null view from the factory ends setup here, so onMainShown is never reported and the
        // thumbnail stays.
        mMainView = mViewFactory.createMainView(getContext(), imageType, 0);
        if (mMainView == null) {
            return;
        }
        addView(mMainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The zoomable view decodes asynchronously, so "shown" waits for its onImageLoaded, and a
        // decode error is routed through onFail to show the failure image.
        if (mMainView instanceof SubsamplingScaleImageView) {
            ((SubsamplingScaleImageView) mMainView).setOnImageEventListener(new DefaultOnImageEventListener() {
                @Override
                public void onImageLoaded() {
                    onMainShown();
                }

                @Override
                public void onImageLoadError(Exception e) {
                    onFail(e);
                }
            });
        }
        if (imageType == ImageInfoExtractor.TYPE_GIF || imageType == ImageInfoExtractor.TYPE_ANIMATED_WEBP) {
            mViewFactory.loadAnimatedContent(mMainView, imageType, image);
        } else {
            mViewFactory.loadSillContent(mMainView, Uri.fromFile(image));
        }
        // Views other than the zoomable one have no load event here, so they count as shown right
        // after their content is set.
        if (!(mMainView instanceof SubsamplingScaleImageView)) {
            onMainShown();
        }
    }

    private void onMainShown() {
        // Removing the thumbnail only once the main image is shown avoids a blank gap between the
        // two.
        if (mOptimizeDisplay && mThumbnailView != null) {
            removeView(mThumbnailView);
            mThumbnailView = null;
        }
        if (mImageShownCallback != null) {
            mImageShownCallback.onMainImageShown();
        }
    }

    @Override
    public void onStart() {
        runOnMain(() -> {
            // During a transit the thumbnail stands alone: no indicator view is added and the
            // indicator is not started.
            if (mProgressIndicator != null && !mTransit) {
                mProgressIndicatorView = mProgressIndicator.getView(this);
                // getView may return null; the indicator's onStart is still called.
                if (mProgressIndicatorView != null) {
                    addView(mProgressIndicatorView);
                }
                mProgressIndicator.onStart();
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        runOnMain(() -> {
            if (mProgressIndicator != null) {
                mProgressIndicator.onProgress(progress);
            }
        });
    }

    @Override
    public void onFinish() {
        runOnMain(this::removeProgressIndicator);
    }

    private void removeProgressIndicator() {
        // Shared by onFinish and onFail, so the indicator is taken down whichever way the load
        // ends; its onFinish runs even when no view was added.
        if (mProgressIndicatorView != null) {
            removeView(mProgressIndicatorView);
            mProgressIndicatorView = null;
        }
        if (mProgressIndicator != null) {
            mProgressIndicator.onFinish();
        }
    }

    @Override
    public void onSuccess(File image) {
        // The main view is put up on the cache hit or miss that comes with the file.
    }

    @Override
    public void onFail(Exception error) {
        runOnMain(() -> {
            removeProgressIndicator();
            if (mFailureImage != null) {
                // The failure view is created once per showImage and reused, so repeated failures
                // do not add more views.
                if (mFailureImageView == null) {
                    mFailureImageView = new ImageView(getContext());
                    addView(mFailureImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                mFailureImageView.setScaleType(mFailureImageInitScaleType);
                mFailureImageView.setImageDrawable(mFailureImage);
                mFailureImageView.setVisibility(VISIBLE);
            }
            // Retry only takes effect when a failure image was set, since setOnClickRetry needs
            // the failure view to attach the listener to.
            if (mTapToRetry) {
                setOnClickRetry(true);
            }
        });
    }

    private void setOnClickRetry(boolean retry) {
        if (mFailureImageView != null) {
            // Tapping replays showImage with the stored arguments, whose clearViews removes this
            // failure view and cancels any leftover load.
            mFailureImageView.setOnClickListener(retry ? v -> showImage(mThumbnail, mUri, mTransit) : null);
        }
    }

    // ------------------------------------------------------------------ saving

    /**
     * Copies the loaded image into the gallery (Pictures); the save callback hears the result.
     * Runs the copy on the calling thread.
     */
    public void saveImageIntoGallery() {
        // Read once into a local so a concurrent clearViews cannot null it between the existence
        // check and the copy.
        File file = mCurrentImageFile;
        if (file == null || !file.exists()) {
            if (mImageSaveCallback != null) {
                mImageSaveCallback.onFail(new IllegalStateException("image not loaded"));
            }
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        // The file's leading bytes choose the extension and MIME type: GIF gives .gif and
        // image/gif, either WebP type gives .webp and image/webp, and anything else, an unreadable
        // file included, gives .jpg and image/jpeg.
        int type = ImageInfoExtractor.getImageType(file);
        boolean gif = type == ImageInfoExtractor.TYPE_GIF;
        boolean webp = type == ImageInfoExtractor.TYPE_STILL_WEBP || type == ImageInfoExtractor.TYPE_ANIMATED_WEBP;
        String ext = gif ? ".gif" : webp ? ".webp" : ".jpg";
        ContentValues values = new ContentValues();
        // The display name is the current time in milliseconds plus the extension.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ext);
        values.put(MediaStore.Images.Media.MIME_TYPE, gif ? "image/gif" : webp ? "image/webp" : "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri target = null;
        try {
            // Insert creates the gallery entry first; a null result is turned into an IOException
            // so it shares the failure path below.
            target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (target == null) {
                throw new IOException("gallery refused the image");
            }
            // A null output stream is also turned into an IOException, so the entry already
            // inserted gets deleted.
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(target)) {
                if (out == null) {
                    throw new IOException("cannot write " + target);
                }
                // Copies in 8 KB chunks, so the whole image is never held in memory.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (mImageSaveCallback != null) {
                mImageSaveCallback.onSuccess(target.toString());
            }
        } catch (IOException | RuntimeException e) {
            // Deleting the inserted entry keeps a failed copy from leaving an empty or partial
            // image in the gallery.
            if (target != null) {
                resolver.delete(target, null, null);
            }
            if (mImageSaveCallback != null) {
                mImageSaveCallback.onFail(e);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels this view's load so the loader no longer calls back into it, and
        // recycles the zoomable view.
        if (mImageLoader != null) {
            mImageLoader.cancel(mRequestId);
        }
        SubsamplingScaleImageView ssiv = getSSIV();
        if (ssiv != null) {
            ssiv.recycle();
        }
    }
}
