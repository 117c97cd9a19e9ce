/*
 * Shows and updates the room owner's seat on a chat room screen. The constructor looks up the
 * owner views. buildBindings then routes message ids to private handlers, most of which call the
 * public refresh methods. Those methods read the owner's state from ChatRoomManager and the
 * session caches and draw the avatar, name, noble badge, forbid and solo flags, dice, gift, votes
 * and video icon. An observable state map carries a showVoice flag, and its change callback picks
 * the noble ripple or the plain voice ripple from the noble level held in a LiveData that
 * loadOwnerNoble fills. refreshLiveVideoView recomputes videoCount, which hasVideoStream, avatar
 * sizing and layout scaling all read. The dice and expression views come from lazily inflated
 * stubs, and their fields are set in onViewStubInflated.
 */
package app.chatroom.presenter;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.DollConfigManager;
import app.chatroom.LineUpManager;
import app.chatroom.RoomHelper;
import app.chatroom.RoomUIManager;

import skin.Skinnable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableMap;
import androidx.lifecycle.MutableLiveData;

import app.model.BaseMember;
import app.model.DiceGame;
import app.model.ItemDetail;
import app.model.MemberInfo;
import app.model.RoomInfo;
import app.model.ScrawlStartModel;

import backpack.lock.SkinConfig;

import app.ornament.TextStyle;

import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomUI;
import chatroom.core.widget.ChatRoomScrawlToolBar;
import chatroom.core.widget.HintBubbleView;
import chatroom.core.widget.SpeakOrderDialog;
import chatroom.expression.widget.ExpressionAnimView;
import chatroom.header.RoomHeaderViewModel;
import chatroom.seatview.widget.NobleRippleView;
import chatroom.seatview.widget.SeatCommonBaseView;
import chatroom.seatview.widget.SeatNormalNeighborView;
import chatroom.seatview.widget.SeatViewLinearLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import common.configtable.model.NobleLevel;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UserDisplayHelper;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import app.seat.limit.SeatLimit;

import chatroom.entrance.SeatManager;

import videochat.VideoManager;
import app.config2.VideoStateHelper;

import gift2.GroupCache;

import request.ChatRoomRequest;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import app.toast.ToastUtil;

import message.ChatUI;

import noble.NobleIconHelper;

import org.jetbrains.annotations.NotNull;

import app.room.session.RoomGiftCache;
import app.room.session.RoomMicStateCache;
import app.room.session.RoomVoteManager;

import app.room.vote.RoomVoteInfo;

import app.avatar2.OrnamentAvatarManager;

import chatroom.view.ChatRoomOwnerView;

import app.common.NoblePrivilegeManager;

import app.noble.NobleLottieFiles;

import app.model7.UserInfoDispatcher;
import app.model7.UserInfoListener;

import app.context.AppContext;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.room.playlist.PlaylistManager;

/**
 * 聊天室     房主信息显示
 */
public class RoomOwnerPresenter extends BasePresenter<RoomUI> implements UserInfoListener, Skinnable {

    /**
     * 房主头像
     */
    public OrnamentAvatarView ownerAvatarView;
    /**
     * Owner user id stored by refreshOwnerName and returned by getUserID. onGetUserInfo reuses it
     * to load the noble level, and it stays 0 until refreshOwnerName first runs.
     */
    private int ownerId;

    /**
     * 房主昵称
     */
    public TextView ownerNameView;

    /**
     * 房主贵族眼圈动画
     */
    public NobleRippleView ownerNobleRippleView;

    /**
     * Plain voice ripple, used when showVoice turns true and the owner has no seat ripple
     * privilege. updateOwnerVoice and updateNobleRipple each hide the other ripple when they
     * switch on, so at most one of the two stays visible after a change.
     */
    public RippleView ownerVoiceAnimView;

    /**
     * 房主掉线
     */
    public ImageView ownerOfflineView;

    /**
     * Vote count badge. refreshVoteView hides it when the owner holds no seat, when no vote info
     * is cached, or when the count is zero.
     */
    public TextView ownerVoteView;

    /**
     * Owner gift icon. refreshGiftView picks an image loader by the gift's coin price and resets
     * the loader for this view when no gift is cached.
     */
    public WebImageProxyView ownerGiftView;

    /**
     * 房主魔法表情动画
     */
    public ImageView ownerMagicView;

    /**
     * 房主视频
     */
    public ImageView ownerLiveVideoView;

    /**
     * 房主禁言
     */
    public ImageView ownerForbidView;

    /**
     * Solo mode marker. updateOwnerFlags and refreshForbidSolo show it when the master seat
     * reports solo mode, and updateOwnerMode hides it while expanded.
     */
    public ImageView ownerSoloView;

    /**
     * Noble badge filled from UserHonor in onGetUserInfo. Its visibility after that call decides
     * whether the super account drawable is attached to the name.
     */
    public WebImageProxyView ownerNobleIconView;

    /**
     * State map returned by both getStateMap and getObservableState. Any key change runs the
     * callback registered in the constructor, which unboxes the changed value with a boolean cast,
     * so each value put here has to be a non-null Boolean.
     */
    @NonNull
    private final ObservableMap<String, Object> stateMap = new ObservableArrayMap<>();

    /**
     * Owner noble level. loadOwnerNoble clears it to null and then hands it to
     * NoblePrivilegeManager to fill. While it is null, the state callback falls back to the plain
     * voice ripple.
     */
    private final MutableLiveData<NobleLevel> nobleLevelLiveData = new MutableLiveData<>();

    /**
     * 头像区域
     */
    private RelativeLayout avatarLayout;

    /**
     * Wrapper around seat 10, scaled to 0.7 by applySmallOwnerLayout and back to 1 by
     * applyNormalOwnerLayout, together with masterParent.
     */
    public ViewGroup seat10ScallLayout;
    /**
     * Music and record icon row, whose top margin layoutMusicRecordIcon switches between 0 and 28
     * dp.
     */
    private final RelativeLayout musicRecordIconLayout;
    /**
     * 房主视频容器
     */
    private final RelativeLayout ownerVideoContainer;

    /**
     * 视频容器
     */
    private final RelativeLayout videoContainer;

    /**
     * Owner seat container. The dice and expression views are looked up inside it after their
     * stubs inflate, and it is scaled by the small and normal owner layouts.
     */
    private ConstraintLayout masterParent;

    /**
     * Helper around masterParent. Its expanded flag, written in updateOwnerMode, makes
     * refreshLiveVideoView hide the video icon and return before counting video sources.
     */
    private ChatRoomOwnerView ownerVideoHelper;

    /**
     * 座位
     */
    private SeatViewLinearLayout seatLayout;

    /**
     * 房主icon标识
     */
    private final View ownerIconView;
    /**
     * Host border image, hidden by updateOwnerMode(true) and shown again by
     * updateOwnerMode(false).
     */
    private final ImageView secondRoomBorderView;

    /**
     * 房主骰子动画控件
     */
    private ImageView diceAnimView;

    /**
     * 房主骰子结果控件
     */
    private ImageView diceResultView;

    /**
     * Owner scrawl toolbar. layoutScrawlToolBar places it either above the other scrawl toolbar or
     * against the parent bottom.
     */
    private final ChatRoomScrawlToolBar scrawlToolBar;

    /**
     * 房主骰子刷新控件
     */
    private ImageView diceRefreshView;
    /**
     * Loaded once in the constructor. onGetUserInfo sets it as the name's left drawable when the
     * noble icon is not visible and the super account value is non-zero.
     */
    private Drawable superAccountDrawable;

    /**
     * 座位提示
     */
    private RelativeLayout seatTipsLayout;
    /**
     * Bubble drawn inside seatTipsLayout. showSeatTip lays it out by hand in window coordinates
     * above the anchor seat.
     */
    private HintBubbleView seatTipsBubble;

    /**
     * Count of active video sources, recomputed only in refreshLiveVideoView. It is the display
     * count plus one for active self sharing plus one for an active VideoStateHelper. For example,
     * 0 displays with self sharing on gives 1, so hasVideoStream is true.
     */
    private int videoCount;
    /**
     * Null until the expression stub is inflated. refreshOwnerExpression and updateOwnerMode check
     * for null before using it.
     */
    private ExpressionAnimView expressionAnimView;

    /**
     * Built in setupGestures and fed every touch on the owner avatar by onOwnerTouch.
     */
    private GestureDetectorCompat gestureDetector;

