/*
 * Keeps an in-memory cache of group models, mirrored to a database table, plus the
 * insertion-ordered ids of the current user's groups, and relays group events to the rest of the
 * app through MessageProxy. The notify* methods only send GroupRequest requests; the on* callbacks
 * take the answers, update the caches and table (where a result code is given, only when it is 0)
 * and often post a message code. The group list arrives in pages: refreshGroups asks for the page
 * after currentGroupId, and onMyGroupsLoaded stores the new cursor and asks again until isEnd is
 * 1. idGroups and myGroupIds are each guarded by their own monitor, and table writes run after the
 * lock is released, on the model read inside it.
 */
package app.group2

import android.util.SparseArray

import api.sync.sync

import app.context.AppContext

import app.database.MainDatabase

import app.db2.GroupTable

import app.family.notify.GroupChangeMasterInfo
import app.family.notify.GroupCreateResult
import app.family.notify.GroupInviteResult
import app.family.notify.GroupMembers
import app.family.notify.GroupModel
import app.family.notify.Member
import app.family.notify.MyGroups

import app.group3.ChangeGroupOwnerRequest
import app.group3.GroupCreateRequest
import app.group3.GroupInviteRequest
import app.group3.GroupKickMemberRequest

import app.log.Log2

import chat.manager.GroupChatManager

import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import request.GroupRequest

object GroupManager {
    /**
     * Looked up again on every access and may be null; every table read or write here is skipped
     * through ?. when it is.
     */
    private val groupTable: GroupTable?
        get() = DatabaseManager.getDataTable(MainDatabase::class.java, GroupTable::class.java)
    /**
     * Paging cursor for the group list: the lastGroupID of the last loaded page, reset to 0 to
     * start over from the first page.
     */
    private var currentGroupId = 0
    /**
     * Set to true once a page with isEnd == 1 arrives; onMyGroupsLoaded uses it to stop paging and
     * broadcast the list.
     */
    private var allowAddMembers = true
    /**
     * Group cache keyed by groupId; every access locks on this map itself.
     */
    private val idGroups = HashMap<Int, GroupModel>()
    /**
     * Ids of the user's groups in the order pages delivered them; getAllMyGroupsOrdered and the
     * broadcast in onMyGroupsLoaded keep that order. Locked on itself, separately from idGroups.
     */
    private val myGroupIds = LinkedHashSet<Int>()
    private var needRefresh = false
    /**
     * Latest member list per group, replaced whole on each update; accessed without a lock.
     */
    private val groupMembersMap = SparseArray<GroupMembers>()

    @JvmStatic
    fun init() {
        // Seeds the cache from the table, marking a row fresh when its isExist() is false, then
        // asks for the first page of the group list while still holding the lock.
        synchronized(idGroups) {
            groupTable?.getAllGroups()?.forEach { group ->
                idGroups[group.groupId] = group.copy(fresh = !group.isExist())
            }
            Log2.debug("GroupManager Init Finish!")
            setRefresh()
        }
    }

    suspend fun getGroupSuspend(groupId: Int, force: Boolean = false): GroupModel {
        val result = synchronized(idGroups) { idGroups[groupId] }
        // A query is needed when force is set, nothing is cached, or the cached model is neither
        // isFresh() nor non-existent. Example: cached, isFresh() false, isExist() true, force
        // false gives needQuery true; the same model with isFresh() true is returned directly.
        val needQuery = !(!force && result != null && (result.isFresh() || !result.isExist()))
        if (!needQuery && result != null)
            return result

        return withContext(Dispatchers.IO) {
            val group = groupTable?.findById(groupId)
            if (!needQuery && group != null) {
                group
            } else {
                // The transaction name matches the one onGroupQueried ends with the server's
                // model; onSend requests the group info. A null result yields a placeholder with
                // the default group-chat name.
                sync<GroupModel?>(
                        name = "query_group$groupId",
                        onSend = {
                            notifyGroupDissolved(groupId)
                        }
                ) ?: GroupModel(groupId = groupId, groupName = AppContext.getContext().getString(R.string.vst_string_group_chat))
            }
        }
    }

