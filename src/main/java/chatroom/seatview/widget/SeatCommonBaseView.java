/*
 * Renders one chat room seat from currentSeatUser, which is a MemberInfo occupant, a SeatLimit
 * lock or null for an empty seat. Each refresh method reads currentSeatUser together with room
 * state from ChatRoomManager and shows, hides or fills one group of views. Many of those views
 * come from stubs, and there are left and right variants chosen by the video flag. Taps on the
 * avatar go through a gesture detector to seat requests, dice, the user menu or chat, and taps on
 * a lock go through seat-limit checks to requestSeatChange. Occupant details arrive asynchronously
 * in onGetUserInfo, which sets the name, reloads the noble level and may play a noble seat-change
 * animation, tracked through the occupant's speak flag; onReset and window detachment clear all of
 * it.
 */
package chatroom.seatview.widget;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.chatroom.RoomUIManager;
import app.chatroom.AppServices;
import app.accompany.couple.MasterInfoHelper;
import app.avatar2.OrnamentAvatarManager;
import app.common.NoblePrivilegeManager;
import app.common.UserCardManager;
import app.config.base.ConfigTableManager;
import app.config5.NobleLevelTable;
import app.context.AppContext;
import app.image2.ImageLoader2;
import app.intimate.IntimateFriendManager;
import app.log.Log2;
import app.model.BaseMember;
import app.model.DiceGame;
import app.model.MemberInfo;
import app.model.RoomKind;
import app.model.ScrawlStartModel;
import app.model.SeatColor;
import app.ornament.TextStyle;
import app.room.session.RoomBestFriendManager;
import app.room.session.RoomMicStateCache;
import app.seat.limit.SeatLimit;
import app.skin.SkinImageLoader;
import app.toast.ToastUtil;
import app.model7.UserInfoDispatcher;
import app.model7.UserInfoListener;
import common.ui.UserDisplayHelper;
import request.ChatRoomRequest;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import chatroom.core.widget.LockConditionDialog;
import chatroom.core.widget.ScrawlDotsView;
import chatroom.core.widget.SeatPasswordInputDialog;
import chatroom.core.widget.TimeLimitTextView;
import chatroom.expression.widget.ExpressionAnimView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.configtable.model.NobleLevel;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import image.view.WebImageProxyView;

import java.util.Map;
import java.util.Set;

import message.ChatUI;

import noble.NobleIconHelper;

import profile.model.MemberUseBestFriendSeatBean;

/**
 * Implements UserInfoListener so that the UserInfoDispatcher instances created in refreshNameView
 * and getUserHonor deliver their results back to onGetUserInfo on this view.
 */
public abstract class SeatCommonBaseView extends SeatBaseView implements UserInfoListener {

    //基本的头像管理
    protected OrnamentAvatarView avatarView;
    /**
     * Placeholder behind the seat: onReset and resetViews make it visible, and bindLockedSeat
     * makes it INVISIBLE under a lock.
     */
    protected ImageView avatarBackgroundView;

    /**
     * Shown together with the avatar in showAvatarEffect, hidden by onReset and made INVISIBLE for
     * a locked seat.
     */
    protected View borderSecondView;
    /**
     * Plain speaking ripple, passed to the base ripple helpers in refreshRipple alongside
     * nobleRippleView.
     */
    protected RippleView voiceRippleView;
    /**
     * Lock image; bindLockedSeat shows it and gives it the click handling for locked seats.
     */
    protected ImageView seatLockView;
    /**
     * First receives the cached name parsed for emoji in refreshNameView, then the display name
     * from onGetUserInfo.
     */
    protected TextView nameView;

    //房间Icon相关的View
    //带背景的名字
    protected LinearLayout nameLayout;
    //VIP标志
    protected WebImageProxyView nobleIconView;
    //涂鸦颜色标志
    protected ScrawlDotsView scrawlDotsView;
    //管理员标志
    private ImageView managerIconView;
    //魔法头像
    protected ImageView magicAnimView;
    //表情
    protected ExpressionAnimView expressionAnimView;
    //名字外层布局
    private LinearLayout userNameLayoutRoot;
    //投票
    protected TextView voteView;

    //特效的分层管理
    //左上角的标志
    protected WebImageProxyView leftTopView;
    //关系标志
    protected WebImageProxyView relationView;

    //超级号
    protected Drawable superAccountIcon;

    //贵族环
    protected NobleRippleView nobleRippleView;

    //贵族入座特效相关
    //贵族入座ANIM View
    protected NobleSeatChgAnimView nobleSeatChgAnimView;
    //贵族登录用于显示贵族入座特效的外层FrameLayout
    protected FrameLayout nobleSeatChgContainer;

    //视频直播按钮
    protected ImageButton liveVideoButton;

    //solo模式和限时发言时显示的信息按钮
    protected ImageButton soloButtonLeft;
    /**
     * Right-hand variants are used while video is showing and left-hand ones otherwise; the
     * right-hand views are null-checked throughout, so every path tolerates their absence.
     */
    protected ImageButton soloButtonRight;
    //禁言按钮
    protected ImageButton forbidButtonLeft;
    /**
     * Both forbid buttons share the single click listener set in refreshForbidState.
     */
    protected ImageButton forbidButtonRight;
    //倒计时显示
    protected TimeLimitTextView timeLimitLeftView;
    /**
     * Both countdowns get the same start date and duration, so either side shows the same time
     * when the video flag flips.
     */
    protected TimeLimitTextView timeLimitRightView;
    //骰子游戏
    protected ImageView diceImageLeft;
    /**
     * The left image plays the rolling animation and the right image shows the result face at 0.6
     * scale.
     */
    protected ImageView diceImageRight;

    //当前座位用户的贵族等级
    private final MutableLiveData<NobleLevel> nobleLevelLiveData = new MutableLiveData<>();

    //座位用户详情
    protected RoomKind currentSeatUser;

    //是否为主持操作模式
    protected boolean isOperatorMode = false;


    //手势
    protected GestureDetectorCompat gestureDetector;

    /**
     * Both constructors end in initViews, so the view lookups run during construction, before any
     * subclass field initializers run.
     */
    public SeatCommonBaseView(Context context) {
        super(context);
        initViews();
    }

    public SeatCommonBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Looks up only the views present in the base layout; stub-backed views such as voteView and
     * the solo, forbid, dice, time-limit and live-video views are not assigned here, so code that
     * touches them calls inflateStub first or null-checks them.
     */
    protected void initViews() {
        avatarView = findViewById(R.id.chat_room_seat_avatar);
        avatarBackgroundView = findViewById(R.id.chat_room_seat_avatar_background);
        borderSecondView = findViewById(R.id.border_second);
        voiceRippleView = findViewById(R.id.chat_room_seat_voice_anim_view);
        nobleRippleView = findViewById(R.id.nobleRippleView);
        nobleSeatChgContainer = findViewById(R.id.flNobleSeatChgAnimView);
        seatLockView = findViewById(R.id.chat_room_seat_lock);
        nameView = findViewById(R.id.chat_room_seat_name);
        nobleIconView = findViewById(R.id.nobleIcon);
        nameLayout = findViewById(R.id.chat_room_seat_name_layout);
        managerIconView = findViewById(R.id.chat_room_manager_view);
        scrawlDotsView = findViewById(R.id.seat_view_scrawl_view);
        // Scrawl dots start hidden; only refreshScrawlDots shows them, when this seat's id is in
        // the scrawl colour list.
        scrawlDotsView.setVisibility(GONE);
        userNameLayoutRoot = findViewById(R.id.user_name_root_layout);

        // Lets children such as the avatar ornament, which showAvatarEffect stretches to 1.15 by
        // 1.27, draw past this view's bounds.
        setClipChildren(false);
        // Loaded once and reused by onGetUserInfo as the left compound drawable of nameView for
        // super accounts.
        superAccountIcon = getResources().getDrawable(R.drawable.icon_user_super_account);
    }

