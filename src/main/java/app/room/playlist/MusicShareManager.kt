/*
 * Keeps two shared music-share lists, each with a LiveData that observers watch.
 * fetchUserHonorAndReport looks up the current user's honor and hands it to reportUserHonor, which
 * sends a share-list request built from honor fields and the list's paging state. Results come
 * back through updateMusicList, which picks the target list by maxSize, refreshes it and posts it
 * to that list's LiveData.
 */
package app.room.playlist

import androidx.lifecycle.MutableLiveData
import app.log.Log2
import app.music.comment.MusicShareList
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import common.ui.UserDisplayHelper
import request.ChatRoomRequest

object MusicShareManager {
    val primaryMusicList = MusicShareList(0)
    val secondaryMusicList = MusicShareList(1)

    val primaryMusicLiveData = MutableLiveData<MusicShareList>()
    val secondaryMusicLiveData = MutableLiveData<MusicShareList>()

    /**
     * 拉取当前用户的honor，然后开始上报
     *
     */
    fun fetchUserHonorAndReport(musicListModel: MusicShareList, isPrimary: Boolean) {
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), { card, honor ->
            reportUserHonor(isPrimary, musicListModel, card, honor)
        }, false)
    }

    /**
     * 带上用户的honor请求音乐分享数据
     *
     */
    private fun reportUserHonor(
        isPrimary: Boolean,
        musicListModel: MusicShareList,
        card: UserCard?,
        honor: UserHonor?,
    ) {

        // With no honor, the error is logged and no request is sent, so the list stays as it was.
        honor ?: run {
            logError("query user honor error")
            return
        }

        val resType = if (isPrimary) 1 else 0
        val honorValue = honor!!.onlineMinutes
        val charmValue = honor!!.charm
        val wealthValue = honor!!.wealth
        val popSex = honor!!.gender
        val queryCount = musicListModel.maxSize
        // Only the primary list resumes from its stored lastUpdateTime and totalCount; a secondary
        // list with totalCount 40 still sends startTime 0 and topNum 0.
        val startTime = if (isPrimary) musicListModel.lastUpdateTime else 0L
        val topNum = if (isPrimary) musicListModel.totalCount else 0

        ChatRoomRequest.getMusicShareList(
            resType,
            honorValue,
            wealthValue,
            charmValue,
            popSex,
            queryCount,
            startTime,
            topNum
        )
    }

    fun logError(message: String) {
        Log2.error("MusicShareManager", message)
    }

    fun updateMusicList(totalPages: Int, netModel: MusicShareList) {
        // The list is chosen by matching maxSize; a netModel matching neither list is dropped, and
        // if both lists shared a maxSize the primary branch would always win.
        when (netModel.maxSize) {
            primaryMusicList.maxSize -> {
                // A totalPages of 0 replaces the members; any other value appends the page to
                // those already held.
                if (totalPages == 0) {
                    primaryMusicList.members.clear()
                }
                primaryMusicList.members.addAll(netModel.members)
                primaryMusicList.isLoading = netModel.isLoading
                primaryMusicList.lastUpdateTime = netModel.lastUpdateTime
                primaryMusicList.totalCount = netModel.totalCount
                // The same list instance is posted each time, so observers receive the shared
                // object rather than a snapshot.
                primaryMusicLiveData.postValue(primaryMusicList)

            }

            secondaryMusicList.maxSize -> {
                if (totalPages == 0) {
                    secondaryMusicList.members.clear()
                }
                secondaryMusicList.members.addAll(netModel.members)
                secondaryMusicList.isLoading = netModel.isLoading
                secondaryMusicList.lastUpdateTime = netModel.lastUpdateTime
                secondaryMusicList.totalCount = netModel.totalCount
                secondaryMusicLiveData.postValue(secondaryMusicList)
            }
        }
    }
}
