package app.image2

import android.graphics.Bitmap
import android.net.Uri

import cn.velmeria.common.torvedor.webimage.framework.IWebImagePrefetchResultObserver
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import cn.velmeria.common.torvedor.webimage.fresco.FrescoImageEngine
import cn.velmeria.common.torvedor.webimage.fresco.cache.FrescoImageCache
import cn.velmeria.common.torvedor.webimage.fresco.presenter.FrescoImagePresenter
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView

/**
 * Holds the app's one web image engine (Fresco) and the displayers built on it.
 */
object ImageLoaderHolder {

    /**
     * The engine every web image goes through: one cache and one presenter for the whole app.
     */
    object WebImageLoader {

        // Java callers reach these as static members, so the engine is wrapped, not inherited.
        private val engine = FrescoImageEngine(FrescoImageCache(), FrescoImagePresenter())

        // Callers use both the property and the getter form, so each has its own JVM name.
        @get:JvmName("cacheValue")
        val cache: IWebImageCache<Bitmap>
            get() = engine.cache

        @JvmStatic
        fun getCache(): IWebImageCache<Bitmap> = engine.cache

        @get:JvmName("presenterValue")
        val presenter: IWebImagePresenter<FrescoImageView>
            get() = engine.presenter

        @JvmStatic
        fun getPresenter(): IWebImagePresenter<FrescoImageView> = engine.presenter

        @JvmStatic
        fun prefetchImageToMemoryCache(uri: Uri, listener: IWebImagePrefetchResultObserver?) =
            engine.prefetchImageToMemoryCache(uri, listener)

        @JvmStatic
        fun prefetchImageToDiskCache(uri: Uri) = engine.prefetchImageToDiskCache(uri)

        @JvmStatic
        fun prefetchImageToDiskCache(uri: Uri, listener: IWebImagePrefetchResultObserver?) =
            engine.prefetchImageToDiskCache(uri, listener)

        @JvmStatic
        fun prefetchImageToDiskCache(uri: Uri, listener: IWebImageDiskQueryListener<Bitmap>) =
            engine.prefetchImageToDiskCache(uri, listener)
    }

    // Other names the callers use for the same engine.
    @JvmField
    val webImageLoader: WebImageLoader = WebImageLoader

    @JvmField
    val instance: WebImageLoader = WebImageLoader

    @JvmField
    val loader: WebImageLoader = WebImageLoader

    @JvmField
    val imageLoader: WebImageLoader = WebImageLoader

    @get:JvmName("presenterValue")
    val presenter: IWebImagePresenter<FrescoImageView>
        get() = WebImageLoader.presenter

    @JvmStatic
    fun getPresenter(): IWebImagePresenter<FrescoImageView> = WebImageLoader.presenter

    /**
     * Looks the image up in the disk cache, fetching it from the network first when it isn't there.
     */
    @JvmStatic
    fun prefetchImageToDiskCache(uri: Uri, listener: IWebImageDiskQueryListener<Bitmap>) =
        WebImageLoader.prefetchImageToDiskCache(uri, listener)

    /**
     * Avatar urls and avatar display, through the shared image front.
     */
    @JvmStatic
    fun getAvatarLoader(): ImageLoader2 = ImageLoader2.getInstance()

    @JvmStatic
    fun avatarLoader(): ImageLoader2 = ImageLoader2.getInstance()

    @JvmStatic
    fun getUriProvider(): ImageLoader2 = ImageLoader2.getInstance()

    /**
     * Urls, files and resources shown without any business rule.
     */
    @JvmStatic
    fun getImageLoader(): ImageLoader2 = ImageLoader2.getInstance()
}
