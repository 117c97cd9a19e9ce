/*
 * Shows one moment feed, chosen by a loader ID, in a pull-to-refresh list topped by a header with
 * tabs, topic strips, a latest-pictures grid and status views. Moment data is held by
 * SessionManager2 under the loader ID. refreshData and onLoadMore ask it to fetch through
 * applyFlags, and handleMessage copies SessionManager2.getItems into the list adapter through
 * updateData or notifyAdapterChanged when bus messages arrive. onCreateView builds the views and
 * adapters and registers mMsg, onViewCreated shows loading and runs initData, and onDestroyView
 * releases the location and adapter hooks. Scroll callbacks drive GIF and video autoplay, the
 * floating button and a slide list shared with the owner.
 */
package topic;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.data.RecommendRoomInfo;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrClassicHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrEmptyHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrErrorHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.widget.WrapHeightGridView;

import discovery.ui.AbtestMomentUI;

import app.settings.MomentSettings;
import app.settings.SettingsStore;

import home.FrameworkUI;
import home.adapter.MomentPicAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import app.account2.LoginManager2;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.MomentApi;
import app.api.TopicApi;

import app.session.AudioPlayerManager;
import app.session.MomentActions;
import app.session.MomentManager;
import app.session.SessionManager2;
import app.session.VideoThumbnailUtil;

import app.log.Log2;

import imageloader.GifPlayManager;

import moment.FloatingActionMultipleViewModelProducer;
import moment.MomentFloatingButtonSlidingViewModel;
import moment.MomentLatestListUI;
import moment.adapter.TopicNewAdapter1;
import moment.ui.MomentDetailsNewUI;
import moment.video.YwVideoPlayer;
import moment.widget.MomentContentLayout;
import moment.widget.RecommendSubscribeLayout;
import moment.widget.TopicGridView;

import app.moment.MomentInfo;

import app.model5.SignStateResult;
import app.model5.SignTopicResultData;
import app.model5.MomentUpdateEvent;

import app.call3.MomentPlayRecordHelper;

import app.listener.ActionListener;
import app.listener.PositionListener;

import app.location.GpsStateMonitor;
import app.location.GpsSwitchListener;
import app.location.LocationCenter;
import app.location.LocationHelper;
import app.location.LocationInfo;
import app.location.LocationListener2;
import app.location.LocationSettingsChecker;

import topic.adapter.TopicHotAdapter;
import topic.adapter.TopicMomentListAdapter;
import topic.ui.MomentTopicSearchUINew;

import app.common.NavigationBarUtil;
import app.common.ScreenHelper2;

import app.context.AppContext;

import app.toast.ToastUtil;

/**
 * 发现-动态
 */

public class DynamicTopicFragment extends BaseFragment implements FrameworkUI.TabReselectListener, OnRefreshListener, AbsListView.OnScrollListener, GpsSwitchListener {

    /**
     * Bundle key that newInstance writes the loader ID under and onCreate reads it back from.
     */
    public static final String EXTRA_LOADER_ID = "extra_loader_id";

    public static final String TAG = "DynamicTopicFragment";
    /**
     * Compared with the list's last visible position in notifyRefreshStateChangedIfVisibleToUser:
     * positions above 10 pass true to MomentManager.setLoading.
     */
    private static final int REFRESH_MAX_VISIBLE_POSITION = 10;

    /**
     * Key into SessionManager2 for this feed, and the value that many branches test: 7 gets the
     * latest grid and inline empty or error headers, 8 to 13 need a location, 19 and 20 fetch
     * topics, and 5 may show subscriptions.
     */
    private int mLoaderID;

    private PtrWithListView mPtrListView;

    private TopicMomentListAdapter mMomentListAdapter;
    private TopicNewAdapter1 mTopicNewAdapter;
    private MomentPicAdapter mMomentPicAdapter;

    private View mHotTopicView;
    private View mHotMomentView;

    private PtrEmptyHeader mPtrEmptyHeader;
    private PtrErrorHeader mPtrErrorHeader;

    /**
     * True from onResume until onPause. Message 40030035 and updateData schedule autoplay only
     * while it holds.
     */
    private boolean mNeedPlaygif;

    private GpsStateMonitor mGpsPresenter;
    private LocationListener2 mOnLocationListener;
    private LinearLayout mLayoutLocation;
    private TextView mLocationTextView;

    private RecommendSubscribeLayout mRecommendSubscribeLayout;

    private View mTabView;
    private View mPlayerView;
    private View mUploadView;
    private View mTopicContainer;
    private View mTopicNullView;
    private View mTopicSearchView;
    private TopicHotAdapter mTopicHotAdapter;
    private RecyclerView mHotTopicRV;

    /**
     * Wall-clock milliseconds of the last time message 40200031 replaced the latest-picture grid
     * contents.
     */
    private long mLastMomentPicUpdate = 0;

    /**
     * Set by mRecommendTopicListener: true when the followed-topic response has no entries, false
     * otherwise.
     */
    private boolean isFollowNull;
    private View mLatestContainer;
    private WrapHeightGridView mMomentLatestGirdView;

    /**
     * Passed as the second argument of updateData in initData. Message 40200041 and
     * checkStatuWithFollow reset it to false.
     */
    private boolean mNeedLoadSubscrib;


    private TextView btnTopic;
    private TopicGridView mTopic;

    private FrameLayout mFlNullErrorLayout;
    /**
     * Floating button state for this fragment. onScroll shows it at the very top of the list, and
     * onScrollStateChanged hides it on touch scroll and shows it on idle.
     */
    private final MomentFloatingButtonSlidingViewModel mFloatingActionMultipleViewModel = FloatingActionMultipleViewModelProducer.INSTANCE.produceMomentSlidingMultipleViewModel(this);

    /**
     * Callback for the owner. onScroll passes it the pixel change of the first visible child's top
     * between two scroll events.
     */
    public interface OnScrollItemClickListener {
        void scroll(int distance);
    }

    private OnScrollItemClickListener mOnScrollItemClickListener;

