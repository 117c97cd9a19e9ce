/*
 * Static helpers around the Fresco image pipeline. They clear or probe its caches, read cached
 * encoded files as a path or a decoded Bitmap, prefetch or fetch images with callbacks, build
 * requests from DisplayOptions, clip bitmaps to a rounded shape, and map ImageView scale types to
 * Fresco's. Both callback fetches build their request through getRequestBuilderFromOption and
 * subscribe on the CommonThreadPool executor. They differ only in whether onSuccess is posted to
 * the UI thread. Every method except getRoundedCornerBitmap and mapScaleType reaches the pipeline
 * singletons, so Fresco must be initialized before those calls.
 */
package cn.velmeria.lmkit.graphics.fresco;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import cn.velmeria.common.torvedor.thread.CommonThreadPool;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.graphics.BitmapGenerator;

import app.log.Log2;

import java.io.IOException;
import java.io.InputStream;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

import com.facebook.imagepipeline.common.ResizeOptions;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import com.facebook.cache.common.CacheKey;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

public class FrescoHelper {

    /**
     * Only memory caches are cleared, after Log2.logStack records the call under the "alu-test"
     * tag; disk entries survive, so hasCached can still return true afterwards.
     */
    public static void clearBitmapCache() {
        Log2.logStack("alu-test");
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    /**
     * Clears memory and disk caches together.
     */
    public static void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
    }

    /**
     * The memory check runs first and the disk check only on a miss; isInDiskCacheSync blocks on
     * disk I/O, so a miss called from the UI thread can stall it.
     */
    public static boolean hasCached(Uri uri) {
        return Fresco.getImagePipeline().isInBitmapMemoryCache(uri) || Fresco.getImagePipeline().isInDiskCacheSync(uri);
    }


    /**
     * Checks the first cache, and the second only when the first gave no path. Only FileBinaryResource items
     * yield a path; otherwise the result is "" rather than null.
     */
    public static String getDiskCacheFilePath(Uri uri){
        final ImageRequest request = ImageRequest.fromUri(uri);
        // The key comes from a bare request for the URI with a null caller context, so options
        // such as blur or resize play no part in the lookup.
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource cacheItem = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        String path = "";
        if (cacheItem instanceof FileBinaryResource){
            path = ((FileBinaryResource) cacheItem).getFile().getAbsolutePath();
        }
        // A main-cache miss, or an entry that is not file-backed, leaves path empty and triggers
        // the small-image cache lookup under the same key.
        if (TextUtils.isEmpty(path)) {
            final BinaryResource smallCacheItem = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
            if (smallCacheItem instanceof FileBinaryResource){
                path = ((FileBinaryResource) smallCacheItem).getFile().getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * Only the main file cache is consulted, unlike getDiskCacheFilePath. The result is null when
     * there is no entry, when reading throws IOException, or when decoding yields nothing.
     */
    public static Bitmap getBitmapFormDiskCache(Uri uri){
        Bitmap bitmap = null;
        final ImageRequest request = ImageRequest.fromUri(uri);
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource cacheItem = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (cacheItem != null){
            try {
                InputStream inputStream = cacheItem.openStream();
                // The encoded bytes are decoded here on the calling thread, so this does blocking
                // file and decode work.
                bitmap = BitmapGenerator.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Fire-and-forget: the encoded image is written to the disk cache without decoding and with no
     * result reported; a null options value means a default DisplayOptions.
     */
    public static void prefetchImageToDisk(final String url, @Nullable final DisplayOptions options){
        ImageRequest request = getRequestBuilderFromOption(Uri.parse(url), options).build();
        Fresco.getImagePipeline().prefetchToDiskCache(request, null);
    }

    /**
     * Fetches and decodes the image. onSuccess is posted to the UI thread, while onCancel and
     * onFailure run directly on the CommonThreadPool thread that delivers the result.
     */
    public static void prefetchImageToDisk(final String urlStr, @Nullable final DisplayOptions options, final FrescoBitmapCallback<Bitmap> callback) {
        ImageRequest request = getRequestBuilderFromOption(Uri.parse(urlStr), options).build();

        // fetchDecodedImage goes through the memory and disk caches and the network as needed, and
        // decodes the result, unlike the disk-only prefetch above.
        final DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, null);

        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            public void onCancellation(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                if(callback == null){
                    return;
                }
                callback.onCancel(urlStr);
            }

            @Override
            protected void onNewResultImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                // getResult hands back a reference this subscriber owns, which is why the finally
                // block closes it along with the data source.
                CloseableReference<CloseableImage> reference = dataSource.getResult();
                try {
                    Bitmap bitmap = null;
                    if (reference != null) {
                        CloseableImage image = reference.get();
                        if (image instanceof CloseableBitmap) {
                            bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                        }
                    }

                    if (callback == null) {
                        return;
                    }
                    // A null here covers a result that is not a CloseableBitmap or is already
                    // recycled; it is reported as onSuccess with a null bitmap, not as a failure.
                    if (bitmap == null || bitmap.isRecycled()) {
                        Dispatcher.runOnUiThread(() -> callback.onSuccess(urlStr, null));
                        return;
                    } else {
                        // The decoded bitmap belongs to the reference closed below, so hand out a copy.
                        Bitmap bitmap1 = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        Dispatcher.runOnUiThread(() -> callback.onSuccess(urlStr, bitmap1));
                    }
                } finally {
                    // closeSafely accepts a null reference, so this runs even when getResult
                    // returned nothing.
                    CloseableReference.closeSafely(reference);
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                if(callback == null){
                    return;
                }
                // getFailureCause may itself be null, so callers of onFailure must accept a null
                // throwable.
                Throwable throwable = dataSource != null ? dataSource.getFailureCause() : null;
                callback.onFailure(urlStr, throwable);
            }
        }, Dispatcher.getThreadPool(CommonThreadPool.class).getExecutor());
    }

    /**
     * Same flow as the method above, except that all three callbacks run on the CommonThreadPool
     * thread; callers must post to the UI thread themselves before touching views.
     */
    public static void prefetchImageToDiskCallbackInCommonThread(final String urlStr, @Nullable final DisplayOptions options, final FrescoBitmapCallback<Bitmap> callback) {
        ImageRequest request = getRequestBuilderFromOption(Uri.parse(urlStr), options).build();

        final DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, null);

        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            public void onCancellation(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                if(callback == null){
                    return;
                }
                callback.onCancel(urlStr);
            }

            @Override
            protected void onNewResultImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                CloseableReference<CloseableImage> reference = dataSource.getResult();
                try {
                    Bitmap bitmap = null;
                    if (reference != null) {
                        CloseableImage image = reference.get();
                        if (image instanceof CloseableBitmap) {
                            bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                        }
                    }

                    if (callback == null) {
                        return;
                    }
                    if (bitmap == null || bitmap.isRecycled()) {
                        callback.onSuccess(urlStr, null);
                        return;
                    } else {
                        // The decoded bitmap belongs to the reference closed below, so hand out a copy.
                        Bitmap bitmap1 = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        // The copy is made before the finally block closes the reference, so the
                        // callback's bitmap stays valid afterwards.
                        callback.onSuccess(urlStr, bitmap1);
                    }
                } finally {
                    CloseableReference.closeSafely(reference);
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                if(callback == null){
                    return;
                }
                Throwable throwable = dataSource != null ? dataSource.getFailureCause() : null;
                callback.onFailure(urlStr, throwable);
            }
        }, Dispatcher.getThreadPool(CommonThreadPool.class).getExecutor());
    }

