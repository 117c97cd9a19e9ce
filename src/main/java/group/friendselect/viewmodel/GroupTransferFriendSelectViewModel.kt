/*
 * Friend picker for handing the group given by groupId to another member. load calls
 * GroupManager.notifyGroupRemoved for that group. A 40130055 message with arg1 0 and that group's
 * GroupMembers sets friendIds to its members, minus the current user. The 40130070 handler turns
 * result codes into Events: 0 gives arg1 0, 1020061 gives 2 and 1051002 gives 3.
 */
package group.friendselect.viewmodel

import android.os.Message
import cn.velmeria.common.torvedor.base.manager.MasterManager
import app.config.Event
import app.group2.GroupManager
import app.family.notify.GroupMembers

internal class GroupTransferFriendSelectViewModel(groupId: Int) :
    FriendSelectViewModel(groupId) {

    internal companion object

    /**
     * The added map comes last, so it would override a base entry with the same key, but all keys
     * here are distinct from the base ones.
     */
    private val handlers =
        messageHandlers + mapOf(
            40130055 to { msg: Message ->
                if (msg.arg1 == 0) {
                    (msg.obj as? GroupMembers)?.let {
                        // A member list for a different group is dropped, and friendIds stays as
                        // it was.
                        if (it.groupID == groupId)
                            friendIds.value = it.list.asSequence()
                                .filterNot { member -> member.userId == MasterManager.getMasterId() }
                                .map { member -> member.userId }
                                .toList()
                    }
                }
            },
            40130070 to { msg: Message ->
                when (msg.arg1) {
                    0 ->
                        events.value = Event(Message().apply {
                            arg1 = 0
                        })
                    1020061 ->
                        events.value = Event(Message().apply {
                            arg1 = 2
                        })
                    1051002 ->
                        events.value = Event(Message().apply {
                            arg1 = 3
                        })
                }
            }
        )


    override fun createHandlers(): Map<Int, (Message) -> Unit> =
        handlers

    override fun load() {
        GroupManager.notifyGroupRemoved(groupId)
    }
}
