/*
 * Acts as a short-lived invite screen for a chat room. The launchers put the room id, PCMS address
 * and port, and an invite type into the intent, and onPreInitView copies them into fields. For
 * types 3 and 4, onCreate forwards to FriendSearchSelectActivity with those values and finishes at
 * once. When a result arrives with request code 102 and RESULT_OK, the chosen ids are filtered and
 * invited, and an empty message is posted. The screen closes after any result.
 */
package chatroom.invite;

import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.family.notify.FriendSelectModel;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import group.friendselect.FriendSearchSelectActivity;

import invite.InviteIdHelper;

import request.ChatRoomRequest;

import java.util.HashSet;

import app.common.UserCardManager;

public class InviteController extends BaseActivity {

    /**
     * 房间id
     */
    private int mRoomId;
    /**
     * PCMS地址
     */
    private long mPcmsAddr;
    /**
     * PCMS端口
     */
    private int mPcmsPort;

    /**
     * 好友选择相关类型
     */
    private int mLimitType;

    /**
     * @param keyType     邀请类型
     * @param roomId      房间id
     * @param iPcmsAddr   PCMS地址
     * @param iPcmsPOrt   PCMS端口
     */
    public static void startActivity(Context context, int keyType, int roomId, long iPcmsAddr, int iPcmsPOrt) {
        Intent intent = new Intent(context, InviteController.class);
        intent.putExtra("group_room_id", roomId);
        intent.putExtra("group_pcms_addr", iPcmsAddr);
        intent.putExtra("group_pcms_port", iPcmsPOrt);
        intent.putExtra("key_type", keyType);
        // The new-task flag lets a Context that is not an Activity start this screen; the two
        // launchers below don't add it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 你画我猜
     */
    public static void startActivityForDrawGuess(Context context, int roomid) {
        Intent intent = new Intent(context, InviteController.class);
        intent.putExtra("group_room_id", roomid);
        //邀请别人来你画我猜
        intent.putExtra("key_type", 8);
        context.startActivity(intent);
    }

    /**
     * 狼人杀
     */
    public static void startActivityForWerewolf(Context context, int roomid) {
        Intent intent = new Intent(context, InviteController.class);
        intent.putExtra("group_room_id", roomid);
        // Type 7 here and type 8 above are neither 3 nor 4, so onCreate does not forward these
        // launches to friend selection.
        intent.putExtra("key_type", 7);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent has to be read before the type check below; without that read, mLimitType
        // would still be 0 and nothing would be forwarded.
        onPreInitView();
        if (mLimitType == 3 || mLimitType == 4) {
            FriendSearchSelectActivity.start(this, FriendSelectModel.createForRoom(mLimitType, mRoomId, mPcmsAddr, mPcmsPort));
            finish();
        }
    }


    @Override
    protected void onPreInitView() {
        mRoomId = getIntent().getIntExtra("group_room_id", 0);
        mPcmsAddr = getIntent().getLongExtra("group_pcms_addr", 0L);
        mPcmsPort = getIntent().getIntExtra("group_pcms_port", 0);
        // A missing key_type falls back to 2, which onCreate does not forward either.
        mLimitType = getIntent().getIntExtra("key_type", 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Invites go out only for an accepted result on request 102. Every other result just
        // closes the screen.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            inviteUser(data.getIntArrayExtra("group_selector_groupid_list"));
            MessageProxy.sendEmptyMessage(40120202);
        }
        finish();
    }

    /**
     * 邀请好友
     *
     * @param ivLists 选中的好友id
     */
    private void inviteUser(int[] ivLists) {
        // A null id list sends nothing and shows no toast.
        if (ivLists == null)
            return;
        int[] users = InviteIdHelper.filterInviteIds(ivLists);
        // In a limit type 4 room an empty room invite is sent before inviting.
        if (ChatRoomManager.getCurrentRoom().getLimitType() == 4) {
            ChatRoomRequest.roomInvite(new HashSet<>());
        }
        // The success toast appears before anything is sent, even when filtering leaves no ids.
        showToast(getString(R.string.friends_invite_success));
        // The friend invite is sent only when at least one id survives filtering. It uses the PCMS
        // address and port from the intent, which are 0 when the launcher did not pass them.
        if (users.length > 0) {
            UserCard userCard = UserCardManager.getUserCard(mRoomId);
            ChatRoomRequest.inviteFriendJoinRoom(mRoomId, userCard.getUserName(), mPcmsAddr, mPcmsPort, users);
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        // Returning false reports that this screen does not handle the message itself.
        return false;
    }

}