    /**
     * 设置头像的触摸监听
     */
    public void setupTouchListener() {
        avatarView.setLongClickable(true);

        // gestureDetector is read when each event arrives, so it may be assigned before or after
        // this call; while it is null onSeatTouch consumes nothing.
        avatarView.setOnTouchListener(this::onSeatTouch);
    }

    /**
     * Captures seatUser when it is built, while isSeatOccupied reads the live currentSeatUser
     * field.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isLocalSeat;
        private RoomKind seatUser;

        public GestureListener(RoomKind seatUser, boolean isLocalSeat) {
            this.seatUser = seatUser;
            this.isLocalSeat = isLocalSeat;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets onSeatTouch consume ACTION_DOWN, so the view keeps
            // receiving the rest of the gesture and the single-tap and long-press callbacks can
            // fire.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // An occupied seat opens the user menu or plays dice; an empty or locked seat tries to
            // take the seat or, in operator mode, opens the seat options dialog.
            if (isSeatOccupied()) {
                if (seatUser instanceof MemberInfo) {
                    MemberInfo memberInfo = (MemberInfo) seatUser;
                    BaseMember masterSeat = ChatRoomManager.getMasterSeat();

                    // Dice plays only when every check passes: operator mode or room manager, a
                    // visible right dice image, dice mode on, this seat tagged 1, a master seat
                    // present whose user is this occupant, and no base video. Because && binds
                    // tighter than ||, the first clause fails only when neither operator mode nor
                    // manager rights hold. Any failed check falls back to the user menu; for
                    // example, a non-manager tapping the dice seat just gets the menu.
                    if (!isOperatorMode && !ChatRoomManager.isRoomManager(MasterManager.getMasterId())
                            || diceImageRight == null
                            || !ChatRoomManager.isDiceMode()
                            || diceImageRight.getVisibility() != View.VISIBLE
                            || (Integer) getTag() != 1
                            || masterSeat == null
                            || memberInfo.getUserId() != masterSeat.getUserId()
                            || isBaseVideoShow()) {
                        // The user menu needs a FragmentActivity; with any other context the tap
                        // does nothing.
                        if (getContext() instanceof FragmentActivity) {
                            RoomHelper.showUserMenu((FragmentActivity) getContext(), memberInfo.getUserId());
                        }
                    } else {
                        ChatRoomRequest.playDiceGame(1);
                    }
                }
            } else {

                if (!isOperatorMode) {

                    // Same cooldown gate as requestSeatChange: a positive number of seconds is
                    // formatted into the tip, so 30 seconds left produces a toast instead of a
                    // seat request.
                    int blockTime = AppServices.getSessionCache().getCooldownSeconds();
                    if (blockTime > 0) {
                        String time = String.format(AppContext.getAppContext().getString(R.string.chat_room_cannot_up_seat_tip), blockTime);
                        ToastUtil.showToast(time);

                    } else {
                        // An empty seat is requested with no password, using the seat index held
                        // in the view tag.
                        requestSeatChange(null, (Integer) getTag());
                    }
                } else {
                    // Operators get the non-editable options dialog with no lock here;
                    // bindLockedSeat passes true and the lock for locked seats.
                    showSeatOptionsDialog(false, (Integer) getTag(), null);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long press opens a chat with the occupant and is skipped when the occupant is the
            // master id itself.
            if (isSeatOccupied() && seatUser instanceof MemberInfo) {
                MemberInfo memberInfo = (MemberInfo) seatUser;
                if (!MasterManager.isMaster(memberInfo.getUserId())) {
                    ChatUI.startActivityFromRoom(getContext(), memberInfo.getUserId(), false);
                }
            }
        }
    }


    /**
     * 座位上是否有用户
     *
     * @return 是否被占用
     */
    public boolean isSeatOccupied() {
        // Locked seats hold a SeatLimit and empty seats hold null, so both count as unoccupied.
        return currentSeatUser instanceof MemberInfo;
    }


    private boolean onSeatTouch(View v, MotionEvent event) {
        // With no detector no event is consumed, so touches fall through to other handlers.
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }


    /**
     * Used by bindLockedSeat before it shows a lock. Unlike onReset it keeps currentSeatUser,
     * hides the avatar instead of showing it, shows the second border, and leaves the forbid
     * buttons alone in room status 1 so the state set by refreshForbidButtons survives.
     */
    private void resetViews() {
        avatarView.reset();
        if (seatLockView != null) {
            seatLockView.setImageDrawable(null);
        }
        setVisibilityIfNeeded(voiceRippleView, GONE);
        setVisibilityIfNeeded(avatarView, GONE);
        setVisibilityIfNeeded(avatarBackgroundView, VISIBLE);
        setVisibilityIfNeeded(borderSecondView, VISIBLE);
        setVisibilityIfNeeded(seatLockView, GONE);
        setVisibilityIfNeeded(managerIconView, GONE);
        // In music mode the name row is hidden outright instead of going through resetImage.
        if (ChatRoomManager.isMusicMode()) {
            setVisibilityIfNeeded(nameLayout, GONE);
            setVisibilityIfNeeded(userNameLayoutRoot, GONE);
        } else {
            resetImage(nameLayout);
            resetImage(userNameLayoutRoot);
        }

        resetImage(voteView);
        resetImage(magicAnimView);
        //视屏聊天工具
        resetImage(liveVideoButton);
        //Solo模式工具
        resetImage(soloButtonLeft);
        resetImage(soloButtonRight);
        //限时发言
        resetImage(timeLimitLeftView);
        //骰子游戏
        resetImage(diceImageLeft);
        resetImage(diceImageRight);
        //表情
        resetImage(expressionAnimView);
        resetImage(leftTopView);
        // relationView's tag caches the last loaded path, so it is cleared together with the image
        // and the next refreshRelationView loads again.
        if (relationView != null) {
            resetImage(relationView);
            relationView.setTag(null);
        }
        if (ChatRoomManager.getRoomStatus() != 1) {
            resetImage(forbidButtonLeft);
            resetImage(forbidButtonRight);
        }
    }

    @MainThread
    @Nullable
    private NobleLevel getNobleLevelFromLiveData() {
        // Null until NoblePrivilegeManager fills the live data after updateNobleLevel, and null
        // again after resetAll.
        return nobleLevelLiveData.getValue();
    }

    private void showPasswordInput(SeatLimit seatLimit, final int seatIndex) {
        // The dialog starts with empty text; the entered string goes to onPasswordEntered with the
        // seat index and lock captured here.
        final SeatPasswordInputDialog passwordInput = new SeatPasswordInputDialog(getContext(), "");
        passwordInput.setListener(s -> onPasswordEntered(seatIndex, seatLimit, s));
        passwordInput.show();
        // Focus and the soft keyboard are requested right after show, so typing can start at once.
        ActivityHelper.showSoftInput(getContext(), passwordInput.focusInput());
    }

