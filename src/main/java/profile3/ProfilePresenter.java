/*
 * Wires the bottom action bar of a profile page when onCreate runs. It finds each of the five
 * buttons and attaches its action, skipping any button the layout lacks. The message, call, gift
 * and friend buttons act at once on the viewed user id. The room button instead depends on
 * mRoomId, which an observer of the user's status keeps current and which joinRoom reads when it
 * is tapped. Call and room join need the hosting activity and do nothing while the fragment has
 * none.
 */
package profile3;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.call.CallPermissionHelper;
import app.chatroom.RoomJoinHelper;
import app.focus.FriendManager;
import app.gift.GiftSource;
import app.message.data.ExpectData;
import app.model.JoinRoom;
import app.model.RoomInfo;
import app.relation.PeerSession;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.PresenterPage;

import friend.manager.StatefulSubscribeSource;

import gift.SendGiftDialog;

import message.ChatUI;

import profile.ProfileUI;

/**
 * Drives the bar at the bottom of another user's profile: message, call, gift, add as friend,
 * and join the room the user is in. The bar is hidden on the user's own profile. A profile
 * opened from an expect card opens the chat with that expect attached.
 */
public class ProfilePresenter extends PresenterPage<ProfileUI> {

    private final int mUserId;
    private final int mProfileFrom;
    @Nullable
    private final ExpectData mExpectData;
    /**
     * The room the user is in, as last reported by the status observer. A value of 0 or less means
     * no room, and joinRoom then returns early.
     */
    private int mRoomId;

    public ProfilePresenter(ProfileUI fragment, int userId, int profileFrom, int profileType, @Nullable ExpectData expectData) {
        super(fragment);
        mUserId = userId;
        mProfileFrom = profileFrom;
        mExpectData = expectData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On one's own profile no button gets a listener or a visibility change, so the layout's
        // defaults stay.
        if (MasterManager.isMaster(mUserId)) {
            return;
        }
        View sendMessage = findView(R.id.profile_send_massage_bottom);
        View call = findView(R.id.profile_call_bottom);
        View giveGift = findView(R.id.profile_give_gift_bottom);
        View addFriend = findView(R.id.profile_add_friend_bottom);
        View inRoom = findView(R.id.profile_in_room_bottom);

        if (sendMessage != null) {
            sendMessage.setOnClickListener(v -> openChat());
        }
        if (call != null) {
            call.setOnClickListener(v -> startCall());
        }
        if (giveGift != null) {
            // A new gift dialog is built on each tap, with the default gift source, for the viewed
            // user id.
            giveGift.setOnClickListener(v -> SendGiftDialog.Companion.newInstance(GiftSource.DEFAULT, mUserId).show(getContext3()));
        }
        // Friend status is read once, here; a later change of friendship does not update the
        // button.
        if (addFriend != null) {
            // Friends have nothing to add.
            addFriend.setVisibility(FriendManager.isFriend(mUserId) ? View.GONE : View.VISIBLE);
            addFriend.setOnClickListener(v -> FriendManager.showAddFriendDialogDefault(getContext3(), mUserId, mProfileFrom, false));
        }
        if (inRoom != null) {
            // Hidden until the observer reports a room id above 0.
            inRoom.setVisibility(View.GONE);
            inRoom.setOnClickListener(v -> joinRoom());
            observeRoom(inRoom);
        }
    }

    /**
     * The in-room button shows while the user's status says they are in a room.
     */
    private void observeRoom(View inRoom) {
        ProfileUI fragment = getPresenterContainer();
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Tied to the view lifecycle, so the observer stops when the fragment's view is destroyed.
        LiveData<PeerSession> status = StatefulSubscribeSource.Factory.get(activity).getStatus(mUserId);
        status.observe(fragment.getViewLifecycleOwner(), session -> {
            // A null session counts as no room: a null session or room 0 hides the button, and
            // room 1234 shows it.
            mRoomId = session != null ? session.getRoomId() : 0;
            inRoom.setVisibility(mRoomId > 0 ? View.VISIBLE : View.GONE);
        });
    }

    private void openChat() {
        if (mExpectData != null) {
            // With an expect attached, the chat opens through the meet entry and carries the
            // expect's tag id and attachment type.
            ChatUI.startActivityFromMeet(getContext3(), mUserId, mExpectData.getTagId(), mExpectData.getAttachmentType(), false);
        } else {
            ChatUI.startActivity(getContext3(), mUserId, false);
        }
    }

    private void startCall() {
        FragmentActivity activity = getPresenterContainer().getActivity();
        if (activity != null) {
            CallPermissionHelper.callWithActivityPermission(activity, mUserId, mProfileFrom);
        }
    }

    private void joinRoom() {
        FragmentActivity activity = getPresenterContainer().getActivity();
        if (activity == null || mRoomId <= 0) {
            return;
        }
        // The join request carries where the profile was opened from, and the viewed user as its
        // related id.
        JoinRoom joinRoom = new JoinRoom(new RoomInfo(mRoomId), mProfileFrom);
        joinRoom.setRelatedId(mUserId);
        RoomJoinHelper.joinRoomOnBackground(activity, joinRoom);
    }
}
