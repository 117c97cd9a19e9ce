package cn.velmeria.common.torvedor.webimage.fresco

import a9.a_2
import android.graphics.Bitmap
import android.net.Uri
import cb.b_2
import cn.velmeria.common.torvedor.webimage.framework.IWebImageEngine
import cn.velmeria.common.torvedor.webimage.framework.IWebImagePrefetchResultObserver
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import o9.c_2
import sa.l_2

class FrescoImageEngine(
    cache: IWebImageCache<Bitmap>,
    presenter: IWebImagePresenter<FrescoImageView>
) : IWebImageEngine<Bitmap, FrescoImageView> {

    private val _cache: IWebImageCache<Bitmap> = cache
    private val _presenter: IWebImagePresenter<FrescoImageView> = presenter

    override fun getCache(): IWebImageCache<Bitmap> {
        return _cache
    }

    override fun getPresenter(): IWebImagePresenter<FrescoImageView> {
        return _presenter
    }

    /**
     * Nothing reports the outcome here; use an overload that takes an observer to learn it.
     */
    override fun prefetchImageToDiskCache(uri: Uri) {
        // `!!` throws NullPointerException when no request can be built for the URI.
        val req = b_2.a(uri)!!
        c_2.a().A(req, null)
    }

    override fun prefetchImageToMemoryCache(uri: Uri, observer: IWebImagePrefetchResultObserver?) {
        val req = b_2.a(uri)!!
        val dataSource = c_2.a().y(req, null)
        // With a null observer no subscriber is attached, but the prefetch still starts.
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
            }, a_2.a())
        }
    }

    override fun prefetchImageToDiskCache(uri: Uri, observer: IWebImagePrefetchResultObserver?) {
        val req = b_2.a(uri)!!
        val dataSource = c_2.a().A(req, null)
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
            }, a_2.a())
        }
    }

    override fun prefetchImageToDiskCache(uri: Uri, callback: IWebImageDiskQueryListener<Bitmap>) {
        val req = b_2.a(uri)!!
        val dataSource =
            l_2.l().j().h(req, null)
        dataSource.subscribe(object : BaseDataSubscriber<g9.a_2<xa.c_2>>()
        {
            // Cancellation and failure both report null, so the callback also hears about requests
            // that give no bitmap.
            override fun onCancellation(dataSource: DataSource<g9.a_2<xa.c_2>>)
            {
                callback.onQueryResult(null)
            }

            override fun onFailureImpl(dataSource: DataSource<g9.a_2<xa.c_2>>)
            {
                callback.onQueryResult(null)
            }

            override fun onNewResultImpl(dataSource: DataSource<g9.a_2<xa.c_2>>)
            {
                val ref = dataSource.result
                try
                {
                    // Only an `xa.b_2` result yields a bitmap; any other result, or a null
                    // reference, is reported as null.
                    val bmp: Bitmap? = if (ref != null && ref.S() is xa.b_2)
                    {
                        (ref.S() as xa.b_2).E()
                    } else null

                    // A recycled bitmap can't be copied, so it is reported as null like a missing
                    // one.
                    if (bmp != null && !bmp.isRecycled)
                    {
                        // 复制一份位图，引用关闭后原位图可能被回收
                        val outBmp = bmp.copy(bmp.config, bmp.isMutable)
                        callback.onQueryResult(outBmp)
                    }
                    else
                    {
                        callback.onQueryResult(null)
                    }
                } finally
                {
                    // Runs even when the callback throws, and only after the bitmap has been
                    // copied, so the reference and the data source are always released.
                    g9.a_2.K(ref)
                    dataSource.close()
                }
            }

        }, a_2.a())
    }
}