    /**
     * refresh 为 true 时清空已加载的群组 id 并从头重新拉取群组列表
     */
    fun setRefresh(refresh: Boolean = false) {
        // With refresh true, the cursor and id list are cleared so paging restarts at 0; with
        // false, paging resumes from the current cursor and the ids already loaded are kept.
        needRefresh = refresh
        if (refresh) {
            currentGroupId = 0
            synchronized(myGroupIds) {
                myGroupIds.clear()
            }
        }
        refreshGroups(currentGroupId)
    }

    suspend fun getAllMyGroupsOrdered(): List<GroupModel> {
        val ids = synchronized(myGroupIds) { myGroupIds.toList() }
        // Ids are snapshotted first so the lock is not held across suspension; each id is resolved
        // in turn and may trigger its own server query.
        return ids.map { getGroupSuspend(it) }
    }

    fun getOwnedGroups(): List<GroupModel> = synchronized(idGroups) {
        // Only cached groups are considered; a group never loaded is not returned even if the user
        // owns it.
        idGroups.values.filter { node -> node.masterId == MasterManager.getMasterId() }
    }

    private fun isMasterChanged(
            oldCount: Int?,
            newGroupInfo: GroupModel
    ): Boolean {
        // True only when the old count is known and equal to the new one: old 5, new 5 gives true;
        // old 5, new 6 or no cached entry gives false.
        return oldCount != null && oldCount == newGroupInfo.curMemberCount
    }

    fun updateGroupSetting(
            result: Int,
            groupId: Int,
            attention: Int
    ) {
        // On success, attention is stored as the cached group's masterId and the updated model
        // written to the table; a group not in the cache is left untouched. The message goes out
        // in both cases.
        if (result == 0) {
            val group = synchronized(idGroups) {
                idGroups[groupId]?.let { idGroups[groupId] = it.copy(masterId = attention) }
                idGroups[groupId]
            }
            group?.let { groupTable?.update(it) }
        }
        MessageProxy.sendMessage(40130070, result, groupId, attention)
    }

    fun updateGroupMembers(
            result: Int,
            groupMembers: GroupMembers
    ) {
        // Replaces any earlier member list for this group, whatever result is.
        groupMembersMap.put(groupMembers.groupID, groupMembers)
        MessageProxy.sendMessage(40130055,
                result,
                groupMembers)
    }

    fun updateGroupMemberCount(
            result: Int,
            familyId: Int,
            memberCount: Int
    ) {
        if (result == 0) {
            synchronized(idGroups) {
                // memberCount is kept as inviteState in memory and passed to setInviteState for
                // the table.
                idGroups[familyId]?.let { idGroups[familyId] = it.copy(inviteState = memberCount) }
            }
            // The table is written even when the group is not in the cache, unlike the in-memory
            // copy.
            groupTable?.setInviteState(familyId, memberCount)
        }
        MessageProxy.sendMessage(40130068,
                result,
                familyId,
                memberCount)
    }

    /**
     * Only forwards the outcome; neither the cache nor the table receives the new name.
     * onGroupOptionChanged, onGroupFlagChanged and onGroupEvent are relays in the same way.
     */
    fun onGroupRenamed(
            result: Int,
            groupId: Int,
            newGroupName: String
    ) {
        MessageProxy.sendMessage(40130047, result, groupId, newGroupName)
    }

    fun onGroupOptionChanged(
            result: Int,
            groupId: Int,
            state: Int
    ) {
        MessageProxy.sendMessage(40130069,
                result,
                groupId,
                state)
    }

    fun onGroupFlagChanged(
            result: Int,
            groupId: Int,
            state: Int
    ) {
        MessageProxy.sendMessage(40130062,
                result,
                groupId,
                state)
    }

    fun onGroupCreated(
        groupCreateResult: GroupCreateResult
    ) {
        // A group whose master is someone else triggers a group-info request; the user's own
        // creations do nothing here.
        if (groupCreateResult.masterId != MasterManager.getMasterId()) {
            notifyGroupDissolved(groupCreateResult.groupId)
        }
    }

    fun onGroupDissolved(
            result: Int,
            groupId: Int
    ) {
        MessageProxy.sendMessage(40130023, result, groupId)

        // On success the group info is requested and the whole group list reloaded from the first
        // page.
        if (result == 0) {
            notifyGroupDissolved(groupId)
            setRefresh(true)
        }
    }

