/*
 * Shows the two seats of a two-person accompany room, the owner seat (tag 1) and the audience seat
 * (tag 2), either as plain avatar seats or with live video layouts above them, plus a strip of
 * auditors, and keeps them in step with the session cache. Setup runs in two stages: the
 * constructors inflate the layout and build the two seat video views, and the first window focus
 * runs initOnFocus, which lays out the seats, creates the message handler, registers the message
 * codes and sizes the auditor strip. handleMessage sends each registered code to refresh methods
 * that read seat indexes 1 and 2 from the session cache. The host injects the SVGA views, the
 * full-screen video view and the heart view through setters. The isFullVideoShown flag decides
 * whether a video removal hides the full view or empties a seat layout.
 */
package chatroom.accompanyroom.widget;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.model.MemberInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.accompany.couple.AccompanyCpResources;
import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;
import app.config2.VideoStateHelper;
import app.context.FileUtils;
import app.image2.ImageLoader2;
import messaging.DialogMessageHandler;
import messaging.MessageReceiver;
import app.model3.AccompanyApproachModel;
import app.resource.ResourceLoader;
import app.resource.ResourceStorage;
import app.resource.TaskCallback;
import app.seat.limit.SeatLimit;
import skin.Skinnable;
import app.toast.ToastUtil;
import backpack.lock.SkinConfig;
import chatroom.accompany.AccompanyRoomManager;
import chatroom.accompanyroom.AccompanyRoomAuditorListUI;
import chatroom.accompanyroom.presenter.SeatVideoManager;
import chatroom.core.model.CouplePrivilegeModel;
import chatroom.core.widget.LiveVideoSwitchDialog;
import chatroom.video.widget.ChatRoomFullVideoView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaAnimManager;

import request.PaymentRequests;

import svga.info.SvgaCallbackInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 陪伴房视频座位
 */
public class AccompanyVideoSeatView extends RelativeLayout implements SvgaAnimManager.LoadCallback, MessageReceiver, Skinnable {

    //无视频状态情况下的座位
    private RelativeLayout noVideoSeatLayout;
    private AccompanySeatView ownerSeatView;//房主座位
    private AccompanySeatView audienceSeatView;//听众座位
    private SVGAImageView svgaImageView;
    private RelativeLayout svgaContainer;
    //有视频状态下的座位
    private LinearLayout videoLayout;
    private RelativeLayout ownerVideoLayout;//房主视频座位
    private RelativeLayout audienceVideoLayout;//听众视频座位
    private ChatRoomFullVideoView ownerVideoView;
    private ChatRoomFullVideoView audienceVideoView;
    private ChatRoomFullVideoView fullVideoView;//全屏视频
    private DisplayOptions displayOptions;
    private SeatVideoManager videoLoader;
    private LinearLayout.LayoutParams seatLayoutParams;
    private AccompanyRoomHeartView heartView;
    private final long delayMillis = 8 * 1000;
    private int mode = 0;
    /**
     * Set once in initView from the master id and the current room owner. It decides whether the
     * local user's own video goes into the owner layout or the audience layout.
     */
    private boolean isSelfMaster;
    /**
     * Stays false until initOnFocus runs and goes back to false on detach, so the next window
     * focus after a detach runs the focus setup again.
     */
    private boolean isAttached = false;
    /**
     * Set by showFullVideo and cleared by hideFullVideo. Message 40122010 reads it to decide
     * between hiding the full view and emptying a seat layout.
     */
    private boolean isFullVideoShown = false;//大流是否打开

    //闲座
    private LinearLayout auditorLayout;
    private TextView auditorAllView;
    private LinearLayout auditorItemsLayout;
    private Map<Integer, MemberInfo> userCache = new HashMap<>();//听众缓存

    /**
     * Created in initOnFocus. Every register and unregister call passes this same handler.
     */
    private DialogMessageHandler messageHandler;
    private int[] messageWhatList;
    /**
     * Keeps the default of 8 until initAuditorLayout recalculates it from the screen width.
     */
    private int maxAuditorShowCount = 8; //闲座显示最大数目