    /**
     * content carries a password or null. Operators never request seats here. If the master holds
     * no seat, only the cooldown gates the join. If seated with forbidSpeak 0, a move is refused
     * in room status 1 and otherwise allowed only when canTakeSeat is true; any other forbidSpeak
     * value refuses with a message.
     */
    private void requestSeatChange(String content, int index) {
        if (isOperatorMode) {
            return;
        }
        // Null means the master id is on no seat, so this is a first join rather than a seat
        // change.
        MemberInfo myMemberInfo = ChatRoomManager.getSeat(MasterManager.getMasterId());
        if (myMemberInfo == null) {
            int blockTime = AppServices.getSessionCache().getCooldownSeconds();
            if (blockTime > 0) {
                String time = String.format(AppContext.getAppContext().getString(R.string.chat_room_cannot_up_seat_tip), blockTime);
                ToastUtil.showToast(time);

            } else {
                AppServices.getSessionCache().joinChatRoom(index, content);

            }

        } else if (myMemberInfo.getForbidSpeak() == 0) {
            // 允许改变位置
            if (ChatRoomManager.getRoomStatus() == 1) {
                // Room status 1 blocks moving between seats even for a seated user who is allowed
                // to speak.
                MessageProxy.sendMessage(40120075, R.string.chat_room_chg_seat_limit_mode);
                return;
            }
            if (AppServices.getSessionCache().canTakeSeat()) {
                AppServices.getSessionCache().joinChatRoom(index, content);

            } else {
                MessageProxy.sendMessage(40120075, R.string.chat_room_change_seat_more);
            }
        } else {
            // 该角色不能改变发言位置
            MessageProxy.sendMessage(40120075, R.string.vst_string_chat_room_can_not_change_seat_now);
        }

    }

    /**
     * 输入密码后加入位置
     */
    private void onPasswordEntered(int seatIndex, SeatLimit seatLimit, String password) {
        try {
            String value = String.valueOf(password);
            requestSeatChange(value, seatIndex);
            // Storing the password on the lock after the request lets a later tap in
            // bindLockedSeat reuse it through getValue instead of prompting again.
            seatLimit.setValue(value);
        } catch (NumberFormatException ignored) {

        }
    }

    private void onForbidClick(MemberInfo memberInfo, View v) {

        // Operators and room managers toggle the occupant's forbid flag: forbidSpeak 1 sends 0,
        // and any other value sends 1.
        if (isOperatorMode || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
            int roomStatus = memberInfo.getForbidSpeak() == 1 ? 0 : 1;
            ChatRoomManager.applySeatVolume(memberInfo.getUserId(), roomStatus);
        } else {
            // Everyone else can act only on their own seat, alternating between applying for the
            // forbid to be lifted and withdrawing that application according to
            // isApplyCancelForbid; clicks on other seats do nothing.
            if (memberInfo.getUserId() == MasterManager.getMasterId()) {
                if (!memberInfo.isApplyCancelForbid()) {
                    ChatRoomRequest.applyCancelForbid();
                } else {
                    ChatRoomRequest.unApplyCancelForbidSpeak();
                }
            }
        }
    }

    private void onSoloClick(MemberInfo memberInfo, View view) {
        // The solo button only informs: the own seat gets a fixed tip, and other seats get a toast
        // with the occupant's name joined to the solo text.
        if (memberInfo.getUserId() == MasterManager.getMasterId()) {
            //自己在发言中，不可以和自己solo
            ToastUtil.showToastRes(R.string.chat_room_solo_in_solo);

        } else {
            CharSequence text = TextUtils.concat(memberInfo.getUserName(), getContext().getString(R.string.vst_string_chat_room_solo_open_mode));
            ToastUtil.showToast(text);
        }
    }

    /**
     * 根据锁类型设置锁图标
     *
     * @param fileConfigs 皮肤文件配置
     * @param seatLimit   座位限制
     */
    protected void applyLockTypeIcon(@NonNull Map<String, String> fileConfigs, @NonNull SeatLimit seatLimit) {
        //应用皮肤
        switch (seatLimit.getType()) {
            // Three limit types share the password icon; types not listed leave the lock image
            // unchanged.
            case USE_PASSWORD:
            case ONLY_FRIEND:
            case SPECIFIED_ID: {
                applyLockIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_password");
            }
            break;
            case ONLY_MALE: {
                applyLockIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_boy");
            }
            break;
            case ONLY_FEMALE: {
                applyLockIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_girl");
            }
            break;
            case ALL_FRIENDS: {
                applyLockIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_friend");
            }
            break;
            case ONLY_CP: {
                applyLockIcon(seatLimit, fileConfigs, "room_skin_icon_seat_limit_cp");
            }
            break;
            default:
                break;

        }

    }


    private void applyLockIcon(@NonNull SeatLimit seatLimit, @NonNull Map<String, String> fileConfigs, String skinLimitPassword) {
        // The key selects a skin file path. A missing or empty entry, or a file that fails to
        // load, falls back to the lock's own icon resource. The parameter named skinLimitPassword
        // is the key for every limit type.
        String passwordConfig = fileConfigs.get(skinLimitPassword);
        Drawable drawable = null;
        if (!TextUtils.isEmpty(passwordConfig)) {

            drawable = SkinImageLoader.loadDrawableFromFile(passwordConfig);
        }

        if (drawable == null) {
            drawable = AppContext.getDrawable(seatLimit.getIconRes());
        }
        seatLockView.setImageDrawable(drawable);
    }

    protected void applyLockIcons(@NonNull Map<String, String> fileConfigs) {
        // Only locked seats have a lock icon to skin, so occupied and empty seats are ignored.
        if (currentSeatUser instanceof SeatLimit) {
            applyLockTypeIcon(fileConfigs, (SeatLimit) currentSeatUser);
        }
    }

