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
 * Callback set for group and room events. There are no default methods, so an implementer must
 * supply every one.
 */
public interface RoomEventListener {

    void onResult(int eId, int gId);

    void onIdListResult(int eId, List<Integer> ids);

    void onStateChanged(int eId, int objectId, int state);

    void onMessageRowResult(int eId, int gId, int objectId, long msgId, int rowType, int state);

    void onValueResult(int eId, int value);

    /**
     * Parameter order differs here: gId comes before eId, unlike onResult.
     */
    void onTextResult(int gId, int eId, @NonNull String value);

    void onGroupChangeMaster(@NonNull GroupChangeMasterInfo info);

    void onGroupInviteResult(@NonNull GroupInviteResult result);

    void onGroupMessage(int objectId, @NonNull GroupMessage message);

    void onGroupMembers(int objectId, @NonNull GroupMembers groupMembers);

    void onGroupModel(@NonNull GroupModel groupModel);

    void onPositionResult(int roomId, int eId, int positionType);

    void onRoomObjectResult(int roomId, int objectId, int type);

    void onGroupDismiss(@NonNull GroupDismissInfo groupDismissInfo);

    void onGroupExit(@NonNull GroupExitInfo groupExitInfo);

    void onMyGroups(int gId, @NonNull MyGroups myGroups);

    void onKickOutGroupMembers(int eId, @NonNull KickOutGroupMembers info);

    /**
     * Also takes gId first; mixing up argument order compiles silently since both are ints.
     */
    void onGroupResult(int gId, int eId);

    void onRoomHasNew(int eId, int roomId, int hasNew);

    void onGroupMessages(int gId, int mId, long maxId, long minId, boolean isOffline, List<GroupMessage> messages);

    void onKickOutNotify(@NonNull KickOutGroupMembers info);

    void onGroupRoomChanged(int gId, int roomId);

    void onGroupModelChanged(int gId, @NonNull GroupModel info);

    void onGroupCreateResult(@NonNull GroupCreateResult groupCreateInfo);
}
