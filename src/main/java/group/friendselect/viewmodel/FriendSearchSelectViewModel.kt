/*
 * Holds the LiveData state for a friend search-and-select screen: search results, friends to
 * invite, selected friends and the current query. search fills searchResults from
 * SearchHistoryManager.searchFriends and then records the query. setGroupMembers turns a group's
 * member list into invite ids, or passes an empty group to GroupManager.notifyGroupRemoved.
 */
package group.friendselect.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.velmeria.common.torvedor.base.manager.MasterManager
import app.friends.history.SearchHistoryManager
import app.group2.GroupManager
import app.family.notify.Member

class FriendSearchSelectViewModel : ViewModel() {

    val searchResults = MutableLiveData<List<Int>>()
    val inviteFriends = MutableLiveData<List<Int>>()
    val selectedFriends = MutableLiveData<List<Int>>()
    val searchContent = MutableLiveData<String>()

    fun setSelectedFriends(selectFriends: List<Int>) {
        selectedFriends.value = selectFriends
    }

    fun setSearchContent(searchContent: String) {
        this.searchContent.value = searchContent
    }

    fun search(searchContent: String) {
        // An empty query skips the search and posts an empty list, so search("") leaves both
        // searchResults and searchContent empty.
        searchResults.value = if (TextUtils.isEmpty(searchContent)) {
            ArrayList()
        } else {
            SearchHistoryManager.searchFriends(searchContent, false).map { it.userId }
        }
        // The query is set after the results, so an observer of searchContent reads results that
        // are already updated.
        this.searchContent.value = searchContent
    }

    fun handleEmptyGroup(groupId: Int) {
        GroupManager.notifyGroupRemoved(groupId)
    }

    fun setInviteFriends(inviteFriends: List<Int>) {
        this.inviteFriends.value = inviteFriends
    }

    fun setGroupMembers(groupId: Int, groupMembers: List<Member>) {
        // An empty member list leaves inviteFriends unchanged and only sends the group-removed
        // notification.
        if (groupMembers.isEmpty()) {
            handleEmptyGroup(groupId)
        } else {
            // leave out the current user and members without a user id
            this.inviteFriends.value = groupMembers.asSequence()
                .filterNot { it.userId == MasterManager.getMasterId() || it.userId == 0 }
                .map { it.userId }
                .toList()
        }
    }
}
