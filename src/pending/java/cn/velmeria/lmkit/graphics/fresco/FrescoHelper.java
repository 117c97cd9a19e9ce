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

import cb.b_2;

import cn.velmeria.common.torvedor.thread.CommonThreadPool;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.graphics.BitmapGenerator;

import app.log.Log2;

import java.io.IOException;
import java.io.InputStream;

import o9.c_2;

import qa.k_2;

import ra.f_2;

import sa.l_2;

import w8.d_2;

import w9.q_2;

public class FrescoHelper {

    public static void clearBitmapCache() {
        Log2.logStack("alu-test");
        c_2.a().c();
    }

    public static void clearCaches() {
        c_2.a().a();
    }

    public static boolean hasCached(Uri uri) {
        return c_2.a().t(uri) || c_2.a().u(uri);
    }


    /**
     * Checks the first cache, and the second only when the first gave no path. Only v8.b_2 items
     * yield a path; otherwise the result is "" rather than null.
     */
    public static String getDiskCacheFilePath(Uri uri){
        final b_2 request = b_2.a(uri);
        final d_2 cacheKey = k_2.f().b(request, null);
        v8.a_2 cacheItem = l_2.l().n().f(cacheKey);
        String path = "";
        if (cacheItem instanceof v8.b_2){
            path = ((v8.b_2) cacheItem).d().getAbsolutePath();
        }
        if (TextUtils.isEmpty(path)) {
            final v8.a_2 smallCacheItem = l_2.l().t().f(cacheKey);
            if (smallCacheItem instanceof v8.b_2){
                path = ((v8.b_2) smallCacheItem).d().getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * Only consults the first cache, unlike getDiskCacheFilePath. Returns null when there is no
     * entry for the key or reading throws IOException.
     */
    public static Bitmap getBitmapFormDiskCache(Uri uri){
        Bitmap bitmap = null;
        final b_2 request = b_2.a(uri);
        final d_2 cacheKey = k_2.f().b(request, null);
        v8.a_2 cacheItem = l_2.l().n().f(cacheKey);
        if (cacheItem != null){
            try {
                InputStream inputStream = cacheItem.a();
                bitmap = BitmapGenerator.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static void prefetchImageToDisk(final String url, @Nullable final DisplayOptions options){
        b_2 request = getRequestBuilderFromOption(Uri.parse(url), options).a();
        c_2.a().A(request, null);
    }

    /**
     * Success is posted to the UI thread, while cancellation and failure run directly on the
     * common pool executor.
     */
    public static void prefetchImageToDisk(final String urlStr, @Nullable final DisplayOptions options, final FrescoBitmapCallback<Bitmap> callback) {
        b_2 request = getRequestBuilderFromOption(Uri.parse(urlStr), options).a();

        final com.facebook.datasource.c_2<g9.a_2<xa.c_2>> dataSource = l_2.l().j().h(request, null);

        dataSource.c(new com.facebook.datasource.b_2<g9.a_2<xa.c_2>>() {

            @Override
            public void onCancellation(@NonNull com.facebook.datasource.c_2<g9.a_2<xa.c_2>> dataSource) {
                if(callback == null){
                    return;
                }
                callback.onCancel(urlStr);
            }

            @Override
            protected void onNewResultImpl(@NonNull com.facebook.datasource.c_2<g9.a_2<xa.c_2>> dataSource) {
                g9.a_2<xa.c_2> reference = dataSource.getResult();
                try {
                    Bitmap bitmap = null;
                    if (reference != null) {
                        xa.c_2 image = reference.S();
                        if (image instanceof xa.b_2) {
                            bitmap = ((xa.b_2) image).E();
                        }
                    }

                    // A missing, non-bitmap or recycled image is reported as success with a null
                    // bitmap, not as failure.
                    if (bitmap == null || bitmap.isRecycled()) {
                        Dispatcher.runOnUiThread(() -> callback.onSuccess(urlStr, null));
                        return;
                    } else {
                        // The decoded bitmap belongs to the reference closed below, so hand out a copy.
                        Bitmap bitmap1 = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        Dispatcher.runOnUiThread(() -> callback.onSuccess(urlStr, bitmap1));
                    }
                } finally {
                    // Runs on every path, including the early return, so the reference and data
                    // source are always released. The copy handed out is made before this.
                    g9.a_2.K(reference);
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(@NonNull com.facebook.datasource.c_2 dataSource) {
                if(callback == null){
                    return;
                }
                Throwable throwable = dataSource != null ? dataSource.b() : null;
                callback.onFailure(urlStr, throwable);
            }
        }, Dispatcher.getThreadPool(CommonThreadPool.class).getExecutor());
    }

    /**
     * Same as prefetchImageToDisk, but every callback, success included, runs on the common pool
     * thread.
     */
    public static void prefetchImageToDiskCallbackInCommonThread(final String urlStr, @Nullable final DisplayOptions options, final FrescoBitmapCallback<Bitmap> callback) {
        b_2 request = getRequestBuilderFromOption(Uri.parse(urlStr), options).a();

        final com.facebook.datasource.c_2<g9.a_2<xa.c_2>> dataSource = l_2.l().j().h(request, null);

        dataSource.c(new com.facebook.datasource.b_2<g9.a_2<xa.c_2>>() {

            @Override
            public void onCancellation(@NonNull com.facebook.datasource.c_2<g9.a_2<xa.c_2>> dataSource) {
                if(callback == null){
                    return;
                }
                callback.onCancel(urlStr);
            }

            @Override
            protected void onNewResultImpl(@NonNull com.facebook.datasource.c_2<g9.a_2<xa.c_2>> dataSource) {
                g9.a_2<xa.c_2> reference = dataSource.getResult();
                try {
                    Bitmap bitmap = null;
                    if (reference != null) {
                        xa.c_2 image = reference.S();
                        if (image instanceof xa.b_2) {
                            bitmap = ((xa.b_2) image).E();
                        }
                    }

                    if (bitmap == null || bitmap.isRecycled()) {
                        callback.onSuccess(urlStr, null);
                        return;
                    } else {
                        // The decoded bitmap belongs to the reference closed below, so hand out a copy.
                        Bitmap bitmap1 = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        callback.onSuccess(urlStr, bitmap1);
                    }
                } finally {
                    g9.a_2.K(reference);
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(@NonNull com.facebook.datasource.c_2 dataSource) {
                if(callback == null){
                    return;
                }
                Throwable throwable = dataSource != null ? dataSource.b() : null;
                callback.onFailure(urlStr, throwable);
            }
        }, Dispatcher.getThreadPool(CommonThreadPool.class).getExecutor());
    }

    /**
     * Null options mean a default DisplayOptions. Blur is added only for a nonzero radius, and
     * resize only when resize options are set. The builder is returned unbuilt so callers can add
     * more before calling a().
     */
    public static cb.c_2 getRequestBuilderFromOption(Uri requestUri, @Nullable DisplayOptions options) {
        if (options == null) {
            options = new DisplayOptions();
        }
        cb.c_2 requestBuilder = cb.c_2.u(requestUri);

        if (options.getBlurRadius() != 0) {
            requestBuilder.B(new bb.a_2(options.getBlurRadius()));
        }
        if (options.getResizeOptions() != null) {
            requestBuilder.F(new f_2(options.getResizeOptions().getWidth(), options.getResizeOptions().getHeight()));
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
        // The corner radius is half the width, by integer division: 101 px wide gives 50. On a
        // square bitmap this makes a circle.
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the round rect was already drawn. The red paint
        // never shows, and only its coverage matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A null or unlisted scale type, such as MATRIX, falls back to x9.b_2.u.
     */
    public static q_2.b_2 mapScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return x9.b_2.u;
        }
        switch (scaleType) {
            case FIT_XY:
                return q_2.b_2.a;
            case FIT_START:
                return q_2.b_2.d;
            case FIT_CENTER:
                return q_2.b_2.e;
            case FIT_END:
                return q_2.b_2.f;
            case CENTER:
                return q_2.b_2.g;
            case CENTER_CROP:
                return q_2.b_2.i;
            case CENTER_INSIDE:
                return q_2.b_2.h;
            default:
                return x9.b_2.u;
        }
    }
}