    public void refreshNameView() {
        // Needs both views, and does nothing for empty or locked seats, leaving those to the reset
        // code.
        if (nameView != null && nameLayout != null) {
            if (currentSeatUser instanceof MemberInfo) {
                MemberInfo memberInfo = (MemberInfo) currentSeatUser;
                // The master's own seat gets a different name background from other occupants.
                if (memberInfo.getUserId() == MasterManager.getMasterId()) {
                    nameView.setBackgroundResource(R.drawable.chat_room_seat_view_myself_name_bg);
                } else {
                    nameView.setBackgroundResource(R.drawable.chat_room_seat_view_other_name_bg);
                }
                nameLayout.setVisibility(VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                // Shows the cached name at once, then starts an asynchronous query whose result
                // onGetUserInfo uses to replace the text with the display name and to reload the
                // noble level.
                SpannableStringBuilder containFaceString = ParseIOSEmoji.getContainFaceString(getContext(), UserCardManager.getUserName2(memberInfo.getUserId()), ParseIOSEmoji.EmojiType.SMALL);
                ViewHelper.setEllipsize(nameView, containFaceString, 48);
                UserDisplayHelper.queryUserInfoDefault(memberInfo.getUserId(), new UserInfoDispatcher(this));
            }
        }
    }


    public void showAvatarEffect() {
        if (avatarView != null && currentSeatUser instanceof MemberInfo) {
            avatarView.setVisibility(VISIBLE);
            if (borderSecondView != null) {
                borderSecondView.setVisibility(VISIBLE);
            }
            avatarView.setLoadSVAGA(true);
            // Turns on animated headwear loading and asks for the "NormalSeat" medium style
            // stretched 1.15 wide and 1.27 tall; setClipChildren(false) in initViews lets that
            // overflow draw.
            OrnamentAvatarManager.showHeadWearSizeSimple(((MemberInfo) currentSeatUser).getUserId(), avatarView,
                    TextStyle.builder().scene("NormalSeat").sizeType("m").widthScale(1.15f).heightScale(1.27f).build());
        }
    }

    /**
     * 刷新头像
     */
    public void refreshAvatar() {
        //非贵族入座动画播放中时刷新头像
        if (currentSeatUser instanceof MemberInfo && ((MemberInfo) currentSeatUser).getSpeakFlag() != 2) {
            // Speak flag 2 marks a running noble seat-change animation, so the avatar is left
            // alone until onSeatChgAnimEnd sets the flag to 0 and calls back here.
            showAvatarEffect();
            logSeatState("updated user avatar!");
        }
    }

    public void refreshLeftTopIcon() {
        if (currentSeatUser instanceof MemberInfo) {
            // The stub is inflated before leftTopView is handed to updateAvatarGift.
            inflateStub(R.id.stub_chat_room_seat_left_top);
            updateAvatarGift((MemberInfo) currentSeatUser, leftTopView);
        }
    }

    public void refreshTimeLimit() {
        if (currentSeatUser instanceof MemberInfo) {
            MemberInfo memberInfo = (MemberInfo) currentSeatUser;
            // Room owners are skipped entirely, so their countdown views are not touched.
            if (!ChatRoomManager.isRoomOwner(memberInfo.getUserId())) {
                if (ChatRoomManager.getRoomStatus() == 1 && memberInfo.getForbidSpeak() == 0) {
                    // The countdown is shown only while the time spent is below the allowed
                    // duration: 30 of 60 shows it, while 60 of 60 hides and stops it.
                    if (memberInfo.getSpeakState().getTimeSpent() < memberInfo.getSpeakState().getForbidDuration()) {
                        inflateStub(R.id.stub_chat_room_seat_time_limit);
                        // With video showing the right view is used and the left one hidden,
                        // otherwise the reverse; both still receive the same countdown.
                        if (isVideoShowing) {
                            if (timeLimitRightView != null) {
                                timeLimitRightView.setVisibility(View.VISIBLE);
                            }
                            timeLimitLeftView.setVisibility(GONE);
                        } else {
                            timeLimitLeftView.setVisibility(VISIBLE);
                            if (timeLimitRightView != null) {
                                timeLimitRightView.setVisibility(GONE);
                            }
                        }

                        timeLimitLeftView.startCountdownWithDuration(memberInfo.getSpeakState().getStartSpeakDate(), memberInfo.getSpeakState().getForbidDuration());
                        if (timeLimitRightView != null) {
                            timeLimitRightView.startCountdownWithDuration(memberInfo.getSpeakState().getStartSpeakDate(), memberInfo.getSpeakState().getForbidDuration());
                        }
                    } else {
                        if (timeLimitLeftView != null) {
                            timeLimitLeftView.setVisibility(GONE);
                            timeLimitLeftView.stopCountdown();
                            if (timeLimitRightView != null) {
                                timeLimitRightView.setVisibility(GONE);
                                timeLimitRightView.stopCountdown();
                            }
                        }
                    }
                } else {
                    if (timeLimitLeftView != null) {
                        timeLimitLeftView.setVisibility(GONE);
                        timeLimitLeftView.stopCountdown();
                        if (timeLimitRightView != null) {
                            timeLimitRightView.setVisibility(GONE);
                            timeLimitRightView.stopCountdown();
                        }
                    }
                }
            }
        } else {
            // Empty or locked seat: both countdowns are reset.
            resetImage(timeLimitLeftView);
            resetImage(timeLimitRightView);
        }
    }

    public void refreshRelationView() {
        if (currentSeatUser instanceof MemberInfo) {
            // The badge comes from the best-friend record for this seat index, read from the view
            // tag, not from the occupant id.
            MemberUseBestFriendSeatBean seatBean = RoomBestFriendManager.getBestFriendSeat((Integer) getTag());
            if (seatBean != null) {
                // The path is derived from the relationship type, the friend type and the current
                // experience; a null path means no badge.
                String path = IntimateFriendManager.getSeatPath(seatBean.getType(), seatBean.getFriendType(), seatBean.getCurrentExp());
                if (path != null) {
                    inflateStub(R.id.stub_seat_relation);
                    if (relationView != null) {
                        relationView.setVisibility(View.VISIBLE);
                        Object tag = relationView.getTag();
                        // If the path matches the last one loaded, the image already showing is
                        // kept and nothing is reloaded.
                        if (tag != null && TextUtils.equals((String) tag, path)) {
                            return;
                        }
                        relationView.setTag(path);
                        DisplayOptions options = new DisplayOptions();
                        options.setScaleType(DisplayScaleType.CENTER_CROP);
                        options.setAutoPlayAnimation(true);
                        ImageLoader2.getInstance().display(path, relationView, options);
                        // Returning here means the clearing code below runs only on paths that
                        // have no badge.
                        return;

                    }
                }
            }
        }
        // Every path without a badge ends here: the stub is inflated, then relationView is cleared
        // if it exists.
        inflateStub(R.id.stub_seat_relation);
        if (relationView != null) {
            relationView.setTag(null);
            resetImage(relationView);
        }
    }

    public void refreshSoloButtons() {
        if (currentSeatUser instanceof MemberInfo) {
            MemberInfo memberInfo = (MemberInfo) currentSeatUser;
            // Solo mode: both buttons get the solo icon, and only the one on the current video
            // side is shown.
            if (memberInfo.isInSoloMode()) {
                inflateStub(R.id.stub_chat_room_seat_solo);
                soloButtonLeft.setImageResource(R.drawable.icon_chat_room_seat_solo);
                soloButtonRight.setImageResource(R.drawable.icon_chat_room_seat_solo);
                if (isVideoShowing) {
                    soloButtonLeft.setVisibility(GONE);
                    soloButtonRight.setVisibility(VISIBLE);
                } else {
                    soloButtonLeft.setVisibility(VISIBLE);
                    soloButtonRight.setVisibility(GONE);
                }
                // Operators and room managers see no forbid button while the occupant is in solo
                // mode.
                if (isOperatorMode || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
                    inflateStub(R.id.stub_chat_room_seat_forbid_btn);
                    forbidButtonLeft.setVisibility(GONE);
                    setViewVisible(forbidButtonRight, false);
                }
                // onSoloClick only shows toasts and never changes state.
                View.OnClickListener onClickListener = view -> onSoloClick(memberInfo, view);
                soloButtonLeft.setOnClickListener(onClickListener);
                soloButtonRight.setOnClickListener(onClickListener);

            } else {
                // A non-null soloButtonLeft means the solo stub was inflated earlier, so this
                // branch undoes a previous solo state; if the stub was never inflated nothing
                // changes here.
                if (soloButtonLeft != null) {
                    soloButtonLeft.setVisibility(GONE);
                    soloButtonRight.setVisibility(GONE);
                    soloButtonLeft.setOnClickListener(null);
                    soloButtonRight.setOnClickListener(null);
                    inflateStub(R.id.stub_chat_room_seat_forbid_btn);
                    // The forbid button on the active video side follows updateButtonVisibility;
                    // updateForbidVisibility may then hide both buttons for a room owner's seat.
                    if (isVideoShowing) {
                        updateButtonVisibility(forbidButtonRight);
                    } else {
                        updateButtonVisibility(forbidButtonLeft);
                    }
                    updateForbidVisibility(memberInfo);
                }
            }
        } else {
            resetImage(soloButtonLeft);
            resetImage(soloButtonRight);
        }
    }

    private void updateButtonVisibility(ImageButton imageButton) {
        if (imageButton == null) {
            return;
        }

        // Any speaking seat in the room makes the button visible; otherwise only operators and
        // room managers see it, and everyone else gets GONE.
        if (ChatRoomManager.hasSpeakingSeat()) {
            imageButton.setVisibility(VISIBLE);
            return;
        }

        //主持操作模式或房间管理员时显示按钮
        if (isOperatorMode || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
            imageButton.setVisibility(VISIBLE);
            return;
        }

        imageButton.setVisibility(GONE);
    }

    private void updateForbidVisibility(MemberInfo memberInfo) {
        // Applies only when no seat is speaking and the occupant is the room owner.
        if (!ChatRoomManager.hasSpeakingSeat() && ChatRoomManager.isRoomOwner(memberInfo.getUserId())) {
            if (ChatRoomManager.isRoomManager(MasterManager.getMasterId()) || ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                //不让修改
                forbidButtonLeft.setVisibility(GONE);

                setViewVisible(forbidButtonRight, false);
            }
        }
    }

    public void refreshForbidState() {
        // refreshForbidButtons sets the room-wide baseline first, with a selected forbid icon in
        // status 1; the occupant rules below then override it, and updateForbidVisibility runs
        // last so its hiding wins.
        refreshForbidButtons();


        if (!(currentSeatUser instanceof MemberInfo)) {
            return;
        }
        MemberInfo memberInfo = (MemberInfo) currentSeatUser;
        inflateStub(R.id.stub_chat_room_seat_forbid_btn);
        // A forbidden occupant: the icon shows whether an application to lift the forbid is
        // pending, and otherwise the selected forbid icon.
        if (memberInfo.getForbidSpeak() == 1) {

            if (isBaseVideoShow()) {
                setViewVisible(forbidButtonRight, true);
            } else {
                forbidButtonLeft.setVisibility(VISIBLE);
            }
            if (memberInfo.isApplyCancelForbid()) {
                forbidButtonLeft.setImageResource(R.drawable.chat_room_seat_apply_cancel_forbid_btn);

                if (forbidButtonRight != null) {
                    forbidButtonRight.setImageResource(R.drawable.chat_room_seat_apply_cancel_forbid_btn);
                }
            } else {
                forbidButtonLeft.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                forbidButtonLeft.setSelected(true);
                if (forbidButtonRight != null) {

                    forbidButtonRight.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                    forbidButtonRight.setSelected(true);
                }
            }
        } else {
            if (forbidButtonLeft != null) {

                // Not forbidden: operators and managers see an unselected forbid icon that they
                // can click to forbid the occupant.
                if (isOperatorMode || ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
                    if (isBaseVideoShow()) {
                        setViewVisible(forbidButtonRight, true);
                    } else {
                        forbidButtonLeft.setVisibility(VISIBLE);
                    }
                    forbidButtonLeft.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                    forbidButtonLeft.setSelected(false);
                    if (forbidButtonRight != null) {
                        forbidButtonRight.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                        forbidButtonRight.setSelected(false);
                    }
                } else {
                    // Only forbidSpeak values other than 0 and 1 reach this check, because 1 was
                    // handled above; in room status 1 they get an unselected icon. For forbidSpeak
                    // 0 seen by a non-manager, both buttons become INVISIBLE and keep their layout
                    // space.
                    if ((ChatRoomManager.getRoomStatus() == 1) && memberInfo.getForbidSpeak() != 0) {
                        if (isBaseVideoShow()) {
                            setViewVisible(forbidButtonRight, true);
                        } else {
                            forbidButtonLeft.setVisibility(VISIBLE);
                        }
                        forbidButtonLeft.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                        forbidButtonLeft.setSelected(false);
                        if (forbidButtonRight != null) {
                            forbidButtonRight.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                            forbidButtonRight.setSelected(false);
                        }
                    } else {
                        forbidButtonLeft.setVisibility(INVISIBLE);
                        if (forbidButtonRight != null) {
                            forbidButtonRight.setVisibility(INVISIBLE);
                        }
                    }
                }
            }
        }
        if (forbidButtonLeft != null) {
            // One listener serves both sides and is attached whenever the left button exists, even
            // while hidden; onForbidClick decides what a click does.
            View.OnClickListener onClickListener = view -> onForbidClick(memberInfo, view);
            forbidButtonLeft.setOnClickListener(onClickListener);
            if (forbidButtonRight != null) {
                forbidButtonRight.setOnClickListener(onClickListener);
            }
        }

        // Runs last so the room-owner rule overrides the visibility chosen above.
        updateForbidVisibility(memberInfo);
    }

    private void resetAll() {
        // Clearing the level makes refreshRipple fall back to the plain ripple until a new level
        // arrives.
        nobleLevelLiveData.setValue(null);
    }

    /**
     * 删除动画
     */
    private void removeSeatChgAnim() {
        // The field is cleared before removal so the finished animation is no longer referenced;
        // removal is skipped when the view is not a child of the container.
        final NobleSeatChgAnimView animView = nobleSeatChgAnimView;
        nobleSeatChgAnimView = null;
        if (animView != null && nobleSeatChgContainer.indexOfChild(animView) != -1) {
            nobleSeatChgContainer.removeView(animView);
        }
        if (nobleSeatChgContainer.getVisibility() != GONE) {
            nobleSeatChgContainer.setVisibility(GONE);
        }
    }

    @Override
    public int getUserID() {
        // Returns 0 for both empty and locked seats.
        if (currentSeatUser instanceof MemberInfo) {
            return ((MemberInfo) currentSeatUser).getUserId();
        } else {
            return 0;
        }
    }

    /**
     * 座位的重置，会重置所有的控制按钮
     */
    @Override
    public void onReset() {
        // Clears the occupant, the noble level, the ripple and any running seat-change animation.
        // It then gives every view the empty-seat look: the avatar reset but visible, the
        // background visible, the second border hidden and every stub view reset.
        super.onReset();
        currentSeatUser = null;
        resetAll();
        nobleRippleView.resetRipple();
        removeSeatChgAnim();
        avatarView.reset();
        avatarView.setMaskVisible(false);
        avatarBackgroundView.setVisibility(VISIBLE);
        if (seatLockView != null) {
            seatLockView.setImageDrawable(null);
        }
        setVisibilityIfNeeded(voiceRippleView, GONE);
        setVisibilityIfNeeded(nobleRippleView, GONE);
        setVisibilityIfNeeded(avatarView, VISIBLE);
        setVisibilityIfNeeded(borderSecondView, GONE);
        setVisibilityIfNeeded(seatLockView, GONE);
        setVisibilityIfNeeded(managerIconView, GONE);
        setVisibilityIfNeeded(nobleIconView, GONE);
        if (ChatRoomManager.isMusicMode()) {
            setVisibilityIfNeeded(nameLayout, GONE);
            setVisibilityIfNeeded(userNameLayoutRoot, GONE);
        } else {
            resetImage(nameLayout);
            resetImage(userNameLayoutRoot);
        }

        resetImage(voteView);
        resetImage(magicAnimView);
        resetImage(liveVideoButton);
        resetImage(soloButtonLeft);
        resetImage(soloButtonRight);
        resetImage(forbidButtonLeft);
        resetImage(forbidButtonRight);
        resetImage(timeLimitLeftView);
        resetImage(timeLimitRightView);
        resetImage(diceImageLeft);
        resetImage(diceImageRight);
        resetImage(expressionAnimView);
        resetImage(leftTopView);
        if (relationView != null) {
            resetImage(relationView);
            relationView.setTag(null);
        }
        // Runs last so that in room status 1 the forbid buttons are shown even on an empty seat.
        refreshForbidButtons();
    }

    private void refreshForbidButtons() {
        // Room status 1: the forbid button is shown selected on the current video side; operators
        // tapping it get the empty-seat failure toast, and others get no click action. Any other
        // status makes both buttons INVISIBLE if they exist.
        if (ChatRoomManager.getRoomStatus() == 1) {

            inflateStub(R.id.stub_chat_room_seat_forbid_btn);
            if (isBaseVideoShow()) {
                setViewVisible(forbidButtonRight, true);
            } else {
                forbidButtonLeft.setVisibility(VISIBLE);
            }
            forbidButtonLeft.setImageResource(R.drawable.chat_room_seat_forbid_btn);
            forbidButtonLeft.setSelected(true);
            if (forbidButtonRight != null) {

                forbidButtonRight.setImageResource(R.drawable.chat_room_seat_forbid_btn);
                forbidButtonRight.setSelected(true);
            }
            if (isOperatorMode) {
                View.OnClickListener onClickListener = view -> onSeatTouchNoop(view);
                forbidButtonLeft.setOnClickListener(onClickListener);
                if (forbidButtonRight != null) {
                    forbidButtonRight.setOnClickListener(onClickListener);
                }
            } else {
                forbidButtonLeft.setOnClickListener(null);
                if (forbidButtonRight != null) {
                    forbidButtonRight.setOnClickListener(null);
                }
            }
        } else {
            if (forbidButtonLeft != null) {
                forbidButtonLeft.setVisibility(INVISIBLE);
                if (forbidButtonRight != null) {
                    forbidButtonRight.setVisibility(INVISIBLE);
                }
            }

        }
    }

    private static void onSeatTouchNoop(View v) {
        // Static click handler that only shows a fixed failure toast.
        ToastUtil.showToastRes(R.string.chat_room_empty_seat_fail);
    }

    /**
     * Does nothing unless currentSeatUser is already a SeatLimit, so the lock must be assigned
     * before this call.
     */
    public void bindLockedSeat() {
        if (currentSeatUser instanceof SeatLimit) {

            final SeatLimit seatLimit = (SeatLimit) currentSeatUser;

            // resetViews first clears what a previous occupant left behind; the avatar, background
            // and border then become INVISIBLE rather than GONE, so the seat keeps its size around
            // the lock.
            resetViews();
            avatarView.setVisibility(View.INVISIBLE);
            avatarBackgroundView.setVisibility(View.INVISIBLE);
            borderSecondView.setVisibility(View.INVISIBLE);
            seatLockView.setVisibility(VISIBLE);
            // With no skin the lock's own icon resource is used directly.
            if (skin != null) {
                applyLockTypeIcon(skin.getFileConfigs(), seatLimit);
            } else {
                seatLockView.setImageResource(seatLimit.getIconRes());
            }
            // The seat index is read once at bind time and captured by the listener.
            int seatIndex = (int) getTag();
            seatLockView.setOnClickListener(new OnSingleClickListener(200) {
                @Override
                public void onSingleClick(View v) {
                    // Checks run in order and the first match wins. Operators open the editable
                    // lock dialog, and a cooldown blocks the request. A lock that the master card
                    // satisfies takes the seat directly. Otherwise couple-only locks check the
                    // room's sort index rank, password locks reuse a stored password or prompt for
                    // one, all-friends locks show a not-friend toast, and every other type shows
                    // the generic lock toast.
                    if (isOperatorMode) {
                        showSeatOptionsDialog(true, seatIndex, seatLimit);
                    } else {
                        int blockTime = AppServices.getSessionCache().getCooldownSeconds();
                        if (blockTime > 0) {
                            String time = String.format(AppContext.getAppContext().getString(R.string.chat_room_cannot_up_seat_tip), blockTime);
                            ToastUtil.showToast(time);

                        } else if (seatLimit.matches(UserCardManager.getMasterCard())) {
                            requestSeatChange(null, seatIndex);
                        } else if (seatLimit.getType() == SeatLimit.LimitType.ONLY_CP) {
                            if (MasterInfoHelper.matchesRank(ChatRoomManager.getCurrentRoom().getRoomSortIndex())) {
                                requestSeatChange(null, seatIndex);
                            } else {
                                ToastUtil.showToastRes(R.string.vst_string_chat_room_lock_limit);
                            }

                        } else if (seatLimit.getType() == SeatLimit.LimitType.USE_PASSWORD) {
                            // A non-null value was stored by onPasswordEntered on an earlier
                            // attempt.
                            Object currentPassword = seatLimit.getValue();
                            if (currentPassword != null) {
                                requestSeatChange(currentPassword.toString(), seatIndex);
                            } else {
                                showPasswordInput(seatLimit, seatIndex);
                            }
                        } else if (seatLimit.getType() == SeatLimit.LimitType.ALL_FRIENDS) {
                            ToastUtil.showToastRes(R.string.vst_string_chat_room_lock_not_friend);
                        } else {
                            ToastUtil.showToastRes(R.string.vst_string_chat_room_lock_limit);
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示座位设置弹窗
     *
     * @param enableEdit    更改栏锁
     * @param locationId    位置
     * @param editSeatLimit 更改栏锁的内容
     */
    private void showSeatOptionsDialog(boolean enableEdit, int locationId, SeatLimit editSeatLimit) {

        // The menu is built by the session cache: enableEdit true edits the given lock, and false
        // sets options for an empty seat with no lock.
        LockConditionDialog dialog = new LockConditionDialog(getContext(), locationId,
                AppServices.getSessionCache().buildLockMenu(getContext(), enableEdit, editSeatLimit)
        );
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    public void refreshMagicAnim() {
        if (currentSeatUser instanceof MemberInfo) {
            inflateStub(R.id.stub_chat_room_seat_magic_animation);
            updateSeatIcon(((MemberInfo) currentSeatUser).getUserId(), magicAnimView);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching resets the seat, so occupant state, the noble animation and the stub views do
        // not outlive the window.
        onReset();
    }

    /**
     * 获用户资料的信息
     */
    public void getUserHonor() {
        if (currentSeatUser instanceof MemberInfo) {
            // The honor lookup is separate from refreshNameView's info query, and both report to
            // onGetUserInfo through a dispatcher wrapping this view.
            UserDisplayHelper.queryUserHonor(((MemberInfo) currentSeatUser).getUserId(), new UserInfoDispatcher(this), false);
        }
    }

    @Override
    public void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor) {
        // Either argument may be null; the card part and the honor part are applied independently.
        if (userCard != null) {
            SpannableStringBuilder displayNameSpannable = UserDisplayHelper.getDisplayNameSpannable(userCard.getUserId(), userCard, getContext());
            ViewHelper.setEllipsize(nameView, displayNameSpannable, 48);
            int userId = userCard.getUserId();
            logSeatState("To invoke [updateNobleLevelByUserId] userId = " + userId);
            // Each card result restarts the noble level query, which first clears the previous
            // level.
            updateNobleLevel(userId);

        }
        if (userHonor != null) {
            NobleIconHelper.Companion.showNobleIcon(nobleIconView, userHonor.getNoble());
            // showNobleIcon decides the noble icon's visibility first; the super-account icon
            // appears only when no noble icon is visible and the honor marks a super account,
            // otherwise the name has no left drawable.
            if (nobleIconView.getVisibility() != VISIBLE && userHonor.getSuperAccount() != 0) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(superAccountIcon, null, null, null);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            int speakFlag = userHonor.getNoble();
            logSeatState("To invoke [playSeatChgAnimIfNeed]! Noble value = " + speakFlag);
            // Runs for every non-null honor, and either starts the seat-change animation or
            // refreshes the avatar.
            tryPlaySeatChgAnim(userHonor);
        }
    }

    public void refreshVote() {
        if (currentSeatUser instanceof MemberInfo) {
            inflateStub(R.id.stub_chat_room_seat_vote);
            updateVoteView((MemberInfo) currentSeatUser, voteView);
        }
    }

    private void logSeatState(String content) {
        // Each line carries the occupant id, the speak flag (-1 when unoccupied) and this view's
        // identity hash, so that different seat views can be told apart in the log.
        logDebug(content + " ---- current userId = " + getCurrentSeatUserId() + ", chg seat anim state = " + getCurrentUserSeatChgAnimState() + ", view hashCode  = " + System.identityHashCode(this));
    }

    private void logDebug(String content) {
        // Written at error level under the class name.
        Log2.error("SeatCommonBaseView", content);
    }

    private void tryPlaySeatChgAnim(final UserHonor userHonor) {
        if (userHonor != null) {
            // 获取配置信息中贵族等级配置信息
            NobleLevelTable nobleLevelTable = ConfigTableManager.INSTANCE.getTable(NobleLevelTable.class);
            if (nobleLevelTable != null) {
                // The level is looked up by the honor's noble value in the configured level table.
                NobleLevel nobleLevel = nobleLevelTable.getLevelByValue(userHonor.getNoble());
                // 当前用户拥有入座特效权限
                if (nobleLevel.hasPrivilege(NobleLevel.NoblePrivilege.ROOM_SEAT_CHG_ANIM) && currentSeatUser instanceof MemberInfo
                        && ((MemberInfo) currentSeatUser).getSpeakFlag() == 1) {
                    // Plays at most once per arrival: the flag must be 1 and is set to 2 before
                    // playback, so a repeated honor result takes the refreshAvatar path. For
                    // example, flag 1 leads to the animation with flag 2, its end sets 0, and the
                    // avatar is shown.
                    logSeatState("To perform [playSeatChgAnim]");
                    ((MemberInfo) currentSeatUser).setSpeakFlag(2);
                    playSeatChgAnim(nobleLevel);
                } else {
                    logSeatState("The current user has no noble chg seat privilege! To updating avatar!");
                    // No privilege, or a flag other than 1, just refreshes the avatar.
                    refreshAvatar();
                }
            } else {
                logSeatState("nobleLevelTable is null!");
                refreshAvatar();
            }
        } else {
            logSeatState("userHonor is null!");
            refreshAvatar();
        }
    }

    private void updateNobleLevel(final int userId) {
        // Clears first so the previous occupant's level is not used while the query runs.
        resetAll();
        NoblePrivilegeManager.INSTANCE.queryNobleLevel(userId, nobleLevelLiveData);
    }

    private int getCurrentSeatUserId() {
        if (currentSeatUser instanceof MemberInfo) {
            return ((MemberInfo) currentSeatUser).getUserId();
        } else {
            return 0;
        }
    }

    private int getCurrentUserSeatChgAnimState() {
        if (currentSeatUser instanceof MemberInfo) {
            return ((MemberInfo) currentSeatUser).getSpeakFlag();
        } else {
            // -1 separates unoccupied seats from the flag values 0, 1 and 2 used for the
            // animation.
            return -1;
        }
    }

    public void refreshManagerIcon() {

        if (managerIconView == null) {
            return;
        }
        if (currentSeatUser instanceof MemberInfo) {
            // The manager badge follows the occupant's manager status; empty and locked seats hide
            // it.
            if (ChatRoomManager.isRoomManager(((MemberInfo) currentSeatUser).getUserId())) {

                managerIconView.setVisibility(VISIBLE);
            } else {
                managerIconView.setVisibility(GONE);
            }
        } else {
            managerIconView.setVisibility(GONE);
        }
    }

    public void refreshScrawlDots() {
        if (!(currentSeatUser instanceof MemberInfo)) {
            // Seats without an occupant lose their name and name background, even when dots are
            // shown below.
            nameView.setVisibility(GONE);
            nameLayout.setBackgroundDrawable(null);
        }

        if (scrawlDotsView != null) {

            // Dots show only while isAudioPaused is true and the model's initial colour list is
            // non-empty; otherwise they are hidden.
            if (RoomUIManager.isAudioPaused()) {
                ScrawlStartModel model = RoomUIManager.getMicSeatList();
                if (model != null && !model.getInitColorList().isEmpty()) {
                    boolean show = false;

                    int micColor = 0;

                    for (SeatColor seatColor : model.getInitColorList()) {
                        // The seat is matched by comparing the view tag with each SeatColor's seat
                        // id, and the first match wins.
                        if ((int) getTag() == seatColor.getSeatId()) {
                            micColor = seatColor.getColor();
                            show = true;
                            break;
                        }
                    }
                    // 没有匹配到当前座位时保持原状
                    if (show) {
                        // The alpha bits of the stored colour are dropped and Color.rgb makes the
                        // result opaque. For example, 0x80FF8000 gives red 255, green 128 and blue
                        // 0 at full alpha.
                        int rValue = (micColor & 0xFF0000) >> 16;
                        int gValue = (micColor & 0xFF00) >> 8;
                        int bValue = micColor & 0xFF;

                        int applyColor = Color.rgb(rValue, gValue, bValue);

                        // The name layout is shown along with the dots, including on seats whose
                        // name view was hidden above.
                        nameLayout.setVisibility(VISIBLE);
                        scrawlDotsView.setVisibility(VISIBLE);
                        scrawlDotsView.setDotsColor(applyColor);
                    }
                } else {
                    scrawlDotsView.setVisibility(GONE);
                }
            } else {
                scrawlDotsView.setVisibility(GONE);
            }
        }
    }

    public void refreshDiceView() {
        if (currentSeatUser instanceof MemberInfo) {
            // Dice state is kept per occupant; null means no game for this user, which resets both
            // images and skips the animation handling.
            DiceGame diceGame = RoomMicStateCache.getState(((MemberInfo) currentSeatUser).getUserId());

            if (diceGame != null) {
                // Status 1 is rolling and shows the left animation. Status 2 shows the right
                // result face at 0.6 scale, chosen from the dice number. Any other status hides
                // both.
                if (diceGame.getDiceStatus() == 1) {
                    //显示摇骰子动画
                    inflateStub(R.id.stub_chat_room_seat_dice);
                    diceImageLeft.setVisibility(VISIBLE);
                    diceImageRight.setVisibility(View.GONE);
                } else if (diceGame.getDiceStatus() == 2) {
                    inflateStub(R.id.stub_chat_room_seat_dice);
                    //已经摇出来了。
                    diceImageLeft.setVisibility(GONE);
                    diceImageRight.setVisibility(VISIBLE);
                    diceImageRight.setScaleX(0.6f);
                    diceImageRight.setScaleY(0.6f);
                    diceImageRight.setImageResource(RoomHelper.getDiceResultIcon(diceGame.getDiceNumber()));
                } else {
                    if (diceImageLeft != null) {
                        diceImageLeft.setVisibility(GONE);
                        diceImageRight.setVisibility(GONE);
                    }
                }
            } else {

                resetImage(diceImageLeft);
                resetImage(diceImageRight);
                return;
            }
            // After the status branch, the left frame animation is matched to the left image's
            // visibility: the animation list is set if the image has no drawable, playback starts
            // at 0.6 scale when the image is shown and idle, and stops when the image is gone and
            // still running.
            if (diceImageLeft != null) {
                AnimationDrawable diceAnim = ((AnimationDrawable) diceImageLeft.getDrawable());
                if (diceAnim == null) {

                    diceImageLeft.setImageResource(R.drawable.anim_list_chat_room_dice);
                    diceAnim = ((AnimationDrawable) diceImageLeft.getDrawable());
                }
                if (diceImageLeft.getVisibility() == VISIBLE && !diceAnim.isRunning()) {
                    diceImageLeft.setScaleX(0.6f);
                    diceImageLeft.setScaleY(0.6f);
                    diceAnim.start();
                } else if (diceImageLeft.getVisibility() == GONE && diceAnim.isRunning()) {
                    diceAnim.stop();
                }
            }
        } else {
            resetImage(diceImageLeft);
            resetImage(diceImageRight);
        }

    }


    public void refreshExpression() {
        if (currentSeatUser instanceof MemberInfo) {
            inflateStub(R.id.stub_chat_room_expression);
            if (expressionAnimView != null) {

                expressionAnimView.showExpression(((MemberInfo) currentSeatUser).getUserId(), false);
                // The avatar mask follows whether an expression is currently playing.
                avatarView.setMaskVisible(expressionAnimView.isShowing());
            }

        }
    }

    public void refreshRipple(Set<Integer> rippleWatchSeats) {
        NobleLevel nobleLevel = getNobleLevelFromLiveData();
        // Nobles with the ripple privilege get the noble ripple; everyone else, including seats
        // whose level has not arrived yet, gets the plain one.
        if (nobleLevel != null && nobleLevel.hasPrivilege(NobleLevel.NoblePrivilege.ROOM_SEAT_RIPPLE)) {
            updateNobleRipple(rippleWatchSeats, currentSeatUser, nobleLevel, nobleRippleView, 0, voiceRippleView);
        } else {
            updateRippleEffect(rippleWatchSeats, currentSeatUser, nobleRippleView, voiceRippleView);
        }
    }

    /**
     * Local copy of the video flag, read by refreshTimeLimit, refreshSoloButtons and
     * refreshLiveVideo; setVideoShow keeps it in step with the base class flag read through
     * isBaseVideoShow.
     */
    private boolean isVideoShowing = false;

    public void setVideoShow(boolean showVideo) {

        isVideoShowing = showVideo;

        setBaseVideoShow(showVideo);
        if (isVideoShowing) {
            if (avatarView != null) {
                avatarView.setMaskVisible(false);
            }
            // Video on: the mask and the live-video button are hidden, the side-dependent views
            // are refreshed, and the left forbid and countdown views are hidden after the
            // refreshes, which could have left them visible.
            setViewVisible(liveVideoButton, false);


            refreshTimeLimit();
            refreshForbidState();
            refreshSoloButtons();
            setViewVisible(forbidButtonLeft, false);
            setViewVisible(timeLimitLeftView, false);

        } else {
            // Video off: the mask is restored from the expression state, the live-video button is
            // refreshed, and the right-side views are hidden after the refreshes.
            if (avatarView != null && expressionAnimView != null) {
                avatarView.setMaskVisible(expressionAnimView.isShowing());
            }
            refreshForbidState();
            refreshLiveVideo();
            refreshTimeLimit();
            refreshSoloButtons();
            setViewVisible(forbidButtonRight, false);
            setViewVisible(timeLimitRightView, false);

        }

    }

    public void refreshLiveVideo() {
        if (currentSeatUser instanceof MemberInfo) {
            MemberInfo memberInfo = (MemberInfo) currentSeatUser;
            // The video states are checked in order: sharing, invited, shown, blocked. Only the
            // first true one applies; when none applies the button is hidden and its click is
            // cleared.
            if (memberInfo.isSharingVideo()) {

                inflateStub(R.id.stub_chat_room_seat_live_video);
                // While base video shows, the button is not made visible, but its image is still
                // updated.
                if (!isBaseVideoShow()) {
                    liveVideoButton.setVisibility(VISIBLE);
                }

                if (memberInfo.isVideoHidden()) {
                    liveVideoButton.setImageResource(R.drawable.icon_chat_room_live_video_hidden);
                } else if (memberInfo.isVideoFullscreen()) {
                    liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
                } else {
                    liveVideoButton.setImageResource(R.drawable.chat_room_live_video_animation);
                }
                // The frame animation starts only when the chosen drawable is an
                // AnimationDrawable.
                if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) liveVideoButton
                            .getDrawable()).start();
                }
            } else if (memberInfo.isVideoInvited()) {
                inflateStub(R.id.stub_chat_room_seat_live_video);
                // Stops any animation left from a previous state before the image changes.
                if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) liveVideoButton
                            .getDrawable()).stop();
                }
                final int myUserId = MasterManager.getMasterId();
                boolean isRoomManager = ChatRoomManager.isRoomOwner(myUserId) || ChatRoomManager.isRoomManager(myUserId);
                // Only the room owner or a manager sees the invite-waiting icon; for others the
                // button is left as it was.
                if (isRoomManager) {
                    // 自己是房主或管理员时显示邀请等待图标
                    if (!isBaseVideoShow()) {
                        liveVideoButton.setVisibility(VISIBLE);
                    }

                    liveVideoButton.setImageResource(R.drawable.chat_room_live_video_invite_waiting_animation);

                    if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) liveVideoButton
                                .getDrawable()).start();
                    }
                    // A click listener that does nothing replaces any earlier click action.
                    liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // do nothing.
                        }
                    });
                }
            } else if (memberInfo.isVideoShown()) {
                inflateStub(R.id.stub_chat_room_seat_live_video);
                if (!isBaseVideoShow()) {
                    liveVideoButton.setVisibility(VISIBLE);
                }


                if (memberInfo.isVideoHidden()) {
                    liveVideoButton.setImageResource(R.drawable.icon_share_screen_hidden_animaion);
                } else {
                    liveVideoButton.setImageResource(R.drawable.chat_room_share_screen_animaion);
                    ((AnimationDrawable) liveVideoButton
                            .getDrawable()).start();
                }
                liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Posts a message carrying the occupant's id through MessageProxy.
                        MessageProxy.sendMessage(40122020, memberInfo.getUserId());
                    }
                });
            } else if (memberInfo.isVideoBlocked()) {
                inflateStub(R.id.stub_chat_room_seat_live_video);
                if (liveVideoButton.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) liveVideoButton
                            .getDrawable()).stop();
                }
                if (!isBaseVideoShow()) {
                    liveVideoButton.setVisibility(VISIBLE);
                }
                liveVideoButton.setImageResource(R.drawable.icon_chat_room_seat_share_screen_invite);
                liveVideoButton.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        MessageProxy.sendMessage(40122021, memberInfo.getUserId());
                    }
                });
            } else {
                if (liveVideoButton != null) {
                    liveVideoButton.setVisibility(GONE);
                    liveVideoButton.setOnClickListener(null);
                }
            }


        } else {
            resetImage(liveVideoButton);
            return;
        }
        // Final override: while video shows, the button is hidden whatever state was set above.
        if (liveVideoButton != null) {
            if (isVideoShowing) {
                liveVideoButton.setVisibility(GONE);

            }
        }

    }

    private void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            // Tolerates null views; false means GONE, not INVISIBLE.
            view.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * 播放贵族入座动画
     *
     * @param noblelevel 贵族信息
     */
    private void playSeatChgAnim(@NonNull NobleLevel noblelevel) {
        if (nobleSeatChgContainer == null) {
            return;
        }
        nobleSeatChgContainer.setVisibility(VISIBLE);
        // Each play creates a new animation view that fills the container; its reference is kept
        // so removeSeatChgAnim can take it out.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        final NobleSeatChgAnimView seatChgAnimView = new NobleSeatChgAnimView(
                getContext());
        nobleSeatChgAnimView = seatChgAnimView;
        nobleSeatChgContainer.addView(seatChgAnimView, layoutParams);

        logSeatState("playing seat chg anim!");
        seatChgAnimView.playSeatChange(noblelevel.getLevel(),
                new NobleSeatChgAnimView.SeatChgAnimListener() {

                    @Override
                    public void onLoadFailed() {
                        // Load failure and normal end both go through the same cleanup, so the
                        // avatar is restored either way.
                        onSeatChgAnimEnd();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onSeatChgAnimEnd();
                    }
                });

    }

    /**
     * 动画播放完毕
     */
    private void onSeatChgAnimEnd() {
        // Removes the animation view, sets the flag to 0 so refreshAvatar no longer skips this
        // occupant, then refreshes the avatar.
        removeSeatChgAnim();
        if (currentSeatUser instanceof MemberInfo) {
            ((MemberInfo) currentSeatUser).setSpeakFlag(0);
        }
        logSeatState("seat chg anim end!");
        refreshAvatar();
    }

    @Override
    public OrnamentAvatarView getAvatar() {
        return avatarView;
    }
}
