/*
 * Publishes the groups from GroupManager.getMyGroupIds() as a LiveData map keyed by group id.
 * Handler messages reach refreshGroups through messageOptions; it publishes the whole map, then
 * for each group whose isFresh() is false launches a main-thread fetch that replaces just that
 * entry.
 */
package group.viewmodel

import android.os.Handler
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.family.notify.GroupModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.group2.GroupManager

internal class GroupListViewModel : ViewModel(), Handler.Callback {
    val groupsLiveData = MutableLiveData<Map<Int, GroupModel>>()
    /**
     * Keyed by Message.what; unknown codes are ignored, and the first two refresh only when arg1
     * is 0.
     */
    val messageOptions: Map<Int, (Message) -> Unit> = mapOf(
        40130073 to {
            msg: Message -> GlobalScope.launch(Dispatchers.Main) { if(msg.arg1 == 0) {refreshGroups(true)} }
        },
        40130070 to {
                msg: Message -> if(msg.arg1 == 0) refreshGroups()
        },
        40130071 to {
                _: Message -> refreshGroups()
        }
    )

    private fun GroupModel.withFlag(b: Boolean) = if (b) this.copy(fresh = !this.isExist()) else this

    fun refreshGroups(refresh: Boolean = false) {
        val groups = GroupManager.getMyGroupIds().map { gid -> gid to GroupManager.getGroupInfo(gid).withFlag(refresh) }.toMap()
        groupsLiveData.value = groups
        groups.values.filterNot { it.isFresh() }.forEach {
            fetchGroup(it.groupId)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        messageOptions[msg.what]?.invoke(msg)
        // False lets the Handler run its own handling too.
        return false
    }

    private fun fetchGroup(gid: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val group = GroupManager.getGroupSuspend(gid, true)
            // Before any publish the copy is null, and null is published again.
            val groups = groupsLiveData.value?.toMutableMap()
            groups?.put(gid, group)
            groupsLiveData.value = groups
        }
    }

    fun enableAllPings() {
        GroupManager.setRefresh(true)
    }
}
