/*
 * Runs an accompany chat room screen: a horizontal pager holding a room-info fragment and the room
 * fragment (order swapped under RTL), inside a vertical pager whose swipes open neighbouring
 * temporary rooms. onCreate subscribes to the bus ids in mMessage, and handleMessage turns them
 * into closing the room, background changes, video dialogs, toasts and resizing the movie surface.
 * The background is a static cover, a notice image or a looping SVGA, and playingSvgaBackgroundId
 * prevents reloading the same SVGA. onInitData builds the pager only for a valid current room;
 * onStart restarts the SVGA and couple video, and onStop resets them.
 */
package chatroom.accompanyroom;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomBgManager;
import app.chatroom.RoomHelper;
import app.chatroom.RoomNavigator;
import app.chatroom.RoomUIManager;

import torvavan.VideoAnimView;

import android.app.Activity;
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
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.model.RoomInfo;
import app.model.MemberInfo;

import app.accompany.couple.AccompanyCpResources;
import app.api.ProfileBackgroundWebApi;
import app.common.FilePaths;
import app.config.LiveDataBus;
import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;
import app.config2.VideoStateHelper;
import app.log.Log2;
import app.resource.ResourceLoader;
import app.resource.ResourceStorage;
import app.resource.TaskCallback;
import app.image2.ImageLoader2;
import app.screenshare.ScreenShareCallbacks;
import app.context.FileUtils;
import app.model7.ParamBuilder;
import animation.AnimCallbackAdapter;
import animation.Mp4AnimManager;
import request.ChatRoomRequest;
import chatroom.accompany.AccompanyRoomManager;
import chatroom.accompanyroom.presenter.AccompanyRoomSeatSubPresenter;
import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.RoomInfoUI;
import chatroom.core.model.CouplePrivilegeModel;
import chatroom.core.widget.RecordingDialog;
import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.roulette.RouletteDialog;
import chatroom.roulette.RouletteRoomRouletteDialogViewModel;
import common.audio.AudioComponents;
import common.svga.SvgaAnimManager;
import roulette.RouletteRoomDialogManager;
import roulette.RouletteStateManager;
import room.sharescreen.ShareScreenController;
import game.GameState;
import game.AppGameManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import videoinfo.VideoCaptureInfo;
import svga.info.SvgaCallbackInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.ui.ReportUI;
import common.widget.VerticalViewPager;
import common.widget.ProgressListener;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import login.GuideUI;

