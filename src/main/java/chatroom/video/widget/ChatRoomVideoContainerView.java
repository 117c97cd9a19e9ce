/*
 * Manages the chat room's video views: one full-screen view and one small view per seat. Each is
 * created when first needed and cached in mVideoViews, keyed by an integer tag on its inner video
 * view (-1 for full screen, the seat index otherwise). Seat containers are fetched on each use
 * from the RoomOwnerPresenter of the presenter given to setRoomSeatVideoSubPresenter, and the
 * full-screen container and ID label come from setFullVideoLayout, so both must be supplied before
 * views can be placed. Messages registered in init arrive through handleMessage and drive
 * placement and show/hide, while clear mode hides each video recorded as open in mVideoStates.
 */
package chatroom.video.widget;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.Log2;
import app.model.ViewHolderPair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.chatroom.presenter.RoomOwnerPresenter;
import app.chatroom.presenter.VideoContainerPresenter;

import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;

import app.presenter.VideoView4GPresenter;

import java.util.ArrayList;
import java.util.List;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import state.VideoState;

/**
 * 房间视频区。
 */
public class ChatRoomVideoContainerView extends RelativeLayout implements MessageReceiver {

    private TextView mIdText;             //ID号
    private RelativeLayout mFullVideoContainer;
    private List<RelativeLayout> mRoomContainers;
    private VideoContainerPresenter roomSeatSubPresenter;
    /**
     * Cache of every view created here; getRealFullVideoView and getVideoViewForSeat search it by
     * tag and append to it, and entries are never removed.
     */
    private List<ChatRoomVideoView> mVideoViews;
    private DialogMessageHandler mMessageListener;
    /**
     * Holds one entry per user id, added or updated by refreshVideoStateList and replayed by
     * applyVideoStates when clear mode changes.
     */
    private List<VideoState> mVideoStates;
    private VideoView4GPresenter mVideoPresenter;
    private boolean mIsClearMode = false;
    /**
     * Registered with MessageProxy in init; handleMessage switches on the same values.
     */
    private int[] mMessageIds = new int[]{40122018, 40122031,
            40122033};         //要监听的消息ID
    /**
     * Set by the first addVideoToContainer run; after that only forced calls rebuild the seat
     * containers.
     */
    private boolean containerFilled = false;


    public ChatRoomVideoContainerView(Context context) {
        this(context, null);
    }

