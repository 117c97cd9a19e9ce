/*
 * Shows a preview image in a SubsamplingScaleImageView. Non-network URIs are handed to the view
 * directly. For a network URI, a file already resolvable from the URI is shown with a scale
 * computed from its decoded bounds; otherwise a local thumbnail, if any, is shown first and the
 * full image is fetched through the Fresco pipeline. The fetched bitmap is copied and posted to
 * the UI thread, where the view state is rescaled from thumbnail to full-size coordinates so the
 * visible area stays put. options.onLoadEnd receives -2 on the direct paths, 0 for a fetched
 * bitmap and -1 on failure.
 */
package preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import cn.velmeria.common.torvedor.thread.CommonThreadPool;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.thread.ISubmitable;
import cn.velmeria.lmkit.graphics.ImageOptions;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.datasource.DataSource;

import app.compat2.FileFromUriResolver;
import app.context.AppContext;
import app.display2.DisplayUtils;
import app.log.Log2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import com.facebook.common.executors.CallerThreadExecutor;

import com.facebook.imagepipeline.image.CloseableImage;

import com.facebook.common.references.CloseableReference;

import com.davemorrissey.labs.subscaleview.ImageViewState;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import com.facebook.common.util.UriUtil;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.jetbrains.annotations.NotNull;

public class PreviewImageLoader {

    /**
     * Returns screen width / image width, the scale that fits the width. Only the decoded bounds
     * are read, so no pixels are loaded.
     */
    private static float calculateScale(@NotNull BitmapFactory.Options options) {
        Context appContext = AppContext.getAppContext();
        int screenWidth = DisplayUtils.getScreenWidth(appContext);
        int screenHeight = DisplayUtils.getScreenHeight(appContext);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // Most size combinations return screenWidth / outWidth. The fall-through 1.0 is reached
        // only when one side equals the screen and the other does not exceed it. For example, on a
        // 1080x2340 screen a 540x800 image gives 2.0, but a 540x2340 image gives 1.0.
        if (outWidth > screenWidth && outHeight > screenHeight) {
            return screenWidth * 1.0f / outWidth;
        } else if (outWidth < screenWidth && outHeight < screenHeight) {
            return screenWidth * 1.0f / outWidth;
        } else if (outWidth <= screenWidth && outHeight > screenHeight) {
            return screenWidth * 1.0f / outWidth;
        } else if (outWidth > screenWidth && outHeight <= screenHeight) {
            return screenWidth * 1.0f / outWidth;
        }
        return 1.0f;
    }