    fun onGroupInvited(
            groupInviteResult: GroupInviteResult
    ) {
        // Only when the current user is among the invited members is the cached isMember set, the
        // group info requested and the list reloaded; the invite result is posted either way.
        if (groupInviteResult.memberList.any { member -> member.userId == MasterManager.getMasterId() }) {
            synchronized(idGroups) {
                idGroups[groupInviteResult.groupID]?.let { group ->
                    idGroups[groupInviteResult.groupID] = group.copy(isMember = 1)
                }
            }

            notifyGroupDissolved(groupInviteResult.groupID)
            setRefresh(true)
        }

        MessageProxy.sendMessage(40130067,
                groupInviteResult)
    }

    fun onGroupRemoved(
            result: Int,
            groupId: Int
    ) {
        // Removes the group from both caches, the table and the chat log, so later lookups fall
        // back to a placeholder or a server query.
        if (result == 0) {
            synchronized(idGroups) { idGroups.remove(groupId) }
            synchronized(myGroupIds) { myGroupIds.remove(groupId) }
            groupTable?.deleteById(groupId)
            GroupChatManager.clearGroupChatMessageLog(groupId)
        }
        MessageProxy.sendMessage(40130024,
                result,
                groupId)
    }

    fun onGroupEvent(
            result: Int,
            groupId: Int
    ) {
        MessageProxy.sendMessage(40130066, result, groupId)
    }

    fun onGroupUpdated(
            group: GroupModel
    ) {
        var oldCount: Int? = null
        val updatedGroup = synchronized(idGroups) {
            val groupId = group.groupId
            // Read before the entry is replaced so the member-count change can be detected
            // afterwards.
            oldCount = idGroups[groupId]?.curMemberCount

            idGroups[groupId]?.let {
                idGroups[groupId] = it.copy(
                        curMemberCount = group.curMemberCount,
                        groupName = group.groupName,
                        inviteState = group.inviteState,
                        masterId = group.masterId,
                        sendMessageState = group.sendMessageState,
                        fresh = isMasterChanged(oldCount, group)
                )
            }

            idGroups[groupId]
        }

        // 成员人数有变化时重新拉取成员列表
        if (oldCount != null && oldCount != updatedGroup?.curMemberCount) {
            // Requests the member list again. No cached entry means oldCount is null and nothing
            // is requested, and the message then carries null.
            notifyGroupRemoved(updatedGroup?.groupId ?: 0)
        }
        updatedGroup?.let { groupTable?.update(it) }

        MessageProxy.sendMessage(40130049, updatedGroup)
    }

    fun onGroupQueried(
            groupId: Int,
            groupInfo: GroupModel?
    ) {
        // Ends the transaction even when groupInfo is null; only a non-null model replaces the
        // cached entry whole and is saved.
        TransactionManager.endTransaction("query_group$groupId", groupInfo)
        groupInfo?.let {
            synchronized(idGroups) {
                idGroups[it.groupId] = it
            }
            groupTable?.save(it)
        }
    }

    fun onMyGroupsLoaded(
            result: Int,
            myGroups: MyGroups
    ) {
        if (result == 0) {
            // The next request starts after this page's last group id.
            currentGroupId = myGroups.lastGroupID
            // isEnd 为 1 表示列表已全部加载, 否则继续拉取下一页
            allowAddMembers = (myGroups.isEnd == 1)
            myGroups.list.forEach { group ->
                val savedGroup = synchronized(idGroups) {
                    // True when the group is absent (null != false) or cached with isFresh() true;
                    // a cached entry with isFresh() false keeps its fields, though it is still
                    // saved to the table.
                    if (idGroups[group.groupId]?.isFresh() != false) {
                        idGroups[group.groupId] = GroupModel(
                                curMemberCount = group.curMemberCount,
                                groupId = group.groupId,
                                groupType = group.groupType,
                                groupName = group.groupName,
                                maxMemberCount = group.maxMemberCount,
                                masterId = group.masterId,
                                fresh = false
                        )
                    }
                    idGroups[group.groupId]
                }
                savedGroup?.let { groupTable?.save(it) }
            }

            // Ids are added after the page's models are cached; the set ignores duplicates, so an
            // id seen on two pages keeps its first position.
            synchronized(myGroupIds) {
                myGroups.list.forEach { group ->
                    myGroupIds.add(group.groupId)
                }
            }
        }

        // A failed page stops paging and still broadcasts the ids gathered so far. Example: page
        // one with isEnd 0 and lastGroupID 57 requests getMyGroupList(57); a later page with isEnd
        // 1 ends the loop.
        if (allowAddMembers || result != 0) {
            GroupChatManager.loadAllGroupSms()
            // A copy of the set is passed, not the live set.
            MessageProxy.sendMessage(40130073, result, synchronized(myGroupIds) { LinkedHashSet(myGroupIds) })
        } else {
            refreshGroups(currentGroupId)
        }
    }

