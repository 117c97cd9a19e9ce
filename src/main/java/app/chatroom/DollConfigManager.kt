/*
 * Keeps two in-memory caches, doll configs (GameItem) and blink box groups (SeatGroup), both keyed
 * by type id, and fills them through GiftApi queries. The request methods hand results to optional
 * callbacks, either straight from the cache or after the query answers. The display helpers build
 * on requestDollCfg and move view updates onto the UI thread. fetchDollCfg turns the callback into
 * a blocking call, so the video URL and special-doll checks must run off the main thread.
 */
package app.chatroom

import android.net.Uri
import android.widget.TextView
import androidx.annotation.WorkerThread
import app.api.GiftApi
import app.compat2.ResultCallback
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import app.log.Log2
import app.model.GameItem
import app.model.SeatGroup
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object DollConfigManager {
    /**
     * Filled by requestDollCfg on successful queries and also by fetchBlinkBoxConfig for every
     * item in a group. Nothing in this object removes entries.
     */
    private val dollCfgCache: ConcurrentHashMap<Int, GameItem> =
        ConcurrentHashMap()
    /**
     * Holds whole groups. Only successful, non-null series queries are stored here.
     */
    private val blinkBoxCache: ConcurrentHashMap<Int, SeatGroup> =
        ConcurrentHashMap()

    @JvmStatic
    fun requestDollCfgDefault(typeId: Int) {
        this.requestDollCfg(typeId)
    }

    @JvmStatic
    fun requestDollCfg(
        typeId: Int,
        forceUpdate: Boolean = false,
        dollCfgCallBack: ((GameItem?) -> Unit)? = null
    ) {
        // A cached id skips the network unless forceUpdate is set. For example, a second call for
        // the same id without forcing answers from the cache.
        if (forceUpdate || !this.dollCfgCache.containsKey(typeId)) {
            GiftApi.queryDollConfig(
                typeId
            ) { w ->
                if (w != null && w.isSuccess && w.`object` != null) {
                    // The cache is written only when the response succeeded and carries an object,
                    // so a failed query leaves any older entry in place.
                    this.dollCfgCache[typeId] = w.`object` as GameItem
                }
                // The callback runs on every response, including failures. It gets whatever object
                // the response holds, or null when there is no response.
                dollCfgCallBack?.invoke(if (w != null) w.`object` else null)
            }
        } else {
            // On a cache hit the callback runs synchronously on the caller's thread, before this
            // method returns.
            dollCfgCallBack?.invoke(this.dollCfgCache[typeId])
        }
    }

    @JvmStatic
    fun requestBlinkBox(typeId: Int) {
        this.fetchBlinkBoxConfig(typeId)
    }

    @JvmStatic
    fun fetchBlinkBoxConfig(
        typeId: Int,
        forceUpdate: Boolean = false,
        callback: ((SeatGroup?) -> Unit)? = null
    ) {
        // Uses the same caching rule as requestDollCfg, only against the group cache.
        if (forceUpdate || !this.blinkBoxCache.containsKey(typeId)) {
            GiftApi.querySeriesConfig(typeId) { w ->
                val blinkBox = if (w != null) w.`object` else null
                if (w != null && w.isSuccess && blinkBox != null) {
                    this.blinkBoxCache[typeId] = blinkBox
                    // Also cache every doll config contained in the blink box
                    for (gameItem in blinkBox.items) {
                        // Keyed by each item's itemId, so later requestDollCfg calls for these ids
                        // are answered from the cache without a query.
                        dollCfgCache[gameItem.itemId] = gameItem
                    }
                }
                callback?.invoke(blinkBox)
            }
        } else {
            callback?.invoke(this.blinkBoxCache[typeId])
        }
    }

    @JvmStatic
    fun getBlinkBoxConfig(typeId: Int): SeatGroup? {
        // Reads only the cache and never triggers a query. It returns null until a fetch has
        // succeeded.
        return if (this.blinkBoxCache.containsKey(typeId)) this.blinkBoxCache[typeId] else null
    }

    @JvmStatic
    fun loadBlinkBoxConfig(typeId: Int, callback: ResultCallback) {
        fetchBlinkBoxConfig(typeId) { blinkBox ->
            if (blinkBox != null) {
                callback.onResult(blinkBox!!)
            } else {
                Log2.error("DollCfgManager", "checkBlinkBoxConfig failed")
            }
        }
    }

    @JvmStatic
    fun getDollVideoUrl2(typeId: Int): String {
        val gameItem = this.fetchDollCfg(typeId)
        // A missing config falls back to an empty name list before the URL is built.
        val videoNames = gameItem?.extra ?: ""
        return GiftApi.dollVideoUrl(videoNames)
    }

    @JvmStatic
    fun getDollSvgaUrl2(svgaFileName: String): String {
        return GiftApi.dollSvgaUrl(svgaFileName)
    }

    // Blocks for up to 3 seconds while the config is requested
    @WorkerThread
    private fun fetchDollCfg(typeId: Int): GameItem? {
        // A cache hit returns at once without blocking.
        if (this.dollCfgCache.containsKey(typeId)) {
            return dollCfgCache[typeId]
        } else {
            val countDownLatch = CountDownLatch(1)
            var outGameItem: GameItem? = null
            // Forces a query. The callback counts the latch down whether or not a config came
            // back.
            this.requestDollCfg(typeId, true) { gameItem ->
                outGameItem = gameItem
                Log2.info("query doll cfg success?: ${gameItem != null}")
                countDownLatch.countDown()
            }
            try {
                // The return value of await is ignored. If 3000 ms pass with no answer, the method
                // goes on and returns whatever outGameItem holds, usually null.
                countDownLatch.await(3000L, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                Log2.info("query doll cfg timeout!")
                e.printStackTrace()
            }
            return outGameItem
        }
    }

    @JvmStatic
    fun isSpecialDoll(typeId: Int, targetGameTypeId: Int): Boolean {
        // Looks up targetGameTypeId, possibly blocking. The result is true only when that config
        // exists and its level equals 2.
        val gameItem = this.fetchDollCfg(targetGameTypeId)
        return gameItem != null && gameItem.level == 2
    }

    @JvmStatic
    fun showDollImage(typeId: Int, imageView: WebImageProxyView, isDefaultBgUrl: Boolean) {
        this.requestDollCfg(typeId) { gameItem ->
            if (gameItem != null && gameItem.itemId == typeId) {
                val dollBgUrl = if (isDefaultBgUrl) {
                    GiftApi.dollImageUrl(gameItem.desc)
                } else {
                    GiftApi.dollImageUrl(gameItem.bgUrl)
                }
                // The callback may come from the query's thread, so the image load is posted to
                // the UI thread.
                Dispatcher.runOnUiThread {
                    ImageLoaderHolder.presenter.display(
                        Uri.parse(
                            dollBgUrl
                        ), imageView, displayOptions
                    )
                }

            }
        }
    }

    @JvmStatic
    fun showDollImageOfType(
        typeId: Int,
        imgDoll: WebImageProxyView,
        iconType: Int,
        isBlur: Boolean = false
    ) {
        requestDollCfg(typeId) { gameItem ->
            Dispatcher.runOnUiThread {
                if (gameItem != null && gameItem.itemId == typeId) {
                    // 0 loads bgUrl as a doll image, 1 loads iconUrl as a card, 2 loads desc as a
                    // doll image. Any other value leaves the view untouched.
                    when (iconType) {
                        0 -> {
                            val dollBgUrl = GiftApi.dollImageUrl(gameItem.bgUrl)
                            ImageLoader2.imageDisplayer()
                                .displayUrl(dollBgUrl, imgDoll, isBlur)
                        }

                        1 -> {
                            val dollBgUrl = GiftApi.dollCardUrl(gameItem.iconUrl)
                            ImageLoader2.imageDisplayer().displayUrl(dollBgUrl, imgDoll, isBlur)
                        }

                        2 -> {
                            val dollBgUrl = GiftApi.dollImageUrl(gameItem.desc)
                            ImageLoader2.imageDisplayer().displayUrl(dollBgUrl, imgDoll, isBlur)
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun showDollName(
        typeId: Int,
        textView: TextView,
        endWithEmpty: Boolean
    ) {
        requestDollCfg(
            typeId
        ) { gameItem ->
            if (gameItem != null && gameItem.itemId == typeId) {
                Dispatcher.runOnUiThread {
                    textView.text = gameItem.name
                }
            }
        }
    }

    /**
     * Built on first use and shared by every showDollImage call. The default blink box drawable
     * serves as both placeholder and failure image.
     */
    private val displayOptions by lazy {
        val options = DisplayOptions()
        options.placeholderImageResID = R.drawable.blink_box_default
        options.failureImageResID = R.drawable.blink_box_default
        options.scaleType = DisplayScaleType.CENTER_CROP
        options.fadeDuration = 75
        options
    }


}
