/*
 * Lists the user's friends so they can pick up to 20 and invite them to the chat room whose id,
 * address and port arrive in the launching intent. The two startActivity methods pack those values
 * plus a limit type into the intent. onPreInitView reads them back, onInitView builds the adapter
 * that mInitData later attaches, and setAdapter fills it with friends. The adapter reports each
 * selection change through OnCheckFriendListListener, which keeps mSelectFriendList and the button
 * counter current. onClick turns that selection into invite requests and closes the screen, while
 * handleMessage refreshes the list or invited markers when registered messages arrive.
 */
package chatroom.invite;

import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.focus.FriendManager;

import chatroom.invite.adapter.RoomInviteFriendAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.EmptyViewHelper;

import app.relation.FriendListCheckListener;

import app.settings.SettingsStore;

import request.ChatRoomRequest;
import request.FriendRequests;

import invite.InviteIdHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.common.UserCardManager;

/**
 * 聊天室邀请界面
 */
public class RoomInviteFriendUI extends BaseActivity implements View.OnClickListener, FriendListCheckListener {

    private PinnedSectionListView mListView;
    private RoomInviteFriendAdapter mAdapter;
    private Button mFriendBtn;
    private List<Friend> mOnlineFriendList = new ArrayList<Friend>(0), mSelectFriendList;
    private int mSelectCount;
    private ViewGroup mLayoutButton;
    private boolean mOnline;
    private String mButtonTitle;
    private int mRoomId;
    private long mPcmsAddr;
    private int mPcmsPort;
    private ArrayList<Integer> mFilerIds;
    private int mLimitType;
    /**
     * Message ids registered in onPreInitView and onResume and unregistered in onPause;
     * handleMessage switches on them.
     */
    private int[] messages = {
            40060008,
            40060001,
            40060012,
            40120033,
    };

    /**
     * Uses limit type 4, the value onInitData treats as the case that shows the search icon and
     * the invite title.
     */
    public static void startActivity(Context context, int roomId, long pcmsAddr, int pcmsPort) {
        startActivity(context, 4, roomId, pcmsAddr, pcmsPort);
    }

    public static void startActivity(Context context, int limitType, int roomId, long pcmsAddr, int pcmsPort) {
        Intent intent = new Intent(context, RoomInviteFriendUI.class);
        intent.putExtra("group_room_id", roomId);
        intent.putExtra("group_pcms_addr", pcmsAddr);
        intent.putExtra("group_pcms_port", pcmsPort);
        intent.putExtra("key_type", limitType);
        // The new-task flag lets the launch work when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectFriendList = new ArrayList<Friend>(0);
        setContentView(R.layout.ui_room_invite_selector);
        // 40120202 is not in the messages array, so onPause does not unregister it.
        registerMessages(40120202);
    }

    @Override
    protected void onInitView() {
        mListView = findViewById(R.id.list_friend);
        mLayoutButton = findViewById(R.id.layout_button);
        mListView.setShadowVisible(false);
        mFriendBtn = findViewById(R.id.apply_friend_button);
        mAdapter = new RoomInviteFriendAdapter(this);
        // The adapter receives its own HashSet built from the invited ids, so friends already
        // invited can be marked; handleMessage rebuilds it the same way on 40120202.
        mAdapter.setInvitedUserIds(new HashSet<>(InviteIdHelper.getInvitedUserIds()));
        mListView.setOnItemClickListener(mAdapter);
        mAdapter.setOnCheckFriendListListener(this);
        // The cap of 20 matches mSelectCount set in onInitData, which the button shows as the
        // denominator.
        mAdapter.setMaxSelectCount(20);
        mFriendBtn.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        // A missing extra defaults to 4, the same value the short startActivity overload passes.
        mLimitType = getIntent().getIntExtra("key_type", 4);
        if (mLimitType == 4) {
            initListHeader();
            getHeader().getTitleView().setText(getString(R.string.vst_string_cp_invite));
        } else {
            getHeader().getTitleView().setText(getString(R.string.chat_room_title_friends));
        }
        mListView.setAdapter(mAdapter);
        mSelectCount = 20;
        mOnline = false;
        mButtonTitle = getString(R.string.vst_string_friends_right_now_invite_an);
        // With mSelectCount 20 the label becomes the title followed by "(0/20)"; the counter
        // suffix appears only when more than one friend can be selected.
        mFriendBtn.setText(mButtonTitle + (mSelectCount > 1 ? "(0/" + mSelectCount + ")" : ""));
        setAdapter();
    }

