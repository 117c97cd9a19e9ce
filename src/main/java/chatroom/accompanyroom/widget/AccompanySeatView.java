/*
 * Renders one seat of an accompany room, which can be empty, hold a member, or be locked by a seat
 * limit, and handles the taps, long presses and button clicks on it. bindSeat is the entry point:
 * it stores the seat object, resets the child views, fills them by seat kind, applies the skin and
 * rebuilds the gesture detector. For a member it asks for user info with this view as the card and
 * honor listener. The honor callback either starts a noble seat-change animation or loads the
 * avatar. The member's speak flag is reused as the animation state: 1 pending, 2 playing, 0 done.
 */
package chatroom.accompanyroom.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.MutableLiveData;

import app.context.AppContext;
import app.avatar2.OrnamentAvatarManager;
import app.room.session.RoomBestFriendManager;
import chatroom.core.widget.LockConditionDialog;
import chatroom.core.widget.SeatPasswordInputDialog;
import chatroom.expression.widget.ExpressionAnimView;
import chatroom.seatview.widget.NobleRippleView;
import chatroom.seatview.widget.NobleSeatChgAnimView;
import chatroom.seatview.widget.SeatBaseView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.configtable.model.NobleLevel;
import common.ui.UserDisplayHelper;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import app.config.base.ConfigTableManager;
import app.config5.NobleLevelTable;
import app.accompany.couple.MasterInfoHelper;

import image.view.WebImageProxyView;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.intimate.IntimateFriendManager;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import app.config2.ChatRoomVideoHelper;
import app.log.Log2;

import message.ChatUI;

import noble.NobleIconHelper;
import app.noble.NobleLottieFiles;
import app.ornament.TextStyle;

import profile.model.MemberUseBestFriendSeatBean;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.model.MemberInfo;
import app.model.RoomInfo;
import app.model.RoomKind;
import request.ChatRoomRequest;
import app.seat.limit.SeatLimit;
import app.skin.SkinImageLoader;
import backpack.lock.SkinConfig;
import app.toast.ToastUtil;
import app.common.NoblePrivilegeManager;
import app.common.UserCardManager;
import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

public class AccompanySeatView extends SeatBaseView implements View.OnClickListener, UserCardListener, UserHonorListener {

    /**
     * Null until the expression stub is inflated; onInflate assigns it.
     */
    private ExpressionAnimView expressionView;
    private ImageButton forbidButton;
    private ImageView magicAnimView;
    private TextView voteView;
    private WebImageProxyView giftView;
    private WebImageProxyView nobleIcon;
    private ImageView managerView;
    private ImageView offlineView;
    private ImageView leftOpenVideo;
    private ImageView rightOpenVideo;
    private RippleView voiceAnimView;
    private TextView username;
    private ImageView backgroundView;
    private View borderSecond;
    private ImageView lockView;
    private ImageButton liveVideoButton;
    private NobleRippleView nobleRippleView;
    private FrameLayout nobleAnimContainer;
    private NobleSeatChgAnimView nobleSeatChgAnimView;
    private Drawable superAccountIcon;
    private OrnamentAvatarView avatarView;
    /**
     * The bound seat. Null means an empty seat, a MemberInfo means an occupied seat, and a
     * SeatLimit means a locked seat. Most methods branch on this with instanceof.
     */
    private RoomKind seatData;
    /**
     * Set in setUserName and read by the user card callback to build the display name. onReset
     * does not clear it.
     */
    private int seatUserId;
    /**
     * Rebuilt on every bindSeat so that its listener holds that bind's seat and owner flag.
     * Touches are ignored while it is null.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * Null until the seat-relation stub is inflated. Its tag caches the image path last shown, so
     * the same relation image is not reloaded.
     */
    protected WebImageProxyView seatRelationImage;
    /**
     * True when the current user owns the room. It is recomputed at each bindSeat, and tap, forbid
     * and up-seat decisions read it.
     */
    private boolean selfMaster;
    /**
     * Filled by NoblePrivilegeManager after a user card arrives and read by updatePlayAnim to pick
     * the ripple style. It is cleared to null before each query, so a stale level from a previous
     * occupant is never used.
     */
    private final MutableLiveData<NobleLevel> nobleLevelLiveData = new MutableLiveData<>();

    /**
     * 设置票数
     *
     * @param member 成员信息
     */
    public void setVote(MemberInfo member) {
        // Shares the vote rendering with other seat views through the base class.
        updateVoteView(member, voteView);
    }

    /**
     * 设置礼物信息
     *
     * @param member 成员信息
     */
    public void setReceiveGiftInfo(MemberInfo member) {
        // The base-class helper loads the member's received-gift image into giftView.
        updateAvatarGift(member, giftView);
    }


