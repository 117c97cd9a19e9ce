/*
 * Shows details of the current chat room: the owner's avatar and name, room id, open time,
 * favorite, peak online and peak heat counts, likes and like rank, the top three contributors, a
 * gift grid, a thumb-up-flower toggle and warnings. onCreateView inflates the root and header
 * layouts and registers only 40120250. When that message arrives, lazyInit runs initView once;
 * initView binds the views, registers mMessages and calls initData, which fills cached values and
 * sends requests. Results come back through the praise and contribution callbacks, onCallback,
 * onCompleted and onGetUserCard, and through bus messages that handleMessage turns into update
 * calls. Messages 40120239 and 40120242 pause and resume that registration.
 */
package chatroom.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomInfoManager;
import app.chatroom.RoomUIManager;
import app.chatroom.web.TalriLixApi;
import app.focus.BlacklistManager;
import app.focus.FriendManager;
import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.MomentApi;
import app.api.WeakCallback;
import videochat.VideoManager;
import app.log.Log2;
import app.model.NavigationListener;
import app.model.RoomInfo;
import app.model.RoomInfo2;
import app.pet.PetInfoCache;
import app.room.CountFormatter;
import app.room.RoomHelpLauncher;
import app.toast.ToastUtil;
import app.image3.ImagePreviewUtil;
import room.info.RoomContributionInfo;
import app.relation.PeerRemindInfo;

import chatroom.core.adapter.RoomInfoAdapterNew;
import chatroom.core.widget.ThumbUpFlowerDialog;
import chatroom.invite.InviteController;
import chatroom.invite.RoomInviteShare;
import chatroom.talrilix.RoomContributionUI;

import app.model7.UserIdentifiable;
import app.model7.UserInfoDispatcher;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.CallbackRef;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.ui.BaseActivity;
import common.ui.BaseFragment;
import common.ui.UserDisplayHelper;

import friend.FavoriteUI;

import app.image2.ImageLoader2;

import gift2.GiftCache2;

import request.ChatRoomRequest;
import request.GiftRequests;
import request.UserRequests;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Locale;

import profile.VisitorNewUI;

import shop.BuyCoinActUI;

public class RoomInfoUI extends BaseFragment implements View.OnClickListener, UserIdentifiable, CompletionCallback<Integer>, Callback<RoomInfo2> {
    /**
     * updateContributionData multiplies this by 1000 to compare against milliseconds, so 20 gives
     * a 20000 ms throttle between rank requests.
     */
    private static final int CONTRIBUTION_UPDATE_INTERVAL = 20; // 贡献排行更新间隔, 单位: 秒

    /**
     * Registered in initView, dropped on 40120239 and restored on 40120242; an id only has an
     * effect if handleMessage has a case for it. 40120242 and 40120250 are left out on purpose
     * because they are registered on their own.
     */
    private int[] mMessages = {
            40120014,
            40120015,
            40120005,
            40120035,
            40120037,
            40150003,
            40120077,
            40120225,
            40120117,
            40120059,
            40120063,
            40120239,
            40000034,
            40122006,
            40120251,
            40120252,
            40120250,
            40120267,
            40120272,
            40120275,
            40120286,
            40030034,
            40030035,
            40120316,
    };
    /**
     * Built in the constructor, handed to the API wrapped in WeakCallback, and set to null in
     * onDestroy, which ends this fragment's own reference to them.
     */
    private CompletionCallback<RoomInfo2> mRoomPraiseInfoCallback;
    private CompletionCallback<List<RoomContributionInfo>> mRoomContributionCallback;

    /**
     * Set by initData from ChatRoomManager; most methods below dereference it without a check, so
     * they must run after a successful initData.
     */
    private RoomInfo mRoom;
    private RoomInfoAdapterNew mAdapter;
    private TextView mTitleView, mWonderfulReview;
    private RecyclerView mList;

    private Button mFavoriteRoom;