    /**
     * Remembered so refreshSeats can reapply the last skin after it rebinds the seats.
     */
    @Nullable
    private SkinConfig skin;

    /**
     * Both constructors set the same code list before initView, because registerMessages later
     * registers exactly this array.
     */
    public AccompanyVideoSeatView(Context context) {
        super(context);
        //需要监听的消息
        messageWhatList = new int[]{40122006, 40122007, 40122008, 40122010, 40122009, 40122016, 40120241, 40120403, 40120404,
                40120401, 40120402, 40120405, 40122011, 40120414, 40120415, 40122003, 40120419, 40030005, 40300005,
                40120421, 40122014};
        // initView reads the current room's owner id, so a room is expected to be current when
        // this view is built.
        initView();
    }

    public AccompanyVideoSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //需要监听的消息
        messageWhatList = new int[]{40122006, 40122007, 40122008, 40122010, 40122009, 40122016, 40120241, 40120403, 40120404,
                40120401, 40120402, 40120405, 40122011, 40120414, 40120415, 40122003, 40120419, 40030005, 40300005,
                40120421, 40122014};
        initView();
    }


    /**
     * 更新座位上礼物
     */
    private void refreshOwnerSeatGift() {
        ownerSeatView.refreshAvatar();
    }

    /**
     * Hides the heart background and stops it when needShow is false, or when video is active and
     * VideoStateHelper is disabled (the video layout is then covering the seats). It also hides it
     * when the resource name is empty. Any exception is printed and swallowed.
     */
    private void refreshSeatBackground(boolean needShow) {
        try {
            if (svgaImageView == null && svgaContainer == null) return;
            if (!needShow || ((VideoManager.isSelfSharingActive() || VideoManager.isVideoActive()) && !VideoStateHelper.getEnabled())) {
                svgaContainer.setVisibility(GONE);
                svgaImageView.stopAnimation();
                return;
            }

            // The resource name depends on the room type and the current approach model.
            String heartResName = AccompanyCpResources.getHeartResName(AccompanyRoomManager.getRoomType(), AccompanyRoomManager.getCurrentRoomUpdated());
            if ("".equals(heartResName)) {
                svgaContainer.setVisibility(GONE);
                svgaImageView.stopAnimation();
                return;
            }
            String heartResPath = ResourceStorage.getAccompanyFile(heartResName);
            // If the file is missing, a download is requested with empty callbacks and nothing is
            // shown this time. A later call finds the file and loads it.
            if (!FileUtils.isExists(heartResPath)) {
                ResourceLoader.loadRoomAccompanyResource(new TaskCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onProgressChanged(long writedSize, long totalSize) {
                    }
                });
            } else {
                // Loading is asynchronous. onComplete or onError then sets the container's
                // visibility.
                loadSvgaBackground(heartResPath);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void onAuditorAllClick(View view) {
        getContext().startActivity(new Intent(getContext(), AccompanyRoomAuditorListUI.class));
    }

    private void loadSvgaBackground(String path) {
        SvgaAnimManager.getInstance().loadFromFile(path, this);
    }

    private void initView() {
        // Computed only once here, so it is not updated if ownership changes later.
        isSelfMaster = MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId();
        //初始化视图
        LayoutInflater.from(getContext()).inflate(R.layout.view_accompany_video_seat_view, this);
        //初始化无视频座位，tag 1 为房主座位，2 为听众座位
        noVideoSeatLayout = findViewById(R.id.accompany_no_video_seat_layout);
        ownerSeatView = findViewById(R.id.no_video_seat_owner_seat);
        ownerSeatView.setTag(1);
        audienceSeatView = findViewById(R.id.no_video_seat_audience_seat);
        audienceSeatView.setTag(2);
        //初始化有视频座位
        videoLayout = findViewById(R.id.accompany_video_layout);
        ownerVideoLayout = findViewById(R.id.owner_video_layout);
        audienceVideoLayout = findViewById(R.id.audience_video_layout);

        auditorLayout = findViewById(R.id.accompany_auditor_layout);
        auditorItemsLayout = findViewById(R.id.accompany_auditor_items_layout);
        auditorAllView = findViewById(R.id.accompany_auditor_layout_all);

        // The seat video views are built in code rather than inflated. attachOwnerVideo,
        // attachExistingVideos and loadVideo later place them into the owner or audience layout.
        ownerVideoView = new ChatRoomFullVideoView(getContext());
        audienceVideoView = new ChatRoomFullVideoView(getContext());
        ownerVideoView.setClickable(false);
        ownerVideoView.setClipToPadding(false);
        audienceVideoView.setClickable(false);
        audienceVideoView.setClipToPadding(false);
        // Both the wrappers and their inner video views get tag -1, the same tag setFullVideoView
        // gives the full-screen view.
        ownerVideoView.setTag(-1);
        audienceVideoView.setTag(-1);
        ownerVideoView.getVideoView().setTag(-1);
        audienceVideoView.getVideoView().setTag(-1);
        ownerVideoView.hideAvatar(true);
        audienceVideoView.hideAvatar(true);
        // One LayoutParams instance that fills the parent, shared by both video views and reused
        // for every addView into a video layout.
        seatLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ownerVideoView.setLayoutParams(seatLayoutParams);
        audienceVideoView.setLayoutParams(seatLayoutParams);
        displayOptions = ImageLoader2.getInstance().getDefaultOptions();

        // loadVideo sends non-full-screen stream requests through this manager.
        videoLoader = new SeatVideoManager(this);
    }

    private void initAuditorLayout() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Counts how many 38dp avatars fit after reserving 87dp, plus one. For example, at 1080px
        // wide and density 3: (1080 - 261) / 114 = 7 in integer division, plus 1 gives 8.
        maxAuditorShowCount = (outMetrics.widthPixels - ViewHelper.dp2px(getContext(), 87)) / ViewHelper.dp2px(getContext(), 38) + 1;
        int radius = ViewHelper.dp2px(getContext(), 32);
        int bgColor = getContext().getResources().getColor(R.color.relation_title_bg);
        Drawable drawable;
        // Mirrors the rounded corners for right-to-left layouts. In RTL the radius goes in the
        // first and third corner arguments, otherwise in the second and fourth.
        if (RtlUtils.isRTL()) {
            drawable = ShapeDrawableUtils.getRoundCornerDrawable(bgColor, radius, 0, radius, 0);
        } else {
            drawable = ShapeDrawableUtils.getRoundCornerDrawable(bgColor, 0, radius, 0, radius);
        }
        auditorLayout.setBackground(drawable);

        int allRadius = ViewHelper.dp2px(getContext(), 100);
        Drawable allDrawable = ShapeDrawableUtils.getRoundCornerDrawable(getContext().getResources().getColor(R.color.group_profile_group_bg_color), allRadius);
        auditorAllView.setBackground(allDrawable);
        auditorAllView.setOnClickListener(this::onAuditorAllClick);
        // The strip starts hidden, and nothing in this class makes it visible again.
        auditorLayout.setVisibility(GONE);
    }

    /**
     * 刷新禁言状态
     */
    public void refreshForbidSpeak() {
        // Seat index 2 is the audience seat and index 1 is the owner seat, the same mapping every
        // refresh method in this class uses.
        audienceSeatView.setForbidSpeak(AppServices.getSessionCache().getSeatByIndex(2));
        ownerSeatView.setForbidSpeak(AppServices.getSessionCache().getSeatByIndex(1));
    }

    public void refreshReceiveGift() {
        ownerSeatView.setReceiveGiftInfo(AppServices.getSessionCache().getSeatByIndex(1));
        audienceSeatView.setReceiveGiftInfo(AppServices.getSessionCache().getSeatByIndex(2));
    }

    /**
     * Changes the audience seat only when index 2 has no member. It shows the lock state if one
     * exists, or else binds a null SeatLimit; the cast picks the SeatLimit overload of bindSeat.
     * An occupied seat is left untouched.
     */
    public void refreshAudienceSeat() {
        SeatLimit seatLimit = AppServices.getSessionCache().getLockState(2);
        MemberInfo info = AppServices.getSessionCache().getSeatByIndex(2);
        if (info == null && seatLimit != null) {
            audienceSeatView.bindSeat(seatLimit, displayOptions);
        } else if (info == null && seatLimit == null) {
            audienceSeatView.bindSeat((SeatLimit) null, displayOptions);
        }
    }

    /**
     * 刷新特殊状态送礼状态
     */
    public void refreshSeatStatus() {
        ownerSeatView.updateMagicAnim(AppServices.getSessionCache().getSeatByIndex(1));
        audienceSeatView.updateMagicAnim(AppServices.getSessionCache().getSeatByIndex(2));
    }

    public void refreshAudienceSeatInfo() {
        // Binds the member even when it is null, then falls back to refreshAudienceSeat so an
        // empty seat still shows its lock state.
        MemberInfo info = AppServices.getSessionCache().getSeatByIndex(2);
        audienceSeatView.bindSeat(info, displayOptions);
        if (info == null) refreshAudienceSeat();
    }


    public void refreshLayout() {
        //有视频状态
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noVideoSeatLayout.getLayoutParams();
        // The video layout is shown only while the local user is sharing or any video is active
        // and VideoStateHelper is disabled. The avatar seats then sit over the video's lower edge,
        // for example a 600px video at density 3 gives 600 - 135 = 465px top margin.
        if (!VideoStateHelper.getEnabled() && (VideoManager.isSelfSharingActive() || VideoManager.isVideoActive())) {
            params.topMargin = videoLayout.getHeight() - ViewHelper.dp2px(getContext(), 45);
            noVideoSeatLayout.setVisibility(VISIBLE);
            videoLayout.setVisibility(VISIBLE);
            noVideoSeatLayout.setLayoutParams(params);
        } else {
            // Without video the seats sit at a fixed 120dp from the top and the video layout is
            // removed from the layout.
            params.topMargin = ViewHelper.dp2px(getContext(), 120);
            noVideoSeatLayout.setLayoutParams(params);
            noVideoSeatLayout.setVisibility(VISIBLE);
            videoLayout.setVisibility(GONE);
        }
        // After the layout switch, the background, each seat's live-video marker and all seat
        // bindings are refreshed, so one call to refreshLayout is enough after any change in video
        // state.
        refreshSeatBackground(true);
        ownerSeatView.updateLiveVideo();
        audienceSeatView.updateLiveVideo();
        refreshSeats();
    }

    public void updateSeatMarks(Set<Integer> set) {
        ownerSeatView.updatePlayAnim(set);
        audienceSeatView.updatePlayAnim(set);
    }

    public void refreshVote() {
        audienceSeatView.setVote(AppServices.getSessionCache().getSeatByIndex(2));
        ownerSeatView.setVote(AppServices.getSessionCache().getSeatByIndex(1));
    }

    @Override
    public void applySkin(@NonNull SkinConfig config) {
        skin = config;
        applySkinToSeats(config);
    }

    private void applySkinToSeats(@NonNull SkinConfig config) {
        ownerSeatView.applySkin(config);
        audienceSeatView.applySkin(config);
    }

    public int getMaxAuditorShowCount() {
        return maxAuditorShowCount;
    }

    public ViewGroup getNetAudienceLayout() {
        return auditorItemsLayout;
    }

    private void attachOwnerVideo(int userId) {
        // The local owner's video goes into the owner layout, and every other case goes into the
        // audience layout. The only caller passes the master id.
        if (isSelfMaster && userId == MasterManager.getMasterId()) {
            // Releases the view's previous video binding before it is placed again.
            ChatRoomVideoHelper.releaseVideo(ownerVideoView);
            // Clearing the target layout first lets the view be re-added to it without addView
            // failing because the view already has a parent.
            ownerVideoLayout.removeAllViews();
            ownerVideoLayout.addView(ownerVideoView, seatLayoutParams);
        } else {
            ChatRoomVideoHelper.releaseVideo(audienceVideoView);
            audienceVideoLayout.removeAllViews();
            audienceVideoLayout.addView(audienceVideoView, seatLayoutParams);
        }
    }


    public void clearOwnerState() {
    }

    private void onSeatClicked(int userId) {
        //主播自己点自己的头像
        if (userId == MasterManager.getMasterId()) {
            LiveVideoSwitchDialog.showDefault(getContext());
        }
        //正在显示该用户视频时关闭显示
        else if (VideoManager.isUserDisplaying(userId) && (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || (ChatRoomManager.isRoomManager(MasterManager.getMasterId()) && userId != ChatRoomManager.getCurrentRoom().getOwnerId()))) {
            VideoManager.stopVideoDisplay(userId);
            MemberInfo memberInfo = ChatRoomManager.getSeat(userId);
            if (memberInfo != null) {
                memberInfo.setVideoHidden(true);
            }
        } else if (VideoManager.isUserDisplaying(userId)) {
            VideoManager.stopVideoDisplay(userId);
            MemberInfo memberInfo = ChatRoomManager.getSeat(userId);
            if (memberInfo != null) {
                memberInfo.setVideoHidden(true);
            }
        } else {
            // A user who is not displaying is shown full-screen if the cached seat says their
            // video is shown, otherwise in the seat view. Either way their seat member is then
            // marked not hidden.
            MemberInfo cacheMember = AppServices.getSessionCache().findSeatByUser(userId);
            if (cacheMember != null && cacheMember.isVideoShown()) {
                showFullVideo(userId);
            } else {
                loadVideo(userId);
            }
            MemberInfo memberInfo = ChatRoomManager.getSeat(userId);
            if (memberInfo != null) {
                memberInfo.setVideoHidden(false);
            }
        }
    }

    public void updateOwnerSeatStatus(int userId) {
        ownerSeatView.updateExpression(userId);
    }

    public void updateAudienceSeatStatus(int userId) {
        audienceSeatView.updateExpression(userId);
    }

    /**
     * 刷新所有座位信息
     */
    public void refreshSeats() {
        //房主
        MemberInfo memberInfo = AppServices.getSessionCache().getSeatByIndex(1);
        // An empty owner seat is drawn by refreshOwnerStatus rather than by binding null.
        if (memberInfo != null) {
            ownerSeatView.bindSeat(memberInfo, displayOptions);
        } else {
            refreshOwnerSeatEmpty();
        }
        //听众
        memberInfo = AppServices.getSessionCache().getSeatByIndex(2);
        if (memberInfo == null) {
            refreshAudienceSeat();
        } else {
            audienceSeatView.bindSeat(memberInfo, displayOptions);
        }
        // Reapplied after rebinding so both seats keep the last skin passed to applySkin.
        if (skin != null) {
            applySkinToSeats(skin);
        }
    }

    /**
     * 侦听陪伴房消息，更新界面
     */
    @Override
    public void handleMessage(Message msg) {
        // Each case handles one registered message code. Codes without a case are ignored.
        switch (msg.what) {
            case 40030005:
                refreshSeats();
                break;
            case 40120241:
                // For this code, a full refresh runs only when arg1 is 0.
                if (msg.arg1 != 0) {
                    return;
                }
                refreshAll();
                break;
            case 40120415:
                heartView.showValueUpdate(msg.arg1);
                break;
            case 40120421:
                // Acts only when the payload is a CouplePrivilegeModel.
                if (msg.obj instanceof CouplePrivilegeModel) {
                    refreshSeatBackground(true);
                    heartView.refreshTheme();
                }
                break;
            case 40122003:
                // arg1 carries the user id of the seat that was tapped.
                onSeatClicked(msg.arg1);
                break;
            case 40122014:
                int errorCode = msg.arg1;
                // Codes 0, 57 and 1020063 end handling with no action. Any other code shows a
                // toast, stops the video of the user in arg2, unlocks that seat and posts
                // 40122006, which comes back here as refreshLayout.
                if (errorCode == 57 || errorCode == 1020063 || errorCode == 0) {
                    return;
                }
                ToastUtil.showToastRes(R.string.chat_room_live_video_error_join_failed);
                VideoManager.stopVideoDisplay(msg.arg2);
                ChatRoomManager.unlockSeat(msg.arg2);
                MessageProxy.sendEmptyMessage(40122006);
                break;
            case 40122016:
            case 40122011:
                int closedUserId = msg.arg1;
                // Only the local user's own closed video is removed: from the owner layout if they
                // own the room, otherwise from the audience layout. Other users' ids are ignored.
                if (isSelfMaster && MasterManager.getMasterId() == closedUserId) {
                    ownerVideoLayout.removeAllViews();
                } else if (MasterManager.getMasterId() == closedUserId) {
                    audienceVideoLayout.removeAllViews();
                }
                break;
            case 40300005:
                refreshOwnerSeatGift();
                break;
            case 40120401:
                AccompanyApproachModel approachModel = AccompanyRoomManager.getCurrentRoomUpdated();
                // When the approach step is 0, the seats are cleared and progress is shown.
                // Otherwise the full heart state is recomputed.
                if (approachModel != null && approachModel.getCurStep() == 0) {
                    onSeatCleared();
                    heartView.updateProgress(AccompanyRoomManager.getCurrentRoomUpdated());
                } else {
                    clearOwnerState();
                    refreshHeartView();
                }
                refreshSeatBackground(true);
                break;
            case 40120402:
                refreshSeatBackground(true);
                onSeatCleared();
                heartView.resetHeart();
                break;
            case 40120403:
                try {
                    // If there is no approach model, the master skips this update. A reason of 0
                    // recomputes the heart state, and any other reason shows the countdown.
                    if (AccompanyRoomManager.isMaster()) {
                        AccompanyApproachModel ar = AccompanyRoomManager.getCurrentRoomUpdated();
                        if (ar != null) {
                            if (ar.getReason() == 0) {
                                clearOwnerState();
                                refreshHeartView();
                            } else {
                                onVideoReset();
                                refreshSeatBackground(true);
                                heartView.showCountdown(AccompanyRoomManager.getCurrentRoomUpdated());
                            }
                        }
                    } else {
                        refreshSeatBackground(true);
                        onVideoReset();
                        heartView.updateProgress(AccompanyRoomManager.getCurrentRoomUpdated());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 40120404:
                refreshSeatBackground(true);
                // The failure toast is shown only to a user who holds a valid seat.
                if (AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
                    ToastUtil.showToast(getContext().getString(R.string.vst_string_accompany_approch_faild));
                }
                heartView.updateProgress(AccompanyRoomManager.getCurrentRoomUpdated());
                break;
            case 40120405:
                onAccompanyMessage(msg);
                break;
            case 40122006:
                refreshLayout();
                break;
            case 40122007:
                refreshLayout();
                // Relayout comes first, then the local user's video view is placed into the owner
                // or audience layout.
                attachOwnerVideo(MasterManager.getMasterId());
                break;
            case 40122008:
                refreshLayout();
                if (isSelfMaster) {
                    ownerVideoLayout.removeAllViews();
                } else {
                    audienceVideoLayout.removeAllViews();
                }
                break;
            case 40122009:
                int showUserId = msg.arg1;
                // The shown user goes full-screen when VideoStateHelper is enabled, otherwise into
                // a seat view.
                if (VideoStateHelper.getEnabled()) {
                    showFullVideo(showUserId);
                } else {
                    loadVideo(showUserId);
                }
                refreshLayout();
                break;
            case 40122010:
                int removeUserId = msg.arg1;
                // A removal hides the full-screen view if it is showing. Otherwise it empties the
                // owner or audience layout, chosen by whether the user owns the room.
                if (isFullVideoShown) {
                    hideFullVideo(removeUserId);
                } else {
                    if (removeUserId == ChatRoomManager.getCurrentRoom().getOwnerId()) {
                        ownerVideoLayout.removeAllViews();
                    } else {
                        audienceVideoLayout.removeAllViews();
                    }
                }
                refreshLayout();
                break;
            default:
                break;
        }
    }

    private void refreshAll() {
        // First clears the local seat video, then reattaches every current stream before the
        // layout is recomputed.
        clearSeatVideos();
        attachExistingVideos();
        refreshLayout();
        refreshHeartView();
        RoomUIManager.setBackground(false);
        PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        // Registers the whole code list, which includes 40120241, and then unregisters 40120241.
        // After a full refresh that code is not handled until registerHeartMessage is called.
        registerMessages();
        unregisterHeartMessage();

    }

    private void onVideoReset() {
    }

    public void onAccompanyMessage(Message msg) {
        refreshSeatBackground(true);
        int userId = msg.arg2;
        // The heart click prompt is shown only to the room owner, or to the user whose id arrives
        // in arg2.
        if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId() || userId == MasterManager.getMasterId()) {
            heartView.showClickHeart();
        }
    }

    public void refreshHeartView() {
        AccompanyApproachModel approachModel = AccompanyRoomManager.getCurrentRoomUpdated();
        // With no approach model the heart is reset.
        if (approachModel == null) {
            heartView.resetHeart();
            return;
        }
        // When approach clicks are closed, the master sees a countdown and everyone else sees
        // progress. When they are open, a seated user sees either the waiting state (already
        // clicked) or the click prompt, and unseated users see progress.
        if (!approachModel.isCanClickApproach()) {
            if (AccompanyRoomManager.isMaster()) {
                heartView.showCountdown(approachModel);
            } else {
                heartView.updateProgress(approachModel);
            }
        } else {
            if (AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
                if (approachModel.isClickApproach()) {
                    heartView.showWaitForReply(approachModel.getTotalProgress(), approachModel.getCurProgress());
                } else {
                    heartView.showClickHeart();
                }
            } else {
                heartView.updateProgress(approachModel);
            }
        }
    }

    public AccompanySeatView getOwnerSeatView() {
        return ownerSeatView;
    }

    public AccompanySeatView getAudienceSeatView() {
        return audienceSeatView;
    }

    public RelativeLayout getOwnerVideoLayout() {
        return ownerVideoLayout;
    }

    public RelativeLayout getAudienceVideoLayout() {
        return audienceVideoLayout;
    }


    /**
     * Uses the handler created in initOnFocus.
     */
    public void registerMessages() {
        MessageProxy.register(messageWhatList, messageHandler);
    }

    public void registerHeartMessage() {
        MessageProxy.register(40120241, messageHandler);
    }

    public void unregisterHeartMessage() {
        MessageProxy.unregister(40120241, messageHandler);
    }


    public void unregisterMessages() {
        MessageProxy.unregister(messageWhatList, messageHandler);
    }

    public void onSeatCleared() {
    }

    public void attachExistingVideos() {
        // Goes through every user with video. The local user is attached only while self-sharing,
        // as a preview in the owner or audience view by room role. Other users are shown only if
        // they hold a valid seat, full-screen or in a seat view according to VideoStateHelper.
        for (Integer userId : VideoManager.getUserIdList()) {
            if (userId == MasterManager.getMasterId()) {
                if (VideoManager.isSelfSharingActive()) {
                    if (ChatRoomManager.isRoomOwner(userId)) {
                        VideoManager.setVideoViewPreview(userId, ownerVideoView);
                        ownerVideoLayout.removeAllViews();
                        ownerVideoLayout.addView(ownerVideoView, seatLayoutParams);
                    } else {
                        VideoManager.setVideoViewPreview(userId, audienceVideoView);
                        audienceVideoLayout.removeAllViews();
                        audienceVideoLayout.addView(audienceVideoView, seatLayoutParams);
                    }
                }
            } else {
                if (AppServices.getSessionCache().isSeatIndexValid(userId)) {
                    if (VideoStateHelper.getEnabled()) {
                        showFullVideo(userId);
                    } else {
                        loadVideo(userId);
                    }
                }
            }
        }
    }

    /**
     * Sets isAttached before registering, so later focus changes do nothing until a detach clears
     * the flag. After a detach, a new handler is created and registered again.
     */
    public void initOnFocus() {
        refreshLayout();
        refreshSeatBackground(true);
        refreshAudienceSeat();
        isAttached = true;
        messageHandler = new DialogMessageHandler(this);
        registerMessages();
        initAuditorLayout();
    }

    @Override
    public void onComplete(@NonNull SvgaCallbackInfo info) {
        // Called when the SVGA file loaded through loadSvgaBackground is ready. It shows the
        // container and starts the animation.
        svgaContainer.setVisibility(VISIBLE);
        svgaImageView.setVisibility(VISIBLE);
        svgaImageView.setImageDrawable(info.getSvgaDrawable());
        svgaImageView.startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        // Stops the background animation when the view leaves the window.
        svgaImageView.stopAnimation();
    }

    @Override
    public void onError() {
        // A failed load hides the background.
        svgaContainer.setVisibility(GONE);
        svgaImageView.stopAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!isAttached) {
            initOnFocus();
        }
    }

    /**
     * Must be called before background refreshes have anything to show. refreshSeatBackground
     * returns early only when both views are null.
     */
    public void setSvgaViews(SVGAImageView svgaImageView, RelativeLayout svgaContainer) {
        this.svgaImageView = svgaImageView;
        this.svgaContainer = svgaContainer;
    }

    public void setFullVideoView(ChatRoomFullVideoView fullVideoView) {
        this.fullVideoView = fullVideoView;
        // Gets the same avatar hiding and -1 tags as the seat video views.
        if (this.fullVideoView != null) {
            this.fullVideoView.hideAvatar(true);
            this.fullVideoView.getVideoView().setTag(-1);
            this.fullVideoView.setTag(-1);
        }
    }

    public void setAccompanyRoomHeartView(AccompanyRoomHeartView view) {
        heartView = view;
    }


    public void showFullVideo(int userId) {
        // Does nothing without an injected full-screen view. Otherwise it sets the flag and plays
        // the user's stream in that view.
        if (fullVideoView == null) {
            return;
        }
        isFullVideoShown = true;
        fullVideoView.setVisibility(VISIBLE);
        ChatRoomVideoHelper.playVideo(userId, fullVideoView);
    }

    public void loadVideo(int userId) {
        // Chooses the owner view when the user owns the room, otherwise the audience view.
        if (ChatRoomManager.isRoomOwner(userId)) {
            videoLoader.addSeatVideo(userId, ownerVideoView);
        } else {
            videoLoader.addSeatVideo(userId, audienceVideoView);
        }
    }

    public void clearSeatVideos() {
        // Removes the local user's stream if they are sharing, then empties whichever layout holds
        // their own seat.
        if (VideoManager.isSelfSharingActive()) {
            ChatRoomVideoHelper.removeUserVideo(MasterManager.getMasterId());
        }
        if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId()) {
            ownerVideoLayout.removeAllViews();
        } else {
            audienceVideoLayout.removeAllViews();
        }
    }

    public void hideFullVideo(int removeUserId) {
        // Does nothing without a full-screen view. Otherwise it clears the flag, hides the view
        // and stops that user's video display.
        if (fullVideoView == null) {
            return;
        }
        isFullVideoShown = false;
        fullVideoView.setVisibility(GONE);
        VideoManager.stopVideoDisplay(removeUserId);
    }

    public void refreshOwnerSeatEmpty() {
        ownerSeatView.refreshOwnerStatus();
    }
}
