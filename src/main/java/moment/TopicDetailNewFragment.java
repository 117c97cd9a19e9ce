/*
 * Shows a topic's moments in a paged vertical list and keeps that list in step with a view model
 * shared across the activity. newInstance packs the topic id, type and manager flag into
 * arguments, which onCreateView reads once before building the view. Loads go through loadData or
 * onLoadMore to the view model, and the observer chosen in initObserver appends each page, keeps
 * its cursor and sets the adapter's edit mode. App-wide messages handled in handleMessage and
 * scroll callbacks then redraw the list, reload it, or drive video playback, the floating button
 * and the join listener.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.session.VideoThumbnailUtil;

import app.listener2.OnRefreshListener2;
import app.listener2.OnLoadMoreListener;

import moment.adapter.TopicDetailRecyclerViewAdapter;
import moment.topic.viewmodel.TopicDetailViewModel;

import app.moment.MomentInfo;
import app.moment.TopicInfo;

import app.topic2.TopicMomentListResult;

public class TopicDetailNewFragment extends BaseFragment implements OnRefreshListener2, OnLoadMoreListener {
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_TYPE = "topicType";
    public static final String TOPIC_IS_MANAGER = "topic_is_manager";

    /**
     * Declared but not read or written in this class.
     */
    private TopicInfo mTopicInfo;
    /**
     * Set from each delivered page; once true, onLoadMore appends an end marker instead of
     * requesting more.
     */
    private boolean mIsEnd;
    private TopicDetailPagerAdapter.TopicDetailJoinListener mIControlJoinTopic;


    private View mRootView;
    private RecyclerView mRecyclerView;
    private String mTopicId;
    private int mTopicType;
    private TopicDetailViewModel mModel;
    private TopicDetailRecyclerViewAdapter mMomentRecyclerViewAdapter;
    private List<MomentInfo> mMomentInfos = new ArrayList<>();
    private boolean mIsRefresh = false;
    /**
     * Paging cursor taken from the last delivered page and sent back on load-more; a refresh sends
     * an empty string instead.
     */
    private String symble = "";
    /**
     * Passed to the video and GIF auto-play helpers each time scrolling stops.
     */
    private int mVisibleItemCount = 2;
    private boolean isManager = false;

    //浮动按钮
    private final MomentFloatingButtonSlidingViewModel mFloatingActionMultipleViewModel =
            FloatingActionMultipleViewModelProducer.INSTANCE.produceMomentSlidingMultipleViewModel(this);


    /**
     * Registered in onCreateView; only some of these ids have a case in handleMessage, and the
     * rest reach the default branch.
     */
    private int[] messages = {
            40200050,
            40200001,
            40200003,
            40200002,
            40200004,
            40200009,
            40200007,
            40200015,
            40200016,
            40200023,
            40200025,
            40200014,
            40200026,
            40200027,
            40200034,
            40030035
    };

    /**
     * The observed stream depends on the topic type: 0 is the plain list, 1 is sorted, and any
     * other value is filtered. It observes with this fragment as owner, so the observer ends
     * with the fragment.
     */
    private void initObserver() {
        LiveData<TopicMomentListResult> listLiveData;

        if (mTopicType == 0){
             listLiveData = mModel.getTopicListLiveData();
        } else if (mTopicType == 1){
            listLiveData = mModel.getSortedTopicListLiveData();
        } else {
            listLiveData = mModel.getFilteredTopicListLiveData();
        }

        // Owned by the fragment, so results are delivered only while it is started, by which point
        // onCreateView has built the adapter.
        listLiveData.observe(this, result -> {
            if (result != null) {
                // A refresh page replaces the list; any other page is appended after the current
                // items.
                if (result.isRefresh()) {
                    mMomentInfos.clear();
                }

                mMomentInfos.addAll(result.getMoments());

                symble = result.getSymbol();
                refreshData(result.getManagerId());
                // Set after refreshData, so a load-more fired during the redraw still reads the
                // previous end flag.
                mIsEnd = result.isEnd();
            } else {
                showToast(R.string.vst_string_common_toast_dowload_failed);
            }
        });

    }

    private void loadData(boolean isRefresh) {
        mIsRefresh = isRefresh;
        // The empty cursor makes the view model start from the first page; otherwise the stored
        // cursor continues from the last page.
        mModel.getTopicList(mTopicId, mTopicType, isRefresh ? "" : symble);
    }

    public static TopicDetailNewFragment newInstance(String topicId, int topicType, boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putString(TOPIC_ID, topicId);
        bundle.putInt(TOPIC_TYPE, topicType);
        bundle.putBoolean(TOPIC_IS_MANAGER, isManager);
        TopicDetailNewFragment fragment = new TopicDetailNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshData(int managerId) {
        if (mMomentRecyclerViewAdapter != null) {
            // Edit mode is on only when the page's manager id matches the current master id, which
            // overrides the isManager argument set at creation.
            mMomentRecyclerViewAdapter.setEditMode(managerId == MasterManager.getMasterId());
            mMomentRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every branch returns false whether or not the id was handled.
        switch (msg.what) {
            case 40200023: //拉取数据失败
                showToast(R.string.vst_string_common_toast_dowload_failed);
                break;
            case 40200001:
                mMomentRecyclerViewAdapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case 40200003://删除动态成功
                // arg1 of 0 marks success for this message and for 40200007 below.
                if (msg.arg1 == 0) {
                    mMomentRecyclerViewAdapter.notifyDataSetChanged();
                    showToast(R.string.vst_string_common_delete_success);
                } else {
                    showToast(R.string.moment_delete_fail);
                }
                break;
            case 40200016:
                loadData(true);
                break;
            case 40200007:
                if (msg.arg1 == 0) {
                    mMomentRecyclerViewAdapter.notifyDataSetChanged();
                }
                break;
            case 40030035:
                mMomentRecyclerViewAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of that activity asking for this class gets
        // the same instance and the same LiveData streams.
        mModel = new ViewModelProvider(requireActivity()).get(TopicDetailViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so arguments,
        // message registration, observer, first load and listeners are set up only once per
        // instance.
        if (mRootView == null) {
            mTopicId = getArguments().getString(TOPIC_ID);
            mTopicType = getArguments().getInt(TOPIC_TYPE);
            isManager = getArguments().getBoolean(TOPIC_IS_MANAGER);
            registerMessages(messages);
            mRootView = inflater.inflate(R.layout.ui_fragment_moment_topics_new, container, false);
            mRecyclerView = mRootView.findViewById(R.id.moment_topic_list_recyclerview);
            // Runs before the adapter exists: the observer is registered and the first load is
            // requested here, which is why refreshData checks the adapter for null.
            onInitData();
            mMomentRecyclerViewAdapter = new TopicDetailRecyclerViewAdapter(getContext(), mMomentInfos);
            mMomentRecyclerViewAdapter.setEditMode(isManager);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mMomentRecyclerViewAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The join listener is optional; with none set, this listener does nothing.
                    if (mIControlJoinTopic == null) {
                        return;
                    }

                    // Edge positions come first: at the top the join prompt is shown even on a
                    // downward move, and at the bottom it is hidden even on an upward move; in
                    // between, the sign of dy decides.
                    if (!recyclerView.canScrollVertically(-1)) {
                        // 顶部已经滑到头了
                        mIControlJoinTopic.onTopicJoin();
                    } else if (!recyclerView.canScrollVertically(1)) {
                        // 底部已经滑到头了
                        mIControlJoinTopic.onTopicJoinCancel();
                    } else if (dy < 0) {
                        // 上滑
                        mIControlJoinTopic.onTopicJoin();
                    } else if (dy > 0) {
                        // 下滑
                        mIControlJoinTopic.onTopicJoinCancel();
                    }


                }

            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //停止时自动播放视频
                        VideoThumbnailUtil.autoPlayVideoInRecycler(recyclerView, mVisibleItemCount);
                        //停止时自动播放Gif礼物
                        VideoThumbnailUtil.autoPlayGifInRecycler(recyclerView, mVisibleItemCount);
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动时自动停止视频
                        MessageProxy.sendMessage(40200037);
                    }
                }
            });
            // Settling, the state after a fling, matches neither branch and leaves the button as
            // it was.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //停止滚动
                        mFloatingActionMultipleViewModel.setFloatingButtonVisible(true);
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        //拖动滚动
                        mFloatingActionMultipleViewModel.setFloatingButtonVisible(false);

                    }
                }
            });
        }
        return mRootView;
    }

    protected void onInitData() {
        initObserver();
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        if (mMomentRecyclerViewAdapter == null) {
            return;
        }
        if (!mIsEnd) {
            int lastPosition = mMomentRecyclerViewAdapter.getItems().size() - 1;
            // The upper bound is always true, so this check amounts to the list being non-empty.
            if (lastPosition >= 0 && lastPosition < mMomentRecyclerViewAdapter.getItems().size()) {
                mIsRefresh = false;
                mModel.getTopicList(mTopicId, mTopicType, symble);
            }
        } else {
            int lastPosition = mMomentRecyclerViewAdapter.getItems().size() - 1;
            if (lastPosition >= 0 && lastPosition < mMomentRecyclerViewAdapter.getItems().size()) {
                // Adds a single blank moment flagged as deleted as an end marker; for example with
                // 5 items and the end reached, a sixth marker item is added, and the next call
                // sees a flagged last item and adds nothing.
                if (!mMomentInfos.get(mMomentInfos.size() - 1).isDeleted()) {
                    MomentInfo momentInfo = new MomentInfo();
                    momentInfo.setDeleted(mIsEnd);
                    mMomentInfos.add(momentInfo);
                    mMomentRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // With no network, no load is made; the posted task only redraws the list, and
        // refreshData(0) turns edit mode on only if the master id is 0.
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> {
                mIsRefresh = false;
                refreshData(0);
            });
            return;
        }
        loadData(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume tells the listener to show the join prompt again, as the scroll listener
        // does on reaching the top.
        if (mIControlJoinTopic != null) {
            mIControlJoinTopic.onTopicJoin();
        }
    }

    /**
     * Returns this so it can be chained after newInstance; passing null turns off the join
     * callbacks in onResume and the scroll listener.
     */
    public TopicDetailNewFragment setControlJoinTopic(TopicDetailPagerAdapter.TopicDetailJoinListener controlJoinTopic) {
        mIControlJoinTopic = controlJoinTopic;
        return this;
    }

}
