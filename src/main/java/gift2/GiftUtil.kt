/*
 * Fetches a gift's resources ahead of use: the animation and sound files go to local paths through
 * the downloader, and the static image goes to the Fresco disk cache. Each public method starts a
 * global-scope coroutine on the IO dispatcher, runs two fetch steps in order, then calls back
 * through a weak reference. Each step first reads the gift's detail through GiftCache for the
 * timestamp that versions its URL or path. It skips the work if the target already exists, and
 * otherwise blocks its thread on a one-count latch until the library callback fires or ten seconds
 * pass.
 */
package gift2

import android.graphics.Bitmap
import android.net.Uri
import app.api.animateProductUrl
import app.api.soundUrl
import app.api.staticProductUrl
import app.context.FileUtils
import request.ChatRoomRequest.playLocalAudio
import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.utils.CallbackCache
import app.coroutine2.launchSafely
import download.DownloadListener2
import download.Downloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.log.Log2
import app.gift.ProductDetail
import app.common.FilePaths
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

object GiftUtil {

    @JvmStatic
    fun log(msg: String) {
        Log2.error("GiftUtil", msg)
    }


    /**
     * Returns the cached detail at once when present; otherwise suspends until GiftCache's
     * callback resumes it with its value, which may be null, so callers fall back to a zero
     * timestamp.
     */
    private suspend fun loadGiftInfo(giftId: Int): ProductDetail? {
        return GiftCache.getGift(giftId) ?: suspendCancellableCoroutine { cont ->
            GiftCache.requestGift(giftId, object : CallbackCache.Callback<ProductDetail> {
                override fun onCallback(deliverResult: Boolean, deliverValue: ProductDetail?) {
                    cont.resume(deliverValue)
                }
            })
        }
    }


    /**
     * The callback runs on the IO thread, is skipped if its referent was collected, and always
     * receives true because neither step reports an outcome.
     */
    fun downloadSoundGiftSvga(giftId: Int, callbackRef: WeakReference<((Boolean) -> Unit)?>) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            log("downlaodGiftSvga giftId = $giftId begin")
            downlaodGiftSvga(giftId)

            log("downloadGiftSound giftId = $giftId begin")
            downloadGiftSound(giftId)

            log("downloadSoundGiftSvga giftId = $giftId end")
            callbackRef.get()?.invoke(true)
        }
    }

    private suspend fun downlaodGiftSvga(giftId: Int) {
        val gift = loadGiftInfo(giftId)
        // A missing detail gives 0, so both the save path and the URL are built for timestamp 0
        // rather than the step being skipped.
        val createTime = gift?.createTime ?: 0L
        val savePath = FilePaths.getGiftSvgaPath(giftId, createTime)
        if (FileUtils.fileExists(savePath)) {
            return
        }
        val countDownLatch = CountDownLatch(1)
        val url = animateProductUrl(giftId.toString(), "svga", createTime)
        Downloader.getInstance().downloadAsync(
                url,
                savePath,
                object : DownloadListener2() {
                    override fun onComplete() {
                        log("downlaodGiftSvga giftId = $giftId end $savePath")
                        countDownLatch.countDown()
                    }
                })
        // The result of await is ignored, so after ten seconds the step returns even if the
        // download has not completed.
        countDownLatch.await(10000L, TimeUnit.MILLISECONDS)
    }


    /**
     * Same flow as downloadSoundGiftSvga, but it fetches the static image instead of the animation
     * before the sound.
     */
    fun downloadSoundGiftRes(giftId: Int, callbackRef: WeakReference<((Boolean) -> Unit)?>) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            log("downlaodGiftImage giftId = $giftId begin")
            downlaodGiftImage(giftId)

            log("downloadGiftSound giftId = $giftId begin")
            downloadGiftSound(giftId)

            log("downloadSoundGiftRes giftId = $giftId end")
            callbackRef.get()?.invoke(true)
        }
    }


    fun deleteGiftSound(giftId: Int) {
        val savePath = FilePaths.getGiftSoundPath(giftId)
        if (FileUtils.fileExists(savePath)) {
            playLocalAudio(savePath)
        }
    }


    /**
     * Uses updateTime and the "l" variant to build the URL; the early return depends on Fresco's
     * cache for that URI, not on a file path.
     */
    private suspend fun downlaodGiftImage(giftId: Int) = withContext<Unit>(Dispatchers.IO) {
        val gift = loadGiftInfo(giftId)
        val updateTime = gift?.updateTime ?: 0L
        val url = staticProductUrl(giftId.toString(), "l", updateTime)
        val uri = Uri.parse(url)
        if (FrescoHelper.hasCached(uri)) {
            return@withContext
        }
        val countDownLatch = CountDownLatch(1)
        // All three outcomes count the latch down, so a failure or cancel releases the wait at
        // once instead of after the timeout.
        FrescoHelper.prefetchImageToDisk(
                url,
                null,
                object : FrescoBitmapCallback<Bitmap> {
                    override fun onSuccess(p0: String?, p1: Bitmap?) {
                        log("downlaodGiftImage success giftId = $giftId end $url")
                        countDownLatch.countDown()
                    }

                    override fun onCancel(p0: String?) {
                        log("downlaodGiftImage cancel giftId = $giftId end $url")
                        countDownLatch.countDown()
                    }

                    override fun onFailure(p0: String?, p1: Throwable?) {
                        log("downlaodGiftImage failure giftId = $giftId end $url")
                        countDownLatch.countDown()
                    }
                }
        )
        countDownLatch.await(10000L, TimeUnit.MILLISECONDS)
    }


    private suspend fun downloadGiftSound(giftId: Int) = withContext<Unit>(Dispatchers.IO) {
        val gift = loadGiftInfo(giftId)
        val cacheTime = gift?.cacheTime ?: 0L
        val url = soundUrl(giftId.toString(), cacheTime)
        log("sound-url: $url")
        // The sound path depends only on giftId, so an existing file counts as present whatever
        // cacheTime the URL now carries.
        val savePath = FilePaths.getGiftSoundPath(giftId)
        if (FileUtils.fileExists(savePath)) {
            return@withContext
        }
        val countDownLatch = CountDownLatch(1)
        Downloader.getInstance().downloadAsync(
                url, savePath,
                object : DownloadListener2() {
                    override fun onComplete() {
                        log("downloadGiftSound giftId = $giftId end $savePath")
                        countDownLatch.countDown()
                    }
                }
        )
        countDownLatch.await(10000L, TimeUnit.MILLISECONDS)
    }

}
