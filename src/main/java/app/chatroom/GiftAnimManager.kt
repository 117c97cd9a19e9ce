/*
 * Fetches gift animation files into local storage and starts their playback in the chat room. The
 * two prefetch entry points run only on Wi-Fi and loop on one shared background coroutine scope.
 * Each product goes either to the doll blind-box config lookup or to downloadProductFile.
 * downloadProductFile builds a URL and a local path from payType and a timestamp, then hands both
 * to downloadIfAbsent. The play methods build the same kind of URL and path pair for
 * Mp4AnimManager.startAnimation, and doll gifts first resolve their config asynchronously.
 */
package app.chatroom

import torvavan.VideoAnimView
import android.util.Log
import androidx.annotation.WorkerThread
import app.api.GiftApi
import app.context.AppContext
import app.gift.ProductDetail
import app.log.Log2
import app.message.data.GiftNotifyData
import app.model.FireAnimInfo
import app.model.GameItem
import app.model.InteractBoxResult
import animation.AnimCallbackAdapter
import animation.Mp4AnimManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.device.NetworkHelper
import download.DownloadListenerAdapter
import download.DownloadTask
import download.Downloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.FilePaths
import java.io.File

/**
 * 礼物动画管理
 */
internal object GiftAnimManager {

    /**
     * Created on first use and shared by both prefetch loops, so their loops run on the Default
     * dispatcher rather than the caller's thread.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }

    /**
     * Receives the local path once the file is on disk, whether it already existed or was just
     * downloaded.
     */
    private fun interface OnFileReadyListener {
        fun onFileReady(path: String)
    }

    /**
     * 检查并下载动画文件
     */
    private fun downloadIfAbsent(
        url: String,
        path: String,
        force: Boolean,
        listener: OnFileReadyListener? = null,
    ) {
        // giftFilePath returns an empty string for unsupported pay types, so a blank path means
        // there is nothing to fetch.
        if (path.isBlank()) return
        if (File(path).exists()) {
            // An existing file is reported synchronously on the caller's thread, with no download
            // request.
            listener?.onFileReady(path)
            return
        }

        Downloader.getInstance().download(url, path, force, object : DownloadListenerAdapter() {
            override fun onSuccess(task: DownloadTask) {
                // A success with no listener is simply dropped; the file still ends up at
                // task.path.
                listener ?: return
                listener.onFileReady(task.path)
            }

            override fun onFailure(task: DownloadTask) {
            }
        })
    }

    /**
     * 下载产品动画文件
     */
    private fun downloadProductFile(
        product: ProductDetail,
        forceDownload: Boolean,
        listener: OnFileReadyListener? = null,
    ) {
        // Only payType 1 (svga) and 2 (mp4) have a suffix and a path; any other value would
        // produce an empty path.
        if (!isDownloadableType(product.payType)) {
            return
        }

        // For example, a payType 2 product with deadline D gives animateSmallUrl(id, "mp4", D) and
        // getGiftVideoPath(id, D), so the URL and file share one timestamp.
        val timestamp = giftTimestamp(product)
        val url = GiftApi.animateSmallUrl(
            product.productId.toString(),
            giftFileSuffix(product.payType),
            timestamp
        )
        val filePath = giftFilePath(product.payType, product.productId, timestamp)
        downloadIfAbsent(url, filePath, forceDownload, listener)
    }

    private fun giftFilePath(payType: Int, productId: Int, timestamp: Long): String {
        return when (payType) {
            1 -> FilePaths.getGiftSvgaPath(productId, timestamp)
            2 -> FilePaths.getGiftVideoPath(productId, timestamp)
            else -> ""
        }
    }

    private fun giftTimestamp(product: ProductDetail): Long {
        // Type 5 products always use lastUseTime, whatever their payType.
        if (product.type == 5) {
            return product.lastUseTime
        }

        return when (product.payType) {
            1 -> product.createTime
            2 -> product.deadline
            else -> 0L
        }
    }


    /**
     * 播放礼物动画
     */
    fun playMp4Anim(
        videoGiftView: VideoAnimView,
        anim: FireAnimInfo,
        gift: GiftNotifyData,
        playerAction: AnimCallbackAdapter,
    ) {
        // The URL and path share animateMp4Ts, so a file already saved under that timestamp
        // matches this request.
        val ts = anim.animateMp4Ts
        val url = GiftApi.animateSmallUrl(gift.itemSubId.toString(), "mp4", ts)
        val filePath = FilePaths.getGiftVideoPath(gift.itemSubId, ts)
        Mp4AnimManager.startAnimation(videoGiftView, url, filePath, 4, playerAction)
    }

