/*
 * Holds the state of a group detail screen: the group's info, its member list, the viewer's role
 * and management flag, and one-shot toast events. Handler messages are routed by their what code
 * through a lookup table. Most handlers patch the stored info or members only when the message's
 * group id matches the group on screen, while some post toasts. Role and management flag are
 * MediatorLiveData values recomputed from group info. Until obtainGroupInfo stores a group, the
 * stored id is null, so no group-matched update takes effect.
 */
package group.viewmodel

import android.os.Handler
import android.os.Message
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import api.sync.sync
import app.coroutine2.launchSafely
import app.config.Event
import app.family.notify.GroupModel
import app.family.notify.GroupType
import app.family.notify.GroupChangeMasterInfo
import app.family.notify.GroupMembers
import app.family.notify.Member
import app.group2.GroupManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import family.FamilyTransactionRequest
import family.model.FamilyMembersResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import request.FamilyRequests

class GroupDetailViewModel : ViewModel(), Handler.Callback {

    /**
     * Keyed by Message.what; a code missing from the map is ignored by handleMessage.
     */
    val handlers: Map<Int, (Message) -> Unit> = mapOf(
        40130049 to { message: Message ->
            val groupModel = message.obj as? GroupModel
            if (groupModel != null) {
                // A message for any other group is dropped; copy keeps every field the message
                // does not carry.
                if (groupInfo.value?.groupId == groupModel.groupId) {
                    groupInfo.value = groupInfo.value?.let {
                        it.copy(
                            curMemberCount = groupModel.curMemberCount, groupName = groupModel.groupName,
                            inviteState = groupModel.inviteState, masterId = groupModel.masterId,
                            sendMessageState = groupModel.sendMessageState
                        )
                    }
                }
            }
        },
        40130055 to { msg: Message ->
            if (msg.arg1 == 0) {
                // Applied only when arg1 is zero; the list is copied into a new list before being
                // stored.
                val groupMembers = msg.obj as GroupMembers
                if (groupInfo.value?.groupId == groupMembers.groupID) {
                    familyMembers.value = groupMembers.list.toMutableList()
                }
            }
        },
        40130070 to { msg: Message ->
            val status = msg.arg1
            val groupId = msg.arg2
            if (status == 0) {
                if (groupId == groupInfo.value?.groupId) {
                    // For this code, obj carries the new master id as an Int and arg2 the group
                    // id.
                    groupInfo.value = groupInfo.value?.copy(masterId = msg.obj as Int)
                }
            }
        },
        40130068 to { msg: Message ->
            val status = msg.arg1
            val groupId = msg.arg2
            // obj carries the new invite setting, stored as inviteState, which canManage reads.
            val canInviteType = msg.obj as Int
            if (status == 0) {
                if (groupId == groupInfo.value?.groupId) {
                    groupInfo.value = groupInfo.value?.copy(inviteState = canInviteType)
                }
            }
        },
        40130024 to { msg: Message ->
            val status = msg.arg1
            val groupId = msg.arg2
            // The success toast needs the on-screen group, but the failure toast for the listed
            // status is posted whatever arg2 holds.
            if (status == 0 && groupId == groupInfo.value?.groupId) {
                toastMessage.value = Event(R.string.group_invite_send_invite_success)
            } else if (status == 1020061) {
                toastMessage.value = Event(R.string.group_invite_invite_frequent_failed)
            }
        },
        40130065 to { msg: Message ->
            val groupId = msg.arg1
            if (groupId == groupInfo.value?.groupId) {
                val event = Event(R.string.family_group_message_status_changed_failed)
                // 没有活跃观察者时先将事件标记为已处理
                if (!toastMessage.hasActiveObservers()) {
                    event.getContentIfNotHandled()
                }
                toastMessage.value = event
            }
        },
        40130072 to { msg: Message ->
            val groupId = msg.arg1
            if (groupId == groupInfo.value?.groupId) {
                // Same handling as the previous code: group id in arg1, consumed at once when
                // nothing observes.
                val event = Event(R.string.family_group_message_status_changed_failed)
                if (!toastMessage.hasActiveObservers()) {
                    event.getContentIfNotHandled()
                }
                toastMessage.value = event
            }
        },
        40130008 to { msg: Message ->
            val status = msg.arg1
            val groupId = msg.arg2
            // Only a non-zero status posts a toast; a successful rename shows nothing from this
            // handler.
            if (status != 0) {
                if (groupId == groupInfo.value?.groupId) {
                    toastMessage.value = Event(R.string.family_group_name_changed_failed)
                }
            }
        },
        40130018 to { msg: Message ->
            if (msg.arg1 == 0) {
                val groupModel = msg.obj as GroupModel
                val currentGroupId = groupInfo.value?.groupId
                // Only the group on screen may replace it (obtainGroupInfo fills an empty screen
                // with the group asked for; another group's info must not take its place).
                if (currentGroupId == groupModel.groupId) {
                    groupInfo.value = groupModel
                }
            } else {
                // Any non-zero status posts this toast without checking which group it concerns.
                toastMessage.value = Event(R.string.group_message_send_failed)
            }
        },
        40130071 to { msg: Message ->
            val groupChangeMasterInfo = msg.obj as GroupChangeMasterInfo
            // The new master id comes from obj here rather than from arg fields.
            if (groupChangeMasterInfo.groupId == groupInfo.value?.groupId) {
                groupInfo.value = groupInfo.value?.copy(masterId = groupChangeMasterInfo.newMasterId)
            }
        }
    )


