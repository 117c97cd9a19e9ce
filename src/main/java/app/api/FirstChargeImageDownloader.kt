/*
 * Downloads a first-charge image for a given language and picture type into the file at path. It
 * reports only success or failure, as a Boolean HttpResult, to an optional listener.
 */
package app.api

import app.config.ServerConfig
import app.log.Log2
import cn.velmeria.lmkit.network.http.callbacks.FileCallback
import okhttp3.Headers
import java.io.File
import java.lang.ref.WeakReference

object FirstChargeImageDownloader {
    @JvmStatic
    fun downloadFirstChargeImage(language: String, picType: String, path: String,
                                 listener: CompletionCallback<Boolean>?) {
        // The listener is held weakly so its owner can be collected while the download runs. If it
        // is gone by then, the outcome is dropped.
        val weakListener = WeakReference(listener)
        // For example, language "en" and picType "banner" give a URL ending in
        // /first_charge_rule/1/en/banner.
        val url = ServerConfig.getFirstChargeServerUrl() + "/first_charge_rule/1/" + language + "/" + picType
        HttpBuilder(url)
            .getAsync(object : FileCallback(path) {
                override fun onResponse(response: File, headers: Headers) {
                    Log2.info("first charge image download done.$path")
                    weakListener.get()?.onCompleted(HttpResult(true))
                }

                override fun onFailure(e: Exception) {
                    e.printStackTrace()
                    weakListener.get()?.onCompleted(HttpResult(false))
                }

                // Progress is ignored, and only the final outcome reaches the listener.
                override fun onProgressChanged(progress: Long, total: Long) {}
            }, false)
    }
}
