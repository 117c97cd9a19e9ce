/*
 * Shows the information page of a chat room that is not live, for the room owner whose user id
 * arrives in the launching intent. onPreInitView reads the extras and may start joining at once,
 * onInitView puts an inflated header into a five-column grid list, and onInitData fills the page
 * from cached room info and fires requests. Results come back as registered messages handled in
 * handleMessage, or as callbacks posted to the UI thread. Every handler reads mRoomOwnerId and
 * mIsOwner, and the join button starts disabled until room info or an online-property query
 * enables it.
 */
package chatroom.core;

import app.chatroom.RoomHelper;
import app.chatroom.RoomInfoManager;
import app.chatroom.RoomJoinHelper;
import app.chatroom.web.TalriLixApi;
import app.model.JoinRoom;
import app.model.RoomInfo2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.focus.BlacklistManager;
import app.focus.FriendManager;

import app.room.RoomHelpLauncher;
import app.room.CountFormatter;

import app.room.list.RoomsListManager;

import chatroom.core.adapter.RoomInfoAdapterNew;
import chatroom.talrilix.RoomContributionUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.ui.UserDisplayHelper;

import app.relation.PeerRemindInfo;

import friend.FavoriteUI;
import friend.FriendHomeUI;

import app.pet.PetInfoCache;

import gift2.GiftCache2;

import request.UserRequests;
import request.GiftRequests;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Locale;

import app.api.MomentApi;
import app.api.CompletionCallback;
import app.api.HttpResult;

import booter.AppStarter;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.obdefen.PpcpBridge;

import app.image2.ImageLoader2;

import room.info.RoomContributionInfo;

import app.coin2.ThousandsFormatter;

import app.image3.ImagePreviewUtil;

/**
 * Acts as the completion callback for the moment-count request made in onInitData and as the
 * user-card listener for the owner card query.
 */
public class RoomOfflineInfoUI extends BaseActivity implements View.OnClickListener, CompletionCallback<Integer>, UserCardListener {

    public static final String EXTRA_ROOM_OWNER_ID = "room_owner_id";
    public static final String EXTRA_ROOM_JOIN_TYPE = "room_join_type";
    /**
     * Read in onPreInitView; none of the startActivity helpers below sets it, so it is false
     * unless a caller adds it to its own intent.
     */
    public static final String EXTRA_ROOM_AUTO_JOIN = "room_auto_join";
    /**
     * Written by the third startActivity overload with the caller's simple class name.
     */
    public static final String EXTRA_ROOM_FROM_CLASS = "extra_room_from_class";

    private WebImageProxyView mRoomAvatar;
    private TextView mOwnerName;
    private TextView mOwnerId;
    private TextView mRoomIntro;
    private TextView mLastOpen;
    private TextView mFavoriteCount;
    private TextView mLikeCount;
    private TextView mLikeRank;
    private TextView mMaxOnline;
    private TextView mMaxHotValue;
    private TextView mWonderfulReview;
    private LinearLayout mOwnerInfoView;
    private ImageView mOfflineInfoPoint;

    private RecyclerView mList;
    private RoomInfoAdapterNew mAdapter;
    private TextView mFlowerCount;
    private TextView mGiftCount;
    private View mContributionList;

    private RelativeLayout mContainerRankOne;
    private RelativeLayout mContainerRankTwo;
    private RelativeLayout mContainerRankThree;
    private WebImageProxyView mIvAvatarOne;
    private WebImageProxyView mIvAvatarTwo;
    private WebImageProxyView mIvAvatarThree;

    private Button mFavoriteRoom;
    private Button mJoinRoom;
    private View mBottomLayout;
    private View mFavorite;
    private View mHeaderView;
    private TextView mTvEmpty;

    /**
     * Taken from the intent, defaulting to 0; it is also used as the room id shown on the page and
     * passed to every room, gift and rank request.
     */
    private int mRoomOwnerId;
    /**
     * Join type passed to RoomJoinHelper.prepareJoin, defaulting to 4 when the intent does not
     * carry one.
     */
    private int mJoinType;
    /**
     * True when the viewed room belongs to the signed-in user; it hides the join controls and
     * changes which clicks and messages take effect.
     */
    private boolean mIsOwner;

