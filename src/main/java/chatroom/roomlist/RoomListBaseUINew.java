/*
 * Shows one tab of chat rooms in a pull-to-refresh list, with the tab chosen by a loader id passed
 * in the fragment arguments. Subclasses supply the adapter and the RecyclerView setup. Refresh and
 * load-more requests go to RoomsListManager. Results come back as registered messages in
 * handleMessage, which calls updateData to replace the adapter items from
 * RoomsListManager.getMembers and settle the refresh layout state. Room clicks go through one
 * shared click interval to joinRoom, which picks a join type and joins on a background thread.
 * Views must be built in the order findView, initView, initData, initListener, because each step
 * reads fields set by the one before.
 */
package chatroom.roomlist;

import app.chatroom.RoomJoinHelper;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RoomInfo;
import app.model.JoinRoom;

import app.ui.RankCache;
import app.room.list.RoomsListManager;
import app.location.LocationHelper;
import app.location.LocationCenter;
import app.location.LocationSettingsChecker;
import app.location.LocationInfo;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import app.context.AppContext;
import app.common.NavigationBarUtil;
import app.common.ScreenHelper2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import ui.refresh.VstRefreshGifHeader;

import chatroom.roomlist.adapter.OnlineGridRoomAdapterNew;
import chatroom.roomlist.adapter.OnlineRoomAdapterNew;
import chatroom.roomlist.widget.BannerAdLayout;
import chatroom.roomlist.widget.RoomRefreshRecycleView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDefaultFooterView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrEmptyHeader;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrErrorHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;

import java.util.List;

import moment.FloatingActionMultipleViewModelProducer;
import moment.RoomFloatingButtonSlidingViewModel;

/**
 * Base fragment for a room list tab; a subclass returns its adapter from initAdapter and
 * configures the RecyclerView in initRecycleView, and everything else is driven by mLoaderId.
 */
public abstract class RoomListBaseUINew extends BaseFragment implements AdapterView.OnItemClickListener, FrameworkUI.TabReselectListener {

    /**
     * Argument key read in onCreate; when it is absent the loader id falls back to 1.
     */
    public static final String EXTRA_LOADER_ID = "extra_loader_id";
    /**
     * Threshold for notifyRefreshStateChangedIfVisibleToUser: the flag sent to
     * RoomsListManager.setLoadingState is true only once the last visible position passes 20, e.g.
     * 25 gives true and 20 gives false.
     */
    private static final int REFRESH_MAX_VISIBLE_POSITION = 20;

    private OnlineRoomAdapterNew mAdapter;
    private View mHeaderView;
    private boolean isVisibleToUser;
    private OnScrollItemClickListener mOnScrollItemClickListener;
    private int mLoaderId;
    private RoomRefreshRecycleView mPtrFrame;

    private LinearLayout mLayoutLocation;
    private TextView mLocationTextView;
    private VstRefreshGifHeader mHeaderRoom;
    private View mTabView;
    private PtrEmptyHeader mPtrEmptyHeader;//空布局
    private PtrErrorHeader mPtrErrorHeader;//加载失败
    private LoadMoreDefaultFooterView mPtrNoDataFooter;//没有更多数据
    /**
     * One gate shared by onItemClick and the adapter click listener, so both click paths are held
     * back by the same 1000 interval.
     */
    private Interval mClickInterval = new Interval(1000);

    @Nullable
    private MatchGameEnterHandler matchGameEnterHandler;

    private BannerAdLayout mBannerAdLayout;

    protected int getRoomLoaderId() {
        return mLoaderId;
    }


    protected abstract OnlineRoomAdapterNew initAdapter();

    protected abstract void initRecycleView(RecyclerView recyclerView);

    /**
     * Message ids registered in onCreateView; every id here has a case in handleMessage, and
     * registering an id without a case would make it fall into the default branch.
     */
    private int[] mMessages = new int[]{
            40120017
            , 40120236
            , 40000003
            , 40000051
            , 40760001
            , 40000033
            , 40000041
            , 40000019
    };
    private final RoomFloatingButtonSlidingViewModel mFloatingActionMultipleViewModel =
            FloatingActionMultipleViewModelProducer.INSTANCE.produceRoomSlidingMultipleViewModel(this);

