/*
 * Holds chat-room background and magic-item state. It also loads background and cover images
 * through WebImageLoader. requestMagicInfo fetches magic items, and handleMagicResponse splits
 * them into magicInfos and otherMagicInfos, each replaced under its own lock. Readers copy those
 * lists under the same locks. fetchRoomBgs makes two sequential requests on an IO coroutine and
 * publishes the results through the two LiveData fields. The unlock state read from roomBgApiState
 * is applied to items when magicInfos is copied.
 */
package app.chatroom

import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import api.sync.sync
import api.sync.syncCallback
import chatroom.core.model.OwnRoomBgsResponse
import chatroom.core.model.RoomBackground
import chatroom.core.model.RoomBgInfo
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.pengpeng.R
import app.coroutine2.launchSafely
import app.api.HttpResult
import image.view.WebImageProxyView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.magic.data.MagicListResult
import request.ChatRoomRequests
import app.model.MagicInfo
import app.common.FilePaths
import app.toast.ToastUtil
import app.chatroom.web.ChatRoomExpressionWebAPI
import app.chatroom.web.RoomBackgroundApi
import app.image2.ImageLoaderHolder.WebImageLoader

/**
 * 房间背景管理类
 */
object RoomBgManager {
    /**
     * Stores the current MagicListResult. getRoomBgApiFlow exposes the mutable flow, so other code
     * can replace the value that roomBgApi reads.
     */
    private val roomBgApiState = MutableStateFlow<MagicListResult>(MagicListResult())

    val roomBgApi: MagicListResult
        get() = roomBgApiState.value

    /**
     * Holds the non-background items, with the getType 1 items appended last. Every access here
     * synchronizes on the list itself.
     */
    val magicInfos: MutableList<MagicInfo> = arrayListOf()
    /**
     * Holds only the items whose magicType equals MagicInfo.Defaults.defaultValue, and is guarded
     * by its own lock.
     */
    private val otherMagicInfos: MutableList<MagicInfo> = arrayListOf()

    val roomBgInfoLiveData = MutableLiveData<List<RoomBgInfo>>()

    val roomBackgroundsLiveData = MutableLiveData<List<RoomBackground>>()

    /**
     * Placed first in every list posted to roomBgInfoLiveData, ahead of the fetched backgrounds.
     */
    private val placeholderBgInfo by lazy { RoomBgInfo(999, "", null, -1) }

    /**
     * Placed second in the posted list, right after placeholderBgInfo.
     */
    private val defaultBgInfo by lazy { RoomBgInfo(0, "", null, 0) }

    fun getRoomBgApiFlow(): MutableStateFlow<MagicListResult> = roomBgApiState

    @JvmStatic
    fun getMagicInfosCopy(): List<MagicInfo> {
        synchronized(magicInfos) {
            // Only the list is copied, so setUnlocked changes the shared MagicInfo objects that
            // magicInfos also holds. Items with getType other than 1 are returned unchanged.
            return ArrayList(magicInfos).map {
                if (it.getType == 1) {
                    it.setUnlocked(roomBgApi.isUnlocked(it.magicId))
                }
                return@map it
            }
        }
    }

    @JvmStatic
    fun getMagicInfosSnapshot(): List<MagicInfo> {
        synchronized(otherMagicInfos) {
            // Returns a copy, so callers can iterate without holding the lock while
            // handleMagicResponse replaces the contents.
            return ArrayList(otherMagicInfos)
        }
    }

    /**
     * 显示封面图
     */
    @JvmStatic
    fun displayPicture(
        pictureUrl: String,
        imageView: WebImageProxyView?,
        opts: DisplayOptions
    ) {
        if (imageView == null) return
        displayUrl(pictureUrl, imageView, opts)
    }

    @JvmStatic
    fun getRoomCoverPath2(roomId: Int, resType: Int): String {
        // The file key is the room id followed by "audio" when resType is 2, and "video" for any
        // other value. For example, roomId 12 with resType 2 gives "12audio", and with resType 1
        // gives "12video".
        return FilePaths.getRoomCoverPath("${roomId}${if (resType == 2) "audio" else "video"}")
    }

    @JvmStatic
    fun displayRoomBgCover(
        bgId: Int,
        imageView: WebImageProxyView?,
        opts: DisplayOptions
    ) {
        if (imageView == null) return
        // Type 2 is the cover image, and displayRoomBg adds type 0 as its low-res preview.
        displayRoomBg(bgId, 2, imageView, opts)
    }

    private fun displayUrl(
        pictureUrl: String,
        imageView: WebImageProxyView,
        options: DisplayOptions
    ) {
        WebImageLoader.getPresenter().display(parseUrl(pictureUrl), imageView, options)
    }

