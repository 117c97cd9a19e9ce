/*
 * Loads local image files and Uris into a WebImageProxyView through ImageLoaderHolder.presenter.
 * Every public path funnels into displayUri. display3 and displayFile forward a file path to
 * displayFileWithParams, which turns it into a file URI and passes it through displayUriWithParams
 * to displayUri. The helpers live in a companion object, so they are called on the class with no
 * instance.
 */
package app.music

import android.net.Uri
import app.image2.ImageLoaderHolder
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import image.view.WebImageProxyView

/**
 * 图片显示工具：把本地文件路径或 Uri 加载到 WebImageProxyView
 */
class ImageDisplayHelper {

    companion object ImageDisplayer {

        /**
         * 通过本地文件路径加载图片
         *
         * @param iv      目标 WebImageProxyView
         * @param imgPath 本地图片路径
         * @param options 显示参数（可为 null）
         */
        @JvmStatic
        fun display3(
            iv: WebImageProxyView,
            imgPath: String,
            options: DisplayOptions?
        ) {
            displayFile(iv, imgPath, options)
        }

        /**
         * 默认显示参数（CENTER_CROP）
         */
        @JvmStatic
        fun getDefaultOptions(): DisplayOptions{
            return createDefaultOptions()
        }

        /**
         * 设置圆角参数后通过 presenter 加载 Uri
         *
         * @param iv      目标 WebImageProxyView
         * @param options 显示参数（可为 null）
         * @param params  圆角/边框参数（可为 null）
         */
        fun displayUri(
            iv: WebImageProxyView,
            uri: Uri?,
            options: DisplayOptions?,
            params: RoundParams?
        ) {
            // The round params are assigned before the load starts. The file-path entry points
            // pass null here, which clears params left on the same view by an earlier call.
            iv.roundParams = params
            ImageLoaderHolder.presenter.display(uri, iv, options)
        }

        fun displayUriWithParams(
            iv: WebImageProxyView,
            uri: Uri?,
            options: DisplayOptions?,
            params: RoundParams?
        ) {
            displayUri(iv, uri, options, params)
        }

        fun displayFile(iv: WebImageProxyView, imgPath: String, options: DisplayOptions?) {
            displayFileWithParams(iv, imgPath, options)
        }

        fun displayFileWithParams(
            iv: WebImageProxyView,
            imgPath: String,
            options: DisplayOptions? = null,
            params: RoundParams? = null
        ) {
            displayUriWithParams(iv, toFileUri(imgPath), options, params)
        }

        fun createDefaultOptions(): DisplayOptions {
            // A new DisplayOptions is built on each call, so a caller can change it without
            // affecting other callers.
            val options = DisplayOptions()
            options.scaleType = DisplayScaleType.CENTER_CROP
            return options
        }


        /**
         * 本地文件路径转 file URI（拼接 file:// 前缀）
         */
        private fun toFileUri(path: String): Uri = Uri.parse("file://$path")
    }




}