    @Override
    protected void onPreInitView() {
        // Registered here as well as in onResume, so the ids are live before onResume runs.
        registerMessages(messages);
        if (mFilerIds == null) {
            mFilerIds = new ArrayList<>();
        }
        // Missing extras fall back to 0 for the room id, address and port.
        mRoomId = getIntent().getIntExtra("group_room_id", 0);
        mPcmsAddr = getIntent().getLongExtra("group_pcms_addr", 0L);
        mPcmsPort = getIntent().getIntExtra("group_pcms_port", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerMessages(messages);
        if (NetworkHelper.isAvailable(this)) {
            // The friend property cache is queried only when the network is available.
            FriendRequests.queryFriendPropertyCache();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterMessages(messages);
    }

    private void setAdapter() {
        // Removes the previous empty view from the list's parent, so repeated rebuilds, such as on
        // message 40060008, do not stack empty views.
        if (mListView.getEmptyView() != null && mListView.getParent() != null) {
            ((ViewGroup) mListView.getParent()).removeView(mListView.getEmptyView());
        }
        final List<Friend> friendsList = FriendManager.getAllFriendList();
        // The list is rebuilt from scratch on every call and ends up holding every friend except
        // user id 10002 and the current user.
        mOnlineFriendList.clear();
        for (Friend friend : friendsList) {
            if (friend.getUserId() == 10002 || friend.getUserId() == MasterManager.getMasterId()) {
                continue;
            }
            mOnlineFriendList.add(friend);
        }
        // When no friends remain, an empty-state view replaces the list and the invite button area
        // is hidden.
        if (mOnlineFriendList.isEmpty()) {
            EmptyViewHelper.setEmptyView(mListView, EmptyViewHelper.createEmptyViewOptionalImage(this, R.string.vst_string_friends_no_data_tip, SettingsStore.isMasterGender()));
            mLayoutButton.setVisibility(View.GONE);
        } else {
            mLayoutButton.setVisibility(View.VISIBLE);
        }
        mAdapter.setSingleSelect(false);
        // All friends go into a single section with an empty header title.
        mAdapter.addFriendsWithHeader(mOnlineFriendList, "");
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // After the invited ids are refreshed, this case has no break and falls through to
            // notifyDataSetChanged, so the list redraws.
            case 40120202: {
                mAdapter.setInvitedUserIds(new HashSet<>(InviteIdHelper.getInvitedUserIds()));
            }
            case 40060001:
            case 40060012:
                mAdapter.notifyDataSetChanged();
                break;
            case 40060008:
                // Only arg1 0 rebuilds the list, but the message is reported as handled either
                // way; the other cases return false.
                if (msg.arg1 == 0) {
                    setAdapter();
                }
                return true;
            case 40120033:
                finish();
                break;
        }

        return false;
    }


    @Override
    public void OnCheckFriendListListener(List<Friend> selectedFriendList) {
        // The contents are replaced rather than the reference, so mSelectFriendList stays the same
        // object, and a null list counts as no selection. For example, 3 picks show "(3/20)".
        mSelectFriendList.clear();
        if (selectedFriendList != null) {
            mSelectFriendList.addAll(selectedFriendList);
        }
        mFriendBtn.setText(mButtonTitle + (mSelectCount > 1 ? "(" + (selectedFriendList != null ? selectedFriendList.size() : 0) + "/" + mSelectCount + ")" : ""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply_friend_button) {
            // An empty selection only shows a toast and keeps the screen open; every other path
            // reaches finish().
            if (mSelectFriendList.size() == 0) {
                showToast(R.string.vst_string_friends_no_choice);
                return;
            }
            // When the network check reports a problem, nothing is sent, but the screen still
            // finishes.
            if (!showNetworkUnavailableIfNeed()) {
                int[] friendIds = new int[mSelectFriendList.size()];
                for (int i = 0; i < mSelectFriendList.size(); i++) {
                    friendIds[i] = mSelectFriendList.get(i).getUserId();
                }
                ChatRoomManager.getCurrentRoom();
                int[] inviteIds;
                // For an owner of a limit type 4 room, filterInviteIds fills invitedIds, which goes
                // to roomInvite. The ids it returns are still sent through inviteFriendJoinRoom
                // below.
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && ChatRoomManager.getCurrentRoom().getLimitType() == 4) {
                    HashSet<Integer> invitedIds = new HashSet<>();
                    inviteIds = InviteIdHelper.filterInviteIds(friendIds, invitedIds);
                    ChatRoomRequest.roomInvite(invitedIds);
                    showToast(getString(R.string.friends_invite_success));
                } else {
                    inviteIds = InviteIdHelper.filterInviteIds(friendIds);
                }

                // Only the ids that survive filterInviteIds are sent; if none remain, no join
                // invite and no toast follow here.
                if (inviteIds.length > 0) {
                    UserCard userCard = UserCardManager.getOrCreateCard(mRoomId);
                    ChatRoomRequest.inviteFriendJoinRoom(mRoomId, userCard.getUserName(), mPcmsAddr, mPcmsPort, inviteIds);
                    // When this screen was opened with limit type 4 and the current room has a
                    // different limit, the room's enter limit is set to 4 instead of showing the
                    // success toast.
                    if (ChatRoomManager.getCurrentRoom().getLimitType() != mLimitType
                            && mLimitType == 4) {
                        ChatRoomRequest.setEnterLimit(mLimitType, "");
                    } else {
                        showToast(getString(R.string.friends_invite_success));
                    }
                }
            }
            finish();
        }
    }

    private void initListHeader() {
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_search);
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // The search screen receives the same room id, address and port, so invites from it target
        // the same room.
        InviteUserSearchUI.startActivity(this, mRoomId, mPcmsAddr, mPcmsPort);

    }
}