    private fun parseUrl(url: String): Uri {
        return Uri.parse(url)
    }

    private fun displayRoomBg(
        bgId: Int,
        bgType: Int,
        imageView: WebImageProxyView,
        options: DisplayOptions
    ) {
        // Loads the image for bgType and uses type 0 as the low-res preview. lowResUri is
        // applied to options.copy(), not to options.
        WebImageLoader.getPresenter().display(
            buildBgUri(bgId, bgType),
            imageView,
            options.copy().apply {
                lowResUri = buildBgUri(bgId, 0)
            }
        )
    }

    @JvmStatic
    fun requestMagicInfo(roomId: Int) {
        ChatRoomExpressionWebAPI.getRoomMagicList(roomId) { r ->
            handleMagicResponse(r)
        }
    }

    interface AnimationCallback {
        fun onAnimationReady(anim: AnimationDrawable)
    }

    private fun buildBgUri(bgId: Int, bgType: Int): Uri {
        // The URL string comes from RoomBackgroundApi.buildBgUrl, and Uri.parse builds the Uri
        // from it.
        return Uri.parse(RoomBackgroundApi.buildBgUrl(bgId, bgType))
    }

    /**
     * A failed response changes nothing and sends no message. On success with a null obj, both
     * lists are cleared to empty and the message is still sent.
     */
    private fun handleMagicResponse(w: HttpResult<List<MagicInfo>>) {
        if (w.isSuccess) {
            val allMagics = arrayListOf<MagicInfo>()
            val bgMagics = arrayListOf<MagicInfo>()
            val expressionMagics = arrayListOf<MagicInfo>()
            w.obj?.apply {
                forEach {
                    // Items with getType 1 always go to the expression list, whatever their
                    // magicType.
                    if (it.getType == 1) {
                        expressionMagics.add(it)
                    } else {
                        if (it.magicType == MagicInfo.Defaults.defaultValue) {
                            bgMagics.add(it)
                        } else {
                            allMagics.add(it)
                        }
                    }
                }
                // 按 unlockTime、magicId 排序
                expressionMagics.sortWith { o1, o2 ->
                    o1 ?: return@sortWith 1
                    // A null on either side compares as greater. In the non-null case, unlockTime
                    // 3 sorts before 5, and equal times fall back to the lower magicId first.
                    o2 ?: return@sortWith 1
                    if (o1.unlockTime != o2.unlockTime) {
                        o1.unlockTime.compareTo(o2.unlockTime)
                    } else {
                        o1.magicId.compareTo(o2.magicId)
                    }
                }


                // Both lists use MagicInfo's own ordering, unlike the explicit comparator used for
                // the expression list.
                allMagics.sort()
                bgMagics.sort()

                // Appending after the sort keeps all getType 1 items at the end of magicInfos in
                // their own order.
                expressionMagics.forEach {
                    allMagics.add(it)
                }
            }

            // Each list is swapped under its own lock, so a reader can briefly see new magicInfos
            // alongside old otherMagicInfos.
            synchronized(magicInfos) {
                magicInfos.clear()
                magicInfos.addAll(allMagics)
            }

            synchronized(otherMagicInfos) {
                otherMagicInfos.clear()
                otherMagicInfos.addAll(bgMagics)
            }

            // 通知魔法道具列表已更新
            MessageProxy.sendMessage(40120262)
        }
    }

    /**
     * Runs on GlobalScope with Dispatchers.IO, so the LiveData updates use postValue. The
     * background list is fetched first, and a null result stops the coroutine before the user list
     * is requested.
     */
    fun fetchRoomBgs() {
        val scope = GlobalScope
        val dispatcher = Dispatchers.IO
        scope.launchSafely(
            context = dispatcher
        ) {
            val infoList = syncCallback<List<RoomBgInfo>?> {
                RoomBackgroundApi.fetchBgList(it)
            }
            if (infoList == null) {
                ToastUtil.showToastRes(R.string.vst_string_query_room_bg_failed)
                return@launchSafely
            }
            val resp = sync<HttpResult<OwnRoomBgsResponse>?>("key_query_user_room_bg_list") {
                ChatRoomRequests.queryUserRoomBgList()
            } ?: HttpResult(false)
            val list = resp.obj?.list
            // Both LiveData fields are updated only when the call succeeded and returned a list.
            // Any other outcome leaves them unchanged and shows the same failure toast as a null
            // background list.
            if (resp.isSuccess && list != null) {
                val infos = (listOf(
                    placeholderBgInfo,
                    defaultBgInfo
                ) + infoList)
                roomBgInfoLiveData.postValue(infos)
                roomBackgroundsLiveData.postValue(list)
                return@launchSafely
            }

            ToastUtil.showToastRes(R.string.vst_string_query_room_bg_failed)
        }
    }
}