    override fun handleMessage(msg: Message): Boolean {
        handlers[msg.what]?.invoke(msg)
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }

    /**
     * 家族群信息
     */
    val groupInfo = MutableLiveData<GroupModel>()

    /**
     * 家族群成员列表
     */
    val familyMembers = MutableLiveData<List<Member>>()

    /**
     * Role is 0 when the viewer is the group master and 1 otherwise; for example, master 7 and
     * viewer 7 give 0. It is written only when it changes and the group id is positive, so a group
     * with id 0 leaves the role unset.
     */
    val roleType: MutableLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(groupInfo) {
            var newValue = if (it.masterId == MasterManager.getMasterId()) {
                0
            } else {
                1
            }
            if (value == null || value != newValue) {
                if (it.groupId > 0) {
                    value = newValue
                }
            }
        }
    }

    /**
     * 当前用户是否能管理
     */
    val canManage: MutableLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(groupInfo, Observer {
            // False only when inviteState is 1 and the viewer is not master; inviteState 1, master
            // 5, viewer 9 gives false, and inviteState 0 gives true.
            var canManage = !(it.inviteState == 1 && it.masterId != MasterManager.getMasterId())
            // The value starts null, so the first group info always sets it; later, equal results
            // are not re-emitted.
            if (value != canManage) {
                value = canManage
            }
        })
    }

    /**
     * 弹吐司消息事件
     */
    val toastMessage = MutableLiveData<Event<Int>>()

    /**
     * Reads GroupManager's in-memory map; when the group has no entry, the current list is left as
     * it is.
     */
    fun loadGroupMembers(groupId: Int) {
        GroupManager.getGroupMembersMap()[groupId]?.let {
            familyMembers.value = it.list.toMutableList()
        }
    }

    /**
     * 获取家庭群成员列表
     */
    fun obtainFamilyGroupMembers(
        familyId: Int
    ) {
        // The request runs on the IO dispatcher, and LiveData values are set after switching to
        // Main.
        GlobalScope.launchSafely(Dispatchers.IO) {
            // The response may be null, so memberList is read with a safe call.
            val members = sync<FamilyMembersResponse>(
                FamilyTransactionRequest.familyMembersKey(familyId, 0),
                onSend = { FamilyRequests.getMyFamilyMemberList(familyId, 0) })?.memberList
            withContext(Dispatchers.Main) {
                // A null or empty result still emits an empty list, so observers always receive a
                // value.
                if (members == null || members.isEmpty()) {
                    familyMembers.value = mutableListOf()
                } else {
                    val list =
                        members.map { Member(it.memberID, "").also { e -> e.tag = it.role } }
                    familyMembers.value = list
                }
            }
        }
    }

    /**
     * 获取群信息
     */
    fun obtainGroupInfo(groupId: Int) {
        // Launched on Main so groupInfo can be set directly after the suspending lookup.
        GlobalScope.launchSafely(Dispatchers.Main) {
            val groupModel = GroupManager.getGroupSuspend(groupId)
            groupInfo.value = groupModel
            // A member list that came before the info was let by (40130055 matches the group on
            // screen), and a view model shared with an earlier detail page still has that group's:
            // take the one GroupManager keeps. A family's group keeps its family members.
            if (groupModel.groupType != GroupType.FAMILY.value) loadGroupMembers(groupId)
        }
    }

    /**
     * Only tells GroupManager that the group was removed; this view model's own LiveData values
     * stay as they are.
     */
    fun dropGroupCache(groupId:Int){
        GroupManager.notifyGroupRemoved(groupId)
    }

    companion object

}
