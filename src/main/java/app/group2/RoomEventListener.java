/*
 * Declares the callbacks that group code calls when a reply to a group request or a pushed group
 * notice arrives. Reply methods mostly receive plain ints and ids, while the onNotify methods
 * receive a single model object describing a change made elsewhere. Each callback stands alone;
 * the interface sets no order between them.
 */
package app.group2;

import androidx.annotation.NonNull;

import app.family.notify.GroupChangeMasterInfo;
import app.family.notify.GroupCreateResult;
import app.family.notify.GroupDismissInfo;
import app.family.notify.GroupExitInfo;
import app.family.notify.GroupInviteResult;
import app.family.notify.GroupMembers;
import app.family.notify.GroupModel;
import app.family.notify.KickOutGroupMembers;
import app.family.notify.MyGroups;
import app.group.GroupMessage;

import java.util.List;

/**
 * Callback set for group events, one method per GroupResponse reply or notice. The first int of
 * each reply is the result code. There are no default methods, so an implementer must supply
 * every one.
 */
public interface RoomEventListener {

    void onInviteJoinGroup(int eId, int gId);

    void onCheckGroupLatestSms(int eId, List<Integer> ids);

    void onModifyGroupIndisturb(int eId, int objectId, int state);

    void onSendGroupSms(int eId, int gId, int objectId, long msgId, int rowType, int state);

    void onDismissGroup(int eId, int value);

    /**
     * Parameter order here puts gId before eId, so an implementer must not swap them.
     */
    void onModifyGroupName(int gId, int eId, @NonNull String value);

    void onNotifyMasterChanged(@NonNull GroupChangeMasterInfo info);

    void onNotifyMembersInvited(@NonNull GroupInviteResult result);

    void onReceiveGroupMessage(int objectId, @NonNull GroupMessage message);

    void onGetGroupMemberList(int objectId, @NonNull GroupMembers groupMembers);

    void onGroupInfoChanged(@NonNull GroupModel groupModel);

    void onModifyGroupSendMessageState(int roomId, int eId, int positionType);

    void onModifyGroupInviteState(int roomId, int objectId, int type);

    void onNotifyGroupDismissed(@NonNull GroupDismissInfo groupDismissInfo);

    void onNotifyMemberExited(@NonNull GroupExitInfo groupExitInfo);

    void onGetMyGroupList(int gId, @NonNull MyGroups myGroups);

    void onKickOutGroupMember(int eId, @NonNull KickOutGroupMembers info);

    /**
     * As in onModifyGroupName, the group id comes before eId.
     */
    void onCreateGroup(int gId, int eId);

    void onChangeGroupMaster(int eId, int roomId, int hasNew);

    /**
     * The reply carries the maxId and minId bounds and an offline flag alongside the page of
     * messages, so a caller can page further from those ids.
     */
    void onGetHistoryGroupSms(int gId, int mId, long maxId, long minId, boolean isOffline, List<GroupMessage> messages);

    void onNotifyMembersKicked(@NonNull KickOutGroupMembers info);

    void onExitGroup(int gId, int roomId);

    void onGetGroupInfo(int gId, @NonNull GroupModel info);

    void onNotifyGroupCreated(@NonNull GroupCreateResult groupCreateInfo);
}
