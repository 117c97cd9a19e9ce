/*
 * Gives the UI MusicShareManager's primary and secondary music LiveData. It forwards submitted
 * share lists, with their init flag, to fetchUserHonorAndReport.
 */
package chatroom.music.manager

import androidx.lifecycle.ViewModel
import app.music.comment.MusicShareList
import app.room.playlist.MusicShareManager

class MusicShareViewModel : ViewModel() {

    val shareList =  MusicShareManager.primaryMusicLiveData
    val shareState = MusicShareManager.secondaryMusicLiveData

    fun submitMusic(musicListModel: MusicShareList, init: Boolean) {
        MusicShareManager.fetchUserHonorAndReport(musicListModel, init)
    }

}