    public static void loadSubsamplingImage(@NonNull Uri previewUri, Uri thumbnailUri, SubsamplingScaleImageView view, ImageOptions options) {
        Log2.info("preview_image","loadSubsamplingScaleImage " + thumbnailUri);
        ISubmitable iSubmitable = Dispatcher.getThreadPool(CommonThreadPool.class);
        // When the common pool is available, the view decodes tiles on its executor.
        Executor executor = iSubmitable != null ? iSubmitable.getExecutor() : null;
        if (executor != null) {
            view.setExecutor(executor);
        }

        String uriString = previewUri.toString();
        if (!UriUtil.isNetworkUri(previewUri)) {
            options.onLoadEnd().onLoadEnd(-2, 0, 0);
            view.setImage(ImageSource.uri(uriString.replace("file://", "")));
            return;
        }

        Context context = AppContext.getAppContext();

        // A file already resolvable from the preview URI is shown immediately and no network fetch
        // starts.
        File compressFile = FileFromUriResolver.getFileFromUri(context, previewUri);
        if (compressFile != null && compressFile.exists()) {
            String path = compressFile.getAbsolutePath();
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, boundsOptions);
            float scale = calculateScale(boundsOptions);
            // Sets the maximum zoom to scale + 1, e.g. 3.0 when the fit scale is 2.0.
            view.setMaxScale(2.0f + scale - 1f);
            view.setImage(ImageSource.uri(compressFile.getAbsolutePath()), new ImageViewState(scale, DisplayUtils.getScreenCenter(), 0));
            options.onLoadEnd().onLoadEnd(-2, 0, 0);
            return;
        }
        // Stays 0 when no thumbnail is shown, which makes ratio return 1 later.
        float originWidth = 0.0f;
        //如果有缩略图文件则先展示本地的缩略图文件
        if (thumbnailUri != null){
            File thumbFile = FileFromUriResolver.getFileFromUri(context, thumbnailUri);
            if (thumbFile != null && thumbFile.exists()) {
                String path = thumbFile.getAbsolutePath();
                Log2.info("preview_image","loadSubsamplingScaleImage lowResImage loaded: " + path);
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, boundsOptions);
                originWidth = boundsOptions.outWidth;
                float scale = calculateScale(boundsOptions);
                view.setMaxScale(2.0f + scale - 1f);
                view.setImage(ImageSource.uri(thumbFile.getAbsolutePath()), new ImageViewState(scale, DisplayUtils.getScreenCenter(), 0));
            }
        }
        // Copied into an effectively final local so the subscriber lambdas can capture it.
        float finalOriginWidth = originWidth;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(previewUri).setProgressiveRenderingEnabled(false).build();
        DataSource<CloseableReference<CloseableImage>> bitmapDataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // The success path reaches the view only through this weak reference, so a view that has
        // since been collected is skipped.
        WeakReference<com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView> viewRef =
                new WeakReference<>(view);

        bitmapDataSource.subscribe(new BaseBitmapDataSubscriber() {

            private static void showFailure(ImageOptions options, SubsamplingScaleImageView view) {
                options.onLoadEnd().onLoadEnd(-1, 0, 0);
                view.setImage(ImageSource.resource(options.getImageResOnFail()));
            }

            private static void showBitmap(ImageOptions options, WeakReference<SubsamplingScaleImageView> viewRef, Bitmap bitmap, float originWidth) {
                options.onLoadEnd().onLoadEnd(0, 0, 0);
                SubsamplingScaleImageView v = viewRef.get();
                if (v == null) return;
                ImageViewState state = v.getState();
                ImageViewState newState;
                if (state != null) {
                    float scale = state.getScale(); // 当前缩放比
                    // ratio is full width / thumbnail width. For example, a 540-wide thumbnail
                    // replaced by a 2160-wide bitmap gives 4, so scale 2 becomes 0.5 and center
                    // (270, 400) becomes (1080, 1600), keeping the same region on screen.
                    float ratio = ratio(bitmap.getWidth(), originWidth); // 高质量图 / 低质量图
                    PointF pivot = state.getCenter();
                    PointF p = new PointF(pivot.x * ratio, pivot.y * ratio);
                    newState = new ImageViewState(scale / ratio, p, state.getOrientation());
                } else {
                    // With no current state, the bitmap starts at scale 1 centered on the screen.
                    newState = new ImageViewState(1f, DisplayUtils.getScreenCenter(), 0);
                }
                v.setImage(ImageSource.bitmap(bitmap), newState);
            }

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                Log2.info("preview_image","loadSubsamplingScaleImage onNewResultImpl");
               // The pipeline bitmap must not be used after this method returns, so a copy is
               // passed to the UI thread. The subscriber runs on the caller thread executor, so
               // this copy happens on whichever thread delivers the result.
               bitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                Bitmap finalBitmap = bitmap;
               Dispatcher.runOnUiThread(() -> showBitmap(options , viewRef, finalBitmap, finalOriginWidth));
            }

            @Override
            protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Shows the failure resource from options on the UI thread, using the view
                // captured strongly rather than through viewRef.
                Dispatcher.runOnUiThread(() -> showFailure(options, view));
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Treats a zero reference width as no scaling, which avoids dividing by zero when no thumbnail
     * width is known.
     */
    private static float ratio(float value, float compare) {
        if (compare == 0) return 1f;
        return value / compare;
    }
}
