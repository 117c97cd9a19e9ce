/*
 * Adapts Fresco's image pipeline to the IWebImageEngine contract. The cache and presenter are
 * fixed at construction and exposed unchanged. Each prefetch turns the URI into an ImageRequest
 * and hands it to the pipeline. When an observer or callback is given, results reach it through a
 * subscriber run on CallerThreadExecutor, so they arrive on whatever thread the pipeline delivers
 * them. The decoded-image query copies the bitmap before releasing the pipeline's reference and
 * data source.
 */
package cn.velmeria.common.torvedor.webimage.fresco

import com.facebook.common.executors.CallerThreadExecutor
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.imagepipeline.request.ImageRequest
import cn.velmeria.common.torvedor.webimage.framework.IWebImageEngine
import cn.velmeria.common.torvedor.webimage.framework.IWebImagePrefetchResultObserver
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage

class FrescoImageEngine(
    cache: IWebImageCache<Bitmap>,
    presenter: IWebImagePresenter<FrescoImageView>
) : IWebImageEngine<Bitmap, FrescoImageView> {

    private val _cache: IWebImageCache<Bitmap> = cache
    private val _presenter: IWebImagePresenter<FrescoImageView> = presenter

    override val cache: IWebImageCache<Bitmap>
        get() = _cache

    override val presenter: IWebImagePresenter<FrescoImageView>
        get() = _presenter

    override fun prefetchImageToDiskCache(uri: Uri) {
        // The `!!` makes a null request from fromUri throw NullPointerException in the caller
        // rather than reach the pipeline.
        val req = ImageRequest.fromUri(uri)!!
        // The returned data source is discarded, so this overload reports neither completion nor
        // failure.
        Fresco.getImagePipeline().prefetchToDiskCache(req, null)
    }

    override fun prefetchImageToMemoryCache(uri: Uri, observer: IWebImagePrefetchResultObserver?) {
        val req = ImageRequest.fromUri(uri)!!
        val dataSource = Fresco.getImagePipeline().prefetchToBitmapCache(req, null)
        // With a null observer nothing subscribes, but the prefetch started above still runs.
        observer?.let { ob ->
            dataSource.subscribe(object : BaseDataSubscriber<Void>() {
                override fun onFailureImpl(dataSource: DataSource<Void>)
                {
                    ob.onLoadError(dataSource)
                }

                override fun onNewResultImpl(dataSource: DataSource<Void>)
                {
                    // The data source carries a Void result, so success tells the observer only
                    // that the bitmap cache now holds the image, not the image itself.
                    ob.onLoadSuccess(dataSource)
                }
            }, CallerThreadExecutor.getInstance())
        }
    }

    /**
     * Same flow as the memory prefetch, but the pipeline stops once the encoded image is in the
     * disk cache.
     */
    override fun prefetchImageToDiskCache(uri: Uri, observer: IWebImagePrefetchResultObserver?) {
        val req = ImageRequest.fromUri(uri)!!
        val dataSource = Fresco.getImagePipeline().prefetchToDiskCache(req, null)
        observer?.let { ob ->
            dataSource.subscribe(object : BaseDataSubscriber<Void>() {
                override fun onFailureImpl(dataSource: DataSource<Void>)
                {
                    ob.onLoadError(dataSource)
                }

                override fun onNewResultImpl(dataSource: DataSource<Void>)
                {
                    ob.onLoadSuccess(dataSource)
                }
            }, CallerThreadExecutor.getInstance())
        }
    }

    /**
     * This overload requests the fully decoded image rather than a disk-only prefetch. It answers
     * the callback with a copied bitmap, or with null on cancellation, failure or a non-bitmap
     * result.
     */
    override fun prefetchImageToDiskCache(uri: Uri, callback: IWebImageDiskQueryListener<Bitmap>) {
        val req = ImageRequest.fromUri(uri)!!
        val dataSource =
            ImagePipelineFactory.getInstance().imagePipeline.fetchDecodedImage(req, null)
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>()
        {
            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>)
            {
                callback.onQueryResult(null)
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>)
            {
                callback.onQueryResult(null)
            }

            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>)
            {
                // The result can be null even on a new-result event, which the check below treats
                // as no bitmap.
                val ref = dataSource.result
                try
                {
                    // Only a `CloseableBitmap` result yields a bitmap; any other result, or a null
                    // reference, is reported as null.
                    val bmp: Bitmap? = if (ref != null && ref.get() is CloseableBitmap)
                    {
                        (ref.get() as CloseableBitmap).underlyingBitmap
                    } else null

                    // A recycled bitmap can no longer be copied, so it is reported as null.
                    if (bmp != null && !bmp.isRecycled)
                    {
                        // 复制一份位图，引用关闭后原位图可能被回收
                        val outBmp = bmp.copy(bmp.config, bmp.isMutable)
                        // The copy is independent of the pipeline's pooled bitmap, so the callback
                        // may keep it after the reference closes.
                        callback.onQueryResult(outBmp)
                    }
                    else
                    {
                        callback.onQueryResult(null)
                    }
                } finally
                {
                    // Running in finally releases the reference and data source even if the
                    // callback throws; closeSafely accepts a null reference.
                    CloseableReference.closeSafely(ref)
                    dataSource.close()
                }
            }

        }, CallerThreadExecutor.getInstance())
    }
}