    fun onMembersKicked(
            result: Int,
            groupId: Int,
            memberListBeKicked: List<Member>
    ) {
        if (result == 0) {
            // On success only the member list is requested; the cached model and table are not
            // changed.
            notifyGroupRemoved(groupId)
        }
        MessageProxy.sendMessage(40130009,
                result,
                groupId)
    }

    fun onGroupQuit(
            result: Int,
            groupId: Int
    ) {
        // Same cleanup as onGroupRemoved, followed by its own message code.
        if (result == 0) {
            synchronized(idGroups) {
                idGroups.remove(groupId)
            }
            synchronized(myGroupIds) {
                myGroupIds.remove(groupId)
            }
            groupTable?.deleteById(groupId)
            GroupChatManager.clearGroupChatMessageLog(groupId)
        }
        MessageProxy.sendMessage(40130008,
                result,
                groupId)
    }

    fun onOwnerRenamed(
            groupId: Int,
            ownerId: Int,
            ownerName: String
    ) {
        // When ownerId is someone other than the current user, the cached entry is reset: count 0,
        // name set to the id text, not a member, fresh, exist false. The id also leaves
        // myGroupIds. The message is posted in both cases.
        if (ownerId != MasterManager.getMasterId()) {
            val group = synchronized(idGroups) {
                idGroups[groupId]?.let {
                    idGroups[groupId] = it.copy(
                            curMemberCount = 0,
                            groupName = groupId.toString(),
                            isMember = 0,
                            indisturb = 0,
                            fresh = true,
                            exist = it.booleanToInt(false)
                    )
                }
                idGroups[groupId]
            }

            synchronized(myGroupIds) {
                myGroupIds.remove(groupId)
            }

            group?.let {
                groupTable?.update(it)
            }
        }
        MessageProxy.sendMessage(40130065, groupId)
    }

    fun onGroupExited(
            groupId: Int,
            exitorId: Int,
            exitorName: String
    ) {
        // Only requests the member list; exitorId and exitorName are not used.
        notifyGroupRemoved(groupId)
    }

    fun onMemberKicked(
            groupId: Int,
            kickerUserName: String
    ) {
        // Clears isMember on the cached entry; an uncached group changes nothing but still posts
        // the message.
        val group = synchronized(idGroups) {
            idGroups[groupId]?.let {
                idGroups[groupId] = it.copy(isMember = 0)
            }
            idGroups[groupId]
        }
        // The cached group with isMember cleared is written to the table.
        group?.let { groupTable?.update(it) }
        MessageProxy.sendMessage(40130072, groupId)
    }

    fun onOwnerChanged(
            groupChangeMasterInfo: GroupChangeMasterInfo
    ) {
        // Runs first, so the list reload starts before the cached masterId below is changed.
        setRefresh(true)

        // Only the new owner gets the notification; the cached masterId is updated in every case.
        if (groupChangeMasterInfo.newMasterId == MasterManager.getMasterId()) {
            MessageProxy.sendMessage(40130071, groupChangeMasterInfo)
        }

        run {
            val group = synchronized(idGroups) {
                idGroups[groupChangeMasterInfo.groupId]?.let {
                    idGroups[it.groupId] = it.copy(masterId = groupChangeMasterInfo.newMasterId)
                }

                idGroups[groupChangeMasterInfo.groupId]
            }

            group?.let {
                groupTable?.update(it)
            }
        }
    }

