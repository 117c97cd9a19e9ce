package friend.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.focus.UserStatusCache
import app.relation.PeerSession

/**
 * Login and room status of the users one activity shows, kept for that activity's life. Asking
 * for a user's status subscribes to it; each update from the server lands in that user's
 * LiveData, and its user id in currentUidLiveData.
 */
class StatefulSubscribeSource : ViewModel() {

    private val statusMap = HashMap<Int, MutableLiveData<PeerSession>>()
    private val _currentUidLiveData = MutableLiveData<Int>()
    val currentUidLiveData: LiveData<Int> get() = _currentUidLiveData

    private val updateObserver = Observer<PeerSession> { status ->
        statusMap[status.peerId]?.value = status
        _currentUidLiveData.value = status.peerId
    }

    init {
        UserStatusCache.getStatusLiveData().observeForever(updateObserver)
    }

    /**
     * The user's status as last known (null before any), and from now on each update.
     */
    fun getStatus(userId: Int): LiveData<PeerSession> {
        val liveData = statusMap.getOrPut(userId) { MutableLiveData() }
        val cached = UserStatusCache.requestStatus(userId, 3)
        if (cached != null && liveData.value == null) {
            liveData.value = cached
        }
        return liveData
    }

    override fun onCleared() {
        UserStatusCache.getStatusLiveData().removeObserver(updateObserver)
        statusMap.clear()
    }

    companion object Factory {
        @JvmStatic
        operator fun get(activity: FragmentActivity): StatefulSubscribeSource =
            ViewModelProvider(activity).get(StatefulSubscribeSource::class.java)
    }
}
