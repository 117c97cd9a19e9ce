/*
 * Runs the screen of a six-row seat game with voice chat: seats, join, leave and kick-out
 * animations, a match-success animation, gift animations, danmaku chat and the speaker-holder dice
 * and topic controls. Game events arrive as handler messages whose ids are registered in onCreate
 * from mMsg; handleMessage routes them to helpers that look up a CallUser through MatchGameManager
 * and then its seat through getRoleViewByPosition. Topic, speaker-holder and dice state arrive
 * instead through LiveData observed in initDataObserve. onInitView has to run first, because it
 * fills mSeatViews and every view field the helpers use; onInitData then places each active user
 * and starts the periodic config refresh. Gifts play one at a time from the head of
 * MatchGameManager's command queue, and a seat that is still playing a leave animation keeps the
 * next joining member in its view tag until that animation ends.
 */
package call.matchgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import call.matchgame.adapter.MatchAdapter;
import call.matchgame.adapter.MatchGameDanmakuDirector;
import call.matchgame.widget.ChangeRoomCountdownView;
import call.matchgame.widget.MatchGameMemberDialog;
import call.matchgame.widget.MatchGameSeatView;
import call.matchgame.widget.NotifySizeChangeRelativeLayout;
import call.widget.TipDialog;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.customdialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;
import com.transitionseverywhere.utils.PathAnimatorCompat;
import com.transitionseverywhere.utils.PointFProperty;

import common.audio.AudioComponents;
import common.audio.audioroute.BaseAudioRouteController;
import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.ReportUI;
import common.widget.UnspecifiedRelativeLayout;
import common.widget.danmaku.DanmakuView;
import common.widget.dialog.YWAlertDialog;

import app.videocall.MessageItem;

import app.maintenance.DiagnosticLogger;

import app.config.Event;

import gift2.GiftCache;
import gift2.GiftUtil;

import app.image2.ImageLoader2;

import app.message.data.GiftNotifyData;

import home.widget.ByteLengthFilter;

import image.view.WebImageProxyView;

import app.log.Log2;

import app.message2.LogReporter;

import app.matchgame.CallUser;
import app.matchgame.CountdownInfo;

import app.call2.MatchGameManager;
import app.call2.MatchGameTopicManager;
import app.call2.RoomDataCache;

import app.operation2.OperationAnimManager;

import app.operation.OperationActivityModel;

import app.callback.PermissionManager;

import app.gift.ProductDetail;

import app.model7.ParamBuilder;

import app.build.ScreenUtil;

import app.avatar.SeatView;

import app.settings.SettingsStore;

import svga.info.SvgaCallbackAdapter;

import app.ui.TextWatcherBinder;

import app.toast.ToastUtil;

import app.common.UserCardManager;
import app.common.VersionUtils;