    /**
     * Looks up every owner view from the container, so the inflated layout has to contain these
     * ids. setupGestures runs after ownerAvatarView is assigned because it attaches the touch
     * listener to that view.
     */
    public RoomOwnerPresenter(RoomUI container) {
        super(container);
        //头像区域
        avatarLayout = (RelativeLayout) findViewById(R.id.chat_room_avatar_layout);

        //房主视频
        ownerVideoContainer = (RelativeLayout) findViewById(R.id.video_container_owner);
        videoContainer = (RelativeLayout) findViewById(R.id.video_container);

        //房主位
        masterParent = (ConstraintLayout) findViewById(R.id.clMasterParent);
        // The helper takes the owner container. Its head visibility and expanded state are driven
        // later by layoutSeatView and updateOwnerMode.
        ownerVideoHelper = new ChatRoomOwnerView(masterParent);

        ownerNameView = (TextView) findViewById(R.id.chat_room_owner_name);//房主昵称
        ownerNobleIconView = (WebImageProxyView) findViewById(R.id.ownerNobleIcon);//房主贵族身份显示

        ownerVoiceAnimView = (RippleView) findViewById(R.id.chat_room_owner_voice_anim_view);//房主语音动画
        ownerNobleRippleView = (NobleRippleView) findViewById(R.id.ownerNobleRippleView);//贵族语音动画
        ownerOfflineView = (ImageView) findViewById(R.id.chat_room_owner_offline);//房主离线视图
        ownerVoteView = (TextView) findViewById(R.id.chat_room_owner_vote);//房主投票
        ownerGiftView = (WebImageProxyView) findViewById(R.id.chat_room_owner_gift);//房主礼物icon
        ownerAvatarView = (OrnamentAvatarView) findViewById(R.id.chat_room_owner_avatar);//房主头像
        ownerMagicView = (ImageView) findViewById(R.id.chat_room_owner_magic_animation);//房主魔法icon
        ownerLiveVideoView = (ImageView) findViewById(R.id.chat_room_owner_live_video);//房主视频icon
        ownerForbidView = (ImageView) findViewById(R.id.chat_room_owner_forbid);//房主禁言icon
        ownerSoloView = (ImageView) findViewById(R.id.chat_room_owner_solo);//房主禁麦icon

        //座位
        seatLayout = (SeatViewLinearLayout) findViewById(R.id.chat_room_seat_layout);
        SeatNormalNeighborView seat10 = (SeatNormalNeighborView) findViewById(R.id.chat_room_seat_10);//座位10
        // The view is tagged 10 before it is handed to the seat layout as its seat 10 view.
        seat10.setTag(10);
        seatLayout.setNormalSeat10(seat10);


        seat10ScallLayout  = (ViewGroup) findViewById(R.id.seat10_scall_layout);

        ownerIconView = findViewById(R.id.chat_room_owner_iv);//房主主持人标签
        secondRoomBorderView = (ImageView) findViewById(R.id.border_second_room);//房主主持人包图

        musicRecordIconLayout = (RelativeLayout) findViewById(R.id.chat_room_main_music_and_record_icon);

        scrawlToolBar = (ChatRoomScrawlToolBar) findViewById(R.id.chat_room_scrawl_tool_bar_room_owner);

        // Resolved once here from the container's resources and reused each time onGetUserInfo
        // marks a super account.
        superAccountDrawable = getContainer().getContext().getResources().getDrawable(R.drawable.icon_user_super_account);

        seatTipsLayout = (RelativeLayout) findViewById(R.id.layout_chat_room_seat_tips);
        seatTipsBubble = (HintBubbleView) findViewById(R.id.chat_room_seat_tips);

        // Must follow the ownerAvatarView lookup above, since the gesture setup registers its
        // touch listener on that view.
        setupGestures();

        // Seeds the voice flag as false, so reads see a Boolean before any voice change arrives.
        stateMap.put("showVoice", false);

        // Each change reads the noble level at that moment. If the level arrives after a change,
        // the ripple choice switches only on the next change of the map.
        stateMap.addOnMapChangedCallback(new ObservableMap.OnMapChangedCallback<ObservableMap<String, Object>, String, Object>() {

            @Override
            public void onMapChanged(ObservableMap<String, Object> sender, String key) {
                NobleLevel level = getNobleLevel();
                if (level != null && level.hasPrivilege(NobleLevel.NoblePrivilege.ROOM_SEAT_RIPPLE)) {
                    updateNobleRipple(sender, key, level);
                } else {
                    updateOwnerVoice(sender, key);
                }
            }
        });
    }

    /**
     * Returns the LiveData's current value, so it is null until the privilege query sets a level
     * and again right after clearNobleLevel.
     */
    @MainThread
    @Nullable
    private NobleLevel getNobleLevel() {
        return nobleLevelLiveData.getValue();
    }

    @NonNull
    public ObservableMap<String, Object> getStateMap() {
        return stateMap;
    }

    /**
     * Owner id stored by refreshOwnerName, or 0 before that method has run.
     */
    @Override
    public int getUserID() {
        return ownerId;
    }

    /**
     * Same map as getStateMap, exposed through the overridden interface method.
     */
    @Override
    public ObservableMap<String, Object> getObservableState() {
        return stateMap;
    }

    public void onRoomShown() {
    }

    /**
     * Entry point that scheduleSeatTip runs on the UI thread after its 1000 ms delay.
     */
    private void handleSeatTip(int userId) {
        showSeatTip(userId);
    }

    /**
     * Has the header view model recompute its video tips for the current room. Called after each
     * room state, mode or status change message.
     */
    private void refreshHeaderVideoTips() {
        RoomHeaderViewModel headerViewModel = getContainer().getViewModel(RoomHeaderViewModel.class);
        headerViewModel.updateVideoTips(getContainer().getActivity(), ChatRoomManager.getCurrentRoom());
    }

