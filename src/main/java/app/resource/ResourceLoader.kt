/*
 * Starts background downloads of three resource types through ResourcesManager and routes the
 * results back to UI code. Each load method asks ResourcesManager.isResourceReady first and does
 * nothing more when the resource is already in place. Otherwise it passes an anonymous
 * TaskCallback whose handlers switch to the UI thread via Dispatcher. The caller's target sits in
 * a weak-reference field that the handlers read only when they fire, so a later call replaces the
 * target that an earlier, still-running download will notify.
 */
package app.resource

import app.toast.ToastUtil
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import cn.velmeria.tortavia.BeautySettingDialog
import cn.velmeria.tortavia.TortaVia
import cn.velmeria.tortavia.model.BeautyFrom
import java.lang.ref.WeakReference
import resource.ResourceType

object ResourceLoader {

    /**
     * Weak so this singleton does not keep the dialog alive; it is reassigned on every call, even
     * when the resource is already ready.
     */
    private var beautyDialogRef: WeakReference<BeautySettingDialog>? = null
    private var nobleCallbackRef: WeakReference<TaskCallback>? = null
    private var roomAccompanyCallbackRef: WeakReference<TaskCallback>? = null

    @JvmStatic
    fun loadBeautyResource(dialog: BeautySettingDialog?, beautyFrom: BeautyFrom) {
        val resourceType = ResourceType.RESOURCE_BEAUTY.value
        beautyDialogRef = WeakReference(dialog)
        if (!ResourcesManager.isResourceReady(resourceType)) {
            // If a download of this type is already running, ResourcesManager returns early and
            // this callback is dropped, but the field above was still updated, so the running
            // download reports to the newest dialog.
            ResourcesManager.downloadResource(resourceType, object : TaskCallback {
                // ResourcesManager calls onStart on each of its failure paths, so here it shows
                // the load-failure toast.
                override fun onStart() {
                    Dispatcher.runOnUiThread(::showLoadFailed)
                }

                override fun onCompleted() {
                    Dispatcher.runOnUiThread { onBeautyLoaded(beautyFrom) }
                }

                override fun onProgressChanged(finishSize: Long, totalSize: Long) {
                    Dispatcher.runOnUiThread { updateProgress(finishSize, totalSize) }
                }

                private fun showLoadFailed() {
                    ToastUtil.showToastRes(R.string.vst_string_load_resource_fail_tips)
                }

                private fun updateProgress(finishSize: Long, totalSize: Long) {
                    beautyDialogRef?.get()?.updateViewStatus(false, finishSize, totalSize)
                }

                // Marks the dialog finished with progress 0 of 0, then starts beauty for Record,
                // Live or Photo; any other source only updates the dialog.
                private fun onBeautyLoaded(from: BeautyFrom) {
                    beautyDialogRef?.get()?.updateViewStatus(true, 0, 0)
                    when (from) {
                        BeautyFrom.Record -> TortaVia.startBeauty(BeautyFrom.Record)
                        BeautyFrom.Live -> TortaVia.startBeauty(BeautyFrom.Live)
                        BeautyFrom.Photo -> TortaVia.startBeauty(BeautyFrom.Photo)
                        else -> {}
                    }
                }
            })
        }
    }

    @JvmStatic
    fun preloadNobleResource() = loadNobleResource(null)

    @JvmStatic
    fun loadNobleResource(callback: TaskCallback? = null) {
        val resourceType = ResourceType.RESOURCE_LOTTIE_NOBLE.value
        if (!ResourcesManager.isResourceReady(resourceType)) {
            // Set only when a download is needed; when the resource is already ready the given
            // callback is never invoked.
            nobleCallbackRef = WeakReference(callback)
            ResourcesManager.downloadResource(resourceType, object : TaskCallback {
                override fun onCompleted() {
                    Dispatcher.runOnUiThread(::onNobleLoaded)
                }

                private fun onNobleLoaded() {
                    // With the preload entry point the weak reference holds null, so only this
                    // message is posted.
                    MessageProxy.sendMessage(40030065)
                    nobleCallbackRef?.get()?.onCompleted()
                }
            })
        }
    }

    @JvmStatic
    fun preloadRoomAccompanyResource() = loadRoomAccompanyResource(null)

    @JvmStatic
    fun loadRoomAccompanyResource(callback: TaskCallback? = null) {
        val resourceType = ResourceType.RESOURCE_ROOM_ACCOMPANY.value
        if (!ResourcesManager.isResourceReady(resourceType)) {
            roomAccompanyCallbackRef = WeakReference(callback)
            ResourcesManager.downloadResource(resourceType, object : TaskCallback {
                override fun onCompleted() {
                    Dispatcher.runOnUiThread(::onAccompanyLoaded)
                }

                private fun onAccompanyLoaded() {
                    MessageProxy.sendMessage(40120403)
                    MessageProxy.sendMessage(40122006)
                    roomAccompanyCallbackRef?.get()?.onCompleted()
                }
            })
        }
    }
}
