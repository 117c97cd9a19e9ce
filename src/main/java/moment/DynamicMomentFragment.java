/*
 * Shows one moment feed in a pull-to-refresh list, with a header strip of topics, recent pictures,
 * banner ads and recommended rooms; the integer loader ID picks the feed and decides which parts
 * appear. Setup runs in order: onCreate reads the loader ID, onCreateView builds the views and
 * registers message codes, and onViewCreated calls initData to load. refreshData asks
 * SessionManager2 for moments (and, in region 8, RoomsListManager for rooms), and handleMessage
 * reacts to the resulting message codes. The rows are rebuilt by updateData or
 * notifyAdapterChanged from SessionManager2.getItems plus inserted placeholder and room rows.
 * roomList, isEnd and mIsAddRecomendInfo are shared between those two rebuild paths, and scroll
 * callbacks drive GIF/video autoplay and the floating buttons.
 */
package moment;

import app.chatroom.RoomJoinHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.JoinRoom;
import app.model.RoomInfo;

import app.message.data.RecommendRoomInfo;

import chatroom.roomlist.widget.BannerAdLayout;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrEmptyHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrErrorHeader;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemRoomMomentBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import common.svga.SVGAImageHeadView;
import common.ui.BaseActivity;
import common.ui.BaseFragment;
import common.widget.WrapHeightGridView;

import discovery.ui.AbtestMomentUI;

import com.opensource.svgaplayer.SVGAVideoEntity;

import app.settings.SettingsStore;
import app.settings.MomentSettings;

import home.FrameworkUI;
import home.adapter.MomentPicAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.account2.LoginManager2;

import app.api.TopicApi;
import app.api.MomentApi;
import app.api.CompletionCallback;
import app.api.HttpResult;

import app.session.VideoThumbnailUtil;
import app.session.SessionManager2;
import app.session.MomentManager;
import app.session.MomentActions;
import app.session.AudioPlayerManager;

import imageloader.GifPlayManager;

import moment.adapter.MomentListAdapter;
import moment.adapter.TopicNewAdapter1;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;
import moment.video.YwVideoPlayer;
import moment.widget.MomentContentLayout;
import moment.widget.RecommendSubscribeLayout;
import moment.widget.TopicGridView;

import app.moment.MomentInfo;
import app.moment.TopicInfo;
import app.model5.TopicInfoData;
import app.moment.RecommendUser;

import org.jetbrains.annotations.NotNull;

import app.model5.SignStateResult;

import app.location.GpsStateMonitor;
import app.location.LocationCenter;
import app.location.LocationHelper;
import app.location.LocationInfo;
import app.location.LocationListener2;
import app.location.LocationSettingsChecker;
import app.location.GpsSwitchListener;

import app.listener.ActionListener;
import app.listener.PositionListener;

import app.call3.MomentPlayRecordHelper;

import app.ui.RankCache;

import app.log.Log2;

import app.common.NavigationBarUtil;
import app.common.ScreenHelper2;
import app.common.UserCardManager;

import app.context.AppContext;

import app.image2.ImageLoader2;

import app.room.list.RoomsListManager;

import topic.adapter.TopicHotAdapter;
import topic.ui.MomentTopicSearchUINew;

/**
 * Gets refresh and load-more callbacks from PtrWithListView, scroll events from the list for
 * autoplay and scroll tracking, GPS on/off events from GpsStateMonitor, and tab reselection from
 * FrameworkUI.
 */
public class DynamicMomentFragment extends BaseFragment implements OnRefreshListener, AbsListView.OnScrollListener, GpsSwitchListener, FrameworkUI.TabReselectListener {
    public static final String TAG = "DynamicMomentFragment";
    public static final String EXTRA_LOADER_ID = "extra_loader_id";
    /**
     * notifyRefreshStateChangedIfVisibleToUser passes true to MomentManager.setLoading only when
     * the last visible list position is beyond this index.
     */
    private static final int REFRESH_MAX_VISIBLE_POSITION = 10;
    private PtrWithListView mPtrListView;
    private MomentListAdapter mMomentListAdapter;
    private MomentPicAdapter mMomentPicAdapter;
    private TopicHotAdapter mTopicHotAdapter;
    /**
     * Selects which SessionManager2 list is shown, and steers most visibility and branching
     * decisions below. newInstance sets it, and onCreate reads it again from the arguments or
     * saved state.
     */
    private int mLoaderID;
    private PtrEmptyHeader mPtrEmptyHeader;//PtrEmptyHeader  空布局
    private PtrErrorHeader mPtrErrorHeader;//PtrErrorHeader  无网络
    private TopicNewAdapter1 mTopicNewAdapter;
    /**
     * Passed as the isReload argument of the first updateData call in initData; cleared when
     * message 40200041 arrives.
     */
    private boolean mNeedLoadSubscrib;

    private GpsStateMonitor mGpsPresenter;
    private LocationListener2 mOnLocationListener;
    private LinearLayout mLayoutLocation;
    private TextView mLocationTextView;
    private RecommendSubscribeLayout mRecommendSubscribeLayout;
    private View mHotMomentView;

    /**
     * onItemClick goes on only when check() on this 1000 ms interval returns true, so taps in
     * quick succession on a room in the strip do not start several joins.
     */
    private Interval mClickInterval = new Interval(1000);
    /**
     * Set when a load-finished message for this loader arrives, and reset by refreshData in region
     * 8 before a new load starts.
     */
    private boolean isMomentDataLoad;//朋友列表是否加载过
    /**
     * True between onResume and onPause; updateData and message 40030035 schedule GIF/video
     * autoplay only while it is set.
     */
    private boolean mNeedPlaygif;//是否自动播放动态图片
    private View mPlayerView;
    private View mUploadView;
    private View mTabView;

    // 视图相关变量
    private View mTopicContainer;
    private View mTopicSearchView;

    private TopicGridView mTopic;

    private View mLatestContainer;
    private WrapHeightGridView mMomentLatestGirdView;
    private View mHotTopicView;
    private RecyclerView mHotTopicRV;

    private BannerAdLayout mBannerAdLayout;

    /**
     * Row count handed to the VideoThumbnailUtil autoplay helpers; starts at 3 and is replaced by
     * the visible row count on every onScroll.
     */
    private int mVisibleItemCount = 3;
    /**
     * Time in milliseconds of the last change to the recent-pictures grid, stored when message
     * 40200031 replaces its items.
     */
    private long mLastMomentPicUpdate = 0;
    private final MomentFloatingButtonSlidingViewModel mFloatingActionMultipleViewModel =
            FloatingActionMultipleViewModelProducer.INSTANCE.produceMomentSlidingMultipleViewModel(this);
    private final RoomFloatingButtonSlidingViewModel mFloatingActionMultipleViewModelRoom =
            FloatingActionMultipleViewModelProducer.INSTANCE.produceRoomSlidingMultipleViewModel(this);
    /**
     * Horizontal strip above the list holding up to five room tiles; only loader 5 fills it, and
     * every other path hides it.
     */
    private LinearLayout llRecommendRoomMoment;
    /**
     * Rooms fetched from RoomsListManager for region 8. refreshData sets it to null, so rows from
     * an earlier room fetch are not interleaved again until message 40120017 supplies a new list.
     */
    private List<RoomInfo> roomList;
    /**
     * Holds the haveMore argument of the last updateData call. notifyAdapterChangedJP reads it to
     * decide whether leftover rooms go at the end of the list.
     */
    private boolean isEnd;

    /**
     * Receives the hot-topic list requested by updateTopic, which only loader 20 sends. The view
     * and context checks come before any view is touched because the reply can arrive after the
     * view is gone.
     */
    CompletionCallback<SignStateResult> mHotTopicListener = new CompletionCallback<SignStateResult>() {//获取热门话题
        @Override
        public void onCompleted(HttpResult<SignStateResult> result) {
            if (result.isSuccess()) {
                List<TopicInfoData> topicInfos = result.getObject().getThemeInfo();//获取热门话题数据
                if (mHotTopicView == null || mHotTopicView.getContext() == null || getContext() == null) {
                    return;
                }

                // A non-empty list shows the strip and scrolls it back to the first topic; an
                // empty or null list hides the strip. A failed result leaves the strip as it was.
                if (topicInfos != null && topicInfos.size() > 0) {//显示热门话题
                    mTopicHotAdapter.setTopics(topicInfos);
                    mHotTopicView.setVisibility(View.VISIBLE);
                    mHotTopicRV.scrollToPosition(0);
                }else{
                    mHotTopicView.setVisibility(View.GONE);
                }
            }
        }
    };

