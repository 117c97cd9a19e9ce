/*
 * Receives group events through RoomEventListener callbacks and passes each one to the component
 * that holds that state. Group metadata and membership go to GroupManager, and chat messages and
 * send results go to YWGroupMessageManager. Dismiss and kick notices are also passed to
 * FamilyResponse. Most callbacks forward their arguments unchanged. The ones with logic are the
 * latest-message check, which acts only on success with ids; the group-info query, which maps the
 * result code to the model it hands on; and the history callback, which keeps requesting pages
 * until the last one and then ends the matching transaction. The handler keeps no state of its
 * own.
 */
package app.group2

import api.cpp.response.FamilyResponse
import im.core.message.YWGroupMessageManager
import app.family.notify.GroupChangeMasterInfo
import app.family.notify.GroupCreateResult
import app.family.notify.GroupDismissInfo
import app.family.notify.GroupExitInfo
import app.family.notify.GroupInviteResult
import app.family.notify.GroupMembers
import app.family.notify.GroupModel
import app.family.notify.KickOutGroupMembers
import app.family.notify.MyGroups
import app.group.GroupMessage
import chat.manager.GroupChatManager
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.log.Log2
import request.GroupRequest

/**
 * 群事件监听
 */
class GroupEventHandler : RoomEventListener {


    /**
     * 邀请加入群的行为监听
     */
    override fun onNotifyMembersInvited(groupInviteResult: GroupInviteResult) {
        // The whole invite result is passed through; no field is checked here.
        GroupManager.onGroupInvited(groupInviteResult)

    }

    /**
     * 用于对聊天消息的响应
     */
    override fun onReceiveGroupMessage(type: Int, groupMessage: GroupMessage) {
        // Every received message is handed straight to the message manager, with nothing filtered
        // here.
        YWGroupMessageManager.instance.onReceiveMessage(groupMessage)
    }

    /**
     * 群最新一条消息回调
     */
    override fun onCheckGroupLatestSms(code: Int, groupIds: MutableList<Int>) {
        // Failure codes and empty id lists are dropped, so neither manager hears of them.
        if (code == 0 && groupIds.isNotEmpty()) {
            // GroupChatManager loads the latest messages before YWGroupMessageManager gets the
            // same ids and a code that is always 0 at this point.
            GroupChatManager.loadGroupsLatestSms(groupIds)
            YWGroupMessageManager.instance.onCheckGroupLatestSms(code, groupIds)
        }
    }

    /**
     * 修改群名
     */
    override fun onModifyGroupName(groupId: Int, memberId: Int, newGroupName: String) {
        // The new name is forwarded together with the id of the member who changed it.
        GroupManager.onGroupRenamed(groupId,memberId,newGroupName)
    }

    /**
     * 更换群主结果
     */
    override fun onNotifyMasterChanged(groupChangeMasterInfo: GroupChangeMasterInfo) {
        // The owner-change payload is passed whole to GroupManager.
        GroupManager.onOwnerChanged(groupChangeMasterInfo)
    }

    /**
     * 退出群的结果
     *
     * @param groupId   int         退出的群ID
     */
    override fun onExitGroup(groupId: Int, masterId: Int) {
        // Forwards groupId and masterId as received; nothing here compares masterId with the
        // current user.
        GroupManager.onGroupQuit(groupId,masterId)
    }