    private View mHeaderView;
    private Button mInvite;
    private WebImageProxyView mRoomOwnerAvatar;
    private TextView mOwnerId;
    private TextView mOwnerName;
    private TextView mOpenTime;
    private TextView mFavoriteCount;
    private TextView mLikeCount;
    private TextView mMaxOnline;
    private TextView mMaxHotValue;
    private TextView mLikeRank;
    private ViewGroup mRecordLayout;
    private ViewGroup mBottomLayout;
    private View mRootView;
    private int mRoomOwnerId;
    private boolean mIsOwner;
    private View mContributionList;
    private LinearLayout mContributionListItemContainer;
    private RelativeLayout mContainerRankOne, mContainerRankTwo, mContainerRankThree;
    private WebImageProxyView mIvAvatarOne, mIvAvatarTwo, mIvAvatarThree;
    /**
     * Millisecond time of the last contribution request; it starts at 0, so the first call to
     * updateContributionData always passes the throttle.
     */
    private long mContributionUpdateDT;
    private View mRoomVisitor;
    private View mFavorite;
    private TextView mRoomWarningView;
    private RelativeLayout mThumbUpFlowerLayout;
    private ImageView mThumbUpFlowerImageView;
    private TextView mFlowerCount;
    private TextView mGiftNum;
    private TextView mTvEmpty;

    /**
     * Set by lazyInit; onShowOnViewPager refreshes only once this is true, because the views and
     * mRoom do not exist before then.
     */
    private boolean mHasLazyInit;//是否已经初始化过

    public RoomInfoUI() {
        // Ignores failed or empty results, then moves to the UI thread and drops the update if the
        // fragment has no activity by then.
        mRoomPraiseInfoCallback = result -> {
            if (!result.isSuccess() || result.getObject() == null) {
                return;
            }
            Dispatcher.runOnUiThread(() -> {
                if (getActivity() == null) {
                    return;
                }
                updateRoomPraiseInfo(result.getObject());
            });
        };

        // Same guards as the praise callback, but it posts through the fragment's handler instead
        // of Dispatcher.
        mRoomContributionCallback = result -> {
            if (!result.isSuccess() || result.getObject() == null) {
                return;
            }
            getHandler().post(() -> {
                if (getActivity() == null) {
                    return;
                }
                updateContributionTop3(result.getObject());
            });
        };
    }


    /**
     * Buckets elapsed seconds with integer division: a month is taken as 30 days (2592000) and a
     * year as 365 days. For example, 45 gives the "moment ago" text, 5399 gives 5399/3600 = 1 plus
     * the hour string, and 90000 gives 1 plus the day string.
     */
    private String getLastOpenString(long openSeconds) {
        String info;
        if (openSeconds < 60L) {// less than a minute
            info = getString(R.string.vst_string_common_a_moment_ago);
        } else if (openSeconds < 3600L) {// less than an hour
            info = openSeconds / 60L + getString(R.string.common_minute);
        } else if (openSeconds < 86400L) {// less than a day
            info = openSeconds / 3600L + getString(R.string.common_hour);
        } else if (openSeconds < 2592000L) {// less than a month
            info = openSeconds / 86400L + getString(R.string.common_day);
        } else if (openSeconds < 31536000L) {
            info = openSeconds / 2592000L + getString(R.string.vst_string_new_common_month_an);
        } else {
            info = openSeconds / 31536000L + getString(R.string.vst_string_common_year);
        }
        return info;
    }