    /**
     * Holds the context weakly, so the header click listener does not keep it reachable. A click
     * after the context is collected does nothing, and only the latest_more view reacts.
     */
    private static class OnClickListenerImpl implements View.OnClickListener {

        private WeakReference<Context> mContextRef;

        public OnClickListenerImpl(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(View v) {
            Context context = mContextRef.get();
            if (context == null) {
                return;
            }
            if (v.getId() == R.id.latest_more) {
                MomentLatestListUI.start(context);
            }

        }
    }


    /**
     * Writes the ID into the field and into the arguments. onCreate reads it from the arguments,
     * which survive fragment recreation, while the field does not.
     */
    public static DynamicTopicFragment newInstance(int loaderID) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LOADER_ID, loaderID);
        DynamicTopicFragment fragment = new DynamicTopicFragment();
        fragment.mLoaderID = loaderID;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to loader 1 when the key is absent. A value saved under the same key in
        // savedInstanceState overrides the argument.
        mLoaderID = getArguments().getInt(EXTRA_LOADER_ID, 1);
        if (savedInstanceState != null) {
            mLoaderID = savedInstanceState.getInt(EXTRA_LOADER_ID, mLoaderID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView sets mPtrListView, initPtrList needs it and through
        // getHeadView fills mTopic, mHotTopicRV and mMomentLatestGirdView, and initAdapter then
        // sets adapters on those fields.
        View view = inflater.inflate(R.layout.ui_discover_moment, container, false);

        initView(view);
        initPtrList(inflater);

        initAdapter();

        // Subscribes to the codes in mMsg so they reach handleMessage. Codes registered here
        // without a case in the switch fall to its default.
        registerMessages(mMsg);

        mPtrListView.getListView().setAdapter(mMomentListAdapter);
        // When a row scrolls off and its view is recycled, releases any video player inside its
        // content layout, so a reused row does not carry the old player. Rows without a content
        // layout or current layout are skipped.
        mPtrListView.getListView().setRecyclerListener(view1 -> {
            MomentContentLayout momentContentLayout = view1.findViewById(R.id.content_container);
            if (momentContentLayout == null || momentContentLayout.getCurrentLayout() == null) {
                return;
            }
            YwVideoPlayer ywVideoPlayer = momentContentLayout.getCurrentLayout().findViewById(R.id.video_view);
            if (ywVideoPlayer != null) {
                ywVideoPlayer.release();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view is shown before initData, which first shows cached SessionManager2
        // items and then starts a network refresh.
        mPtrListView.showLoadingView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the owner's browse map, so the bind listener stops recording. setBrowseMap must be
        // called again after the view is recreated.
        mBrowseIDs = null;
        if (mGpsPresenter != null) {
            mGpsPresenter.unregister();
            mGpsPresenter = null;
        }
        if (null != mOnLocationListener) {
            LocationCenter.getInstance().removeListener(mOnLocationListener);
            mOnLocationListener = null;
        }
        // Detaches the topic adapters from the recycler views, which go away with this view.
        if(mTopic != null){
            mTopic.setAdapter(null);
        }
        if(mHotTopicRV != null){
            mHotTopicRV.setAdapter(null);
        }
        if (mMomentListAdapter != null) {
            mMomentListAdapter.setContentListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mNeedPlaygif = false;
        // A hidden fragment already got onFragmentInvisible from onHiddenChanged, so it runs only
        // when the fragment is not hidden. onResume follows the same rule.
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mNeedPlaygif = true;
        // Schedules GIF and video autoplay 600 ms after resume, whether or not the fragment is
        // hidden.
        delayPlayGifandVideo();
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onClickTabAgain() {
        // Acts only when the list has an adapter and no refresh is already running. It then jumps
        // to the first row and starts the pull-to-refresh animation.
        if (mPtrListView != null && mPtrListView.getListView() != null
                && mPtrListView.getListView().getAdapter() != null
                && !mPtrListView.getPtrFrame().isRefreshing()) {
            mPtrListView.getListView().setSelection(0);
            mPtrListView.getPtrFrame().autoRefresh(true);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {

        // Every path that reaches the end returns false. Many codes just rebuild the list from
        // SessionManager2 through notifyAdapterChanged.
        switch (msg.what) {

            case 40000019:
                // Refreshes only for loaders 8 to 13, with arg1 at 0, bit 4 of arg2 clear and a
                // ready location. For example, arg2 of 5 gives 5 & 4 = 4 and skips, while arg2 of
                // 3 gives 0 and refreshes.
                if (mLoaderID >= 8 && mLoaderID <= 13 && msg.arg1 == 0 && (msg.arg2 & 4) == 0
                        && LocationHelper.isLocationReady()) {
                    refreshData(true);
                }
                break;

            case 40000051:
                // An arg1 of 0 selects the full-screen size, which also subtracts the navigation
                // bar height.
                setWidthAndHeight(mPtrListView, msg.arg1 == 0);
                break;

            case 40030035:
                mMomentListAdapter.notifyDataSetChanged();
                if (mNeedPlaygif) {
                    delayPlayGifandVideo();
                }
                break;

            case 40200002:
                notifyAdapterChanged();
                break;

            case 40200003:
                if (msg.arg1 == 0) {
                    MomentInfo momentInfo = (MomentInfo) msg.obj;
                    // When the affected moment is the one MomentPlayRecordHelper is playing, the
                    // audio player is released before the list is rebuilt.
                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(momentInfo)) {
                        AudioPlayerManager.getInstance().release();
                    }
                    notifyAdapterChanged();
                }
                break;

            case 40200004:
                notifyAdapterChanged();
                break;

            case 40200007:
                if (msg.arg1 == 0) {
                    notifyAdapterChanged();
                }
                break;

            case 40200009:
                notifyAdapterChanged();
                break;

            case 40200014:
                notifyAdapterChanged();
                break;

            case 40200015:
                notifyAdapterChanged();
                break;

            case 40200022:
                // arg1 names the loader the message is for, and -1 addresses every loader.
                // Messages for other loaders return early. obj must be a non-null Boolean, because
                // unboxing null throws.
                if (msg.arg1 != mLoaderID && msg.arg1 != -1) {
                    return false;
                }
                boolean has_tail = (Boolean) msg.obj;
                mPtrListView.setPullToRefreshEnabled(true);
                Log2.debug(TAG, "load more over handle message");
                // Shows the updated items with isShowSubscribView true. The tail flag lands in the
                // isrefresh parameter, which updateData only writes to the log.
                updateData(true, has_tail);
                break;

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

            case 40200031:
                // Only loader 7 shows the latest-picture grid. Every other loader hides it on this
                // message.
                if (mLoaderID != 7) {
                    mLatestContainer.setVisibility(View.GONE);
                    break;
                }
                List<MomentInfo> pics = MomentManager.getLatestMoments();
                if (pics == null || pics.size() <= 0) {
                    mLatestContainer.setVisibility(View.GONE);
                } else {
                    mLatestContainer.setVisibility(View.VISIBLE);
                    List<MomentInfo> oldData = mMomentPicAdapter.getItems();
                    // Nothing changes when the adapter already holds an equal non-empty list.
                    // Returning false here has the same effect as the break.
                    if (oldData != null && !oldData.isEmpty() && DataUtils.isListEqual(pics, oldData)) {
                        return false;
                    }
                    // Refills the adapter's own list in place. If getItems returns null, nothing
                    // is copied, but the grid is still notified and the timestamp updated.
                    if (oldData != null) {
                        oldData.clear();
                        oldData.addAll(pics);
                    }
                    mMomentPicAdapter.notifyDataSetChanged();
                    mLastMomentPicUpdate = System.currentTimeMillis();
                }
                break;

            case 40200032:
                // Hides the latest container only when the grid holds no pictures, so pictures
                // already shown stay visible.
                List<MomentInfo> momentPics = mMomentPicAdapter.getItems();
                if (null != momentPics && !momentPics.isEmpty()) {
                    break;
                }
                mLatestContainer.setVisibility(View.GONE);
                break;

            case 40200033:
                MomentInfo moment = (MomentInfo) msg.obj;
                // Reloads the latest pictures only when the changed moment is among the current
                // latest moments, which matches through the list's contains.
                if (moment != null && MomentManager.getLatestMoments().contains(moment)) {
                    updateMomentLastFivePic();
                }
                break;

            case 40200034:
                notifyAdapterChanged();
                break;

            case 40200041:
                // Clears the subscribe flag before a full refresh.
                mNeedLoadSubscrib = false;
                refreshData(true);
                break;

            case 40200043:
                if (mMomentPicAdapter != null) {
                    mMomentPicAdapter.notifyDataSetChanged();
                }
                break;

            case 40200045:
                // Stops the current GIF and restarts autoplay on the visible rows at once, without
                // the 600 ms delay of delayPlayGifandVideo.
                GifPlayManager.getInstance().stop();
                playGifandVideo();
                break;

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

            case 40760001:
                refreshData(true);
                break;

            case 48800001:
                MomentUpdateEvent topicStatus = (MomentUpdateEvent) msg.obj;
                // Follow state is pushed to the hot-topic adapter only for loader 20, but the
                // moment list adapter gets it for every loader.
                if (mLoaderID == 20 && mTopicHotAdapter != null) {
                    mTopicHotAdapter.updateFollowState(topicStatus);
                }
                if (mMomentListAdapter != null) {
                    mMomentListAdapter.updateMomentStatus(topicStatus);
                }
                break;

            default:
                break;
        }

        return false;
    }


    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // The inline empty or error header is cleared first. When showNetworkUnavailableIfNeed
        // returns true, the refresh is ended in an error state and nothing is fetched. Loader 7
        // with an empty list shows the inline error header instead of the list's own error view.
        // The post runs this after the refresh callback returns.
        removeEmptyOrErrorHeader();
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> {
                if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty()) {
                    mPtrListView.onRefreshCompleteError(false, false);
                    addErrorHeader();
                } else {
                    mPtrListView.onRefreshCompleteError(
                            mMomentListAdapter.getItems().isEmpty(), false);
                }
                showLocationEmptyView();
            });
            return;
        }
        getHandler().post(this::showLocationEmptyView);
        // Online path: message 40200037 is sent, the latest pictures (loader 7) and topics
        // (loaders 19 and 20) are reloaded, and the feed is fetched through refreshData.
        MessageProxy.sendMessage(40200037);
        updateMomentLastFivePic();
        updateTopic();
        refreshData(true);
    }


    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {

        List<MomentInfo> data = mMomentListAdapter.getItems();

        // An empty list gives -1 here and returns without loading.
        int lastMomentIndex = data.size() - 1;

        if (lastMomentIndex < 0 || lastMomentIndex >= mMomentListAdapter.getItems().size()) {
            return;
        }

        Log2.debug(TAG, "DynamicTopicFragmentstart load More->mLoaderID:" + mLoaderID);

        // Online, applyFlags runs with the second flag false and the third true, whereas
        // refreshData passes true as the second flag. Offline, the load ends at once through
        // onRefreshComplete(false, false).
        if (NetworkHelper.isConnected(AppContext.getAppContext())) {
            SessionManager2.applyFlags(mLoaderID, false, true);

        } else {
            mPtrListView.onRefreshComplete(false, false);
        }

    }

    /**
     * Must run after getHeadView, because it sets adapters on header views that getHeadView stores
     * in fields.
     */
    private void initAdapter() {
        mMomentListAdapter = new TopicMomentListAdapter(getContext());
        mMomentPicAdapter = new MomentPicAdapter(getContext());
        mTopicNewAdapter = new TopicNewAdapter1();
        mTopicHotAdapter = new TopicHotAdapter();
        mMomentListAdapter.setSourceType(mLoaderID);

        // Accepting a moment opens its details screen, and rejecting it hands the moment to
        // MomentPlayRecordHelper.playMoment.
        mMomentListAdapter.setContentListener(new ActionListener() {
            @Override
            public void onAccept(MomentInfo moment) {
                MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(moment));
            }

            @Override
            public void onReject(MomentInfo moment) {
                MomentPlayRecordHelper.getInstance().playMoment(moment);
            }
        });

        // On each row bind, it runs the online heartbeat check and records in the browse map
        // whether the moment was bound while the fragment was visible to the user. A true entry is
        // never overwritten, and a false one can become true. For example, a bind while hidden
        // stores false, and a later bind while visible turns it into true.
        mMomentListAdapter.setBindListener(new PositionListener() {
            @Override
            public void onPositionAction(int position, MomentInfo data) {
                LoginManager2.checkOnlineHeartbeat();
                if (mBrowseIDs != null) {
                    Boolean status = mBrowseIDs.get(data.getMomentId());
                    if (status == null || !status) {
                        mBrowseIDs.put(data.getMomentId(), getUserVisibleHint());
                    }
                }

            }
        });
        mHotTopicRV.setAdapter(mTopicHotAdapter);
        mTopic.setAdapter(mTopicNewAdapter);
        mMomentLatestGirdView.setAdapter(mMomentPicAdapter);
        mPtrListView.setOnScrollListener(this);
    }

    /**
     * Blank 56 dp footer that gives the last rows space at the bottom of the list.
     */
    private View getFootView() {
        View footView = new View(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 56));
        footView.setLayoutParams(params);
        return footView;
    }

    private View getHeadView(LayoutInflater inflater) {
        // Inflated without a parent, because the list adds it as a header view. The lookups below
        // store header children in fields used across the fragment.
        View headView = inflater.inflate(R.layout.topic_list_head_layout, null);
        mTabView = headView.findViewById(R.id.tab_view);
        mPlayerView = headView.findViewById(R.id.record_player_view);
        mUploadView = headView.findViewById(R.id.moment_upload_view);
        mTopicContainer = headView.findViewById(R.id.topic_container);
        mTopicNullView = headView.findViewById(R.id.ll_topic_follow_null);
        mTopicSearchView = headView.findViewById(R.id.fl_topic_search);
        mHotTopicRV = headView.findViewById(R.id.rv_hot_topic);
        mHotTopicView = headView.findViewById(R.id.ll_hot_topic);
        mHotMomentView = headView.findViewById(R.id.ll_hot_moment);
        mFlNullErrorLayout = headView.findViewById(R.id.fl_null_error_layout);

        mTopicSearchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MomentTopicSearchUINew.start(v.getContext());
            }
        });


        // Both topic sections start hidden. mRecommendTopicListener and mHotTopicListener reveal
        // them when data arrives.
        mTopicContainer.setVisibility(View.GONE);
        mHotTopicView.setVisibility(View.GONE);

        mTopic = mTopicContainer.findViewById(R.id.topic);
        btnTopic = mTopicContainer.findViewById(R.id.btn_tiopic_check);
        btnTopic.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkInAllTopic();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        mTopic.setLayoutManager(layoutManager);
        // With horizontal orientation, the span count of 4 lays out four rows that scroll
        // sideways.
        GridLayoutManager hotTopicLayoutManager = new GridLayoutManager(AppContext.getAppContext(), 4, LinearLayoutManager.HORIZONTAL, false);
        mHotTopicRV.setLayoutManager(hotTopicLayoutManager);

        mLatestContainer = headView.findViewById(R.id.latest_container);
        mMomentLatestGirdView = mLatestContainer.findViewById(R.id.latest_grid_view);
        mLatestContainer.findViewById(R.id.latest_more).
                setOnClickListener(new OnClickListenerImpl(getContext()));
        mLatestContainer.setVisibility(View.GONE);

        // The tab shows for loaders 1, 5, 7, 8 to 13, 18, 19 and 20. The header-height listener in
        // initPtrList tests the same set, so both lists must change together.
        if (mLoaderID == 5 || mLoaderID == 7 ||
                mLoaderID == 1 || (mLoaderID >= 8 && mLoaderID <= 13) ||
                mLoaderID == 19 || mLoaderID == 20 || mLoaderID == 18
        ) {
            mTabView.setVisibility(View.VISIBLE);
        } else {
            mTabView.setVisibility(View.GONE);
        }


        // The hot-moment section stays visible only for loader 20.
        if (mLoaderID != 20) {
            mHotMomentView.setVisibility(View.GONE);
        }

        return headView;
    }

    /**
     * requestLocation only acts for loaders 8 to 13. updateData then shows whatever
     * SessionManager2 already caches, with the subscribe view allowed only for loader 5, before
     * topics, the latest pictures and a network refresh are started.
     */
    private void initData() {
        requestLocation();
        updateData(mLoaderID == 5, mNeedLoadSubscrib);
        updateTopic();
        updateMomentLastFivePic();
        refreshData(true);
    }

    private void initPtrList(LayoutInflater inflater) {
        mPtrListView.setLoadMoreEnabled(true);

        View headView = getHeadView(inflater);
        mPtrListView.getListView().addHeaderView(headView, null, true);

        mPtrEmptyHeader = new PtrEmptyHeader(getContext());
        // Both inline headers get a top margin of 220, passed to setTopMargin unconverted.
        mPtrEmptyHeader.setTopMargin(220);
        mPtrErrorHeader = new PtrErrorHeader(getContext());
        mPtrErrorHeader.setTopMargin(220);
        // Reload on the error header refreshes only when showNetworkUnavailableIfNeed returns
        // false.
        mPtrErrorHeader.setOnReloadClickListener(() -> {
            if (!showNetworkUnavailableIfNeed()) {
                refreshData(true);
            }
        });
        // Loaders 14 and 15 get no footer spacer.
        if (mLoaderID != 14 && mLoaderID != 15) {
            mPtrListView.getListView().addFooterView(getFootView());
        }
        mPtrListView.getListView().setHeaderDividersEnabled(false);
        mPtrListView.setOnRefreshListener(this);
        //初始化时显示loading状态
        mPtrListView.showLoadingView();

        // As the pull header grows, it moves the list down and shrinks the tab. For a maximum of
        // 115 dp and a height of 40 dp, the top margin becomes 40 dp and the tab 75 dp. At 0 the
        // tab shows with no margin, and beyond 115 dp the tab hides and the margin stays at the
        // maximum. The casts need a RelativeLayout parent for the list and a LinearLayout parent
        // for the tab.
        if (mPtrListView.getHeaderView() != null) {
            int maxHeight = ViewHelper.dp2px(getContext(), 115);
            ((PtrClassicHeader) mPtrListView.getHeaderView()).setHeaderHeightChangeListener(height -> {
                if (mLoaderID == 5 || mLoaderID == 7 ||
                        mLoaderID == 1 || (mLoaderID >= 8 && mLoaderID <= 13) || mLoaderID == 19 || mLoaderID == 20 || mLoaderID == 18) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPtrListView.getLayoutParams();
                    if (height == 0) {
                        //刚进去的情况显示tab
                        mTabView.setVisibility(View.VISIBLE);
                        params.topMargin = 0;
                    } else if (height > 0 && height <= maxHeight) {
                        //头部中划动的时候
                        params.topMargin = height;
                        mTabView.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mTabView.getLayoutParams();
                        params1.height = maxHeight - height;
                        mTabView.setLayoutParams(params1);
                    } else {
                        //下拉到刷新位置的时候
                        mTabView.setVisibility(View.GONE);
                        params.topMargin = maxHeight;
                    }
                    mPtrListView.setLayoutParams(params);
                }
            });
        }
    }

    private void initView(View view) {
        mPtrListView = view.findViewById(R.id.list);
        // The list's own empty view is turned off, because empty and error states are shown
        // through inline headers and the location layout.
        mPtrListView.setEmptyViewEnabled(false);
        mLayoutLocation = view.findViewById(R.id.ptr_with_list_view_location_empty_view);
        mLocationTextView = view.findViewById(R.id.ptr_with_list_view_location_open);
        // The location prompt's button asks LocationSettingsChecker to check and prompt for
        // location settings.
        mLocationTextView.setOnClickListener(arg0 -> LocationSettingsChecker.getInstance().checkAndPromptLocation());
        mRecommendSubscribeLayout = view.findViewById(R.id.recommend_subscribe_user_layout);
        // Full-screen sizing is used only when the device has a navigation bar and it is currently
        // hidden.
        boolean hasNav = NavigationBarUtil.INSTANCE.hasNavigationBar(getActivity());
        boolean isNavHide = ScreenHelper2.isNavigationBarHidden(getActivity());
        //检查是否有虚拟按键,如果有的话，设置Ｐｔr的高度
        setWidthAndHeight(mPtrListView, hasNav && isNavHide);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Visibility changes from show or hide are routed to the same handlers that onPause and
        // onResume use.
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    public boolean getIsRefreshRedDot() {
        // True only with the static MomentActions.allowReward set, loader 5 and the friend moment
        // setting on.
        return MomentActions.allowReward && mLoaderID == 5 && MomentSettings.isMomentFriend();
    }

    public void refreshDataForRedDot(boolean status) {
        // Writes a static flag, so the change affects every instance and getIsRefreshRedDot
        // everywhere.
        MomentActions.allowReward = status;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void requestLocation() {
        // Only loaders 8 to 13 use location. The monitor and listener are created once and reused
        // by gpsSwitchState.
        if (mLoaderID < 8 || mLoaderID > 13) {
            return;
        }
        if (mGpsPresenter == null) {
            mGpsPresenter = new GpsStateMonitor(getContext(), this);
        }

        if (mOnLocationListener == null) {
            // Refreshes the feed on a location update only once LocationCenter has a non-empty
            // area code.
            mOnLocationListener = new LocationListener2() {
                @Override
                public void onLocationChanged(LocationInfo location) {
                    if (!TextUtils.isEmpty(LocationCenter.getInstance().getAreaCode())) {
                        refreshData(true);
                    }
                }
            };
        }

        // With no location yet, the listener is added only when the transaction named
        // requestLocation is not reported as repeated.
        if (LocationCenter.getInstance().getLocation2() == null) {
            if (!TransactionManager.newTransaction("requestLocation", null, 15000L, 1500L, null).isRepeated()) {
                LocationCenter.getInstance().addListener2(mOnLocationListener);
            }

        }
    }

    private void onFragmentInvisible() {
    }

    private void onFragmentVisible() {
        showLocationEmptyView();
    }

    public void delayPlayGifandVideo() {
        // Checks mPtrListView when the post runs, since the view may be gone by then. It uses the
        // visible count last seen in onScroll, which starts at 3.
        getHandler().postDelayed(() -> {
            if (mPtrListView != null) {
                VideoThumbnailUtil.autoPlayGifInList(mPtrListView.getListView(), mVisibleItemCount);
                VideoThumbnailUtil.autoPlayVideoInList(mPtrListView.getListView(), mVisibleItemCount);
            }
        }, 600);
    }

    private void updateTopic() {
        // Loader 19 loads followed topics, loader 20 loads hot topics, and every other loader does
        // nothing.
        if (mLoaderID == 19) {
            //关注的话题
            TopicApi.INSTANCE.followTopics("", MasterManager.getMasterId(), mRecommendTopicListener);
        } else if (mLoaderID == 20) {
            //热点
            TopicApi.INSTANCE.fetchHotTopics("", MasterManager.getMasterId(), mHotTopicListener);
        }
    }


    /**
     * Followed-topic callback. The guards skip updates when the button or the fragment has no
     * context, since the response can arrive after the view is gone. An empty list shows the
     * empty-follow view, and otherwise topics are shown from the start. A sign state of 1 enables
     * the check-in button.
     */
    CompletionCallback<SignStateResult> mRecommendTopicListener = new CompletionCallback<SignStateResult>() {
        @Override
        public void onCompleted(HttpResult<SignStateResult> httpResult) {
            if (httpResult.isSuccess() && btnTopic != null && btnTopic.getContext() != null && getContext() != null) {
                List themeInfo = httpResult.getObject().getThemeInfo();
                if (themeInfo == null || themeInfo.size() <= 0) {
                    //关注为空
                    isFollowNull = true;
                    mTopicContainer.setVisibility(View.GONE);
                    mTopicNullView.setVisibility(View.VISIBLE);
                } else {
                    isFollowNull = false;
                    mTopicNewAdapter.setData(themeInfo, httpResult.isEnd());
                    mTopic.scrollToPosition(0);
                    mTopicContainer.setVisibility(View.VISIBLE);
                    mTopicNullView.setVisibility(View.GONE);
                }

                if (httpResult.getObject().getSignState() == 1) {
                    btnTopic.setEnabled(true);
                    btnTopic.setTextColor(AppContext.getColor(R.color.common_text_color));
                } else {
                    btnTopic.setEnabled(false);
                    btnTopic.setTextColor(-1);
                }
            }
        }
    };
    /**
     * Hot-topic callback. On success it shows the section with the topics scrolled to the start,
     * or hides it when the list is empty. A failure leaves the section as it was.
     */
    CompletionCallback<SignStateResult> mHotTopicListener = new CompletionCallback<SignStateResult>() {
        @Override
        public void onCompleted(HttpResult<SignStateResult> httpResult) {
            if (httpResult.isSuccess()) {
                List themeInfo = httpResult.getObject().getThemeInfo();
                if (mHotTopicView == null || mHotTopicView.getContext() == null || getContext() == null) {
                    return;
                }
                if (themeInfo != null && themeInfo.size() > 0) {
                    mTopicHotAdapter.setTopics(themeInfo);
                    mHotTopicView.setVisibility(View.VISIBLE);
                    mHotTopicRV.scrollToPosition(0);
                } else {
                    mHotTopicView.setVisibility(View.GONE);
                }
            }
        }
    };

    private void checkInAllTopic() {
        // Sends a check-in request with 0 as its argument. On success it resets item status 0 in
        // the topic adapter and disables the button, and on failure it shows a toast.
        TopicApi.INSTANCE.signTopic(0, new CompletionCallback<SignTopicResultData>() {
            @Override
            public void onCompleted(HttpResult<SignTopicResultData> result) {
                if (result.isSuccess()) {
                    mTopicNewAdapter.resetItemStatus(0);
                    btnTopic.setEnabled(false);
                    btnTopic.setTextColor(AppContext.getColor(R.color.white));
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call);
                }
            }
        });
    }


    /**
     * Keeps the -999 marker from being inserted more than once. refreshData resets it for loader 7
     * before each fetch.
     */
    private boolean mIsAddRecomendInfo = false;

    public int getLoaderID() {
        return mLoaderID;
    }

    /**
     * Copies SessionManager2's items for this loader into the adapter. For loader 7 with more than
     * 6 items, recommend rooms present, the recommend setting on and no marker added yet, a type
     * -999 entry is inserted at index 5 unless one is already there. For example, 10 items become
     * 11, with items 5 to 9 moved to 6 to 10.
     */
    public void updateData(boolean isShowSubscribView, boolean isrefresh) {
        removeEmptyOrErrorHeader();
        hideSubscribeView();
        List<MomentInfo> result = SessionManager2.getItems(mLoaderID);
        Log2.debug(TAG, "updateData reloadSuccess is " + isrefresh + ", mLoaderID = " + mLoaderID);
        if (result != null) {
            List<RecommendRoomInfo> mRecommondRooms = MomentManager.getRecommendList();
            if (result.size() > 6 && mRecommondRooms != null && !mRecommondRooms.isEmpty()
                    && !mIsAddRecomendInfo && SettingsStore.isMessageRecommendMomentState()
                    && mLoaderID == 7) {
                if (result.get(5).getType() != -999) {
                    MomentInfo recommendTitleInfo = new MomentInfo();
                    recommendTitleInfo.setType(-999);
                    result.add(5, recommendTitleInfo);
                    mIsAddRecomendInfo = true;
                }
            }
            mMomentListAdapter.getItems().clear();
            mMomentListAdapter.getItems().addAll(result);
            mMomentListAdapter.notifyDataSetChanged();
            if (mNeedPlaygif && mPtrListView != null) {
                delayPlayGifandVideo();
            }
        }
        // Offline with an empty adapter: loader 7 shows the inline error header, and other loaders
        // get the list error state with SessionManager2's lock flag.
        if (!NetworkHelper.isConnected(getContext()) && mMomentListAdapter.isEmpty()) {

            //7不显示错误布局
            if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty()) {
                mPtrListView.onRefreshCompleteError(false, false);
                addErrorHeader();
            } else {
                mPtrListView.onRefreshCompleteError(true, SessionManager2.isLocked(mLoaderID));
            }

        } else if (isShowSubscribView) {

            //7不显示空布局
            if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty()) {
                mPtrListView.onRefreshComplete(false, SessionManager2.isLocked(mLoaderID));
                addEmptyHeader();
            } else if (mLoaderID == 5 && mMomentListAdapter.getItems().isEmpty()) {
                showSubscribeView(true);
            } else {
                mPtrListView.onRefreshComplete(mMomentListAdapter.isEmpty(), SessionManager2.isLocked(mLoaderID));
            }
        }

        // Re-checks the location prompt for loaders 8 to 13 after the state above is settled.
        if (isShowSubscribView) {
            showLocationEmptyView();
        }

    }

    //检查下集合中数据与当前状态
    private void checkStatuWithFollow(List<MomentInfo> list, boolean isShowSubscribeView) {
        // Acts only for loader 5 while SessionManager2 reports it visible. An empty or null list
        // asks for the subscribe view, and otherwise pull-to-refresh is re-enabled and the
        // subscribe flag cleared.
        if (mLoaderID == 5 && SessionManager2.isVisible(mLoaderID)) {
            if (isShowSubscribeView && (list == null || list.isEmpty())) {
                showSubscribeView(true);
            } else {
                mPtrListView.setPullToRefreshEnabled(true);
                mNeedLoadSubscrib = false;
            }
        }
    }

    public void showSubscribeView(boolean needShowSubscribeView) {
        // Requires loader 5 and a visible fragment. The layout is shown right away, and users are
        // filled in on the UI thread when the asynchronous request returns a non-empty list. Any
        // other case hides it.
        if (needShowSubscribeView && mLoaderID == 5 && isVisible()) {
            MomentApi.getSubscribeUserList(result -> {
                if (result.isSuccess()) {
                    List infos = (List) result.getObject();
                    if (infos != null && infos.size() > 0) {
                        Dispatcher.runOnUiThread(() -> mRecommendSubscribeLayout.showUsers(infos));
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

    private void notifyAdapterChanged() {
        // Sends 40200057, then replaces the adapter's items with SessionManager2's list. Unlike
        // updateData, it adds no -999 marker and shows no empty or error state.
        MessageProxy.sendEmptyMessage(40200057);
        mMomentListAdapter.getItems().clear();
        mMomentListAdapter.getItems().addAll(SessionManager2.getItems(mLoaderID));
        mMomentListAdapter.notifyDataSetChanged();
    }

    private void updateMomentLastFivePic() {
        // Only loader 7 loads the latest moments. The result reaches the grid through message
        // 40200031.
        if (mLoaderID == 7) {
            MomentManager.loadLatestMoments(true);
        }
    }

    private void refreshData(boolean bool) {
        // Offline, the refresh ends in an error state, with loader 7 and an empty list using the
        // inline error header instead. When SessionManager2.hasNew is true, nothing is fetched.
        // Otherwise loader 7 reports master info and allows the marker again, and applyFlags
        // starts the fetch with the given flag as its third argument.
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
            return;
        }
        if (SessionManager2.hasNew(mLoaderID)) {
            return;
        }
        if (mLoaderID == 7) {
            MomentManager.reportMasterInfo();
            mIsAddRecomendInfo = false;
        }
        SessionManager2.applyFlags(mLoaderID, true, bool);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved for autoplay, which limits its work to this many visible rows.
        mVisibleItemCount = visibleItemCount;
        // The per-event distance comes from the first child's top. When the first visible index
        // grows, the baseline resets to 0, and when it shrinks, to the current top, so changing
        // rows does not report a large jump. Leaving row 0 also rebases. For example, with the
        // index steady at 2 and the top going from -30 to -45, the distance is -15.
        View itemView = view.getChildAt(0);
        if (itemView != null) {
            int top = itemView.getTop();
            if (firstVisibleItem > mLastFirstVisibleItem) {
                mLastTop = 0;
            } else if (firstVisibleItem < mLastFirstVisibleItem) {

                mLastTop = top;
            }
            if (firstVisibleItem != 0 && mLastFirstVisibleItem == 0) {
                mLastTop = top;
            }
            mLastFirstVisibleItem = firstVisibleItem;
            if (mLastTop != top) {
                int distance = top - mLastTop;
                mLastTop = top;
                if (null != mOnScrollItemClickListener) {
                    mOnScrollItemClickListener.scroll(distance);
                }
                // A positive distance with a changed first row, or any other distance with a
                // changed last row, adds this loader ID to the shared slide list once.
                if (distance > 0) {
                    if (mFirstItem != firstVisibleItem && mSlideList != null && !mSlideList.contains(mLoaderID)) {
                        mSlideList.add(mLoaderID);
                    }
                } else {
                    if (mLastItem != view.getLastVisiblePosition() && mSlideList != null && !mSlideList.contains(mLoaderID)) {
                        mSlideList.add(mLoaderID);
                    }
                }
                mFirstItem = firstVisibleItem;
                mLastItem = view.getLastVisiblePosition();
            }
            // At the very top of the list, with row 0 at offset 0, the floating button is shown.
            if (firstVisibleItem == 0 && top == 0) {
                mFloatingActionMultipleViewModel.setFloatingButtonVisible(true);
            }
        }
        // Runs on every scroll event, so MomentManager's loading flag follows the current last
        // visible position.
        notifyRefreshStateChangedIfVisibleToUser();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling sends 40200037 and hides the floating button. Idle starts autoplay and
        // shows it. Fling changes nothing.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                MessageProxy.sendMessage(40200037);
                mFloatingActionMultipleViewModel.setFloatingButtonVisible(false);
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                VideoThumbnailUtil.autoPlayVideoInList(view, mVisibleItemCount);
                VideoThumbnailUtil.autoPlayGifInList(view, mVisibleItemCount);
                mFloatingActionMultipleViewModel.setFloatingButtonVisible(true);
                break;

            default:
                break;
        }
    }

    public void playGifandVideo() {
        // Runs autoplay at once, GIFs first, on the rows the last onScroll saw.
        if (null != mPtrListView) {
            VideoThumbnailUtil.autoPlayGifInList(mPtrListView.getListView(), mVisibleItemCount);
            VideoThumbnailUtil.autoPlayVideoInList(mPtrListView.getListView(), mVisibleItemCount);
        }
    }

    public void switchFragment() {
        // Autoplay after a tab switch goes through the 600 ms delay.
        delayPlayGifandVideo();
    }

    public void showLocationEmptyView() {
        // Loaders outside 8 to 13 always hide the location prompt.
        if (mLoaderID < 8 || mLoaderID > 13) {
            mLayoutLocation.setVisibility(View.GONE);
            return;
        }
        // While visible without a ready location, it shows the prompt and ends any refresh. With a
        // location that is missing or has no city, it starts an auto refresh. In every other case
        // the prompt is hidden.
        if (isVisible()) {
            if (!LocationHelper.isLocationReady()) {
                mLayoutLocation.setVisibility(View.VISIBLE);
                mPtrListView.onRefreshComplete(false, false);
                return;
            }
            LocationInfo locationInfo = LocationCenter.getInstance().getLocation2();
            if (null == locationInfo || !locationInfo.hasCity()) {
                mPtrListView.autoRefresh();
            }
        }
        mLayoutLocation.setVisibility(View.GONE);
    }

    @Override
    public void onShowOnViewPager() {
        // Updates the loading flag when the pager shows this page.
        notifyRefreshStateChangedIfVisibleToUser();
    }

    private void notifyRefreshStateChangedIfVisibleToUser () {
        // Only the page visible to the user updates the flag. For example, a last visible position
        // of 12 sets it true, and 10 sets it false.
        if (getUserVisibleHint()) {
            if (mPtrListView != null && mPtrListView.getListView() != null) {
                MomentManager.setLoading(mPtrListView.getListView().getLastVisiblePosition() > REFRESH_MAX_VISIBLE_POSITION);
            }
        }
    }

    @Override
    public void gpsSwitchState(boolean isOpen) {
        // Turning GPS on hides the prompt. If there is still no location, it adds the listener
        // that requestLocation built, subject to a gpsSwitchState transaction check with different
        // arguments from requestLocation's.
        if (isOpen) {
            mLayoutLocation.setVisibility(View.GONE);
            if (LocationCenter.getInstance().getLocation2() == null) {
                if (!TransactionManager.newTransaction("gpsSwitchState", null, 15000L, 120000L, null).isRepeated()) {
                    LocationCenter.getInstance().addListener2(mOnLocationListener);
                }
            }
        }
    }

    private void addEmptyHeader() {
        // Only loader 7 with an empty list gets the header, and only into an empty container, so
        // the empty and error headers never stack.
        if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty() && mFlNullErrorLayout.getChildCount() == 0) {
            mFlNullErrorLayout.addView(mPtrEmptyHeader);
        }
    }

    private void addErrorHeader() {
        // Same conditions as addEmptyHeader, and it also starts the error animation.
        if (mLoaderID == 7 && mMomentListAdapter.getItems().isEmpty() && mFlNullErrorLayout.getChildCount() == 0) {
            mFlNullErrorLayout.addView(mPtrErrorHeader);
            mPtrErrorHeader.startErrorAnim();
        }
    }

    private void removeEmptyOrErrorHeader() {
        // Only loader 7 uses the container. The error animation is stopped along with removing the
        // views.
        if (mLoaderID == 7) {
            mFlNullErrorLayout.removeAllViews();
            mPtrErrorHeader.stopErrorAnim();
        }
    }

    private void setWidthAndHeight(PtrWithListView ptrView, boolean isFullScreen) {
        // Skipped without an activity or inside AbtestMomentUI. The list takes the screen width
        // and the screen height minus 74 dp, minus the navigation bar in full screen. For example,
        // on a 1920 px screen at density 3, 74 dp is 222 px, giving 1698, or 1554 with a 144 px
        // bar.
        if (getActivity() == null || getActivity() instanceof AbtestMomentUI) {
            return;
        }
        int[] size = ScreenHelper2.getScreenSize(getActivity());
        PtrFrameLayout.LayoutParams layParams = ptrView.getListView().getLayoutParams();
        layParams.width = size[0];
        if (isFullScreen) {
            layParams.height = size[1] - ViewHelper.dp2px(getContext(), 74) - NavigationBarUtil.INSTANCE.getNavigationBarHeight(getActivity());
        } else {
            layParams.height = size[1] - ViewHelper.dp2px(getContext(), 74);
        }
        ptrView.getListView().setLayoutParams(layParams);
    }

    private void setWidthAndHeight(PtrWithListView ptrView) {
        // Sizes the list to the full display metrics, with no deduction for other views.
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() == null || getActivity().getWindowManager() == null) {
            return;
        }
        Display dispaly = getActivity().getWindowManager().getDefaultDisplay();
        dispaly.getMetrics(dm);
        PtrFrameLayout.LayoutParams layParams = ptrView.getListView().getLayoutParams();
        layParams.height = dm.heightPixels;
        layParams.width = dm.widthPixels;
        ptrView.getListView().setLayoutParams(layParams);
    }

    public void setOnScrollItemClickListener(OnScrollItemClickListener listener) {
        mOnScrollItemClickListener = listener;
    }

    /**
     * Owner-supplied map from moment ID to whether the moment was bound while visible. The bind
     * listener fills it until onDestroyView sets it to null.
     */
    private Map<String, Boolean> mBrowseIDs;

    public void setBrowseMap(Map<String, Boolean> browseIDs) {
        mBrowseIDs = browseIDs;
    }

    @Override
    public void onDestoryOther(boolean isDestory) {
        // Always passes false to the base class, whatever argument arrives.
        super.onDestoryOther(false);
    }

    /**
     * Bus codes delivered to handleMessage once registerMessages runs in onCreateView.
     */
    private int[] mMsg = {
            40200001,
            40200002,
            40200004,
            40200008,
            40200009,
            40200007,
            40200015,
            40200016,
            40200003,
            40200014,
            40200022,
            40200025,
            40200026,
            40200027,
            40200030,
            40200034,
            40200060,
            40200031,
            40200032,
            40200033,
            40200041,
            40030035,
            40000019,
            40200043,
            40200045,
            40200053,
            40200054,
            40200055,
            40200056,
            40000051,
            40760001,
            48800001
    };


    /**
     * Starts at 3, so autoplay before the first onScroll checks three rows.
     */
    private int mVisibleItemCount = 3;

    /**
     * First visible index from the previous onScroll, used to tell a row change from movement
     * within a row.
     */
    private int mLastFirstVisibleItem;

    /**
     * Top offset baseline that the next onScroll distance is measured against.
     */
    private int mLastTop = 0;

    /**
     * Last and first visible positions from the previous event that had a distance, used to detect
     * a row change in the slide-list check.
     */
    private int mLastItem = 0;
    private int mFirstItem = 0;

    /**
     * Owner-supplied list that collects loader IDs of feeds the user has scrolled. Until
     * setSlideMap is called it is null, and onScroll skips it.
     */
    private List<Integer> mSlideList;

    public void setSlideMap(List<Integer> slideList) {
        mSlideList = slideList;
    }

}
