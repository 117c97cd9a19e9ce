/*
 * Friend picker for creating a group. load posts the ids of all friends except user id 10002, and
 * createHandlers returns the base handlers unchanged.
 */
package group.friendselect.viewmodel

import android.os.Message
import app.focus.FriendManager

internal class GroupCreateFriendSelectViewModel protected constructor() :
    FriendSelectViewModel(groupId = 0) {

    internal companion object

    private var handlers: Map<Int, (Message) -> Unit> = messageHandlers

    override fun load() {
        this.friendIds.value = FriendManager.getAllFriendList()
            .filterNot { it.userId == 10002 }
            .map { it.userId }
    }

    override fun createHandlers(): Map<Int, (Message) -> Unit> =
        handlers
}
