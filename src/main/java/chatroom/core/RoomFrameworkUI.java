/*
 * Hosts a chat room screen as three horizontally paged fragments (room info, the main room page
 * and a right-side page), reversed under right-to-left layouts so the main page always sits at
 * index 1, inside a vertical pager that swipes to neighbouring rooms. App messages drive most of
 * its work: handleMessage reacts to the ids in mMessage, and while a reconnect runs those are
 * swapped for mReconnectMessages until a result or termination arrives. The room background is
 * drawn as the owner's avatar, a custom image, a static image or a looping SVGA animation, with
 * playingSvgaBackgroundId tracking which animation is loading or playing. It also switches
 * full-screen video mode and forwards share-screen callbacks and activity results. It holds back
 * each page's messages while the pager is dragged and releases them when it settles.
 */
package chatroom.core;

import app.call.CallManager;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.ChatRoomReconnector;
import app.chatroom.RoomHelper;
import app.chatroom.RoomNavigator;
import app.chatroom.RoomUIManager;

import app.chatroom.presenter.DanmakuPresenter;
import app.chatroom.presenter.DanmakuPresenter2;
import app.chatroom.presenter.ScrawlPresenter;
import app.chatroom.presenter.VideoContainerPresenter;

import videoinfo.VideoCaptureInfo;

import request.ChatRoomRequest;
import request.PaymentRequests;

import app.common.FilePaths;
import app.common.NotificationHelper;
import app.common.VersionUtils;

import app.config.ServerConfig;

import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;
import app.config2.VideoStateHelper;

import app.config3.SwitchKey;

import app.context.AppContext;

import grade.RoomGlideGuideDialog;

import game.AppGameManager;
import game.GameState;

import app.log.Log2;

import app.model.MemberInfo;
import app.model.PeerRelation;
import app.model.RoomInfo;
import app.model.ViewHolderPair;

import app.model7.ParamBuilder;

import app.screenshare.ScreenShareCallbacks;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import app.toast.ToastUtil;

import analytics.LogHelper2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import chatroom.accompanyroom.ForbiddenDurationFormatter;
import chatroom.core.widget.LiveVideoSwitchDialog;
import chatroom.core.widget.RecordingDialog;
import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.TeleportConfirmDialog;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.rolldice.RollDiceRoomDialogViewModel;
import chatroom.roulette.RouletteDialog;
import chatroom.roulette.RouletteRoomRouletteDialogViewModel;
import chatroom.video.widget.ChatRoomVideoContainerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import com.opensource.svgaplayer.SVGAImageView;

import common.audio.AudioComponents;
import common.svga.SvgaAnimManager;
import common.ui.BrowserUI;
import common.ui.ReportUI;
import common.widget.ProgressListener;
import common.widget.VerticalViewPager;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import roulette.RouletteRoomDialogManager;

import room.sharescreen.ShareScreenController;

import svga.info.SvgaCallbackInfo;