    public ChatRoomVideoContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomVideoContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        mMessageListener = new DialogMessageHandler(this);  //初始化消息监听器
        mVideoPresenter = new VideoView4GPresenter(this);                //初始化视频拉流功能
        // Registration happens in the constructor, so messages can arrive before a full-screen
        // container or seat presenter has been supplied.
        MessageProxy.register(mMessageIds, mMessageListener);  //注册消息监听器
        inflateLayout();                                    //初始化布局
        initLists();                                        //初始化列表
    }

    //初始化列表
    private void initLists() {
        setClipChildren(false);
        mVideoViews = new ArrayList<>();
        mRoomContainers = new ArrayList<>();
        mVideoStates = new ArrayList<>();
    }

    private void log(String text) {
        Log2.error("ChatRoomVideo", text);
    }

    //根据视频尺寸调整视频位置
    private void handleVideoSizeChange(int userId) {
        // Places the given user's video in a seat slot when the full-screen view already holds
        // someone else, otherwise in the full-screen slot. Example: with the full view bound to 7,
        // user 9 whose session seat is 3 gets seat index 2 and goes into the third seat container.
        log("onVideoSizeChange userId = " + userId);
        addVideoToContainer(false);                                         //将视频视图加入容器
        ChatRoomVideoView fullVideoView = getRealFullVideoView();
        //全屏视图已被其他用户占用时，放入发言位
        if (!fullVideoView.isUserEmpty() && fullVideoView.getUserId() != userId) {
            // Values below -1 mean the user has no seat; the range check below also drops -1 and
            // indices past the current container count.
            if (getSeatIndexByUserId(userId) < -1) return;
            ChatRoomVideoView videoView = getVideoViewForUser(userId);          //找到目标用户和位置
            if (videoView == null) {
                return;
            }
            int seatIndex = getSeatIndexByUserId(userId);
            if (seatIndex >= getRoomContainerList().size() || seatIndex < 0) {
                return;
            }
            RelativeLayout roomContainer = getRoomContainerList().get(seatIndex);
            // A view is inserted only into an empty container, so a seat already holding a view
            // keeps it. Seat views get the media-overlay flag set true and the full-screen view
            // false, keeping seat video above the full-screen video.
            if (roomContainer.getChildCount() == 0) {
                videoView.getVideoView().setZOrderMediaOverlay(true);
                videoView.getVideoView().setVisibility(INVISIBLE);
                roomContainer.removeAllViews();
                roomContainer.addView(videoView);
            }
            // The order value differs by branch: 0 for a seat here, 1 for full screen below.
            ChatRoomVideoHelper.sendVideoOrder(userId, 0);
            videoView.hideAvatar(true);
            if (isClearMode()) {
                videoView.hideVideo();
            } else {
                videoView.showVideo();
            }
        } else {
            // The full-screen view is attached only when the container from setFullVideoLayout
            // exists and is empty.
            if (mFullVideoContainer != null && mFullVideoContainer.getChildCount() == 0) {
                fullVideoView.getVideoView().setZOrderMediaOverlay(false);
                mFullVideoContainer.removeAllViews();                             //移除所有视图
                mFullVideoContainer.addView(fullVideoView);                       //添加至全屏视图
            }
            fullVideoView.hideAvatar(false);                                //隐藏头像
            fullVideoView.showVideo();                                          //显示

            //全屏ID显示
            if (mIdText != null) {
                mIdText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(userId)));
                // The ID label is visible only in clear mode, matching toggleClearMode.
                if (mIsClearMode) {
                    mIdText.setVisibility(VISIBLE);
                } else {
                    mIdText.setVisibility(GONE);
                }
            }
            ChatRoomVideoHelper.sendVideoOrder(userId, 1);
        }
    }

    /**
     * 通过座位索引获取视频视图
     */
    private ChatRoomVideoView getVideoViewAtIndex(int index) {
        // Seat views prepared for containers are bound to user id 0.
        return getVideoViewForSeat(index, 0);
    }

    /**
     * 根据座位索引获取视频视图并绑定用户
     */
    private ChatRoomVideoView getVideoViewForSeat(int index, int userId) {
        ChatRoomVideoView videoView = null;
        // Indices below -1 mean no seat. An index of -1 matches the full-screen view if it is
        // already cached.
        if (index < -1) {
            return null;
        }
        for (ChatRoomVideoView view : mVideoViews) {
            Integer position = (Integer) view.getVideoView().getTag();
            // 有缓存的直接返回
            if (position != null && position == index) {
                // A cached seat view is rebound to the requested user, replacing whoever it held.
                view.bindUser(userId);
                videoView = view;
                break;
            }
        }
        // 无缓存的新建一个并加入缓存中
        if (videoView == null) {
            videoView = new ChatRoomLittleVideoView(getContext());
            // Both the outer view and its inner video view carry the index; lookups read the inner
            // tag, while releaseVideoViewByUserId reads the outer one.
            videoView.setTag(index);
            videoView.getVideoView().setTag(index);
            videoView.bindUser(userId);
            videoView.getVideoView().setBackgroundResource(R.drawable.bg_round_video_yellow);
            ChatRoomVideoView finalVideoView = videoView;
            videoView.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    // Both user ids are read at click time, so the message carries the current
                    // seat occupant and the current full-screen occupant.
                    MessageProxy.sendMessage(40122012, finalVideoView.getUserId(), getFullVideoView().getUserId());
                }
            });
            mVideoViews.add(videoView);
        }
        return videoView;
    }

    /**
     * 加载布局
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_video_container, this);
    }

    /**
     * 将视频视图加入容器
     */
    public void addVideoToContainer(boolean isForce) {
        log("addVideoToContainer isForce = " + isForce + " isAdd = " + containerFilled);
        // After the first fill, ordinary calls return at once. A fill made before the presenter is
        // set finds no seats but still sets the flag, so seats then fill only through a forced
        // call.
        if (containerFilled && !isForce) return;
        List<RelativeLayout> roomContainers = getRoomContainerList();
        for (int i = 0; i < roomContainers.size(); i++) {
            RelativeLayout roomContainer = roomContainers.get(i);
            roomContainer.removeAllViews();
            // Each seat view is rebound to user 0 and hidden, so a rebuild clears every seat's
            // user binding.
            ChatRoomVideoView videoView = getVideoViewAtIndex(i);
            if (videoView != null) {
                videoView.getVideoView().setZOrderMediaOverlay(true);
                // A view can have only one parent, so it is detached first; removeAllViews empties
                // the old parent entirely, not just this view.
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeAllViews();
                }
                roomContainer.addView(videoView);
                videoView.hideVideo();
            }
        }
        containerFilled = true;
    }

    /**
     * 设置全屏视频大小
     */
    public void setFullVideoLayout(ViewHolderPair holder) {

        if (holder != null) {
            // Container and label are replaced on each call with a non-null holder; a null holder
            // changes nothing.
            mFullVideoContainer = holder.getContainer();
            mIdText = holder.getLabel();

            //设置全屏视频大小
            if (mFullVideoContainer != null && mFullVideoContainer.getChildCount() == 0) {
                // Fills the container only when it is empty, so repeated calls leave an existing
                // child in place.
                ChatRoomVideoView fullVideoView = getRealFullVideoView();
                fullVideoView.getVideoView().setZOrderMediaOverlay(false);
                mFullVideoContainer.removeAllViews();
                ViewHelper.removeViewFromParent(fullVideoView);
                mFullVideoContainer.addView(fullVideoView);
            }

            //ID设置阴影
            if (mIdText != null) {
                // Radius and both offsets are 1 dp, giving a small black shadow under the ID text.
                mIdText.setShadowLayer(ViewHelper.dp2px(getContext(), 1.0F), ViewHelper.dp2px(getContext(), 1.0F),
                        ViewHelper.dp2px(getContext(), 1.0F), Color.BLACK);
            }
        }
    }

    /**
     * 修改指定ID用户的视频位置
     */
    public void updateVideoPositions() {
        log("changeUserVideoPosition");
        // Collects bound user ids in cache order, which includes the full-screen view at whatever
        // position it was added, and hands the list to VideoManager.
        List<Integer> userIds = new ArrayList<>();
        for (ChatRoomVideoView view : mVideoViews) {
            if (!view.isUserEmpty()) {
                userIds.add(view.getUserId());
            }
        }
        VideoManager.setUserList(userIds);
    }

    /**
     * 交换大小窗口视频
     */
    public void changeVideoIndex(int fullVideoId, int littleVideoId) {
        log("changeVideoIndex fullUserId = " + fullVideoId + " littleUserId = " + littleVideoId);
        // Example: changeVideoIndex(5, 8) resets 5's seat view, binds 5 to the full-screen view
        // and labels it, then binds 8 to its seat view and shows it. The closing
        // handleVideoSizeChange(8) sees full screen held by 5 and places 8 in its seat container.
        ChatRoomVideoView fullVideoView = getVideoViewForUser(fullVideoId);        //小屏
        if (fullVideoView != null) {
            fullVideoView.resetView();
        }
        ChatRoomVideoHelper.sendVideoOrder(fullVideoId, 1);
        ChatRoomVideoView myVideoView = getFullVideoView();                        //大屏
        myVideoView.bindUser(fullVideoId);//绑定全屏视频
        ChatRoomVideoHelper.bindUserVideo(fullVideoId, myVideoView);
        if (mIdText != null) {
            mIdText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(fullVideoId)));
        }

        ChatRoomVideoView littleVideoView = getVideoViewForUser(littleVideoId);
        if (littleVideoView != null) {
            littleVideoView.bindUser(littleVideoId);
            littleVideoView.hideAvatar(true);
            ChatRoomVideoHelper.bindUserVideo(littleVideoId, littleVideoView);
            littleVideoView.showVideo();
        }
        ChatRoomVideoHelper.sendVideoOrder(littleVideoId, 0);
        // Pushes the user list only after both rebindings, so it reflects the swap.
        updateVideoPositions();                                                 //修改指定ID用户的视频位置
        handleVideoSizeChange(littleVideoId);//调整位置
    }

    /**
     * 通过用户ID获取可用的视频视图
     */
    public ChatRoomVideoView getAvailableVideoView(int userId) {
        log("getAvailableVideoView userId = " + userId);
        ChatRoomVideoView fullVideoView = getRealFullVideoView();                //获取全屏视频视图
        // The full-screen view is reused if it is free or already shows this user; otherwise the
        // user's seat view is returned, or null when the user has no seat.
        if (!fullVideoView.isUserEmpty() && fullVideoView.getUserId() != userId) {         //全屏视图已被其他用户占用
            ChatRoomVideoView videoView = getVideoViewForUser(userId);          //找到目标用户和位置
            if (videoView == null) {
                return null;
            }
            if (!videoView.isUserEmpty() && videoView.getUserId() != userId) {
                return null;
            }
            videoView.hideAvatar(true);
            videoView.bindUser(userId);
            return videoView;
        } else {
            // Taking the full-screen slot also makes this container visible again after
            // resetAllView hid it.
            setVisibility(View.VISIBLE);
            fullVideoView.bindUser(userId);
            fullVideoView.hideAvatar(false);
            fullVideoView.showVideo();
            return fullVideoView;
        }
    }

    /**
     * 获取用户的座位索引，房主为0
     */
    public int getSeatIndexByUserId(int userId) {
        // The user whose id equals the current room's sort index is seat 0. Everyone else gets the
        // session cache index minus 1, e.g. 3 becomes 2, 0 becomes -1, and negative values fall
        // below -1.
        if (userId == ChatRoomManager.getCurrentRoom().getRoomSortIndex()) {
            log("getSeatIndexByUserId userId = " + userId + " index = 0");
            return 0;
        }
        log("getSeatIndexByUserId userId = " + userId + " index = " + (AppServices.getSessionCache().getSeatIndexByUser(userId) - 1));
        return AppServices.getSessionCache().getSeatIndexByUser(userId) - 1;
    }

    /**
     * 获取真实的全屏视频视图
     */
    public ChatRoomFullVideoView getRealFullVideoView() {
        // Only one full-screen view is kept; it is found by the -1 tag and created on first use.
        for (ChatRoomVideoView view : mVideoViews) {
            Integer pos = (Integer) view.getVideoView().getTag();
            // 有缓存的直接返回
            if (pos != null && pos == -1) {
                return (ChatRoomFullVideoView) view;
            }
        }
        // 无缓存的新建一个
        ChatRoomVideoView videoView = new ChatRoomFullVideoView(getContext());
        videoView.setTag(-1);
        videoView.getVideoView().setTag(-1);
        mVideoViews.add(videoView);
        return (ChatRoomFullVideoView) videoView;
    }

    /**
     * 获取房间内所有发言区子View的容器
     */
    public List<RelativeLayout> getRoomContainerList() {
        // Rebuilt on every call, so the list matches the presenter's current containers; it is
        // empty when no presenter or no RoomOwnerPresenter is available.
        mRoomContainers = new ArrayList<>();
        RoomOwnerPresenter subPresenter4Room = roomSeatSubPresenter != null
                ? roomSeatSubPresenter.getSubPresenter(RoomOwnerPresenter.class) : null;
        if (roomSeatSubPresenter != null && subPresenter4Room != null) {
            mRoomContainers.addAll(subPresenter4Room.getVideoContainers());
        }
        return mRoomContainers;
    }

    /**
     * 处理接收的Handler消息。
     */
    @Override
    public void handleMessage(Message msg) {
        // In the first two cases msg.arg1 carries the user id.
        ChatRoomVideoView videoView;
        switch (msg.what) {

            case 40122018:                        //视频大小变更
                handleVideoSizeChange(msg.arg1);
                break;

            case 40122031:                             //刷新视频状态,msg.arg2:0开启，其他关闭
                // The state is recorded before any view lookup, so clear-mode replays know the
                // user even when no seat view is found.
                refreshVideoStateList(msg.arg1, msg.arg2 == 0);
                videoView = getVideoViewForUser(msg.arg1);
                if (videoView != null) {
                    switch (msg.arg2) {
                        case 0:      //显示
                            if (isClearMode()) {
                                videoView.hideVideo();
                            } else {
                                videoView.showVideo();
                            }
                            break;
                        default:      //隐藏
                            int currentUserId = msg.arg1;
                            if (getSeatIndexByUserId(currentUserId) < -1) {
                                videoView = getVideoViewByUserId(currentUserId);
                                if (videoView != null) {
                                    videoView.resetView();
                                }
                            } else {
                                videoView.hideVideo();
                            }
                            break;
                    }
                }
                break;
            case 40122033:                          //清空排麦列表
                ChatRoomManager.getQueuedIds().clear();
                break;
            default:
                break;
        }
    }

    /**
     * 在观众列表中获取视频视图，并修改显隐状态
     */
    public ChatRoomVideoView getVideoViewByUserId(int userId) {
        // Matches by bound user id, not by seat, so it also finds seatless users and the
        // full-screen view; the first match is made visible and returned.
        log("getVideoViewByUserId userId = " + userId);
        if (!mVideoViews.isEmpty()) {
            for (ChatRoomVideoView videoView : mVideoViews) {
                if (videoView.getUserId() == userId) {
                    videoView.setVisibility(VISIBLE);
                    return videoView;
                }
            }
        }
        return null;
    }

    /**
     * 清屏时刷新视频处理列表
     */
    public void refreshVideoStateList(int userId, boolean isOpen) {
        log("refreshVideoStateList userId = " + userId + " isOpen = " + isOpen);
        // Updates the first entry for the user or appends a new one. Entries are never removed, so
        // closed users stay listed with open false.
        boolean hasUser = false;
        for (VideoState state : mVideoStates) {
            if (state.getUserId() == userId) {
                state.setOpen(isOpen);
                hasUser = true;
                break;
            }
        }
        if (!hasUser) {
            mVideoStates.add(new VideoState(userId, isOpen));
        }
    }

    /**
     * 应用清屏的视频显示状态管理
     */
    public void applyVideoStates(boolean clear) {
        for (VideoState state : mVideoStates) {
            // Only entries marked open are touched, so videos closed by message stay hidden when
            // clear mode ends.
            if (state.isOpen()) {
                ChatRoomVideoView videoView = getVideoViewForUser(state.getUserId());
                if (videoView != null) {
                    if (clear) {
                        videoView.hideVideo();
                    } else {
                        videoView.showVideo();
                    }
                }
            }
        }
    }


    /**
     * 根据用户ID，视图资源会被释放
     */
    public void releaseVideoViewByUserId(int userId) {
        log("releaseVideoViewByUserId userId = " + userId);
        // User id 0 is skipped; it is the value that seat views carry when no one is bound.
        if (userId != 0) {
            ChatRoomVideoHelper.sendVideoOrder(userId, 1);
            ChatRoomVideoView fullVideoView = getRealFullVideoView();
            // The full-screen view keeps its place but loses its user binding.
            if (fullVideoView.getUserId() == userId) {
                fullVideoView.clearUserId();
            }
            // Seatless users are found by bound id and their outer tag is broadcast. Seated users
            // have 40122031 sent with arg2 1, an id this view registers in init.
            if (getSeatIndexByUserId(userId) < -1) {
                ChatRoomVideoView view = getVideoViewByUserId(userId);
                if (view != null) {
                    view.resetView();
                    MessageProxy.sendMessage(40122032, ((Integer) view.getTag()).intValue());
                }
            } else {
                ChatRoomVideoView videoView = getVideoViewForUser(userId);
                MessageProxy.sendMessage(40122031, userId, 1);
                if (videoView != null) {
                    videoView.resetView();
                }
            }
            // After release the order is refreshed and the label switches to VideoManager's first
            // user id.
            ChatRoomVideoHelper.updateAllViewOrder(this);
            if (mIdText != null) {
                mIdText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(VideoManager.getFirstUserId())));
            }
        }
    }

    /**
     * 重置所有视频视图
     */
    public void resetAllView() {
        log("resetAllView");
        // Views are reset but stay cached for reuse; the whole container is then hidden.
        if (!mVideoViews.isEmpty()) {
            for (ChatRoomVideoView view : mVideoViews) {
                view.resetView();
            }
        }
        setVisibility(GONE);
    }

    public ChatRoomFullVideoView getFullVideoView() {
        return getRealFullVideoView();
    }

    public VideoView4GPresenter getVideoView4GPresenter() {
        return mVideoPresenter;
    }

    /**
     * 根据用户ID获取视频视图
     */
    public ChatRoomVideoView getVideoViewForUser(int userId) {
        // Binds the user to the returned seat view as a side effect.
        return getVideoViewForSeat(getSeatIndexByUserId(userId), userId);
    }

    public boolean isClearMode() {
        return mIsClearMode;
    }

    /**
     * 根据目标用户ID显示视频
     */
    public void showVideoByUserId(int userId) {
        log("showVideoByUserId userId = " + userId);
        // Makes sure the seat containers are filled before a view is chosen.
        addVideoToContainer(false);
        ChatRoomVideoView videoView;
        if ((videoView = getAvailableVideoView(userId)) != null) {
            // Tag -1 marks the full-screen view, whose label must show the new user id.
            if (-1 == (int) videoView.getVideoView().getTag()) {        //是全屏的
                if (mIdText != null) {
                    mIdText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(userId)));
                }
            }
            videoView.bindUser(userId);
            // Only the id from MasterManager.getMasterId() is bound through ChatRoomVideoHelper
            // and shown or hidden by clear mode, with order 0 sent for a seat view; every other
            // user gets a stream bound by the presenter.
            if (userId == MasterManager.getMasterId()) {                         // 绑定视频
                ChatRoomVideoHelper.handleVideoClick(userId, videoView);
                if (isClearMode()) {
                    videoView.hideVideo();
                } else {
                    videoView.showVideo();
                }
                if (videoView instanceof ChatRoomLittleVideoView) {
                    ChatRoomVideoHelper.sendVideoOrder(userId, 0);
                }
            } else {
                mVideoPresenter.bindStream(userId, videoView); // 绑定拉流
            }
        }
    }

    /**
     * 设置清屏模式
     */
    public void toggleClearMode(boolean on) {
        log("toggleClearMode isOn = " + on);
        // The flag is stored first so that later handlers read it to choose between hiding and
        // showing.
        mIsClearMode = on;
        applyVideoStates(on);
        if (mIsClearMode) {
            if (mIdText != null) {
                mIdText.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIdText != null) {
                mIdText.setVisibility(View.GONE);
            }
        }
    }


    public void setRoomSeatVideoSubPresenter(VideoContainerPresenter roomSeatVideoSubPresenter) {
        // Must be set before addVideoToContainer fills seats, since getRoomContainerList reads
        // seat containers through it.
        this.roomSeatSubPresenter = roomSeatVideoSubPresenter;
    }
}
