/*
 * Shows a bottom-anchored dialog for one chat-room user: a profile header (avatar with headwear,
 * name, id, gender and age, area, noble skin, online and wealth grade icons), a paged grid of room
 * actions, and chat, gift, report and follow buttons. The static show method starts it, and the
 * user id travels through the fragment arguments. onCreateView builds the views and registers for
 * app messages. onViewCreated then runs initData, which picks the action menu from the viewer's
 * and the target's roles and asks for the profile, which comes back in onGetUserInfo. Incoming
 * messages close the dialog or update the follow button and noble styling, and every click ends in
 * a dismiss.
 */
package chatroom.core.widget;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.ChatRoomToolMenus;
import app.config.base.ConfigTableManager;
import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;
import app.config2.VideoStateHelper;
import app.config5.GradeLevelParser;
import app.config5.NobleLevelTable;
import app.config5.WealthLevelTable;
import app.avatar2.OrnamentAvatarManager;
import app.focus.BlacklistManager;
import app.focus.FriendManager;
import app.gift.GiftSource;
import app.model.BaseMember;
import app.model.MemberInfo;
import app.model.RoomInfo;
import app.model7.ParamBuilder;
import app.model7.UserInfoDispatcher;
import app.model7.UserInfoListener;
import app.name.MediaNameCache;
import app.ornament.TextStyle;
import app.relation.PeerRemindInfo;
import app.room.playlist.PlaylistManager;
import app.room.session.RoomVoteManager;
import app.room.vote.RoomVoteInfo;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import app.context.AppContext;
import obvanor.ObvaNorManager;
import app.image2.ImageLoader2;
import menu.MenuItem2;
import menu.MenuItemClickListener;
import noble.NobleIconHelper;
import app.chatroom.RoomHelper;
import request.ChatRoomRequest;
import request.UserRequests;
import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomNoticeUI;
import chatroom.magic.MagicInfoUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.ReportUI;
import common.ui.UserDisplayHelper;
import common.widget.OrnamentAvatarView;
import common.widget.dialog.YWDialogFragment;
import common.widget.glidemenu.YWGlideMenuView;

import friend.FriendHomeUI;

import gift.SendGiftDialog;

import image.view.WebImageProxyView;

import java.util.List;

import kotlin.Unit;

import message.ChatUI;

/**
 * 房间用户菜单对话框
 */

public class RoomUserMenuDialog extends YWDialogFragment implements MenuItemClickListener, MessageReceiver, UserInfoListener, View.OnClickListener {

    /**
     * Bundle key under which the constructor stores the target user id and initData reads it back.
     */
    public static final String ARGS_KEY_USER_ID = "user_id";
    /**
     * Shared by every instance; show compares against it to drop repeated opens within 1200 ms.
     */
    private static long sLastShowDialogTime;

    private View mRoot;
    /**
     * Target user id, read from the arguments in initData; 0 if no arguments carry it.
     */
    private int mUserId;
    private YWGlideMenuView mYWGlideMenuView;
    /**
     * Set by the first accepted onClick and never cleared, so a second tap before the dismiss
     * finishes does nothing.
     */
    private boolean mTouched;
    private LinearLayout mBottomLayout;
    private TextView mChatBtn;
    private TextView mGiftBtn;
    private TextView mReportBtn;
    private TextView mFollowBtn;
    /**
     * Message ids registered with MessageProxy in onCreateView and removed in onDestroyView;
     * handleMessage switches on the ones it reacts to.
     */
    private int[] mMessages = {40120227, 40120249, 40120016,
            40120290, 40030034, 40030035, 40030065};
    /**
     * Message handler built around this dialog as its MessageReceiver; the same instance must be
     * used for register and unregister.
     */
    private Handler mHandler = new DialogMessageHandler(this);
    private OrnamentAvatarView mAvatarView;
    private final DisplayOptions mAvatarOpts = ImageLoader2.getInstance().getAvatarOptions();

    private TextView mTvGenderAge;
    private TextView mTvLocation;
    private TextView mTvName;
    private TextView mTvUserId;

