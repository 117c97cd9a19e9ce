/*
 * Plays a file-based animation in a VideoAnimView, fetching the file first when it is not on disk.
 * Each entry point attaches the optional listener to the view, makes the view visible, then checks
 * filePath: an existing file plays at once, otherwise Downloader writes url to that path and the
 * success callback plays it. Across the download the view is held only through a WeakReference, so
 * a view collected meanwhile is skipped silently. A failed download, or a missing file in the
 * file-only variant, calls the listener's onEnd instead of playing.
 */
package animation

import torvavan.VideoAnimView
import android.view.View
import app.log.Log2
import download.DownloadListenerAdapter
import download.DownloadTask
import download.Downloader
import java.io.File
import java.lang.ref.WeakReference

object Mp4AnimManager {
    private fun log(message: String) {
        Log2.log("PlayMP4AnimManager", message)
    }

    /**
     * 播放动画
     * @param url 下载动画文件的url
     * @param filePath 下载的文件路径（已缓存的则无需下载）
     * @param loopCount 动画文件的循环播放次数
     */
    @JvmStatic
    fun startAnimation(
        view: VideoAnimView,
        url: String,
        filePath: String,
        loopCount: Int,
        extListener: AnimCallbackAdapter?
    ) {
        log("startMP4Animation filePath = $filePath")
        //handler setting
        extListener?.let { view.setPlayerAction(it) }
        // Visibility is set before the file check, so the view shows even while a download is
        // pending; isShown is false whenever an ancestor is hidden, so that case also triggers the
        // assignment.
        if (!view.isShown) view.visibility = View.VISIBLE
        val file = File(filePath)
        // Existence is the only cache test: whatever file sits at filePath is played as is, and
        // url is then never fetched.
        if (file.exists()) {
            log("url = $url, filePath = $filePath, saved!")
            //如果加载过，play anim
            view.startAnimation(filePath, loopCount)
        } else {
            //download resource
            val weakRef = WeakReference(view)
            // The download target is filePath itself, so a later call with the same path finds the
            // file and skips the network.
            filePath.let {
                Downloader.getInstance()
                    .downloadAsync(url, it, object : DownloadListenerAdapter() {
                        // Plays with the path and loopCount captured from the call; if the view
                        // was collected, nothing plays and extListener is not told.
                        override fun onSuccess(task: DownloadTask) {
                            log(
                                "url = $url, filePath = $filePath, download success!"
                            )
                            //下载成功后播放
                            val videoAnimView = weakRef.get() ?: return
                            videoAnimView.startAnimation(filePath, loopCount)
                        }

                        // Only a failure forwards onEnd directly; after a successful start, end
                        // events reach the listener through the view it was attached to.
                        override fun onFailure(task: DownloadTask) {
                            log("url = $url, filePath = $filePath, download fail!")
                            extListener?.onEnd()
                        }
                    })
            }
        }
    }

    /**
     * Same flow as startAnimation, but passes isSvga to the view on both the cached and the
     * downloaded path.
     */
    @JvmStatic
    fun startAnimationWithOptions(
        view: VideoAnimView,
        url: String,
        filePath: String,
        loopCount: Int,
        isSvga: Boolean,
        extListener: AnimCallbackAdapter?
    ) {
        log("startMP4Animation filePath = $filePath")
        //handler setting
        extListener?.let { view.setPlayerAction(it) }
        if (!view.isShown) view.visibility = View.VISIBLE

        val file = File(filePath)
        if (file.exists()) {
            log("url = $url, filePath = $filePath, saved!")
            //如果加载过，play anim
            view.startAnimation(filePath, loopCount, isSvga)
        } else {
            //download resource
            val weakRef = WeakReference(view)
            filePath.let {
                Downloader.getInstance()
                    .downloadAsync(url, it, object : DownloadListenerAdapter() {
                        override fun onSuccess(task: DownloadTask) {
                            log(
                                "url = $url, filePath = $filePath, download success!"
                            )
                            //下载成功后播放
                            val videoAnimView = weakRef.get() ?: return
                            videoAnimView.startAnimation(filePath, loopCount, isSvga)
                        }

                        override fun onFailure(task: DownloadTask) {
                            log("url = $url, filePath = $filePath, download fail!")
                            extListener?.onEnd()
                        }
                    })
            }
        }
    }

    @JvmStatic
    fun startAnimationFromFile(
        view: VideoAnimView,
        filePath: String,
        loopCount: Int = 1,
        isSvg: Boolean = false,
        extListener: AnimCallbackAdapter? = null
    ) {
        log("startMP4Animation filePath = $filePath")
        //handler setting
        extListener?.let { view.setPlayerAction(it) }
        if (!view.isShown) view.visibility = View.VISIBLE
        val file = File(filePath)
        if (file.exists()) {
            log("filePath = $filePath, saved!")
            //如果加载过，play anim
            view.startAnimation(filePath, loopCount, isSvg)
        } else {
            // A missing file ends the request at once through onEnd, the same signal a failed
            // download sends in the other two methods.
            log("filePath = $filePath, 不存在!")
            extListener?.onEnd()
        }
    }

}