    /**
     * 群消息变动
     *
     * @param groupId    群ID
     * @param bitId  1:全部静音
     *               2:消息提示(自己)
     *               3:声音提醒
     *               4:震动
     *               5:聊天背景
     *               6:是否禁言(自己)
     *               7:是否被踢(自己)
     *               8:是否提醒号主
     * @param value  1.bit&1(全部静音):
     *                   0: 全部静音关闭: 所有成员都可以接收消息
     *                   1: 全部静音打开: 只有号主可以发消息, 其他成员不能发消息, 号主发的消息只有号主自己
     *                   可以接收到
     *               bit&2(消息提示):
     *                   0: 消息提醒关闭(不接收消息)
     *                   1: 消息提醒打开
     *               bit&4(声音提醒):
     *                   0: 声音提醒关闭(无声音)
     *                   1: 声音提醒打开
     *               bit&8(震动):
     *                   0: 震动关闭(无震动)
     *                   1: 震动打开
     *               bit&16(聊天背景):
     *                   2: 聊天背景关闭(白色)
     *                   1: 天聊背景打开
     *               bit&32(是否禁言):
     *                   0: 可以正常发消息
     *                   1: 被禁言, 不能发任何语句
     *               bit&64(是否被踢):
     *                   0: 未被踢, 正常收发消息
     *                   1: 被踢, 不能收发消息
     *               bit&128(是否提醒号主):
     *                   0: 关闭(不发有关信息给号主)
     *                   1: 打开( 会发有关信息给号主)
     */
    override fun onChangeGroupMaster(groupId: Int, bitId: Int, value: Int) {
        // bitId and value are forwarded raw, with no bit masking or decoding here. Any meaning of
        // the flags described above is left to GroupManager.updateGroupSetting.
        GroupManager.updateGroupSetting(groupId,bitId,value)
    }

    /**
     * 消息发送结果
     */
    override fun onSendGroupSms(groupId: Int, orientation: Int, msgType: Int, msgId: Long, isResult: Int, status: Int) {
        // All send-result fields are forwarded unchanged to YWGroupMessageManager.
        YWGroupMessageManager.instance.onSendResult(groupId, orientation, msgType, msgId, isResult, status)
    }

    /**
     * 群被解散变动
     */
    override fun onNotifyGroupDismissed(groupDismissInfo: GroupDismissInfo) {
        // A dismiss notice is handled in two steps. First GroupManager.onOwnerRenamed gets the
        // group id, master id and master name. Then FamilyResponse is told the group id.
        GroupManager.onOwnerRenamed(groupDismissInfo.groupId,groupDismissInfo.masterId,groupDismissInfo.masterName)
        FamilyResponse.onNotifyGroupDismiss(groupDismissInfo.groupId)
    }

    /**
     * 被踢出变动
     */
    override fun onDismissGroup(groupId: Int, masterName: Int) {
        // Forwards the group id and the Int masterName argument to GroupManager.onGroupRemoved.
        GroupManager.onGroupRemoved(groupId,masterName)
    }

    /**
     * 解散变动
     *      有人解散了群
     */
    override fun onCreateGroup(groupId: Int, masterName: Int) {
        // Forwards the group id and masterName to GroupManager.onGroupDissolved.
        GroupManager.onGroupDissolved(groupId,masterName)
    }

    /**
     * 有成员退出了群
     */
    override fun onNotifyMemberExited(groupExitInfo: GroupExitInfo) {
       // Forwards the group id, member id and member name taken from the exit info.
       GroupManager.onGroupExited(groupExitInfo.groupId,groupExitInfo.memberId,groupExitInfo.memberName)
    }

    override fun onGroupInfoChanged(group: GroupModel) {
        // The updated group model is passed whole.
        GroupManager.onGroupUpdated(group)
    }

    /**
     * 群信息变动
     */
    override fun onModifyGroupInviteState(groupId: Int, groupMaxMemberCount: Int, groupCurMemberCount: Int) {
        // Both the maximum and the current member count go to GroupManager in one call.
        GroupManager.updateGroupMemberCount(groupId,groupMaxMemberCount,groupCurMemberCount)
    }


    /**
     * 群成员加入群
     *
     * @param groupId       群ID
     * @param groupMembers  成员信息
     */
    override fun onGetGroupMemberList(groupId: Int, groupMembers: GroupMembers) {
        // The member payload is forwarded whole under the callback's group id.
        GroupManager.updateGroupMembers(groupId,groupMembers)
    }