    private ImageView mImgOnlineGrade;
    private ImageView mImgWealthGrade;

    private WebImageProxyView mNobleIcon;
    private View mNobleSkin;

    //启动此对话框
    public RoomUserMenuDialog(int userId) {
        // Keeping the id in the arguments rather than a field lets the framework rebuild the
        // dialog through the no-argument constructor with the id intact.
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_KEY_USER_ID, userId);
        setArguments(bundle);
    }

    /**
     * Needed by the fragment framework when it recreates the dialog; the id then comes from the
     * saved arguments.
     */
    public RoomUserMenuDialog() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must run after initView, because it writes into mTvUserId, mAvatarView and
        // mYWGlideMenuView.
        Bundle args = getArguments();
        if (args != null) {
            mUserId = args.getInt(ARGS_KEY_USER_ID, 0);
        }
        mTvUserId.setText(AppContext.getAppContext().getString(R.string.profile_torvedor_id_simple, String.valueOf(mUserId)));
        // Headwear is shown first; the callback loads the plain avatar at size "xs" and returns
        // Unit.INSTANCE because the callback is a Kotlin function type.
        OrnamentAvatarManager.showHeadWear(mUserId, mAvatarView, mAvatarOpts, TextStyle.builder().setViewType("RoomProfile").setWidthScale(1.16f).setHeightScale(1.25f).setSizeLevel("m").build(), () -> {
            OrnamentAvatarManager.loadAvatar(mUserId, mAvatarView.getAvatarView(), ImageLoader2.getInstance().getAvatarOptions(), "xs");
            return Unit.INSTANCE;
        });

        //查询用户信息
        UserDisplayHelper.queryUserInfoDefault(mUserId, new UserInfoDispatcher(this));

        // Viewer and target decide the menu: tapping yourself gives the seated-user items; a room
        // owner gets admin items; a manager gets full items for the owner, seat items for a seated
        // user and member items for anyone else; any other viewer gets user items off a seat and
        // full items on one.
        List<? extends MenuItem2> menu = null;
        if (mUserId == MasterManager.getMasterId()) {
            menu = ChatRoomToolMenus.getSeatedUserItems(mUserId);
        } else {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                //我是房主
                menu = ChatRoomToolMenus.getAdminMenuItems(mUserId);
            } else if (ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
                //我是管理员
                if (ChatRoomManager.isRoomOwner(mUserId)) {
                    //点击的是房主
                    menu = ChatRoomToolMenus.getFullUserMenuItems(mUserId);
                } else if (ChatRoomManager.isOnSeat(mUserId)) {
                    // Manager tapping a user who sits on a seat.
                    menu = ChatRoomToolMenus.getSeatUserItems(mUserId);
                } else {
                    //点击的是普通听众
                    menu = ChatRoomToolMenus.getMemberMenuItems(mUserId);
                }
            } else if (!ChatRoomManager.isOnSeat(MasterManager.getMasterId())) {
                //我是听众
                menu = ChatRoomToolMenus.getUserMenuItems(mUserId);
            } else if (ChatRoomManager.isOnSeat(MasterManager.getMasterId())) {
                //我是上麦面聊的直播用户
                menu = ChatRoomToolMenus.getFullUserMenuItems(mUserId);
            } else {
                //听众点击听众或用户
                menu = ChatRoomToolMenus.getUserMenuItems(mUserId);
            }
        }
        // With no matching menu the grid is left unset and gets no listeners.
        if (menu != null) {
            // The second argument is 2 for more than four items and 1 otherwise, e.g. six items
            // give 2 and four give 1; 4 and the two indicator drawables go in unchanged.
            mYWGlideMenuView.setMenuItems(menu, menu.size() > 4 ? 2 : 1, 4, R.drawable.icon_room_user_menu_indicator_selected, R.drawable.icon_room_user_menu_indicator_unselected);
            mYWGlideMenuView.setOnMenuItemClickListener(this);
            // Any touch on the menu area dismisses the dialog and then passes on as a click, so
            // the touch is still treated as a click.
            mYWGlideMenuView.setOnTouchListener((view, motionEvent) -> {
                dismissAllowingStateLoss();
                return view.performClick();
            });
        }
    }

    private void initView(View view) {
        mYWGlideMenuView = view.findViewById(R.id.chat_room_user_menu_view);
        mAvatarView = view.findViewById(R.id.avatar);
        mChatBtn = view.findViewById(R.id.chat_btn);
        mGiftBtn = view.findViewById(R.id.gift_btn);
        mBottomLayout = view.findViewById(R.id.ll_bottom);
        mTvUserId = view.findViewById(R.id.tv_user_id);
        mTvName = view.findViewById(R.id.tv_user_name);
        mNobleIcon = view.findViewById(R.id.nobleIcon);
        mReportBtn = view.findViewById(R.id.report_btn);
        mFollowBtn = view.findViewById(R.id.follow_btn);

        mImgOnlineGrade = view.findViewById(R.id.icon_online_grade);
        mImgWealthGrade = view.findViewById(R.id.icon_wealth_grade);

        mTvGenderAge = view.findViewById(R.id.tv_gender_age);
        mTvLocation = view.findViewById(R.id.tv_user_location);

        mNobleSkin = view.findViewById(R.id.imgNobleSkin);

        // Tapping the noble skin image closes the dialog.
        view.findViewById(R.id.imgNobleSkin).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        //点击空白，不监听事件，防止焦点传递至下层view；注意，不能删除这个点击事件
        view.findViewById(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 主动下麦
     */
    private void leaveSeat() {
        // In a free room, leaving the seat clears the playlist and sends a message; in any other
        // room it is a speak request with 0 and an empty string.
        if (ChatRoomManager.isFreeRoom()) {
            // A cached media name for the owner's playing room id means something is playing, so
            // the user is asked before the playlist is cleared.
            if (MediaNameCache.getName(PlaylistManager.getOwnerPlayingInfo().getRoomId()) != null) {
                AlertDialogEx.Builder dialog = new AlertDialogEx.Builder(getContext());
                dialog.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                dialog.setMessage(getContext().getResources().getString(R.string.chat_room_music_play_leave_seat_tip));
                dialog.setPositiveButton(R.string.vst_string_common_ok, (di, which) -> {
                    PlaylistManager.clearPlayList();
                    MessageProxy.sendEmptyMessage(40120092);
                });
                dialog.setNegativeButton(getContext().getResources().getString(R.string.common_cancel), null);
                dialog.create().show();
                // Stops here; the clear and the message run only from the positive button.
                return;
            } else {
                PlaylistManager.clearPlayList();
                MessageProxy.sendEmptyMessage(40120092);
            }
        } else {
            ChatRoomManager.requestSpeak(0, "");
        }
    }

    /**
     * 更新贵族图标和皮肤
     *
     * @param value 贵族等级
     */
    private void onNobleValueUpdate(int value) {
        NobleIconHelper.Companion.showNobleIcon(mNobleIcon, value);
        NobleIconHelper.Companion.setNobleSkin(mNobleSkin, value);
        // Button colours change only once the noble table is loaded; otherwise they keep their
        // earlier look.
        NobleLevelTable nobleLevelTable = ConfigTableManager.INSTANCE.getTable(NobleLevelTable.class);
        if (nobleLevelTable != null) {
            int resId = nobleLevelTable.getNobleBubbleResId(value);
            // Noble bubble skins for levels 3 to 6 get white report and follow styling; every
            // other skin gets gray.
            if (resId == R.drawable.room_user_dialog_skin_noble_level_3
                    || resId == R.drawable.room_user_dialog_skin_noble_level_4
                    || resId == R.drawable.room_user_dialog_skin_noble_level_5
                    || resId == R.drawable.room_user_dialog_skin_noble_level_6) {
                int color = Color.parseColor("#FFFFFF");
                mReportBtn.setTextColor(color);
                mFollowBtn.setTextColor(color);
                mFollowBtn.setBackgroundResource(R.drawable.follow_btn_white_bg);
                mReportBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.room_report_user_white, 0, 0, 0);
            } else {
                int color = Color.parseColor("#CCCCCC");
                mReportBtn.setTextColor(color);
                mFollowBtn.setTextColor(color);
                mFollowBtn.setBackgroundResource(R.drawable.follow_btn_gray_bg);
                mReportBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.room_report_user_gray, 0, 0, 0);
            }
        }
    }

    /**
     * 举报用户
     */
    private void reportUser(int userId) {
        // Nothing happens without a current, valid room.
        RoomInfo room = ChatRoomManager.getCurrentRoom();
        if (room != null) {
            if (room.isValid()) {
                // If the user's video is on display, a message carrying the user id is sent
                // instead of opening the report screen.
                if (VideoManager.isUserDisplaying(userId)) {
                    MessageProxy.sendMessage(40120231, userId);
                } else {
                    // Passes room id, room name, limit type and user id through the builder's
                    // withTimestamp, withTitle, withPageSize and withPageIndex, in that order.
                    ReportUI.startActivity(getContext(), new ParamBuilder(0).withTimestamp(room.getId()).withTitle(room.getName()).withPageSize(room.getLimitType()).withPageIndex(userId));
                }
            }

        }
    }

    /**
     * 赠送礼物
     */
    private void sendGift() {
        // Calls getId on getCurrentRoom with no null check, so it expects a current room.
        long mRoomId = ChatRoomManager.getCurrentRoom().getId();
        SendGiftDialog.Companion.newInstanceWithRoom(GiftSource.FROM_ROOM_USER_AVATAR, mUserId, mRoomId)
                .show(getContext());
    }

    /**
     * 弹出此对话框展示的接口
     *
     * @param activity 当前获取的activity对象
     * @param userId   点击用户的id
     */
    public static void show(FragmentActivity activity, int userId) {
        // A null activity, or a call within 1200 ms of the last accepted one, is ignored. The
        // timestamp is set before the running check, so a call that stops there still starts the
        // 1200 ms window.
        if (activity != null && System.currentTimeMillis() - sLastShowDialogTime > 1200) {
            sLastShowDialogTime = System.currentTimeMillis();
            if (!ActivityHelper.isActivityRunning(activity)) {
                return;
            }
            RoomUserMenuDialog dialog = new RoomUserMenuDialog(userId);
            dialog.show(activity, "RoomUserMenuDialog");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Reacts to the registered ids listed in mMessages; any other id falls to the default and
        // is ignored.
        switch (msg.what) {
            case 40120016:
            case 40120290:
                dismissAllowingStateLoss();
                break;
            case 40030034:
                // Follow state from a PeerRemindInfo is used only when its peer id equals the
                // dialog's user.
                PeerRemindInfo remindInfo = (PeerRemindInfo) msg.obj;
                if (remindInfo != null && remindInfo.getPeerId() == mUserId) {
                    updateFollowBtn(remindInfo.isFlagged());
                }
                break;
            case 40030035:
                // The user id arrives in arg1; arg2 equal to 1 hides the follow button and any
                // other value shows it.
                int type = msg.arg1;
                int accept = msg.arg2;
                if (type == mUserId) {
                    //关注
                    if (accept == 1) {
                        updateFollowBtn(true);
                    } else {
                        updateFollowBtn(false);
                    }
                }
                break;
            case 40030065:
                // Noble updates apply only when the dialog shows the current user's own profile.
                if ((mUserId == MasterManager.getMasterId())) {
                    onNobleValueUpdate(msg.arg1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mTouched) {
            return;
        }
        mTouched = true;
        int id = v.getId();
        if (id == R.id.avatar) {
            // Every branch is followed by a dismiss, so the dialog closes whichever button was
            // tapped.
            FriendHomeUI.startActivity(getContext(), mUserId, 0, 4, RoomFrameworkUI.class.getSimpleName());
        } else if (id == R.id.report_btn) {
            reportUser(mUserId);
        } else if (id == R.id.follow_btn) {
            // The follow button is handled by BlacklistManager.blockUser with arguments 1 and 1.
            BlacklistManager.blockUser(getContext(), mUserId, 1, 1);
        } else if (id == R.id.gift_btn) {
            sendGift();
            MessageProxy.sendEmptyMessage(40120368);
        } else if (id == R.id.chat_btn) {
            ChatUI.startActivityFromRoom(getContext(), mUserId, false);
        }
        dismissAllowingStateLoss();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the DialogNoBorder style; it is set in onCreate so it takes effect before
        // the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the layout is inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimNew);
        }
        mRoot = inflater.inflate(R.layout.ui_room_user_menu_dialog, container);
        initView(mRoot);
        // Registered here and removed in onDestroyView, so messages reach the handler only while
        // the views exist.
        MessageProxy.register(mMessages, mHandler);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageProxy.unregister(mMessages, mHandler);
    }

    @Override
    public void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor) {
        // Either part may be null, and each part updates only its own views.
        if (userCard != null) {
            mTvName.setText(userCard.getUserName());
            UserDisplayHelper.setGenderAndAgeColored(mTvGenderAge, userCard.getGenderType(), userCard.getBirthday());
            mTvLocation.setText(userCard.getArea());
            // An empty area hides the location line.
            mTvLocation.setVisibility(TextUtils.isEmpty(userCard.getArea()) ? View.GONE : View.VISIBLE);
        }
        if (userHonor != null) {
            onNobleValueUpdate(userHonor.getNoble());

            ConfigTableManager configManager = ConfigTableManager.INSTANCE;
            GradeLevelParser gradeLevelParser = configManager.getTable(GradeLevelParser.class);
            if (gradeLevelParser != null) {
                // The online grade icon is bound only for a level above 0, so a user with level 0
                // or below shows no icon.
                int onlineLevel = gradeLevelParser.getLevelNumberAtMinutes(userHonor.getOnlineMinutes());
                if (onlineLevel > 0) {
                    gradeLevelParser.bindLevelAtMinutesFlagged(mImgOnlineGrade, null, userHonor.getOnlineMinutes(), true);
                }
            }
            WealthLevelTable wealthLevelTable = configManager.getTable(WealthLevelTable.class);
            if (wealthLevelTable != null) {
                // Only the table's presence is checked here; the wealth value itself goes to
                // UserDisplayHelper.
                UserDisplayHelper.setWealthLevelByUserId(mImgWealthGrade, null, userHonor.getWealth(), true);
            }
        }
    }

    @Override
    public void onMenuItemClick(MenuItem2 item, View view, int slot) {
        // The dialog is dismissed after every item; close decides only whether the extra empty
        // message is sent, and only item 168 turns it off.
        boolean close = true;
        switch (item.getId()) {
            case 101:
            case 151:
                // Same gift path as sendGift, including its expectation of a current room.
                long mRoomId = ChatRoomManager.getCurrentRoom().getId();
                SendGiftDialog.Companion.newInstanceWithRoom(GiftSource.FROM_ROOM_USER_AVATAR, mUserId, mRoomId)
                        .show(getContext());
                close = true;
                break;
            case 103:
            case 153:
                // Voting needs the target on a seat. If that seat already holds a vote,
                // supportSpeaker(0) is sent, otherwise a vote for the user.
                BaseMember seatInfo = ChatRoomManager.getSeat(mUserId);
                // A null seat means the target is not on a seat, and a toast is shown instead of a
                // vote.
                if (seatInfo == null) {
                    ToastUtil.showToastRes(R.string.vst_string_chat_room_vote_fail_peer_not_at_seat);
                } else {
                    RoomVoteInfo voteInfo = RoomVoteManager.getVoteInfo(seatInfo.getSeatId());
                    if (voteInfo != null && voteInfo.isSelfVote()) {
                        ChatRoomRequest.supportSpeaker(0);
                    } else {
                        ChatRoomRequest.supportSpeaker(mUserId);
                    }
                }
                break;
            case 105:
                RoomNoticeUI.startActivity(getContext(), mUserId);
                break;
            case 107:
                ChatRoomRequest.kickMemberToListen(mUserId);
                break;
            case 110:
                // In a free room while the video state is enabled, the action is refused with the
                // share-screen toast and nothing else runs.
                if (ChatRoomManager.isFreeRoom() && VideoStateHelper.getEnabled()) {
                    ToastUtil.showToastRes(R.string.vst_string_chat_room_start_viedo_is_refuse_when_share_screen);
                    break;
                }
                MemberInfo seat = ChatRoomManager.getSeat(mUserId);
                // The menu's live-video red dot is turned off before the video state is changed.
                SettingsStore.setShowRedDotLiveVideoInMenu(false);
                // If isSeatOpened is true for the user, their video is removed; otherwise the
                // remote video mode is set from the seat's invite flag, and only when a seat
                // exists.
                if (ChatRoomManager.isSeatOpened(mUserId)) {
                    ChatRoomVideoHelper.removeUserVideo(mUserId);
                } else {
                    if (seat != null) {
                        VideoManager.setRemoteVideoMode(mUserId, seat.isVideoInvited());
                    }
                }
                break;
            case 111:
            case 157:
                MagicInfoUI.startActivity(getContext(), mUserId);
                break;
            case 112:
                // Setting a room master is refused while a battle phase is active.
                if (ObvaNorManager.INSTANCE.isBattlePhaseActive()) {
                    ToastUtil.showToastRes(R.string.vst_string_family_war_room_master_dont);
                } else {
                    AppServices.getStatsService().setRoomMaster(mUserId);
                }
                break;
            case 158:
                MessageProxy.sendMessage(40120410, mUserId);
                break;
            case 159:
                leaveSeat();
                break;
            case 160:
                FriendManager.showAddFriendDialogDefault(getContext(), mUserId, 3, false);
                break;
            case 161:
                MessageProxy.sendMessage(40120308, mUserId);
                break;
            case 162:
                RoomHelper.requestRoomAction(mUserId);
                break;
            case 163:
                MessageProxy.sendMessage(40122022, mUserId);
                break;
            case 164:
                MessageProxy.sendMessage(40122023, mUserId);
                break;
            case 165:
                // Sends the same message id as item 163.
                MessageProxy.sendMessage(40122022, mUserId);
                break;
            case 166:
            case 167:
                MessageProxy.sendMessage(40122003, mUserId);
                break;
            case 168:
                NameplateEditDialog.Companion.showIfAllowed(getActivity(), mUserId);
                // Only this item skips the extra message after the dismiss.
                close = false;
                break;
            case 169:
                // Casts the context to BaseActivity, so the host activity must be one; the popup
                // opens only when it is visible.
                if (getContext() != null && ((BaseActivity) getContext()).isVisible()) {
                    ActionExpressionPopupWindow.Companion.show((FragmentActivity) getContext(), mUserId);
                }
                break;
            default:
                break;
        }
        dismissAllowingStateLoss();
        if (close) {
            MessageProxy.sendEmptyMessage(40120368);
        }
    }

    @Override
    public int getUserID() {
        return this.mUserId;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; makes the window full width, bottom anchored, dimmed by half behind
        // it and transparent so the layout draws its own background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here so the views from onCreateView already exist.
        initData();
        //主播自己点击头像时，隐藏聊天，礼物按钮
        if (mUserId != MasterManager.getMasterId()) {
            //直播间内查询关注数据
            UserRequests.queryFocusInfo(mUserId);
            mBottomLayout.setVisibility(View.VISIBLE);
            mReportBtn.setVisibility(View.VISIBLE);
            mGiftBtn.setOnClickListener(this);
            mChatBtn.setOnClickListener(this);
            mReportBtn.setOnClickListener(this);
            mFollowBtn.setOnClickListener(this);
        } else {
            mBottomLayout.setVisibility(View.GONE);
            mReportBtn.setVisibility(View.GONE);
        }
        // The avatar opens the profile for every target, yourself included.
        mAvatarView.setOnClickListener(this);
    }

    public void updateFollowBtn(boolean isFollow) {
        if (isFollow) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            mFollowBtn.setVisibility(View.INVISIBLE);
        } else {
            mFollowBtn.setVisibility(View.VISIBLE);
        }
    }
}