    private void initData() {
        // For a missing or invalid room this sends 40120033 and returns early, so no listeners are
        // attached and no requests are sent.
        mRoom = ChatRoomManager.getCurrentRoom();
        if (mRoom == null || !mRoom.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }

        mRoomOwnerId = mRoom.getOwnerId();
        // Owner status is fixed here and only changes the visitor entry; the other owner checks
        // call ChatRoomManager or MasterManager again.
        mIsOwner = mRoomOwnerId == MasterManager.getMasterId();

        mRoomVisitor.setOnClickListener(this);
        mRoomVisitor.setVisibility(mIsOwner ? View.VISIBLE : View.GONE);

        mTitleView.setText(mRoom.getName());
        // The favorite button stays hidden here and in the 40030034 handler, but its text is still
        // kept current because the click handler reads that text.
        mFavoriteRoom.setVisibility(View.GONE);
        mRoomOwnerAvatar.setOnClickListener(this);
        mRecordLayout.setOnClickListener(v -> ActionReplayUI.startActivity(getActivity(), mRoomOwnerId));
        mContributionList.setOnClickListener(this);

        mFavoriteRoom.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) { //收藏直播间
                // The button text is the only favorite state: the favorite label means "not yet
                // favorited" and sends flag 1, any other text sends 0. The 40030034 and 40030035
                // handlers keep the text in sync.
                String text = mFavoriteRoom.getText().toString().trim();
                if (getString(R.string.vst_string_chat_room_favorite).equals(text)) {
                    BlacklistManager.blockUser(getActivity(), (int) mRoom.getId(), 1, 1);
                } else {
                    BlacklistManager.blockUser(getActivity(), (int) mRoom.getId(), 0, 1);
                }
            }
        });


        mInvite.setOnClickListener(this);
        String roomIDFormat = getString(R.string.vst_string_chat_room_id);
        mOwnerId.setText(String.format(roomIDFormat, mRoom.getId()));

        // Reads the cached room info entry for the owner; updateRoomInfo rewrites this line
        // whenever fresh RoomInfo2 arrives.
        mOpenTime.setText(getString(R.string.chat_room_open_time) + getLastOpenString(RoomInfoManager.getRoomInfo(mRoomOwnerId, null).getOpenSeconds()));

        //对贡献值进行更新
        updateContributionData();

        // Focus info is only requested when the viewer is not the room owner.
        if (mRoom.getOwnerId() != MasterManager.getMasterId()) {
            queryFocusInfo();
        }

        // Draws the gift grid from cache first; the server request that follows reports back
        // through 40120077 and 40150003.
        queryRoomGiftInfo();
        updateOwnerInfo();
        updateRoomInfoAndAvatar();

        updateChatRoomWarning();

        updateThumbUpFlower();

        //精彩回顾
        MomentApi.getMomentTypeCount(mRoomOwnerId, 3, new WeakCallback<>(this));
        // The result of requestRoomInfo comes back through onCallback, which applies it on the UI
        // thread; onShowOnViewPager repeats these three requests.
        RoomInfoManager.requestRoomInfo(mRoom.getOwnerId(), new CallbackRef<>(this), true);
        RoomInfoManager.refreshRoomInfo(mRoom.getOwnerId());
        updateThumbFlowerView();
    }

    /**
     * List, title, invite, favorite-room, bottom layout and warning views come from mRootView, and
     * the other views come from the header passed in as view. So this must run after onCreateView
     * has inflated both layouts.
     */
    private void initView(View view) {
        mList = mRootView.findViewById(R.id.list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        mList.setLayoutManager(layoutManager);
        mAdapter = new RoomInfoAdapterNew(getActivity(), true);
        // Items of view type 0 span all 5 columns to fill a full row; every other item takes one
        // column, so gifts show five to a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) != 0) {
                    return 1;
                }
                // 占满一整行
                return layoutManager.getSpanCount();
            }
        });
        mList.setAdapter(mAdapter);
        mAdapter.setHeaderView(mHeaderView);
        mTitleView = mRootView.findViewById(R.id.room_info_title);
        mRoomOwnerAvatar = view.findViewById(R.id.chat_room_info_room_avatar);
        mOwnerName = view.findViewById(R.id.chat_room_info_owner_name);
        mOwnerId = view.findViewById(R.id.chat_room_info_room_id);
        mOpenTime = view.findViewById(R.id.chat_room_info_last);
        mFavoriteCount = view.findViewById(R.id.chat_room_info_favorite);
        mFavorite = view.findViewById(R.id.chat_room_info_favorite_container);
        mLikeCount = view.findViewById(R.id.chat_room_info_like);
        mMaxOnline = view.findViewById(R.id.chat_room_info_max_online);
        mMaxHotValue = view.findViewById(R.id.chat_room_info_max_hot);
        mInvite = mRootView.findViewById(R.id.chat_room_info_invite_btn);
        mLikeRank = view.findViewById(R.id.chat_room_info_like_rank);
        mFavoriteRoom = mRootView.findViewById(R.id.chat_room_info_favorite_room);
        mRecordLayout = view.findViewById(R.id.chat_room_info_record_list);
        mContributionList = view.findViewById(R.id.chat_room_info_contribution_list);
        mContributionListItemContainer = view.findViewById(R.id.chat_room_info_contribution_list_item_container);
        mBottomLayout = mRootView.findViewById(R.id.chat_room_info_bottom_layout);
        mRoomWarningView = mRootView.findViewById(R.id.chat_room_warning);
        mThumbUpFlowerLayout = view.findViewById(R.id.layout_room_thumb_up_flowers);
        mThumbUpFlowerImageView = view.findViewById(R.id.room_thumb_up_flowers_checkbox);
        mFlowerCount = view.findViewById(R.id.room_flower_count);
        mGiftNum = view.findViewById(R.id.tv_chat_room_git_num);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mContainerRankOne = view.findViewById(R.id.container_rank_one);
        mContainerRankTwo = view.findViewById(R.id.container_rank_two);
        mContainerRankThree = view.findViewById(R.id.container_rank_three);
        mIvAvatarOne = view.findViewById(R.id.iv_avatar_one);
        mIvAvatarTwo = view.findViewById(R.id.iv_avatar_two);
        mIvAvatarThree = view.findViewById(R.id.iv_avatar_three);
        mWonderfulReview = view.findViewById(R.id.tv_chat_room_info_record);

        mRoomVisitor = view.findViewById(R.id.chat_room_visitor);
        mFavorite.setOnClickListener(this);
        view.findViewById(R.id.chat_room_info_hot_container).setOnClickListener(this);
        view.findViewById(R.id.chat_room_info_like_layout).setOnClickListener(this);

        // Free and solo rooms only hide the invite button. In other rooms the bottom layout is
        // hidden either way, and the invite button is hidden as well only for non-owners.
        if (ChatRoomManager.isFreeRoom() || ChatRoomManager.isSoloRoom()) {
            mInvite.setVisibility(View.GONE);
        } else {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                mBottomLayout.setVisibility(View.GONE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
                mInvite.setVisibility(View.GONE);
            }
        }
        getView().requestLayout();

        // Room messages are registered here, not in onCreateView, so before lazy init the handler
        // receives only 40120250.
        registerMessages(mMessages);

        initData();
        mTitleView.requestFocus();
        mTitleView.setFocusable(true);
    }

    /**
     * 40120250 stays registered after the first run, so this guard keeps later deliveries from
     * binding views and registering messages a second time.
     */
    private void lazyInit() {
        if (mHasLazyInit) return; //避免重复加载

        Log2.info("RoomInfoUI  ： ", "lazyInit");
        mHasLazyInit = true;
        initView(mHeaderView);
    }

    private void queryRoomGiftInfo() {
        updateGiftUI();
        GiftRequests.queryRoomGiftInfo(mRoomOwnerId);

    }

    /**
     * Pet ids load through the pet loader and all other ids through the honor loader at size
     * "xxs". Nothing here hides a slot again, so a slot that was filled once stays visible.
     */
    private void setRank(int userID, RelativeLayout rank, WebImageProxyView avatar) {
        rank.setVisibility(View.VISIBLE);
        if (PetInfoCache.isPetIdValid(userID)) {
            ImageLoader2.getPetLoader().loadPetAvatar(userID, avatar);
        } else {
            ImageLoader2.getHonorLoader().loadAvatar(userID, avatar, "xxs");
        }
    }

    /**
     * Both warnings can apply at once; they are joined with no separator, and an empty result
     * hides the view.
     */
    private void updateChatRoomWarning() {
        String warning = "";
        if (VideoManager.isVideoActive() && mRoom != null && mRoom.getLimitType() != 0) {
            warning += getString(R.string.vst_string_video_sms_tips);
        }
        if (AudioComponents.getHeadsetAudioRouter().isInterrupted()) {
            warning += getString(R.string.audio_has_interrupted);
        }
        if (TextUtils.isEmpty(warning)) {
            mRoomWarningView.setVisibility(View.GONE);
        } else {
            mRoomWarningView.setText(warning);
            mRoomWarningView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips the call if at most 20000 ms have passed. For example, a call 15 s after the last
     * request returns early, while one 25 s after it sends a new rank request for the room id with
     * 0 and resets the timestamp.
     */
    private void updateContributionData() {
        if (System.currentTimeMillis() - mContributionUpdateDT <= CONTRIBUTION_UPDATE_INTERVAL * 1000)
            return;
        mContributionUpdateDT = System.currentTimeMillis();
        TalriLixApi.contributeRank((int) mRoom.getId(), 0,
                new WeakCallback<>(mRoomContributionCallback));
    }

    /**
     * Fills as many of the three slots as the list allows: a list of two fills slots one and two
     * and leaves slot three as it was, and an empty list changes nothing.
     */
    private void updateContributionTop3(List<RoomContributionInfo> contributionInfos) {
        int infoSize = contributionInfos.size();
        if (infoSize > 0) {
            setRank(contributionInfos.get(0).getUserId(), mContainerRankOne, mIvAvatarOne);
        }
        if (infoSize > 1) {
            setRank(contributionInfos.get(1).getUserId(), mContainerRankTwo, mIvAvatarTwo);
        }
        if (infoSize > 2) {
            setRank(contributionInfos.get(2).getUserId(), mContainerRankThree, mIvAvatarThree);
        }
    }

    /**
     * All figures come from GiftCache2 for the owner: the grid gets every gift, the empty label
     * shows when the adapter ends up with no data, the flower count shows the owned total, and the
     * gift count shows the normal-gift total.
     */
    private void updateGiftUI() {
        mAdapter.setItems(GiftCache2.getAllGifts(mRoomOwnerId, true, true));
        mTvEmpty.setVisibility(mAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);

        long ownedGiftTotal = GiftCache2.getOwnedGiftTotal(mRoomOwnerId, true, true);
        String showFlowerNum = String.valueOf(ownedGiftTotal);
        mFlowerCount.setText(showFlowerNum);

        String currentRoundGiftNum = String.valueOf(GiftCache2.getNormalGiftTotal(mRoomOwnerId, true));
        mGiftNum.setText(currentRoundGiftNum);
    }

    private void updateOwnerInfo() { //主播信息
        if (mRoom != null) {
            // Shows the name already known to FriendManager right away; the user card request
            // below later calls onGetUserCard to refresh the name and avatar.
            mOwnerName.setText(String.format(
                    getString(R.string.chat_room_info_owner_title),
                    FriendManager.resolveUserName(mRoom.getOwnerId())));
        }
        UserDisplayHelper.queryUserInfo(mRoom.getOwnerId(), new UserInfoDispatcher(this), 0);
    }

    /**
     * Each call also sends a praise request, whose result goes through mRoomPraiseInfoCallback to
     * updateRoomPraiseInfo, so the like count and rank refresh with every room info update.
     */
    private void updateRoomInfo(RoomInfo2 roomInfo2) {
        mFavoriteCount.setText(CountFormatter.formatWithDecimals(roomInfo2.getFavoriteCount()));
        mMaxOnline.setText(CountFormatter.formatWithDecimals(roomInfo2.getMaxOnline()));
        mMaxHotValue.setText(CountFormatter.formatWithDecimals(roomInfo2.getMaxHeatValue()));
        mOpenTime.setText(getString(R.string.chat_room_open_time) + getLastOpenString(RoomInfoManager.getRoomInfo(mRoomOwnerId, null).getOpenSeconds()));

        //点赞
        TalriLixApi.getPraiseInfo(mRoomOwnerId, new WeakCallback<>(mRoomPraiseInfoCallback));
    }

    private void updateRoomInfoAndAvatar() {
        /// 更新最新的房间信息
        updateRoomAvatar();
        // Applies the cached owner entry right away; newer data arrives through onCallback or the
        // handled messages.
        updateRoomInfo(RoomInfoManager.getRoomInfo(mRoom.getOwnerId(), null));

        mTitleView.setText(mRoom.getName());
    }

    private void updateRoomPraiseInfo(RoomInfo2 roomInfo) {
        mLikeCount.setText(CountFormatter.formatWithDecimals(roomInfo.getLikeCount()));
        String format = getString(R.string.chat_room_entry_rank_format_all);
        // The rank line shows only for a positive rank. Locale.ENGLISH fixes the digit format no
        // matter what the device language is.
        mLikeRank.setText(roomInfo.getLikeRank() > 0 ? String.format(Locale.ENGLISH, format, roomInfo.getLikeRank()) : "");
        mLikeRank.setVisibility(roomInfo.getLikeRank() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Enabled when the flower feature is closed, or when it is open and the viewer is the room
     * owner or the current praise user. It is disabled only when the feature is open and held by
     * someone else.
     */
    private void updateThumbFlowerView() {
        if (RoomUIManager.getRoomPrefs().isOpen()
                && (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())
                || RoomUIManager.getRoomPrefs().getPraiseUserId() == MasterManager.getMasterId())) {//顶花开启与不开启的逻辑处理
            mThumbUpFlowerImageView.setEnabled(true);
        } else if (!RoomUIManager.getRoomPrefs().isOpen()) {
            mThumbUpFlowerImageView.setEnabled(true);
        } else {
            mThumbUpFlowerImageView.setEnabled(false);
        }
    }

    private void updateThumbUpFlower() {
        mThumbUpFlowerLayout.setVisibility(View.VISIBLE);
        // The checkbox mirrors the room prefs on entry; the 40120267 handler syncs it again
        // whenever the prefs change.
        mThumbUpFlowerImageView.setSelected(RoomUIManager.getRoomPrefs().isOpen());
        mThumbUpFlowerLayout.setOnClickListener(v -> {
            // Any chat stage other than 0 blocks the toggle with a toast, whether the action would
            // open or close the feature.
            if (ChatRoomManager.getChatStage() != 0) {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_status_error_tip);
                return;
            }

            if (RoomUIManager.getRoomPrefs().isOpen()) { //关闭顶花

                ChatRoomRequest.setPraiseCost(0, 0, 1);

            } else { //打开顶花， 选择类型
                // A viewer with zero or fewer coins gets a prompt offering the coin shop instead
                // of the type dialog.
                if (MasterManager.getMaster().getTotalCoinCount() <= 0) {
                    AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                    builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                    builder.setMessage(R.string.vst_string_lack_of_gold_coins);
                    builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.setPositiveButton(R.string.vst_string_go_buy_coin, (dialog, which) -> {
                        BuyCoinActUI.startActivity(getContext());
                        dialog.dismiss();
                    });
                    builder.create().show();
                    return;
                }
                ThumbUpFlowerDialog.Builder builder = new ThumbUpFlowerDialog.Builder(getContext());
                builder.setOnNegativeListener((dialog, which) -> {
                    // Cancel resets the checkbox to the real pref state, undoing the early
                    // selection made after show().
                    mThumbUpFlowerImageView.setSelected(RoomUIManager.getRoomPrefs().isOpen());
                    dialog.dismiss();
                });
                builder.setOnPositiveListener((dialog, which) -> {
                    // Confirm only closes the dialog; the checkbox keeps its early selected state
                    // until 40120267 brings the actual pref.
                    dialog.dismiss();
                });

                Dialog dialog = builder.create2();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(d -> {
                    // Back-key cancel clears the selection; touching outside cannot cancel, so
                    // this and the two buttons are the only ways out.
                    mThumbUpFlowerImageView.setSelected(false);
                });
                dialog.show();

                // Set after show(), so the checkbox looks on while the dialog is open; each way of
                // closing the dialog resets or resyncs it.
                mThumbUpFlowerImageView.setSelected(true);
            }
        });

    }

    /**
     * 处理消息
     */
    @Override
    protected boolean handleMessage(Message msg) {
        // For most cases, stashMessage(msg, true) returning false means the update runs now;
        // otherwise this method does nothing with the message. The method returns false in every
        // case.
        switch (msg.what) {
            case 40120005:
            case 40120014:
            case 40120015:
                if (!stashMessage(msg, true)) {
                    updateRoomAvatar();
                }
                break;
            case 40120035:
                // 违禁词回调信息(聊天室)
                if (msg.arg1 == 1020047) {
                    showToast(R.string.vst_string_common_contain_sensitive_word);
                } else {
                    if (!stashMessage(msg, true)) {
                        updateRoomInfo(RoomInfoManager.getMasterRoomInfo());
                    }
                }
                break;
            case 40120037:// 房间改变
                // Only a change whose arg2 matches this room's owner refreshes the view.
                if (msg.arg2 == mRoom.getOwnerId()) {
                    if (!stashMessage(msg, true)) {
                        updateRoomInfoAndAvatar();
                    }
                }
                break;
            case 40030034: {
                // obj is cast to PeerRemindInfo; the flag selects the cancel label, and its
                // absence selects the favorite label, which the favorite click handler reads back.
                PeerRemindInfo favoriteResult = (PeerRemindInfo) msg.obj;
                if (favoriteResult != null) {
                    mFavoriteRoom.setVisibility(View.GONE);
                    if (favoriteResult.isFlagged()) {
                        mFavoriteRoom.setText(R.string.vst_string_chat_room_cancel_favorite);
                    } else {
                        mFavoriteRoom.setText(R.string.vst_string_chat_room_favorite);
                    }
                }
                break;
            }
            case 40030035:
                // arg1 must be this room's owner; arg2 0 means not favorited and sets the favorite
                // label, any other value sets the cancel label.
                if (msg.arg1 == mRoom.getOwnerId()) {
                    if (msg.arg2 == 0) {
                        mFavoriteRoom.setText(R.string.vst_string_chat_room_favorite);
                    } else {
                        mFavoriteRoom.setText(R.string.vst_string_chat_room_cancel_favorite);
                    }
                }
                break;
            case 40000034:
                if (!stashMessage(msg, true)) {
                    updateChatRoomWarning();
                }
                break;
            case 40120059:
                if (!stashMessage(msg, true)) {
                    updateChatRoomWarning();
                }
                break;
            case 40120063:
                if (!stashMessage(msg, true)) {
                    updateChatRoomWarning();
                }
                break;
            case 40120117:
                if (!stashMessage(msg, true)) {
                    updateChatRoomWarning();
                }
                break;
            case 40122006:
                if (!stashMessage(msg, true)) {
                    updateChatRoomWarning();
                }
                break;
            case 40120077:
                // Only arg1 1 starts a new gift query, which also redraws from cache first.
                if (msg.arg1 == 1) {
                    if (!stashMessage(msg, true)) {
                        queryRoomGiftInfo();
                    }
                }
                break;
            case 40150003: //房间物品更新
                // Item updates apply only for arg1 0 and this room's owner.
                if (msg.arg1 == 0 && msg.arg2 == mRoomOwnerId) {
                    if (!stashMessage(msg, true)) {
                        updateGiftUI();
                    }
                }
                break;
            case 40120225:
                if (!stashMessage(msg, true)) {
                    updateRoomInfoAndAvatar();
                }
                break;
            case 40120239:
                // Stops all room message handling and waits for 40120242.
                unregisterMessages(mMessages);
                registerMessages(40120242);
                break;
            case 40120242:
                // Reloads the room with initData before re-registering, then stops listening for
                // 40120242 until the next pause.
                initData();
                registerMessages(mMessages);
                unregisterMessages(40120242);
                break;
            case 40120250:
                lazyInit();
                break;
            case 40120267:
                mThumbUpFlowerImageView.setSelected(RoomUIManager.getRoomPrefs().isOpen());
                updateThumbFlowerView();
                break;
            case 40120272:
                // The close tip appears only while the thumb-up timer still has seconds left.
                if (RoomUIManager.getThumbUpSeconds() > 0) {
                    showToast(RoomUIManager.getThumbUpCloseTips());
                }
                break;
            case 40120275:
                // The context is cast to Activity to hide the soft keyboard.
                ActivityHelper.hideSoftInput((Activity) getContext());
                break;
            case 40120286:
                initData();
                break;
            case 40120316:
                // Only when the flower feature is open does this ask the hosting activity to
                // navigate away; right-to-left layouts move left instead of right. The cast needs
                // the activity to implement NavigationListener.
                if (RoomUIManager.getRoomPrefs().isOpen()) {
                    if (RtlUtils.isRTL()) {
                        ((NavigationListener) getActivity()).navigateToLeft(this);
                    } else {
                        ((NavigationListener) getActivity()).navigateToRight(this);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_room_info_room_avatar) {
            // Previews the owner's avatar from the avatar view with mode 1.
            ImagePreviewUtil.showImagePreview(getContext(), mRoom.getOwnerId(), mRoomOwnerAvatar, 1);
        } else if (id == R.id.chat_room_info_contribution_list) {
            RoomContributionUI.startActivity(getActivity(), mRoom);// 贡献榜
        } else if (id == R.id.chat_room_info_favorite_container) {
            // The fan list opens only for the owner; other viewers' taps do nothing.
            if (MasterManager.getMasterId() == mRoomOwnerId) {/*关注粉丝列表*/
                FavoriteUI.startActivity(getBaseActivity(), 1, 1);
            }
        } else if (id == R.id.chat_room_info_invite_btn) {
            // The room is read again from ChatRoomManager into a local that shadows the field, so
            // the invite uses the current room.
            RoomInfo mRoom = ChatRoomManager.getCurrentRoom();
            int roomLimitType = mRoom.getLimitType();
            // Non-owners in rooms with limit types 2, 3 or 4 get a refusal toast. Limit types 0
            // and 1 open the share dialog, and any other case, including owners of limited rooms,
            // opens InviteController.
            if (mRoom.getOwnerId() != MasterManager.getMasterId()
                    && (roomLimitType == 3
                    || roomLimitType == 4
                    || roomLimitType == 2)) {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_limit_enter_connot_invite_tips);
            } else {
                if (mRoom.getLimitType() == 0
                        || mRoom.getLimitType() == 1) {
                    // The share dialog needs a BaseActivity host; with any other host the tap does
                    // nothing.
                    if (getActivity() instanceof BaseActivity) {
                        new RoomInviteShare((BaseActivity) getActivity(), (int) mRoom.getId(),
                                mRoom.getRoomType(), mRoom.getPcmsAddress(), mRoom.getPcmsPort())
                                .showDefaultDialog();
                    }
                } else {
                    InviteController.startActivity(getContext(), mRoom.getLimitType(),
                            (int) mRoom.getId(), mRoom.getPcmsAddress(), mRoom.getPcmsPort());
                }
            }
        } else if (id == R.id.chat_room_visitor) {    //访客
            VisitorNewUI.startActivity(getContext(), 1);
        } else if (id == R.id.chat_room_info_hot_container) {
            RoomHelpLauncher.openHotRoomHelp();
        } else if (id == R.id.chat_room_info_like_layout) {
            RoomHelpLauncher.openRoomCommend();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the lazy-init trigger is registered here, so nothing else is bound until 40120250
        // arrives.
        registerMessages(40120250);
        mRootView = inflater.inflate(R.layout.ui_room_info_new, container, false);
        // The header is inflated against the container but not attached; initView hands it to the
        // adapter and reads the header views from it.
        mHeaderView = inflater.inflate(R.layout.header_room_info_new, container, false);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's references to the network callbacks once it is destroyed.
        mRoomPraiseInfoCallback = null;
        mRoomContributionCallback = null;
    }


    /**
     * Reached through the UserInfoDispatcher passed in updateOwnerInfo; it updates only while the
     * fragment is added and not detached, and the name goes through the emoji parser.
     */
    public void onGetUserCard(UserCard card) {
        if (isAdded() && !isDetached()) {
            updateRoomAvatar();
            mOwnerName.setText(ParseIOSEmoji.getContainFaceString(getContext(),
                    String.format(getString(R.string.chat_room_info_owner_title), FriendManager.resolveUserName(card.getUserId())),
                    ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    @Override
    public void onShowOnViewPager() {
        // Repeats the refresh requests each time the page is shown, but only after lazy init;
        // contribution ranks are still throttled to one request per 20 s.
        if (mHasLazyInit) {
            updateContributionData();//对贡献值进行更新
            MomentApi.getMomentTypeCount(mRoomOwnerId, 3, new WeakCallback<>(this));
            RoomInfoManager.requestRoomInfo(mRoom.getOwnerId(), new CallbackRef<>(this), true);
            RoomInfoManager.refreshRoomInfo(mRoom.getOwnerId());
        }
    }


    @Override
    public void onCallback(int contextId, int resultCode, RoomInfo2 roomInfo2) {
        // Only result code 0 is applied, and it is moved to the UI thread because the callback
        // thread is not fixed here.
        if (resultCode == 0) {
            Dispatcher.runOnUiThread(() -> updateRoomInfo(roomInfo2));
        }
    }

    private void queryFocusInfo() {
        // Sends the room id, not the owner id; the result arrives as message 40030034.
        UserRequests.queryFocusInfo((int) mRoom.getId());
    }

    private void updateRoomAvatar() {
        // 访问最新的用户头像
        ImageLoader2.getHonorLoader().loadAvatar(mRoomOwnerId, mRoomOwnerAvatar, "s");
    }

    @Override
    public int getUserID() {
        // Returns 0 until initData has found a room.
        return mRoom != null ? mRoom.getOwnerId() : 0;
    }


    @Override
    public void onCompleted(HttpResult<Integer> result) {
        // Failed or empty results leave the old text.
        if (!result.isSuccess() || result.getObject() == null) {
            return;
        }
        // The count is placed directly in front of the review label with no separator.
        mWonderfulReview.setText(String.valueOf(result.getObject()) + getString(R.string.chat_room_wonderful_review_count));
    }

    @Override
    public void onTimeout(int callbackID) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
