/*
 * Friend picker for removing members from the group given by groupId. load calls
 * GroupManager.notifyGroupRemoved for that group. A later 40130055 message carrying that group's
 * GroupMembers replaces friendIds with its members, minus the current user. A 40130009 message
 * becomes an Event with arg1 1 when msg.arg1 is 0, and 2 otherwise.
 */
package group.friendselect.viewmodel

import android.os.Message
import cn.velmeria.common.torvedor.base.manager.MasterManager
import app.config.Event
import app.group2.GroupManager
import app.family.notify.GroupMembers

internal class GroupKickOutFriendSelectViewModel(groupId: Int) : FriendSelectViewModel(groupId) {

    internal companion object

    private val handlers: Map<Int, (Message) -> Unit> = run {
        val extraHandlers = mapOf(
            40130055 to { msg: Message ->
                if (msg.arg1 == 0) {
                    (msg.obj as? GroupMembers)?.let {
                        if (it.groupID == groupId)
                            friendIds.value = it.list.asSequence()
                                .filterNot { member -> member.userId == MasterManager.getMasterId() }
                                .map { member -> member.userId }
                                .toList()
                    }
                }
            },
            40130009 to { msg: Message ->
                if (msg.arg1 == 0)
                    events.value = Event(Message().apply {
                        arg1 = 1
                    })
                else
                    events.value = Event(Message().apply {
                        arg1 = 2
                    })
            }
        )
        // With map plus, entries on the right win for a shared key, but these keys differ from the
        // base ones, so every base handler is kept.
        messageHandlers + extraHandlers
    }


    override fun createHandlers(): Map<Int, (Message) -> Unit> =
        handlers

    override fun load() {
        GroupManager.notifyGroupRemoved(groupId)
    }
}