    // 需要注册监听的消息
    private int[] mMsg = new int[]{40000024, 40200001, 40200002, 40200004, 40200008, 40200009, 40200007, 40200015, 40200016,
            40200003, 40200014, 40200022, 40200025, 40200026, 40200027, 40200030, 40200034, 40200060, 40200031,
            40200032, 40200033, 40200041, 40030035, 40000019, 40200043, 40200045, 40200053, 40200054, 40200055,
            40200056, 40000051, 40760001, 40000041, 40000033, 40120017, 40060005};

    /**
     * The loader ID goes into the arguments Bundle as well as the field, so onCreate can restore
     * it when the fragment is recreated from its arguments.
     */
    public static DynamicMomentFragment newInstance(int loaderId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LOADER_ID, loaderId);
        DynamicMomentFragment fragment = new DynamicMomentFragment();
        fragment.mLoaderID = loaderId;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Schedules the delayed GIF/video autoplay, so media in the visible rows starts after a switch
     * to this page.
     */
    public void switchFragment() {
        delayPlayGifandVideo();
    }

    public void setOnScrollItemClickListener(ScrollItemListener onScrollItemClickListener) {
        this.mOnScrollItemClickListener = onScrollItemClickListener;
    }

    /**
     * The list is shared with the caller. onScroll appends mLoaderID to it once, the first time a
     * real scroll moves this list to a new first or last position.
     */
    public void setSlideMap(List<Integer> slideList) {
        this.mSlideList = slideList;
    }

    private List<Integer> mSlideList;
    /**
     * First visible position seen by the previous onScroll call; a change in it resets the scroll
     * baseline.
     */
    private int mLastFirstVisibleItem;
    /**
     * Top pixel offset of the first visible row that the next scroll distance is measured against.
     */
    private int mLastTop = 0;

    /**
     * Marks that the placeholder row of type -999 was put into the current rebuild. Both rebuild
     * paths clear it before their check.
     */
    private boolean mIsAddRecomendInfo = false;
    /**
     * Receives every nonzero scroll distance in pixels computed by onScroll.
     */
    private ScrollItemListener mOnScrollItemClickListener;

    /**
     * Only loader 7 shows the recent-pictures grid, so only it asks MomentManager to load the
     * latest moments. handleMessage case 40200031 copies MomentManager.getLatestMoments() into the
     * grid.
     */
    private void updateMomentLastFivePic() {
        if (mLoaderID == 7) {
            MomentManager.loadLatestMoments(true);
        }
    }

    /**
     * scrollDistance is the change in the first visible row's top offset: negative while content
     * moves up, positive while it moves down.
     */
    public interface ScrollItemListener {
        void scroll(int scrollDistance);
    }

    CompletionCallback<List<TopicInfo>> mRecommendTopicListener = new CompletionCallback<List<TopicInfo>>() {
        @Override
        public void onCompleted(HttpResult<List<TopicInfo>> result) {

        }
    };


    /**
     * Only for loader 5, and only while SessionManager2 reports it visible. An empty reload shows
     * the subscribe suggestions; any other result re-enables pull-to-refresh and clears the
     * pending-subscribe flag.
     */
    private void checkStatuWithFollow(List<MomentInfo> items, boolean isReload) {
        if (mLoaderID == 5 && SessionManager2.isVisible(mLoaderID)) {
            if (isReload && (items == null || items.isEmpty())) {
                showSubscribeView(true);
            } else {
                mPtrListView.setPullToRefreshEnabled(true);
                mNeedLoadSubscrib = false;
            }
        }
    }

    /**
     * Rebuilds the whole row list from SessionManager2's cached moments and then settles the
     * refresh indicator. isRefresh decides whether a pull-to-refresh is completed; isReload is
     * only logged here; haveMore is kept in isEnd and lets leftover rooms go at the end.
     */
    public void updateData(boolean isRefresh, boolean isReload, boolean haveMore) {
        removeEmptyOrErrorHeader();
        hideSubscribeView();
        List<MomentInfo> momentList = SessionManager2.getItems(mLoaderID);
        List<MomentInfo> data = new ArrayList<>();
        // Works on a copy so that the inserted placeholder and room rows never enter
        // SessionManager2's own list.
        data.addAll(momentList);
        Log2.error(TAG, "updateData reloadSuccess is " + isReload + ", mLoaderID = " + mLoaderID);
        List<RecommendRoomInfo> recommendMoments = MomentManager.getRecommendList();
        // The recommendation placeholder (type -999) goes in at index 5, so it becomes the sixth
        // row. It needs more than six moments. The flag and the type check keep it from being
        // inserted twice. The flag is cleared before each rebuild, since the list is a fresh copy.
        mIsAddRecomendInfo = false;
        isEnd = haveMore;
        // All of these must hold: more than six moments, a non-empty recommendation list, the
        // setting on, loader 7, and no -999 row already at index 5. With 7 moments the result is 8
        // rows, and the old sixth moment moves to index 6.
        if (data.size() > 6 && recommendMoments != null &&
        !recommendMoments.isEmpty() && !mIsAddRecomendInfo

            && SettingsStore.isMessageRecommendMomentState()
            && mLoaderID == 7 && data.get(5).getType() != -999) {//第六条插入推荐
            MomentInfo momentInfo = new MomentInfo();
            momentInfo.setType(-999);
            data.add(5,momentInfo);
            mIsAddRecomendInfo = true;
        }

        // In region 8, for loaders 7 and 5, a room row of type -3 goes in before every second
        // moment. Trace with moments A,B,C,D and rooms R1,R2,R3: i=0 inserts R1, i=3 inserts R2,
        // and the loop ends at size 6, giving R1,A,B,R2,C,D with R3 left over.
        if (8 == MasterManager.getMaster().getRegRegion()) {//日本服隔条插入房间
            if ((mLoaderID == 7 || mLoaderID == 5) && roomList != null && !roomList.isEmpty()) {
                int index = 0;
                int count = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (roomList == null || roomList.isEmpty() || index >= roomList.size()) {
                        break;
                    }
                    // count goes up once per loop pass, and an insert also bumps i past the new
                    // row, so the even passes fall on every second original moment.
                    if (count % 2 == 0) {
                        MomentInfo momentInfo = new MomentInfo();
                        momentInfo.setType(-3);
                        momentInfo.setMedia(roomList.get(index));
                        data.add(i, momentInfo);
                        index++;
                        i++;
                    }
                    count++;
                }
                // Leftover rooms are added after the last moment only when haveMore is true;
                // otherwise they are dropped for this rebuild.
                if (haveMore) {
                    if (roomList != null && !roomList.isEmpty() && index < roomList.size()) {
                        for (int i = index; i < roomList.size(); i++) {
                            MomentInfo momentInfo = new MomentInfo();
                            momentInfo.setType(-3);
                            momentInfo.setMedia(roomList.get(i));
                            data.add(momentInfo);
                        }
                    }
                }
            }
        }
        // The room strip is rebuilt on each update for loader 5 with rooms; every other case hides
        // it.
        if (mLoaderID == 5 && roomList != null && !roomList.isEmpty()) {
            updateRoomData();
        } else {
            llRecommendRoomMoment.setVisibility(View.GONE);
        }
        // The adapter's own item list is replaced in place, and notifyDataSetChanged then redraws
        // every row.
        mMomentListAdapter.getItems().clear();
        mMomentListAdapter.getItems().addAll(data);

        mMomentListAdapter.notifyDataSetChanged();
        // Autoplay is scheduled only while resumed, so a rebuild while paused starts no media.
        if (mNeedPlaygif && mPtrListView != null) {
            delayPlayGifandVideo();
        }