    /**
     * Null options mean a default DisplayOptions. Blur is added only for a nonzero radius, and
     * resize only when resize options are set. The builder is returned unbuilt so callers can add
     * more before calling build().
     */
    public static ImageRequestBuilder getRequestBuilderFromOption(Uri requestUri, @Nullable DisplayOptions options) {
        // The parameter is reassigned so the checks below never see null; a default DisplayOptions
        // is assumed to carry zero blur and no resize.
        if (options == null) {
            options = new DisplayOptions();
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(requestUri);

        // A radius of 0 adds no postprocessor; any other value, such as 8, adds an iterative box
        // blur of that radius to the decoded image.
        if (options.getBlurRadius() != 0) {
            requestBuilder.setPostprocessor(new IterativeBoxBlurPostProcessor(options.getBlurRadius()));
        }
        if (options.getResizeOptions() != null) {
            // A fresh ResizeOptions is built from the configured width and height, so only those
            // two values carry over.
            requestBuilder.setResizeOptions(new ResizeOptions(options.getResizeOptions().getWidth(), options.getResizeOptions().getHeight()));
        }
        return requestBuilder;
    }

    @Nullable
    public static Bitmap getRoundedCornerBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so pixels outside the rounded shape stay
        // transparent in the output.
        canvas.drawARGB(0, 0, 0, 0);
        // The mask's color never reaches the output, because SRC_IN below keeps only the source
        // bitmap's pixels where the shape was drawn.
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN draws the source only where the destination already has coverage, clipping the
        // bitmap to the rounded rectangle with anti-aliased edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Identical source and destination rects copy the bitmap at 1:1 with no scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A null or unlisted scale type, such as MATRIX, falls back to GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE.
     */
    public static ScalingUtils.ScaleType mapScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        }
        // Each listed ImageView constant maps to the Fresco constant of the same name; MATRIX and
        // any other value reach the default branch.
        switch (scaleType) {
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            default:
                return GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        }
    }
}