    /**
     * 播放礼物动画
     */
    fun playGiftAnim(
        videoGiftView: VideoAnimView,
        product: ProductDetail,
        gift: GiftNotifyData,
        playerAction: AnimCallbackAdapter,
    ) {
        // Type 1 gifts are dolls. Playback is posted to the UI thread from the config callback,
        // and a missing config calls onEnd so the caller's end handling still runs.
        if (product.type == 1) {
            DollConfigManager.requestDollCfg(gift.itemSubId, false) { dollGift ->
                if (dollGift != null) {
                    val url = DollConfigManager.getDollVideoUrl2(dollGift.itemId)
                    val path = dollMp4Path(dollGift)
                    Dispatcher.runOnUiThread {
                        Mp4AnimManager.startAnimation(videoGiftView, url, path, 4, playerAction)
                    }
                } else {
                    playerAction.onEnd()
                }
            }
        } else {
            // Non-doll gifts always play as mp4 keyed by deadline, with no payType check, and
            // start on the caller's thread.
            val ts = product.deadline
            val url = GiftApi.animateSmallUrl(product.productId.toString(), "mp4", ts)
            val filePath = FilePaths.getGiftVideoPath(product.productId, ts)
            Mp4AnimManager.startAnimation(videoGiftView, url, filePath, 4, playerAction)
        }
    }


    /**
     * 预下载礼物动画
     */
    @WorkerThread
    fun preDownloadGift(product: ProductDetail) {
        // A type 1 product with quantity 0 or less falls through to downloadProductFile instead of
        // the blind-box lookup.
        if (product.type == 1 && product.quantity > 0) {
            fetchDollBlinkBox(product, false)
        } else {
            downloadProductFile(product, false)
        }
    }

    /**
     * 预下载礼物动画
     */
    @WorkerThread
    fun preDownloadGiftAnimations(productList: List<ProductDetail>) {
        // The Wi-Fi check runs on the calling thread before anything is launched.
        if (!NetworkHelper.isWifiConnected(AppContext.getContext())) return

        scope.launch {
            for (product in productList) {
                preDownloadGift(product)
            }
        }
    }

    fun preDownloadInteractFireAnim(data: List<InteractBoxResult>) {
        if (!NetworkHelper.isWifiConnected(AppContext.getContext())) return

        scope.launch {
            for (result in data) {
                // Results without animation info are skipped; the rest are still processed.
                val productAnimInfo = result.productAnimInfos ?: continue

                for (anim in productAnimInfo) {
                    // 互动礼物
                    val productId = anim.productId.toString()

                    val timestamp: Long
                    val filePath: String
                    val type: String
                    if (anim.isSvg) {
                        timestamp = anim.animateSvgTs
                        type = "svga"
                        filePath = FilePaths.getGiftSvgaPath(anim.productId, timestamp)
                    } else {
                        timestamp = anim.animateMp4Ts
                        type = "mp4"
                        filePath = FilePaths.getGiftVideoPath(anim.productId, timestamp)
                    }

                    // 时间戳为 0 时结束整个预下载
                    if (timestamp == 0L) {
                        Log2.error("GiftAnimManager", "interact timestamp is 0")
                        return@launch
                    }

                    // The type string always matches the path helper chosen above, svga with the
                    // svga path and mp4 with the video path.
                    val url = GiftApi.animateSmallUrl(productId, type, timestamp)
                    downloadIfAbsent(url, filePath, false)
                }
            }
        }
    }

    /**
     * 获取配置并下载其中 level 为 2 的玩偶视频
     */
    private fun fetchDollBlinkBox(product: ProductDetail, forceDownload: Boolean) {
        // Passes product.quantity to the config lookup; a null group or an empty item list
        // downloads nothing.
        DollConfigManager.fetchBlinkBoxConfig(product.quantity, false) { group ->
            group ?: return@fetchBlinkBoxConfig
            if (group.items.isEmpty()) return@fetchBlinkBoxConfig

            for (doll in group.items) {
                // Only level 2 dolls are fetched; other levels are left to load at play time.
                if (doll.level == 2) {
                    val filePath = dollMp4Path(doll)
                    val videoUrl = DollConfigManager.getDollVideoUrl2(doll.itemId)
                    Log.i("jdoe-blinkbox", "downloadAnimationFile: $videoUrl save to $filePath")
                    downloadIfAbsent(videoUrl, filePath, forceDownload)
                }
            }
        }
    }

    private fun dollMp4Path(doll: GameItem): String {
        // playGiftAnim uses the same helper, so a prefetched doll video is found at the path that
        // playback expects.
        return FilePaths.getGiftVideoFilePath(doll.itemId, doll.extra)
    }

    /**
     * 是否是可以下载的类
     */
    private fun isDownloadableType(type: Int): Boolean {
        return type == 1 || type == 2
    }

    /**
     * 获取文件后缀
     * @param payType 支付类型，1 为 svga，2 为 mp4
     */
    private fun giftFileSuffix(payType: Int): String {
        // The empty branch is never reached from downloadProductFile, because isDownloadableType
        // filters out other values first.
        return when (payType) {
            1 -> "svga"
            2 -> "mp4"
            else -> ""
        }
    }
}