    /**
     * Gesture handling for the avatar. It keeps the seat and owner flag captured at bind time, but
     * isUserSeat and isLimitedSeat read the outer view's current seatData.
     */
    private class SeatGestureListener extends GestureDetector.SimpleOnGestureListener {
        private RoomKind seatData;
        private boolean selfMaster;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is required, or GestureDetector drops the rest of the gesture
            // and neither long press nor tap fires.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press on another member's seat opens a chat with that user. Pressing your own
            // seat does nothing.
            if (isUserSeat() && seatData != null) {
                int userId = ((MemberInfo) seatData).getUserId();
                if (!MasterManager.isMaster(userId)) {
                    ChatUI.startActivityFromRoom(getContext(), userId, false);
                }
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on a member opens that user's menu. A tap on an empty, unlocked seat either
            // requests the seat or, for the owner, opens the lock dialog. Taps on limited seats do
            // nothing here, because a locked seat hides the avatar and handles clicks through
            // lockView.
            if (isUserSeat()) {
                if (seatData != null) {
                    RoomHelper.showUserMenu(AppContext.getTopActivity(), ((MemberInfo) seatData).getUserId());
                }
            } else if (!isLimitedSeat()) {
                // Uses the outer field rather than the captured copy. Both come from the same
                // bindSeat, so they agree until the next bind.
                if (!AccompanySeatView.this.selfMaster) {
                    // A cooldown greater than 0 blocks joining. The seconds are put into the tip,
                    // so a wait of 5 shows a tip naming 5 seconds.
                    int waitCount = AppServices.getSessionCache().getCooldownSeconds();
                    if (waitCount > 0) {
                        ToastUtil.showToast(String.format(AppContext.getAppContext().getString(R.string.chat_room_cannot_up_seat_tip), waitCount));
                    } else {
                        // Clears any pending join before the new request is sent.
                        AppServices.getSessionCache().clearJoinPending();
                        requestUpSeat(null);
                    }
                } else {
                    // The room owner does not take this seat by tapping. Instead it opens the
                    // lock-condition menu for seat index 2, with no limit selected.
                    showSeatDialog(false, 2, null);
                }
            }
            return true;
        }

        private SeatGestureListener(RoomKind seatData, boolean selfMaster) {
            this.seatData = seatData;
            this.selfMaster = selfMaster;
        }
    }

    public RectF getSeatViewRectF() {
        // Screen-space bounds of the avatar, not of the whole seat view.
        return ViewHelper.calcViewScreenLocation(avatarView);
    }

    public AccompanySeatView(Context context) {
        super(context);
        this.initViews();
    }

    public AccompanySeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public boolean isSeatEmpty() {
        return seatData == null;
    }

    public boolean isLimitedSeat() {
        // The null check is redundant with instanceof, but it reads as "a seat exists and is
        // locked".
        return seatData != null && seatData instanceof SeatLimit;
    }

    public boolean isUserSeat() {
        return seatData != null && seatData instanceof MemberInfo;
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.accompany_room_seat, this, true);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // The base class handles its own stubs first. Afterwards the stub id picks which lazily
        // inflated field to fill.
        super.onInflate(stub, inflated);