    fun notifyGroupCreated(
            creatorName: String,
            memberList: List<Member>
    ) {
        // The notify* methods below each send one GroupRequest call with their arguments and
        // change no local state.
        GroupRequest.createGroup(GroupCreateRequest(creatorName, memberList))
    }

    fun notifyOwnerName(
            groupId: Int,
            ownerName: String
    ) {
        GroupRequest.dismissGroup(groupId, ownerName)
    }

    fun notifyOwnerChanged(
            newOwnerId: Int,
            originOwnerUserName: String,
            groupId: Int,
            newOwnerUserName: String
    ) {
        GroupRequest.chgGroupMaster(ChangeGroupOwnerRequest(newOwnerId, groupId, newOwnerUserName, originOwnerUserName))
    }

    fun notifyGroupName(
            groupId: Int,
            newGroupName: String
    ) {
        GroupRequest.modifyGroupName(groupId, newGroupName)
    }

    fun notifyUserName(
            groupId: Int,
            userName: String
    ) {
        GroupRequest.exitGroup(groupId, userName)
    }

    fun notifyMembersInvited(
            invitorUserName: String,
            familyId: Int,
            memberList: List<Member>
    ) {
        GroupRequest.inviteJoinGroup(GroupInviteRequest(familyId, memberList, invitorUserName))

    }

    fun notifyMembersKicked(
            groupId: Int,
            memberList: List<Member>,
            executorUserName: String
    ) {
        GroupRequest.kickOutGroupMember(GroupKickMemberRequest(groupId, memberList, executorUserName))
    }

    fun notifyGroupOption(
            familyId: Int,
            sendMessageState: Boolean
    ) {
        // The flag is sent as 1 for true and 0 for false; notifyGroupFlag does the same for
        // inviteState.
        GroupRequest.modifyGroupSendMessageState(familyId, if (sendMessageState) 1 else 0)
    }

    fun notifyGroupFlag(
            familyId: Int,
            inviteState: Boolean
    ) {
        GroupRequest.modifyGroupInviteState(familyId, if (inviteState) 1 else 0)
    }


    fun notifyGroupField(
            field: Int,
            groupId: Int
    ) {
        // field is passed first and groupId second, in that order.
        GroupRequest.modifyGroupIndisturb(field, groupId)
    }


    fun getGroupType(groupId: Int): Int {
        // For an uncached group this is the placeholder's groupType.
        return getGroupInfo(groupId).groupType
    }


    fun getGroupInfo(groupId: Int): GroupModel {
        // The fallback placeholder is returned but not stored, so repeated calls build a new one
        // each time.
        return synchronized(idGroups) { idGroups[groupId] } ?: GroupModel(
            groupId = groupId,
            groupName = AppContext.getContext().getString(R.string.vst_string_group_chat),
            fresh = false
        )
    }


    /**
     * Returns the live SparseArray, not a copy, so callers see later updates.
     */
    fun getGroupMembersMap(): SparseArray<GroupMembers> = groupMembersMap


    @JvmStatic
    fun reset() {
        // Clears the paging state and both caches; groupMembersMap and the table are left as they
        // are.
        allowAddMembers = true
        currentGroupId = 0
        needRefresh = false

        synchronized(idGroups) {
            idGroups.clear()
        }
        synchronized(myGroupIds) {
            myGroupIds.clear()
        }
    }

    fun getGroupIds(): List<Int> {
        return synchronized(idGroups) {
            // A snapshot of all cached ids in HashMap order, unlike getMyGroupIds, which keeps
            // page order.
            idGroups.keys.toList()
        }
    }

    fun getMyGroupIds(): List<Int> {
        return synchronized(myGroupIds) {
            myGroupIds.toList()
        }
    }

    fun notifyGroupDissolved(groupId: Int) {
        // Only requests the group info; the answer arrives through onGroupQueried.
        GroupRequest.getGroupInfo(groupId)
    }

    fun notifyGroupRemoved(groupId: Int) {
        // Only requests the member list; the answer arrives through updateGroupMembers.
        GroupRequest.getGroupMemberList(groupId)
    }

    fun refreshGroups(groupId: Int) {
        // Requests the page after groupId; 0 asks for the first page.
        GroupRequest.getMyGroupList(groupId)
    }
}