    /**
     * Acts only when the room service reports a seat for the owner. It inflates the expression
     * stub if needed, relying on onViewStubInflated to set expressionAnimView before the next line
     * uses it, then shows the owner's expression and masks the avatar while the animation shows.
     * All seats are paused in either case.
     */
    private void refreshExpressionOperation() {
        int ownerId = ChatRoomManager.getCurrentRoom().getOwnerId();

        boolean inCache = AppServices.getRoomService().hasSeat(ownerId);

        if (inCache) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_expression_operation);
            expressionAnimView.showExpression(ownerId, true);
            ownerAvatarView.setMaskVisible(expressionAnimView.isShowing());
        }
        seatLayout.pauseAllSeats();
    }

    /**
     * Unlike refreshExpressionOperation it never inflates the stub, so it does nothing until the
     * expression view exists. It still masks the avatar according to whether the animation is
     * showing.
     */
    private void refreshOwnerExpression() {
        int ownerId = ChatRoomManager.getCurrentRoom().getOwnerId();
        ExpressionAnimView animView = expressionAnimView;
        if (animView != null) {
            animView.showExpression(ownerId, true);
            ownerAvatarView.setMaskVisible(expressionAnimView.isShowing());
        }
    }

    //刷新房主名字和头像
    public void refreshOwnerName() {

        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();

        // The avatar is refreshed before the seat lookup, so it updates even when the owner holds
        // no seat and the name is left unchanged.
        refreshOwnerAvatar();//刷新房主头像

        MemberInfo memberInfo = ChatRoomManager.getSeat(roomInfo.getOwnerId());

        if (memberInfo != null) {
            ownerNameView.setText(ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), memberInfo.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            // The name background marks whether the owner is the logged-in user: one background
            // for self, another for everyone else.
            if (memberInfo.getUserId() == MasterManager.getMasterId()) {
                ownerNameView.setBackgroundResource(R.drawable.chat_room_seat_view_myself_name_bg);
            } else {
                ownerNameView.setBackgroundResource(R.drawable.chat_room_seat_view_other_name_bg);
            }
        }

        // ownerId is stored before the query, because onGetUserInfo reads this field when it loads
        // the noble level.
        ownerId = roomInfo.getOwnerId();//房主ID
        UserDisplayHelper.queryUserInfoAndHonor(roomInfo.getOwnerId(), new UserInfoDispatcher(this), true);

    }

    /**
     * isLock true docks the seat row to the parent bottom with a 60 dp bottom margin. false places
     * it below chat_room_view_flag with a 30 dp top margin. Each branch removes ALIGN_PARENT_TOP
     * and the other branch's rule, so the rules set before never conflict. The same flag then goes
     * to seat muting, seat video display and the owner head visibility.
     */
    public void layoutSeatView(boolean isLock) {
        if (isLock) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seatLayout.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = ViewHelper.dp2px(getContainer().getContext(), 60);
            seatLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seatLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.BELOW, R.id.chat_room_view_flag);
            params.topMargin = ViewHelper.dp2px(getContainer().getContext(), 30);
            seatLayout.setLayoutParams(params);
        }
        seatLayout.setSeatsMuted(isLock);
        seatLayout.setSeatsVideoShow(isLock);
        ownerVideoHelper.setHeadVisible(isLock);
    }

    private void layoutMusicRecordIcon(boolean isLock) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) musicRecordIconLayout.getLayoutParams();
        // In locked mode the icon row loses its 28 dp top gap. This dp2px overload takes no
        // context.
        params.topMargin = ViewHelper.dp2px(isLock ? 0 : 28);
        musicRecordIconLayout.setLayoutParams(params);
    }

    private void layoutScrawlToolBar(boolean isLock) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrawlToolBar.getLayoutParams();
        // Locked mode stacks this bar 10 dp above chat_room_scrawl_tool_bar. Unlocked mode pins it
        // to the parent bottom 60 dp up. Each branch removes the other's positioning rule first or
        // after, so only one applies.
        if (isLock) {
            params.addRule(RelativeLayout.ABOVE, R.id.chat_room_scrawl_tool_bar);
            params.bottomMargin = ViewHelper.dp2px(10);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.removeRule(RelativeLayout.ABOVE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = ViewHelper.dp2px(60);
        }
        scrawlToolBar.setLayoutParams(params);
    }

    /**
     * 刷新房主位头像
     */
    public void refreshOwnerAvatar() {

        // Two paths by whether the current seat is open. Open hides the offline marker and draws
        // with the owner avatar loader under tag mOwnerAvatar. Closed shows the offline marker and
        // draws with the normal seat loader. Nothing is drawn when there is no current room.
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        TextStyle ornamentTextStyle;
        boolean isOpen = ChatRoomManager.isCurrentSeatOpened();
        if (isOpen) {
            ownerOfflineView.setVisibility(View.GONE);
            if (roomInfo != null) {
                if (ownerAvatarView != null) {
                    ownerAvatarView.setUserId(roomInfo.getOwnerId());
                }
                // Size level is an empty string without video and m with it. It depends on
                // videoCount, so it is current only after refreshLiveVideoView has counted the
                // sources.
                ornamentTextStyle = TextStyle
                        .builder()
                        .setTag("mOwnerAvatar")
                        .widthScale(1.1f)
                        .heightScale(1.24f)
                        .setSizeLevel(!hasVideoStream() ? "" : "m")
                        .build();


                OrnamentAvatarManager.showHeadWearSimple(roomInfo.getOwnerId(), ownerAvatarView, ImageLoader2.getAvatarLoaders().getOwnerAvatarLoader(), ornamentTextStyle);
            }
        } else {
            ownerOfflineView.setVisibility(View.VISIBLE);
            if (roomInfo != null) {
                int ownerId = roomInfo.getOwnerId();
                // A non-positive owner id falls back to the id the avatar view already carries.
                // For example, owner id 0 with view id 1234 draws user 1234.
                if (ownerId <= 0 && ownerAvatarView != null) {
                    ownerId = ownerAvatarView.getUserId();
                }
                ornamentTextStyle = TextStyle
                        .builder()
                        .setTag("NormalSeat")
                        .widthScale(1.1f)
                        .heightScale(1.24f)
                        .setSizeLevel(!hasVideoStream() ? "" : "m")
                        .build();
                OrnamentAvatarManager.showHeadWearSimple(ownerId, ownerAvatarView, ImageLoader2.getAvatarLoaders().getNormalSeatLoader(), ornamentTextStyle);
            }
        }
    }

    /**
     * Returns early while the owner view is expanded, leaving videoCount as it was. Otherwise it
     * counts video sources, resizes the owner seat, sets the video icon from the master seat's
     * sharing state, and finally pushes the video-dependent top margins to the room event handler
     * and the pet presenter.
     */
    public void refreshLiveVideoView() {
        if (ownerVideoHelper.expanded) {
            ownerLiveVideoView.setVisibility(View.GONE);
            return;
        }

        // 投屏 视频 计数
        videoCount = VideoManager.getDisplayCount();
        // Self sharing and VideoStateHelper each add one on top of VideoManager's display count.
        if (VideoManager.isSelfSharingActive()) {
            videoCount++;
        }
        if (VideoStateHelper.isActive()) {
            videoCount++;
        }

        MemberInfo masterMemberInfo = ChatRoomManager.getMasterSeat();
        // Both branches call refreshLayoutMode after resizing, and only the normal branch forces
        // the avatar and name layouts visible. refreshLayoutMode computes its own lock flag
        // without self sharing, so with only self sharing active the seat is small (videoCount 1)
        // while the layout mode stays unlocked.
        if (hasVideoStream()){//座位上有视频时,房主信息缩小
            applySmallOwnerLayout();
            refreshLayoutMode();
        }else {
            applyNormalOwnerLayout();
            refreshLayoutMode();
            findViewById(R.id.chat_room_avatar_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.chat_room_owner_name_layout).setVisibility(View.VISIBLE);
        }

        // Video sharing is checked first, so screen sharing below is considered only when the
        // owner is not sharing video.
        if (masterMemberInfo != null && masterMemberInfo.isSharingVideo()) {//房主分享视频
            ownerLiveVideoView.setVisibility(View.VISIBLE);
            // Hidden video shows the hidden icon. Fullscreen and non-fullscreen video both use the
            // same animation resource.
            if (masterMemberInfo.isVideoHidden()) {
                ownerLiveVideoView.setImageResource(R.drawable.icon_chat_room_live_video_hidden);
            } else {
                if (masterMemberInfo.isVideoFullscreen()) {
                    ownerLiveVideoView.setImageResource(R.drawable.chat_room_live_video_animation);
                } else {
                    ownerLiveVideoView.setImageResource(R.drawable.chat_room_live_video_animation);
                }
            }

            // The animation is started only when the loaded drawable is an AnimationDrawable.
            Drawable liveVideoDrawable = ownerLiveVideoView.getDrawable();
            if (liveVideoDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) liveVideoDrawable).start();
            }

            ownerLiveVideoView.setOnClickListener(new OnSingleClickListener(2 * 1000) {

                @Override
                public void onSingleClick(View v) {
                }
            });
        } else if (masterMemberInfo != null && masterMemberInfo.isVideoShown()) {//房主分享屏幕
            // Screen sharing branch. The cast below expects both screen sharing resources to be
            // animation drawables.
            ownerLiveVideoView.setVisibility(View.VISIBLE);
            if (masterMemberInfo.isVideoHidden()) {
                ownerLiveVideoView.setImageResource(R.drawable.icon_share_screen_hidden_animaion);
            } else {
                ownerLiveVideoView.setImageResource(R.drawable.chat_room_share_screen_animaion);
            }

            ((AnimationDrawable)ownerLiveVideoView.getDrawable()).start();

            // A click sends the message id shown together with the owner's user id.
            // masterMemberInfo is captured from this call, so it reflects the seat as it was at
            // this refresh.
            ownerLiveVideoView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MessageProxy.sendMessage(40122020, masterMemberInfo.getUserId());
                }
            });
        } else {
            ownerLiveVideoView.setVisibility(View.GONE);
        }

        // Seats are shown again after the layout switch, then the top margins follow the
        // hasVideoStream value just computed.
        seatLayout.showAllSeats();
        RoomUI roomUI = getContainer();
        if (roomUI != null) {
            roomUI.getRoomEventHandler().applyTopMargin(roomUI.getView(), hasVideoStream());
            roomUI.getSubPresenter(PetRoomPresenter.class).setPetTopMargin(hasVideoStream());
        }

    }

    /**
     * Resets all seats, then shows the forbid icon when getForbidSpeak is 1 and the solo icon when
     * solo mode is on. Unlike refreshForbidSolo, both icons can be visible at once.
     */
    public void updateOwnerFlags() {
        seatLayout.resetAllSeats();

        final MemberInfo memberInfo = ChatRoomManager.getMasterSeat();

        //禁言
        if (memberInfo != null && memberInfo.getForbidSpeak() == 1) {
            ownerForbidView.setVisibility(View.VISIBLE);
        } else {
            ownerForbidView.setVisibility(View.GONE);
        }
        //禁麦
        if (memberInfo != null && memberInfo.isInSoloMode()) {
            ownerSoloView.setVisibility(View.VISIBLE);
        } else {
            ownerSoloView.setVisibility(View.GONE);
        }
    }

    public void refreshRoomHeader() {
        RoomHeaderViewModel viewModel = getContainer().getViewModel(RoomHeaderViewModel.class);
        viewModel.refreshAllRoomData();
    }

    /**
     * Clears all seats first. Solo mode takes precedence here: when it is on, the forbid icon is
     * hidden even if forbid speak is 1.
     */
    public void refreshForbidSolo(boolean reset) {
        seatLayout.clearAllSeats();
        MemberInfo memberInfo = ChatRoomManager.getMasterSeat();

        if (memberInfo != null && memberInfo.isInSoloMode()) { //禁麦
            ownerSoloView.setVisibility(View.VISIBLE);
            ownerForbidView.setVisibility(View.GONE);
        } else {
            ownerSoloView.setVisibility(View.GONE);
            if (memberInfo != null && memberInfo.getForbidSpeak() == 1) { //禁言
                ownerForbidView.setVisibility(View.VISIBLE);
            } else {
                ownerForbidView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新房主骰子状态
     */
    public void refreshDiceState() {
        // Reads the owner's dice state from the mic state cache. Status 1 shows the rolling
        // animation and, when the local user is the owner, disables avatar input. Status 2 shows
        // the result face for getDiceNumber, plus a refresh button and re-enabled input for the
        // owner. Any other status hides the dice, enables the avatar and returns.
        DiceGame diceGame = null;
        BaseMember baseMember = ChatRoomManager.getSeat(ChatRoomManager.getCurrentRoom().getOwnerId());
        if (baseMember != null) {
            diceGame = RoomMicStateCache.getState(baseMember.getUserId());
        }

        // The dice views exist only after their stub inflates. All three are set together in
        // onViewStubInflated, so checking diceAnimView alone covers the other two.
        if (baseMember == null || diceGame == null) {
            if (diceAnimView != null) {
                diceAnimView.setVisibility(View.GONE);
                diceResultView.setVisibility(View.GONE);
                diceRefreshView.setVisibility(View.GONE);
            }
            return;
        }

        if (diceGame.getDiceStatus() == 1) {
            // Inflating first makes the dice fields non-null below, since onViewStubInflated fills
            // them on inflation.
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_owner_dice);

            diceAnimView.setVisibility(View.VISIBLE);
            if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId()) {
                // Avatar input is turned off while dice roll. Status 2 and the other statuses turn
                // it back on.
                getContainer().getSubPresenter(RoomOwnerPresenter.class).ownerAvatarView.setEnabled(false);
            }
            diceResultView.setVisibility(View.GONE);
            diceRefreshView.setVisibility(View.GONE);
        } else if (diceGame.getDiceStatus() == 2) {
            getContainer().inflateViewStubIfNeed(R.id.stub_chat_room_owner_dice);
            diceAnimView.setVisibility(View.GONE);
            diceResultView.setVisibility(View.VISIBLE);
            if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId()) {
                diceRefreshView.setVisibility(View.VISIBLE);
                ownerAvatarView.setEnabled(true);
            }
            //设置骰子显示
            diceResultView.setImageResource(RoomHelper.getDiceResultIcon(diceGame.getDiceNumber()));
        } else {
            if (diceAnimView != null) {
                diceAnimView.setVisibility(View.GONE);
                diceResultView.setVisibility(View.GONE);
                diceRefreshView.setVisibility(View.GONE);
            }
            ownerAvatarView.setEnabled(true);
            return;
        }

        // Keeps the animation running only while its view is visible: status 1 starts it and
        // status 2 stops it. The cast expects the dice animation view's drawable to be an
        // AnimationDrawable.
        AnimationDrawable diceAnimDrawable = (AnimationDrawable)diceAnimView.getDrawable();
        if (diceAnimView.getVisibility() == View.VISIBLE && !diceAnimDrawable.isRunning()) {
            diceAnimDrawable.start();
        } else if (diceAnimView.getVisibility() == View.GONE && diceAnimDrawable.isRunning()) {
            diceAnimDrawable.stop();
        }

        // Once rolling has ended in dice mode with the muted flag set, the flag is cleared. The
        // device then vibrates for 400 ms, but only if the top activity is a RoomFrameworkUI and
        // the container's activity shows index 1.
        if (RoomUIManager.isMuted() && ChatRoomManager.isDiceMode() && diceAnimView.getVisibility() == View.GONE) {
            RoomUIManager.setMuted(false);

            if (AppContext.getTopActivity() instanceof RoomFrameworkUI) {
                if (((RoomFrameworkUI) getContainer().getActivity()).getCurrentIndex() == 1) {
                    Vibrator myVibrator = (Vibrator) getContainer().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    myVibrator.vibrate(400);
                }
            }
        }
    }

    /**
     * A missing owner seat makes the icon INVISIBLE, keeping its space. A cached gift with coin
     * price 3 loads a group gift by item id at size s, price 1 shows a doll image for getStock,
     * and any other price loads by product id. With no cached gift the icon is GONE and its image
     * loader is reset.
     */
    public void refreshGiftView() {
        BaseMember baseMember = ChatRoomManager.getSeat(ChatRoomManager.getCurrentRoom().getOwnerId());
        if (baseMember == null) {
            ownerGiftView.setVisibility(View.INVISIBLE);
            return;
        }

        ItemDetail giftInfo = RoomGiftCache.getGift(baseMember.getUserId());
        if (giftInfo != null) {
            ownerGiftView.setVisibility(View.VISIBLE);
            if (giftInfo.getCoinPrice() == 3) {
                ImageLoader2.getGiftLoader().loadGroupGift(giftInfo.getItemId(), "s", GroupCache.getById(giftInfo.getItemId()), ownerGiftView);
            } else if (giftInfo.getCoinPrice() == 1) {
                DollConfigManager.showDollImage(giftInfo.getStock(), ownerGiftView, false);
            } else {
                ImageLoader2.getGiftLoader().loadGift(giftInfo.getProductId(), "s", ownerGiftView);
            }
        } else {
            ownerGiftView.setVisibility(View.GONE);
            ImageLoaderHolder.INSTANCE.getPresenter().reset(ownerGiftView);
        }
    }
    /**
     * Both forbid and solo update messages share updateOwnerFlags and ignore the message contents.
     */
    private void handleForbidSoloUpdate(Message msg) {
        updateOwnerFlags();
    }

    private void handleForbidSoloUpdate2(Message msg) {
        updateOwnerFlags();
    }

    /**
     * Refreshes the owner flags, then the scrawl presenter's tool bars.
     */
    private void handleSoloChanged(Message msg) {
        refreshForbidSolo(false);
        getSubPresenter(ScrawlPresenter.class).refreshToolBars();
    }

    private void handleForbidSoloChanged(Message msg) {
        refreshForbidSolo(true);
        getSubPresenter(ScrawlPresenter.class).refreshToolBars();
    }

    /**
     * Vote updates and vote results both end by resetting the seat states after the badge refresh.
     */
    private void handleVoteUpdate(Message msg) {
        refreshVoteView();
        seatLayout.resetSeatStates();
    }

    /**
     * 刷新房主票数
     */
    public void refreshVoteView() {
        // The badge text is the count, and the background marks whether the local user voted. A
        // zero count hides the badge but still sets its text and background.
        BaseMember baseMember = ChatRoomManager.getSeat(ChatRoomManager.getCurrentRoom().getOwnerId());
        if (baseMember == null) {
            ownerVoteView.setVisibility(View.GONE);
            return;
        }
        RoomVoteInfo voteInfo = RoomVoteManager.getVoteInfo(baseMember.getUserId());
        if (voteInfo != null) {
            ownerVoteView.setVisibility(voteInfo.getVoteCount() == 0 ? View.GONE : View.VISIBLE);
            ownerVoteView.setBackgroundResource(voteInfo.isSelfVote() ? R.drawable.chat_room_vote_bg_self : R.drawable.chat_room_vote_bg);
            ownerVoteView.setText(String.valueOf(voteInfo.getVoteCount()));
        } else {
            ownerVoteView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the stub-backed fields when the container inflates a stub: the expression view, or the
     * three dice views scaled to 1.3, 1.3 and 0.9. Those fields stay null for stubs that have not
     * been inflated, which is why callers check diceAnimView and expressionAnimView.
     */
    @Override
    protected void onViewStubInflated(ViewStub stub, View inflated) {
        if (stub.getId() == R.id.stub_chat_room_expression_operation) {
            expressionAnimView = masterParent.findViewById(R.id.expression_anim_view);
        } else if (stub.getId() == R.id.stub_chat_room_owner_dice) {
            ChatRoomManager.logChatRoom("加载Stub:房主骰子");
            diceAnimView = masterParent.findViewById(R.id.chat_room_owner_dice_anim);
            diceResultView = masterParent.findViewById(R.id.chat_room_owner_dice_result);
            diceRefreshView = masterParent.findViewById(R.id.chat_room_owner_dice_refresh);
            diceAnimView.setScaleX(1.3f);
            diceAnimView.setScaleY(1.3f);
            diceResultView.setScaleX(1.3f);
            diceResultView.setScaleY(1.3f);
            diceRefreshView.setScaleX(0.9f);
            diceRefreshView.setScaleY(0.9f);
        }
    }

    /**
     * Returns whatever the gesture detector consumes. Because onDown returns true, the avatar
     * keeps receiving the rest of each gesture.
     */
    private boolean onOwnerTouch(View view, MotionEvent event) {
        //先让 手势监听器处理
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        return false;
    }


    /**
     * 点击房主位: 有权限且显示骰子结果时重新掷骰子, 否则查看房主信息; 长按进入聊天
     */
    private void setupGestures() {
        // The owner check is taken once when gestures are set up, while the manager check runs
        // again on each tap.
        final boolean hasPermission = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());//是否是房主

        gestureDetector = new GestureDetectorCompat(getContainer().getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {//点击房主位
                // An owner or manager tapping while a dice result is visible starts a new roll
                // with argument 1 instead of opening the user menu.
                if (hasPermission || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {//房主或管理员
                    if (diceResultView != null && diceResultView.getVisibility() == View.VISIBLE) {//点击重置骰子结果
                        ChatRoomRequest.playDiceGame(1);
                        return true;
                    }
                }
                //查看房主资料
                RoomHelper.showUserMenu(getContainer().getBaseActivity(), ChatRoomManager.getCurrentRoom().getOwnerId());
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector go on to report the tap and
                // the long press.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press opens a private chat with the owner unless the owner is the local
                // user.
                final int ownerId = ChatRoomManager.getCurrentRoom().getOwnerId();
                if (!MasterManager.isMaster(ownerId)) {
                    ChatUI.startActivityFromRoom(getContainer().getContext(), ownerId, false);
                }
            }
        });

        ownerAvatarView.setOnTouchListener((view, event) -> onOwnerTouch(view, event));

    }

    /**
     * 开启房主语音
     */
    private void updateOwnerVoice(ObservableMap<String, Object> sender, String key) {
        // Turning on starts the ripple only if it was not already visible, colored from the owner
        // seat's theme, and hides any noble ripple. Turning off stops and hides it. The cast
        // requires a non-null Boolean value.
        if (ownerVoiceAnimView == null) {
            return;
        }

        if ((boolean)sender.get(key)) {
            if (ownerVoiceAnimView.getVisibility() != View.VISIBLE) {
                ownerVoiceAnimView.setVisibility(View.VISIBLE);

                final SeatManager seatManager = AppServices.getSessionCache();
                MemberInfo seat = seatManager.findSeatOfUser(ChatRoomManager.getCurrentRoom().getOwnerId());
                ownerVoiceAnimView.setColor(RoomHelper.getThemeColorHex(seat));
                ownerVoiceAnimView.start();
            }

            if (ownerNobleRippleView.getVisibility() == View.VISIBLE) {
                ownerNobleRippleView.resetRipple();
                ownerNobleRippleView.setVisibility(View.GONE);
            }
        } else {
            ownerVoiceAnimView.stop();
            ownerVoiceAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * 开启贵族麦序动效
     */
    private void updateNobleRipple(ObservableMap<String, Object> sender, String key, NobleLevel level) {
        // Mirror of updateOwnerVoice for noble owners: turning on starts the noble ripple and
        // hides the plain one, and turning off resets and hides the noble ripple.
        if (ownerNobleRippleView == null) {
            return;
        }

        if ((boolean)sender.get(key)) {
            if (ownerNobleRippleView.getVisibility() != View.VISIBLE) {
                ownerNobleRippleView.setVisibility(View.VISIBLE);
                // The ripple style follows the noble level number, scaled to the screen.
                ownerNobleRippleView.startRipple(level.getLevel(), (NobleLottieFiles.INSTANCE.getScreenScale()));
            }

            if (ownerVoiceAnimView.getVisibility() == View.VISIBLE) {
                ownerVoiceAnimView.stop();
                ownerVoiceAnimView.setVisibility(View.GONE);
            }
        } else {
            ownerNobleRippleView.resetRipple();
            ownerNobleRippleView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only for seated users or the owner. The anchor is the user's seat view, or the owner
     * avatar raised 20 dp when the owner has no seat view; a seat showing video uses a 24 dp
     * offset instead. The tag records the user, so handleMasterLeft can close the tip early, and
     * the layout hides after 3000 ms.
     */
    private void showSeatTip(int userId) {
        if (ChatRoomManager.hasSeat(userId) || ChatRoomManager.isRoomOwner(userId)) {
            int seatIndex = AppServices.getSessionCache().findSeatIndexOfUser(userId);

            View anchorView = this.getSeatLayout().getSeatView(seatIndex);
            int offsetY = 0;
            if (anchorView == null && ChatRoomManager.isRoomOwner(userId)) {
                anchorView = ownerAvatarView;
                offsetY = ViewHelper.dp2px(20);
            }

            if (anchorView != null) {
                if (anchorView instanceof SeatCommonBaseView && ((SeatCommonBaseView) anchorView).isBaseVideoShow()) {
                    offsetY = ViewHelper.dp2px(24);
                }

                seatTipsLayout.setVisibility(View.VISIBLE);
                seatTipsLayout.setTag(userId);
                int[] loc = new int[2];

                int destViewWidth = anchorView.getWidth();
                // Centers the bubble on the anchor. For example, a 200 px anchor and a 120 px
                // bubble give a 40 px inset on each side, so the bubble spans 120 px.
                int leftMargin = (destViewWidth - seatTipsBubble.getWidth()) / 2;

                // Window coordinates of the anchor are used directly as layout positions for the
                // bubble.
                anchorView.getLocationInWindow(loc);
                int destViewX = loc[0];
                int destViewY = loc[1] - offsetY;

                // Raising the top by the bubble height puts the bubble's bottom edge at the anchor
                // top minus the offset.
                destViewY -= seatTipsBubble.getHeight();

                seatTipsBubble.layout(destViewX + leftMargin, destViewY,
                        destViewX + destViewWidth - leftMargin, destViewY + seatTipsBubble.getHeight());
                seatTipsBubble.showBubble(3000);
                seatTipsLayout.postDelayed(() -> hideSeatTip(), 3000);
            }
        }
    }

    private void hideSeatTip() {
        seatTipsLayout.setVisibility(View.GONE);
    }

    public SeatViewLinearLayout getSeatLayout() {
        return seatLayout;
    }

    /**
     * Order is the owner container, then each seat's containers, then the general video container.
     * The list is empty when the seat layout is null.
     */
    public List<RelativeLayout> getVideoContainers() {
        List<RelativeLayout> containers = new ArrayList<>();
        if (seatLayout != null) {
            containers.add(ownerVideoContainer);
            containers.addAll(seatLayout.getVideoContainerList());
            containers.add(videoContainer);
        }
        return containers;
    }

    /**
     * true expands: it hides the mask, video, solo, forbid and host icons and the border, and
     * clears the avatar background. false restores the mask from the expression state and brings
     * back the host icon and border, then reruns the flag, live video and forbid/solo refreshes.
     * The expanded flag is written first so refreshLiveVideoView sees it.
     */
    public void updateOwnerMode(boolean updateMode) {
        ownerVideoHelper.expanded = updateMode;
        if (updateMode) {
            ownerAvatarView.setMaskVisible(false);
            ownerLiveVideoView.setVisibility(View.GONE);
            ownerSoloView.setVisibility(View.GONE);
            ownerForbidView.setVisibility(View.GONE);

            ownerIconView.setVisibility(View.GONE);
            secondRoomBorderView.setVisibility(View.GONE);//头像包图
            ownerAvatarView.setBackground(new ColorDrawable(Color.TRANSPARENT));

        } else {
            if (ownerAvatarView != null && expressionAnimView != null) {
                ownerAvatarView.setMaskVisible(expressionAnimView.isShowing());
            }

            ownerIconView.setVisibility(View.VISIBLE);
            updateOwnerFlags();
            refreshLiveVideoView();
            refreshForbidSolo(false);
            secondRoomBorderView.setVisibility(View.VISIBLE);
            ownerAvatarView.setBackground(ownerAvatarView.getContext().getDrawable(R.drawable.chat_room_owner_avatar_border));
        }

    }

    /**
     * 是否有视频流
     */
    public boolean hasVideoStream() {
        // True when the last refreshLiveVideoView counted at least one video source.
        return videoCount >= 1;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The avatar is drawn before the expression pass, which may mask it, and before the seat
        // info refresh.
        refreshOwnerAvatar();
        refreshExpressionOperation();
        seatLayout.refreshSeatInfo();
    }

    /**
     * Detaches the click listeners from the avatar, forbid icon and live video icon, and drops the
     * avatar reference. Later code that reaches ownerAvatarView without a null check therefore has
     * to run before release.
     */
    @Override
    protected void onRelease() {
        super.onRelease();
        if (ownerAvatarView != null) {
            ownerAvatarView.setOnClickListener(null);
            ownerAvatarView.setOnLongClickListener(null);
        }
        if (ownerForbidView != null) {
            ownerForbidView.setOnClickListener(null);
        }
        ownerAvatarView = null;
        if (ownerLiveVideoView != null) {
            ownerLiveVideoView.setOnClickListener(null);
        }

    }

    /**
     * Full-size owner seat: scale 1 for seat expressions, the master container and seat 10, with
     * the avatar 50 dp from the top.
     */
    private void applyNormalOwnerLayout() {

        getSubPresenter(SeatExpressionPresenter.class).setSeatScale(1f);
        masterParent.setScaleX(1f);
        masterParent.setScaleY(1f);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarLayout.getLayoutParams();
        params.topMargin = ViewHelper.dp2px(50);
        avatarLayout.setLayoutParams(params);


        seat10ScallLayout.setScaleX(1f);
        seat10ScallLayout.setScaleY(1f);



    }

    /**
     * Compact owner seat used while video is present: everything at 0.7, with the avatar only 8 dp
     * from the top.
     */
    private void applySmallOwnerLayout() {

        getSubPresenter(SeatExpressionPresenter.class).setSeatScale(0.7f);
        masterParent.setScaleX(0.7f);
        masterParent.setScaleY(0.7f);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarLayout.getLayoutParams();
        params.topMargin = ViewHelper.dp2px(8);
        avatarLayout.setLayoutParams(params);


        seat10ScallLayout.setScaleX(0.7f);
        seat10ScallLayout.setScaleY(0.7f);
    }

    /**
     * 根据投屏/视频状态切换各部分布局
     */
    public void refreshLayoutMode() {
        // Locked when any video is displayed or VideoStateHelper is active. The flag goes to this
        // presenter's own seat, icon and toolbar layouts and then to the video, scrawl and seat
        // mode presenters. LayoutPresenter refreshes last, after the others have set their
        // parameters.
        boolean isLock = VideoManager.getDisplayCount() > 0 || VideoStateHelper.isActive();
        layoutSeatView(isLock);
        layoutMusicRecordIcon(isLock);
        layoutScrawlToolBar(isLock);
        getSubPresenter(VideoModePresenter.class).updateLayoutMode(isLock);
        getSubPresenter(ScrawlPresenter.class).adjustToolBarMargin(isLock);
        getSubPresenter(SeatModePresenter.class).updateLayoutMode(isLock);
        getSubPresenter(SeatModePresenter.class).updatePanelLayout(isLock);
        getSubPresenter(LayoutPresenter.class).refreshLayout();
    }

    /**
     * Maps each message id to a private handler, with 40120032 and 40120107 sharing
     * handleSeatStopped through bindAll. Each handler reads arg1, arg2 and obj in its own way.
     */
    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40120005, this::handleSeatChangeResult)//座位改变
                .bind(40120006, this::handleKickOutResult)//踢出
                .bind(40120007, this::handleHeaderRefresh)//刷新header
                .bind(40120108, this::handleSeatRemoved)
                .bind(40120109, this::handleMasterJoined)
                .bind(40120009, this::handleMasterLeft)
                .bind(40120010, this::handleSeatRemovedSimple)
                .bind(40120014, this::handleAvatarRefresh)
                .bind(40120008, this::handleSeatOwnerUpdate)
                .bind(40120021, this::handleForbidResult)//禁言结果
                .bind(40120028, this::handleDiceStateChanged)
                .bind(40120270, this::handleExpressionOperation)
                .bind(40120269, this::handleSeatPositionChanged)
                .bind(40120271, this::handleDanmakuRefresh)
                .bind(40120246, this::handleForbidSoloChanged)
                .bind(40120247, this::handleSoloChanged)
                .bind(40120022, this::handleForbidSoloUpdate)
                .bind(40120116, this::handleForbidSoloUpdate2)
                .bind(40120229, this::handleSeatReset)
                .bind(40120207, this::handleVoteResult)
                .bind(40120208, this::handleVoteUpdate)
                .bind(40120075, this::handleToastRes)//显示字符串
                .bind(40120092, this::handleOwnerSeatClick)
                .bind(40120015, this::handleOwnerNameChanged)
                .bindAll(new int[]{40120032, 40120107}, this::handleSeatStopped)
                .bind(40122001, this::handleRoomStateChanged)
                .bind(40122006, this::handleRoomModeChanged)
                .bind(40122017, this::handleRoomStatusChanged)
                .bind(40120266, this::handleSeatSwap)
                .bind(40120297, this::handleSeatClear)
                .bind(40120327, this::handleLiveVideoRefresh)
                .bind(40122031, this::handleLockChangedEvent)
                .bind(40122032, this::handleSeatUpdate)
                .bind(40120359, this::scheduleSeatTip)
                .bind(40120285, this::handleVoiceStopped)
                .bind(40030065, this::handleOwnerNobleRefresh)    // 贵族
                .bind(40030062, this::handleSeatMoved)
                .bind(40300005, this::handleOwnerAvatarRefresh)
                .bind(40120375, this::handleSeatRefresh)
                .build();

    }

    /**
     * arg1 is a seat index passed to updateSeatAt.
     */
    private void handleSeatUpdate(Message msg) {
        updateSeatAt(msg.arg1);
    }

    /**
     * Waits 1000 ms on the UI thread before showing the tip for the user in arg1.
     */
    private void scheduleSeatTip(Message msg) {
        int userId = msg.arg1;
        Dispatcher.delayRunOnUiThread(() -> handleSeatTip(userId), 1000);
    }

    private void handleLockChangedEvent(Message msg) {
        handleLockChanged(msg);
    }

    /**
     * Does nothing unless arg1 equals the current owner id. arg2 0 hides the owner info and
     * expands the owner mode, 1 shows it and restores the mode, and other values change nothing.
     */
    private void handleLockChanged(Message msg) {
        int roomId = msg.arg1;
        int lockState = msg.arg2;
        final RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        if (roomInfo.getOwnerId() != roomId) {
            return;
        }

        if (lockState == 0) {
            ownerVideoHelper.hideOwnerInfo();
            updateOwnerMode(true);
        } else if (lockState == 1) {
            ownerVideoHelper.show();
            updateOwnerMode(false);
        }
    }

    /**
     * Acts only in free rooms. Negative indexes and 0 are skipped, and index n starts video on
     * seat view n-1; for example, 3 starts view 2.
     */
    private void updateSeatAt(int seatIndex) {
        if (!ChatRoomManager.isFreeRoom()) {
            return;
        }
        if (seatIndex < 0) {
            return;
        }
        if (seatIndex != 0) {
            seatLayout.startSeatVideo(seatIndex - 1);
        }
    }
    private void handleSeatChangeResult(Message msg) {
        // arg1 is the result code. 0 refreshes seats, header and avatar; 45 subscribes to the
        // speak order and refreshes it; the other listed codes pick a toast. Unknown codes show
        // the generic failure text with the code appended, so code 7 ends with (7).
        switch (msg.arg1) {
            case 0:    // 上麦成功
                seatLayout.refreshSeatInfo();
                refreshRoomHeader();
                refreshOwnerAvatar();
                getContainer().getSubPresenter(DanmakuPresenter.class).hideFunctionBar();
                getSeatLayout().refreshAllSeatsState();
                break;
            case 45: {
                ChatRoomRequest.setSubsSpeakerOrderState(true);
                LineUpManager.refreshSpeakOrder();
                showToastRes(R.string.vst_string_chat_room_speak_order_member_toast_success);
                getContainer().getSubPresenter(DanmakuPresenter.class).hideFunctionBar();
            }
            break;
            case 46: {
                showToastRes(R.string.vst_string_chat_room_speak_order_toast_failed);
            }
            break;
            case 48:
                showToastRes(R.string.vst_string_chat_room_can_not_change_seat_now);
                break;
            case 49: {
                showToastRes(R.string.vst_string_chat_room_speak_order_member_toast_failed_1);
            }
            break;
            case 50://座位已满
                showToastRes(R.string.vst_string_room_invite_speaker_is_full);
                break;
            case 53:
                showToastRes(R.string.chat_room_challenge_change_seat_fail_self_in_challenge);
                break;
            case 58:
                // The text depends on whether screen sharing is enabled.
                if (VideoStateHelper.getEnabled()) {
                    showToastRes(R.string.vst_string_chat_room_share_screen_change_seat_failed);
                } else {
                    showToastRes(R.string.vst_string_chat_room_live_video_change_seat_failed);
                }
                break;
            case 1100051:
                // arg2 selects the seat whose lock decides the text. A missing limit falls back to
                // the not-friend text, and a limit of any other type shows no toast.
                SeatLimit limit = AppServices.getSessionCache().getLockState(msg.arg2);
                if (limit != null) {
                    if (limit.getType() == SeatLimit.LimitType.USE_PASSWORD) {
                        showToastRes(R.string.vst_string_chat_room_chg_seat_passwd_error);
                    } else if (limit.getType() == SeatLimit.LimitType.ONLY_FRIEND) {
                        showToastRes(R.string.vst_string_chat_room_lock_not_friend);
                    } else if (limit.getType() == SeatLimit.LimitType.ONLY_CP) {
                        showToastRes(R.string.vst_string_chat_room_lock_limit);
                    }
                } else {
                    showToastRes(R.string.vst_string_chat_room_lock_not_friend);
                }
                break;
            default:    // 上麦失败
                ToastUtil.showToast(getContainer().getString(R.string.chat_room_change_seat_failed) + "(" + msg.arg1 + ")");
                break;
        }
    }


    private void handleKickOutResult(Message msg) {
        // The waiting dialog is dismissed before the code is checked. Toasts appear only while the
        // container is visible, but codes 0 and 16 refresh the header regardless.
        getContainer().dismissWaitingDialog();//消除转圈圈

        switch (msg.arg1) {
            case 0://踢人成功
                refreshRoomHeader();
                if (getContainer().isVisible()) {
                    showToastRes(R.string.chat_room_kick_out_success);
                }
                break;
            case 16:
                refreshRoomHeader();
                if (getContainer().isVisible()) {
                    showToastRes(R.string.chat_room_kick_out_not_in_room);
                }
                break;
            default:    // 踢人失败
                if (getContainer().isVisible()) {
                    ToastUtil.showToast(getContainer().getString(R.string.chat_room_kick_out_failed) + "(" + msg.arg1 + ")");
                }
                break;
        }
    }

    private void handleHeaderRefresh(Message msg) {
        refreshRoomHeader();
    }

    private void handleSeatRemoved(Message msg) {
        // arg2 is the seat index to redraw.
        seatLayout.refreshSeat(msg.arg2);//刷新seat布局
        refreshRoomHeader();

    }
    /**
     * Refreshes the gift icon, stops every seat and redraws the owner avatar.
     */
    private void handleSeatReset(Message msg) {
        refreshGiftView();
        seatLayout.stopAllSeats();
        refreshOwnerAvatar();
    }

    /**
     * arg2 is the seat to redraw. When arg1 is the local user, obj has to be an Integer reason
     * code for the audience dialog, and the playlist is cleared.
     */
    private void handleMasterJoined(Message msg) {
        refreshRoomHeader();
        seatLayout.refreshSeat(msg.arg2);//刷新seat布局
        getContainer().getSubPresenter(DanmakuPresenter.class).hideFunctionBar();

        if (msg.arg1 == MasterManager.getMasterId()) {
            showMemberToAudienceTip((int) msg.obj);
            PlaylistManager.clearPlayList();
        }
        // If the local user joined while audio is paused, the local graffiti is cleared and
        // stopped. Scrawl then starts a new session when a switch is pending and is only shown
        // otherwise.
        if (msg.arg1 == MasterManager.getMasterId() && RoomUIManager.isAudioPaused()) {
            YWCanvasManager.getInstance().clearSelfGraph();
            YWCanvasManager.getInstance().stopGraffiti();

            if (RoomUIManager.isPendingSwitch()) {
                getContainer().getSubPresenter(ScrawlPresenter.class).startScrawlSession();
            } else {
                getContainer().getSubPresenter(ScrawlPresenter.class).showScrawl();
            }
        }
        getContainer().getSubPresenter(DanmakuPresenter.class).refreshFunctionBar();
        getSeatLayout().refreshAllSeatsState();

    }

    private void handleMasterLeft(Message msg) {
        // Both seats named in arg1 and arg2 are redrawn before the header and function bar
        // refresh.
        seatLayout.refreshSeat(msg.arg1);
        seatLayout.refreshSeat(msg.arg2);
        refreshRoomHeader();
        getContainer().getSubPresenter(DanmakuPresenter.class).refreshFunctionBar();
        getContainer().getSubPresenter(DanmakuPresenter.class).hideFunctionBar();

        // obj has to be the Integer id of the user who left.
        int userId = (Integer) msg.obj;
        // 离开的用户正显示座位提示时关闭提示
        if (seatTipsLayout.getVisibility() == View.VISIBLE) {
            Object tag = seatTipsLayout.getTag();
            if (tag instanceof Integer && ((Integer) tag).intValue() == userId) {
                seatTipsBubble.hideBubble();
                seatTipsLayout.setVisibility(View.GONE);
            }
        }

        // When the local user left with audio paused, scrawl is restored from the mic seat list. A
        // pending switch either reapplies the list to a running graffiti session or starts a new
        // one. Without a pending switch, a running session gets the list reapplied, and otherwise
        // scrawl is just shown.
        if (userId == MasterManager.getMasterId() && RoomUIManager.isAudioPaused()) {
            ScrawlStartModel scrawlModel = RoomUIManager.getMicSeatList();
            if (RoomUIManager.isPendingSwitch() && scrawlModel != null) {
                if (getContainer().getSubPresenter(ScrawlPresenter.class).isGraffitiStarted()) {
                    YWCanvasManager.getInstance().clearSelfGraph();
                    getContainer().getSubPresenter(ScrawlPresenter.class).applyScrawlInfo(scrawlModel);
                    getContainer().getSubPresenter(ScrawlPresenter.class).setScrawlActive(true);
                } else {
                    getContainer().getSubPresenter(ScrawlPresenter.class).startScrawlSession();
                }
            } else if (getContainer().getSubPresenter(ScrawlPresenter.class).isGraffitiStarted() && scrawlModel != null) {
                YWCanvasManager.getInstance().clearSelfGraph();
                getContainer().getSubPresenter(ScrawlPresenter.class).applyScrawlInfo(scrawlModel);
            } else {
                getContainer().getSubPresenter(ScrawlPresenter.class).showScrawl();
            }
            getContainer().getSubPresenter(ScrawlPresenter.class).refreshToolBars();
        }
    }

    /**
     * One-button dialog whose text formatWithRoleName builds from the reason code.
     */
    public void showMemberToAudienceTip(int reasonCode) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContainer().getBaseActivity());
        builder.setMessage(RoomUIManager.formatWithRoleName(
                reasonCode, R.string.chat_room_member_to_audience_tip));
        builder.setPositiveButton(R.string.vst_string_common_new_i_known, null);
        builder.create().show();
    }

    private void handleSeatRemovedSimple(Message msg) {
        seatLayout.refreshSeat(msg.arg1);
        refreshRoomHeader();
    }

    private void handleAvatarRefresh(Message msg) {
        refreshOwnerAvatar();
    }

    private void handleSeatOwnerUpdate(Message msg) {
        // obj has to be a MemberInfo. Dice and gift refresh only when that member is the owner,
        // and the seat in arg1 is always redrawn.
        if (ChatRoomManager.isRoomOwner(((MemberInfo) msg.obj).getUserId())) {
            refreshDiceState();
            refreshGiftView();
        }
        refreshRoomHeader();
        seatLayout.refreshSeat(msg.arg1);
    }

    private void handleForbidResult(Message msg) {
        // 0 resets all seats, 24 shows nothing, 1020005 shows the toast for the solo mode limit to
        // the screen sharer, and any other code shows the forbid failure text with the code.
        switch (msg.arg1) {
            case 0:
                seatLayout.resetAllSeats();
                break;
            case 1020005:
                ToastUtil.showShortToastRes(R.string.vst_string_open_solo_mode_only_share_screener);
                break;
            case 24:
                break;
            default:
                ToastUtil.showToast(getContainer().getString(R.string.chat_room_forbid_failed) + "(" + msg.arg1 + ")");
                break;
        }


    }

    /**
     * Seats resume after the owner dice state is redrawn.
     */
    private void handleDiceStateChanged(Message msg) {
        refreshDiceState();
        seatLayout.resumeAllSeats();
    }

    private void handleVoiceStopped(Message msg) {
        // Hides only the noble ripple. The plain voice ripple is left to the state map callback.
        if (ownerNobleRippleView != null && ownerNobleRippleView.getVisibility() == View.VISIBLE) {
            ownerNobleRippleView.resetRipple();
            ownerNobleRippleView.setVisibility(View.GONE);
        }
    }

    private void handleExpressionOperation(Message msg) {
        refreshExpressionOperation();
    }

    private void handleVoteResult(Message msg) {
        // A non-zero result shows the failure toast, but the badge and seats refresh either way.
        if (msg.arg1 != 0) {
            showToastRes(R.string.chat_room_vote_fail);
        }
        refreshVoteView();
        seatLayout.resetSeatStates();
    }

    private void handleSeatPositionChanged(Message msg) {
        // arg1 is a user id. The owner gets the expression refresh, and any other user's seat is
        // paused.
        if (msg.arg1 == ChatRoomManager.getCurrentRoom().getOwnerId()) {
            refreshOwnerExpression();
        } else {
            int seatIndex = AppServices.getSessionCache().getSeatIndexByUser(msg.arg1);
            seatLayout.pauseSeat(seatIndex);
        }
    }

    private void handleDanmakuRefresh(Message msg) {
        getContainer().getSubPresenter(DanmakuPresenter.class).refreshFunctionBar();
    }

    private void handleToastRes(Message msg) {
        showToastRes(msg.arg1);
    }

    private void handleOwnerSeatClick(Message msg) {
        takeSeat();
    }

    private void handleOwnerNameChanged(Message msg) {
        refreshOwnerName();
    }

    private void handleSeatStopped(Message msg) {
        seatLayout.resetAllSeats();
    }

    /**
     * Room state, mode and status messages all redo the video icon and the header video tips.
     */
    private void handleRoomStateChanged(Message msg) {
        refreshLiveVideoView();
        refreshHeaderVideoTips();
    }

    private void handleRoomModeChanged(Message msg) {
        refreshLiveVideoView();
        refreshHeaderVideoTips();
    }

    private void handleRoomStatusChanged(Message msg) {
        refreshLiveVideoView();
        refreshHeaderVideoTips();
    }

    /**
     * Redraws the seat in arg2, then hides and refreshes the danmaku function bar.
     */
    private void handleSeatSwap(Message msg) {
        seatLayout.refreshSeat(msg.arg2);
        getSubPresenter(DanmakuPresenter.class).hideFunctionBar();
        getSubPresenter(DanmakuPresenter.class).refreshFunctionBar();
    }

    private void handleSeatClear(Message msg) {
        seatLayout.resetAllSeats();
        seatLayout.refreshAllSeatsState();
    }

    private void handleLiveVideoRefresh(Message msg) {
        refreshLiveVideoView();
    }

    private void handleOwnerNobleRefresh(Message msg) {
        // Reads the owner id from the current room rather than the stored ownerId field.
        loadOwnerNoble(ChatRoomManager.getCurrentRoom().getOwnerId());
    }

    private void handleOwnerAvatarRefresh(Message msg) {
        refreshOwnerAvatar();
    }

    /**
     * Seat refresh messages resume all seats.
     */
    private void handleSeatRefresh(Message msg) {
        seatLayout.onSeatsResume();
    }

    private void handleSeatMoved(Message msg) {
        // arg2 is the moved user. For the owner it queries user info with false as the third
        // argument, where refreshOwnerName passes true. For other users it redraws their seat only
        // when the index is above 0.
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        int seatIndex = AppServices.getSessionCache().getSeatIndexByUser(msg.arg2);
        if (roomInfo.getOwnerId() == msg.arg2) {
            UserDisplayHelper.queryUserInfoAndHonor(msg.arg2, new UserInfoDispatcher(this), false);
        } else if (seatIndex > 0) {
            if (seatLayout != null) {
                seatLayout.refreshSeat(seatIndex);
            }
        }
    }

    /**
     * A user without a seat joins the first free index plus 2 when canTakeSeat allows, so free
     * index 0 joins with 2. When no seat is free it opens the speak order dialog instead. A user
     * who already holds a seat calls joinChatRoom with 0.
     */
    private void takeSeat() {//上麦, 没有空位时显示排麦对话框

        if (!ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
            int seatIndex = AppServices.getSessionCache().nextFreeSeatIndex();

            if (seatIndex != -1) {
                if (AppServices.getSessionCache().canTakeSeat()) {
                    AppServices.getSessionCache().joinChatRoom(seatIndex + 2, null);
                }
            } else {
                new SpeakOrderDialog(this.getContainer().getBaseActivity()).show();
            }
        } else {
            AppServices.getSessionCache().joinChatRoom(0, null);
        }
    }

    private void loadOwnerNoble(int nobleUserId) {
        // Clearing first makes the ripple choice fall back to the plain voice ripple until the
        // query fills the LiveData.
        clearNobleLevel();
        NoblePrivilegeManager.INSTANCE.queryNobleLevel(nobleUserId, nobleLevelLiveData);
    }

    /**
     * Sets the LiveData synchronously with setValue, which is why this method is marked for the
     * main thread.
     */
    @MainThread
    private void clearNobleLevel() {
        nobleLevelLiveData.setValue(null);
    }

    /**
     * Reached through UserInfoDispatcher from refreshOwnerName and handleSeatMoved. The noble
     * level is reloaded for the stored ownerId even when both arguments are null. The super
     * account drawable appears only when the noble icon ends up hidden and getSuperAccount is
     * non-zero; for example, a hidden icon with value 1 shows it.
     */
    @Override
    public void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor) {
        if (userCard != null) {
            refreshOwnerAvatar();
            ownerNameView.setText(ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        }
        loadOwnerNoble(ownerId);
        if (userHonor != null) {
            NobleIconHelper.Companion.showNobleIcon(ownerNobleIconView, userHonor.getNoble());

            if (ownerNobleIconView.getVisibility() == View.VISIBLE || userHonor.getSuperAccount() == 0) {
                ownerNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                ownerNameView.setCompoundDrawablesWithIntrinsicBounds(superAccountDrawable, null, null, null);
            }
        }
    }

    @Override
    public void applySkin(@NotNull SkinConfig skinConfig) {
        // Skin changes are handed to the seat layout only; the owner views here are not reskinned.
        this.seatLayout.applySkin(skinConfig);
    }
}