    /**
     * 查询群信息结果
     */
    override fun onGetGroupInfo(result: Int, group: GroupModel) {

        // Chooses the model handed to GroupManager from the result code. Code 0 passes the group
        // as received. Code 1051005 passes a copy whose name is the group id as text and whose
        // maxMemberCount is group.booleanToInt(false). Any other code passes null. For example,
        // group 812 with result 1051005 is handed on with the name "812".
        val groupModel = when (result) {
            0 -> group
            1051005 -> {
                //服务器没有该群的信息
                group.copy(groupName = group.groupId.toString(), maxMemberCount = group.booleanToInt(false))
            }
            else -> null
        }
        // The group id comes from the incoming group even when the model is null, so GroupManager
        // still learns which group the query was for.
        GroupManager.onGroupQueried(group.groupId,groupModel)
        // The broadcast carries the raw result code and the unmodified group, not the substituted
        // copy.
        MessageProxy.sendMessage(40130018, result, group)
    }


    /**
     * 群成信息变动
     */
    override fun onKickOutGroupMember(groupId: Int, kickOutGroupMembers: KickOutGroupMembers) {
       // Passes the callback's groupId, then the groupId inside the kick payload, then the list of
       // kicked members.
       GroupManager.onMembersKicked(groupId,kickOutGroupMembers.groupId,kickOutGroupMembers.kickOutMembers)
    }

    /**
     * 群成信息变动
     */
    override fun onNotifyMembersKicked(kickOutGroupMembers: KickOutGroupMembers) {
        // GroupManager is updated first, and then FamilyResponse receives the full kick payload.
        GroupManager.onMemberKicked(kickOutGroupMembers.groupId,kickOutGroupMembers.masterName)
        FamilyResponse.onNotifyGroupKickOut(kickOutGroupMembers)
    }



    /**
     * 所有群信息变动
     */
    override fun onGetMyGroupList(result: Int, myGroups: MyGroups) {
        // The result code goes along with the list, so GroupManager also sees failed loads.
        GroupManager.onMyGroupsLoaded(result,myGroups)
    }