public class AccompanyRoomFrameworkUI extends BaseRoomFrameworkActivity

        implements ScreenShareCallbacks, ViewPager.OnPageChangeListener {

    private static final String TAG = "AccompanyRoomFrameworkUI";

    private WebImageProxyView mBackgroundImageView;
    private ImageView mShareScreenSharingLayout;
    /**
     * Created lazily by getDynamicRoomBackgroundPlayCallback and cleared in onStop, so each start
     * cycle builds a fresh callback.
     */
    private SvgaAnimManager.LoadCallback dynamicRoomBackgroundPlayCallback;
    private RoomViewPager mViewPager;
    private YWViewPagerIndicatorLayout mViewPagerIndicator;
    private SimpleFragmentPagerAdapter mAdapter;
    private DisplayOptions mNoBlurAvatarDisplayOpts;
    private RoomInfoUI mRoomInfoUI;
    private AccompanyRoomUI mAccompanyRoomUI;
    /**
     * Pager index of the room fragment: 1 in LTR and 0 in RTL. isMainScreen, onKeyDown and
     * fullShowRoomBg compare against it, so it must match the fragment order chosen in
     * initViewPager.
     */
    private int mRoomUIIndex;
    private VerticalViewPager mVerticalScrollLayout;
    private RoomInfo mRoom;
    private boolean mHasLazyInit;
    private RelativeLayout mMovieVideoLayout;
    private ProgressBar mMovieProgressBar;
    private int mReportUserId;
    /**
     * Holds the user id from message 40120231 until message 40120232 builds the report, then it
     * goes back to 0.
     */
    private SurfaceView mSurfaceView;
    private VideoAnimView mVideoAnimView;
    private ViewStub mShareScreenViewStub;
    private RelativeLayout mShareScreenCountdownLayout;
    private TextView mShareScreenCountdownTextView;
    private ShareScreenController mShareScreenPresenter;
    private SVGAImageView dynamicRoomBackground;
    /**
     * Id of the SVGA background being loaded or played, or -1 when none. setRoomBg and onStart
     * skip a load when the id matches. Errors, stopping and onStop reset it to -1, so the same id
     * can be requested again.
     */
    private AtomicInteger playingSvgaBackgroundId = new AtomicInteger(-1);
    /**
     * Set when a YES roulette decision arrives while another page is showing. onEndScroll consumes
     * it when the room page settles.
     */
    private boolean shouldShowRouletteDialogWhenBackToMainScreen;
    /**
     * Registered in onCreate. Every message reaches mShareScreenPresenter first, so ids without a
     * case in handleMessage can still be acted on there.
     */
    private int[] mMessage = new int[]{
            40120264,
            40120265,
            40120004,
            40120033,
            40120406,
            40000016,
            40120009,
            40120008,
            40120012,
            40000053,
            40120310,
            40120317,
            40120319,
            40122005,
            40122004,
            40122002,
            40122001,
            40122019,
            40120327,
            40120329,
            40120330,
            40122013,
            40120231,
            40120232,
            40122006
    };


    /**
     * The ViewModel is scoped to this activity, so the fragments share its state. Each emitted
     * decision runs through showRouletteDialogIfNeeded.
     */
    private void checkRegisterRouletteObserve() {
        rouletteStateViewModel = new ViewModelProvider(this).get(RouletteRoomRouletteDialogViewModel.class);
        rouletteStateViewModel.getState().observe(this, showDecision -> showRouletteDialogIfNeeded(showDecision));
    }

    private RouletteRoomRouletteDialogViewModel rouletteStateViewModel;

    /**
     * NO is ignored. Any RouletteDialog already attached blocks a second one. Off the main screen
     * only YES is remembered for later, and MAYBE is dropped. On the main screen the dialog is
     * shown at once.
     */
    private void showRouletteDialogIfNeeded(@NonNull RouletteRoomDialogManager.ShowDecision showDecision) {
        if (showDecision == RouletteRoomDialogManager.ShowDecision.NO) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RouletteDialog) {
                return;
            }
        }
        if (!isMainScreen()) {
            // postpone the dialog until the user is back on the main screen
            if (showDecision == RouletteRoomDialogManager.ShowDecision.YES) {
                shouldShowRouletteDialogWhenBackToMainScreen = true;
            }
            return;
        }
        new RouletteDialog().show(this, getClassName());
    }

    /**
     * Clears the flag before checking, so a deferred request is tried only once. Nothing shows
     * when the game state is NONE, or when both the current and result states are RESULT. Any
     * other combination, for example current RESULT with a different result state, asks again with
     * MAYBE, which still requires the main screen and no open dialog.
     */
    private void showRouletteDialogOnEndScrollIfNeeded() {
        if (shouldShowRouletteDialogWhenBackToMainScreen) {
            shouldShowRouletteDialogWhenBackToMainScreen = false;
            RouletteStateManager stateManager = AppGameManager.INSTANCE.getRouletteStateManager();
            GameState previousState = stateManager.getResultState().getValue();
            GameState currentState = stateManager.getState().getValue();
            if (currentState != GameState.NONE) {
                if (currentState != GameState.RESULT || previousState != GameState.RESULT) {
                    showRouletteDialogIfNeeded(RouletteRoomDialogManager.ShowDecision.MAYBE);
                }
            }
        }
    }


    /**
     * One callback is reused for every load, and it stays bound to the view passed on the first
     * call until onStop clears it.
     */
    private SvgaAnimManager.LoadCallback getDynamicRoomBackgroundPlayCallback(SVGAImageView dynamicRoomBackground) {
        if (dynamicRoomBackgroundPlayCallback == null){
            dynamicRoomBackgroundPlayCallback = createDynamicBackgroundPlayCallback(dynamicRoomBackground);
        }
        return dynamicRoomBackgroundPlayCallback;
    }

    private SvgaAnimManager.LoadCallback createDynamicBackgroundPlayCallback(SVGAImageView dynamicRoomBackground) {
        // The weak reference lets the view be collected while the image loader still holds the
        // callback.
        WeakReference<SVGAImageView> viewRef = new WeakReference<>(dynamicRoomBackground);
        return new SvgaAnimManager.LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo svgaCallbackInfo) {
                SVGAImageView dynamicRoomBackground = viewRef.get();
                // Skips playback when the view was hidden before loading finished, for example by
                // stopSvgaBackgroundAnimationAndRecoverNormalBackground, so a stale load does not
                // reappear.
                if (dynamicRoomBackground != null && dynamicRoomBackground.getVisibility() == View.VISIBLE) {
                    dynamicRoomBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    dynamicRoomBackground.setImageDrawable(svgaCallbackInfo.getSvgaDrawable());
                    dynamicRoomBackground.setLoops(-1);
                    dynamicRoomBackground.startAnimation();
                }
            }

            @Override
            public void onError() {
                // Resetting the id lets a later setRoomBg retry the same background instead of
                // returning early.
                playingSvgaBackgroundId.set(-1);
            }
        };
    }

    @Override
    protected void addLocalBroadcastFilter(@NonNull IntentFilter localBroadcastFilter) {
        super.addLocalBroadcastFilter(localBroadcastFilter);
        // Without this action in the filter, onReceiveBroadcast would never see call broadcasts.
        localBroadcastFilter.addAction("ACTION_CALL");
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        // For the two call reasons, the local user's own shared video is removed only when they
        // hold a seat and are sharing. A null seat means nothing is done.
        if (TextUtils.equals(intent.getAction(), "ACTION_CALL")) {
            String reason = intent.getStringExtra("call_reason");
            if (TextUtils.equals(reason, "system_talking")
                    ||
                    TextUtils.equals(reason, "app_incoming")) {
                MemberInfo seat = ChatRoomManager.getSeat(MasterManager.getMasterId());
                if (seat != null) {
                    if (seat.isSharingVideo()) {
                        ChatRoomVideoHelper.removeUserVideo(MasterManager.getMasterId());
                    }
                }
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The share-screen controller sees every message before the switch. The method always
        // returns false.
        if (mShareScreenPresenter != null) {
            mShareScreenPresenter.handleMessage(msg);
        }
        switch (msg.what) {
            case 40000016:
                // Shows the toast only when arg1 is 1020047 and arg2 is 0.
                if (msg.arg1 == 1020047) {
                    if (msg.arg2 == 0) {
                        showToast(R.string.vst_string_common_contain_sensitive_word);
                    }
                }
                break;
            case 40000053:
                // Sends the exit request before finishing, unlike finishAll, which only finishes
                // and navigates.
                ChatRoomRequest.exitChatRoom();
                finish();
                break;
            case 40120004:
            case 40120033:
                finishAll();
                break;
            case 40120012:
                finishAll();
                break;
            case 40120231:
                // Pauses the chosen user's video now. The next 40120232 reads mReportUserId to
                // name the reported user.
                mReportUserId = msg.arg1;
                VideoManager.pauseUserDisplay(mReportUserId);
                break;
            case 40120232:
                // Room id, room name, owner id, the text in msg.obj and the stored user id go into
                // the builder in that order. mRoom must be non-null here.
                ReportUI.startActivity(getContext(),
                        new ParamBuilder(0)
                                .withTimestamp(mRoom.getRoomId())
                                .withTitle(mRoom.getName())
                                .withPageSize(mRoom.getOwnerId())
                                .withBody((String) msg.obj)
                                .withPageIndex(mReportUserId));
                mReportUserId = 0;
                break;
            case 40120264:
                setRoomBg();
                break;
            case 40120265:
                setRoomBg();
                break;
            case 40120310:
                // The SVGA is stopped first so the image view is visible. Forced cache eviction
                // makes a notice file rewritten at the same path load fresh.
                stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                beginSetRoomBg(true);
                break;
            case 40120317:
                finish();
                break;
            case 40120319:
                showShareRecordView(msg.arg1, (String) msg.obj, msg.arg2);
                break;
            case 40120330: {
                // Resizes the movie surface to arg1 by arg2 pixels and keeps it centred in its
                // parent.
                int width = msg.arg1;
                int height = msg.arg2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mSurfaceView.setLayoutParams(params);
                break;
            }
            case 40120406:
                fightWithPicture();
                break;
            case 40122001:
                // Only reacts when the event concerns the local user.
                if (msg.arg1 == MasterManager.getMasterId()) {
                    ChatRoomVideoHelper.showLiveVideoSwitchDefault(this);
                }
                break;

            case 40122002:

                // arg1 is a result code: 0 shows nothing, three known codes get specific feedback,
                // and any other code shows the generic invite-failed toast.
                switch (msg.arg1) {
                    case 0:
                        break;
                    case 1020030:
                        ChatRoomVideoHelper.showWealthDialog(this);
                        break;
                    case 1020063:
                        showToast(R.string.chat_room_live_video_num_limit);
                        break;
                    case 1020056:
                        showToast(R.string.vst_string_chat_room_live_video_server_limit);
                        break;
                    default:
                        showToast(R.string.vst_string_chat_room_live_video_invite_failed);
                        break;
                }
                break;

            case 40122004:
                fullShowRoomBg();
                break;
            case 40122005:
                cancelShowFullRoomBg();
                break;
            case 40122006:
                playCpToTieTheKnotAnim();
                break;

            case 40122013:

                // Same pattern as the invite result, except that limit code 1020063 also stops the
                // user's own video. 1020008 shows a forbidden duration only when msg.obj carries a
                // VideoCaptureInfo. Unknown non-zero codes show the join-failed toast.
                switch (msg.arg1) {
                    case 10:
                        ChatRoomVideoHelper.createStartFailedDialog(this, msg.arg1);
                        break;
                    case 1020030:
                        ChatRoomVideoHelper.showWealthDialog(this);
                        break;
                    case 1020063:
                        showToast(R.string.chat_room_live_video_num_limit);
                        VideoManager.stopSelfVideo();
                        break;
                    case 1020056:
                        showToast(R.string.vst_string_chat_room_live_video_server_limit);
                        break;
                    case 1020008:
                        if (msg.obj instanceof VideoCaptureInfo) {
                            ForbiddenDurationFormatter.showStartVideoForbidden(
                                    ((VideoCaptureInfo) msg.obj).getForbidDuration());
                        }
                        break;
                    default:
                        if (msg.arg1 != 0) {
                            showToast(R.string.chat_room_live_video_error_join_failed);
                        }
                        break;
                }
                break;

            case 40122019:

                if (msg.arg1 == MasterManager.getMasterId()) {
                    if (msg.arg2 != MasterManager.getMasterId()) {//有人邀请我开启视频
                        ChatRoomVideoHelper.createInviteDialog(this, msg.arg2);
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    private void showShareRecordView(int roomId, String outFilePath, int mediaType) {
        RecordingDialog recordingDialog = new RecordingDialog();
        // The cover key is the room id plus "audio" for media type 2, otherwise "video". For
        // example, room 123 with type 2 gives the key "123audio".
        String audioCoverPath = FilePaths.getRoomCoverPath(String.valueOf(roomId) + (mediaType == 2 ? "audio" : "video"));

        recordingDialog.setCoverFilePath(audioCoverPath);
        recordingDialog.setRoomId(roomId);
        recordingDialog.setFilePath(outFilePath);
        recordingDialog.setMediaType(mediaType);
        recordingDialog.show(this, "showShareRecordView");
    }


    /**
     * Sets the background in priority order. If the user's own video is open, only the sharing
     * overlay is shown and the background is left as it is. Otherwise a room notice wins: a local
     * file when likes are enabled, else a remote URL. With no notice, sort index 2 selects an SVGA
     * by background id, and anything else selects a static cover.
     */
    private void setRoomBg() {
        if(VideoStateHelper.isUserVideoOpen(MasterManager.getMasterId())){
            mShareScreenSharingLayout.setVisibility(View.VISIBLE);
        } else {
            mShareScreenSharingLayout.setVisibility(View.GONE);
            final WebImageProxyView backgroundImageView = mBackgroundImageView;
            final SVGAImageView animationView = dynamicRoomBackground;
            int roomBgId = ChatRoomManager.getRoomBgId();
            int roomBgType = ChatRoomManager.getRoomSortIndex();
            boolean hasNoticeImage = !TextUtils.isEmpty(RoomUIManager.getLastRoomNotice());
            if (hasNoticeImage) {
                stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                if (RoomUIManager.isLikeEnabled()) {
                    beginSetRoomBg(false);
                } else if (null != backgroundImageView) {
                    String noticeUrl = ProfileBackgroundWebApi.getBackgroundUrl(RoomUIManager.getLastRoomNotice());
                    RoomBgManager.displayPicture(noticeUrl, backgroundImageView, mNoBlurAvatarDisplayOpts);
                }
            } else {
                // type 2 is an animated (SVGA) background
                if (roomBgType == 2) {
                    // Repeated background messages for the same SVGA return here instead of
                    // restarting the animation.
                    if (roomBgId == playingSvgaBackgroundId.get()) {
                        return;
                    }
                    // The id is stored before the asynchronous load, so calls made while it is
                    // still loading are also skipped.
                    playingSvgaBackgroundId.set(roomBgId);
                    if (null != backgroundImageView) {
                        backgroundImageView.setVisibility(View.GONE);
                    }
                    if (animationView != null) {
                        animationView.setVisibility(View.VISIBLE);
                        // Stops the previous animation so it does not keep running until the new
                        // drawable arrives.
                        animationView.stopAnimation();
                        SvgaAnimManager.LoadCallback callback = getDynamicRoomBackgroundPlayCallback(animationView);
                        ImageLoader2.getInstance().loadSvga(roomBgId, callback);
                    }

                } else {
                    // Leaving SVGA mode resets the tracked id and shows the image view again
                    // before the cover is drawn.
                    stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                    if (null != backgroundImageView){
                        RoomBgManager.displayRoomBgCover(roomBgId, backgroundImageView, mNoBlurAvatarDisplayOpts);
                    }
                }
            }
        }

    }

    private void beginSetRoomBg(boolean isForcedRefreshCache) {
        Uri uri = Uri.parse("file://" + RoomUIManager.getLastRoomNotice());
        if (isForcedRefreshCache) {
            // Fresco's evictFromCache drops the entry from its memory and disk caches, so a file
            // replaced in place is read again.
            Fresco.getImagePipeline().evictFromCache(uri);
        }
        mBackgroundImageView.setImageURI(uri);
    }


    private void stopSvgaBackgroundAnimationAndRecoverNormalBackground() {
        // Resetting the id ensures the next SVGA request is not skipped as a duplicate.
        playingSvgaBackgroundId.set(-1);
        if (null != dynamicRoomBackground){
            dynamicRoomBackground.stopAnimation();
            dynamicRoomBackground.setVisibility(View.GONE);
        }
        if (null != mBackgroundImageView){
            mBackgroundImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pager fragment implementing this gets the back key before the activity. Returning true
     * stops onKeyDown from handling it further.
     */
    public interface KeyDownConsumer {
        boolean onKeyDown(int keyCode, KeyEvent event);


    }

    public static void startActivity(Activity activity) {
        // A null activity is ignored, with no launch.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AccompanyRoomFrameworkUI.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Messages are registered before the layout is set and before the share-screen controller,
        // which posts to this activity's handler, exists.
        registerMessages(mMessage);
        VideoManager.logDebug("AccompanyRoomFrameworkUI onCreate");

        setContentView(R.layout.ui_accompany_room_framework);
        RoomUIManager.setShowingDialog(false);
        mShareScreenPresenter = new ShareScreenController(this, this, getHandler());
        hideNavigation();
    }


    @Override
    protected void onPreInitView() {
        super.onPreInitView();

        // Volume keys on this screen change the voice-call stream rather than media volume.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

    }


    @Override
    protected void onInflateContentView(@NonNull View contentView) {
        super.onInflateContentView(contentView);

        // Posting defers the observer registration until the inflated content view runs its queued
        // work.
        contentView.post(() -> checkRegisterRouletteObserve());
    }


    @Override
    protected void onInitView() {
        super.onInitView();
        mVideoAnimView = (VideoAnimView) $(R.id.videoAnimView);
        mVideoAnimView.init(this);

        // The placeholder and failure images are both the default accompany background, so empty
        // or failing loads still show it.
        mNoBlurAvatarDisplayOpts = new DisplayOptions();
        mNoBlurAvatarDisplayOpts.setScaleType(DisplayScaleType.CENTER_CROP);
        mNoBlurAvatarDisplayOpts.setPlaceholderImageResID(R.drawable.accompany_room_bg);
        mNoBlurAvatarDisplayOpts.setFailureImageResID(R.drawable.accompany_room_bg);
        mBackgroundImageView = (WebImageProxyView) $(R.id.accompany_room_framework_blur_avatar);
        dynamicRoomBackground = (SVGAImageView) $(R.id.accompany_room_framework_svga_background);
        mViewPager = (RoomViewPager) $(R.id.accompany_room_framework_viewpager);
        mViewPagerIndicator = (YWViewPagerIndicatorLayout) findViewById(R.id.chat_room_viewpager_pagerindicator);
        mVerticalScrollLayout = (VerticalViewPager) $(R.id.root_layout);
        // Horizontal scroll of the vertical pager is switched off. Vertical moves are controlled
        // separately through setIsBanMoveView.
        mVerticalScrollLayout.setIsBanScroll(true);
        mVerticalScrollLayout.setToScreen(2);
        mVerticalScrollLayout.setOnPageChangeListener(new ProgressListener() {
            @Override
            public void onProgress(int index, int current, int posOffset) {
                // An unchanged index means the swipe fell back, so nothing is opened.
                if (current == index) {
                    return;
                }
                // Clears the accompany queue before switching rooms. A larger index opens the
                // temporary room with false, a smaller one with true, and both pass the pixel
                // offset along.
                AccompanyRoomManager.getQueue().clear();
                if (index > current) {
                    RoomNavigator.openTempRoom(AccompanyRoomFrameworkUI.this, false, posOffset);
                } else {
                    RoomNavigator.openTempRoom(AccompanyRoomFrameworkUI.this, true, posOffset);
                }
            }

            @Override
            public void onComplete() {
                MessageProxy.sendEmptyMessage(40120318);
            }


        });
        mMovieVideoLayout = (RelativeLayout) $(R.id.movie_video_layout);
        mMovieProgressBar = (ProgressBar) $(R.id.movie_progress_bar);

        mShareScreenViewStub = (ViewStub) $(R.id.chat_room_share_screen_countdown_stubview);
        mShareScreenSharingLayout = (ImageView) $(R.id.accompany_room_framework_share_screen_sharing_layout);
        // Must run after mMovieVideoLayout and mMovieProgressBar are bound, because it rebuilds
        // that layout around them.
        createMovieVideoView();
    }

    @Override
    protected void onInitData() {
        mRoom = ChatRoomManager.getCurrentRoom();
        // With no valid current room, the background, pager and observers are never set up.
        if (mRoom != null && mRoom.isValid()) {
            // Default for LTR. initViewPager overwrites it with the real index right after.
            mRoomUIIndex = 1;
            setRoomBg();
            initViewPager();


            // A reason of -1 means there is nothing to report. Reasons 107 and 113 show
            // recording-error tips, and any other reason shows the shutdown dialog.
            if (RoomUIManager.getShutdownReason() != -1) {
                if (RoomUIManager.getShutdownReason() == 107
                        || RoomUIManager.getShutdownReason() == 113) {
                    RoomHelper.showRecordErrorTips(this);
                } else {
                    RoomUIManager.showShutdownDialog();
                }
            }

            observeDataSources();


            updateRoomNameAndTopic();

            if (AccompanyRoomManager.isCurrentRoomType()){
                playCpToTieTheKnotAnim();
            }

            // Each couple-state update plays the video when its state is an accompany room type
            // and stops it otherwise, including when the model is null.
            LiveDataBus.getInstance().with("cpState", CouplePrivilegeModel.class)
                    .observe(this, couplePrivilegeModel -> {
                        if (couplePrivilegeModel != null && AccompanyRoomManager.isRoomType(couplePrivilegeModel.getCPState())){
                            playCpToTieTheKnotAnim();
                        } else {
                            stopCpToTieTheKnotAnim();
                        }
            });
        }
    }

    private void cancelShowFullRoomBg() {
        // Only acts if the pager was hidden, so seats are unlocked only after fullShowRoomBg
        // actually locked them.
        if (mViewPager.getVisibility() != View.VISIBLE){
            mViewPager.setVisibility(View.VISIBLE);
            RoomUIManager.setSeatLocked(false);
        }
    }

    private void fullShowRoomBg() {
        // The full background is shown only when neither the user's screen share nor video is
        // active, and only from the room page.
        boolean shouldHide = !VideoManager.isSelfSharingActive() && !VideoManager.isVideoActive();
        if (shouldHide){
            if (mViewPager.getVisibility() == View.VISIBLE && getCurrentIndex() == mRoomUIIndex){
                // INVISIBLE keeps the pager's layout while hiding it. The seat lock stops seat
                // actions while the pager cannot be seen.
                mViewPager.setVisibility(View.INVISIBLE);
                RoomUIManager.setSeatLocked(true);
            }
        }
    }

    private void log(String message) {
        Log2.error("AccompanyRoomFrameworkUI",message);
    }

    private void initViewPager() {
        mRoomInfoUI = new RoomInfoUI();
        mAccompanyRoomUI = new AccompanyRoomUI();
        List<Fragment> list = new ArrayList<>();
        // The room page sits at index 1 in LTR and at index 0 in RTL, so mRoomUIIndex is set
        // alongside the order.
        if (RtlUtils.isRTL()) {
            list.add(mAccompanyRoomUI);
            list.add(mRoomInfoUI);
            mRoomUIIndex = 0;
        } else {
            list.add(mRoomInfoUI);
            list.add(mAccompanyRoomUI);
            mRoomUIIndex = 1;
        }
        // The limit equals the page count, so both fragments stay alive while the other page is
        // shown.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.addOnPageChangeListener(this);
        mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mRoomUIIndex, false);
        mViewPagerIndicator.setup(
                R.drawable.icon_room_viewpager_indicator_selected,
                R.drawable.icon_room_viewpager_indicator_unselected,
                list.size(),
                mRoomUIIndex);
        // The info page is not on screen at first, so its messages are held until onEndScroll
        // lands on it.
        mRoomInfoUI.willStashMessages();
    }


    @Override
    public boolean isLeftScreen() {
        return getCurrentIndex() == 0;
    }

    @Override
    public boolean isMainScreen() {
        return getCurrentIndex() == mRoomUIIndex;
    }

    @Override
    public boolean isRightScreen() {
        return getCurrentIndex() == 2;
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void setViewPagerCanScrollable(boolean value) {
        // The vertical ban is derived from the horizontal flag together with the live countdown
        // and page state.
        mViewPager.setCanScrollable(value);

        // Vertical moves are banned whenever horizontal scrolling is off, a countdown is running,
        // or the page is not the room page.
        mVerticalScrollLayout.setIsBanMoveView(
                !value
                        || RoomUIManager.hasCountdownEvent()
                        || getCurrentIndex() != mRoomUIIndex);
    }

    @Override
    public boolean isViewPagerCanScrollble() {
        return mViewPager.isCanScrollable();
    }

    @Override
    public void navigateToLeft(Fragment from) {
        // Finds the page holding from and moves one page left. From page 0 the target is -1 and
        // nothing happens. If from is not in the adapter, the target stays 0.
        int targetIndex = 0;
        int n = mAdapter.getCount();
        for (int i = 0; i < n; ++i) {
            if (mAdapter.getFragment(i) == from) {
                targetIndex = i - 1;
                break;
            }
        }
        if (targetIndex >= 0) {
            mViewPager.setCurrentItem(targetIndex, true);
        }
    }

    @Override
    public void navigateToRight(Fragment from) {
        // Finds the page holding from and moves one page right. From the last page the target
        // equals the count and nothing happens. If from is not in the adapter, the target stays 0.
        int targetIndex = 0;
        int n = mAdapter.getCount();
        for (int i = 0; i < n; ++i) {
            if (mAdapter.getFragment(i) == from) {
                targetIndex = i + 1;
                break;
            }
        }
        if (targetIndex < mAdapter.getCount()) {
            mViewPager.setCurrentItem(targetIndex, true);
        }
    }

    @Override
    public void navigateToMainScreen() {
        mViewPager.setCurrentItem(mRoomUIIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // While the room is locked, back is swallowed before any fragment sees it.
            if (ChatRoomManager.isLocked()) {
                return true;
            }
            /*
             * if child fragment will consume the back button, let it done first
             * */
            if (mAdapter != null) {
                Fragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
                if (fragment instanceof KeyDownConsumer && ((KeyDownConsumer) fragment).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            if (mViewPager.getCurrentItem() != mRoomUIIndex) {
                //如果不是回到中间,默认回到中间,不退出房间.
                mViewPager.setCurrentItem(mRoomUIIndex, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onStartScroll(int targetIndex) {
        Log2.debug("RoomFrameWorkUI", "onStartScroll, targetPosition = " + targetIndex, false);

        // Both pages stash incoming messages while the pager is being dragged.
        mAccompanyRoomUI.willStashMessages();
        mRoomInfoUI.willStashMessages();
    }

    private void onEndScroll(int targetIndex) {
        Log2.debug("RoomFrameWorkUI", "onEndScroll, position = " + targetIndex, false);

        // Adding 1 under RTL maps pages so case 1 is always the room page. In LTR, 0 is info and 1
        // is room. In RTL, position 0 becomes 1 (room) and position 1 becomes 2 (info).
        switch (RtlUtils.isRTL() ? targetIndex + 1 : targetIndex) {
            case 0:
                if (!RtlUtils.isRTL()) {
                    mRoomInfoUI.unstashMessages();
                }
                // The info page bans vertical room switching. Only the room page allows it.
                mVerticalScrollLayout.setIsBanMoveView(true);
                break;
            case 1:
                mAccompanyRoomUI.unstashMessages();
                mVerticalScrollLayout.setIsBanMoveView(false);
                // A roulette dialog deferred while on another page is offered once the room page
                // is shown.
                showRouletteDialogOnEndScrollIfNeeded();
                break;
            case 2:
                if (RtlUtils.isRTL()) {
                    mRoomInfoUI.unstashMessages();
                }
                mVerticalScrollLayout.setIsBanMoveView(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log2.debug("RoomFrameWorkUI", "onPageScrollStateChanged, state = " + state);
        // ViewPager scroll state 0 is idle, so the settled page ends the scroll. State 1 is
        // dragging and starts stashing. State 2, settling, is ignored.
        if (state == 0) {
            onEndScroll(mViewPager.getCurrentItem());
        } else if (state == 1) {
            onStartScroll(getCurrentIndex());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log2.debug("RoomFrameWorkUI", "onPageSelected, position = " + position);
        // onEndScroll also runs here when a page is selected, and again when the scroll state
        // returns to idle.
        onEndScroll(position);
        mViewPagerIndicator.setCurrentIndex(position);
        // Hides the keyboard on any page change so it does not stay open over another page.
        ActivityHelper.hideSoftInput(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onStart() {
        super.onStart();
        VideoManager.logDebug("AccompanyRoomFrameworkUI onStart");
        RoomUIManager.setRecording(false);

        // Despite its name, this variable holds the background id. Because onStop resets the
        // tracked id to -1, any non-zero SVGA background is reloaded each time the activity
        // restarts.
        int roomBgType = ChatRoomManager.getRoomBgId();
        int roomBgSortIndex = ChatRoomManager.getRoomSortIndex();
        if (null != dynamicRoomBackground) {
            if (roomBgType != 0 && (roomBgSortIndex == 2)) {
                if (roomBgType != playingSvgaBackgroundId.get()) {
                    playingSvgaBackgroundId.set(roomBgType);
                    SvgaAnimManager.LoadCallback playCallback = getDynamicRoomBackgroundPlayCallback(dynamicRoomBackground);
                    ImageLoader2.getInstance().loadSvga(ChatRoomManager.getRoomBgId(), playCallback);
                }
            }
        }


        // Restarts the couple video on every start, subject to the checks in
        // playCpToTieTheKnotAnim.
        playCpToTieTheKnotAnim();
    }

    @Override
    protected void onResume() {

        // Passing 0 and 0 turns off the transition animation when the activity resumes.
        overridePendingTransition(0, 0);
        super.onResume();
        // Reapplies the headset audio route each time the screen comes back.
        AudioComponents.getHeadsetAudioRouter().applyRoute();
    }

    @Override
    protected void onStop() {
        // Screen recording is stopped before the superclass handles stopping.
        RoomHelper.stopScreenRecording(false);
        super.onStop();

        // Resetting the id and dropping the callback makes onStart load the SVGA again with a new
        // callback bound to the current view.
        playingSvgaBackgroundId.set(-1);
        if (dynamicRoomBackgroundPlayCallback != null){
            dynamicRoomBackgroundPlayCallback = null;
        }
        if (dynamicRoomBackground != null){
            dynamicRoomBackground.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mViewPager) {
            mViewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain. Vertical moves are banned while audio is paused or a
        // countdown is running.
        if (hasFocus && !mHasLazyInit) {
            mVerticalScrollLayout.setToScreen(2);
            mVerticalScrollLayout.setIsBanMoveView(RoomUIManager.isAudioPaused()
                    || RoomUIManager.hasCountdownEvent());
            mHasLazyInit = true;
            MessageProxy.sendEmptyMessage(40120250);
        }
    }

    private void playCpToTieTheKnotAnim() {
        // The couple video is stopped while any video is active, the user's screen share is on,
        // VideoStateHelper is enabled, or the room is not an accompany type.
        if (VideoManager.isVideoActive() || VideoManager.isSelfSharingActive() || VideoStateHelper.getEnabled() || !AccompanyRoomManager.isCurrentRoomType()){
            stopCpToTieTheKnotAnim();
        } else {
            // An already visible video is not restarted.
            if (mVideoAnimView.getVisibility() != View.VISIBLE) {
                String videoPath = ResourceStorage.getAccompanyFile(AccompanyCpResources.getCpBackgroundVideo(AccompanyRoomManager.getRoomType()));
                // A missing file only starts the resource download. Its callbacks do nothing, so
                // the video appears on a later call, from onStart, the couple-state observer or
                // message 40122006, once the file exists.
                if (!FileUtils.exists(videoPath)) {
                    ResourceLoader.loadRoomAccompanyResource(new TaskCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgressChanged(long downloadSize, long totalSize) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                } else {
                    mVideoAnimView.setVisibility(View.VISIBLE);
                    Mp4AnimManager.startAnimationWithOptions(mVideoAnimView, "", videoPath, 4, true, new AnimCallbackAdapter());
                }
            }
        }
    }

    private void stopCpToTieTheKnotAnim() {
        log("=================== stopCpToTieTheKnotAnim called!");
        // Stops when the view is visible or still playing, so a hidden but running animation is
        // stopped too.
        if (mVideoAnimView.getVisibility() == View.VISIBLE || mVideoAnimView.isPlaying()) {
            log("CpToTieTheKnotAnim stop ==================== ");
            mVideoAnimView.stopAnimation();
            mVideoAnimView.setVisibility(View.GONE);
        }
    }
    @Override
    public void changeScreenBgToSharing() {
        // Both share-screen callbacks rerun setRoomBg, which chooses between the sharing overlay
        // and the normal background from the user's own video state.
        setRoomBg();
    }

    @Override
    public void recoverScreenBg() {
        setRoomBg();
    }

    /**
     * Creates the surface view used for movie playback.
     */
    private void createMovieVideoView() {
        mSurfaceView = new SurfaceView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(params);
        // The progress bar is added back after the surface so it is drawn on top of it.
        mMovieVideoLayout.removeAllViews();
        mMovieVideoLayout.addView(mSurfaceView);
        mMovieVideoLayout.addView(mMovieProgressBar);
    }

    @Override
    public void registerShareScreenMessages(int... messageIds) {
        // Share-screen ids go through the activity's registration, so they arrive in
        // handleMessage, which forwards them to the controller.
        registerMessages(messageIds);
    }

    @Override
    public void showCountdownView(String countDownText) {
        // The first call inflates the stub, and the inflated layout is visible. Later calls just
        // show it again. If the stub is missing, the text view stays null and the text is not set.
        if (mShareScreenCountdownLayout == null) {
            if (mShareScreenViewStub != null) {
                mShareScreenViewStub.inflate();
                mShareScreenCountdownLayout = (RelativeLayout) $(R.id.share_screen_count_down_layout);
                mShareScreenCountdownTextView = (TextView) $(R.id.share_screen_count_down_textview);
            }
        } else {
            mShareScreenCountdownLayout.setVisibility(View.VISIBLE);
        }
        if (mShareScreenCountdownTextView != null) {
            mShareScreenCountdownTextView.setText(countDownText);
        }
    }

    @Override
    public void dismissCountdownView() {
        if (mShareScreenCountdownLayout != null) {
            mShareScreenCountdownLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes go to the message bus in mode 1. Otherwise they go to the fragment
        // at the room page index.
        if (requestCode == 6709
                || requestCode == 20088
                || requestCode == 32765
                || requestCode == 32667) {
            if (AccompanyRoomManager.getMode() == 1) {
                MessageProxy.sendMessage(40120065, requestCode, resultCode, data);
            } else {
                // The cast expects the room fragment at mRoomUIIndex.
                AccompanyRoomUI accompanyRoomUI = (AccompanyRoomUI) mAdapter.getFragment(mRoomUIIndex);
                if (accompanyRoomUI != null) {
                    accompanyRoomUI.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 8080 && resultCode == RESULT_OK) {
            if (mAccompanyRoomUI != null) {
                mAccompanyRoomUI.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 8081) {
            if (mShareScreenPresenter != null) {
                mShareScreenPresenter.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    private void finishAll() {
        // Finishes first, then clears the accompany queue. A master user id of 0 opens GuideUI and
        // sends 40000013. Any other id sends 40120016.
        dismissWaitingDialog();
        finish();
        AccompanyRoomManager.getQueue().clear();


        if (MasterManager.getMaster().getUserId() == 0) {
            GuideUI.startActivity(this);
            MessageProxy.sendEmptyMessage(40000013);
        } else {
            MessageProxy.sendEmptyMessage(40120016);
        }
    }

    private void fightWithPicture() {
        // An empty notice falls back to the full setRoomBg. Otherwise the notice string is
        // displayed as given, not turned into a URL with getBackgroundUrl as setRoomBg does.
        if ("".equals(RoomUIManager.getLastRoomNotice())) {
            setRoomBg();
        } else {
            RoomBgManager.displayPicture(RoomUIManager.getLastRoomNotice(), mBackgroundImageView, mNoBlurAvatarDisplayOpts);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The video list is saved in a task posted to the UI thread with no delay, so it runs
        // after finish returns.
        Dispatcher.delayRunOnUiThread(() -> VideoManager.saveVideoListForResume(), 0L);
    }

    @Override
    public void showVideoByUserId(int showUid) {
        if (mAccompanyRoomUI!=null){
            // Full-screens the given user's video through the seat sub-presenter of the room
            // fragment. Nothing happens if the room fragment was never created.
            AccompanyRoomSeatSubPresenter subPresenter = mAccompanyRoomUI.getSubPresenter(AccompanyRoomSeatSubPresenter.class);
            subPresenter.getVideoSeatView().showFullVideo(showUid);
        }
    }

}
