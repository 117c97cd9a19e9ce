/*
 * Builds the friend list on Dispatcher's common thread and publishes it through LiveData: entries
 * from getXingFriendList come first, then filtered clones from getFriendList(false). It also
 * answers invite-state queries through FamilyFriendMTCache.
 */
package family.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.family.response.FamilyFriendMTCache
import app.focus.FriendManager
import app.member.MemberState
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.Friend
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.clone

class FamilyFriendViewModel : ViewModel() {

    private val friendsLive = MutableLiveData<List<Friend>>(emptyList())

    /**
     * A single lazy Runnable is reused by every refresh call.
     */
    private val loader by lazy {
        Runnable {
            val friends = mutableListOf<Friend>()
            val startFriends = FriendManager.getXingFriendList()
            friends.addAll(startFriends)
            friends.addAll(loadFriends())
            // postValue is used because this runs off the main thread; several quick refreshes may
            // deliver only the latest list.
            friendsLive.postValue(friends)
        }
    }

    /***
     * 查询邀请状态
     */
    private val inviteCache = mutableListOf<Int>()
    /**
     * The first query for a friend passes true to getFriendRecord and later queries pass false;
     * every call appends to inviteCache, duplicates included.
     */
    fun queryInviteState(friendID: Int): MemberState {
        val contains = inviteCache.contains(friendID)
        inviteCache.add(friendID)
        val record = FamilyFriendMTCache.getFriendRecord(friendID, !contains)
        return record?.friendState ?: MemberState.NONE
    }

    /**
     * mapNotNull drops any friend whose clone returns null.
     */
    private fun loadFriends() =
        FriendManager.getFriendList(false).filter { friend ->
            friend.userId != MasterManager.getMasterId()
                    // 排除 10002 账号
                    && friend.userId != 10002
                    && friend.isXingFriend != 1
        }.mapNotNull { friend ->
            clone(friend)
        }


    fun getFriendsLive() = friendsLive

    fun refresh() {
        Dispatcher.runOnCommonThread(loader)
    }
}