    /**
     * Lets matchGameEnterHandler see each message first, only for loader 1, and skips the switch
     * when it consumes the message; the method returns false on every path.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        boolean isNotIntercept = true;
        if (matchGameEnterHandler != null && mLoaderId == 1) {
            isNotIntercept = !matchGameEnterHandler.dispatchMessage(msg);
        }
        if (isNotIntercept) {
            switch (msg.what) {
                case 40760001: {
                    refreshData(true);
                    RankCache.refresh();
                    break;
                }
                case 40120236: {
                    refreshData(false);
                    break;
                }
                case 40120017: {
                    // Acts only when the message targets this loader or carries -1; obj is read as
                    // a Boolean success flag, and updateData runs whether or not it succeeded.
                    if (msg.arg1 == mLoaderId || msg.arg1 == -1) {
                        if (!(boolean) msg.obj) {
                            showToast(R.string.renlalia_get_data_failed_toast);
                        }

                        updateData();
                    }

                    break;
                }
                // Clears the loading view, marks the module state false and settles any running
                // refresh; then, if the user is online and the list is still empty, it requests a
                // fresh load so the tab does not stay blank.
                case 40000003: {
                    if (RoomsListManager.isModuleReady(mLoaderId)) {
                        if (!MasterManager.isUserOnline()) {
                            showToast(R.string.renlalia_get_data_failed_toast);
                        }
                    }
                    mPtrFrame.hideLoadingView();
                    RoomsListManager.updateModuleState(mLoaderId, false);

                    finishIfRefreshOrLoadingState();

                    boolean isListRoomSizeZero = mAdapter != null && mAdapter.getItems().size() <= 0;

                    //这里是要刷新房间列表
                    if (MasterManager.isUserOnline() && isListRoomSizeZero) {
                        refreshData(true);
                    }
                    break;
                }
                case 40000051: {
                    // arg1 == 0 is passed as the portrait flag, which decides whether the
                    // navigation bar height is subtracted in setWidthAndHeight.
                    setWidthAndHeight(mPtrFrame, msg.arg1 == 0);
                    break;
                }
                // Both ids only re-evaluate the banner, passing false to refreshAds, unlike the
                // true passed from initView.
                case 40000033:
                case 40000041:
                    showBannerAdIfNeeded(false);
                    break;
                case 40000019: {
                    // Refreshes only the loader-13 list, and only when arg1 is 0, bit 4 of arg2 is
                    // clear and location is ready; e.g. arg2 = 6 has bit 4 set and is ignored.
                    if (mLoaderId == 13 && msg.arg1 == 0 && (msg.arg2 & 4) == 0
                            && LocationHelper.isLocationReady()) {
                        refreshData(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * The banner is shown and refreshed only for loader 1 while RankCache.isEnabled() is true;
     * otherwise it is set to GONE, so mBannerAdLayout must already be found.
     */
    private void showBannerAdIfNeeded(boolean requestFlag) {
        if (mLoaderId == 1 && RankCache.isEnabled()) {
            mBannerAdLayout.setVisibility(View.VISIBLE);
            mBannerAdLayout.refreshAds(requestFlag);
        } else {
            mBannerAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a Bundle here, otherwise the getInt call throws; a missing
        // key gives loader 1.
        mLoaderId = getArguments().getInt(EXTRA_LOADER_ID, 1);
        // The handler is created for every loader, but handleMessage only consults it when
        // mLoaderId is 1.
        matchGameEnterHandler = new MatchGameEnterHandler(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_base_renlalia, container, false);
        // Inflated before findView because findView looks up the tab view and banner inside this
        // header, not inside root.
        mHeaderView = inflater.inflate(R.layout.header_room_list_new_three, container, false);

        mLayoutLocation = root.findViewById(R.id.ptr_with_list_view_location_empty_view);
        mLocationTextView = root.findViewById(R.id.ptr_with_list_view_location_open);
        mLocationTextView.setOnClickListener(v -> LocationSettingsChecker.getInstance().checkAndPromptLocation());

        // Messages are registered before the views are built; the handlers use mPtrFrame and
        // mAdapter, which the calls below set.
        registerMessages(mMessages);
        if (matchGameEnterHandler != null) {
            registerMessages(matchGameEnterHandler.getHandledMessageIds());
        }

        // Order matters: findView sets mPtrFrame, mTabView and mBannerAdLayout for initView;
        // initView creates mPtrErrorHeader for initListener; and initData creates mAdapter, which
        // initListener reads.
        findView(root);
        initView();
        initData();
        initListener();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopHeaderAnim();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RoomInfo roomInfo = null;
        try {
            roomInfo = (RoomInfo) parent.getAdapter().getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (!mClickInterval.check()) {
            return;
        }
        if (roomInfo != null) {
            joinRoom(roomInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden fragments skip the visibility callbacks, since onHiddenChanged already delivers
        // them.
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    private void onFragmentInvisible() {

    }

    /**
     * Requests a non-offset refresh only while the user visible hint is set, but always re-checks
     * the location panel.
     */
    private void onFragmentVisible() {
        if (getUserVisibleHint()) {
            refreshData(false);
        }
        showLocationEmptyView();
    }

    /**
     * Reads the refresh state once: Refreshing is reset and Loading is finished, so at most one
     * branch runs. The location panel is re-checked afterwards, because finishing a refresh can
     * change what loader 13 should show.
     */
    private void finishIfRefreshOrLoadingState() {
        if (mPtrFrame == null) return;
        RefreshState state = mPtrFrame.getRefreshLayout().getState();
        if (state == RefreshState.Refreshing) {
            mPtrFrame.resetRefreshState();
        }
        if (state == RefreshState.Loading) {
            mPtrFrame.finishRefreshing();
        }

        showLocationEmptyView();
    }

    /**
     * Returns false without a request when RoomsListManager.isModuleReady is true for this loader,
     * or when the user is offline, in which case a running refresh is also settled. Otherwise it
     * returns the result of isModuleAvailable with true and the checkOffset flag.
     */
    public boolean refreshData(boolean checkOffset) {
        if (RoomsListManager.isModuleReady(mLoaderId)) {
            return false;
        }

        if (!MasterManager.isUserOnline()) {
            finishIfRefreshOrLoadingState();
            return false;
        }

        showLocationEmptyView();

        return RoomsListManager.isModuleAvailable(mLoaderId, true, checkOffset);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            startHeaderAnim();
        } else {
            stopHeaderAnim();
        }
    }

    private void startHeaderAnim() {

    }

    private void stopHeaderAnim() {

    }

    /**
     * Scrolls to the top before auto-refreshing, so the refresh header is in view when a tab is
     * tapped again.
     */
    @Override
    public void onClickTabAgain() {
        if (mPtrFrame != null) {
            mPtrFrame.getRecycleView().scrollToPosition(0);
            mPtrFrame.autoRefresh();
        }
    }


    private void findView(View root) {

        mPtrFrame = root.findViewById(R.id.room_refresh);
        // The refresh header comes from the refresh view itself; initRecycleViewScroll later
        // attaches the header-moving listener to it.
        mHeaderRoom = mPtrFrame.getRefreshHeader();
        mTabView = mHeaderView.findViewById(R.id.tab_view);
        mBannerAdLayout = mHeaderView.findViewById(R.id.room_list_header_banner_ad);
    }

    private void initView() {
        initRecycleView(mPtrFrame.getRecycleView());

        mPtrEmptyHeader = new PtrEmptyHeader(getContext());
        // Both placeholder views sit 220 below the top; they are added as adapter footers for
        // loader 1 when its list is empty.
        mPtrEmptyHeader.setTopMargin(220);
        mPtrErrorHeader = new PtrErrorHeader(getContext());
        mPtrErrorHeader.setTopMargin(220);
        mPtrNoDataFooter = new LoadMoreDefaultFooterView(getContext());
        mPtrNoDataFooter.setText(AppContext.getString(R.string.ptr_end_no_data));

        // The tab strip starts visible only for loader ids 1, 15, 13, 10, 17, 9 and 14; all others
        // hide it.
        boolean isMagicHeader = mLoaderId == 1
                || mLoaderId == 15
                || mLoaderId == 13
                || mLoaderId == 10
                || mLoaderId == 17
                || mLoaderId == 9
                || mLoaderId == 14;
        if (isMagicHeader) {
            mTabView.setVisibility(View.VISIBLE);
        } else {
            mTabView.setVisibility(View.GONE);
        }

        initRecycleViewScroll(mPtrFrame.getRecycleView());

        // The portrait flag is true only when the device has a navigation bar and ScreenHelper2
        // reports it hidden.
        boolean isPort = NavigationBarUtil.INSTANCE.hasNavigationBar(getActivity()) && ScreenHelper2.isNavigationBarHidden(getActivity());
        setWidthAndHeight(mPtrFrame, isPort);


        showBannerAdIfNeeded(true);
    }

    /**
     * Sizes the list to the full screen width and to the screen height minus 74 dp, and also minus
     * the navigation bar height when isPortrait is true. For example, with height 2000, 74 dp =
     * 222 px and a 120 px bar, the height is 1658. Returns early if the fragment is detached, and
     * it requires RelativeLayout parameters on the view.
     */
    private void setWidthAndHeight(View view, boolean isPortrait) {
        if (getActivity() == null) {
            return;
        }
        int[] displayMetrics = ScreenHelper2.getScreenSize(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = displayMetrics[0];
        if (isPortrait) {
            layoutParams.height = displayMetrics[1] - ViewHelper.dp2px(getContext(), 74) - NavigationBarUtil.INSTANCE.getNavigationBarHeight(getActivity());
        } else {
            layoutParams.height = displayMetrics[1] - ViewHelper.dp2px(getContext(), 74);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fills the list from whatever RoomsListManager already holds before requesting fresh data.
     */
    private void initData() {
        mAdapter = initAdapter();
        mPtrFrame.setAdapter(mAdapter);
        mAdapter.addHeader(mHeaderView);
        updateData();

        // The loading view is shown only when connected, online and still empty; when refreshData
        // returns false it is hidden at once, so it does not stay up with nothing to end it.
        if (NetworkHelper.isConnected(getContext())) {
            if (MasterManager.isUserOnline() && mAdapter.getItems().size() <= 0) {
                mPtrFrame.showLoadingView();
            }
        }


        //这里是要首次刷新
        if (!refreshData(false)) {
            mPtrFrame.hideLoadingView();
        }
    }


    private void initListener() {
        // Every pull clears the loader-1 footer first. The offline and module-ready branches post
        // their finish calls to the handler and reset the refresh state right away, so the layout
        // does not stay in Refreshing.
        mPtrFrame.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            removeEmptyOrErrorHeader();
            if (showNetworkUnavailableIfNeed()) {
                getHandler().post(() -> {
                    // Loader 1 with no rooms shows the error footer; other loaders just mark the
                    // load finished, with the empty flag.
                    if (mLoaderId == 1 && mAdapter.getItems().isEmpty()) {
                        mPtrFrame.loadFinished(false, false);
                        addErrorHeader();
                    } else {
                        mPtrFrame.loadFinished(mAdapter.getItems().isEmpty(), false);
                    }
                });
                mPtrFrame.resetRefreshState();
                return;
            }

            // When isModuleReady is true no request is made, and loader 1 shows the empty footer
            // if it has no rooms.
            if (RoomsListManager.isModuleReady(mLoaderId)) {
                getHandler().post(() -> {
                    mPtrFrame.refreshFinished(false, false);
                    addEmptyHeader();
                });
                mPtrFrame.resetRefreshState();
                return;
            }
            refreshData(true);
        });

        // When loadMoreData returns false, the footer state is ended here because no result
        // message will end it.
        mPtrFrame.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            if (!loadMoreData()) {
                mPtrFrame.finishRefreshing();
            }
        });

        // Grid adapters take the loader id and handle joins themselves, so the shared click
        // interval and joinRoom only apply to the non-grid adapter.
        if (mAdapter instanceof OnlineGridRoomAdapterNew) {
            ((OnlineGridRoomAdapterNew) mAdapter).setJoinType(mLoaderId);
        } else {
            mAdapter.setOnItemClickListener((position, roomInfo) -> {
                if (!mClickInterval.check()) {
                    return;
                }
                if (roomInfo != null) {
                    joinRoom(roomInfo);
                }
            });
        }

        // Reload from the error footer refreshes with the offset check, but only if
        // showNetworkUnavailableIfNeed returns false.
        mPtrErrorHeader.setOnReloadClickListener(() -> {
            if (!showNetworkUnavailableIfNeed()) {
                refreshData(true);
            }
        });
    }

    /**
     * Tracks the vertical movement of the first visible child and reports it through
     * mOnScrollItemClickListener. It also toggles the floating button sliding flag and, while
     * visible, updates RoomsListManager's loading state on every scroll.
     */
    private void initRecycleViewScroll(RecyclerView recyclerView) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastOffset = 0;
            private int lastFirstVisiblePosition;
            private int scrollDelta;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Idle sets sliding true and dragging sets it false; settling leaves it unchanged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mFloatingActionMultipleViewModel.setSliding(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mFloatingActionMultipleViewModel.setSliding(false);
                        break;
                    default:
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View topView = recyclerView.getChildAt(0);
                if (topView != null) {
                    int topViewTop = topView.getTop();
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        int firstVisiblePosition = manager.findFirstVisibleItemPosition();

                        // lastOffset is rebased whenever the first visible position changes: to 0
                        // on moving down, and to minus the child height on moving up. The next
                        // delta is then measured against the new child.
                        if (firstVisiblePosition > lastFirstVisiblePosition) {
                            lastOffset = 0;

                        } else if (firstVisiblePosition < lastFirstVisiblePosition) {
                            lastOffset = -topView.getHeight();

                            //如果一直在最顶部上拉的时候刷新动画
                            if (manager.findFirstVisibleItemPosition() == 0) {
                                //上拉之前开启一次动画
                                startHeaderAnim();
                            }
                        }
                        // When leaving position 0, lastOffset is set to the current top, so that
                        // frame reports no delta.
                        if (firstVisiblePosition != 0 && lastFirstVisiblePosition == 0) {
                            lastOffset = topViewTop;
                        }
                        lastFirstVisiblePosition = firstVisiblePosition;
                        // Reports only real changes: e.g. with lastOffset -100 and top -130 the
                        // delta is -30, and lastOffset becomes -130.
                        if (lastOffset != topViewTop) {
                            scrollDelta = topViewTop - lastOffset;
                            lastOffset = topViewTop;
                            if (mOnScrollItemClickListener != null) {
                                mOnScrollItemClickListener.scroll(scrollDelta);
                            }
                        }
                    }
                }
                // Runs for every scroll event, including ones where no child or no
                // LinearLayoutManager was found.
                notifyRefreshStateChangedIfVisibleToUser(mPtrFrame);
            }
        });