    /**
     * Message ids registered in onInitData and received in handleMessage; 40140016 is not in this
     * list and is registered separately, only after an owner's join attempt starts.
     */
    private int[] mMessages = new int[]{
            40120052,
            40120053,
            40120037,
            40120033,
            40120069,
            40150003,
            40120077,
            40120035,
            40030034, 40030035
    };

    /**
     * Without a join type extra, onPreInitView falls back to join type 4.
     */
    public static void startActivity(Context context, int roomOwnerId) {
        Intent intent = new Intent(context, RoomOfflineInfoUI.class);
        intent.putExtra(EXTRA_ROOM_OWNER_ID, roomOwnerId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int roomOwnerId, int roomJoinType) {
        Intent intent = new Intent(context, RoomOfflineInfoUI.class);
        intent.putExtra(EXTRA_ROOM_OWNER_ID, roomOwnerId);
        intent.putExtra(EXTRA_ROOM_JOIN_TYPE, roomJoinType);
        context.startActivity(intent);
    }

    /**
     * @param roomOwnerId ownerId
     * @param ui          UI class
     */
    public static void startActivity(Context context, int roomOwnerId, Class ui) {
        Intent intent = new Intent(context, RoomOfflineInfoUI.class);
        intent.putExtra(EXTRA_ROOM_OWNER_ID, roomOwnerId);
        intent.putExtra(EXTRA_ROOM_FROM_CLASS, ui.getSimpleName());
        context.startActivity(intent);
    }

    private void findView() {
        mList = findViewById(R.id.list);
        mBottomLayout = findViewById(R.id.chat_room_offline_info_bottom_layout);
        mFavoriteRoom = findViewById(R.id.chat_room_offline_info_favorite_room);
        mJoinRoom = findViewById(R.id.chat_room_offline_info_join);
    }

    /**
     * These views belong to the inflated header layout, so they are looked up on the header view
     * rather than on the activity; call this only after the header has been inflated.
     */
    private void findHeaderView(View headerView) {
        mRoomAvatar = headerView.findViewById(R.id.chat_room_offline_info_room_avatar);
        mOwnerName = headerView.findViewById(R.id.room_master_name);
        mOwnerId = headerView.findViewById(R.id.chat_room_offline_info_room_id);
        mRoomIntro = headerView.findViewById(R.id.room_master_intro);
        mLastOpen = headerView.findViewById(R.id.chat_room_offline_info_last);
        mFavoriteCount = headerView.findViewById(R.id.chat_room_offline_info_favorite);
        mLikeCount = headerView.findViewById(R.id.chat_room_offline_info_like);
        mLikeRank = headerView.findViewById(R.id.chat_room_offline_info_like_rank);
        mMaxOnline = headerView.findViewById(R.id.chat_room_offline_info_max_online);
        mMaxHotValue = headerView.findViewById(R.id.chat_room_offline_info_max_hot);
        mWonderfulReview = headerView.findViewById(R.id.tv_chat_room_offline_info_record);

        mOwnerInfoView = headerView.findViewById(R.id.llt_chat_room_offline_user_info);
        mOfflineInfoPoint = headerView.findViewById(R.id.iv_chat_room_offline_info_point);

        mFavorite = headerView.findViewById(R.id.chat_room_offline_info_favorite_container);


        mContributionList = headerView.findViewById(R.id.chat_room_offline_info_contribution_list);
        mFlowerCount = headerView.findViewById(R.id.text_room_flower_count);
        mGiftCount = headerView.findViewById(R.id.tv_chat_room_offline_git_num);
        mContainerRankOne = headerView.findViewById(R.id.container_rank_one);
        mContainerRankTwo = headerView.findViewById(R.id.container_rank_two);
        mContainerRankThree = headerView.findViewById(R.id.container_rank_three);
        mIvAvatarOne = headerView.findViewById(R.id.iv_avatar_one);
        mIvAvatarTwo = headerView.findViewById(R.id.iv_avatar_two);
        mIvAvatarThree = headerView.findViewById(R.id.iv_avatar_three);
        mTvEmpty = headerView.findViewById(R.id.tv_empty);
    }

    /**
     * 上次开播时间显示格式化
     *
     * @param deltaTime 时间差，秒
     */
    private String getLastOpenString(long deltaTime) {
        long minutes = 60;
        long hours = 60 * minutes;
        long days = 24 * hours;
        long month = 30 * days;
        long year = 12 * month;
        if (deltaTime < minutes) {
            return getString(R.string.vst_string_common_a_moment_ago);
        } else if (deltaTime >= minutes && deltaTime < hours) {
            return RtlUtils.rtlTimeChange(deltaTime / minutes, R.string.vst_string_common_time_before_minutes);
        } else if (deltaTime >= hours && deltaTime < days) {
            return RtlUtils.rtlTimeChange(deltaTime / hours, R.string.vst_string_common_time_before_hours);
        } else if (deltaTime >= days && deltaTime < month) {
            return RtlUtils.rtlTimeChange(deltaTime / days, R.string.vst_string_common_time_before_days);
        } else if (deltaTime >= month && deltaTime < year) {
            return RtlUtils.rtlTimeChange(deltaTime / month, R.string.vst_string_common_time_before_month);
        } else {
            return RtlUtils.rtlTimeChange(deltaTime / month, R.string.vst_string_common_time_before_month);
        }
    }

    /**
     * Makes the rank slot visible, then loads a pet avatar when the id passes the pet-id check, or
     * a user avatar at the "xxs" size otherwise.
     */
    private void setRank(int userId, RelativeLayout container, WebImageProxyView headImageView) {
        container.setVisibility(View.VISIBLE);
        if (PetInfoCache.isPetIdValid(userId)) {
            ImageLoader2.getPetLoader().loadPetAvatar(userId, headImageView);
        } else {
            ImageLoader2.getAvatarLoader().loadAvatar(userId, headImageView, "xxs");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.room_offline_info_new);
    }

    @Override
    protected void onPreInitView() {
        Intent intent = getIntent();
        mRoomOwnerId = intent.getIntExtra(EXTRA_ROOM_OWNER_ID, 0);
        mJoinType = intent.getIntExtra(EXTRA_ROOM_JOIN_TYPE, 4);
        // Compared once here; later checks in this class also call MasterManager.getMasterId()
        // directly.
        mIsOwner = mRoomOwnerId == MasterManager.getMasterId();
        boolean autoJoin = intent.getBooleanExtra(EXTRA_ROOM_AUTO_JOIN, false);

        // Auto-join happens only when the extra asks for it and the app, the bridge and the user's
        // online state are all ready; otherwise the user must tap the join button.
        if (autoJoin && AppStarter.isAppStarted() && PpcpBridge.isInitialized() && MasterManager.isUserOnline()) {
            RoomJoinHelper.prepareJoin(this, new JoinRoom(mRoomOwnerId, mJoinType));
        }
    }

    @Override
    protected void onInitView() {
        // Inflated against the root layout only for layout parameters (attachToRoot is false),
        // because the adapter, not this call, adds the header to the list.
        mHeaderView = LayoutInflater.from(this).inflate(
                R.layout.header_room_offline_info,
                (ViewGroup) findViewById(R.id.rl_video_root),
                false
        );
        findView();
        findHeaderView(mHeaderView);
        // Five cells per row: each gift item takes one cell.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mList.setLayoutManager(layoutManager);
        mAdapter = new RoomInfoAdapterNew(this, false);
        // 视图类型为0的项占满一行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (mAdapter.getItemViewType(position) != 0)
                        ? 1 : layoutManager.getSpanCount();
            }
        });
        mList.setAdapter(mAdapter);
        mAdapter.setHeaderView(mHeaderView);

        if (mRoomOwnerId == MasterManager.getMasterId()) {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        } else {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        }


        // All these views share onClick, which tells them apart by view id.
        mHeaderView.findViewById(R.id.rlt_chat_room_offline_support).setOnClickListener(this);
        mHeaderView.findViewById(R.id.chat_room_offline_info_hot_container).setOnClickListener(this);
        mOwnerInfoView.setOnClickListener(this);
        mRoomAvatar.setOnClickListener(this);
        mJoinRoom.setOnClickListener(this);
        mContributionList.setOnClickListener(this);
        mFavorite.setOnClickListener(this);

        // The point marker appears only for visitors, matching onClick, which opens the owner's
        // profile only when the viewer is not the owner.
        if (!mIsOwner) {
            mOfflineInfoPoint.setVisibility(View.VISIBLE);
        }
        if (mRoomOwnerId == MasterManager.getMasterId()) {
            mJoinRoom.setVisibility(View.GONE);
        }


        // Stays hidden until a focus-info message for this owner arrives in handleMessage and
        // reveals it.
        mFavoriteRoom.setVisibility(View.GONE);
        // Repeat taps within 1000 ms are ignored, so a double tap does not send two requests.
        mFavoriteRoom.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                // The action is chosen from the button's current text, which handleMessage keeps
                // in step with the flag state: the favorite text sends 1, any other text sends 0.
                String title = mFavoriteRoom.getText().toString().trim();
                if (getString(R.string.vst_string_chat_room_favorite).equals(title)) {
                    BlacklistManager.blockUser(RoomOfflineInfoUI.this, mRoomOwnerId, 1,  2);
                } else {
                    BlacklistManager.blockUser(RoomOfflineInfoUI.this, mRoomOwnerId, 0,  2);
                }
            }
        });

        if (mRoomOwnerId == MasterManager.getMasterId()) {
            mBottomLayout.setVisibility(View.GONE);
        }
        mRoomAvatar.requestFocus();
        mRoomAvatar.setFocusable(true);

    }

    @Override
    protected void onInitData() {

        // Cleared first so that updateOwnerInfo can tell whether a room intro was set; it only
        // writes its fallback text while the intro is still empty.
        mRoomIntro.setText("");

        registerMessages(mMessages);

        // Disabled until updateRoomInfo or updateOnlineInfo decides whether the room can be
        // entered.
        mJoinRoom.setEnabled(false);
        mJoinRoom.setText(R.string.vst_string_chat_room_not_join_tips);

        // Draws from cached info first so the page has content before the refresh finishes; the
        // fresh data arrives later through message 40120037.
        updateRoomInfo(RoomInfoManager.getRoomInfo(mRoomOwnerId, null));
        // The owner's user card comes back through onGetUserCard.
        UserDisplayHelper.queryUserInfo(mRoomOwnerId, new UserInfoDispatcher(this), 2);
        // Only visitors need focus info; the answer arrives as message 40030034 and decides
        // whether the favorite button is shown.
        if (mRoomOwnerId != MasterManager.getMasterId()) {
            queryFocusInfo();
        }
        // Room info and gift info are requested only when this check returns false; the rank,
        // praise, refresh and moment-count calls below run either way.
        if (!showNetworkUnavailableIfNeed()) {
            RoomInfoManager.requestRoomInfo(mRoomOwnerId, null, true);
            queryRoomGiftInfo();
        }
        getContributeRank();
        getRoomPraiseInfo();
        RoomInfoManager.refreshRoomInfo(mRoomOwnerId);
        // Asks for the count of moments of type 3; the result lands in onCompleted.
        MomentApi.getMomentTypeCount(mRoomOwnerId, 3, this);
    }

    @Override
    public void onCompleted(HttpResult<Integer> httpResult) {
        // A failed request or an empty result leaves the review label unchanged.
        if (!httpResult.isSuccess() || httpResult.getObject() == null) {
            return;
        }
        mWonderfulReview.setText(httpResult.getObject() + getString(R.string.chat_room_wonderful_review_count));
    }

    /**
     * Always returns false after handling; each case ignores messages that refer to a different
     * owner or have the wrong status argument.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Shows the favorite button and labels it from the flag, so the next tap in
            // onSingleClick sends the opposite value.
            case 40030034:
                PeerRemindInfo zreachinfo = (PeerRemindInfo) msg.obj;
                if (zreachinfo != null && zreachinfo.getPeerId() == mRoomOwnerId) {
                    mFavoriteRoom.setVisibility(View.VISIBLE);
                    if (zreachinfo.isFlagged()) {
                        mFavoriteRoom.setText(R.string.vst_string_chat_room_cancel_favorite);
                    } else {
                        mFavoriteRoom.setText(R.string.vst_string_chat_room_favorite);
                    }
                }
                break;
            case 40030035:
                // arg1 carries the peer id and arg2 a 0 or non-zero added flag; 0 restores the
                // favorite text, anything else the cancel text.
                int peerId = msg.arg1;
                int added = msg.arg2;
                if (peerId == mRoomOwnerId) {
                    if (added == 0) {
                        mFavoriteRoom.setText(R.string.vst_string_chat_room_favorite);
                    } else {
                        mFavoriteRoom.setText(R.string.vst_string_chat_room_cancel_favorite);
                    }
                }
                break;
            case 40150003:
                // Redraws gifts only when arg1 is 0 and arg2 names this room owner.
                if (msg.arg1 == 0 && msg.arg2 == mRoomOwnerId) {
                    updateGiftUI();
                }
                break;
            case 40120069:
                if (msg.arg1 == mRoomOwnerId) {
                    // Passing false does not force a fresh property query.
                    updateOnlineInfo(false);
                }
                break;
            case 40120033:
                updateOnlineInfo(true);
                break;
            case 40120077:
                // Only arg1 equal to 1 triggers a new gift query.
                if (msg.arg1 == 1) {
                    queryRoomGiftInfo();
                }
                break;
            case 40120035:
                // Only the owner's own page uses the signed-in user's room info.
                if (mIsOwner) {
                    updateRoomInfo(RoomInfoManager.getMasterRoomInfo());
                }
                break;
            case 40120037:
                // arg1 0 with arg2 equal to this owner means the cache now holds new info for this
                // room, so it is read again and redrawn.
                if (msg.arg1 == 0) {
                    int roomId = msg.arg2;
                    if (roomId == mRoomOwnerId) {
                        RoomInfo2 roomInfo = RoomInfoManager.getRoomInfo(mRoomOwnerId, null);
                        updateRoomInfo(roomInfo);
                    }
                }
                break;
            // One-shot handler: it is registered in onClick only after startJoinById succeeded,
            // and is unregistered here so it runs once per registration.
            case 40140016:
                dismissWaitingDialog();
                RoomJoinHelper.startJoinById(this, 4, 0);
                unregisterMessages(40140016);
                break;
            default:
                break;
        }
        return false;
    }

    private String covertBeanFormat(int beanCount) {
        return ThousandsFormatter.formatIntWithCommas(beanCount);
    }

    /**
     * Loads the avatar at the "s" size and sets the header title to the room name with emoji,
     * ellipsized at 200; an empty room name leaves the title unchanged.
     */
    private void updateRoomInfo(RoomInfo2 roomInfo2) {
        ImageLoader2.getAvatarLoader().loadAvatar(roomInfo2.getOwnerId(), mRoomAvatar, "s");
        if (!TextUtils.isEmpty(roomInfo2.getRoomName())) {
            ViewHelper.setEllipsize(
                    getHeader().getTitleView(),
                    ParseIOSEmoji.getContainFaceString(this, roomInfo2.getRoomName(), ParseIOSEmoji.EmojiType.SMALL),
                    200.0F
            );
        }
        String roomIdFormat = getString(R.string.vst_string_chat_room_id);
        // The shown room id is the owner id, formatted into the room-id string.
        mOwnerId.setText(String.format(roomIdFormat, String.valueOf(mRoomOwnerId)));

        // The last-open line is hidden when RoomHelper rejects the duration, so an invalid time is
        // never formatted.
        if (!RoomHelper.isValidDuration(roomInfo2)) {
            mLastOpen.setVisibility(View.GONE);
        } else {
            mLastOpen.setVisibility(View.VISIBLE);
            mLastOpen.setText(getString(R.string.vst_string_chat_room_last_open) + getLastOpenString(roomInfo2.getLastOpenSeconds()));
        }

        mFavoriteCount.setText(String.valueOf(roomInfo2.getFavoriteCount()));
        mMaxOnline.setText(String.valueOf(roomInfo2.getMaxOnline()));
        mMaxHotValue.setText(CountFormatter.formatWithDecimals(roomInfo2.getMaxHeatValue()));

        String roomIntro = roomInfo2.getRoomIntro();
        // For visitors an empty intro is left as is, so updateOwnerInfo can later fill it from the
        // owner's name; only the owner sees the not-set text.
        if (TextUtils.isEmpty(roomIntro)) {
            if (roomInfo2.getOwnerId() == MasterManager.getMasterId()) {
                mRoomIntro.setText(R.string.vst_string_no_set_chatroom_intro);
            }
        } else {
            mRoomIntro.setText(roomIntro);
        }
        // The owner can enter only while expireDays is above 0; visitors get the open state from a
        // room-property query instead.
        if (mRoomOwnerId == MasterManager.getMasterId()) {
            mJoinRoom.setEnabled(roomInfo2.getExpireDays() > 0);
            mJoinRoom.setText(mJoinRoom.isEnabled() ? R.string.vst_string_chat_room_join_tips : R.string.vst_string_chat_room_not_join_tips);
        } else {
            updateOnlineInfo(true);
        }
    }

    /**
     * Locale.ENGLISH keeps the rank digits in Western form; a rank of 0 or less clears the text
     * and hides the label.
     */
    private void updateRoomPraiseInfo(RoomInfo2 roomInfo2) {
        mLikeCount.setVisibility(View.VISIBLE);
        mLikeCount.setText(String.valueOf(roomInfo2.getLikeCount()));
        String rankFormat = getString(R.string.chat_room_entry_rank_format_all);
        mLikeRank.setText(roomInfo2.getLikeRank() > 0
                ? String.format(Locale.ENGLISH, rankFormat, roomInfo2.getLikeRank())
                : ""
        );
        mLikeRank.setVisibility(roomInfo2.getLikeRank() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills slots in order for up to three entries; with two entries only the first two slots are
     * set, and the third keeps whatever visibility it already had.
     */
    private void updateContributionTop3(List<RoomContributionInfo> contributionInfos) {
        final int size = contributionInfos.size();
        if (size > 0) {
            setRank(contributionInfos.get(0).getUserId(), mContainerRankOne, mIvAvatarOne);
        }
        if (size > 1) {
            setRank(contributionInfos.get(1).getUserId(), mContainerRankTwo, mIvAvatarTwo);
        }
        if (size > 2) {
            setRank(contributionInfos.get(2).getUserId(), mContainerRankThree, mIvAvatarThree);
        }
    }

    /**
     * Does nothing while offline; otherwise the room-property answer sets the join button.
     */
    private void updateOnlineInfo(boolean queryIfNeed) {
        if (!NetworkHelper.isConnected(this)) {
            return;
        }

        RoomsListManager.queryRoomProperty(mRoomOwnerId, queryIfNeed, (success, property) -> {
            // The callback may arrive after the activity has stopped, so it is dropped unless the
            // activity is still running, and the view work is moved to the UI thread.
            if (!ActivityHelper.isActivityRunning(RoomOfflineInfoUI.this)) {
                return;
            }
            runOnUiThread(() -> {
                if (property == null || !success) {
                    return;
                }
                mJoinRoom.setEnabled(property.isOpen());
                mJoinRoom.setText(mJoinRoom.isEnabled()
                        ? R.string.vst_string_chat_room_join_tips
                        : R.string.vst_string_chat_room_not_join_tips);
            });
        });
    }

    private void updateOwnerInfo(UserCard owner) {
        FriendManager.setNameText(owner.getUserId(), mOwnerName, ParseIOSEmoji.EmojiType.SMALL);
        // Runs only when no intro was set, building one from the owner's name with emoji followed
        // by two fixed text pieces; an empty name leaves the intro blank.
        if (mRoomIntro.getText().length() == 0) {
            SpannableStringBuilder verifyInfomation = ParseIOSEmoji.getContainFaceString(this, owner.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
            if (!TextUtils.isEmpty(verifyInfomation)) {
                CharSequence introText = TextUtils.concat(verifyInfomation, getText(R.string.vst_string_chat_room_intro_empty_text_1), getText(R.string.chat_room_intro_empty_text_2));
                mRoomIntro.setText(introText);
            }
        }
    }

    private void updateGiftUI() {
        // Replaces the list items with the cached gifts and shows the empty label when there are
        // none.
        mAdapter.setItems(GiftCache2.getAllGifts(mRoomOwnerId, true, true));
        mTvEmpty.setVisibility(mAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);

        // The flower label shows the owned-gift total, and the gift label shows the normal-gift
        // total, both read from the same cache.
        String contribution = String.valueOf(GiftCache2.getOwnedGiftTotal(mRoomOwnerId, true, true));
        mFlowerCount.setText(contribution);
        String nobleNum = String.valueOf(GiftCache2.getNormalGiftTotal(mRoomOwnerId, true));
        mGiftCount.setText(nobleNum);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.chat_room_offline_info_room_avatar) {
            ImagePreviewUtil.showImagePreview(getContext(), mRoomOwnerId, mRoomAvatar, 1);
        } else if (viewId == R.id.chat_room_offline_info_join) {
            // The owner must have named the room before joining; a blank name shows a toast and
            // stops here.
            if (mRoomOwnerId == MasterManager.getMasterId()) {
                RoomInfo2 roomInfo = RoomInfoManager.getMasterRoomInfo();
                String roomName = roomInfo.getRoomName();
                if (TextUtils.isEmpty(roomName)) {
                    showToast(R.string.chat_room_without_name);
                    return;
                }
                // Registers for 40140016 only when the join start reports success, so
                // handleMessage can dismiss the waiting dialog and start the join again.
                if (RoomJoinHelper.startJoinById(this, 4, 0)) {
                    registerMessages(40140016);
                }
            } else {
                // Visitors join with the join type from the intent.
                RoomJoinHelper.prepareJoin(this, new JoinRoom(mRoomOwnerId, mJoinType));
            }
        } else if (viewId == R.id.llt_chat_room_offline_user_info) {
            if (!mIsOwner) {
                FriendHomeUI.startActivity(getContext(), mRoomOwnerId, 0,
                        2,
                        RoomOfflineInfoUI.class.getSimpleName());
            }
        } else if (viewId == R.id.chat_room_offline_info_contribution_list) {
            RoomContributionUI.startActivity(this, mRoomOwnerId);
        } else if (viewId == R.id.chat_room_offline_info_favorite_container) {
            // Only the owner can open the favorites list from the count.
            if (MasterManager.getMasterId() != mRoomOwnerId) {
                return;
            }
            FavoriteUI.startActivity(this, 1);
        } else if (viewId == R.id.chat_room_offline_info_hot_container) {
            RoomHelpLauncher.openHotRoomHelp();
        } else if (viewId == R.id.rlt_chat_room_offline_support) {
            RoomHelpLauncher.openRoomCommend();
        }
    }

    private void queryFocusInfo() {
        UserRequests.queryFocusInfo(mRoomOwnerId);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {

        RoomManagerUI.startActivity(this);
    }

    /**
     * Draws the cached gifts at once, then asks for fresh data, which returns as message 40150003
     * and redraws through updateGiftUI.
     */
    private void queryRoomGiftInfo() {
        updateGiftUI();
        GiftRequests.queryRoomGiftInfo(mRoomOwnerId);
    }

    private void getContributeRank() {
        // The rank request runs off the UI thread, so the top-three update is posted through the
        // activity handler; a failed or empty result changes nothing.
        TalriLixApi.contributeRank(mRoomOwnerId, 0, result -> {
            if (result.isSuccess() && result.getObject() != null) {
                getHandler().post(() -> updateContributionTop3(result.getObject()));
            }
        });
    }

    private void getRoomPraiseInfo() {
        // Like the rank request, a successful praise result is posted to the handler before
        // touching views.
        TalriLixApi.getPraiseInfo(mRoomOwnerId, result -> {
            if (result.isSuccess() && result.getObject() != null) {
                getHandler().post(() -> {
                    RoomInfo2 roomInfo = result.getObject();
                    updateRoomPraiseInfo(roomInfo);
                });
            }
        });
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // The card may arrive after the activity is finishing or destroyed, and then it is
        // ignored.
        if (!isFinishing() && !isDestroyed()) {
            updateOwnerInfo(userCard);
        }
    }

    /**
     * Returns the room owner's id as the user id this listener reports.
     */
    @Override
    public int getUserID() {
        return mRoomOwnerId;
    }
}
