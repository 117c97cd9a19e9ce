/*
 * Declares the contract of an image engine that pairs a cache, typed by T, with a presenter bound
 * to views of type V, and adds prefetch calls that load an image into memory or disk ahead of
 * display. A prefetch call given only a uri resolves to the single-argument disk overload, because
 * Kotlin prefers the candidate that needs no default arguments.
 */
package cn.velmeria.common.torvedor.webimage.framework

import android.graphics.Bitmap
import android.net.Uri

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import cn.velmeria.common.torvedor.webimage.framework.view.IWebImageView

/**
 * 图片加载引擎基础接口
 *
 */
interface IWebImageEngine<T : Any, V : IWebImageView> {

    /**
     * Its element type T is fixed by the engine, so every cache reached through one engine shares
     * that type.
     */
    val cache: IWebImageCache<T>

    /**
     * Its V binding means display and reset calls only accept the engine's own view type.
     */
    val presenter: IWebImagePresenter<V>

    /**
     * 仅让磁盘的图片缓存到内存
     *
     * [listener] 预取过程监听
     */
    fun prefetchImageToMemoryCache(uri: Uri, listener: IWebImagePrefetchResultObserver? = null)

    /**
     * 仅让网络的图片缓存到磁盘
     */
    fun prefetchImageToDiskCache(uri: Uri)

    /**
     * 仅让网络的图片缓存到磁盘
     *
     * [listener] 预取过程监听
     */
    fun prefetchImageToDiskCache(uri: Uri, listener: IWebImagePrefetchResultObserver? = null)

    /**
     * 预取图片到磁盘缓存
     * [uri] 图片的地址
     * [listener] 磁盘缓存查询结果回调
     */
    fun prefetchImageToDiskCache(uri: Uri, listener: IWebImageDiskQueryListener<Bitmap>)

}
