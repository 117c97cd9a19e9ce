/*
 * Downloads the frames of a fly animation and feeds them to an OrnamentFlyView. displayFlyDrawable
 * stops the view on the UI thread, then asks StickerInfoCache for the ornament's info.
 * onOrnamentsLoaded registers the frame count with an OrnamentCommitter, finishing a frame's part
 * at once when its file name is empty or prefetching it through Fresco otherwise. Each finished
 * download adds its drawable to the view, if still alive, and calls finishPart.
 */
package app.emoji.image

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.api.OrnamentApi
import app.context.AppContext
import app.log.Log2
import app.model8.StickerInfoCache
import app.ornament2.ServerOrnament
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import ornament.flyview.OrnamentCommitter
import ornament.widget.OrnamentFlyView
import java.lang.ref.WeakReference

class OrnamentPicManager : OrnamentImageHelper() {
    private val flyRegistry = OrnamentCommitter()
    private val logTag = "OrnamentPicManager"

    fun displayFlyDrawable(ornamentId: Int, ornamentFlyView: OrnamentFlyView?) {
        logDebug("OrnamentPicManager#displayFlyDrawable ornamentId = $ornamentId")
        ornamentFlyView ?: return
        val startTask = object : Runnable {
            override fun run() {
                startFlyAnimation(ornamentFlyView)
            }
        }
        // Stopping the view runs inline when already on the UI thread and is posted otherwise.
        if (!Dispatcher.isOnUiThread()) {
            Dispatcher.runOnUiThread(startTask)
        } else {
            startTask.run()
        }
        // Id 0 only stops the view; nothing is loaded.
        if (ornamentId == 0) {
            return
        }
        ornamentFlyView.initOrnament(ornamentId)
        val viewRef = WeakReference(ornamentFlyView)
        StickerInfoCache.requestInfo(ornamentId) { success: Boolean, partId: Int, ornament: ServerOrnament? ->
            onOrnamentsLoaded(ornamentId, viewRef, success, partId, ornament)
        }
    }


    private fun startFlyAnimation(ornamentFlyView: OrnamentFlyView) {
        ornamentFlyView.stop()
    }


    /**
     * 当铭牌信息加载完成时
     * */
    private fun onOrnamentsLoaded(ornamentId: Int, flyViewRef: WeakReference<OrnamentFlyView>,
                                  success: Boolean, partId: Int, ornament: ServerOrnament?) {
        // A failed or empty info result does nothing more: setup and finishPart are never called.
        if (success && ornament != null) {
            val maxIndex = ornament.valueCount
            val flyView = flyViewRef.get()
            flyRegistry.setup(maxIndex, ornamentId, flyView)
            run {
                var i = 1
                // Names are read 0-based but frames are numbered from 1: with valueCount 3 and
                // values a, empty, c, frame 2 finishes at once while frames 1 and 3 download a and
                // c.
                while (i <= maxIndex) {
                    val fileName = ornament.getValue(i - 1)
                    if (TextUtils.isEmpty(fileName)) {
                        logDebug("don't need download ornamentId = $ornamentId index = $i")
                        flyRegistry.finishPart(partId)
                    } else {
                        // i is a var shared with the closure, so without this copy callbacks
                        // arriving after the loop would all read maxIndex + 1.
                        val index = i
                        val drawableCallback: Callback<Drawable> = object : Callback<Drawable> {
                            override fun onCallback(code: Int, subCode: Int, drawable: Drawable?) {
                                // 保存飞艇动画图片数据
                                if (drawable != null) {
                                    val view = flyViewRef.get()
                                    view?.addDrawable(ornamentId, index, drawable)
                                }
                                // Finished even when the drawable is null, so a failed or
                                // cancelled frame still counts.
                                flyRegistry.finishPart(partId)
                            }

                            // A timeout does not call finishPart.
                            override fun onTimeout(code: Int) {
                            }
                        }
                        // partId, not ornamentId, goes in as the id used to build the URL.
                        loadFlyDrawable(partId, i, fileName, drawableCallback)
                    }
                    i++
                }
            }
        }
    }


    /**
     * 动画图片下载
     *
     * @param ornamentId 铭牌ID
     * @param index
     * @param fileName   铭牌文件名
     * @param callback   结果回调
     */
    private fun loadFlyDrawable(ornamentId: Int, index: Int, fileName: String, callback: Callback<Drawable>) {
        logDebug("getFlyDrawable ornamentId = $ornamentId index = $index fileName = $fileName")
        val url = OrnamentApi.getImageUrlAt(ornamentId, index, fileName)
        // The result reaches the Callback<Drawable> through OrnamentPicCallback as code 0 with
        // subCode 0 on success, -2 on cancel, -1 on failure.
        FrescoHelper.prefetchImageToDisk(url, null, OrnamentPicCallback(callback, this, ornamentId, index, url))
    }

    class OrnamentPicCallback(private val callback: Callback<Drawable>, private val manager: OrnamentPicManager,
                              private val ornamentId: Int, private val index: Int, private val url: String) :
        FrescoBitmapCallback<Bitmap> {
        override fun onSuccess(uri: String, t: Bitmap?) {
            // A success with a null bitmap calls nothing, so that frame's part is never finished.
            if (t != null) {
                val drawable = BitmapDrawable(AppContext.getAppContext().resources, t)
                // Matching the bitmap's own density keeps the drawable's size in the bitmap's
                // pixels instead of rescaling it to the screen.
                drawable.setTargetDensity(t.getDensity())
                callback.onCallback(0, 0, drawable)
            }
        }

        override fun onCancel(uri: String) {
            manager.logInfo("getFlyDrawable onCancel ornamentId = $ornamentId index = $index url = $url")
            callback.onCallback(0, -2, null)
        }

        override fun onFailure(uri: String, throwable: Throwable) {
            manager.logInfo("getFlyDrawable onFailure ornamentId = $ornamentId index = $index url = $url")
            Log2.logException(IllegalStateException(throwable), manager.logTag, false)
            callback.onCallback(0, -1, null)
        }
    }


    fun logDebug(msg: String?) {
        Log2.info(logTag, msg)
    }

    /**
     * logInfo writes through Log2.error, while logDebug writes through Log2.info.
     */
    fun logInfo(msg: String?) {
        Log2.error(logTag, msg)
    }

}