        if (stub.getId() == R.id.stub_chat_room_expression) {
            expressionView = findViewById(R.id.expression_anim_view);
        } else if (stub.getId() == R.id.stub_seat_relation) {
            seatRelationImage = findViewById(R.id.chat_seat_relation_image);
        }
    }

    @Override
    public OrnamentAvatarView getAvatar() {
        return avatarView;
    }

    @Override
    public int getUserID() {
        return seatUserId;
    }

    private void initViews() {
        // Loaded once and reused as the left drawable of the name for super accounts with no noble
        // icon.
        superAccountIcon = getResources().getDrawable(R.drawable.icon_user_super_account);

        voiceAnimView = findViewById(R.id.accompany_room_owner_voice_anim_view);
        avatarView = findViewById(R.id.accompany_room_owner_avatar);
        backgroundView = findViewById(R.id.chat_room_seat_avatar_background);
        borderSecond = findViewById(R.id.border_second);
        magicAnimView = findViewById(R.id.accompany_room_owner_magic_animation);
        voteView = findViewById(R.id.accompany_room_owner_vote);
        giftView = findViewById(R.id.accompany_room_owner_gift);
        forbidButton = findViewById(R.id.accompany_room_owner_forbid);
        rightOpenVideo = findViewById(R.id.accompany_room_right_open_video);
        leftOpenVideo = findViewById(R.id.accompany_room_left_open_video);
        nobleIcon = findViewById(R.id.nobleIcon);
        username = findViewById(R.id.accompany_room_seat_username);
        managerView = findViewById(R.id.accompany_room_manager_view);
        lockView = findViewById(R.id.accompany_room_seat_lock);
        liveVideoButton = findViewById(R.id.chat_room_seat_live_video);
        offlineView = findViewById(R.id.accompany_room_owner_offline);
        nobleRippleView = findViewById(R.id.nobleRippleView);
        nobleAnimContainer = findViewById(R.id.flNobleSeatChgAnimView);

        // Hidden by default. The border appears only once a member avatar or the owner headwear is
        // shown.
        borderSecond.setVisibility(GONE);
        // Lets animations and ripples draw beyond this view's bounds.
        setClipChildren(false);

        bindClickListeners();
        // Both stubs inflate on demand, through updateExpression and updateSeatRelation.
        setStubListener(R.id.stub_chat_room_expression);
        setStubListener(R.id.stub_seat_relation);
    }

    private void bindClickListeners() {
        rightOpenVideo.setOnClickListener(this);
        leftOpenVideo.setOnClickListener(this);
    }

    @Override
    protected void applySkinLayer(@NonNull SkinConfig skinConfig) {
        Map<String, String> fileConfigs = skinConfig.getFileConfigs();
        // The skin file, when present, replaces the default empty-seat background. After that, the
        // lock icon is refreshed for limited seats.
        SkinImageLoader.applySkin(backgroundView, fileConfigs, R.drawable.room_skin_icon_user_seat_accompany, "room_skin_icon_user_seat_accompany");
        applyLimitIfNeeded(fileConfigs);
    }

    private void applyLimitIfNeeded(@NonNull Map<String, String> fileConfigs) {
        // Only locked seats have a lock icon to skin. Empty and member seats are skipped.
        if (seatData instanceof SeatLimit) {
            applySeatLimit(fileConfigs, (SeatLimit) seatData);
        }
    }

    private void applySeatLimit(@NonNull Map<String, String> fileConfigs, @NonNull SeatLimit seatLimit) {
        SeatLimit.LimitType type = seatLimit.getType();
        // Maps each limit type to its skin key. Password, friends-only and specified-ID limits
        // share the password icon. A type with no case leaves lockView's current image as it is.
        switch (type) {
            case USE_PASSWORD:
            case ONLY_FRIEND:
            case SPECIFIED_ID:
                applyLimitIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_password");
                break;
            case ONLY_MALE:
                applyLimitIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_boy");
                break;
            case ONLY_FEMALE:
                applyLimitIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_girl");
                break;
            case ALL_FRIENDS:
                applyLimitIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_friend");
                break;
            case ONLY_CP:
                applyLimitIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_cp");
                break;
        }
    }

    private void applyLimitIcon(@NonNull SeatLimit seatLimit, @NonNull Map<String, String> fileConfigs, String key) {
        String value = fileConfigs.get(key);
        // The skin value is a file path. If it is empty or the file fails to load, the limit's own
        // icon resource is used instead.
        Drawable iconDrawable = TextUtils.isEmpty(value) ? null : SkinImageLoader.loadDrawableFromFile(value);
        if (iconDrawable == null) {
            iconDrawable = AppContext.getDrawable(seatLimit.getIconRes());
        }

        lockView.setImageDrawable(iconDrawable);
    }

    public void bindTouchListener() {
        avatarView.setLongClickable(true);
        // All avatar touches go through the gesture detector built in bindSeat.
        avatarView.setOnTouchListener((v, event) -> onSeatTouch(v, event));
    }

    public void refreshAvatar() {
        if (seatData instanceof MemberInfo) {
            setAvatar((MemberInfo) seatData);
        }
    }

    public void refreshAvatarIfNeeded() {
        // Skips the reload while the seat-change animation is playing (speak flag 2).
        // onSeatChgAnimEnd calls this again once the flag is back to 0.
        if (seatData instanceof MemberInfo) {
            MemberInfo memberInfo = (MemberInfo) seatData;
            if (memberInfo.getSpeakFlag() == 2) {
                return;
            }

            refreshAvatar();
            logSeatState("updated user avatar!");
        }
    }

    public void refreshOwnerStatus() {
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        // While the owner seat is open, the owner is rebound from seat index 1 of the session
        // cache. Otherwise the offline marker and the owner's headwear are shown.
        if (ChatRoomManager.isCurrentSeatOpened()) {
            offlineView.setVisibility(GONE);
            if (roomInfo != null) {
                bindSeat(AppServices.getSessionCache().getSeatByIndex(1), ImageLoader2.getDisplayConfig().getAvatarOptions());
            }
        } else {
            offlineView.setVisibility(VISIBLE);
            if (roomInfo != null) {
                backgroundView.setVisibility(INVISIBLE);
                borderSecond.setVisibility(VISIBLE);
                // Headwear is drawn at scale 0. The callback loads the owner's avatar at size "s"
                // with headwear display options.
                OrnamentAvatarManager.showHeadWear(roomInfo.getOwnerId(), avatarView, ImageLoader2.getDisplayConfig().getHeadWearOptions(), TextStyle.builder().scaleX(0.0f).scaleY(0.0f).mode("m").build(), () -> loadHostAvatar(roomInfo));
            }
        }
    }

    @MainThread
    @Nullable
    private NobleLevel getNobleLevelFromLiveData() {
        // LiveData.getValue is only consistent on the main thread, hence the annotation.
        return nobleLevelLiveData.getValue();
    }

    @Override
    public void bindSeat(RoomKind seatData, DisplayOptions options) {
        // Clears every child view first, so nothing from a previous occupant or limit remains.
        resetSeatViews();
        selfMaster = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
        this.seatData = seatData;

        if (seatData instanceof MemberInfo) {
            MemberInfo memberInfo = (MemberInfo) seatData;
            resetSeatViews();
            lockView.setVisibility(INVISIBLE);
            setUserName(memberInfo);
            updateMagicAnim(memberInfo);
            setReceiveGiftInfo(memberInfo);
            setVote(memberInfo);
            updateExpression(memberInfo.getUserId());
            setForbidSpeak(memberInfo);
            updateVideoVisibility(memberInfo);
            updateNameWidth();
            // The avatar itself is not loaded here. It loads after the honor callback, either
            // directly or when the seat-change animation ends.
            updateSeatRelation();
        } else if (seatData instanceof SeatLimit) {
            // A locked seat hides the avatar and shows the lock icon, which handles its own
            // clicks.
            showLimitedSeat((SeatLimit) seatData);
        } else {
            // onReset also sets seatData back to null, so the gesture listener below receives
            // null.
            onReset();
        }
        // Must come after seatData is assigned, because applyLimitIfNeeded reads it to pick the
        // lock icon.
        refreshSkin();
        gestureDetector = new GestureDetectorCompat(getContext(), new SeatGestureListener(seatData, selfMaster));
        bindTouchListener();
    }

    public void setUserName(MemberInfo member) {
        if (member != null) {
            // The "myself" name background is used only when the current user is on this seat and
            // is not the room owner. The owner's own name uses the normal background.
            if (member.getUserId() == MasterManager.getMasterId() && !ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                username.setBackgroundResource(R.drawable.chat_room_seat_view_myself_name_bg);
            } else {
                username.setBackgroundResource(R.drawable.chat_room_seat_view_other_name_bg);
            }

            username.setText(ParseIOSEmoji.getContainFaceString(getContext(), member.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            seatUserId = member.getUserId();
            // Starts the async user card and honor lookups. Their results update the name, the
            // noble state and the avatar.
            UserDisplayHelper.queryUserInfoDefault(member.getUserId(), new UserInfoDispatcher(this));
            username.setVisibility(VISIBLE);
        } else {
            username.setVisibility(INVISIBLE);
        }
    }

    public void setForbidSpeak(MemberInfo member) {
        if (member == null) {
            return;
        }

        // Hides the forbid button when the member is not muted and is the room owner, is the
        // current user, or the current user has no valid seat index. A muted member always gets a
        // visible button. Expects a current room, since getCurrentRoom() is dereferenced directly.
        if (member.getForbidSpeak() != 1 && ((member.getUserId() == ChatRoomManager.getCurrentRoom().getOwnerId() || member.getUserId() == MasterManager.getMasterId() || !AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())))) {
            forbidButton.setVisibility(INVISIBLE);
            return;
        }

        boolean selfMaster = MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId();
        // Muted members show either the "apply to unmute" icon, when they have already applied, or
        // the selected forbid icon.
        if (member.getForbidSpeak() == 1) {
            forbidButton.setVisibility(VISIBLE);
            if (member.isApplyCancelForbid()) {
                forbidButton.setImageResource(R.drawable.chat_room_seat_apply_cancel_forbid_btn);
            } else {
                forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                forbidButton.setSelected(true);
            }
        } else if (forbidButton != null) {
            forbidButton.setImageResource(R.drawable.chat_room_seat_forbid_btn);
            forbidButton.setSelected(false);
            forbidButton.setVisibility(VISIBLE);
        }
        if (forbidButton != null) {
            // The owner flag and the member are captured at bind time. A later change takes effect
            // only after the next setForbidSpeak.
            forbidButton.setOnClickListener(v -> onForbidClick(selfMaster, member, v));
        }
    }

    public void updateExpression(int userId) {
        inflateStub(R.id.stub_chat_room_expression);
        // The mask dims the avatar only while an expression is actually playing.
        expressionView.showExpression(userId, false);
        avatarView.setMaskVisible(expressionView.isShowing());
    }

    public void showLimitedSeat(@NonNull SeatLimit seatLimit) {
        avatarView.reset();
        username.setVisibility(INVISIBLE);
        leftOpenVideo.setVisibility(INVISIBLE);
        rightOpenVideo.setVisibility(INVISIBLE);
        forbidButton.setVisibility(INVISIBLE);
        ImageLoaderHolder.WebImageLoader.getPresenter().reset(giftView);
        giftView.setVisibility(INVISIBLE);
        magicAnimView.setImageDrawable(null);
        magicAnimView.setVisibility(INVISIBLE);
        avatarView.setVisibility(INVISIBLE);
        borderSecond.setVisibility(INVISIBLE);
        backgroundView.setVisibility(INVISIBLE);
        voteView.setText("");
        voteView.setVisibility(INVISIBLE);
        lockView.setVisibility(VISIBLE);

        if (seatRelationImage != null) {
            seatRelationImage.setTag(null);
            resetImage(seatRelationImage);
        }

        // The limit is captured so that the click handler can check it against the current user.
        lockView.setOnClickListener(v -> onEmptySeatClick(seatLimit, v));
    }

    public void updateMagicAnim(MemberInfo member) {
        if (member == null) {
            magicAnimView.setVisibility(INVISIBLE);
        } else {
            updateSeatIcon(member.getUserId(), magicAnimView);
        }
    }

    public void updateNameWidth() {
        if (managerView == null) {
            return;
        }
        // A manager's badge takes space from the name, so the name's maximum width drops from 55dp
        // to 45dp when the badge is visible.
        if ((seatData instanceof MemberInfo) && ChatRoomManager.isRoomManager(((MemberInfo) seatData).getUserId())) {
            managerView.setVisibility(VISIBLE);
            if (username != null) {
                username.setMaxWidth(ViewHelper.dp2px(getContext(), 45));
            }
        } else {
            managerView.setVisibility(GONE);
            if (username != null) {
                username.setMaxWidth(ViewHelper.dp2px(getContext(), 55));
            }
        }
    }

    public void updatePlayAnim(Set<Integer> playingUserIds) {
        NobleLevel level = getNobleLevelFromLiveData();
        // The noble ripple needs both a known level and the ROOM_SEAT_RIPPLE privilege. A null
        // level, for example while the query is pending, falls back to the plain ripple.
        boolean hasPrivilege = level != null && level.hasPrivilege(NobleLevel.NoblePrivilege.ROOM_SEAT_RIPPLE);
        if (hasPrivilege) {
            updateNobleRipple(playingUserIds, seatData, level, nobleRippleView, NobleLottieFiles.INSTANCE.getScreenScale(), voiceAnimView);
        } else {
            updateRippleEffect(playingUserIds, seatData, nobleRippleView, voiceAnimView);
        }
    }

    public void setAvatar(MemberInfo member) {
        // The seat border is shown and the empty background hidden. The headwear loads at 1.15 by
        // 1.28 scale, and its callback then loads the avatar.
        avatarView.setLoadSVAGA(true);
        borderSecond.setVisibility(VISIBLE);
        backgroundView.setVisibility(INVISIBLE);
        OrnamentAvatarManager.showHeadWear(member.getUserId(), avatarView, ImageLoader2.getDisplayConfig().getAvatarOptions(), TextStyle.builder().name("AccompanySeat").scaleX(1.15f).scaleY(1.28f).mode("m").build(), () -> loadUserAvatar(member));
    }

    @Override
    public void onReset() {
        // Unlike resetSeatViews, this also drops the seat data and hides the video, manager and
        // noble views, and it removes any running seat-change animation.
        seatData = null;
        avatarView.reset();
        backgroundView.setVisibility(VISIBLE);
        avatarView.setVisibility(VISIBLE);
        borderSecond.setVisibility(GONE);
        username.setVisibility(INVISIBLE);
        leftOpenVideo.setVisibility(INVISIBLE);
        rightOpenVideo.setVisibility(INVISIBLE);
        forbidButton.setVisibility(INVISIBLE);
        ImageLoaderHolder.WebImageLoader.getPresenter().reset(giftView);
        giftView.setVisibility(INVISIBLE);
        magicAnimView.setImageDrawable(null);
        magicAnimView.setVisibility(INVISIBLE);
        voteView.setText("");
        voteView.setVisibility(INVISIBLE);
        lockView.setVisibility(INVISIBLE);
        liveVideoButton.setVisibility(INVISIBLE);
        managerView.setVisibility(GONE);
        nobleIcon.setVisibility(GONE);
        if (seatRelationImage != null) {
            seatRelationImage.setTag(null);
            resetImage(seatRelationImage);
        }
        removeNobleAnim();
    }

    public void updateSeatRelation() {
        if (seatData instanceof MemberInfo) {
            // Requires this view's tag to hold an Integer, which is passed to getBestFriendSeat as
            // the seat key.
            MemberUseBestFriendSeatBean bestFriendSeatBean = RoomBestFriendManager.getBestFriendSeat((Integer) getTag());
            if (bestFriendSeatBean != null) {
                // A null path means this relation has no seat image, so the code falls through to
                // the reset below.
                String seatPath = IntimateFriendManager.getSeatPath(bestFriendSeatBean.getType(), bestFriendSeatBean.getFriendType(), bestFriendSeatBean.getCurrentExp());
                if (seatPath != null) {
                    inflateStub(R.id.stub_seat_relation);
                    if (seatRelationImage != null) {
                        seatRelationImage.setVisibility(VISIBLE);
                        Object tag = seatRelationImage.getTag();
                        // The same path is already shown, so the image is kept as it is and the
                        // animation is not restarted.
                        if (tag != null && TextUtils.equals((String) tag, seatPath)) {
                            return;
                        }
                        seatRelationImage.setTag(seatPath);
                        DisplayOptions displayOptions = new DisplayOptions();
                        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
                        displayOptions.setAutoPlayAnimation(true);
                        ImageLoader2.getWebLoader().display(seatPath, seatRelationImage, displayOptions);
                        return;
                    }
                }
            }
        }
        // Any case without a relation image ends here and clears the image and its cached path.
        inflateStub(R.id.stub_seat_relation);
        if (seatRelationImage != null) {
            seatRelationImage.setTag(null);
            resetImage(seatRelationImage);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left and right buttons share one handler.
        if (id == R.id.accompany_room_right_open_video || id == R.id.accompany_room_left_open_video) {
            onVideoClick();
        }
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Shows the display name resolved from the card in place of the raw member name set in
        // setUserName.
        username.setText(ParseIOSEmoji.getContainFaceString(getContext(), UserDisplayHelper.getDisplayName(seatUserId, userCard), ParseIOSEmoji.EmojiType.SMALL));
        int userId = userCard.getUserId();
        logSeatState("To invoke [updateNobleLevelByUserId] userId = " + userId);
        // Clears the previous noble level and then queries the new one into the LiveData that
        // drives the ripple style.
        updateNobleLevel(userId);
    }

    private int getCurrentSeatUserId() {
        return (seatData instanceof MemberInfo) ? ((MemberInfo) seatData).getUserId() : 0;
    }

    private void logSeatState(String msg) {
        logDebug(msg
                + " ---- current userId = " + getCurrentSeatUserId()
                + ", chg seat anim state = " + getCurrentUserSeatChgAnimState()
                + ", view hashCode = " + System.identityHashCode(this));
    }

    private int getCurrentUserSeatChgAnimState() {
        // Returns -1 for non-member seats, so that logs can tell "no member" apart from the 0/1/2
        // animation states.
        return (seatData instanceof MemberInfo) ? ((MemberInfo) seatData).getSpeakFlag() : -1;
    }

    private void onSeatChgAnimEnd() {
        // Reached from both animation end and load failure. The flag is reset to 0 and the avatar
        // is loaded, so the seat never stays without an avatar.
        removeNobleAnim();
        if (seatData instanceof MemberInfo) {
            ((MemberInfo) seatData).setSpeakFlag(0);
        }
        logSeatState("seat chg anim end!");
        refreshAvatarIfNeeded();
    }

    private void updateNobleLevel(int userId) {
        clearNobleLevel();
        NoblePrivilegeManager.INSTANCE.queryNobleLevel(userId, nobleLevelLiveData);
    }

    private void clearNobleLevel() {
        nobleLevelLiveData.setValue(null);
    }

    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        // The super-account icon is shown only when no noble icon is visible and superAccount is
        // nonzero. For example, noble hidden with superAccount 1 shows the icon.
        NobleIconHelper.Companion.showNobleIcon(nobleIcon, userHonor.getNoble());
        if (nobleIcon.getVisibility() == VISIBLE || userHonor.getSuperAccount() == 0) {
            username.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            username.setCompoundDrawablesWithIntrinsicBounds(superAccountIcon, null, null, null);
        }
        logSeatState("To invoke [playSeatChgAnimIfNeed]! Noble value = " + userHonor.getNoble());
        // Every path from here ends in either the seat-change animation or an avatar refresh.
        playSeatChgAnimIfNeeded(userHonor);
    }

    private void playSeatChgAnimIfNeeded(UserHonor userHonor) {
        if (userHonor != null) {
            NobleLevelTable nobleLevelTable = ConfigTableManager.INSTANCE.getTable(NobleLevelTable.class);
            if (nobleLevelTable != null) {
                NobleLevel nobleLevel = nobleLevelTable.getLevelByValue(userHonor.getNoble());
                if (nobleLevel != null && nobleLevel.hasPrivilege(NobleLevel.NoblePrivilege.ROOM_SEAT_CHG_ANIM)) {
                    // The animation plays only when the seat is pending (flag 1). Setting the flag
                    // to 2 first blocks refreshAvatarIfNeeded until the animation ends. Any other
                    // flag, or a missing privilege, loads the avatar right away.
                    if (seatData instanceof MemberInfo && ((MemberInfo) seatData).getSpeakFlag() == 1) {
                        logSeatState("To perform [playSeatChgAnim]");
                        ((MemberInfo) seatData).setSpeakFlag(2);
                        playSeatChgAnim(nobleLevel);
                        return;
                    }
                }
                logSeatState("The current user has no noble chg seat privilege! To updating avatar!");
                refreshAvatarIfNeeded();
            } else {
                logSeatState("nobleLevelTable is null!");
                refreshAvatarIfNeeded();
            }
        } else {
            logSeatState("userHonor is null!");
            refreshAvatarIfNeeded();
        }
    }

    private void playSeatChgAnim(@NonNull NobleLevel level) {
        nobleAnimContainer.setVisibility(VISIBLE);
        ViewGroup.LayoutParams lpSeatChgAnim = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A new animation view is created for each play and added at full size inside the
        // container. removeNobleAnim removes it again.
        nobleSeatChgAnimView = new NobleSeatChgAnimView(getContext());
        nobleAnimContainer.addView(nobleSeatChgAnimView, lpSeatChgAnim);
        logSeatState("playing seat chg anim!");
        nobleSeatChgAnimView.playSeatChange(level.getLevel(), new NobleSeatChgAnimView.SeatChgAnimListener() {
            @Override
            public void onLoadFailed() {
                onSeatChgAnimEnd();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onSeatChgAnimEnd();
            }
        });
    }

    private void removeNobleAnim() {
        NobleSeatChgAnimView temp = nobleSeatChgAnimView;
        // The field is cleared before removal, so a later call finds nothing to remove.
        nobleSeatChgAnimView = null;
        // The view is removed only if it is still a child, which covers a view the container no
        // longer holds.
        if (temp != null && nobleAnimContainer.indexOfChild(temp) != -1) {
            nobleAnimContainer.removeView(temp);
        }

        if (nobleAnimContainer.getVisibility() != GONE) {
            nobleAnimContainer.setVisibility(GONE);
        }
    }

    public void updateVideoVisibility(MemberInfo member) {
        // All three branches set both video buttons to INVISIBLE, so this method never makes them
        // visible.
        if (selfMaster && member != null && member.getUserId() == MasterManager.getMasterId()) {
            rightOpenVideo.setVisibility(INVISIBLE);
            leftOpenVideo.setVisibility(INVISIBLE);
        } else if (member != null && member.getUserId() == MasterManager.getMasterId()) {
            rightOpenVideo.setVisibility(INVISIBLE);
            leftOpenVideo.setVisibility(INVISIBLE);
        } else {
            rightOpenVideo.setVisibility(INVISIBLE);
            leftOpenVideo.setVisibility(INVISIBLE);
        }
    }

    private boolean onSeatTouch(View v, MotionEvent event) {
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }

    private void showPasswordDialog(SeatLimit limit) {
        SeatPasswordInputDialog dialog = new SeatPasswordInputDialog(getContext(), "");
        // The entered value is sent as the seat password and then stored on the limit.
        dialog.setListener(value -> onPasswordConfirmed(limit, value));
        dialog.show();
        ActivityHelper.showSoftInput(getContext(), dialog.focusInput());
    }

    private void requestUpSeat(String password) {
        // The owner never requests a seat through this path.
        if (selfMaster) {
            return;
        }

        // A request is sent only when isSeatIndexValid is false for the current user. The cooldown
        // is checked again before joinChatRoom is called with 2 and the password.
        if (!AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
            int waitCount = AppServices.getSessionCache().getCooldownSeconds();
            if (waitCount > 0) {
                ToastUtil.showToast(String.format(AppContext.getAppContext().getString(R.string.chat_room_cannot_up_seat_tip), waitCount));
            } else {
                AppServices.getSessionCache().joinChatRoom(2, password);
            }
        }
    }

    private void onPasswordConfirmed(SeatLimit limit, String password) {
        try {
            String pwd = String.valueOf(password);
            // After the request, the password is kept on the limit, so the next tap on this locked
            // seat reuses it without asking.
            requestUpSeat(pwd);
            limit.setValue(pwd);
        } catch (NumberFormatException e) {
            // 不处理
        }
    }

    private void showSeatDialog(boolean owner, int seatIndex, SeatLimit selectedLimit) {
        LockConditionDialog dialog = new LockConditionDialog(getContext(), seatIndex,
                AppServices.getSessionCache().buildLockMenu(getContext(), owner, selectedLimit));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void updateLiveVideo() {
        // Any seat that is not a member clears the live-video button and returns.
        if (seatData == null || (seatData != null && !(seatData instanceof MemberInfo))) {
            resetImage(liveVideoButton);
            return;
        }

        MemberInfo member = (MemberInfo) seatData;
        // Checks run in a fixed order: sharing, invited, shown, blocked. The first match decides
        // the icon, and if none match the button is hidden.
        if (member.isSharingVideo()) {
            liveVideoButton.setVisibility(VISIBLE);
            if (member.isVideoHidden()) {
                liveVideoButton.setImageResource(R.drawable.icon_chat_room_live_video_hidden);
            } else if (member.isVideoFullscreen()) {
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
            } else {
                liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
            }

            // Only animation drawables are started. Other resources are set as static images.
            if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) liveVideoButton.getDrawable()).start();
            }

            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                }
            });
        } else if (member.isVideoInvited()) {
            // The previous animation is stopped before its drawable is replaced by the waiting
            // animation.
            if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) liveVideoButton.getDrawable()).stop();
            }

            liveVideoButton.setVisibility(VISIBLE);
            liveVideoButton.setImageResource(R.drawable.chat_room_live_video_invite_waiting_animation);
            if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) liveVideoButton.getDrawable()).start();
            }
            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                }
            });
        } else if (member.isVideoShown()) {
            inflateStub(R.id.stub_chat_room_seat_live_video);
            liveVideoButton.setVisibility(VISIBLE);
            if (member.isVideoHidden()) {
                liveVideoButton.setImageResource(R.drawable.icon_share_screen_hidden_animaion);
            } else {
                liveVideoButton.setImageResource(R.drawable.chat_room_share_screen_animaion);
                ((AnimationDrawable) liveVideoButton.getDrawable()).start();
            }

            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                }
            });
        } else if (member.isVideoBlocked()) {
            inflateStub(R.id.stub_chat_room_seat_live_video);
            if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) liveVideoButton.getDrawable()).stop();
            }

            liveVideoButton.setVisibility(VISIBLE);
            liveVideoButton.setImageResource(R.drawable.icon_chat_room_seat_share_screen_invite);
            liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                }
            });
        } else {
            // No video state, so the button is hidden and its click listener removed.
            if (liveVideoButton != null) {
                liveVideoButton.setVisibility(GONE);
                liveVideoButton.setOnClickListener(null);
            }
        }
    }

    private Unit loadUserAvatar(MemberInfo member) {
        OrnamentAvatarManager.displayAvatarSized(member.getUserId(), avatarView.getAvatarView(), ImageLoader2.getDisplayConfig().getAvatarOptions(), "s");
        // Returns Unit to satisfy the Kotlin callback type. The returned value itself is not used.
        return null;
    }

    private Unit loadHostAvatar(RoomInfo roomInfo) {
        OrnamentAvatarManager.displayAvatarSized(roomInfo.getOwnerId(), avatarView.getAvatarView(), ImageLoader2.getDisplayConfig().getHeadWearOptions(), "s");
        return null;
    }

    private static void onForbidClick(boolean selfMaster, MemberInfo member, View v) {
        if (selfMaster || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
            int speakFlag = member.getForbidSpeak();
            // Owners and managers toggle the mute state: 1 becomes 0, and any other value,
            // including 0, becomes 1.
            speakFlag = speakFlag == 1 ? 0 : 1;
            ChatRoomManager.applySeatVolume(member.getUserId(), speakFlag);
        } else if (member.getUserId() == MasterManager.getMasterId()) {
            // A muted member tapping their own button either applies to be unmuted or withdraws an
            // earlier application.
            if (!member.isApplyCancelForbid()) {
                ChatRoomRequest.applyCancelForbid();
            } else {
                ChatRoomRequest.unApplyCancelForbidSpeak();
            }
        }
    }

    private void onVideoClick() {
        // 如果是自己就切换
        if (seatData != null && seatData instanceof MemberInfo) {
            if (((MemberInfo) seatData).getUserId() == MasterManager.getMasterId()) {
                // Only the current user's own seat opens the video switch. It also turns off the
                // dynamic background.
                ChatRoomVideoHelper.showLiveVideoSwitchDefault(getContext());
                ChatRoomManager.setDynamicBg(false);
            }
        }
    }

    private void onEmptySeatClick(SeatLimit limit, View v) {
        // The owner gets the lock-condition menu with this seat's limit preselected, instead of
        // trying to take the seat.
        if (selfMaster) {
            showSeatDialog(true, 2, limit);
        } else {
            int waitCount = AppServices.getSessionCache().getCooldownSeconds();
            // 排队，锁上麦
            if (waitCount > 0) {
                ToastUtil.showToast(String.format(AppContext.getAppContext().getString(R.string.chat_room_cannot_up_seat_tip), waitCount));
            } else {

                // If the current user's card already satisfies the limit, the seat is requested
                // with no password. Otherwise the limit type picks the next step.
                if (limit.matches(UserCardManager.getMasterCard())) {
                    requestUpSeat(null);
                } else if (limit.getType() == SeatLimit.LimitType.ONLY_CP) {
                    // A CP-locked seat is also allowed when the rank check on the room owner
                    // passes.
                    if (MasterInfoHelper.matchesRank(ChatRoomManager.getCurrentRoom().getOwnerId())) {
                        requestUpSeat(null);
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_chat_room_lock_limit);
                    }
                } else if (limit.getType() == SeatLimit.LimitType.USE_PASSWORD) {
                    Object value = limit.getValue();
                    // A password already stored on the limit is resent. Without one, the user is
                    // asked for it.
                    if (value != null) {
                        requestUpSeat(value.toString());
                    } else {
                        showPasswordDialog(limit);
                    }
                } else if (limit.getType() == SeatLimit.LimitType.ALL_FRIENDS) {
                    ToastUtil.showToastRes(R.string.vst_string_chat_room_lock_not_friend);
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_chat_room_lock_limit);
                }
            }
        }
    }

    private void resetSeatViews() {
        // Clears the child views shared by every seat kind. bindSeat calls it before drawing the
        // new seat.
        avatarView.reset();
        avatarView.setVisibility(VISIBLE);
        backgroundView.setVisibility(VISIBLE);
        borderSecond.setVisibility(GONE);
        username.setVisibility(INVISIBLE);
        leftOpenVideo.setVisibility(INVISIBLE);
        rightOpenVideo.setVisibility(INVISIBLE);
        forbidButton.setVisibility(INVISIBLE);
        ImageLoaderHolder.WebImageLoader.getPresenter().reset(giftView);
        giftView.setVisibility(INVISIBLE);
        magicAnimView.setImageDrawable(null);
        magicAnimView.setVisibility(INVISIBLE);
        voteView.setText("");
        voteView.setVisibility(INVISIBLE);
        lockView.setVisibility(INVISIBLE);
        if (seatRelationImage != null) {
            seatRelationImage.setTag(null);
            resetImage(seatRelationImage);
        }
    }

    private void logDebug(String message) {
        // Logs at error level under this view's tag, so that seat-state traces show in
        // error-filtered logs.
        Log2.error("AccompanySeatView", message);
    }
}