import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MatchGameUI extends BaseActivity implements View.OnClickListener, RoomGiftAnimLayer.GiftAnimationListener {
    private static final int ALL_TIPS_DISMISS = 2;
    private static final int MAX_INPUT_LENGTH = 20;
    private static final int MUTE_TIPS_DISMISS = 1;
    private ImageView diceControl;
    private WebImageProxyView giftIcon;
    /**
     * Keeps the latest gift-detail callback referenced from the activity while GiftCache loads the
     * gift; onDestroy sets it to null.
     */
    private CallbackCache.Callback<ProductDetail> loadSingleGiftProductCallback;
    private ImageView mBackground;
    /**
     * Repeating up-and-down motion of the mute tip bubble. startMuteTipAnim creates it, and
     * stopMuteTipAnim cancels it and clears the field.
     */
    ObjectAnimator mBubbleAnimator;
    private MatchGameDanmakuDirector mDanmakuDirector;
    private EditText mDanmakuInput;
    private NotifySizeChangeRelativeLayout mDanmakuInputLayout;
    private ImageView mDanmakuSend;
    private TextView mDanmakuTextNum;
    private DanmakuView mDanmakuView;
    private View mExit;
    private RoomGiftAnimLayer mGiftAnimLayer;
    private TextView mGiftAwardText;
    private WebImageProxyView mGiftImage;
    private ImageView mHandsFree;
    private TextView mKidVoice;
    private TextWatcherBinder mLimitEditTextProxy;
    private RecyclerView mMatchRootView;
    private View mMatchSuccess;
    private ImageView mMatchSuccessBus;
    private ImageView mMatchSuccessHeart;
    private ImageView mMatchSuccessLeftAvatar;
    private ImageView mMatchSuccessRightAvatar;
    private ImageView mMute;
    private TextView mMuteTipView;
    private TextView mNoVoice;
    private ImageView mOperatingActivitiesView;
    private PopupWindow mPopupWindow;
    private ChangeRoomCountdownView mRematch;
    private View mRoot;
    private UnspecifiedRelativeLayout mSeatContainer;
    /**
     * Holds one seat-row view per entry of mSeatViewIds and is filled in onInitView.
     * getRoleViewByPosition indexes it by row and then asks that row for the view at the column.
     */
    private MatchGameSeatView[] mSeatViews;
    private ImageView mSelfAvatar;
    private TextView mSisterVoice;
    private SoundPool mSoundPool;
    /**
     * Sound id returned by SoundPool.load in onPreInitView and played by playMatchSuccessAnim.
     */
    private int mSuccessSoundId;
    private TextView mTip;
    private TextView mUncleVoice;
    /**
     * GiftUtil receives these sound-gift tasks only inside a WeakReference, so these fields are
     * the strong references that keep each lambda reachable while its download runs. onDestroy
     * nulls them.
     */
    private Function1<Boolean, Unit> playNormalSoundGiftTask;
    /**
     * Keeps the current SVGA completion callback referenced from the activity; onDestroy clears
     * it.
     */
    private SvgaCallbackAdapter playSvgaGiftSimpleCallback;
    private Function1<Boolean, Unit> playSvgaSoundGiftTask;
    private ViewGroup tipsLayout;
    private ImageView topicControl;
    private TextView topicText;
    @NonNull
    private final MatchAdapter matchAdapter = new MatchAdapter(userId -> {
        MatchGameManager.selectSeat(userId);
        this.mIsShowMatchTip = false;
        this.mMatchRootView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }, it -> {
        MatchGameManager.onSelectMeItemClick(it);
        return Unit.INSTANCE;
    });
    @NonNull
    private final LiveData<List<CallUser>> selectMeLiveData = MatchGameManager.getMatchUsersLiveData();
    @NonNull
    private final LiveData<Pair<Integer, Integer>> speakerHolderLiveData = MatchGameTopicManager.INSTANCE.getHolderChangeLiveData();
    @NonNull
    private final LiveData<String> topicLiveData = MatchGameTopicManager.INSTANCE.getTopicLiveData();
    @NonNull
    private final LiveData<Event<Pair<Boolean, SparseIntArray>>> diceResultEventLiveData = MatchGameTopicManager.INSTANCE.getDiceResultLiveData();
    @NonNull
    private final LiveData<Boolean> diceSelectedLiveData = MatchGameTopicManager.INSTANCE.getDiceRolledLiveData();
    /**
     * Layout ids of the six seat rows, listed in row order 0 to 5, so row i of a CallUser maps to
     * mSeatViews[i].
     */
    private int[] mSeatViewIds = {R.id.match_game_user_1, R.id.match_game_user_2, R.id.match_game_user_3, R.id.match_game_user_4, R.id.match_game_user_5, R.id.match_game_user_6};
    /**
     * Message ids passed to registerMessages in onCreate; handleMessage switches on these same
     * values, and showTips uses 40250033 for its delayed tip timeout.
     */
    private int[] mMsg = {40250008, 40250009, 40250028, 40250012, 40250032, 40250014, 40250007, 40250026, 40250002, 40250021, 40250025, 40250023, 40250010, 40250006, 40250003, 40250033, 40250013, 40000048, 40250027, 40280001, 40280002, 40280003, 40280004, 40250039, 40250040, 40250044, 40250045, 40250046};
    /**
     * Danmaku starts enabled; onInitData applies this value through updateDanmakuState.
     */
    private boolean mDanmakuState = true;
    /**
     * Set when a gift starts and cleared only in resetGiftAnimation, so playGiftAnimationIfNeeded
     * never starts a second gift while one is running.
     */
    private boolean mIsPlayingGiftAnimation = false;
    /**
     * While true, the match list is showing and showTips hides tips instead of showing them, so no
     * tip covers the list.
     */
    private boolean mIsShowMatchTip = false;
    /**
     * Delay in milliseconds between picking a voice changer and closing the popup, so the new
     * selection is visible briefly.
     */
    private int mPopupWindowDelayTime = 100;
    /**
     * Reloads the operation config and then reposts itself every 7,200,000 ms (two hours).
     * onInitData removes any pending copy before posting, so only one chain runs, and onDestroy
     * removes it.
     */
    private Runnable mQueryActivityRunnable = new Runnable() {
        @Override
        public void run() {
            OperationAnimManager.loadConfigAsync();
            MatchGameUI.this.getHandler().postDelayed(this, 7200000L);
        }
    };

    /**
     * Hides the dice image on the seat of every active user. It is used when a dice result event
     * says the numbers should no longer be shown.
     */
    private void dismissDiceForAll() {
        List<CallUser> members = MatchGameManager.getActiveUsers();
        for (CallUser chatMember : members) {
            // A user whose row or column is outside 0 to 5 has no seat and is skipped.
            SeatView roleView = getRoleViewByMember(chatMember);
            if (roleView != null) {
                roleView.hideRoleImage();
            }
        }
    }

    /**
     * Asks the user to confirm before leaving. Cancel does nothing; confirm closes the activity
     * and then stops match mode in MatchGameManager.
     */
    private void exitMatchGame() {
        YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
        builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessageRes(R.string.vst_string_random_match_exit);
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.setPositiveButton(R.string.vst_string_common_ok, (view, z) -> {
            finish();
            MatchGameManager.stopMatchMode();
        });
        builder.create(true).show(this, "exitMatchGame-Alert");
    }

    /**
     * Top-left point that centres the gift image on the screen. For example, on a 1080x1920 screen
     * with a 200x200 gift image the result is (440, 860).
     */
    private Point getMidCoordinate() {
        int width = ScreenUtil.getScreenWidth();
        int height = ScreenUtil.getScreenHeight();
        return new Point((width - this.mGiftImage.getWidth()) / 2, (height - this.mGiftImage.getHeight()) / 2);
    }

    /**
     * Top-left screen point that centres the gift image over the seat of the given user. It
     * returns null when the user is unknown or has no seat; repairGiftFlowerOffset passes that
     * null through.
     */
    private Point getSpeakerCoordinate(int uid) {
        CallUser targetMember = MatchGameManager.getUserById(uid);
        if (targetMember == null) {
            return null;
        }
        SeatView roleView = getRoleViewByPosition(targetMember.getRow(), targetMember.getColumn());
        if (roleView == null) {
            return null;
        }
        View roleViewLayout = roleView.getView();
        Point roleCoordinate = ViewHelper.getLocationOnScreen(roleViewLayout);
        // The seat's screen origin is offset by half the size difference. A seat at x=100 that is
        // 300 wide, with a 200-wide gift image, gives x = 100 + 50 = 150.
        int x = roleCoordinate.x + ((roleViewLayout.getWidth() - this.mGiftImage.getWidth()) / 2);
        int y = roleCoordinate.y + ((roleViewLayout.getHeight() - this.mGiftImage.getHeight()) / 2);
        return new Point(x, y);
    }

    /**
     * Visits all 36 row and column slots and hides the speaking state of each occupied seat. It
     * returns true if at least one seat was occupied, and onKeyDown relies on that result.
     */
    private boolean hideAllTools() {
        boolean hidden = false;
        for (int i = 0; i <= 5; i++) {
            for (int j = 0; j <= 5; j++) {
                SeatView roleView = getRoleViewByPosition(i, j);
                if (roleView != null && roleView.isOccupied()) {
                    roleView.hideSpeaking();
                    hidden = true;
                }
            }
        }
        return hidden;
    }

    /**
     * Clears the match-list flag before hiding the list, so later calls to showTips show tips
     * again.
     */
    private void hideTip() {
        this.mIsShowMatchTip = false;
        this.mMatchRootView.setVisibility(View.GONE);
        resetTips();
    }

    /**
     * Removes this activity's earlier observers before adding new ones. onInitData can run more
     * than once (message 40250002 with arg1 0 calls it again), and without the removal every
     * update would be handled twice.
     */
    private void initDataObserve() {
        this.selectMeLiveData.removeObservers(this);
        this.speakerHolderLiveData.removeObservers(this);
        this.topicLiveData.removeObservers(this);
        this.diceResultEventLiveData.removeObservers(this);
        this.diceSelectedLiveData.removeObservers(this);
        this.selectMeLiveData.observe(this, this.matchAdapter::submitData);
        // When the speaker holder changes, the old holder's seat loses its highlight and the new
        // holder's seat gains it. The dice control, topic control, first-time guide and
        // congratulation tip then follow whether the new holder is the current user.
        this.speakerHolderLiveData.observe(this, pair -> {
            int oldHolderId = pair.getFirst().intValue();
            int newHolderId = pair.getSecond().intValue();
            updateSpeakerIcon(oldHolderId, newHolderId);
            boolean isNewHolder = MasterManager.getMasterId() == newHolderId;
            updateDiceControl(isNewHolder);
            updateTopicControl(isNewHolder);
            showFirstBecomeSpeakerHolderGuideIfNeeded(isNewHolder);
            showSpeakerHolderTips(isNewHolder);
        });
        this.topicLiveData.observe(this, t -> updateTopicText(t));
        // The event wrapper hands out its content only once. LiveData delivers the latest value
        // again to a re-added observer, and this keeps that replay from running the dice animation
        // a second time.
        this.diceResultEventLiveData.observe(this, event -> updateDiceStatusAndNumber(event));
        this.diceSelectedLiveData.observe(this, aBoolean -> updateDiceSelected(aBoolean.booleanValue()));
    }

    /**
     * Stacking from the end places the list items at the bottom of the RecyclerView, next to the
     * seat area.
     */
    private void initMatchRecycleView(@NonNull RecyclerView view) {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setStackFromEnd(true);
        view.setLayoutManager(recyclerViewLayoutManager);
        view.setAdapter(this.matchAdapter);
    }

    /**
     * Chooses how to play a gift once its detail is known, and returns quietly if the detail or
     * either view is missing. When isPayTypeFirst is true the gift plays as SVGA; otherwise it
     * plays along the plain path. In both cases an available detail first downloads its sound, and
     * the task then replays on the UI thread.
     */
    private void innerPlayGiftAnimation(@Nullable final RoomGiftAnimLayer animLayer, @Nullable final WebImageProxyView iconView, @Nullable final ProductDetail detail, final GiftNotifyData data, final Point start, final Point mid, final Point end) {
        if (detail == null || animLayer == null || iconView == null) {
            return;
        }
        if (detail.isPayTypeFirst()) {
            if (detail.isAvailable()) {
                final int giftId = detail.getProductId();
                // The task ignores the download result: SVGA playback starts on the UI thread
                // whether the sound arrived or not.
                this.playSvgaSoundGiftTask = result -> {
                    Dispatcher.runOnUiThread(() -> playSvga(data));
                    return Unit.INSTANCE;
                };
                // The field keeps a strong reference to the task, because GiftUtil only receives a
                // WeakReference to it.
                GiftUtil.INSTANCE.downloadSoundGiftSvga(giftId, new WeakReference<>(this.playSvgaSoundGiftTask));
                return;
            }
            // A detail that is not available plays the SVGA straight away, with no sound download.
            playSvga(data);
        } else if (detail.isAvailable()) {
            final int giftId2 = detail.getProductId();
            this.playNormalSoundGiftTask = result -> {
                Dispatcher.runOnUiThread(() -> playGiftAnimation(animLayer, iconView, detail, data, start, mid, end));
                return Unit.INSTANCE;
            };
            // The plain animation starts only after the sound download reports back;
            // playGiftAnimation then deletes the downloaded sound once playback has started.
            GiftUtil.INSTANCE.downloadSoundGiftRes(giftId2, new WeakReference<>(this.playNormalSoundGiftTask));
        } else {
            playGiftAnimation(animLayer, iconView, detail, data, start, mid, end);
        }
    }

    /**
     * Plays the fly-off animation for a member voted out of their seat. Odd rows fly as right-hand
     * seats. When the animation ends, a member parked in the seat's view tag by memberJoin takes
     * the seat; otherwise the seat is reset.
     */
    private void kickOutByVote(CallUser matchGameMember) {
        if (matchGameMember == null) {
            return;
        }
        final SeatView seat = getRoleViewByPosition(matchGameMember.getRow(), matchGameMember.getColumn());
        if (seat == null) {
            return;
        }
        seat.hideSpeaking();
        // Row 3 gives isRight = true and row 2 gives false; playCastAnim uses this to choose the
        // side of the flip image and the direction of flight.
        boolean isRight = matchGameMember.getRow() % 2 == 1;
        seat.setState(3);
        playCastAnim(seat, isRight, new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MatchGameManager.logMatch("kickOutByVote onAnimationEnd");
                // Clears the animating user id so that memberJoin stops parking newcomers for this
                // seat.
                MatchGameManager.setAnimatingUserId(0);
                if (seat.getView() != null) {
                    if (seat.getView().getTag() != null && (seat.getView().getTag() instanceof CallUser)) {
                        CallUser tagMember = (CallUser) seat.getView().getTag();
                        MatchGameManager.logMatch("kickOutByVote onAnimationEnd tagMember = " + tagMember.getUserId());
                        // A newcomer waiting on this seat triggers a log upload through
                        // uploadMatchGameFeedBack before it is seated.
                        MatchGameUI.this.uploadMatchGameFeedBack();
                        // The tag is cleared before memberJoin runs, so the same member is not
                        // picked up twice.
                        seat.getView().setTag(null);
                        MatchGameUI.this.memberJoin(tagMember);
                        return;
                    }
                    seat.reset();
                    return;
                }
                seat.reset();
            }
        });
    }

    /**
     * Puts a member into the seat at their row and column. It returns at once if that same
     * CallUser instance already sits there.
     */
    private void memberJoin(CallUser member) {
        SeatView seat = getRoleViewByPosition(member.getRow(), member.getColumn());
        if (seat == null) {
            return;
        }
        if (seat.getMember() == member) {
            return;
        }
        // The seat is still playing the previous member's leave animation; join after it ends.
        if (seat.getMember() != null && seat.getMember().getUserId() == MatchGameManager.getAnimatingUserId()) {
            seat.getView().setTag(member);
            MatchGameManager.logMatch("memberJoin setTag matchGameMember = " + member.getUserId());
            return;
        }
        // reset runs before setMember, so nothing shown for the previous occupant stays on the
        // seat.
        seat.reset();
        seat.setMember(member);
        seat.getView().setVisibility(View.VISIBLE);
        String cName = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), member.getRoleId());
        String uName = RoomDataCache.formatUserText(MatchGameManager.getSceneType());
        // Members in a column other than 0 get state 2 with no animation. Column-0 members get the
        // join animation only when more than 3000 ms have passed since the voice start time, so
        // users already present when the voice session starts appear without it.
        if (member.getColumn() != 0) {
            seat.setState(2);
        } else if (System.currentTimeMillis() - MatchGameManager.getVoiceStartTime() > 3000) {
            playJoinAnim(seat.getRoleImageView());
        }
        // The enter tip appears only when both formatted name texts are non-empty.
        if (!TextUtils.isEmpty(cName) && !TextUtils.isEmpty(uName)) {
            showTips(getString(R.string.match_game_enter_tip, new Object[]{cName, uName}));
        }
    }

    /**
     * Handles the removal of a member, using the reason code sent with message 40250012. For the
     * current user, reason 4 shows an error dialog, 5 resets the match state for a rematch, 6
     * unmutes, shows a toast and finishes the activity, and any other code shows a server-failure
     * dialog that includes the number. For other users, reason 6 plays the vote kick-out
     * animation, 5 plays the match-failed animation, and anything else shows a leave tip and
     * clears the seat.
     */
    private void memberKickedOut(CallUser member, int reason) {
        // The member is logged before the null check, so a null member is still logged.
        MatchGameManager.logMatch("member=" + member + " reason=" + reason);
        if (member == null) {
            return;
        }
        if (member.getUserId() == MasterManager.getMasterId()) {
            if (reason == 4) {
                showErrorDialog(getString(R.string.vst_string_user_in_sys_blacklist_for_into_new_multi_pair_an));
            } else if (reason == 5) {
                switchToFailed();
            } else if (reason == 6) {
                if (MatchGameManager.isMuted()) {
                    // Muting is toggled off before leaving, so the manager is not left muted.
                    MatchGameManager.toggleMute();
                }
                ToastUtil.showToastRes(R.string.vst_string_match_game_kickout_you);
                super.finish();
            } else {
                showErrorDialog(getString(R.string.vst_string_random_match_more_server_failed) + "(" + reason + ")");
            }
        } else {
            CallUser matchGameMember = member;
            String cName = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), matchGameMember.getRoleId());
            String uName = RoomDataCache.formatUserText(MatchGameManager.getSceneType());
            if (reason == 6) {
                showToast(getString(R.string.match_game_kicked_tip_2, new Object[]{cName}));
                kickOutByVote(member);
            } else if (reason == 5) {
                memberMatchFailed(member);
            } else {
                showTips(getString(R.string.match_game_leave_tip, new Object[]{cName, uName}));
                memberLeave(member);
            }
            // After any other member leaves, the match list is hidden if no one is speaking any
            // more.
            if (MatchGameManager.isSpeakingEmpty()) {
                this.mIsShowMatchTip = false;
                this.mMatchRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears two seats for a leaving member: the column-0 seat in row seatId - 1, and the seat at
     * the member's current row and column. Either lookup may find no seat and is then skipped.
     */
    private void memberLeave(@Nullable CallUser chatMember) {
        if (chatMember == null) {
            return;
        }
        CallUser matchGameMember = chatMember;
        SeatView seat = getRoleViewByPosition(matchGameMember.getSeatId() - 1, 0);
        if (seat != null) {
            seat.reset();
        }
        SeatView seat2 = getRoleViewByPosition(matchGameMember.getRow(), matchGameMember.getColumn());
        if (seat2 != null) {
            seat2.reset();
        }
        if (MatchGameManager.isSpeakingEmpty()) {
            this.mIsShowMatchTip = false;
            this.mMatchRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a member whose match failed. It clears their column-0 seat in row seatId - 1 and
     * then plays the fly-off animation from their current seat.
     */
    private void memberMatchFailed(CallUser member) {
        if (member == null) {
            return;
        }
        int helpRow = member.getSeatId();
        SeatView helper = getRoleViewByPosition(helpRow - 1, 0);
        if (helper != null) {
            helper.reset();
        }
        CallUser valueMember = member;
        final SeatView seat = getRoleViewByPosition(valueMember.getRow(), valueMember.getColumn());
        boolean isRight = true;
        int col = member.getColumn();
        // The fly-off side follows from the column. Columns 2 and 4 fly left, column 5 flies left
        // only on odd rows, and columns 0, 1 and 3 fly right. For example, column 5 on row 3 gives
        // isRight = false, and on row 2 gives true.
        if (col != 1 && (col == 2 || col != 3 && (col == 4 || col == 5 && member.getRow() % 2 == 1))) {
            isRight = false;
        }
        if (seat != null) {
            seat.setState(3);
        }
        // playCastAnim returns without doing anything when the seat is null. In that case this
        // listener never runs and the animating user id is not cleared here.
        playCastAnim(seat, isRight, new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MatchGameManager.logMatch("memberMatchFailed onAnimationEnd");
                MatchGameManager.setAnimatingUserId(0);
                if (seat != null && seat.getView() != null) {
                    if (seat.getView().getTag() != null && (seat.getView().getTag() instanceof CallUser)) {
                        CallUser tagMember = (CallUser) seat.getView().getTag();
                        MatchGameManager.logMatch("memberMatchFailed onAnimationEnd tagMember = " + tagMember.getUserId());
                        MatchGameUI.this.uploadMatchGameFeedBack();
                        seat.getView().setTag(null);
                        MatchGameUI.this.memberJoin(tagMember);
                        return;
                    }
                    seat.reset();
                    return;
                }
                SeatView seatView = seat;
                if (seatView != null) {
                    seatView.reset();
                }
            }
        });
        if (MatchGameManager.isSpeakingEmpty()) {
            this.mIsShowMatchTip = false;
            this.mMatchRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the selecting user (fromUid) into the first empty column of the selected user's row,
     * as reported by MatchGameManager.findEmptySeat. It returns early if either user is unknown,
     * if the selected user already records fromUid as its selector, if either seat is missing, or
     * if no empty column exists.
     */
    private void memberSelected(int fromUid, int toUid) {
        MatchGameManager.logMatch("作出选择的用户ID::" + fromUid + "     被选择的用户ID::" + toUid + "       当前的状态::" + MatchGameManager.getMatchState());
        CallUser srcMember = MatchGameManager.getUserById(fromUid);
        CallUser dstMember = MatchGameManager.getUserById(toUid);
        if (srcMember == null || dstMember == null || dstMember.getSelectorId() == fromUid) {
            return;
        }
        final SeatView fromSeat = getRoleViewByPosition(srcMember.getRow(), srcMember.getColumn());
        SeatView toSeat = getRoleViewByPosition(dstMember.getRow(), dstMember.getColumn());
        if (fromSeat == null || toSeat == null) {
            return;
        }
        int row = dstMember.getRow();
        int col = MatchGameManager.findEmptySeat(dstMember.getRow());
        if (col < 0) {
            return;
        }
        final SeatView dstSeat = getRoleViewByPosition(row, col);
        if (dstSeat == null) {
            return;
        }
        // The model is updated first (placeUserAt, then row and column on the CallUser), and only
        // then does the view fade out of the old seat and into the new one. When the fade-in ends,
        // the new seat gets state 2.
        fromSeat.reset();
        dstSeat.reset();
        dstSeat.setMember(srcMember);
        MatchGameManager.placeUserAt(row, col, srcMember);
        srcMember.setRow(row);
        srcMember.setColumn(col);
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        outAnimation.setInterpolator(new LinearInterpolator());
        outAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dstSeat.getView().setVisibility(View.VISIBLE);
                Animation inAnimation = AnimationUtils.loadAnimation(MatchGameUI.this.getContext(), R.anim.fade_in);
                inAnimation.setInterpolator(new LinearInterpolator());
                inAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation2) {
                        dstSeat.setState(2);
                    }
                });
                dstSeat.getView().startAnimation(inAnimation);
            }
        });
        fromSeat.getView().startAnimation(outAnimation);
        // When the current user is the one selected, the match list is shown and any pending tip
        // timeout is cancelled, so the list is not hidden by the tip timer.
        if (toUid == MasterManager.getMasterId()) {
            this.mIsShowMatchTip = true;
            this.mMatchRootView.setVisibility(View.VISIBLE);
            resetTips();
            getHandler().removeMessages(40250033);
        }
    }

    /**
     * Decides what a click on a small role opens. If that member's partner is the current user and
     * the current user's partner is someone else, a like confirmation opens. Otherwise, if the
     * member has any partner, the report and dislike menu opens. If neither applies it returns
     * false, and the caller shows the plain user dialog.
     */
    private boolean onLittleRoleClick(final CallUser member) {
        CallUser cMember = MatchGameManager.getUserById(MasterManager.getMasterId());
        if (member.getPartnerId() == MasterManager.getMasterId() && cMember != null && cMember.getPartnerId() != member.getUserId()) {
            showLikeConfirmDialog(member);
            return true;
        }
        if (member.getPartnerId() != 0) {
            showDislikeDialog(member);
            return true;
        }
        return false;
    }

    /**
     * Fly-off animation used by kickOutByVote and memberMatchFailed. A flip image is added next to
     * the role and slides for 500 ms; when it stops, the seat is cleared and the role spins,
     * shrinks from scale 1 to 0 and arcs off screen together. The listener gets
     * onAnimationStart(null) before anything moves and onAnimationEnd(null) once everything is
     * reset.
     */
    private void playCastAnim(@Nullable final SeatView fromSeat, boolean isRight, Animator.AnimatorListener listener) {
        if (fromSeat == null) {
            return;
        }
        final View targetImage = fromSeat.getRoleImageView();
        AnimatorSet animatorSet = new AnimatorSet();
        // The offset is 15 dp, negated for left-hand seats. At density 2 that is 30 px, so the
        // flip image later slides by 36 px (1.2 times the offset).
        int dp2px = ViewHelper.dp2px(this, 15.0f);
        if (!isRight) {
            dp2px = -dp2px;
        }
        final ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.match_game_flip_1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isRight) {
            imageView.setScaleX(-1.0f);
        }
        this.mSeatContainer.addView(imageView, params);
        int[] origin = new int[2];
        targetImage.getLocationInWindow(origin);
        if (isRight) {
            // Right-hand seats place the flip image just past the role's right edge; left-hand
            // seats place it 23.33 dp before the role's left edge. Each position is then shifted
            // by the signed offset.
            imageView.setX(origin[0] + targetImage.getWidth() + dp2px);
        } else {
            imageView.setX(origin[0] - ViewHelper.dp2px(this, 23.33f) + dp2px);
        }
        imageView.setY(origin[1]);
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(imageView, "translationX", imageView.getX(), imageView.getX() - ((int) (dp2px * 1.2d))).setDuration(500L);
        flipAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setImageResource(R.drawable.match_game_flip_2);
                fromSeat.clearSeat();
                // The flight set starts only after the flip slide ends, so the role leaves only
                // once the seat has been cleared.
                animatorSet.start();
            }
        });
        float toRotation = isRight ? 359.0f : -359.0f;
        ValueAnimator rotationAnimator = ObjectAnimator.ofFloat(targetImage, "rotation", 0.0f, toRotation).setDuration(700L);
        // The rotation repeats forever, so the set never ends on its own. It finishes through the
        // cancel posted by the update listener, and both cancel and end lead to end().
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(targetImage, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)).setDuration(2000L);
        Point windowSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(windowSize);
        // Right-hand seats fly toward negative x by one full window width, left-hand seats toward
        // positive x. stopX is the distance that carries the role past the screen edge: for a
        // right-hand role at x=100 that is 300 wide, stopX = 400.
        int newX = isRight ? -windowSize.x : windowSize.x;
        int[] targetLocation = new int[2];
        targetImage.getLocationOnScreen(targetLocation);
        final int stopX = isRight ? targetLocation[0] + targetImage.getWidth() : windowSize.x - targetLocation[0];
        Path path = new Path();
        // The path starts at translation (0, 0), bends through a control point 250 dp above,
        // halfway along, and comes back to y = 0 at the far side, so the role flies in an arc.
        path.quadTo(newX / 2.0f, -ViewHelper.dp2px(getContext(), 250.0f), newX, 0.0f);
        ValueAnimator pathAnimator = PathAnimatorCompat.ofPointF(targetImage, new PointFProperty<View>() {
            @Override
            public void set(View object, PointF pointF) {
                object.setTranslationX(pointF.x);
                object.setTranslationY(pointF.y);
            }

            @Override
            public PointF get(View object) {
                return new PointF(object.getTranslationX(), object.getTranslationY());
            }
        }, path).setDuration(2000L);
        // Stop the flight once the role has left the screen.
        pathAnimator.addUpdateListener(valueAnimator -> {
            if (Math.abs(targetImage.getTranslationX()) >= stopX) {
                // The cancel is posted rather than called directly, so it runs after the current
                // animation frame callback has returned.
                getHandler().post(animatorSet::cancel);
            }
        });
        animatorSet.playTogether(rotationAnimator, scaleAnimator, pathAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            listener.onAnimationStart(null);
        }
        animatorSet.addListener(new SimpleAnimatorListener() {
            // Puts the role view back to its normal translation, scale and rotation so the seat
            // can show its next member, and removes the temporary flip image.
            private void end() {
                targetImage.setTranslationX(0.0f);
                targetImage.setTranslationY(0.0f);
                targetImage.setScaleX(1.0f);
                targetImage.setScaleY(1.0f);
                targetImage.setRotation(0.0f);
                MatchGameUI.this.mSeatContainer.removeView(imageView);
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                end();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                end();
            }
        });
        flipAnimator.start();
    }

    /**
     * Keys in the array are role ids and values are the dice numbers. Each role id is resolved to
     * a member, and the number is drawn on that member's seat; role ids with no member or no seat
     * are skipped.
     */
    private void playDiceAnimAndShowNumber(@Nullable SparseIntArray seatToValue) {
        if (seatToValue == null) {
            return;
        }
        int size = seatToValue.size();
        for (int i = 0; i < size; i++) {
            int key = seatToValue.keyAt(i);
            int value = seatToValue.valueAt(i);
            CallUser member = MatchGameManager.getUserByRoleId(key);
            SeatView seatView = null;
            if (member != null) {
                seatView = getRoleViewByPosition(member.getRow(), member.getColumn());
            }
            if (seatView != null) {
                seatView.setDecoration(value);
            }
        }
    }

    /**
     * Works out start (giver seat), middle (screen centre) and end (receiver seat) points relative
     * to the gift image, then plays at once if the gift detail is cached, or after GiftCache loads
     * it. A failed load ends the gift with onGiftAnimationEnd, so the queue moves on. The start
     * and end points can be null when a user has no seat.
     */
    private void playGiftAnimation(GiftNotifyData data) {
        this.mGiftAnimLayer.setVisibility(View.VISIBLE);
        Point start = repairGiftFlowerOffset(getSpeakerCoordinate(data.getGiverId()));
        Point mid = repairGiftFlowerOffset(getMidCoordinate());
        Point end = repairGiftFlowerOffset(getSpeakerCoordinate(data.getReceiverId()));
        ProductDetail product = GiftCache.getGift(data.getProductId());
        if (product == null) {
            // The callback holds the two views only weakly. If the activity's views have been
            // collected by then, innerPlayGiftAnimation receives null and returns without playing.
            WeakReference<RoomGiftAnimLayer> animLayerWR = new WeakReference<>(this.mGiftAnimLayer);
            WeakReference<WebImageProxyView> iconViewWR = new WeakReference<>(this.mGiftImage);
            this.loadSingleGiftProductCallback = (result, loaded) -> {
                RoomGiftAnimLayer animLayer = animLayerWR.get();
                WebImageProxyView iconView = iconViewWR.get();
                if (result) {
                    innerPlayGiftAnimation(animLayer, iconView, loaded, data, start, mid, end);
                } else {
                    onGiftAnimationEnd(data);
                }
            };
            GiftCache.requestGift(data.getProductId(), this.loadSingleGiftProductCallback);
            return;
        }
        innerPlayGiftAnimation(this.mGiftAnimLayer, this.mGiftImage, product, data, start, mid, end);
    }

    /**
     * Starts the gift at the head of the queue unless one is already running. The gift is only
     * peeked here; onGiftAnimationEnd removes it once it has finished.
     */
    private void playGiftAnimationIfNeeded() {
        if (this.mIsPlayingGiftAnimation) {
            return;
        }
        GiftNotifyData data = MatchGameManager.peekCommand();
        if (data == null) {
            return;
        }
        this.mIsPlayingGiftAnimation = true;
        // The notice tip and gift icon appear before the animation starts.
        updateMatchGameNotice(data);
        playGiftAnimation(data);
    }

    /**
     * Plays the join effect on a role. An overlay image of the role's size is added to the role's
     * parent and runs a star frame animation while the role fades in. The overlay is removed when
     * the fade-in ends, or after 5000 ms, whichever comes first.
     */
    private void playJoinAnim(View roleView) {
        final ImageView repeatImage = new ImageView(this);
        repeatImage.setImageResource(R.drawable.match_game_join1);
        ViewParent parent = roleView.getParent();
        if (parent instanceof ViewGroup) {
            // A width of 0 means the role has not been laid out yet. The overlay is then added
            // with default parameters, and the global-layout listener sizes and places it once the
            // role has a size.
            if (roleView.getWidth() == 0) {
                ((ViewGroup) parent).addView(repeatImage);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(roleView.getWidth(), roleView.getHeight());
                ((ViewGroup) parent).addView(repeatImage, params);
                repeatImage.setX(roleView.getX());
                repeatImage.setY(roleView.getY());
            }
        }
        getHandler().postDelayed(() -> ViewHelper.removeViewFromParent(repeatImage), 5000L);
        roleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the overlay is positioned only
                // once.
                roleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(roleView.getWidth(), roleView.getHeight());
                repeatImage.setLayoutParams(params1);
                repeatImage.setX(roleView.getX());
                repeatImage.setY(roleView.getY());
            }
        });
        // The cast below needs this drawable to be an AnimationDrawable.
        repeatImage.setImageResource(R.drawable.match_game_join_star);
        ((AnimationDrawable) repeatImage.getDrawable()).start();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.match_game_join_fade_in_anim);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation2) {
                MatchGameUI.this.getHandler().post(() -> {
                    // Setting the resource again before stop gives the check below a current
                    // drawable to stop.
                    repeatImage.setImageResource(R.drawable.match_game_join_star);
                    Drawable drawable = repeatImage.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).stop();
                    }
                    ViewHelper.removeViewFromParent(repeatImage);
                });
            }
        });
        roleView.startAnimation(animation);
    }

    /**
     * Shows the match-success overlay: heart fade-in, moving bus, left and right avatars popping
     * out, and the success sound. The listener is told when the bus animation ends, and the
     * overlay is hidden at that point. It returns with nothing shown if either member is null.
     */
    private void playMatchSuccessAnim(CallUser srcMember, CallUser dstMember, Animation.AnimationListener listener) {
        if (srcMember == null || dstMember == null) {
            MatchGameManager.logMatch("playMatchSuccessAnim return");
            return;
        }
        this.mMatchSuccess.setVisibility(View.VISIBLE);
        Bitmap srcBitmap = BitmapFactory.decodeFile(RoomDataCache.getRankName(MatchGameManager.getSceneType(), srcMember.getRoleId()));
        Bitmap dstBitmap = BitmapFactory.decodeFile(RoomDataCache.getRankName(MatchGameManager.getSceneType(), dstMember.getRoleId()));
        if (srcBitmap != null && dstBitmap != null) {
            // The pair is ordered from the current user's side. If the first member's selector is
            // the current user, the first member is on the left and the second on the right;
            // otherwise the order is swapped. Both avatars are set only when both bitmaps decode.
            boolean srcIsLeft = srcMember.getSelectorId() == MasterManager.getMasterId();
            this.mMatchSuccessLeftAvatar.setImageBitmap(srcIsLeft ? srcBitmap : dstBitmap);
            ImageView imageView = this.mMatchSuccessRightAvatar;
            if (srcIsLeft) {
                srcBitmap = dstBitmap;
            }
            imageView.setImageBitmap(srcBitmap);
        }
        Animation heartAnimation = AnimationUtils.loadAnimation(this, R.anim.match_game_fade_in);
        heartAnimation.setInterpolator(new DecelerateInterpolator());
        Animation busAnimation = AnimationUtils.loadAnimation(this, R.anim.match_game_move);
        busAnimation.setInterpolator(new LinearInterpolator());
        busAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                MatchGameManager.logMatch("playMatchSuccessAnim onAnimationEnd");
                MatchGameUI.this.mMatchSuccess.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.match_game_left_pop_out);
        leftAnimation.setInterpolator(new LinearInterpolator());
        Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.match_game_right_pop_out);
        rightAnimation.setInterpolator(new LinearInterpolator());
        MatchGameManager.logMatch("playMatchSuccessAnim startAnimation");
        this.mMatchSuccessHeart.startAnimation(heartAnimation);
        this.mMatchSuccessBus.startAnimation(busAnimation);
        this.mMatchSuccessLeftAvatar.startAnimation(leftAnimation);
        this.mMatchSuccessRightAvatar.startAnimation(rightAnimation);
        SoundPool soundPool = this.mSoundPool;
        if (soundPool != null) {
            // The previous playback is stopped first, then the sound plays once (loop 0) at full
            // volume and normal rate.
            soundPool.stop(this.mSuccessSoundId);
            this.mSoundPool.play(this.mSuccessSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    /**
     * Last step for gifts that give points or charm: text such as a point suffix, a charm suffix
     * or both rises 50 dp above the receiver's seat centre while fading from alpha 1 to 0.3 over
     * one second. When it ends, onGiftAnimationEnd moves the queue on. Any exception on the way
     * also ends the gift, so the queue never stalls here.
     */
    private void playNormalGiftAnimationStep3(final GiftNotifyData data) {
        try {
            String suffix = "";
            if (data.getProductPoint() > 0) {
                suffix = "" + getString(R.string.chat_room_daodao_gift_notify_suffix_format_point, new Object[]{Integer.valueOf(data.getProductPoint())});
                this.mGiftAwardText.setTextColor(getResources().getColor(R.color.gift_red));
            }
            if (data.getProductCharm() > 0) {
                suffix = suffix + getString(R.string.chat_room_daodao_gift_notify_suffix_format_charm, new Object[]{Integer.valueOf(data.getProductCharm())});
                // When a gift gives both points and charm, the text holds both suffixes, and the
                // charm colour replaces the point colour.
                this.mGiftAwardText.setTextColor(getResources().getColor(R.color.gift_purple));
            }
            this.mGiftAwardText.setText(suffix);
            this.mGiftAwardText.setVisibility(View.VISIBLE);
            CallUser targetMember = MatchGameManager.getUserById(data.getReceiverId());
            if (targetMember == null) {
                // An unknown receiver ends the gift at once, with no floating text.
                onGiftAnimationEnd(data);
                return;
            }
            SeatView seat = getRoleViewByPosition(targetMember.getRow(), targetMember.getColumn());
            View roleViewLayout = seat.getView();
            Point roleCoordinate = ViewHelper.getLocationOnScreen(roleViewLayout);
            // Centres the text horizontally over the seat. The vertical start is the seat's
            // middle, and the animator moves it from there to 50 dp higher.
            int mX = roleCoordinate.x + ((roleViewLayout.getWidth() - this.mGiftAwardText.getWidth()) / 2);
            int mY = roleCoordinate.y + (roleViewLayout.getHeight() / 2);
            int dY = ViewHelper.dp2px(this, -50.0f);
            this.mGiftAwardText.setX(mX);
            PropertyValuesHolder phv1 = PropertyValuesHolder.ofFloat("translationY", mY, mY + dY);
            PropertyValuesHolder phv2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f);
            ObjectAnimator translationAnimator = ObjectAnimator.ofPropertyValuesHolder(this.mGiftAwardText, phv1, phv2).setDuration(1000L);
            translationAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    MatchGameUI.this.onGiftAnimationEnd(data);
                }
            });
            translationAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
            onGiftAnimationEnd(data);
        }
    }

    /**
     * Plays the gift as SVGA. When it finishes, onGiftAnimationEnd(false, data) runs, so gifts
     * with points or charm still get the floating text of step 3.
     */
    private void playSvga(GiftNotifyData myData) {
        this.playSvgaGiftSimpleCallback = new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                super.onFinished();
                MatchGameUI.this.onGiftAnimationEnd(false, myData);
            }
        };
        this.mGiftAnimLayer.playGiftSvga(myData, this.playSvgaGiftSimpleCallback);
    }

    /**
     * Turns a screen point into an offset from the gift image's own screen position, which is the
     * coordinate form playGiftPlain receives. For example, a point at (300, 800) with the gift
     * image at (100, 200) becomes (200, 600); null stays null.
     */
    private Point repairGiftFlowerOffset(Point point) {
        if (point == null) {
            return null;
        }
        Point giftCoordinate = ViewHelper.getLocationOnScreen(this.mGiftImage);
        return new Point(point.x - giftCoordinate.x, point.y - giftCoordinate.y);
    }

    /**
     * Clears the playing flag and hides the gift layer and award text. The text's x and y are
     * reset to 0, so the next award starts from a clean position.
     */
    private void resetGiftAnimation() {
        this.mIsPlayingGiftAnimation = false;
        this.mGiftAnimLayer.setVisibility(View.INVISIBLE);
        this.mGiftAwardText.setVisibility(View.INVISIBLE);
        this.mGiftAwardText.setX(0.0f);
        this.mGiftAwardText.setY(0.0f);
    }

    /**
     * Hides the tip layout, the tip text and the gift icon. updateMatchGameNotice shows the icon
     * again after showTips.
     */
    private void resetTips() {
        this.tipsLayout.setVisibility(View.GONE);
        this.mTip.setVisibility(View.GONE);
        this.giftIcon.setVisibility(View.GONE);
    }

    /**
     * Sends the trimmed input; input that is empty after trimming is ignored. On success the field
     * is cleared and the send button disabled. If the manager refuses the message, the input is
     * kept and a too-often toast is shown.
     */
    private void sendDanmaku() {
        String content = this.mDanmakuInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (MatchGameManager.sendChatMessage(content)) {
            this.mDanmakuInput.setText("");
            this.mDanmakuSend.setEnabled(false);
            return;
        }
        showToast(getText(R.string.common_send_msg_too_often));
    }

    /**
     * Makes a tap on the guide's background close it. Each direct child gets an empty click
     * handler, so a tap on a child is consumed and does not close the guide.
     */
    private void setUpFirstBecomeSpeakerHolderGuideView(@Nullable final View firstBecomeSpeakerHolderGuideView) {
        if (firstBecomeSpeakerHolderGuideView == null) {
            return;
        }
        firstBecomeSpeakerHolderGuideView.setOnClickListener(view -> view.setVisibility(View.GONE));
        if (!(firstBecomeSpeakerHolderGuideView instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) firstBecomeSpeakerHolderGuideView;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // Clicks on the children are consumed so they don't close the guide.
            viewGroup.getChildAt(i).setOnClickListener(view -> {
            });
        }
    }

    /**
     * Maps the stored voice-changer id to its option: 0 none, 1 uncle, 2 sister, 3 kid. Any other
     * value selects none. onClick uses the same ids when it calls setVoiceChanger.
     */
    private void setVoiceChangerChangedSelected(int voiceChanger) {
        switch (voiceChanger) {
            case 0:
                this.mNoVoice.setSelected(true);
                return;
            case 1:
                this.mUncleVoice.setSelected(true);
                return;
            case 2:
                this.mSisterVoice.setSelected(true);
                return;
            case 3:
                this.mKidVoice.setSelected(true);
                return;
            default:
                this.mNoVoice.setSelected(true);
                return;
        }
    }

    /**
     * Item 0 opens the report screen for this member. Item 1 stops the member speaking, but only
     * once more than 10 s have passed since the voice start time; for example, at 8 s a toast is
     * shown instead. Every choice dismisses the dialog.
     */
    private void showDislikeDialog(final CallUser chatMember) {
        String title = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), chatMember.getRoleId());
        String[] itemTexts = {getString(R.string.vst_string_common_accuse), getString(R.string.vst_string_common_dislike)};
        AlertDialogEx.Builder dialogBuilder = new AlertDialogEx.Builder(this);
        dialogBuilder.setTitle((CharSequence) title);
        dialogBuilder.setItems(itemTexts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    // Integer division by 1000 truncates, so 10.9 s counts as 10 and is still
                    // refused.
                    long delta = (System.currentTimeMillis() - MatchGameManager.getVoiceStartTime()) / 1000;
                    if (delta > 10) {
                        MatchGameManager.stopUserSpeaking(chatMember.getUserId());
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_random_match_cannot_dislike_tips);
                    }
                    dialog.dismiss();
                } else if (which == 0) {
                    ReportUI.startActivity(MatchGameUI.this.getContext(), new ParamBuilder(1).withTimestamp(MatchGameManager.getMatchPhase()).withPageIndex(chatMember.getUserId()));
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialogBuilder.setCancelable(true);
        dialogBuilder.setCanceledOnTouchOutside(true);
        dialogBuilder.show();
    }

    /**
     * The dialog cannot be cancelled, and its only button dismisses it and then finishes the
     * activity. It is shown only while the activity is running.
     */
    private void showErrorDialog(String errorTip) {
        TipDialog.Builder builder = new TipDialog.Builder(this);
        builder.setContent(errorTip);
        final TipDialog tipDialog = builder.create();
        builder.setCancelable(false);
        builder.setButton(R.string.vst_string_common_new_i_known, v -> {
            tipDialog.dismiss();
            super.finish();
        });
        if (ActivityHelper.isActivityRunning(this)) {
            tipDialog.show();
        }
    }

    /**
     * Shows the first-time speaker-holder guide when the current user becomes holder and the
     * settings flag says this is the first time; in every other case an existing guide is hidden.
     * The stub id disappears from the tree after the first inflation, so later calls fall back to
     * the inflated view's id. The flag is reset only when a view was actually found.
     */
    private void showFirstBecomeSpeakerHolderGuideIfNeeded(boolean showFlag) {
        if (showFlag && SettingsStore.isFirstBecomeMatchGameSpeakerHolder()) {
            ViewStub stub = (ViewStub) findViewById(R.id.speaker_holder_first_guide_stub);
            View inflated = stub != null ? stub.inflate() : findViewById(R.id.speaker_holder_first_guide);
            if (inflated != null) {
                SettingsStore.resetFirstBecomeMatchGameSpeakerHolder();
            }
            setUpFirstBecomeSpeakerHolderGuideView(inflated);
            return;
        }
        View toHide = findViewById(R.id.speaker_holder_first_guide);
        if (toHide != null) {
            toHide.setVisibility(View.GONE);
        }
    }

    /**
     * The confirm button selects this member's seat and hides the match list; cancel leaves
     * everything as it was.
     */
    private void showLikeConfirmDialog(final CallUser member) {
        CustomAlertDialog.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(getString(R.string.match_game_like_confirm));
        builder.setPositiveButton(R.string.vst_string_common_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MatchGameManager.selectSeat(member.getUserId());
                MatchGameUI.this.mIsShowMatchTip = false;
                MatchGameUI.this.mMatchRootView.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }

    /**
     * Shows a congratulation tip with the current user's formatted role text, only when the flag
     * is true and that text is non-empty.
     */
    private void showSpeakerHolderTips(boolean showFlag) {
        if (showFlag) {
            String cName = "";
            CallUser cMember = MatchGameManager.getUserById(MasterManager.getMasterId());
            if (cMember != null) {
                cName = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), cMember.getRoleId());
            }
            if (!TextUtils.isEmpty(cName)) {
                showTips(getString(R.string.vst_string_speaker_holder_congratulation, new Object[]{cName}));
            }
        }
    }

    /**
     * Shows a tip for 5000 ms. Any pending timeout is removed first, so a new tip gets its own
     * full five seconds. While the match list is showing, the tip is hidden instead of shown.
     */
    private void showTips(CharSequence tips) {
        resetTips();
        if (this.mIsShowMatchTip) {
            return;
        }
        this.tipsLayout.setVisibility(View.VISIBLE);
        this.mTip.setVisibility(View.VISIBLE);
        this.mTip.setText(tips);
        getHandler().removeMessages(40250033);
        // Message 40250033 reaches handleMessage, which calls resetTips.
        getHandler().sendEmptyMessageDelayed(40250033, 5000L);
    }

    private void showUserDialog(CallUser member) {
        MatchGameMemberDialog dialog = new MatchGameMemberDialog(this);
        dialog.setMember(member);
        dialog.show();
    }

    /**
     * NEW_TASK allows starting from a context that is not an activity. CLEAR_TOP reuses an
     * instance of this screen already in the task and closes the screens above it.
     */
    public static void startActivityCompat(Context context) {
        Intent intent = new Intent(context, MatchGameUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Starts the mute tip bobbing between its current y and 15 px lower, one second each way,
     * forever. The animator stays in mBubbleAnimator until stopMuteTipAnim cancels it.
     */
    private void startMuteTipAnim() {
        this.mMuteTipView.setVisibility(View.VISIBLE);
        this.mBubbleAnimator = ObjectAnimator.ofFloat(this.mMuteTipView, new FloatProperty<View>() {
            @Override
            public void setValue(View view, float value) {
                view.setTranslationY(value);
            }
        }, this.mMuteTipView.getY(), this.mMuteTipView.getY() + 15.0f);
        this.mBubbleAnimator.setInterpolator(new LinearInterpolator());
        this.mBubbleAnimator.setDuration(1000L);
        this.mBubbleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.mBubbleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.mBubbleAnimator.start();
    }

    /**
     * Resets the match state and marks a rematch. handleMessage (message 40250003) starts a new
     * match when it sees that mark.
     */
    private void switchToFailed() {
        MatchGameManager.resetMatchState();
        MatchGameManager.setRematch(true);
    }

    /**
     * Turning danmaku on shows the input with an empty text and a disabled send button, and starts
     * the danmaku view. Turning it off moves focus to the input before hiding the keyboard, then
     * hides the input and stops the view.
     */
    private void updateDanmakuState(boolean flag) {
        this.mDanmakuState = flag;
        if (flag) {
            this.mDanmakuInputLayout.setVisibility(View.VISIBLE);
            this.mDanmakuInput.setText("");
            this.mDanmakuSend.setEnabled(false);
            this.mDanmakuView.start();
            this.mDanmakuView.setVisibility(View.VISIBLE);
            return;
        }
        this.mDanmakuInput.requestFocus();
        ActivityHelper.hideSoftInput(this);
        this.mDanmakuInputLayout.setVisibility(View.INVISIBLE);
        this.mDanmakuView.stop();
        this.mDanmakuView.setVisibility(View.GONE);
    }

    /**
     * Only the speaker holder sees the dice control. When it is shown, its selected state is
     * copied from the current LiveData value, because the observer fires only on changes.
     */
    private void updateDiceControl(boolean isSpeakerHolder) {
        if (this.diceControl == null) {
            return;
        }
        if (isSpeakerHolder) {
            this.diceControl.setVisibility(View.VISIBLE);
            Boolean isSelected = this.diceSelectedLiveData.getValue();
            if (isSelected != null) {
                updateDiceSelected(isSelected.booleanValue());
            }
            return;
        }
        this.diceControl.setVisibility(View.GONE);
    }

    private void updateDiceSelected(boolean value) {
        View diceControl = this.diceControl;
        if (diceControl == null) {
            return;
        }
        diceControl.setSelected(value);
    }

    /**
     * The Boolean says whether to show the numbers. When true, the array drives
     * playDiceAnimAndShowNumber; when false, every dice image is hidden.
     */
    private void updateDiceStatusAndNumber(@NonNull Event<Pair<Boolean, SparseIntArray>> resultEvent) {
        Pair<Boolean, SparseIntArray> pair = resultEvent.getContentIfNotHandled();
        if (pair == null) {
            return;
        }
        boolean isShowingNumber = pair.getFirst().booleanValue();
        SparseIntArray seatToValue = pair.getSecond();
        if (isShowingNumber) {
            playDiceAnimAndShowNumber(seatToValue);
        } else {
            dismissDiceForAll();
        }
    }

    /**
     * Shows the gift notice tip with giver and receiver names, then shows the gift icon. It does
     * nothing if either user is unknown or either name text is empty.
     */
    private void updateMatchGameNotice(GiftNotifyData data) {
        CallUser srcMember = MatchGameManager.getUserById(data.getGiverId());
        CallUser dstMember = MatchGameManager.getUserById(data.getReceiverId());
        if (srcMember == null || dstMember == null) {
            return;
        }
        String srcName = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), srcMember.getRoleId());
        String dstName = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), dstMember.getRoleId());
        if (TextUtils.isEmpty(srcName) || TextUtils.isEmpty(dstName)) {
            return;
        }
        showTips(getString(R.string.match_game_notice, new Object[]{srcName, dstName}));
        this.giftIcon.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadGiftIcon(data.getProductId(), "s", this.giftIcon);
    }

    /**
     * Sets the muted look on the current user's seat. onInitData turns it on, and it is turned off
     * by message 40250045 with arg1 2 (sent 8000 ms later), by message 40250014, and in onDestroy.
     */
    private void updateMyGreeting(boolean isGreeting) {
        CallUser cMember = MatchGameManager.getUserById(MasterManager.getMasterId());
        if (cMember == null) {
            return;
        }
        CallUser matchGameMember = cMember;
        SeatView seat = getRoleViewByPosition(matchGameMember.getRow(), matchGameMember.getColumn());
        if (seat != null) {
            seat.setMuted(isGreeting);
        }
    }

    /**
     * The change-room button is enabled only when the countdown is 0 or less. For example, 12
     * disables it and shows 12 out of the maximum of 30 set in onInitView.
     */
    private void updateRematchButton() {
        boolean enabled;
        int cdts = MatchGameManager.getVoiceCountdown();
        if (cdts <= 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        this.mRematch.setEnabled(enabled);
        this.mRematch.setRemindValue(cdts);
    }

    /**
     * Shows each seat's remaining selection seconds through setVolume. A null list is ignored, and
     * entries with no seat are skipped.
     */
    private void updateSelectCountDownTime(List<CountdownInfo> infos) {
        SeatView seat;
        if (infos == null) {
            return;
        }
        for (CountdownInfo info : infos) {
            if ((seat = getRoleViewByPosition(info.getRow(), info.getCol())) != null) {
                seat.setVolume(info.getRemainingSeconds());
            }
        }
    }

    /**
     * The old holder is un-highlighted before the new one is highlighted, so when both ids are the
     * same the seat stays highlighted.
     */
    private void updateSpeakerIcon(int oldHolderId, int newHolderId) {
        updateSpeakerIcon(oldHolderId, false);
        updateSpeakerIcon(newHolderId, true);
    }

    /**
     * Copies each active user's speaking flag onto their seat.
     */
    private void updateSpeakerUI() {
        for (CallUser matchGameMember : MatchGameManager.getActiveUsers()) {
            int row = matchGameMember.getRow();
            int col = matchGameMember.getColumn();
            SeatView seat = getRoleViewByPosition(row, col);
            if (seat != null) {
                seat.setSpeaking(matchGameMember.isSpeaking());
            }
        }
    }

    /**
     * Only the holder's topic control ends the topic when tapped; everyone else gets no click
     * handler.
     */
    private void updateTopicControl(boolean isSpeakerHolder) {
        if (this.topicControl == null) {
            return;
        }
        if (isSpeakerHolder) {
            this.topicControl.setOnClickListener(view -> MatchGameTopicManager.INSTANCE.endTopic());
        } else {
            this.topicControl.setOnClickListener(null);
        }
    }

    private void updateTopicText(@NonNull String topic) {
        TextView textView = this.topicText;
        if (textView == null) {
            return;
        }
        textView.setText(topic);
    }

    /**
     * The list holds user ids. Each listed user's seat is locked, and every other active user's
     * seat is unlocked. For example, with active users A, B and C and the list [B], only B's seat
     * is locked. Nothing changes while the match state is 3.
     */
    private void updateVoiceAnim(List<Integer> mikeSeat) {
        if (MatchGameManager.getMatchState() == 3) {
            return;
        }
        List<CallUser> speaking = new ArrayList<>(MatchGameManager.getActiveUsers());
        List<CallUser> seatSpeaking = new ArrayList<>();
        for (Integer num : mikeSeat) {
            int seat = num.intValue();
            CallUser matchGameMember = MatchGameManager.getUserById(seat);
            if (matchGameMember != null) {
                CallUser speakerMember = matchGameMember;
                SeatView seatView = getRoleViewByPosition(speakerMember.getRow(), speakerMember.getColumn());
                if (seatView != null) {
                    seatView.setLocked(true);
                }
                seatSpeaking.add(matchGameMember);
            }
        }
        // removeAll works on the copy of the active list, so the manager's own list is not
        // changed.
        speaking.removeAll(seatSpeaking);
        for (CallUser matchGameMember2 : speaking) {
            CallUser seatNotSpeaking = matchGameMember2;
            SeatView seatView2 = getRoleViewByPosition(seatNotSpeaking.getRow(), seatNotSpeaking.getColumn());
            if (seatView2 != null) {
                seatView2.setLocked(false);
            }
        }
    }

    /**
     * Routes registered game messages to the helpers above. It returns false in every case.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000048:
                // obj must be a Boolean; it is passed on as the headset flag.
                boolean isHeadsetChanged = ((Boolean) msg.obj).booleanValue();
                onHeadsetChanged(isHeadsetChanged);
                break;
            case 40250002:
                dismissWaitingDialog();
                // A non-zero arg1 is a failure: a toast is shown and the activity closes. Zero
                // resets all six seat rows and runs onInitData again for the new room.
                if (msg.arg1 != 0) {
                    showToast(R.string.vst_string_random_match_more_failed_tip_2);
                    super.finish();
                    break;
                } else {
                    for (MatchGameSeatView view : this.mSeatViews) {
                        view.reset();
                    }
                    onInitData();
                    break;
                }
            case 40250003:
                updateDiceControl(false);
                updateTopicControl(false);
                // A pending rematch starts a new match in the same scene behind a waiting dialog.
                // Otherwise the activity closes, unless arg2 is 2.
                if (MatchGameManager.isRematch()) {
                    showWaitingDialog(R.string.vst_string_chat_room_join_waiting);
                    MatchGameManager.startIncallMatch(MatchGameManager.getMatchSceneId());
                    break;
                } else if (msg.arg2 != 2) {
                    super.finish();
                    break;
                }
                break;
            case 40250006:
                updateSpeakerUI();
                break;
            case 40250007:
                List<CallUser> lastSelectMatchGameMembers = (List) msg.obj;
                CallUser nowChatMember1 = null;
                CallUser nowChatMember2 = null;
                // The pair comes from the message when it holds at least two users; otherwise the
                // first two entries of the manager's match list are used, so that list needs at
                // least two entries here.
                if (lastSelectMatchGameMembers != null && lastSelectMatchGameMembers.size() > 1) {
                    nowChatMember1 = MatchGameManager.getUserById(lastSelectMatchGameMembers.get(0).getUserId());
                    nowChatMember2 = MatchGameManager.getUserById(lastSelectMatchGameMembers.get(1).getUserId());
                } else {
                    List<CallUser> nowSelectMatchGameMembers = MatchGameManager.getMatchList();
                    nowChatMember1 = MatchGameManager.getUserById(nowSelectMatchGameMembers.get(0).getUserId());
                    nowChatMember2 = MatchGameManager.getUserById(nowSelectMatchGameMembers.get(1).getUserId());
                }
                if (nowChatMember1 != null) {
                    SeatView seatView1 = getRoleViewByPosition(nowChatMember1.getRow(), nowChatMember1.getColumn());
                    if (seatView1 != null) {
                        seatView1.hideRoleTag();
                    }
                }
                if (nowChatMember2 != null) {
                    SeatView seatView2 = getRoleViewByPosition(nowChatMember2.getRow(), nowChatMember2.getColumn());
                    if (seatView2 != null) {
                        seatView2.hideRoleTag();
                    }
                }
                final CallUser nowChatMemberSuccessTemp = nowChatMember1;
                final CallUser nowChatMemberSuccessTemp2 = nowChatMember2;
                playMatchSuccessAnim(nowChatMemberSuccessTemp, nowChatMemberSuccessTemp2, new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once the success animation ends, the match state is set to 4 and match
                        // mode stops, but only if the current user is among the matched.
                        MatchGameManager.logMatch("onAnimationEnd isMatched = " + MatchGameManager.isMatched(MasterManager.getMasterId()));
                        if (MatchGameManager.isMatched(MasterManager.getMasterId())) {
                            MatchGameManager.setMatchState(4);
                            MatchGameManager.stopMatchMode();
                        }
                    }
                });
                break;
            case 40250008:
                memberJoin((CallUser) msg.obj);
                break;
            case 40250009:
                CallUser leaveOutMember = (CallUser) msg.obj;
                memberLeave(leaveOutMember);
                // The leave tip is skipped once the match state is 4.
                if (leaveOutMember != null && MatchGameManager.getMatchState() != 4) {
                    String cName = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), leaveOutMember.getRoleId());
                    String uName = RoomDataCache.formatUserText(MatchGameManager.getSceneType());
                    showTips(getString(R.string.match_game_leave_tip, new Object[]{cName, uName}));
                    break;
                }
                break;
            case 40250010:
                List<Integer> seatMicSpeakers = (List) msg.obj;
                updateVoiceAnim(seatMicSpeakers);
                break;
            case 40250012:
                CallUser removeMatchGameMember = (CallUser) msg.obj;
                memberKickedOut(removeMatchGameMember, msg.arg1);
                break;
            case 40250013: {
                int arg2 = msg.arg2;
                // The failure toast is suppressed when arg2 is 0, and when arg2 is 3 and the
                // master's user id is 0; in every case match mode stops and the activity closes.
                if (arg2 != 0 && (arg2 != 3 || MasterManager.getMaster().getUserId() != 0)) {
                    ToastUtil.showToast(getString(R.string.vst_string_random_match_more_server_failed) + "(" + msg.arg2 + ")");
                }
                MatchGameManager.stopMatchMode();
                super.finish();
                break;
            }
            case 40250014:
                updateMyGreeting(false);
                // arg1 is the user who chose and arg2 the user chosen.
                memberSelected(msg.arg1, msg.arg2);
                break;
            case 40250021:
                List<CountdownInfo> chooseRemainList = (List) msg.obj;
                updateSelectCountDownTime(chooseRemainList);
                break;
            case 40250023:
                playGiftAnimationIfNeeded();
                break;
            case 40250025:
                final int isVip = msg.arg1;
                final MessageItem messageItem = (MessageItem) msg.obj;
                // The director receives the message on the common thread. arg1 1 uses
                // showPriority, and any other value uses show.
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isVip == 1) {
                            MatchGameUI.this.mDanmakuDirector.showPriority(messageItem);
                        } else {
                            MatchGameUI.this.mDanmakuDirector.show(messageItem);
                        }
                    }
                });
                break;
            case 40250026:
                updateRematchButton();
                break;
            case 40250027:
                this.mHandsFree.setSelected(MatchGameManager.isSpeakerOn());
                break;
            case 40250028:
                // Only arg1 0 marks the pulled state; other values are ignored.
                if (msg.arg1 == 0) {
                    MatchGameManager.setPulled(true);
                    break;
                }
                break;
            case 40250032:
                CallUser userReportMember = (CallUser) msg.obj;
                if (userReportMember != null && !onLittleRoleClick(userReportMember)) {
                    showUserDialog(userReportMember);
                    break;
                }
                break;
            case 40250033:
                resetTips();
                break;
            case 40250044:
                // arg1 0 is ignored. When arg1 is non-zero and arg2 is 0, a toast appears only if
                // the selection of arg1 is not mutual. When arg2 is non-zero, the other toast
                // appears unconditionally.
                if (msg.arg1 != 0) {
                    if (msg.arg2 == 0) {
                        if (!MatchGameManager.isMutualSelected(msg.arg1)) {
                            ToastUtil.showLongToastRes(R.string.vst_string_match_game_you_unrequited_love);
                            break;
                        }
                    } else {
                        ToastUtil.showLongToastRes(R.string.vst_string_match_game_unrequited_love_you);
                        break;
                    }
                }
                break;
            case 40250045:
                // The mute tip is always hidden. arg1 2 also ends the greeting look on the current
                // user's seat. arg1 1 (sent when the user mutes) stores 4 as the tip count, which
                // is above the limit of 3 checked in onInitData and onInitView, so the tip is not
                // shown again.
                this.mMuteTipView.setVisibility(View.INVISIBLE);
                if (msg.arg1 == 2) {
                    updateMyGreeting(false);
                }
                if (msg.arg1 == 1) {
                    SettingsStore.setMatchGameMuteTips(4);
                    break;
                }
                break;
            case 40250046:
                CallUser svgaMember = (CallUser) msg.obj;
                if (svgaMember != null) {
                    SeatView viewByPosition = getRoleViewByPosition(svgaMember.getRow(), svgaMember.getColumn());
                    if (viewByPosition != null) {
                        viewByPosition.setSvgaWearVisible(true);
                        break;
                    }
                }
                break;
            case 40280001:
                // A tap on the operation image is rate-limited by the 5000 ms single-click wrapper
                // set in onInitView.
                OperationAnimManager.showOperation(getHandler(), this.mOperatingActivitiesView, 2);
                break;
            case 40280002:
                OperationAnimManager.stopAnimation(this.mOperatingActivitiesView);
                break;
            case 40280003:
            case 40280004:
                OperationAnimManager.stopAnimation(this.mOperatingActivitiesView);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * One handler for every registered view, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.a_root) {
            ActivityHelper.hideSoftInput(this);
            // A tap on the background hides the keyboard and the speaking state of every occupied
            // seat.
            hideAllTools();
        } else if (id == R.id.input_send) {
            sendDanmaku();
        } else if (id == R.id.mute) {
            MatchGameManager.toggleMute();
            // The button state and toast are read back from the manager after the toggle, so they
            // always show the resulting state.
            this.mMute.setSelected(MatchGameManager.isMuted());
            if (MatchGameManager.isMuted()) {
                MessageProxy.sendMessage(40250045, 1);
                ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_mute_on);
            } else {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_mute_off);
            }
        } else if (id == R.id.hands_free) {
            MatchGameManager.toggleSpeaker();
            this.mHandsFree.setSelected(MatchGameManager.isSpeakerOn());
            if (MatchGameManager.isSpeakerOn()) {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_on);
            } else {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_speaker_off);
            }
        } else if (id == R.id.change_room) {
            // Changing room hides the match list and tips, marks a rematch and stops match mode.
            // handleMessage (40250003) then sees the rematch mark and starts a new match.
            hideTip();
            MatchGameManager.setRematch(true);
            MatchGameManager.stopMatchMode();
        } else if (id == R.id.exit) {
            exitMatchGame();
        } else if (id == R.id.no_voice) {
            // Voice-changer ids follow setVoiceChangerChangedSelected: none 0, uncle 1, sister 2,
            // kid 3. Each branch selects exactly one option and closes the popup after
            // mPopupWindowDelayTime ms.
            MatchGameManager.setVoiceChanger(0);
            this.mNoVoice.setSelected(true);
            this.mSisterVoice.setSelected(false);
            this.mUncleVoice.setSelected(false);
            this.mKidVoice.setSelected(false);
            getHandler().postDelayed(() -> Dispatcher.runOnUiThread(() -> {
                if (this.mPopupWindow.isShowing()) {
                    this.mPopupWindow.dismiss();
                }
            }), this.mPopupWindowDelayTime);
        } else if (id == R.id.sister_voice) {
            MatchGameManager.setVoiceChanger(2);
            this.mNoVoice.setSelected(false);
            this.mSisterVoice.setSelected(true);
            this.mUncleVoice.setSelected(false);
            this.mKidVoice.setSelected(false);
            getHandler().postDelayed(() -> Dispatcher.runOnUiThread(() -> {
                if (this.mPopupWindow.isShowing()) {
                    this.mPopupWindow.dismiss();
                }
            }), this.mPopupWindowDelayTime);
        } else if (id == R.id.uncle_voice) {
            MatchGameManager.setVoiceChanger(1);
            this.mNoVoice.setSelected(false);
            this.mSisterVoice.setSelected(false);
            this.mUncleVoice.setSelected(true);
            this.mKidVoice.setSelected(false);
            getHandler().postDelayed(() -> Dispatcher.runOnUiThread(() -> {
                if (this.mPopupWindow.isShowing()) {
                    this.mPopupWindow.dismiss();
                }
            }), this.mPopupWindowDelayTime);
        } else if (id == R.id.kid_voice) {
            MatchGameManager.setVoiceChanger(3);
            this.mNoVoice.setSelected(false);
            this.mSisterVoice.setSelected(false);
            this.mUncleVoice.setSelected(false);
            this.mKidVoice.setSelected(true);
            getHandler().postDelayed(() -> Dispatcher.runOnUiThread(() -> {
                if (this.mPopupWindow.isShowing()) {
                    this.mPopupWindow.dismiss();
                }
            }), this.mPopupWindowDelayTime);
        } else if (id == R.id.match_game_operating_activities_imgs) {
            OperationActivityModel config = OperationAnimManager.getOperationConfig();
            Log2.error("MatchGameUI:", "点击运营活动");
            if (config != null) {
                Log2.error("MatchGameUI:", "点击运营活动==" + config.toString());
                // The activity URL opens in the browser screen together with the server version,
                // the master id and whether that id counts as a large user id.
                BrowserUI.startActivity(this, config.getActivityUrl(), false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
            }
        } else if (id == R.id.dice_control) {
            // The new topic-enabled value is the opposite of the current selection. The control's
            // selected state follows later, through the diceSelectedLiveData observer.
            boolean isSelected = v.isSelected();
            MatchGameTopicManager.INSTANCE.setTopicEnabled(!isSelected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Increments the manager's UI count; onDestroy decrements it after super.onDestroy.
        MatchGameManager.changeUiCount(true);
        registerMessages(this.mMsg);
        // Children may draw outside the root's bounds, which the fly-off and join animations need
        // when they pass seat edges.
        getRootView().setClipChildren(false);
        setContentView(R.layout.ui_match_game);
        useTranslucentStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Each resource is released and each callback cleared before super.onDestroy. The manager
        // is told afterwards, and the voice changer is reset to none.
        if (this.mDanmakuView != null) {
            this.mDanmakuView.release();
        }
        SoundPool soundPool = this.mSoundPool;
        if (soundPool != null) {
            soundPool.release();
            this.mSoundPool = null;
        }
        stopMuteTipAnim();
        updateMyGreeting(false);
        this.loadSingleGiftProductCallback = null;
        this.playSvgaSoundGiftTask = null;
        this.playNormalSoundGiftTask = null;
        this.playSvgaGiftSimpleCallback = null;
        super.onDestroy();
        MatchGameManager.changeUiCount(false);
        MatchGameManager.setVoiceChanger(0);
        OperationAnimManager.cancelScheduled(getHandler());
        OperationAnimManager.stopAnimation(this.mOperatingActivitiesView);
        // Removes the two-hour config refresh so it cannot run after the activity is gone.
        getHandler().removeCallbacks(this.mQueryActivityRunnable);
        OperationAnimManager.reset();
        TextWatcherBinder textWatcherBinder = this.mLimitEditTextProxy;
        if (textWatcherBinder != null) {
            // Detaches the length watcher bound in onInitView.
            textWatcherBinder.unbindWatcher(this.mDanmakuInput);
        }
    }

    /**
     * Gift layer callback. A gift that gives points or charm moves on to the floating-text step
     * unless its sound played; all other gifts end straight away.
     */
    @Override
    public void onGiftAnimationEnd(boolean giftSoundWasOk, GiftNotifyData myData) {
        if (myData != null && !giftSoundWasOk && (myData.getProductPoint() > 0 || myData.getProductCharm() > 0)) {
            playNormalGiftAnimationStep3(myData);
        } else {
            onGiftAnimationEnd(myData);
        }
    }

    /**
     * In a room, hands-free is toggled until it is the opposite of the headset flag. Outside a room, only the
     * audio route state is reset.
     */
    protected void onHeadsetChanged(boolean isHeadsetPlugged) {
        // For example, plugging in a headset while the speaker is on turns the speaker off, and
        // unplugging while it is off turns it back on.
        if (MatchGameManager.isInRoom()) {
            if (isHeadsetPlugged == MatchGameManager.isSpeakerOn()) {
                MatchGameManager.toggleSpeaker();
                this.mHandsFree.setSelected(MatchGameManager.isSpeakerOn());
                return;
            }
            return;
        }
        BaseAudioRouteController.resetRouteState();
    }

    @Override
    protected void onInitData() {
        // Restores the danmaku state first, then loads the scene background sampled to the screen
        // width and 640 dp, falling back to a loading image.
        updateDanmakuState(this.mDanmakuState);
        String userIconName = RoomDataCache.getUserAvatar(MatchGameManager.getSceneType());
        Bitmap background = MatchGameManager.loadSampledBitmap(userIconName, ScreenHelper.getWidth(this), ViewHelper.dp2px(this, 640.0f));
        if (background != null) {
            this.mBackground.setImageBitmap(background);
        } else {
            this.mBackground.setImageResource(R.drawable.match_game_scene_loading);
        }
        CallUser match_selfMember = MatchGameManager.getUserById(MasterManager.getMasterId());
        if (match_selfMember != null) {
            Bitmap match_selfBitmap = MatchGameManager.loadBitmap(RoomDataCache.getRankName(MatchGameManager.getSceneType(), match_selfMember.getRoleId()));
            if (match_selfBitmap != null) {
                this.mSelfAvatar.setImageBitmap(match_selfBitmap);
            } else {
                this.mSelfAvatar.setImageResource(R.drawable.match_game_avatar_loading);
            }
        }
        List<CallUser> members = MatchGameManager.getActiveUsers();
        // Each active user is placed through memberJoin. When this runs again for a new room, the
        // seats have already been reset by handleMessage.
        for (CallUser chatMember : members) {
            memberJoin(chatMember);
        }
        setVoiceChangerChangedSelected(MatchGameManager.getVoiceChanger());
        this.mMute.setSelected(MatchGameManager.isMuted());
        if (MatchGameManager.isMuted()) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_mute_on);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_toggle_mute_off);
        }
        this.mHandsFree.setSelected(MatchGameManager.isSpeakerOn());
        updateRematchButton();
        // Resumes any gift already waiting in the queue.
        playGiftAnimationIfNeeded();
        OperationAnimManager.loadConfigAsync();
        getHandler().removeCallbacks(this.mQueryActivityRunnable);
        getHandler().postDelayed(this.mQueryActivityRunnable, 7200000L);
        // The mute tip is shown on at most three entries: each showing adds 1 to the stored count,
        // and count 3 or more stops it. A muted user does not see it.
        if (SettingsStore.getMatchGameMuteTips() < 3 && !MatchGameManager.isMuted()) {
            this.mMuteTipView.setVisibility(View.VISIBLE);
            SettingsStore.setMatchGameMuteTips(SettingsStore.getMatchGameMuteTips() + 1);
        } else {
            this.mMuteTipView.setVisibility(View.INVISIBLE);
        }
        // The greeting look is turned on here and turned off by the 40250045 message (arg1 2) sent
        // 8000 ms later.
        updateMyGreeting(true);
        MessageProxy.sendMessageDelay(40250045, 2, 8000L);
        // Observers are attached last, so the first LiveData values arrive after the seats are
        // filled.
        initDataObserve();
    }

    /**
     * Binds every view, sets up the danmaku input, the keyboard-driven control swap, the seat
     * rows, the height fix for the gift layer and background, and the voice-changer popup.
     * Everything in this class that touches a view needs this to have run.
     */
    @Override
    protected void onInitView() {
        this.mRoot = findViewById(R.id.a_root);
        this.mSeatContainer = (UnspecifiedRelativeLayout) findViewById(R.id.seat_container);
        this.mBackground = (ImageView) findViewById(R.id.background);
        this.mSelfAvatar = (ImageView) findViewById(R.id.self_avatar);
        this.mDanmakuInputLayout = (NotifySizeChangeRelativeLayout) findViewById(R.id.input_root_view);
        this.mDanmakuInput = (EditText) findViewById(R.id.input);
        this.mDanmakuTextNum = (TextView) findViewById(R.id.text_num);
        this.mDanmakuSend = (ImageView) findViewById(R.id.input_send);
        this.mRematch = (ChangeRoomCountdownView) findViewById(R.id.change_room);
        // The change-room countdown tops out at 30; updateRematchButton fills in the remaining
        // value.
        this.mRematch.setMaxValue(30);
        this.mMute = (ImageView) findViewById(R.id.mute);
        this.mHandsFree = (ImageView) $(R.id.hands_free);
        this.mExit = findViewById(R.id.exit);
        this.mMatchSuccess = findViewById(R.id.match_success);
        this.mMatchSuccessLeftAvatar = (ImageView) findViewById(cn.velmeria.pengpeng.R.id.left);
        this.mMatchSuccessRightAvatar = (ImageView) findViewById(cn.velmeria.pengpeng.R.id.right);
        this.mMatchSuccessHeart = (ImageView) findViewById(R.id.success_heart);
        this.mMatchSuccessBus = (ImageView) findViewById(R.id.bus);
        this.mGiftAnimLayer = (RoomGiftAnimLayer) findViewById(R.id.gift_anim_layer);
        this.mGiftAnimLayer.bindLifecycle(this);
        // The gift image belongs to the gift layer; coordinate helpers such as getMidCoordinate
        // measure against it.
        this.mGiftImage = this.mGiftAnimLayer.getGiftImageView();
        this.mGiftAwardText = (TextView) findViewById(R.id.gift_award_text);
        this.tipsLayout = (ViewGroup) findViewById(R.id.tips_layout);
        this.mTip = (TextView) findViewById(R.id.tips);
        this.giftIcon = (WebImageProxyView) findViewById(R.id.gift_icon);
        this.mMatchRootView = (RecyclerView) findViewById(R.id.match_root_view);
        this.mMuteTipView = (TextView) $(R.id.mute_tips);
        this.mOperatingActivitiesView = (ImageView) findViewById(R.id.match_game_operating_activities_imgs);
        this.diceControl = (ImageView) findViewById(R.id.dice_control);
        this.diceControl.setOnClickListener(this);
        this.topicControl = (ImageView) findViewById(R.id.topic_control);
        this.topicText = (TextView) findViewById(R.id.match_game_topic_text);
        initMatchRecycleView(this.mMatchRootView);
        this.mOperatingActivitiesView.setVisibility(View.GONE);
        this.mOperatingActivitiesView.setOnClickListener(OnSingleClickListener.wrap(5000, this));
        this.mDanmakuDirector = new MatchGameDanmakuDirector(this);
        this.mDanmakuView = (DanmakuView) findViewById(R.id.danmaku_view);
        this.mDanmakuView.setDirector(this.mDanmakuDirector);
        this.mLimitEditTextProxy = new TextWatcherBinder();
        // Limits the input to 20 by ByteLengthFilter's length. After each change, send is enabled
        // only for input that is non-blank after trimming.
        this.mLimitEditTextProxy.bindWatcher(this.mDanmakuInput, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (MatchGameUI.this.mDanmakuInput.getText().toString().trim().length() > 0) {
                    MatchGameUI.this.mDanmakuSend.setEnabled(true);
                } else {
                    MatchGameUI.this.mDanmakuSend.setEnabled(false);
                }
                int letterCount = ByteLengthFilter.byteLength(MatchGameUI.this.mDanmakuInput.getText().toString());
                // The counter shows length over limit, such as 12/20. In RTL layouts the order is
                // swapped to 20/12 so it reads correctly, and at 20 or more the counter changes to
                // the theme colour.
                String editString = RtlUtils.isRTL() ? "%2$d/%1$d" : "%1$d/%2$d";
                String curTextNum = String.format(Locale.ENGLISH, editString, Integer.valueOf(letterCount), 20);
                MatchGameUI.this.mDanmakuTextNum.setText(curTextNum);
                int outLetterColorId = letterCount >= 20 ? cn.velmeria.lmkit.R.color.v5_theme_color : cn.velmeria.lmkit.R.color.v5_font_level_2_color;
                MatchGameUI.this.mDanmakuTextNum.setTextColor(MatchGameUI.this.getResources().getColor(outLetterColorId));
            }
        });
        this.mDanmakuInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Both branches return true, so every editor action is consumed; only the send
                // action sends and hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    MatchGameUI.this.sendDanmaku();
                    ActivityHelper.hideSoftInput(MatchGameUI.this);
                    return true;
                }
                return true;
            }
        });
        // The input layout shrinks when the soft keyboard opens and grows back when it closes.
        this.mDanmakuInputLayout.setOnSizeChangedListener((w, h, oldW, oldH) -> {
            // A shrink of more than 50 px means the keyboard opened: mute, hands-free and change
            // room are hidden, and the counter and send button are shown. A growth of more than 50
            // px swaps them back. For example, a height change from 600 to 300 counts as a shrink
            // of 300. The animated transition runs only in LTR layouts.
            if (oldH - h > 50) {
                MatchGameUI.this.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Transition transition = new AutoTransition();
                        transition.setDuration(200L);
                        transition.setInterpolator(new AccelerateDecelerateInterpolator());
                        if (RtlUtils.isLTR()) {
                            TransitionManager.beginDelayedTransition(MatchGameUI.this.mDanmakuInputLayout, transition);
                        }
                        MatchGameUI.this.mMute.setVisibility(View.GONE);
                        MatchGameUI.this.mHandsFree.setVisibility(View.GONE);
                        MatchGameUI.this.mRematch.setVisibility(View.GONE);
                        MatchGameUI.this.mDanmakuTextNum.setVisibility(View.VISIBLE);
                        MatchGameUI.this.mDanmakuSend.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (h - oldH > 50) {
                MatchGameUI.this.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Transition transition = new AutoTransition();
                        transition.setDuration(200L);
                        transition.setInterpolator(new AccelerateDecelerateInterpolator());
                        if (RtlUtils.isLTR()) {
                            TransitionManager.beginDelayedTransition(MatchGameUI.this.mDanmakuInputLayout, transition);
                        }
                        MatchGameUI.this.mMute.setVisibility(View.VISIBLE);
                        MatchGameUI.this.mHandsFree.setVisibility(View.VISIBLE);
                        MatchGameUI.this.mRematch.setVisibility(View.VISIBLE);
                        MatchGameUI.this.mDanmakuTextNum.setVisibility(View.GONE);
                        MatchGameUI.this.mDanmakuSend.setVisibility(View.GONE);
                        // Focus moves to the input layout when the keyboard closes.
                        MatchGameUI.this.mDanmakuInputLayout.requestFocus();
                    }
                });
            }
        });
        // One entry per row id in mSeatViewIds; getRoleViewByPosition expects all six to be
        // present.
        this.mSeatViews = new MatchGameSeatView[6];
        for (int i = 0; i < this.mSeatViewIds.length; i++) {
            this.mSeatViews[i] = (MatchGameSeatView) findViewById(this.mSeatViewIds[i]);
        }
        this.mRoot.setOnClickListener(this);
        this.mMute.setOnClickListener(this);
        this.mHandsFree.setOnClickListener(this);
        this.mRematch.setOnClickListener(this);
        this.mExit.setOnClickListener(this);
        this.mDanmakuSend.setOnClickListener(this);
        this.mGiftAnimLayer.setOnRoomGiftAnimationListener(this);
        this.mRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once, before the first draw: the gift layer and background are stretched to
                // the root's height. Returning false skips that frame, so the next drawn frame
                // already uses the new heights.
                MatchGameUI.this.mRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = MatchGameUI.this.mGiftAnimLayer.getLayoutParams();
                params.height = MatchGameUI.this.mRoot.getHeight();
                MatchGameUI.this.mGiftAnimLayer.setLayoutParams(params);
                ViewGroup.LayoutParams params2 = MatchGameUI.this.mBackground.getLayoutParams();
                params2.height = MatchGameUI.this.mRoot.getHeight();
                MatchGameUI.this.mBackground.setLayoutParams(params2);
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.match_game_voice_changer, (ViewGroup) null);
        this.mNoVoice = (TextView) contentView.findViewById(R.id.no_voice);
        this.mSisterVoice = (TextView) contentView.findViewById(R.id.sister_voice);
        this.mUncleVoice = (TextView) contentView.findViewById(R.id.uncle_voice);
        this.mKidVoice = (TextView) contentView.findViewById(R.id.kid_voice);
        this.mNoVoice.setOnClickListener(this);
        this.mSisterVoice.setOnClickListener(this);
        this.mUncleVoice.setOnClickListener(this);
        this.mKidVoice.setOnClickListener(this);
        this.mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measuring with unspecified specs gives the popup content its natural size before the
        // popup is shown.
        this.mPopupWindow.getContentView().measure(0, 0);
        // Starts the mute tip bobbing under the same count rule as onInitData, so the tip that
        // onInitData shows is already animating.
        if (SettingsStore.getMatchGameMuteTips() < 3 && !MatchGameManager.isMuted()) {
            startMuteTipAnim();
        } else {
            stopMuteTipAnim();
        }
    }

    /**
     * Back never closes the screen directly. If any occupied seat had its speaking state hidden,
     * that is all that happens; otherwise the exit confirmation opens. Both cases consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!hideAllTools()) {
                exitMatchGame();
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Danmaku stops and all queued items are cleared while the screen is paused; onResume
        // resumes the view.
        this.mDanmakuView.pause();
        this.mDanmakuView.clearAll();
        ActivityHelper.hideSoftInput(this);
    }

    @Override
    protected void onPreInitView() {
        // The volume keys control call volume. The success sound uses a one-stream pool.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        this.mSoundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_MUSIC).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
        // load returns an id at once; the sound itself may still be loading when
        // playMatchSuccessAnim first plays it.
        this.mSuccessSoundId = this.mSoundPool.load(this, R.raw.match_game_success_sound, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mDanmakuView.resume();
        // Asks the bluetooth audio router for focus each time the screen returns, if the router is
        // idle.
        AudioComponents.getBluetoothAudioRouter().requestFocusIfIdle();
    }

    /**
     * Safe to call when no animator exists; it always hides the tip.
     */
    public void stopMuteTipAnim() {
        this.mMuteTipView.setVisibility(View.INVISIBLE);
        if (this.mBubbleAnimator != null) {
            this.mBubbleAnimator.cancel();
            this.mBubbleAnimator = null;
        }
    }

    /**
     * A user with no seat, or an unknown user, is ignored.
     */
    private void updateSpeakerIcon(int uid, boolean whetherIsHolder) {
        CallUser speaker = MatchGameManager.getUserById(uid);
        if (speaker == null) {
            return;
        }
        SeatView seatView = getRoleViewByPosition(speaker.getRow(), speaker.getColumn());
        if (seatView == null) {
            return;
        }
        seatView.setHighlighted(whetherIsHolder);
    }

    /**
     * Ends the current gift. The queue head is removed only if it is the very object that was
     * played (checked by reference), so a gift added meanwhile stays queued, and the next one then
     * starts.
     */
    private void onGiftAnimationEnd(GiftNotifyData myData) {
        resetGiftAnimation();
        GiftNotifyData data = MatchGameManager.peekCommand();
        if (data != null && data == myData) {
            MatchGameManager.pollCommand();
        }
        playGiftAnimationIfNeeded();
    }

    /**
     * Starts the plain gift animation along start, mid and end, with the large gift image loaded
     * into the icon. For an available gift, the downloaded sound is then deleted.
     */
    private void playGiftAnimation(@NonNull RoomGiftAnimLayer animLayer, @NonNull WebImageProxyView iconView, @NonNull ProductDetail detail, GiftNotifyData data, Point start, Point mid, Point end) {
        ImageLoader2.getInstance().loadGiftImage(data.getProductId(), "l", detail, iconView);
        animLayer.playGiftPlain(data, start, mid, end);
        if (detail.isAvailable()) {
            GiftUtil.INSTANCE.deleteGiftSound(detail.getProductId());
        }
    }

    @Nullable
    private SeatView getRoleViewByMember(@Nullable CallUser chatMember) {
        if (chatMember != null) {
            return getRoleViewByPosition(chatMember.getRow(), chatMember.getColumn());
        }
        return null;
    }

    /**
     * Returns null for any row or column outside 0 to 5. Otherwise it takes the row view from
     * mSeatViews, which onInitView must already have filled, and asks it for the column.
     */
    @Nullable
    private SeatView getRoleViewByPosition(int row, int col) {
        if (row < 0 || row > 5 || col < 0 || col > 5) {
            return null;
        }
        return this.mSeatViews[row].getRoleView(col);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Both status bar paths use the same setup.
     */
    @Override
    protected void setStatusBar() {
        initStatusBar();
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusBar();
    }

    /**
     * A null context is ignored. The screen opens only after the bluetooth permission request runs
     * its callback.
     */
    public static void startActivity(@Nullable final Context cxt) {
        if (cxt == null) {
            return;
        }
        PermissionManager.requestBluetoothThen(cxt, () -> {
            startActivityCompat(cxt);
            return null;
        });
    }

    /**
     * Logs memory details and starts a log upload on the common thread, keeping that work off the
     * UI thread.
     */
    private void uploadMatchGameFeedBack() {
        Dispatcher.runOnCommonThread(() -> {
            DiagnosticLogger.logMemoryDetail();
            LogReporter.startLogUpload(10001);
        });
    }
}
