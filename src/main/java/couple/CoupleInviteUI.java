/*
 * Shows the user's friends as candidates for a couple invitation, grouped into favourite, online
 * and offline sections, and turns a tap on a friend into a stats query and then a confirmation
 * dialog. setData splits FriendManager's friend list into three lists and feeds them to the
 * adapter in that order, and handleMessage rebuilds or repaints the list when friend messages
 * arrive. A tap stores the tapped ID in mClickUserID and calls MasterInfoHelper.queryStatsFor. The
 * reply comes back as message 40710001, and cpOnQueryCouple matches it against that stored ID
 * before the dialog can call CoupleRequest.apply. Messages are received only between onResume and
 * onPause.
 */
package couple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accompany.couple.ActivityMessageChecker;
import app.accompany.couple.MasterInfoHelper;
import app.galvador.ScheduleInfo;
import app.focus.FriendManager;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.EmptyViewHelper;
import common.widget.dialog.YWAlertDialog;

import couple.adapter.CoupleInviteAdapter;

import request.CoupleRequest;
import request.FriendRequests;

import java.util.ArrayList;
import java.util.List;

import app.common.UserCardManager;

public class CoupleInviteUI extends BaseActivity {
    private RecyclerView mCoupleInvite;
    private CoupleInviteAdapter mAdapter;
    private List<Friend> mOfflineFriendList;
    private List<Friend> mOnlineFriendList;
    private List<Friend> mFavouriteFriendList;
    private FrameLayout mFlContainer;
    private View mEmptyImage;
    /**
     * ID of the friend whose invite button was tapped last, used to drop query replies that belong
     * to another user; it is 0 until the first tap.
     */
    private int mClickUserID;
    /**
     * Message codes registered in onResume and unregistered in onPause, so none of them reach
     * handleMessage while the activity is paused.
     */
    private int[] messages = new int[]{40060008, 40060001, 40060012, 40710001};



    /**
     * A null context is ignored without starting anything.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CoupleInviteUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_couple_invite);
    }

    @Override
    protected void onInitData() {
        mOfflineFriendList = new ArrayList<>();
        mOnlineFriendList = new ArrayList<>();
        mFavouriteFriendList = new ArrayList<>();
        mAdapter = new CoupleInviteAdapter(this);
        mCoupleInvite.setAdapter(mAdapter);
        setData();
        onInitListener();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_cp_can_invite_cp);
        mCoupleInvite = findViewById(R.id.couple_invite);
        mCoupleInvite.setLayoutManager(new LinearLayoutManager(this));
        mFlContainer = findViewById(R.id.fl_container);
        mEmptyImage = EmptyViewHelper.createEmptyViewOptionalImage(this, R.string.vst_string_friends_no_data_tip, SettingsStore.isMasterGender());
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterMessages(messages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messages);
        if (NetworkHelper.isAvailable(this)) {
            // The friend property query is skipped entirely when no network is available, so the
            // list keeps whatever data is cached.
            FriendRequests.queryFriendPropertyCache();
        }
    }



    @Override
    protected boolean handleMessage(Message msg) {
        // Only 40060008 returns true; the other handled codes fall through to return false after
        // acting.
        switch (msg.what) {
            case 40710001:
                // The stats reply is used only when arg1 is 0 and ActivityMessageChecker accepts
                // the message for this activity; only then is obj cast to ScheduleInfo.
                if (msg.arg1 == 0 && ActivityMessageChecker.isMessageValid(this, msg)) {
                    ScheduleInfo scheduleInfo = (ScheduleInfo) msg.obj;
                    cpOnQueryCouple(scheduleInfo);
                }
                break;
            case 40060008:
                // A nonzero arg1 leaves the lists untouched, but the message is still reported as
                // handled.
                if (msg.arg1 == 0) {
                    setData();
                }
                return true;
            case 40060001:
            case 40060012:
                // These codes repaint the existing rows without re-sorting friends into sections.
                mAdapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    private void onInitListener() {
        // Each tap overwrites mClickUserID, so if two taps come before the first reply, that first
        // reply no longer matches and is ignored.
        mAdapter.setOnInviteClickListener(new CoupleInviteAdapter.OnInviteClickListener() {
            @Override
            public void onInviteClick(int UserID) {
                mClickUserID = UserID;
                MasterInfoHelper.queryStatsFor(UserID);
            }
        });
    }

    /**
     * Example: after a tap on user 123, a reply whose getWidth is 456 returns at once. A reply for
     * 123 with a nonzero getPriority shows the "already have" toast. Only a getPriority of 0 opens
     * the dialog.
     */
    private void cpOnQueryCouple(ScheduleInfo scheduleInfo) {
        if (mClickUserID != scheduleInfo.getWidth()) {
            return;
        }
        if (scheduleInfo.getPriority() != 0) {
            ToastUtil.showToast(getString(R.string.vst_string_cp_already_have));
            return;
        }
        showAddCouple(scheduleInfo.getWidth());
    }


    /**
     * Rebuilds all three lists from scratch on every call, so repeated messages never duplicate
     * friends.
     */
    private void setData() {
        List<Friend> friendList = FriendManager.getAllFriendList();
        mOnlineFriendList.clear();
        mOfflineFriendList.clear();
        mFavouriteFriendList.clear();

        for (Friend friend : friendList) {
            // User 10002 and the current master's own ID are skipped, so neither is shown nor
            // counted in the empty check below.
            if (friend.getUserId() == 10002 || friend.getUserId() == MasterManager.getMasterId()) {
                continue;
            }

            // A friend with getIsXingFriend equal to 1 goes to favourites whatever their online
            // state; the card's online flag is checked only for the rest.
            if (friend.getIsXingFriend() == 1) {
                mFavouriteFriendList.add(friend);
            } else if (UserCardManager.getOrCreateCard(friend.getUserId()).isOnline()) {
                mOnlineFriendList.add(friend);
            } else {
                mOfflineFriendList.add(friend);
            }
        }

        if (mOfflineFriendList.isEmpty() && mOnlineFriendList.isEmpty() && mFavouriteFriendList.isEmpty()) {
            // The getParent check prevents adding the empty view twice, which addView rejects for
            // a view that already has a parent.
            if (mEmptyImage.getParent() == null) {
                mFlContainer.addView(mEmptyImage);
            }
        } else {
            mFlContainer.removeView(mEmptyImage);
        }

        // The order of these calls fixes the section order on screen, and each section gets its
        // own header title.
        mAdapter.clearItems();
        mAdapter.addFriends(mFavouriteFriendList, getString(R.string.vst_string_circle_xing_icon));
        mAdapter.addFriends(mOnlineFriendList, getString(R.string.vst_string_circle_online_friend));
        mAdapter.addFriends(mOfflineFriendList, getString(R.string.vst_string_circle_offline_friend));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Cancel only closes the dialog; confirm sends CoupleRequest.apply for userId, and no result
     * of that request is handled here.
     */
    private void showAddCouple(final int userId) {
        new YWAlertDialog.Builder()
                .setTitleRes(R.string.vst_string_cp_compose_tip)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.vst_string_enter_limit_invite, new YWAlertDialog.OnActionClickListener() {
                    @Override
                    public void onClick(View v, boolean checkboxChecked) {
                        CoupleRequest.apply(userId);
                    }
                }).create(false).show(this, "alert_add_cp");
    }
}