public class RoomFrameworkUI extends BaseRoomFrameworkActivity
        implements View.OnClickListener, ScreenShareCallbacks, ViewPager.OnPageChangeListener {
    public static final int MAX_INVITE_NUM = 20;
    public static final int MAX_INVITE_MEMBER_NUM = 20;
    public static final int INVITE_FRIEND_REQUEST_CODE = 100;
    public static final int INVITE_MEMBER_REQUEST_CODE = 102;
    /**
     * Index of the page the pager opens on and that the back key returns to; initData and
     * refreshData set it to 1 for a room whose type is 0 and to 0 for any other type.
     */
    private int mRoomUIIndex;
    private SimpleFragmentPagerAdapter mAdapter;
    private RoomViewPager mViewPager;
    private YWViewPagerIndicatorLayout mViewPagerIndicator;
    private RoomInfo mRoom;
    private ShareScreenController mShareScreenPresenter;
    /**
     * Set when a YES roulette decision arrives while a side page is showing;
     * showRouletteDialogOnEndScrollIfNeeded clears it once the main page is reached and tries
     * again.
     */
    private boolean shouldShowRouletteDialogWhenBackToMainScreen;
    /**
     * Id of the SVGA background that is loading or playing, -1 when none. setRoomBg and onStart
     * skip a load when it already equals the room's background id, and a stop, a load error or
     * onStop sets it back to -1 so the next request loads again.
     */
    private AtomicInteger playingSvgaBackgroundId = new AtomicInteger(-1);

    /**
     * A pager fragment that implements this gets the back key before the activity moves to the
     * main page; returning true consumes the key.
     */
    public interface KeyDownHandler {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * True while full-screen video mode hides the pager; updateChatRoomWarning shows its warning
     * text only in this mode.
     */
    private boolean mIsClearMode = false;
    /**
     * Read once in onCreate from a switch value. It picks which of mRoomRightUINew and
     * mRoomRightUI is created, so only that one is non-null, and every later branch on this flag
     * must agree with that choice.
     */
    private boolean mUseNewUI = false;
    private RoomInfoUI mRoomInfoUI;
    private RoomUI mRoomUI;
    private RoomRightUINew mRoomRightUINew;
    private RoomRightUI mRoomRightUI;
    private ProgressBar mMovieProgressBar;
    private RelativeLayout mMovieVideoLayout;
    private SurfaceView mSurfaceView;
    private RelativeLayout mVideoFullViewContainer;
    private TextView mVideoId;
    private WebImageProxyView mBlurAvatar;
    private ImageView mShareScreenSharingLayout;
    private VerticalViewPager mVerticalScrollLayout;
    /**
     * Set by finish and cleared whenever initData or refreshData loads a room this user is in.
     */
    private boolean mHasBeenFinish;
    /**
     * True between onStop and the next onResume.
     */
    private boolean mHadStopped;
    private TextView mRoomWarningView;

    /**
     * Dialog for a failed self-capture start. While it shows, an incoming invite dialog is not
     * opened, and mAlertDialog plays the same part the other way round.
     */
    private AlertDialog mOnSelfCaptureDialog;

    private ViewGroup mBlurLayout;
    private ViewStub mShareScreenViewStub;
    private RelativeLayout mShareScreenCountdownLayout;
    private TextView mShareScreenCountdownTextView;

    private View mRetryView;
    private View mRetryCloseView;
    private TextView mRetryHelpTextView;
    private TextView mRetryTextView;

    /**
     * User whose display was paused on a report request; kept until the report screen opens and
     * then reset to 0.
     */
    private int mReportUserId;
    private int mSubmittingLabel;

    /**
     * Guards the one-time setup done on the first window focus.
     */
    private boolean mHasLazyInit;
    private AlertDialog mAlertDialog;

    SurfaceHolder.Callback mCallback;
    private SVGAImageView dynamicRoomBackground;
    private SvgaAnimManager.LoadCallback dynamicRoomBackgroundPlayCallback;

    private RouletteRoomRouletteDialogViewModel rouletteStateViewModel;
    private RollDiceRoomDialogViewModel rollDiceRoomDialogViewModel;

    /**
     * Message ids this screen listens to in normal operation. startChatRoomReconnect unregisters
     * them all in favour of mReconnectMessages, and chatRoomReconnectResult registers them again
     * after a successful reconnect.
     */
    private int[] mMessage = {40120012, 40120004, 40120033, 40120225, 40000016, 40140031, 40150013, 40122001, 40122019,
            40122003, 40120231, 40120232, 40120239, 40122002, 40122004, 40122005, 40122007, 40122008, 40122010,
            40122006, 40122009, 40122011, 40122012, 40122013, 40122014, 40120117, 40120063, 40120059, 40120255,
            40120254, 40120027, 40120264, 40120265, 40000053, 40120406, 40120286, 40120028, 40120310, 40120317,
            40120319, 40120327, 40120329, 40120330, 40120334, 40120335, 40120354};

    /**
     * Every message goes to the share-screen controller first and is then matched here; the method
     * ends with false on every path. Ids 40120241, 40120243 and 40120244 appear only in
     * mReconnectMessages, so they arrive while a reconnect runs, while 40120004 is in both arrays
     * and finishes the screen in either mode.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        // 分享屏幕
        if (mShareScreenPresenter != null) {
            mShareScreenPresenter.handleMessage(msg);
        }
        switch (msg.what) {
            case 40000016:
                // Only result 1020047 with arg2 equal to 0 shows the sensitive-word toast; any
                // other result for this id is ignored.
                if (msg.arg1 == 1020047 && msg.arg2 == 0) {
                    showToast(cn.velmeria.pengpeng.R.string.vst_string_common_contain_sensitive_word);
                }
                break;
            case 40120254:
                // A nonzero arg1 keeps the user in the room and shows the lock toast only when the
                // cached seat list has at least one entry.
                if (msg.arg1 != 0) {
                    if (AppServices.getSessionCache().getSeatList().size() > 0) {
                        ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.vst_string_chat_room_lock_not_shake);
                    }
                    break;
                }
                // a zero result falls through and leaves the room
            case 40000053:
                ChatRoomRequest.exitChatRoom();
                finish();
                break;
            case 40120004:
                finishAll(true);
                break;
            case 40120012:
                finishAll(true);
                break;
            case 40120033:
                // The screen finishes only when arg1 is 0, yet finishAll still sends its follow-up
                // message for any other value.
                finishAll(msg.arg1 == 0);
                break;
            case 40120059:
            case 40120063:
            case 40120117:
                updateChatRoomWarning();
                break;
            case 40120225:
                setRoomBg();
                break;
            case 40120239:
                // Starting the reconnect swaps the registered ids first, then the retry text is
                // filled from the reconnector's current hint.
                startChatRoomReconnect();
                updateChatRoomReconnectProgress();
                break;
            case 40120241:
                chatRoomReconnectResult(msg.arg1);
                break;
            case 40120286:
                // Resets every video view and the danmaku input and bans vertical swiping;
                // refreshData sends this id after switching to another room.
                if (getRoomVideContainerView() != null) {
                    getRoomVideContainerView().resetAllView();
                }
                mRoomUI.getSubPresenter(DanmakuPresenter.class).resetDanmakuInput();
                mVerticalScrollLayout.setIsBanScroll(true);
                break;
            case 40120310:
                // The animated background is stopped first, so beginSetRoomBg(true) can evict the
                // cached file and show the rewritten image on the blurred view.
                stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                beginSetRoomBg(true);
                break;
            case 40120317:
                finishAll(true);
                break;
            case 40120319:
                showShareRecordView(msg.arg1, (String) msg.obj, msg.arg2);
                break;
            case 40120330: {
                int width = msg.arg1;
                int height = msg.arg2;
                // The movie surface is resized to arg1 by arg2 pixels and centred in its parent.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mSurfaceView.setLayoutParams(layoutParams);
                break;
            }
            case 40120354:
                if (msg.arg1 == 3) {
                    AppServices.getSessionCache().clearSeats();
                }
                break;
            case 40122019:
                // Only an invite whose target (arg1) is this user and whose sender (arg2) is
                // someone else opens the dialog, and not while the self-capture failure dialog is
                // showing.
                if (msg.arg1 == MasterManager.getMasterId() && msg.arg2 != MasterManager.getMasterId()) {
                    if (mOnSelfCaptureDialog != null && mOnSelfCaptureDialog.isShowing()) {
                        break;
                    }
                    mAlertDialog = ChatRoomVideoHelper.createInviteDialog(this, msg.arg2);
                }
                break;
            case 40140031:
                if (msg.arg1 == 2) {
                    ToastUtil.showToastRes(cn.velmeria.pengpeng.R.string.task_like_newbie_finish_tip);
                }
                break;
            case 40120231:
                // The reported user's video display is paused and the id is kept for the report
                // screen opened by 40120232, so that message has to come after this one.
                mReportUserId = msg.arg1;
                VideoManager.pauseUserDisplay(mReportUserId);
                break;
            case 40120232:
                // The builder slots carry, in order, the room id, room name, limit type, the
                // snapshot path and the reported user id.
                ReportUI.startActivity(getContext(),
                        new ParamBuilder(0)
                                .withTimestamp(mRoom.getRoomId())
                                .withTitle(mRoom.getName())
                                .withPageSize(mRoom.getLimitType())
                                .withBody((String) msg.obj)
                                .withPageIndex(mReportUserId)
                );
                // Reset so the next report starts from 0 again.
                mReportUserId = 0;
                break;
            case 40120243:
                updateChatRoomReconnectProgress();
                break;
            case 40120244:
                chatRoomReconnectTerminated(msg.arg1, msg.arg2);
                break;
            case 40120264:
                setRoomBg();
                break;
            case 40120265:
                setRoomBg();
                break;
            case 40120334:
                new TeleportConfirmDialog(getContext(), (PeerRelation) msg.obj).show();
                break;
            case 40120335:
                ChatRoomRequest.exitChatRoom();
                finishAll(true);
                break;
            case 40122001:
                // Only an invite aimed at this user shows the live-video switch.
                if (msg.arg1 == MasterManager.getMasterId()) {
                    // The cancel action turns on remote video mode only for a user whose own seat
                    // video is not open and who is neither owner nor manager of the room.
                    ChatRoomVideoHelper.showLiveVideoSwitch(this, false, true, () -> {
                        boolean isOwnerOrManager = ChatRoomManager.isRoomOwner(MasterManager.getMasterId())
                                || ChatRoomManager.isRoomManager(MasterManager.getMasterId());
                        if (!ChatRoomManager.isSeatOpened(MasterManager.getMasterId()) && !isOwnerOrManager) {
                            VideoManager.setRemoteVideoMode(MasterManager.getMasterId(), true);
                        }
                    });
                }
                break;
            case 40122002:
                // arg1 is the invite result: 0 is silent, four known codes each get their own
                // dialog or toast, and any other code gets the generic invite-failed toast.
                switch (msg.arg1) {
                    case 0:
                        break;
                    case 1020030:
                        ChatRoomVideoHelper.showWealthDialog(this);
                        break;
                    case 1020063:
                        showToast(cn.velmeria.pengpeng.R.string.chat_room_live_video_num_limit);
                        break;
                    case 1020056:
                        showToast(cn.velmeria.pengpeng.R.string.vst_string_chat_room_live_video_server_limit);
                        break;
                    case 1020052:
                        showToast(cn.velmeria.pengpeng.R.string.vst_string_room_invite_version_too_low);
                        break;
                    default:
                        showToast(cn.velmeria.pengpeng.R.string.vst_string_chat_room_live_video_invite_failed);
                }
                break;
            case 40122003:
                toggleVideoIcon(msg.arg1);
                break;
            case 40122004:
                fullVideo();
                break;
            case 40122005:
                cancelFullVideo();
                break;
            case 40122006:
                updateVideoModel();
                break;
            case 40122007:
                if (getRoomVideContainerView() != null) {
                    getRoomVideContainerView().showVideoByUserId(MasterManager.getMasterId());
                }
                break;
            case 40122008:
                if (getRoomVideContainerView() != null) {
                    getRoomVideContainerView().releaseVideoViewByUserId(MasterManager.getMasterId());
                }
                break;
            case 40122009:
                if (getRoomVideContainerView() != null) {
                    getRoomVideContainerView().showVideoByUserId(msg.arg1);
                    break;
                }
                // no video container yet, keep the id for later
                Log2.info("ChatRoomVideo", "\u7f13\u5b58\u89c6\u9891 id = " + msg.arg1);
                ChatRoomManager.queueVideoUser(msg.arg1);
                break;
            case 40122010:
                if (getRoomVideContainerView() != null) {
                    getRoomVideContainerView().releaseVideoViewByUserId(msg.arg1);
                }
                break;
            case 40122011:
                if (getRoomVideContainerView() != null) {
                    getRoomVideContainerView().releaseVideoViewByUserId(MasterManager.getMasterId());
                }
                break;
            case 40122012:
                if (getRoomVideContainerView() != null) {
                    getRoomVideContainerView().changeVideoIndex(msg.arg1, msg.arg2);
                }
                break;
            case 40122013: {
                // arg1 is the self-capture result. Code 10 opens the start-failed dialog unless
                // the invite dialog is showing; 1020063 also stops this user's own video after the
                // toast; 1020008 shows the forbidden duration only when msg.obj carries capture
                // info; any other nonzero code gets the join-failed toast.
                int result = msg.arg1;
                switch (result) {
                    case 10:
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            break;
                        }
                        mOnSelfCaptureDialog = ChatRoomVideoHelper.createStartFailedDialog(this, msg.arg1);
                        break;
                    case 1020030:
                        ChatRoomVideoHelper.showWealthDialog(this);
                        break;
                    case 1020063:
                        showToast(cn.velmeria.pengpeng.R.string.chat_room_live_video_num_limit);
                        VideoManager.stopSelfVideo();
                        break;
                    case 1020056:
                        showToast(cn.velmeria.pengpeng.R.string.vst_string_chat_room_live_video_server_limit);
                        break;
                    case 1020008: {
                        Object obj = msg.obj;
                        if (obj instanceof VideoCaptureInfo) {
                            ForbiddenDurationFormatter.showStartVideoForbidden(((VideoCaptureInfo) obj).getUserId());
                        }
                        break;
                    }
                    default:
                        if (result != 0) {
                            showToast(cn.velmeria.pengpeng.R.string.chat_room_live_video_error_join_failed);
                        }
                        break;
                }
                break;
            }
            case 40122014: {
                // arg1 is the display result for the user in arg2. Example: 18 only toasts the
                // display limit; 57 and 1020063 are silent; 5 toasts, stops and releases that
                // user's video, unlocks the seat and sends 40122006, which comes back here and
                // runs updateVideoModel.
                int result = msg.arg1;
                if (result == 0) {
                    break;
                }
                if (result == 18) {
                    showToast(cn.velmeria.pengpeng.R.string.video_display_limit);
                } else if (result != 57 && result != 1020063) {
                    showToast(cn.velmeria.pengpeng.R.string.chat_room_live_video_error_join_failed);
                    VideoManager.stopVideoDisplay(msg.arg2);
                    if (getRoomVideContainerView() != null) {
                        getRoomVideContainerView().releaseVideoViewByUserId(msg.arg2);
                    }
                    ChatRoomManager.unlockSeat(msg.arg2);
                    MessageProxy.sendEmptyMessage(40122006);
                }
                break;
            }
            case 40122015:
                if (getRoomVideContainerView() != null) {
                    getRoomVideContainerView().showVideoByUserId(msg.arg1);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The view is held weakly so a pending load does not keep it alive. On completion the drawable
     * is applied and looped only if the view still exists and is visible, since setRoomBg or a
     * stop may have hidden it in the meantime. A load error resets playingSvgaBackgroundId so the
     * same id can be requested again.
     */
    private SvgaAnimManager.LoadCallback createDynamicBackgroundPlayCallback(SVGAImageView dynamicRoomBackground) {
        var viewRef = new WeakReference<>(dynamicRoomBackground);
        return new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo svgaCallbackInfo) {
                var dynamicRoomBackground = viewRef.get();
                if (dynamicRoomBackground == null || dynamicRoomBackground.getVisibility() != View.VISIBLE) {
                    return;
                }
                dynamicRoomBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                dynamicRoomBackground.setImageDrawable(svgaCallbackInfo.getSvgaDrawable());
                dynamicRoomBackground.setLoops(-1);
                dynamicRoomBackground.startAnimation();
            }

            @Override
            public void onError() {
                playingSvgaBackgroundId.set(-1);
            }
        };
    }

    /**
     * Message ids are registered before the share controller and content view exist, and mUseNewUI
     * is read before setContentView. Each creation cancels the room notification, resets the
     * dialog flag and hides navigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // saved state is not restored; the pages are rebuilt in initViewPager()
        super.onCreate(null);
        registerMessages(mMessage);
        mUseNewUI = SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1;
        mShareScreenPresenter = new ShareScreenController(this, this, getHandler());
        VideoManager.logDebug("onCreate");
        NotificationHelper.cancelChatRoomNotification();
        setContentView(cn.velmeria.pengpeng.R.layout.ui_chat_room_framework);
        RoomUIManager.setShowingDialog(false);
        hideNavigation();
    }

    @Override
    protected void onInflateContentView(@NonNull View contentView) {
        super.onInflateContentView(contentView);
        // Roulette observation is posted to the content view's queue, so it runs after the current
        // inflation step returns rather than inside it.
        contentView.post(() -> checkRegisterRouletteObserve());
    }

    @Override
    protected void onInitData() {
        // The current room is loaded and the pages are built before the data sources are observed
        // and the room name and topic are filled in.
        initData();
        observeDataSources();
        updateRoomNameAndTopic();
    }

    private void checkRegisterRouletteObserve() {
        // The view models are scoped to this activity, so fragments using the same provider get
        // the same instances; each roulette state change is routed to showRouletteDialogIfNeeded.
        var pro = new ViewModelProvider(this);
        rouletteStateViewModel = pro.get(RouletteRoomRouletteDialogViewModel.class);
        rollDiceRoomDialogViewModel = pro.get(RollDiceRoomDialogViewModel.class);
        rouletteStateViewModel.getState().observe(this, showDecision -> showRouletteDialogIfNeeded(showDecision));
    }

    /**
     * NO does nothing, and an existing RouletteDialog fragment blocks a second one. Off the main
     * page only a YES is remembered for later, while a MAYBE is dropped. On the main page the
     * dialog opens when the roulette manager is not busy; when it is busy, the current state is
     * copied into the result state instead.
     */
    private void showRouletteDialogIfNeeded(@NonNull RouletteRoomDialogManager.ShowDecision decision) {
        if (decision == RouletteRoomDialogManager.ShowDecision.NO) {
            return;
        }

        for (var fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RouletteDialog) {
                return;
            }
        }

        if (!isMainScreen()) {
            if (decision == RouletteRoomDialogManager.ShowDecision.YES) {
                shouldShowRouletteDialogWhenBackToMainScreen = true;
            }
            return;
        }

        var gameManager = AppGameManager.INSTANCE;
        var rouletteManager = gameManager.getRouletteStateManager();
        boolean hasDataSync = rouletteManager.getBusy().getValue();

        if (!hasDataSync) {
            new RouletteDialog().show(this, getClassName());
        } else {
            var state = rouletteManager.getState().getValue();
            rouletteManager.getResultState().setValue(state);
        }
    }

    /**
     * Shows the roulette dialog that was deferred while another page was visible.
     */
    private void showRouletteDialogOnEndScrollIfNeeded() {
        // The flag is cleared before any check, so a deferred request is tried at most once.
        // Example: state NONE, or state RESULT with result state RESULT, ends here; state RESULT
        // with any other result state goes on as a MAYBE, and onEndScroll calls this only on the
        // main page.
        if (shouldShowRouletteDialogWhenBackToMainScreen == false) {
            return;
        }

        shouldShowRouletteDialogWhenBackToMainScreen = false;
        var gameState = AppGameManager.INSTANCE.getRouletteStateManager();
        var resultState = gameState.getResultState().getValue();
        var state = gameState.getState().getValue();

        if (state == GameState.NONE || (state == GameState.RESULT && resultState == GameState.RESULT)) {
            return;
        }

        showRouletteDialogIfNeeded(RouletteRoomDialogManager.ShowDecision.MAYBE);
    }

    /**
     * A visible pager means full-video mode is off, so only the notice flag is cleared and false
     * is returned. Otherwise it shows the pager, leaves clear mode and brings back the scrawl
     * layer and the warning state, plus danmaku when the main page is visible. It returns true so
     * the back key is consumed.
     */
    public boolean cancelFullVideo() {
        RoomUIManager.setNoticeShown(false);
        if (mViewPager.getVisibility() == View.VISIBLE) {
            return false;
        }
        RoomUIManager.setSeatLocked(false);
        mViewPager.setVisibility(View.VISIBLE);
        if (getRoomVideContainerView() != null) {
            getRoomVideContainerView().toggleClearMode(false);
        }
        mIsClearMode = false;
        VideoManager.setFlag(false);
        if (mRoomUI.getUserVisibleHint()) {
            DanmakuPresenter2 danmakuPresenter2 = mRoomUI.getSubPresenter(DanmakuPresenter2.class);
            danmakuPresenter2.showDanmaku();
        }
        updateChatRoomWarning();
        ScrawlPresenter scrawlPresenter = mRoomUI.getSubPresenter(ScrawlPresenter.class);
        scrawlPresenter.showScrawlLayer();
        mVerticalScrollLayout.setIsFullVideo(false);
        mRoomUI.getRoomEventHandler().refresh(mRoomUI.getView(), false);
        return true;
    }

    public boolean fullVideo() {
        // Full mode needs video enabled or active and the pager still visible; the invisible pager
        // then marks the mode for cancelFullVideo. mIsClearMode is set before
        // updateChatRoomWarning so the warning reflects the new mode.
        if ((VideoStateHelper.getEnabled() || VideoManager.isVideoActive()) && mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.INVISIBLE);
            if (getRoomVideContainerView() != null) {
                getRoomVideContainerView().toggleClearMode(true);
            }
            mIsClearMode = true;
            VideoManager.setFlag(true);
            mRoomUI.getSubPresenter(DanmakuPresenter2.class).hideDanmaku();
            mRoomUI.getSubPresenter(DanmakuPresenter2.class).clearDanmaku();
            updateChatRoomWarning();
            LogHelper2.logTraceClick(4);
            mVerticalScrollLayout.setIsFullVideo(true);
            mRoomUI.getSubPresenter(DanmakuPresenter2.class).clearDanmaku();
            RoomUIManager.setNoticeShown(true);
            mRoomUI.getRoomEventHandler().refresh(mRoomUI.getView(), true);
        }
        return false;
    }

    private void beginSetRoomBg(boolean isNeedLoadServer) {
        // The file behind the uri is rewritten for each new background, so a true argument first
        // evicts the old image from the cache. A false one only sets it on the blurred view.
        Uri uri = Uri.parse("file://" + RoomUIManager.getLastRoomNotice());
        if (isNeedLoadServer) {
            Fresco.getImagePipeline().evictFromCache(uri);
        }
        mBlurAvatar.setImageURI(uri);
    }

    @Override
    protected void addLocalBroadcastFilter(@NonNull IntentFilter intentFilter) {
        // The call action is added next to the base filter's actions so onReceiveBroadcast
        // receives it.
        super.addLocalBroadcastFilter(intentFilter);
        intentFilter.addAction("ACTION_CALL");
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        // An incoming system or in-app call removes this user's own seat video, but only when that
        // seat is currently sharing video.
        if (intent.getAction().equals("ACTION_CALL")) {
            String callReason = intent.getStringExtra("call_reason");
            if (callReason.equals("system_talking")
                    || callReason.equals("app_incoming")) {
                MemberInfo userInfo = ChatRoomManager.getSeat(MasterManager.getMasterId());
                if (userInfo != null && userInfo.isSharingVideo()) {
                    // 来电影响直播间
                    ChatRoomVideoHelper.removeUserVideo(MasterManager.getMasterId());
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        VideoManager.logDebug("FrameworkUI onStart");
        // Recording state is reset each time the screen starts.
        RoomUIManager.setRecording(false);

        var roomBgId = ChatRoomManager.getRoomBgId();
        var roomSortIndex = ChatRoomManager.getRoomSortIndex();

        // The SVGA background is reloaded only when the room uses sort index 2, has a nonzero
        // background id and that id is not already marked as playing. onStop resets the mark to
        // -1, so coming back to the screen reloads it.
        if (dynamicRoomBackground != null) {
            if (roomBgId != 0 && roomSortIndex == 2 && playingSvgaBackgroundId.get() != roomBgId) {
                playingSvgaBackgroundId.set(roomBgId);
                SvgaAnimManager.LoadCallback callback = getDynamicRoomBackgroundPlayCallback(dynamicRoomBackground);
                ImageLoader2.getImageLoader().loadSvga(ChatRoomManager.getRoomBgId(), callback);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the room data only when the joined room differs from the one this
        // screen holds; the same room id leaves everything as it is.
        RoomInfo room = ChatRoomManager.getCurrentRoom();
        if (room != null && mRoom.isInRoom()) {
            if (mRoom.getRoomId() != room.getRoomId()) {
                refreshData();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first window focus. The vertical pager is pinned to screen 2 and its
        // moves are banned while audio is paused or a countdown runs, then the video layout is
        // refreshed and 40120250 is sent.
        if (hasFocus && !mHasLazyInit) {
            mVerticalScrollLayout.setToScreen(2);
            mVerticalScrollLayout.setIsBanMoveView(RoomUIManager.isAudioPaused() || RoomUIManager.hasCountdownEvent());
            mHasLazyInit = true;
            updateVideoModel();
            MessageProxy.sendEmptyMessage(40120250);
        }
    }

    private void updateChatRoomWarning() {
        // The warning shows only in clear mode. Both parts can apply and are joined with nothing
        // between them: active video in a room with a nonzero limit type plus an interrupted
        // headset route gives the two strings back to back. With neither part the view is hidden.
        if (mIsClearMode) {
            boolean isVideoActive = VideoManager.isVideoActive();
            String warning = "";
            if (isVideoActive && mRoom.getLimitType() != 0) {
                warning += getString(cn.velmeria.pengpeng.R.string.vst_string_video_sms_tips);
            }
            if (AudioComponents.getHeadsetAudioRouter().isInterrupted()) {
                warning += getString(cn.velmeria.pengpeng.R.string.audio_has_interrupted);
            }
            if (TextUtils.isEmpty(warning)) {
                mRoomWarningView.setVisibility(View.GONE);
            } else {
                mRoomWarningView.setText(warning);
                mRoomWarningView.setVisibility(View.VISIBLE);
            }
        } else {
            mRoomWarningView.setVisibility(View.GONE);
        }
    }

    /**
     * The blur layout and the video container are shown exclusively: active video shows the
     * container and hides the blur layout, and inactive video does the reverse. The first-video
     * guide may open before that.
     */
    private void updateVideoModel() {
        showVideoGuideIfNeed();
        mBlurLayout.setVisibility(VideoManager.isVideoActive() ? View.GONE : View.VISIBLE);
        if (getRoomVideContainerView() != null) {
            getRoomVideContainerView().setVisibility(VideoManager.isVideoActive() ? View.VISIBLE : View.GONE);
        }
    }

    private void createMovieVideoView() {
        mSurfaceView = new SurfaceView(getContext());
        LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(fullParams);
        // All children are removed and the progress bar is added back after the surface, so it is
        // drawn above the video.
        mMovieVideoLayout.removeAllViews();
        mMovieVideoLayout.addView(mSurfaceView);
        mMovieVideoLayout.addView(mMovieProgressBar);
    }

    @Nullable
    private ChatRoomVideoContainerView getRoomVideContainerView() {
        VideoContainerPresenter videoContainerPresenter = null;
        if (mRoomUI != null) {
            videoContainerPresenter = mRoomUI.getSubPresenter(VideoContainerPresenter.class);
        }
        if (videoContainerPresenter != null) {
            return videoContainerPresenter.getVideoContainer();
        }
        return null;
    }

    private void initData() {
        mRoom = ChatRoomManager.getCurrentRoom();
        // The room is set up only when a current room exists and this user is in it; otherwise
        // nothing here runs.
        if (mRoom != null && mRoom.isInRoom()) {
            mRoomUIIndex = mRoom.getType() == 0 ? 1 : 0;
            mHasBeenFinish = false;
            setRoomBg();
            initViewPager();
            // -1 means no shutdown reason; 107 and 113 show the recording-error tips and any other
            // reason shows the shutdown dialog.
            if (RoomUIManager.getShutdownReason() != -1) {
                if (RoomUIManager.getShutdownReason() == 107 || RoomUIManager.getShutdownReason() == 113) {
                    RoomHelper.showRecordErrorTips(this);// 显示录屏失败的错误详情
                } else {
                    RoomUIManager.showShutdownDialog();
                }
            }
            PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
            // The seat check is posted, so it runs after the current setup finishes. An invited
            // seat sends 40122001 with this user's id, which handleMessage turns into the
            // live-video switch, and a blocked seat sends 40122027.
            getHandler().post(() -> {
                MemberInfo member = ChatRoomManager.getSeat(MasterManager.getMasterId());
                if (member != null && member.isVideoInvited()) {
                    MessageProxy.sendMessage(40122001, MasterManager.getMasterId());
                } else if (member != null && member.isVideoBlocked()) {
                    MessageProxy.sendMessage(40122027, MasterManager.getMasterId(), 0);
                }
            });
        }
    }

    /**
     * Reloads the room for onNewIntent without rebuilding the pages. Background, video layout and
     * currency info are refreshed, the invite check is posted as in initData but without the
     * blocked case, and 40120286 resets the video views and danmaku input.
     */
    private void refreshData() {
        mRoom = ChatRoomManager.getCurrentRoom();
        if (mRoom != null && mRoom.isInRoom()) {
            mRoomUIIndex = mRoom.getType() == 0 ? 1 : 0;
            mHasBeenFinish = false;
            setRoomBg();
            updateVideoModel();
            PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
            getHandler().post(() -> {
                MemberInfo member = ChatRoomManager.getSeat(MasterManager.getMasterId());
                if (member != null && member.isVideoInvited()) {
                    MessageProxy.sendMessage(40122001, MasterManager.getMasterId());
                }
            });
            MessageProxy.sendMessage(40120286, 0);
        }
    }

    /**
     * With this user's video open, any animation stops and the sharing layer shows. Otherwise id 0
     * loads the owner's avatar, 999 with a stored notice path loads that custom image, sort index
     * 2 plays the id as SVGA, and any other id loads a static image. Example: id 5 with sort index
     * 2 and nothing playing marks 5, swaps the blur view for the SVGA view and starts a load; a
     * second call with 5 returns at once.
     */
    private void setRoomBg() {
        if (VideoStateHelper.isUserVideoOpen(MasterManager.getMasterId())) {
            stopSvgaBackgroundAnimationAndRecoverNormalBackground();
            mShareScreenSharingLayout.setVisibility(View.VISIBLE);
        } else {
            mShareScreenSharingLayout.setVisibility(View.GONE);
            var chatRoomSortIndex = ChatRoomManager.getRoomSortIndex();
            var roomBgId = ChatRoomManager.getRoomBgId();
            if (roomBgId == 0) {
                stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                ImageLoader2.getAvatarLoader().loadAvatar(mRoom.getOwnerId(), mBlurAvatar);
            } else if (roomBgId == 999 && !TextUtils.isEmpty(RoomUIManager.getLastRoomNotice())) {
                stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                // With this setting on, the image is shown through beginSetRoomBg without evicting
                // the cache; otherwise it goes through the image loader.
                if (RoomUIManager.isLikeEnabled()) {
                    beginSetRoomBg(false);
                } else {
                    ImageLoader2.getImageLoader().loadImage(RoomUIManager.getLastRoomNotice(), true, mBlurAvatar);
                }
            } else if (chatRoomSortIndex == 2) {
                // svg
                if (playingSvgaBackgroundId.get() == roomBgId) {
                    return;
                }
                playingSvgaBackgroundId.set(roomBgId);
                mBlurAvatar.setVisibility(View.GONE);
                dynamicRoomBackground.setVisibility(View.VISIBLE);
                dynamicRoomBackground.stopAnimation();
                var callback = getDynamicRoomBackgroundPlayCallback(dynamicRoomBackground);
                ImageLoader2.getImageLoader().loadSvga(roomBgId, callback);
            } else {
                stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                ImageLoader2.getImageLoader().loadImageById(roomBgId, true, mBlurAvatar);
            }
        }
    }

    /**
     * One callback is built lazily and reused for every load until onStop clears it.
     */
    private SvgaAnimManager.LoadCallback getDynamicRoomBackgroundPlayCallback(SVGAImageView dynamicRoomBackground) {
        if (dynamicRoomBackgroundPlayCallback == null) {
            dynamicRoomBackgroundPlayCallback = createDynamicBackgroundPlayCallback(dynamicRoomBackground);
        }
        return dynamicRoomBackgroundPlayCallback;
    }

    private void stopSvgaBackgroundAnimationAndRecoverNormalBackground() {
        // The id is reset even when no view exists yet; both views are null-checked before use.
        playingSvgaBackgroundId.set(-1);
        if (dynamicRoomBackground != null) {
            dynamicRoomBackground.stopAnimation();
            dynamicRoomBackground.setVisibility(View.GONE);
        }
        if (mBlurAvatar != null) {
            mBlurAvatar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page order is info, main, right, reversed under RTL, so the main RoomUI is always at index
     * 1, which isMainScreen, navigateToMainScreen and onEndScroll rely on. Every page stays alive
     * offscreen. The indicator is sized to the page count with mRoomUIIndex selected, and the two
     * side pages start out stashing their messages.
     */
    private void initViewPager() {
        mRoomInfoUI = new RoomInfoUI();
        mRoomUI = new RoomUI();
        if (mUseNewUI) {
            mRoomRightUINew = new RoomRightUINew();
        }else {
            mRoomRightUI = new RoomRightUI();
        }
        ViewHolderPair holderPair = new ViewHolderPair(mVideoFullViewContainer, mVideoId);
        mRoomUI.setFullRoomVideoContainer(holderPair);
        List<Fragment> fragments = new ArrayList<>();
        if (!RtlUtils.isRTL()) {
            fragments.add(mRoomInfoUI);
            fragments.add(mRoomUI);
            if (mUseNewUI) {
                fragments.add(mRoomRightUINew);
            }else {
                fragments.add(mRoomRightUI);
            }
        } else {
            if (mUseNewUI) {
                fragments.add(mRoomRightUINew);
            }else {
                fragments.add(mRoomRightUI);
            }
            fragments.add(mRoomUI);
            fragments.add(mRoomInfoUI);
        }
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(this);
        mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mRoomUIIndex, false);
        mViewPagerIndicator.setup(cn.velmeria.pengpeng.R.drawable.icon_room_viewpager_indicator_selected,
                cn.velmeria.pengpeng.R.drawable.icon_room_viewpager_indicator_unselected, fragments.size(), mRoomUIIndex);
        mRoomInfoUI.willStashMessages();
        if (mUseNewUI) {
            mRoomRightUINew.willStashMessages();
        }else {
            mRoomRightUI.willStashMessages();
        }
    }


    /**
     * Video views are reset while mRoomUI still exists, before the base class tears down. The
     * video list save is posted to the UI thread, and a running self screen share resumes its
     * capture.
     */
    @Override
    protected void onDestroy() {
        if (getRoomVideContainerView() != null) {
            getRoomVideContainerView().resetAllView();
        }
        super.onDestroy();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        VideoManager.logDebug("onDestroy");
        Dispatcher.delayRunOnUiThread(VideoManager::saveVideoListForResume, 0);
        if (VideoManager.isSelfSharingActive()) {
            app.video.VideoManager.getInstance().resumeCapture();
        }
    }

    /**
     * Screen recording stops before the base class stops. The SVGA mark and the cached callback
     * are dropped and the animation is halted, so onStart begins a fresh load.
     */
    @Override
    protected void onStop() {
        VideoManager.logDebug("onStop");
        mHadStopped = true;
        RoomHelper.stopScreenRecording(false);
        super.onStop();
        playingSvgaBackgroundId.set(-1);
        if (dynamicRoomBackgroundPlayCallback != null) {
            dynamicRoomBackgroundPlayCallback = null;
        }
        if (dynamicRoomBackground != null) {
            dynamicRoomBackground.stopAnimation();
        }
    }

    /**
     * Returning to a screen whose room is gone or already left finishes it, unless a reconnect is
     * in progress, in which case the screen stays for the reconnect UI.
     */
    @Override
    protected void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
        mHadStopped = false;
        if (ChatRoomManager.getCurrentRoom() == null || !ChatRoomManager.getCurrentRoom().isInRoom()) {
            if (!ChatRoomReconnector.isReconnecting()) {
                finishAll(true);
            }
        }
        AudioComponents.getHeadsetAudioRouter().resumeInterrupted();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            if (getRoomVideContainerView() != null) {
                getRoomVideContainerView().resetAllView();
            }
            VideoManager.saveVideoListForResume();
            Log2.error("saveResumeVideoList called on onPause()");
        }
    }

    /**
     * Finishes only for a true argument, but always dismisses the waiting dialog and sends
     * 40120016.
     */
    private void finishAll(boolean isKickOff) {
        dismissWaitingDialog();
        if (isKickOff) {
            finish();
        }
        MessageProxy.sendEmptyMessage(40120016);
    }

    /**
     * An active call exits the room and finishes before any view is set up, and a screen without a
     * joined room finishes too. Otherwise the hardware volume keys adjust the voice-call stream.
     */
    @Override
    protected void onPreInitView() {
        if (CallManager.isCallActive2()) {
            ChatRoomRequest.exitChatRoom();
            finish();
            return;
        }
        RoomInfo room = ChatRoomManager.getCurrentRoom();
        if (room != null && room.isInRoom()) {
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        } else {
            finish();
            return;
        }

    }

    @Override
    protected void onInitView() {
        mBlurAvatar = (WebImageProxyView) findViewById(cn.velmeria.pengpeng.R.id.room_framework_blur_avatar);
        dynamicRoomBackground = (SVGAImageView) findViewById(cn.velmeria.pengpeng.R.id.room_framework_blur_avatar_svga);
        mViewPager = (RoomViewPager) findViewById(cn.velmeria.pengpeng.R.id.room_framework_viewpager);
        mViewPagerIndicator = (YWViewPagerIndicatorLayout) findViewById(cn.velmeria.pengpeng.R.id.chat_room_viewpager_pagerindicator);
        mBlurLayout = (ViewGroup) $(cn.velmeria.pengpeng.R.id.room_framework_blur_avatar_layout);
        mVideoFullViewContainer = (RelativeLayout) $(cn.velmeria.pengpeng.R.id.video_full_view);
        mVideoId = (TextView) $(cn.velmeria.pengpeng.R.id.chat_room_video_id);
        mShareScreenSharingLayout = (ImageView) $(cn.velmeria.pengpeng.R.id.room_framework_share_screen_sharing_layout);
        mRoomWarningView = (TextView) findViewById(cn.velmeria.pengpeng.R.id.chat_room_warning);

        mRetryView = $(cn.velmeria.pengpeng.R.id.chat_room_reconnect);
        mRetryTextView = (TextView) $(cn.velmeria.pengpeng.R.id.waiting_dialog_message);
        mRetryHelpTextView = (TextView) $(cn.velmeria.pengpeng.R.id.waiting_dialog_help);
        // The help link starts hidden; updateChatRoomReconnectProgress shows it once the hint is
        // something other than the wait-for-network text.
        mRetryHelpTextView.setVisibility(View.GONE);
        mRetryHelpTextView.setOnClickListener(v -> {
            String url = ServerConfig.getWebBaseUrl() + "help/OfflineHelp";
            BrowserUI.startActivity(getContext(), url, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), false);
        });
        mRetryCloseView = $(cn.velmeria.pengpeng.R.id.waiting_dialog_close);
        mRetryCloseView.setOnClickListener(this);

        mVerticalScrollLayout = (VerticalViewPager) $(cn.velmeria.pengpeng.R.id.root_layout);
        // Vertical swiping starts banned and on screen 2. A screen change opens a neighbouring
        // temporary room, passing false for a larger screen index and true for a smaller one.
        mVerticalScrollLayout.setIsBanScroll(true);
        mVerticalScrollLayout.setToScreen(2);
        mVerticalScrollLayout.setOnPageChangeListener(new ProgressListener() {
            @Override
            public void onProgress(int nowScreen, int lastScreen, int value) {
                // A progress report without a screen change opens nothing.
                if (lastScreen == nowScreen) {
                    return;
                }
                if (nowScreen > lastScreen) {
                    RoomNavigator.openTempRoom(RoomFrameworkUI.this, false, value);
                } else {
                    RoomNavigator.openTempRoom(RoomFrameworkUI.this, true, value);
                }
            }

            @Override
            public void onComplete() {
                MessageProxy.sendEmptyMessage(40120318);
            }
        });

        ViewHelper.disableOverScrollMode(mViewPager);

        mMovieVideoLayout = (RelativeLayout) $(cn.velmeria.pengpeng.R.id.movie_video_layout);
        mMovieProgressBar = (ProgressBar) $(cn.velmeria.pengpeng.R.id.movie_progress_bar);
        mShareScreenViewStub = (ViewStub) $(cn.velmeria.pengpeng.R.id.chat_room_share_screen_countdown_stubview);
        // The surface is built only after mMovieVideoLayout and mMovieProgressBar are found, since
        // createMovieVideoView adds both.
        createMovieVideoView();
    }

    /**
     * Result 0 hides the retry view, restores the room, swaps the message ids back to normal and
     * sends 40120242; any other result only refreshes the retry text.
     */
    private void chatRoomReconnectResult(int result) {
        if (result == 0) {
            mRetryView.setVisibility(View.GONE);
            onReconnect();
            unregisterMessages(mReconnectMessages);
            registerMessages(mMessage);
            MessageProxy.sendEmptyMessage(40120242);
        } else {
            updateChatRoomReconnectProgress();
        }
    }

    /**
     * The retry view always closes, but only type 6 shows a dialog, with reason used as the
     * message resource. Rejoin is offered only to a non-owner who is online and connected; it
     * finishes this screen, starts the room task and sends 40120033. The other button finishes and
     * sends 40120017.
     */
    private void chatRoomReconnectTerminated(int type, int reason) {
        mRetryView.setVisibility(View.GONE);
        if (type == 6) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(reason);
            if (mRoom != null
                    && mRoom.getOwnerId() != MasterManager.getMasterId()
                    && MasterManager.isUserOnline()
                    && NetworkHelper.isConnected(AppContext.getAppContext())) {
                builder.setPositiveButton(cn.velmeria.pengpeng.R.string.chat_room_rejoin, (dialog, which) -> {
                    finishAll(true);
                    ChatRoomManager.startTaskForRoom(mRoom.getRoomId());
                    MessageProxy.sendEmptyMessage(40120033);
                });
            }
            builder.setNegativeButton(cn.velmeria.pengpeng.R.string.vst_string_common_new_i_known, (dialog, which) -> {
                finishAll(true);
                MessageProxy.sendMessage(40120017, -1, true);
            });
            builder.create().show();

        }
    }

    /**
     * 40120016 is sent and the retry view shown, then the normal ids are replaced by the reconnect
     * ids. From then on only reconnect progress, termination, result and 40120004 reach
     * handleMessage.
     */
    private void startChatRoomReconnect() {
        MessageProxy.sendEmptyMessage(40120016);
        mRetryView.setVisibility(View.VISIBLE);
        mRetryCloseView.setVisibility(View.VISIBLE);
        unregisterMessages(mMessage);
        registerMessages(mReconnectMessages);
    }

    private void updateChatRoomReconnectProgress() {
        // The help link is hidden only when the hint equals the wait-for-network string; any other
        // hint shows it.
        mRetryTextView.setText(ChatRoomReconnector.getRetryHint());
        if (!ChatRoomReconnector.getRetryHint().equals(AppContext.getAppContext().getString(cn.velmeria.pengpeng.R.string.vst_string_chat_room_retry_wait_network))) {
            mRetryHelpTextView.setVisibility(View.VISIBLE);
        } else {
            mRetryHelpTextView.setVisibility(View.GONE);
        }
    }

    private void onReconnect() {
        // Reloads the current room and rebuilds the video views from the resumed state, then
        // refreshes the video layout and currency info.
        mRoom = ChatRoomManager.getCurrentRoom();
        if (getRoomVideContainerView() != null) {
            getRoomVideContainerView().resetAllView();
        }
        ChatRoomVideoHelper.resumeVideoView(getRoomVideContainerView());
        updateVideoModel();
        RoomUIManager.setBackground(false);
        PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
    }


    /**
     * The close button cancels the reconnect and hides only itself; the retry view stays until a
     * result or termination arrives.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == cn.velmeria.pengpeng.R.id.waiting_dialog_close) {
            mRetryCloseView.setVisibility(View.GONE);
            ChatRoomReconnector.cancelReconnect();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Index 0 is the info page under LTR and the right page under RTL, and index 2 is the reverse.
     * The info page gets the tools tip, the right page lets the keyboard resize the window, and
     * the main page keeps the layout fixed when the keyboard opens. The keyboard is hidden after
     * each change.
     */
    @Override
    public void onPageSelected(int position) {
        Log2.debug("RoomFrameWorkUI", "onPageSelected, position = " + position);
        onEndScroll(position);
        if (position == 2) {
            if (RtlUtils.isRTL()) {
                showChatRoomToolsTipIfNeeded();
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } else if (position == 0) {
            if (!RtlUtils.isRTL()) {
                showChatRoomToolsTipIfNeeded();
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            }
        } else if (position == 1) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        mViewPagerIndicator.setCurrentIndex(position);
        ActivityHelper.hideSoftInput(this);
    }

    private void showVideoGuideIfNeed() {
        // The guide opens at most once: the stored flag is cleared before showing, and only while
        // video is active.
        if (SettingsStore.isShowVideoFirstAtGuide() && VideoManager.isVideoActive()) {
            SettingsStore.setShowVideoFirstAtGuide(false);
            RoomGlideGuideDialog dialog = new RoomGlideGuideDialog(getContext(), cn.velmeria.pengpeng.R.layout.chat_room_video_guide);
            dialog.show();
        }
    }

    /**
     * Dragging stashes every page's messages. Idle releases the current page's messages, shows
     * danmaku on the main page and clears it elsewhere. Any non-idle state on the main page hides
     * danmaku.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        Log2.debug("RoomFrameWorkUI", "onPageScrollStateChanged, state = " + state);
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            onStartScroll(getCurrentIndex());
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            onEndScroll(mViewPager.getCurrentItem());
            DanmakuPresenter2 danmakuPresenter2 = mRoomUI.getSubPresenter(DanmakuPresenter2.class);
            if (mViewPager.getCurrentItem() == 1) {
                if (danmakuPresenter2 != null) {
                    danmakuPresenter2.showDanmaku();
                }
            } else {
                if (danmakuPresenter2 != null) {
                    danmakuPresenter2.clearDanmaku();
                }
            }
        }
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            if (mViewPager.getCurrentItem() == 1) {
                mRoomUI.getSubPresenter(DanmakuPresenter2.class).hideDanmaku();
            }
        }
    }

    // pages hold back their messages while the pager is being dragged
    private void onStartScroll(int targetPosition) {
        Log2.debug("RoomFrameWorkUI", "onStartScroll, targetPosition = " + targetPosition, false);
        mRoomUI.willStashMessages();
        if (mUseNewUI) {
            mRoomRightUINew.willStashMessages();
        }else {
            mRoomRightUI.willStashMessages();
        }
        mRoomInfoUI.willStashMessages();
    }

    /**
     * Releases the messages of the page now shown. Side pages ban vertical swiping, while the main
     * page allows it unless a countdown runs and retries any deferred roulette dialog. Positions
     * outside 0 to 2 do nothing.
     */
    private void onEndScroll(int position) {
        Log2.debug("RoomFrameWorkUI", "onEndScroll, position = " + position, false);
        switch (position) {
            case 0:
                if (!RtlUtils.isRTL()) {
                    mRoomInfoUI.unstashMessages();
                } else {
                    if (mUseNewUI) {
                        mRoomRightUINew.unstashMessages();
                    }else {
                        mRoomRightUI.unstashMessages();
                    }
                }
                mVerticalScrollLayout.setIsBanMoveView(true);
                break;
            case 1:
                mRoomUI.unstashMessages();
                mVerticalScrollLayout.setIsBanMoveView(RoomUIManager.hasCountdownEvent());
                showRouletteDialogOnEndScrollIfNeeded();
                break;
            case 2:
                if (RtlUtils.isRTL()) {
                    mRoomInfoUI.unstashMessages();
                } else {
                    if (mUseNewUI) {
                        mRoomRightUINew.unstashMessages();
                    }else {
                        mRoomRightUI.unstashMessages();
                    }
                }
                mVerticalScrollLayout.setIsBanMoveView(true);
                break;
            default:
                break;
        }
    }

    private void showChatRoomToolsTipIfNeeded() {
        // The tip flag is cleared on the first call, so each later call returns at once.
        if (!AppSettings.isShowChatRoomLeftInviteTip()) {
            return;
        }
        AppSettings.setShowChatRoomLeftInviteTip(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are forwarded as message 40120065 with code, result and data. 8080
        // reaches RoomUI only when the result is OK, and 8081 goes to the share-screen controller
        // whatever the result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20088 || requestCode == 32765 || requestCode == 32667) {
            MessageProxy.sendMessage(40120065, requestCode, resultCode, data);
        } else if (requestCode == 8080 && resultCode == RESULT_OK) {
            if (mRoomUI != null) {
                mRoomUI.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 8081) {
            ShareScreenController mShareScreenPresenter = this.mShareScreenPresenter;
            if (mShareScreenPresenter != null) {
                mShareScreenPresenter.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    //<editor-fold defaultstate="collapsed" desc="重连">

    private int[] mReconnectMessages = {40120243, 40120244, 40120241, 40120004};

    //</editor-fold>

    private void toggleVideoIcon(int userId) {
        if (userId == MasterManager.getMasterId()) {// 只有自己
            LiveVideoSwitchDialog.showDefault(this);
        } else if (VideoManager.isUserDisplaying(userId)) {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())
                    || ChatRoomManager.isRoomManager(MasterManager.getMasterId()) && userId != mRoom.getOwnerId()) {
                VideoManager.stopVideoDisplay(userId);
                MemberInfo userInfo = ChatRoomManager.getSeat(userId);
                if (userInfo != null) {
                    userInfo.setVideoHidden(true);
                }
            } else {
                MemberInfo session = AppServices.getSessionCache().findSeatByUser(userId);
                if (session != null && session.isVideoShown()) {
                    VideoStateHelper.setSuppressed(true);
                    VideoManager.stopVideoDisplay(userId);
                    MemberInfo userInfo = ChatRoomManager.getSeat(userId);
                    if (userInfo != null) {
                        userInfo.setVideoHidden(true);
                    }
                } else {
                    VideoManager.stopVideoDisplay(userId);
                    MemberInfo userInfo = ChatRoomManager.getSeat(userId);
                    if (userInfo != null) {
                        userInfo.setVideoHidden(true);
                    }
                }
            }
        } else {
            // A hidden user is shown again: the suppressed flag is cleared when the cached seat
            // shows video, and the seat is marked not hidden.
            MemberInfo session = AppServices.getSessionCache().findSeatByUser(userId);
            if (session != null && session.isVideoShown()) {
                VideoStateHelper.setSuppressed(false);
            }
            if (getRoomVideContainerView() != null) {
                getRoomVideContainerView().showVideoByUserId(userId);
            }
            MemberInfo userInfo = ChatRoomManager.getSeat(userId);
            if (userInfo != null) {
                userInfo.setVideoHidden(false);
            }
        }
    }

    @Override
    public void showVideoByUserId(int userId) {
        // Does nothing before the video container exists.
        if (getRoomVideContainerView() != null) {
            getRoomVideContainerView().showVideoByUserId(userId);
        }
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Looks up the page's index and animates one page left. Example: from index 1 it moves to 0;
     * from index 0 the target is -1 and nothing moves; a fragment not in the adapter leaves the
     * target at 0.
     */
    @Override
    public void navigateToLeft(Fragment excecute) {
        int currentIndex = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getFragment(i);
            if (fragment == excecute) {
                currentIndex = i - 1;
                break;
            }
        }
        if (currentIndex >= 0) {
            mViewPager.setCurrentItem(currentIndex, true);
        }
    }

    /**
     * Example: from index 1 it moves to 2; from the last index the target equals the count and
     * nothing moves; a fragment not in the adapter leaves the target at 0.
     */
    @Override
    public void navigateToRight(Fragment excecute) {
        int currentIndex = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getFragment(i);
            if (fragment == excecute) {
                currentIndex = i + 1;
                break;
            }
        }
        if (currentIndex < mAdapter.getCount()) {
            mViewPager.setCurrentItem(currentIndex, true);
        }
    }

    @Override
    public void navigateToMainScreen() {
        // Index 1 is the main page in both layout directions.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public boolean isLeftScreen() {
        return getCurrentIndex() == 0;
    }

    @Override
    public boolean isMainScreen() {
        return getCurrentIndex() == 1;
    }

    @Override
    public boolean isRightScreen() {
        return getCurrentIndex() == 2;
    }

    @Override
    public void setViewPagerCanScrollable(boolean canScrollable) {
        // A running countdown blocks horizontal scrolling whatever is asked. Vertical moves are
        // allowed only when scrolling is allowed, no countdown runs and the main page is showing.
        // Example: passing true while on page 2 still bans vertical moves.
        mViewPager.setCanScrollable(canScrollable && !RoomUIManager.hasCountdownEvent());
        mVerticalScrollLayout.setIsBanMoveView(!canScrollable || RoomUIManager.hasCountdownEvent() || getCurrentIndex() != 1);
    }

    @Override
    public boolean isViewPagerCanScrollble() {
        return mViewPager.isCanScrollable();
    }

    @Override
    public void registerShareScreenMessages(int... messageId) {
        registerMessages(messageId);
    }


    /**
     * The first call inflates the stub and looks up its views, which are visible after inflation;
     * later calls show the layout again after it was hidden. The text is set on every call once
     * the views exist.
     */
    @Override
    public void showCountdownView(String currentTimeStr) {
        if (mShareScreenCountdownLayout == null) {
            if (mShareScreenViewStub != null) {
                mShareScreenViewStub.inflate();
                mShareScreenCountdownLayout = (RelativeLayout) $(cn.velmeria.pengpeng.R.id.share_screen_count_down_layout);
                mShareScreenCountdownTextView = (TextView) $(cn.velmeria.pengpeng.R.id.share_screen_count_down_textview);
            }
        } else {
            mShareScreenCountdownLayout.setVisibility(View.VISIBLE);
        }
        if (mShareScreenCountdownTextView != null) {
            mShareScreenCountdownTextView.setText(currentTimeStr);
        }
    }

    @Override
    public void dismissCountdownView() {
        if (mShareScreenCountdownLayout != null) {
            mShareScreenCountdownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both share-screen callbacks defer to setRoomBg, which picks the sharing layer or the room
     * background depending on whether this user's video is open.
     */
    @Override
    public void changeScreenBgToSharing() {
        setRoomBg();
    }

    @Override
    public void recoverScreenBg() {
        setRoomBg();
    }

    /**
     * The video container sees each touch first; if it consumes the touch, the activity's normal
     * dispatch is skipped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getRoomVideContainerView() != null && getRoomVideContainerView().dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Marks the screen finished, posts the video list save and clears the muted state; onDestroy
     * posts another save later.
     */
    @Override
    public void finish() {
        super.finish();
        mHasBeenFinish = true;
        Dispatcher.delayRunOnUiThread(VideoManager::saveVideoListForResume, 0);
        RoomUIManager.setMuted(false);
    }

    /**
     * Back is handled in order: swallowed while the room is locked, used to leave full video,
     * offered to the current page if it is a KeyDownHandler, then used to return to mRoomUIIndex.
     * Back reaches the default handling only from that page, and every other key always does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ChatRoomManager.isLocked()) {
                return true;
            }
            if (cancelFullVideo()) {
                return true;
            }
            if (mAdapter != null) {
                Fragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
                if (fragment != null && fragment instanceof KeyDownHandler) {
                    if (((KeyDownHandler) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
            }
            if (mViewPager.getCurrentItem() != mRoomUIIndex) {
                mViewPager.setCurrentItem(mRoomUIIndex, true);
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // volume keys are left to the default handling
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showShareRecordView(int roomId, String filePath, int mediaType) {
        RecordingDialog recordingDialog = new RecordingDialog();
        // The cover path key joins the room id with audio for media type 2 and with video for any
        // other type. Example: room 123 with type 2 gives 123audio.
        recordingDialog.setCoverFilePath(FilePaths.getRoomCoverPath(roomId + (mediaType == 2 ? "audio" : "video")));
        recordingDialog.setRoomId(roomId);
        recordingDialog.setFilePath(filePath);
        recordingDialog.setMediaType(mediaType);
        recordingDialog.show(this, "showShareRecordView");
    }

}