        // Offline with an empty adapter: loader 7 with no rows ends the refresh as an error and
        // shows the error header; other loaders end with an error that also reports
        // SessionManager2's lock state.
        if (!NetworkHelper.isConnected(getContext()) && mMomentListAdapter.isEmpty()) {
            if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty()) {
                mPtrListView.onRefreshCompleteError(false, false);
                addErrorHeader();
            } else {
                mPtrListView.onRefreshCompleteError(true, SessionManager2.isLocked(mLoaderID));
            }
        } else {
            // Online, only a refresh is completed. Loader 7 with no rows gets the empty header;
            // loader 5 with no rows gets the subscribe suggestions instead, and there the refresh
            // indicator is not completed here.
            if (isRefresh) {
                if (mLoaderID == 7
                        && mMomentListAdapter.getItems().isEmpty()) {
                    mPtrListView.onRefreshComplete(false, SessionManager2.isLocked(mLoaderID));
                    addEmptyHeader();
                }else if(mLoaderID == 5 && mMomentListAdapter.getItems().isEmpty()){
                    showSubscribeView(true);
                }else {
                    mPtrListView.onRefreshComplete(mMomentListAdapter.isEmpty(), SessionManager2.isLocked(mLoaderID));
                }
            }
        }

        // After each refresh the location prompt is checked again, which matters only for loaders
        // 8 to 13.
        if (isRefresh) {
            showLocationEmptyView();
        }
    }

    /**
     * The banner shows only in region 8, for loader 7, when RankCache is enabled. initPtrList
     * calls this with true; messages 40000033 and 40000041 call it with false.
     */
    private void showBannerAdIfNeeded(boolean isReload) {
        if (MasterManager.getMaster().getRegRegion() == 8
                && mLoaderID == 7
                && RankCache.isEnabled()) {
            mBannerAdLayout.setVisibility(View.VISIBLE);
            mBannerAdLayout.refreshAds(isReload);
        } else {
            mBannerAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The extra header is added only to loader 7's empty list, and only when exactly one header is
     * present, so a second call while it is showing does not add it again.
     */
    private void addErrorHeader() {
        if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty() && mPtrListView.getListView().getHeaderViewsCount() == 1) {
            mPtrListView.getListView().addHeaderView(mPtrErrorHeader);
            mPtrErrorHeader.startErrorAnim();
        }
    }

    /**
     * Only the page the user sees reports to MomentManager, so hidden pages do not change its
     * loading flag.
     */
    private void notifyRefreshStateChangedIfVisibleToUser() {
        if (getUserVisibleHint()) {
            if (mPtrListView != null && mPtrListView.getListView() != null) {
                MomentManager.setLoading(
                        mPtrListView.getListView().getLastVisiblePosition() > REFRESH_MAX_VISIBLE_POSITION);
            }
        }
    }

    /**
     * The room name is the owner's user name, fetched with a blocking call on the common thread;
     * the emoji-parsed text is then set on the UI thread. The icon loads at once, and a tap goes
     * through onItemClick.
     */
    private void bindData(ItemRoomMomentBinding binding, RoomInfo info) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                UserCard card = UserCardManager.fetchCardBlocking(info.getOwnerId(), 2);

                // Without a card or a user name the name view keeps the text from the layout.
                if (card != null && card.getUserName() != null) {
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpannableStringBuilder stringBuilder = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(),
                                    card.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
                            binding.ivRoomName.setText(stringBuilder);

                        }
                    });

                }
            }
        });

        ImageLoader2.getInstance().displayRoomIcon(info.getOwnerId(), binding.ivMeetRoomIcon, "s");

        binding.getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onItemClick((BaseActivity) getActivity(), info);
            }
        });
    }

    /**
     * Each branch below reacts to one of the codes registered from mMsg. Every path returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {//消息处理
        switch (msg.what) {
            case 40000019:
                // Only loaders 8 to 13 react. A refresh happens when arg1 is 0, bit 4 of arg2 is
                // clear and LocationHelper reports location ready.
                if (mLoaderID >= 8 && mLoaderID <= 13) {
                    int result = msg.arg1;
                    int types = msg.arg2;
                    if (result == 0 && (types & 4) == 0) {
                        if (LocationHelper.isLocationReady()) {
                            refreshData(true);
                        }
                    }
                }
                break;
            case 40000033:
            case 40000041:
                showBannerAdIfNeeded(false);
                break;
            case 40000051:
                // arg1 equal to 0 is passed as the isNavBarHidden flag that resizes the list.
                setWidthAndHeight(mPtrListView, msg.arg1 == 0);
                break;
            case 40030035:
                mMomentListAdapter.notifyDataSetChanged();
                if (mNeedPlaygif) {
                    delayPlayGifandVideo();
                }
                break;
            case 40060005:
                if (msg.arg1 == 0) {
                    refreshData(true);
                }
                break;
            case 40120017:
                // Room results matter only in region 8 for loaders 5 and 7. Module 21 feeds loader
                // 7 and module 20 feeds loader 5, which are the modules refreshData requests for
                // them.
                if (8 != MasterManager.getMaster().getRegRegion() || (mLoaderID != 5 && mLoaderID != 7)) {
                    break;
                }
                // obj carries a Boolean success flag and is unboxed directly. On failure a toast
                // is shown, but the rows are still rebuilt.
                if (msg.arg1 == 21 || msg.arg1 == 20) {
                    boolean result = (boolean) msg.obj;
                    if (!result) {
                        showToast(R.string.renlalia_get_data_failed_toast);
                    }
                    if(21 == msg.arg1 && mLoaderID == 7){
                        roomList = RoomsListManager.getMembers(21);
                    }else if(20 == msg.arg1 && mLoaderID == 5){
                        roomList = RoomsListManager.getMembers(20);
                    }
                    // isRefresh false leaves the refresh indicator alone. haveMore false also sets
                    // isEnd to false, so leftover rooms wait until a later moment load ends with
                    // more data.
                    updateData(false, result,false);
                }
                break;
            case 40200002:
                notifyAdapterChanged();
                break;
            case 40200003: {
                int result = msg.arg1;
                if (result == 0) {
                    MomentInfo momentInfo = (MomentInfo) msg.obj;
                    // When the removed moment is the one the record helper is playing, its audio
                    // is released before the rows are redrawn.
                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(momentInfo)) {
                        AudioPlayerManager.getInstance().release();
                    }
                    notifyAdapterChanged();
                }
                break;
            }
            case 40200004:
                notifyAdapterChanged();
                break;
            case 40200007: {
                int code = msg.arg1;
                if (code == 0) {
                    notifyAdapterChanged();
                }
                break;
            }
            case 40200009:
                notifyAdapterChanged();
                break;
            case 40200014:
                notifyAdapterChanged();
                break;
            case 40200015:
                notifyAdapterChanged();
                break;
            // arg1 names the loader that finished, and -1 matches every page; obj is the Boolean
            // reload flag and arg2 equal to 1 means more data exists.
            case 40200022: {
                int loadFrom = msg.arg1;
                if (loadFrom == mLoaderID || loadFrom == -1) {
                    isMomentDataLoad = true;
                    boolean isReload = (boolean) msg.obj;
                    mPtrListView.setPullToRefreshEnabled(true);//设置可下拉刷新
                    Log2.error(TAG,"load more over handle message");
                    updateData(true, isReload, msg.arg2 == 1);
                }
                break;
            }
            case 40200025:
                notifyAdapterChanged();
                break;
            case 40200026:
                notifyAdapterChanged();
                break;
            case 40200027:
                notifyAdapterChanged();
                break;
            case 40200030:
                refreshData(true);
                break;
            // Only loader 7 shows recent pictures. An unchanged non-empty list is skipped so the
            // grid is not redrawn; otherwise the adapter's list is replaced in place and the
            // update time is stored.
            case 40200031: {//最近动态图片
                if (mLoaderID == 7) {
                    List<MomentInfo> latestMoments = MomentManager.getLatestMoments();
                    if (latestMoments != null && latestMoments.size() > 0) {
                        mLatestContainer.setVisibility(View.VISIBLE);
                        List<MomentInfo> items = mMomentPicAdapter.getItems();
                        if (items != null && !items.isEmpty() && DataUtils.isListEqual(latestMoments, items)) {
                            break;
                        }
                        if (items != null) {
                            items.clear();
                            items.addAll(latestMoments);
                        }
                        mMomentPicAdapter.notifyDataSetChanged();
                        mLastMomentPicUpdate = System.currentTimeMillis();
                    } else {
                        mLatestContainer.setVisibility(View.GONE);
                    }
                } else {
                    mLatestContainer.setVisibility(View.GONE);
                }
                break;
            }
            // Hides the recent-pictures area when its adapter has nothing to show.
            case 40200032: {
                List<MomentInfo> items = mMomentPicAdapter.getItems();
                if (items == null || items.isEmpty()) {
                    mLatestContainer.setVisibility(View.GONE);
                }
                break;
            }
            // Reloads the recent pictures only when the moment in obj is among the latest moments
            // now held.
            case 40200033: {
                MomentInfo momentInfo = (MomentInfo) msg.obj;
                if (momentInfo != null && MomentManager.getLatestMoments().contains(momentInfo)) {
                    updateMomentLastFivePic();
                }
                break;
            }
            case 40200034:
                notifyAdapterChanged();
                break;
            // Clears the pending-subscribe flag before a forced clean refresh.
            case 40200041:
                mNeedLoadSubscrib = false;
                refreshData(true);
                break;
            case 40200043:
                if (mMomentPicAdapter != null) {
                    mMomentPicAdapter.notifyDataSetChanged();
                }
                break;
            // Stops the current GIF and then runs autoplay at once, not after the 600 ms delay.
            case 40200045:
                GifPlayManager.getInstance().stop();
                playGifandVideo();
                break;
            // These four codes only toggle the record-player and upload banners in the list
            // header.
            case 40200053:
                mPlayerView.setVisibility(View.VISIBLE);
                break;
            case 40200054:
                mPlayerView.setVisibility(View.GONE);
                break;
            case 40200055:
                mUploadView.setVisibility(View.VISIBLE);
                break;
            case 40200056:
                mUploadView.setVisibility(View.GONE);
                break;
            case 40200060:
                notifyAdapterChanged();
                break;
            // Triggers a clean refresh of moments and then refreshes RankCache, whose state
            // decides whether the banner is shown.
            case 40760001:
                refreshData(true);
                RankCache.refresh();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which newInstance guarantees. A missing key gives
        // loader 1, and a value in the saved state, when present, wins.
        mLoaderID = getArguments().getInt(EXTRA_LOADER_ID, 1);
        if (savedInstanceState != null) {
            mLoaderID = savedInstanceState.getInt(EXTRA_LOADER_ID, mLoaderID);
        }
    }

    /**
     * The call order matters: initView finds mPtrListView before initPtrList uses it, and
     * initPtrList's header finds mHotTopicRV and mMomentLatestGirdView before initAdapter gives
     * them adapters. Messages are registered before the list gets its adapter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_discover_moment, container, false);
        initView(view);//初始化视图
        initPtrList(inflater);//初始化ptrListView信息
        initAdapter();//初始化adapter
        registerMessages(mMsg);//注册消息
        mPtrListView.getListView().setAdapter(mMomentListAdapter);
        // When a row leaves the screen and is recycled, the video player inside its content layout
        // is released, so playback does not go on in a reused row.
        mPtrListView.getListView().setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                MomentContentLayout layout = (MomentContentLayout) view.findViewById(R.id.content_container);
                if (layout != null && layout.getCurrentLayout() != null) {
                    YwVideoPlayer player = layout.getCurrentLayout().findViewById(R.id.video_view);
                    if (player != null) {//释放当前视频
                        player.release();
                    }
                }
            }
        });
        return view;
    }



    /**
     * Sizes the list to the full display width and height from the window's DisplayMetrics;
     * nothing changes when there is no activity or window manager.
     */
    private void setWidthAndHeight(PtrWithListView mPtrListView) {
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null && getActivity().getWindowManager() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //获取整个列表布局参数
            PtrFrameLayout.LayoutParams params = mPtrListView.getListView().getLayoutParams();
            //设置高度
            params.height = dm.heightPixels;
            //设置宽度
            params.width = dm.widthPixels;
            mPtrListView.getListView().setLayoutParams(params);
        }
    }
    /**
     * The list width is the screen width, and its height is the screen height minus 74 dp, minus
     * the navigation bar height when the flag is true. Example: a 2400 px screen where 74 dp comes
     * to 222 px gives 2178 px. AbtestMomentUI hosts keep their layout.
     */
    private void setWidthAndHeight(PtrWithListView mPtrListView, boolean isNavBarHidden) {

        if (getActivity() == null || getActivity() instanceof AbtestMomentUI) {
            return;
        }
        //屏幕信息
        int[] screenSize = ScreenHelper2.getScreenSize(getActivity());
        //获取整个列表布局参数
        PtrFrameLayout.LayoutParams params = mPtrListView.getListView().getLayoutParams();
        //设置宽度
        params.width = screenSize[0];
        //设置高度
        if (isNavBarHidden)
        {
            params.height = screenSize[1] - ViewHelper.dp2px(getContext(), 74) - NavigationBarUtil.INSTANCE.getNavigationBarHeight(getActivity());
        } else {
            params.height = screenSize[1] - ViewHelper.dp2px(getContext(), 74);
        }

        mPtrListView.getListView().setLayoutParams(params);
    }

    /**
     * Holds the context weakly, so the listener does not keep it alive. A click is ignored once
     * the context is gone and acts only on the latest_more view.
     */
    private static class OnClickListenerImpl implements View.OnClickListener {
        private WeakReference<Context> contextRef;

        public OnClickListenerImpl(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(View v) {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            if (v.getId() == R.id.latest_more) {
                MomentLatestListUI.start(context);
            }
        }
    }

    /**
     * Inflates the list's header and stores its parts in fields used by later steps; which parts
     * start visible depends on the loader ID. The record-player view copies the visibility of
     * MomentNewFragment's static view when that exists.
     */
    private View getHeadView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.custom_moment_recommend_topic, null);
        mTabView = view.findViewById(R.id.tab_view);
        mPlayerView = view.findViewById(R.id.record_player_view);
        if (MomentNewFragment.mRecordPlayerView != null) {
            mPlayerView.setVisibility(MomentNewFragment.mRecordPlayerView.getVisibility());
        }

        mUploadView = view.findViewById(R.id.moment_upload_view);

        mBannerAdLayout = view.findViewById(R.id.room_list_header_banner_ad);
        mTopicContainer = view.findViewById(R.id.topic_container);
        mTopicSearchView = view.findViewById(R.id.fl_topic_search);
        mHotMomentView = view.findViewById(R.id.ll_hot_moment);
        llRecommendRoomMoment = view.findViewById(R.id.ll_recommend_room_moment);


        // Only loader 20 shows topic search and the more-topics link. The search click listener is
        // set for every loader, but the view is hidden on the others.
        if(mLoaderID == 20){
            mTopicSearchView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.latest_topic_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击更多热门话题
                    MomentTopicListUI.startActivityFromList((Activity) v.getContext());
                }
            });
        }else{
            mTopicSearchView.setVisibility(View.GONE);
        }

        mTopicSearchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {//话题搜索
                MomentTopicSearchUINew.start(v.getContext());
            }
        });

        mHotTopicRV = view.findViewById(R.id.rv_hot_topic);
        mHotTopicView = view.findViewById(R.id.ll_hot_topic);

        // With a horizontal GridLayoutManager the span count of 4 is the number of rows, so hot
        // topics are laid out in four rows that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AppContext.getAppContext(),
                4, RecyclerView.HORIZONTAL,false);
        mHotTopicRV.setLayoutManager(gridLayoutManager);

        mTopicContainer.setVisibility(View.GONE);//相关话题
        mTopic = mTopicContainer.findViewById(R.id.topic);

        mLatestContainer = view.findViewById(R.id.latest_container);
        mMomentLatestGirdView = (WrapHeightGridView) mLatestContainer.findViewById(R.id.latest_grid_view);//最近动态图片
        mLatestContainer.findViewById(R.id.latest_more).setOnClickListener(new OnClickListenerImpl(getContext()));
        mLatestContainer.setVisibility(View.GONE);

        // This loader set must match the one in initPtrList's header-height listener, which shows
        // and resizes the same tab view.
        if (mLoaderID == 5 || mLoaderID == 7 ||
                mLoaderID == 1 || (mLoaderID >= 8 && mLoaderID <= 13)
                || mLoaderID == 19 || mLoaderID == 20 || mLoaderID == 18) {
            mTabView.setVisibility(View.VISIBLE);
        } else {
            mTabView.setVisibility(View.GONE);
        }
        if (mLoaderID == 20) {
            mHotTopicView.setVisibility(View.VISIBLE);
            mHotMomentView.setVisibility(View.VISIBLE);
        }else{
            mHotTopicView.setVisibility(View.GONE);
            mHotMomentView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Only loaders 8 to 13 need location. The GPS monitor and location listener are created once
     * each. The listener refreshes only after LocationCenter has a non-empty area code.
     */
    private void requestLocation() {
        if (mLoaderID >= 8 && mLoaderID <= 13) {
            if (mGpsPresenter == null) {
                mGpsPresenter = new GpsStateMonitor(getContext(), this);
            }

            if (mOnLocationListener == null) {
                mOnLocationListener = new LocationListener2() {
                    @Override
                    public void onLocationChanged(LocationInfo locationInfo) {
                        if (!TextUtils.isEmpty(LocationCenter.getInstance().getAreaCode())) {
                            refreshData(true);
                        }
                    }
                };
            }


            // Registers for location only while none is cached and TransactionManager reports the
            // "requestLocation" transaction as not repeated.
            if (LocationCenter.getInstance().getLocation2() == null
                    && !TransactionManager.newTransaction("requestLocation", null, 15000, 1500, null).isRepeated()) {
                LocationCenter.getInstance().addListener(mOnLocationListener);
            }
        }
    }

    /**
     * Configures the list: load-more, the custom header as its first header, prebuilt empty and
     * error headers, an optional bottom spacer, and the refresh listener.
     */
    private void initPtrList(LayoutInflater inflater) {
        mPtrListView.setLoadMoreEnabled(true);

        Context context = getContext();
        View headerView = getHeadView(inflater);
        mPtrListView.getListView().addHeaderView(headerView, null, true);

        // The empty and error headers are built once with a 220 top margin and are added later
        // only for loader 7 when it has no rows.
        mPtrEmptyHeader = new PtrEmptyHeader(context);
        mPtrEmptyHeader.setTopMargin(220);

        mPtrErrorHeader = new PtrErrorHeader(context);
        mPtrErrorHeader.setTopMargin(220);
        // The reload button refreshes only when showNetworkUnavailableIfNeed returns false,
        // meaning no network prompt was shown.
        mPtrErrorHeader.setOnReloadClickListener(() -> {
            if (!showNetworkUnavailableIfNeed()) {
                refreshData(true);
            }
        });

        // Loaders 14 and 15 get no 56 dp bottom spacer.
        if (mLoaderID != 14 && mLoaderID != 15) {
            mPtrListView.getListView().addFooterView(getFootView());
        }
        mPtrListView.getListView().setHeaderDividersEnabled(false);
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.showLoadingView();
        // The cast assumes the refresh header is a PtrClassicHeader whenever one exists.
        if (mPtrListView.getHeaderView() != null) {
            // As the pull header grows, the list moves down by the same amount and the tab view
            // shrinks by it. Example with a 55 dp limit of 165 px: a height of 60 gives a top
            // margin of 60 and a tab height of 105; anything above 165 hides the tab and pins the
            // margin at 165.
            int maxHeaderHeight = ViewHelper.dp2px(getContext(), 55);
            ((PtrClassicHeader) mPtrListView.getHeaderView()).setHeaderHeightChangeListener(heightValue -> {// 下拉头高度变化时调整列表位置与tab高度
                if (mLoaderID == 5 || mLoaderID == 7 || mLoaderID == 1 || (mLoaderID >= 8 && mLoaderID <= 13)
                        || mLoaderID == 19 || mLoaderID == 20 || mLoaderID == 18) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPtrListView.getLayoutParams();
                    if (heightValue == 0) {
                        mTabView.setVisibility(View.VISIBLE);
                        params.topMargin = 0;
                    } else if (heightValue > 0 && heightValue <= maxHeaderHeight) {
                        params.topMargin = heightValue;
                        mTabView.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabView.getLayoutParams();
                        layoutParams.height = maxHeaderHeight - heightValue;
                        mTabView.setLayoutParams(layoutParams);
                    } else {
                        mTabView.setVisibility(View.GONE);
                        params.topMargin = maxHeaderHeight;
                    }
                    mPtrListView.setLayoutParams(params);
                }
            });
        }
        showBannerAdIfNeeded(true);
    }

    /**
     * Finds the list and location prompt views, and sizes the list for the navigation-bar state:
     * the list is resized with true only when a navigation bar exists and is hidden.
     */
    private void initView(View view) {
        mPtrListView = view.findViewById(R.id.list);
        mPtrListView.setLoadingBgColor(Color.WHITE);
        mLayoutLocation = view.findViewById(R.id.ptr_with_list_view_location_empty_view);
        mLocationTextView = view.findViewById(R.id.ptr_with_list_view_location_open);
        // Tapping the location prompt asks LocationSettingsChecker to check location and prompt
        // the user.
        mLocationTextView.setOnClickListener(v -> {
            LocationSettingsChecker.getInstance().checkAndPromptLocation();
        });
        mRecommendSubscribeLayout = view.findViewById(R.id.recommend_subscribe_user_layout);
        boolean hasNavigationBar = NavigationBarUtil.INSTANCE.hasNavigationBar(getActivity());
        boolean isNavBarHidden = ScreenHelper2.isNavigationBarHidden(getActivity());
        if (hasNavigationBar && isNavBarHidden) {
            setWidthAndHeight(mPtrListView, true);
        } else {
            setWidthAndHeight(mPtrListView, false);
        }
    }

    /**
     * Creates the list and picture adapters and wires their callbacks. Room rows open rooms only
     * in region 8 for loaders 5 and 7, and the hot-topic adapter exists only for loader 20.
     */
    private void initAdapter() {//初始化adapter
        mMomentListAdapter = new MomentListAdapter(getContext());
        if (MasterManager.getMaster().getRegRegion() == 8) {
            if (mLoaderID == 5 || mLoaderID == 7) {
                mMomentListAdapter.setClickListener(new MomentListAdapter.OnMomentClickListener() {
                    @Override
                    public void onRoomClick(RoomInfo roomInfo) {
                        joinRoom(roomInfo);
                    }
                });

            }
        }

        mMomentPicAdapter = new MomentPicAdapter(getContext());
        if (mLoaderID == 20) {
            mTopicHotAdapter = new TopicHotAdapter();
            mHotTopicRV.setAdapter(mTopicHotAdapter);

        }
            mMomentListAdapter.setListType(mLoaderID);
        // Accepting a moment opens its detail screen; rejecting plays it through
        // MomentPlayRecordHelper.
        mMomentListAdapter.setLayoutListener(new ActionListener() {
            @Override
            public void onAccept(MomentInfo momentInfo) {//打开动态详情
                MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(momentInfo));
            }

            @Override
            public void onReject(MomentInfo momentInfo) {
                MomentPlayRecordHelper.getInstance().playMoment(momentInfo);
            }
        });

        // Each row bind runs an online heartbeat check and records the moment in the shared browse
        // map. An entry already true is never overwritten; otherwise it takes the current visible
        // hint, so a later visible bind can upgrade it.
        mMomentListAdapter.setBindListener(new PositionListener() {
            @Override
            public void onPositionAction(int position, MomentInfo momentInfo) {
                LoginManager2.checkOnlineHeartbeat();
                if(mBrowseIDs != null){
                    Boolean browsed = mBrowseIDs.get(momentInfo.getMomentId());
                    if (browsed==null||!browsed) {
                        mBrowseIDs.put(momentInfo.getMomentId(), getUserVisibleHint());
                    }
                }
            }
        });

        mMomentLatestGirdView.setAdapter(mMomentPicAdapter);
        mPtrListView.setOnScrollListener(this);
    }

    /**
     * Shows what SessionManager2 already has, then starts the topic, picture and moment loads.
     */
    private void initData() {
        requestLocation();
        // isRefresh is true only for loader 5, so only that loader completes the refresh indicator
        // from cached data; mNeedLoadSubscrib is the reload flag.
        updateData(mLoaderID == 5, mNeedLoadSubscrib,false);

        updateTopic();//更新热门话题
        updateMomentLastFivePic();

        // Loaders 14 and 15 and pending red-dot flags force a clean refresh. The flag is consumed
        // (set false) for loader 5 or 18, so the next start loads without a clean refresh unless
        // the flag is set again.
        if (mLoaderID == 14 || mLoaderID == 15 ||
                getIsRefreshRedDot() || getIsRefreshFamilyRedDot()) {
            if (mLoaderID == 5) {//朋友
                MomentActions.allowReward = false;
            }else if(mLoaderID == 18){//家族
                MomentActions.allowComment = false;
            }
            refreshData(true);
        } else {
            refreshData(false);
        }
    }

    /**
     * True only for loader 5, when the shared allowReward flag is set and MomentSettings reports
     * the friend flag.
     */
    public boolean getIsRefreshRedDot() {
        if (MomentActions.allowReward && mLoaderID == 5 && MomentSettings.isMomentFriend()) {
            return true;
        }
        return false;
    }
    /**
     * True only for loader 18, when the shared allowComment flag is set and MomentSettings reports
     * the family flag.
     */
    private boolean getIsRefreshFamilyRedDot() {//家族刷新
        if (MomentActions.allowComment && mLoaderID == 18 && MomentSettings.isMomentFamily()) {
            return true;
        }
        return false;
    }

    /**
     * Only loader 20 fetches hot topics; the reply goes to mHotTopicListener.
     */
    private void updateTopic() {
        if (mLoaderID == 20) {
            TopicApi.INSTANCE.fetchHotTopics("", MasterManager.getMasterId(), mHotTopicListener);//获取热门话题
        }
    }

    /**
     * For loader 5 while attached and visible, the panel is shown at once and filled on the UI
     * thread when a non-empty user list arrives. Every other case hides it.
     */
    public void showSubscribeView(boolean isShow) {
        if (isShow && mLoaderID == 5
                && DynamicMomentFragment.this.isVisible())
        {
            MomentApi.getSubscribeUserList(new CompletionCallback<List<RecommendUser>>() {
                @Override
                public void onCompleted(HttpResult<List<RecommendUser>> result) {
                    if (result.isSuccess()) {
                        final List<RecommendUser> userCards = result.getObject();
                        if (userCards != null && userCards.size() > 0) {
                            Dispatcher.runOnUiThread(() -> mRecommendSubscribeLayout.showUsers(userCards));
                        }
                    }
                }
            });

            mRecommendSubscribeLayout.setVisibility(View.VISIBLE);
        } else {
            hideSubscribeView();
        }
    }

    public void hideSubscribeView() {
        mRecommendSubscribeLayout.setVisibility(View.GONE);
    }

    public int getLoaderID() {
        return mLoaderID;
    }

    /**
     * Same guard as addErrorHeader: loader 7, no rows, and only the custom header present.
     */
    private void addEmptyHeader() {
        if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty() && mPtrListView.getListView().getHeaderViewsCount() == 1) {
            mPtrListView.getListView().addHeaderView(mPtrEmptyHeader);
        }
    }

    /**
     * Both headers are removed whether or not they were added, and the error animation is stopped;
     * only loader 7 ever adds them.
     */
    private void removeEmptyOrErrorHeader() {
        if (mLoaderID == 7) {
            mPtrListView.getListView().removeHeaderView(mPtrErrorHeader);
            mPtrListView.getListView().removeHeaderView(mPtrEmptyHeader);
            mPtrErrorHeader.stopErrorAnim();
        }
    }

    /**
     * The strip is cleared and rebuilt each time. Each tile is one fifth of the screen width, for
     * example 1080 / 5 = 216 px, and at most five rooms are shown.
     */
    private void updateRoomData() {
        // Scrapped rows keep the listener set in onCreateView, which releases their video player.
        if (roomList == null || roomList.isEmpty()) {
            return;
        }

        llRecommendRoomMoment.setVisibility(View.VISIBLE);
        llRecommendRoomMoment.removeAllViews();

        int width = ScreenHelper.getWidth(AppContext.getAppContext()) / 5;


        // 最多展示5个房间
        for (int i = 0; i < roomList.size() && i < 5; i++) {
            FrameLayout layout = (FrameLayout) View.inflate(llRecommendRoomMoment.getContext(), R.layout.item_room_moment, null);
            ItemRoomMomentBinding binding = ItemRoomMomentBinding.bind(layout);

            // The tile is added first because, inflated with no parent, it has no layout params;
            // addView gives it LinearLayout params, which the cast below needs.
            llRecommendRoomMoment.addView(layout);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.getRoot().getLayoutParams();
            layoutParams.width = width;

            binding.getRoot().setLayoutParams(layoutParams);

            bindData(binding, roomList.get(i));
        }
    }

    /**
     * Stops any running animation, then decodes the in_room asset and starts it on the view, which
     * must be an SVGAImageHeadView for the cast. On a decode error the view is stopped and
     * cleared.
     */
    private void showInRoomSvga(SVGAImageView view, Context context) {
        if (view.isAnimating()){
            view.stopAnimation(true);
        }
        SVGAParser parser = new SVGAParser(context);
        parser.decodeFromAssets("svga/in_room.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                ((SVGAImageHeadView) view).setSvgaData(videoItem);
                view.setVideoItem(videoItem);
                view.setLoops(0);
                // With clearsAfterStop false, the last frame stays visible after the animation
                // stops.
                view.setClearsAfterStop(false);
                view.startAnimation();

            }

            @Override
            public void onError() {
                view.stopAnimation(true);

            }
        });
    }

    /**
     * Rooms neither open nor random are refused with a toast, unless a network-unavailable prompt
     * was shown instead. The join runs on the common thread.
     */
    private void joinRoom(RoomInfo info) {
        if (info == null || (!info.isOpen() && !info.isRandomRoom())) {
            if (!showNetworkUnavailableIfNeed()) {
                showToast(R.string.chat_room_load_data);
            }
            return;
        }
        Dispatcher.runOnCommonThread(() -> {
            int joinFrom;
            // The join source comes from the upper four bits of getRoomIcon(). For example 0x2A &
            // 0xf0 = 0x20 = 32 gives 24, 16 gives 25, and other values fall back to the loader's
            // mapping.
            if (info.isRandomRoom()) {
                joinFrom = 23;
            } else if ((info.getRoomIcon() & 0xf0) == 32) {
                joinFrom = 24;
            } else if ((info.getRoomIcon() & 0xf0) == 16) {
                joinFrom = 25;
            } else {
                joinFrom = getJoinTypeById(mLoaderID);
            }
            // When the default module type is 2 the source is offset by 100, so 24 becomes 124.
            if (RoomsListManager.getDefaultModuleType() == 2) {
                joinFrom += 100;
            }

            // These three room IDs go through joinRandomRoom instead of a normal join.
            if (info.getId() == 2147000003L || info.getId() == 2147000001L
                    || info.getId() == 2147000002L) {
                RoomJoinHelper.joinRandomRoom(getBaseActivity(), 1, 23, 0);
            } else {
                RoomJoinHelper.joinRoomOnBackground(getBaseActivity(), new JoinRoom(info, joinFrom));
            }

            dismissWaitingDialog();
        });
    }

    /**
     * Maps a loader ID to the join source sent with a room join. Any loader not listed, such as 5
     * or 7, maps to 0.
     */
    public static int getJoinTypeById(int loaderId) {
        switch (loaderId) {
            case 1:
                return 3;
            case 9:
                return 15;
            case 10:
                return 18;
            case 13:
                return 22;
            case 14:
                return 21;
            case 15:
                return 27;
            case 17:
                return 36;
        }
        return 0;
    }

    /**
     * Used by the room strip. Every normal join here sends source 60, and the waiting dialog is
     * closed right after the join call returns.
     */
    private void onItemClick(BaseActivity activity, RoomInfo info) {
        if (info == null || (!info.isOpen() && !info.isRandomRoom())) {
            activity.showToast(R.string.chat_room_load_data);
            return;
        }

        if (!mClickInterval.check()) {
            return;
        }
        activity.showWaitingDialog(R.string.common_please_wait, 0);
        if (info.getId() == 2147000003L || info.getId() == 2147000001L
                || info.getId() == 2147000002L) {
            RoomJoinHelper.joinRandomRoom(activity, 1, 23, 0);
        } else {
            RoomJoinHelper.joinRoomOnBackground(activity, new JoinRoom(info, 60));
        }
        activity.dismissWaitingDialog();
    }

    /**
     * A blank 56 dp row at the bottom of the list.
     */
    private View getFootView() {
        View footer = new View(getContext());
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 56)));
        return footer;
    }

    /**
     * Region 8 loaders 5 and 7 must rebuild through the path that keeps the placeholder and room
     * rows. Every other loader sends message 40200057 and copies SessionManager2's items
     * unchanged.
     */
    private void notifyAdapterChanged() {
        if (MasterManager.getMaster().getRegRegion() == 8) {
            if (mLoaderID == 5 || mLoaderID == 7) {
                notifyAdapterChangedJP();
                return;
            }
        }

        MessageProxy.sendEmptyMessage(40200057);
        mMomentListAdapter.getItems().clear();
        mMomentListAdapter.getItems().addAll(SessionManager2.getItems(mLoaderID));
        mMomentListAdapter.notifyDataSetChanged();
    }

    /**
     * Repeats updateData's placeholder and room insertion, but takes the leftover-room decision
     * from isEnd, and does not touch the refresh indicator, the empty headers or autoplay.
     */
    private void notifyAdapterChangedJP() {
        List<MomentInfo> momentList = SessionManager2.getItems(mLoaderID);
        List<MomentInfo> data = new ArrayList<>();
        data.addAll(momentList);
        List<RecommendRoomInfo> recommendMoments = MomentManager.getRecommendList();
        // The same placeholder rule as in updateData. Both paths share mIsAddRecomendInfo and
        // clear it before each rebuild.
        mIsAddRecomendInfo = false;
        if (data.size() > 6 && recommendMoments != null &&
                !recommendMoments.isEmpty() && !mIsAddRecomendInfo && SettingsStore.isMessageRecommendMomentState()

                && mLoaderID == 7
                && data.get(5).getType() != -999) {//第六条插入推荐
            MomentInfo momentInfo = new MomentInfo();
            momentInfo.setType(-999);

            data.add(5,momentInfo);
            mIsAddRecomendInfo = true;
        }

        // The trace in updateData applies here: a room before every second moment, R1,A,B,R2,C,D
        // for four moments and three rooms.
        if (8 == MasterManager.getMaster().getRegRegion()) {
            if (mLoaderID == 7 || mLoaderID == 5) {//日本服隔条插入房间
                if (roomList != null && !roomList.isEmpty()) {
                    int index = 0;
                    int count = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (roomList == null || roomList.isEmpty() || index >= roomList.size()) {
                            break;
                        }
                        if (count % 2 == 0) {
                            MomentInfo momentInfo = new MomentInfo();
                            momentInfo.setType(-3);//房间条目
                            momentInfo.setMedia(roomList.get(index));
                            data.add(i, momentInfo);
                            index++;
                            i++;
                        }
                        count++;
                    }
                    // Here the leftover rooms are appended when isEnd is true. isEnd keeps the
                    // haveMore argument of the last updateData call.
                    if (isEnd) {
                        if (roomList != null && !roomList.isEmpty() && index < roomList.size()) {
                            for (int i = index; i < roomList.size(); i++) {
                                MomentInfo momentInfo = new MomentInfo();
                                momentInfo.setType(-3);
                                momentInfo.setMedia(roomList.get(i));
                                data.add(momentInfo);
                            }
                        }
                    }
                }
            }
        }
        // As in updateData, only loader 5 with rooms shows the room strip.
        if (mLoaderID == 5 && roomList != null && !roomList.isEmpty()) {
            updateRoomData();
        } else {
            llRecommendRoomMoment.setVisibility(View.GONE);
        }
        mMomentListAdapter.getItems().clear();
        mMomentListAdapter.getItems().addAll(data);

        mMomentListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the shared flag that getIsRefreshRedDot reads for loader 5.
     */
    public void refreshDataForRedDot(boolean isRefresh) {
        MomentActions.allowReward = isRefresh;
    }

    /**
     * Region 8 drops the room list before loading, so rows are interleaved only from the next room
     * reply. isClean goes to SessionManager2.applyFlags, and offline the refresh is ended as an
     * error.
     */
    private void refreshData(boolean isClean) {
        if (MasterManager.getMaster().getRegRegion() == 8) {
            isMomentDataLoad = false;
            roomList = null;
        }
        removeEmptyOrErrorHeader();
        showLocationEmptyView();
        if (!NetworkHelper.isConnected(AppContext.getAppContext())) {
            Log2.info(TAG, "com from gain coin");
            if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty()) {
                mPtrListView.onRefreshCompleteError(false, false);
                addErrorHeader();
            } else {
                mPtrListView.onRefreshCompleteError(mMomentListAdapter.getItems().isEmpty(), false);
            }
        } else {
            // When SessionManager2 reports new items for this loader, nothing is requested and the
            // method returns.
            if (SessionManager2.hasNew(mLoaderID)) {
                return;
            }
            // Outside region 8, loader 7 reports master info and clears the placeholder flag
            // before loading.
            if (mLoaderID == 7 && MasterManager.getMaster().getRegRegion() != 8) {
                MomentManager.reportMasterInfo();
                mIsAddRecomendInfo = false;
            }
            SessionManager2.applyFlags(mLoaderID, true, isClean);

            // Region 8 also asks RoomsListManager for module 21 (loader 7) or 20 (loader 5);
            // handleMessage's 40120017 branch reads the members of those same modules.
            if (MasterManager.getMaster().getRegRegion() == 8 && mLoaderID == 7) {
                RoomsListManager.isModuleAvailable(21, true, true);

            } else if (MasterManager.getMaster().getRegRegion() == 8 && mLoaderID == 5) {
                RoomsListManager.isModuleAvailable(20, true, true);

            }

        }
    }

    /**
     * Offline, the error completion is posted to the handler so it runs after this callback
     * returns. Online, message 40200037 is sent and the pictures, topics and moments all reload.
     */
    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        removeEmptyOrErrorHeader();
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> {
                if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty()) {
                    mPtrListView.onRefreshCompleteError(false, false);
                    addErrorHeader();
                } else {
                    mPtrListView.onRefreshCompleteError(mMomentListAdapter.getItems().isEmpty(), false);
                }
                showLocationEmptyView();
            });
        } else {
            getHandler().post(() -> showLocationEmptyView());
            MessageProxy.sendMessage(40200037);
            updateMomentLastFivePic();
            updateTopic();
            refreshData(true);
        }
    }

    /**
     * size is the last index. The check passes exactly when the adapter has at least one row, so
     * an empty list triggers no load. Offline, the indicator is ended without an error.
     */
    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        int size = mMomentListAdapter.getItems().size() - 1;
        if (size >= 0 && size < mMomentListAdapter.getItems().size()) {
            Log2.error(TAG, "DynamicMomentFragmentstart load More->mLoaderID:" + mLoaderID);
            if (NetworkHelper.isConnected(AppContext.getAppContext())) {
                SessionManager2.applyFlags(mLoaderID, false, true);
            } else {
                mPtrListView.onRefreshComplete(false, false);
            }
        }
    }

    /**
     * Loading starts only after onCreateView has built and wired every view that initData touches.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPtrListView.showLoadingView();
        initData();
    }

    /**
     * Hide and show only update the location prompt when the fragment becomes visible; hiding has
     * no effect.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    private void onFragmentVisible() {
        showLocationEmptyView();
    }

    private void onFragmentInvisible() {

    }

    /**
     * For loaders 8 to 13 while visible: with no location ready, the prompt is shown and the
     * refresh ends; with a location but no city, the list starts a refresh; otherwise, and on
     * every other loader, the prompt is hidden.
     */
    public void showLocationEmptyView() {
        if (mLoaderID >= 8 && mLoaderID <= 13 && isVisible()) {
            if (!LocationHelper.isLocationReady()) {
                mLayoutLocation.setVisibility(View.VISIBLE);
                mPtrListView.onRefreshComplete(false, false);
                return;
            } else {
                LocationInfo locationInfo = LocationCenter.getInstance().getLocation2();
                if (locationInfo == null || !locationInfo.hasCity()) {
                    mPtrListView.autoRefresh();
                }
            }
        }
        mLayoutLocation.setVisibility(View.GONE);
    }

    /**
     * Enables autoplay and schedules it, and updates the location prompt when not hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        mNeedPlaygif = true;
        delayPlayGifandVideo();
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    /**
     * Waits 600 ms and checks that the list still exists before running the GIF and video autoplay
     * over the visible rows.
     */
    public void delayPlayGifandVideo() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrListView != null) {
                        //gif
                        VideoThumbnailUtil.autoPlayGifInList(mPtrListView.getListView(),
                                mVisibleItemCount);
                        //视频
                        VideoThumbnailUtil.autoPlayVideoInList(mPtrListView.getListView(),
                                mVisibleItemCount);
                }
            }
        }, 600L);
    }

    /**
     * Same autoplay as delayPlayGifandVideo, but run at once.
     */
    public void playGifandVideo() {
        if (mPtrListView != null) {
            //gif
            VideoThumbnailUtil.autoPlayGifInList(mPtrListView.getListView(), mVisibleItemCount);
            //视频
            VideoThumbnailUtil.autoPlayVideoInList(mPtrListView.getListView(), mVisibleItemCount);
        }
    }

    /**
     * Stops later rebuilds from scheduling autoplay until the next onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mNeedPlaygif = false;
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    /**
     * A drag sends message 40200037 and hides the floating buttons; idle runs autoplay on the
     * settled rows and shows them again. The room button reacts only in region 8.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                // 开始拖动
                MessageProxy.sendMessage(40200037);
                mFloatingActionMultipleViewModel.setFloatingButtonVisible(false);
                if (MasterManager.getMaster().getRegRegion() == 8) {
                    mFloatingActionMultipleViewModelRoom.setSliding(false);
                }
                break;
            case SCROLL_STATE_IDLE:
                VideoThumbnailUtil.autoPlayVideoInList(view, mVisibleItemCount);
                VideoThumbnailUtil.autoPlayGifInList(view, mVisibleItemCount);
                // 停顿在屏幕上
                mFloatingActionMultipleViewModel.setFloatingButtonVisible(true);
                if (MasterManager.getMaster().getRegRegion() == 8) {
                    mFloatingActionMultipleViewModelRoom.setSliding(true);
                }

                break;
            default:
                break;
        }
    }

    /**
     * First and last visible positions at the last nonzero scroll distance; they decide whether
     * mSlideList gets this loader.
     */
    private int mFirstItem = 0;
    private int mLastItem = 0;

    /**
     * Turns list scrolling into a pixel distance: the change in the first row's top since the last
     * baseline. Example: the first row stays the same and its top goes from -40 to -70, so the
     * distance is -30.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mVisibleItemCount = visibleItemCount;

        View firstView = view.getChildAt(0);
        if (firstView != null) {
            int top = firstView.getTop();
            // When a new row becomes first, the baseline resets to 0 on downward movement. On
            // upward movement it is set to the current top, so that frame reports no distance.
            if (firstVisibleItem > mLastFirstVisibleItem) {
                mLastTop = 0;
            } else if (firstVisibleItem < mLastFirstVisibleItem) {
                mLastTop = top;
            }
            //刚离开第一个元素时以当前top为基准
            if (firstVisibleItem != 0 && mLastFirstVisibleItem == 0) {
                // Leaving row 0 starts from the current top, so the jump between rows is not
                // counted.
                mLastTop = top;
            }

            mLastFirstVisibleItem = firstVisibleItem;

            // This loader is added to mSlideList only when the first position (moving down) or the
            // last position (moving up) differs from the last recorded one.
            if (mLastTop != top) {
                int scrollDistance = top - mLastTop;
                mLastTop = top;
                if (mOnScrollItemClickListener != null) {
                    mOnScrollItemClickListener.scroll(scrollDistance);
                }
                if (scrollDistance > 0) {
                    if (mFirstItem != firstVisibleItem) {
                        if (mSlideList != null && !mSlideList.contains(mLoaderID)) {
                            mSlideList.add(mLoaderID);
                        }
                    }
                } else {
                    if (mLastItem != view.getLastVisiblePosition()) {
                        if (mSlideList != null && !mSlideList.contains(mLoaderID)) {
                            mSlideList.add(mLoaderID);
                        }
                    }

                }

                mFirstItem = firstVisibleItem;
                mLastItem = view.getLastVisiblePosition();
            }
            // At the very top of the list the floating buttons are shown again even without a
            // scroll-state change.
            if (firstVisibleItem == 0 && top == 0) {
                mFloatingActionMultipleViewModel.setFloatingButtonVisible(true);
                if (MasterManager.getMaster().getRegRegion() == 8) {
                    mFloatingActionMultipleViewModelRoom.setSliding(true);
                }
            }
        }
        notifyRefreshStateChangedIfVisibleToUser();
    }

    /**
     * Only the GpsStateMonitor created in requestLocation calls this, and that method also creates
     * mOnLocationListener. Turning GPS on hides the prompt and registers for location under the
     * "gpsSwitchState" transaction when no location is cached.
     */
    @Override
    public void gpsSwitchState(boolean isGpsOpen) {
        if (isGpsOpen) {
            mLayoutLocation.setVisibility(View.GONE);
            if (LocationCenter.getInstance().getLocation2() == null
                    && !TransactionManager.newTransaction("gpsSwitchState", null, 15000, 120 * 1000, null).isRepeated()) {
                LocationCenter.getInstance().addListener(mOnLocationListener);
            }
        }
    }

    /**
     * Scrolls to the top and starts a refresh, unless a refresh is already running or the list has
     * no adapter.
     */
    @Override
    public void onClickTabAgain() {
        if (mPtrListView != null && mPtrListView.getListView() != null && mPtrListView.getListView().getAdapter() != null) {
            if (!mPtrListView.getPtrFrame().isRefreshing()) {
                mPtrListView.getListView().setSelection(0);
                mPtrListView.getPtrFrame().autoRefresh(true);
            }
        }
    }

    /**
     * Whatever argument arrives, the base class receives false.
     */
    @Override
    public void onDestoryOther(boolean destroy) {
        super.onDestoryOther(false);
    }

    /**
     * Drops the shared browse map, the GPS monitor and the location listener; detaches the topic
     * adapter; and clears the list adapter's layout callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBrowseIDs = null;
        if (mGpsPresenter != null) {
            mGpsPresenter.unregister();
            mGpsPresenter = null;
        }

        if (mOnLocationListener != null) {
            LocationCenter.getInstance().removeListener(mOnLocationListener);
            mOnLocationListener = null;
        }

        if(mTopic != null){
            mTopic.setAdapter(null);
        }

        if (mMomentListAdapter != null) mMomentListAdapter.setLayoutListener(null);
    }

    @Override
    public void onShowOnViewPager() {
        notifyRefreshStateChangedIfVisibleToUser();
    }

    /**
     * Shared with the caller and keyed by moment ID. The bind listener fills it, and it is dropped
     * in onDestroyView.
     */
    private Map<String,Boolean> mBrowseIDs;
    public void setBrowseMap(Map<String,Boolean> ids){
        mBrowseIDs = ids;
    }
    /**
     * On becoming visible with an activity attached, loader 5 with the friend flag or loader 18
     * with the family flag starts a clean refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()&&mLoaderID== 5&&getActivity()!=null){
            if (MomentSettings.isMomentFriend()) {//动态红标更新
                refreshData(true);
            }
        }
        if(getUserVisibleHint()&&mLoaderID== 18&&getActivity()!=null){
            if (MomentSettings.isMomentFamily()) {//动态红标更新
                refreshData(true);
            }
        }
    }
}