        if (mHeaderView != null) {
            // headerViewHeight is the 54 dp tab height converted to pixels; pull offsets up to it
            // shrink the tab, and larger offsets hide it.
            int headerViewHeight = ViewHelper.dp2px(getContext(), 54);

            mHeaderRoom.setOnHeaderMovingListener(offset -> {
                // Only loader ids 1, 13, 10, 17, 9 and 14 react to header movement.
                boolean isMagicHeader = mLoaderId == 1
                        || mLoaderId == 13
                        || mLoaderId == 10
                        || mLoaderId == 17
                        || mLoaderId == 9
                        || mLoaderId == 14;
                if (isMagicHeader) {
                    if (offset == 0) {
                        mTabView.setVisibility(View.VISIBLE);
                    } else if (offset > 0 && offset <= headerViewHeight) {
                        mTabView.setVisibility(View.VISIBLE);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTabView.getLayoutParams();
                        // The tab height becomes what is left of 54 dp; e.g. with 162 px and an
                        // offset of 40, the tab becomes 122 px tall.
                        layoutParams.height = headerViewHeight - offset;
                        mTabView.setLayoutParams(layoutParams);
                    } else {
                        mTabView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void joinRoom(RoomInfo roomInfo) {
        // A null room, or one neither open nor random, gets the load-data toast instead, unless
        // the network notice was shown.
        if (roomInfo == null || (!roomInfo.isOpen() && !roomInfo.isRandomRoom())) {
            if (!showNetworkUnavailableIfNeed()) {
                showToast(R.string.chat_room_load_data);
            }
        } else {
            Dispatcher.runOnCommonThread(() -> {
                // Random rooms take 23; otherwise the high nibble of the icon decides: 0x20 gives
                // 24 and 0x10 gives 25. For example, icon 0x2A masks to 0x20 and gives 24, while a
                // loader-9 room with icon 0x05 gets getJoinTypeById(9) = 15, or 115 when the
                // default module type is 2.
                int mType = roomInfo.isRandomRoom() ? 23 : (roomInfo.getRoomIcon() & 0xF0) == 0x20 ? 24 :
                        (roomInfo.getRoomIcon() & 0xF0) == 0x10 ? 25 : getJoinTypeById(mLoaderId);

                // join types for default module type 2 are offset by 100
                if (RoomsListManager.getDefaultModuleType() == 2) {
                    mType += 100;
                }

                // These three ids bypass the computed type and join through joinRandomRoom with
                // the fixed arguments 1, 23, 0.
                if (roomInfo.getId() != 2147000003L && roomInfo.getId() != 2147000001L && roomInfo.getId() != 2147000002L) {
                    RoomJoinHelper.joinRoomOnBackground(getBaseActivity(), new JoinRoom(roomInfo, mType));
                } else {
                    RoomJoinHelper.joinRandomRoom(getBaseActivity(), 1, 23, 0);
                }
                // Runs after either join call on the same background task.
                dismissWaitingDialog();
            });
        }
    }

    /**
     * Returns true only when a page request was sent; offline, module ready or user offline all
     * return false so the caller ends the load-more state.
     */
    private boolean loadMoreData() {
        if (showNetworkUnavailableIfNeed()) {
            return false;
        }

        if (RoomsListManager.isModuleReady(mLoaderId)) {
            return false;
        }

        if (!MasterManager.isUserOnline()) {
            return false;
        }
        // The false flags differ from refreshData's true; the returned value is not used here.
        RoomsListManager.isModuleAvailable(mLoaderId, false, false);
        return true;
    }

    /**
     * Does nothing unless the fragment has the user visible hint. Any layout manager that is not a
     * LinearLayoutManager is cast to GridLayoutManager.
     */
    private void notifyRefreshStateChangedIfVisibleToUser(RoomRefreshRecycleView recyclerView) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (!(recyclerView instanceof RoomRefreshRecycleView)) {
            return;
        }
        if (recyclerView.getRecycleView().getLayoutManager() instanceof LinearLayoutManager) {
            RoomsListManager.setLoadingState(
                    ((LinearLayoutManager) recyclerView.getRecycleView().getLayoutManager()).findLastVisibleItemPosition() > REFRESH_MAX_VISIBLE_POSITION);
        } else {
            RoomsListManager.setLoadingState(
                    ((GridLayoutManager) recyclerView.getRecycleView().getLayoutManager()).findLastVisibleItemPosition() > REFRESH_MAX_VISIBLE_POSITION);
        }
    }

    /**
     * Empty and error placeholders are used only for loader 1 with no items, and both are added as
     * adapter footers.
     */
    private void addEmptyHeader() {
        if (mLoaderId == 1 && mAdapter.getItems().isEmpty()) {
            mAdapter.addFooter(mPtrEmptyHeader);
        }
    }

    private void addErrorHeader() {
        if (mLoaderId == 1 && mAdapter.getItems().isEmpty()) {
            mAdapter.addFooter(mPtrErrorHeader);
            mPtrErrorHeader.startErrorAnim();
        }
    }

    /**
     * Always removes the footer for loader 1 whether or not one was added; other loaders never get
     * one.
     */
    private void removeEmptyOrErrorHeader() {
        if (mLoaderId == 1) {
            mAdapter.removeFooter();
            mPtrErrorHeader.stopErrorAnim();
        }
    }

    /**
     * Replaces the adapter contents with RoomsListManager.getMembers(mLoaderId); clearing first
     * keeps rooms from being duplicated across repeated result messages.
     */
    public void updateData() {
        mPtrFrame.hideLoadingView();
        if (mPtrFrame != null && mAdapter != null) {
            mAdapter.getItems().clear();
            setListViewData(RoomsListManager.getMembers(mLoaderId));
        }
    }

    /**
     * Only loader 13 uses the location panel, and only while visible. If location is not ready,
     * the refresh is finished and the panel shown. If it is ready but no city is known, a refresh
     * is triggered. Every other path hides the panel.
     */
    public void showLocationEmptyView() {
        if (mLoaderId == 13 && isVisible()) {
            LocationInfo info;
            if (!LocationHelper.isLocationReady()) {
                mPtrFrame.refreshFinished(false, RoomsListManager.isModuleOpen(mLoaderId));
                mLayoutLocation.setVisibility(View.VISIBLE);
                return;
            } else {
                info = LocationCenter.getInstance().getLocation2();
                if (info == null || !info.hasCity()) {
                    mPtrFrame.autoRefresh();
                }
            }
        }
        mLayoutLocation.setVisibility(View.GONE);
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    @Override
    public void onShowOnViewPager() {
        notifyRefreshStateChangedIfVisibleToUser(mPtrFrame);
    }

    /**
     * After adding rooms and clearing any old footer, the offline path ends with loadFinished and
     * the online path with refreshFinished. The empty flag and isModuleOpen are passed to either
     * call. Loader 1 with no rooms gets the error or empty footer.
     */
    private void setListViewData(@NonNull List<RoomInfo> list) {
        mAdapter.getItems().addAll(list);
        mAdapter.notifyDataSetChanged();
        removeEmptyOrErrorHeader();
        mPtrFrame.setEnableLoadMore(true);
        if (!NetworkHelper.isConnected(getContext())) {
            if (mLoaderId == 1 && mAdapter.getItems().isEmpty()) {
                mPtrFrame.loadFinished(false, RoomsListManager.isModuleOpen(mLoaderId));
                addErrorHeader();
            } else {
                mPtrFrame.loadFinished(mAdapter.getItems().isEmpty(), RoomsListManager.isModuleOpen(mLoaderId));
            }
        } else {
            if (mLoaderId == 1 && mAdapter.getItems().isEmpty()) {
                mPtrFrame.refreshFinished(false, RoomsListManager.isModuleOpen(mLoaderId));
                addEmptyHeader();
            } else {
                // A load-more still running is closed with no delay before refreshFinished, and
                // the same module-open flag is passed.
                if (mPtrFrame.getRefreshLayout().getState() == RefreshState.Loading) {
                    mPtrFrame.getRefreshLayout().finishLoadMore(0, true, RoomsListManager.isModuleOpen(mLoaderId));
                }
                mPtrFrame.refreshFinished(mAdapter.getItems().isEmpty(), RoomsListManager.isModuleOpen(mLoaderId));
            }
        }
        finishIfRefreshOrLoadingState();
    }

    /**
     * Maps a loader id to its default join type, for example 13 gives 22; any id not listed gives
     * 0.
     */
    public static int getJoinTypeById(int id) {
        int mType = 0;
        switch (id) {
            case 1:
                mType = 3;
                break;
            case 9:
                mType = 15;
                break;
            case 10:
                mType = 18;
                break;
            case 13:
                mType = 22;
                break;
            case 14:
                mType = 21;
                break;
            case 15:
                mType = 27;
                break;
            case 17:
                mType = 36;
                break;
            default:
                break;
        }
        return mType;
    }

    public void setOnScrollItemClickListener(OnScrollItemClickListener onScrollItemClickListener) {
        mOnScrollItemClickListener = onScrollItemClickListener;
    }

    /**
     * Receives the pixel change in the first visible child's top from onScrolled; negative values
     * mean the content moved up.
     */
    public interface OnScrollItemClickListener {
        void scroll(int scrollDelta);
    }
}