    /**
     * 群历史消息回调
     */
    override fun onGetHistoryGroupSms(code: Int, groupId: Int, smsId: Long, nextSmsId: Long, isLoaded: Boolean, messageList: List<GroupMessage>) {
        // A page is the last one when the server gives no next id or no messages. For example,
        // nextSmsId 0 with 20 messages is a last page that is still saved.
        val isLastPage = nextSmsId == 0L || messageList.size == 0
        if (code == 0 && messageList.size > 0) {
            // The next request starts from the smsId of this page's final message. nextSmsId only
            // decides whether to ask at all.
            val nextId = messageList[messageList.size - 1].smsId
            // Each page is saved before the next one is requested.
            YWGroupMessageManager.instance.saveMessageList(groupId, messageList)
            if (nextSmsId > 0) {
                // Each page asks for the next, so one request walks the history as a chain of
                // these callbacks. For example, with nextSmsId 500 and a final message smsId of
                // 480, the next request starts at 480 with an upper bound of Long.MAX_VALUE.
                GroupRequest.getHistoryGroupSms(groupId, nextId, Long.MAX_VALUE, true)
            }
        }
        // The chain ends on any error or on the last page, and only then are the cache moved and
        // the transaction closed.
        if (code != 0 || isLastPage) {
            try {
                // moveCache runs only for positive group ids. An exception from it is logged and
                // sent to Crashlytics, and the transaction still ends.
                if (groupId > 0) {
                    YWGroupMessageManager.instance.moveCache(groupId)
                }
            } catch (e: Exception) {
                Log2.logException(e, true)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // The transaction is named by group id, for example "getHistoryGroupSms_812", and is
            // marked successful only when code is 0.
            TransactionManager.endTransaction("getHistoryGroupSms_" + groupId, code == 0)
        }
    }

    /**
     * 群消息变动
     *
     * @param groupId    被改变群ID
     * @param bitId  1:全部静音
     *               2:消息提示(自己)
     *               3:声音提醒
     *               4:震动
     *               5:聊天背景
     *               6:是否禁言(自己)
     *               7:是否被踢(自己)
     *               8:是否提醒号主
     * @param value  1.bit&1(全部静音):
     *                   0: 全部静音关闭: 所有成员都可以接收消息
     *                   1: 全部静音打开: 只有号主可以发消息, 其他成员不能发消息, 号主发的消息只有号主自己
     *                   可以接收到
     *               bit&2(消息提示):
     *                   0: 消息提醒关闭(不接收消息)
     *                   1: 消息提醒打开
     *               bit&4(声音提醒):
     *                   0: 声音提醒关闭(无声音)
     *                   1: 声音提醒打开
     *               bit&8(震动):
     *                   0: 震动关闭(无震动)
     *                   1: 震动打开
     *               bit&16(聊天背景):
     *                   2: 聊天背景关闭(白色)
     *                   1: 天聊背景打开
     *               bit&32(是否禁言):
     *                   0: 可以正常发消息
     *                   1: 被禁言, 不能发任何语句
     *               bit&64(是否被踢):
     *                   0: 未被踢, 正常收发消息
     *                   1: 被踢, 不能收发消息
     *               bit&128(是否提醒号主):
     *                   0: 关闭(不发有关信息给号主)
     *                   1: 打开( 会发有关信息给号主)
     */
    override fun onModifyGroupIndisturb(groupId: Int, bitId: Int, value: Int) {
        // Takes the same raw bitId and value as onChangeGroupMaster, but routes them to
        // GroupManager.onGroupFlagChanged.
        GroupManager.onGroupFlagChanged(groupId,bitId,value)
    }

    /**
     * 群消息变动
     *
     * @param groupId    群ID
     * @param bitId  1:全部静音
     *               2:消息提示(自己)
     *               3:声音提醒
     *               4:震动
     *               5:聊天背景
     *               6:是否禁言(自己)
     *               7:是否被踢(自己)
     *               8:是否提醒号主
     * @param value  1.bit&1(全部静音):
     *                   0: 全部静音关闭: 所有成员都可以接收消息
     *                   1: 全部静音打开: 只有号主可以发消息, 其他成员不能发消息, 号主发的消息只有号主自己
     *                   可以接收到
     *               bit&2(消息提示):
     *                   0: 消息提醒关闭(不接收消息)
     *                   1: 消息提醒打开
     *               bit&4(声音提醒):
     *                   0: 声音提醒关闭(无声音)
     *                   1: 声音提醒打开
     *               bit&8(震动):
     *                   0: 震动关闭(无震动)
     *                   1: 震动打开
     *               bit&16(聊天背景):
     *                   2: 聊天背景关闭(白色)
     *                   1: 天聊背景打开
     *               bit&32(是否禁言):
     *                   0: 可以正常发消息
     *                   1: 被禁言, 不能发任何语句
     *               bit&64(是否被踢):
     *                   0: 未被踢, 正常收发消息
     *                   1: 被踢, 不能收发消息
     *               bit&128(是否提醒号主):
     *                   0: 关闭(不发有关信息给号主)
     *                   1: 打开( 会发有关信息给号主)
     */
    override fun onModifyGroupSendMessageState(groupId: Int, bitId: Int, value: Int) {
       // Routes the raw bitId and value to GroupManager.onGroupOptionChanged, with no decoding
       // here either.
       GroupManager.onGroupOptionChanged(groupId,bitId,value)
    }

    /**
     * 创建群结果
     */
    override fun onNotifyGroupCreated(groupCreateResult: GroupCreateResult) {
       // The whole create result is forwarded.
       GroupManager.onGroupCreated(groupCreateResult)
    }

    override fun onInviteJoinGroup(groupId: Int, result: Int) {
        // Forwards the group id and result code to GroupManager.onGroupEvent without checking the
        // code here.
        GroupManager.onGroupEvent(groupId,result)
    }



}
