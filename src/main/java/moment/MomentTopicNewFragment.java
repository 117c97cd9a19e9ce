/*
 * Shows the newest moments for one topic in a vertical list and keeps that list in step with
 * app-wide messages. The topic name comes from the arguments set by newInstance. onCreateView
 * builds the view once, registers the message ids and starts the first query through
 * MomentManager. Results and other events arrive in handleMessage, which clears or appends to the
 * shared mMomentInfos list that the adapter renders, while onRefresh and onLoadMore start further
 * queries. Scroll listeners tell an optional join-topic listener when to show or hide, and start
 * video and GIF autoplay once scrolling stops.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HttpResult;
import app.listener2.OnLoadMoreListener;
import app.listener2.OnRefreshListener2;
import app.moment.MomentInfo;
import app.moment.TopicInfo;
import app.session.MomentManager;
import app.session.VideoThumbnailUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.MomentRecyclerViewAdapter;

/**
 * 话题详情界面的最新fragment
 */
public class MomentTopicNewFragment extends BaseFragment implements OnRefreshListener2, OnLoadMoreListener {

    /**
     * Argument key under which newInstance stores the topic name and onCreateView reads it back.
     */
    public static final String TOPIC_NAME = "topic_name";

    private View mRootView;
    private RecyclerView mRecyclerView;
    private MomentRecyclerViewAdapter mMomentRecyclerViewAdapter;
    /**
     * The same list instance is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    private List<MomentInfo> mMomentInfos = new ArrayList<>();
    /**
     * Set from each successful response; onLoadMore uses it to choose between requesting the next
     * page and appending an end marker.
     */
    private boolean mIsEnd;
    /**
     * Read when a topic response arrives, to decide whether the old items are cleared before the
     * new ones are appended.
     */
    private boolean mIsRefresh = false;
    private TopicPagerAdapter.TopicJoinListener mIControlJoinTopic;
    private TopicInfo mTopicInfo;
    /**
     * Message ids registered in onCreateView; only those with a case in handleMessage have any
     * effect here.
     */
    private int[] messages = new int[]{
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
    private String mTopicTitleName;
    private int mVisibleItemCount = 2;//自动播放视频缩略图列表可视item项数

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so a later call returns the same view without registering
        // messages or loading data a second time.
        if (mRootView == null) {
            mTopicTitleName = getArguments().getString(TOPIC_NAME);
            registerMessages(messages);
            mRootView = inflater.inflate(R.layout.ui_fragment_moment_topics_new, container, false);
            mRecyclerView = mRootView.findViewById(R.id.moment_topic_list_recyclerview);
            // Starts the first query as a refresh; its result is shown through handleMessage.
            onInitData();
            mMomentRecyclerViewAdapter = new MomentRecyclerViewAdapter(getContext(), mMomentInfos);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mMomentRecyclerViewAdapter);

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // At the top of the list the join control is shown, and at the bottom it is
                    // hidden. In between, scrolling up (dy below 0) shows it and scrolling down
                    // hides it, while a dy of 0 changes nothing.
                    if (mIControlJoinTopic != null) {
                        if (!recyclerView.canScrollVertically(-1)) {
                            mIControlJoinTopic.onTopicJoin();
                        } else if (!recyclerView.canScrollVertically(1)) {
                            mIControlJoinTopic.onTopicJoinCancel();
                        } else {
                            if (dy < 0) {
                                mIControlJoinTopic.onTopicJoin();
                            } else if (dy > 0) {
                                mIControlJoinTopic.onTopicJoinCancel();
                            }
                        }
                    }
                }
            });
            //列表滚动时开始自动播放视频
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Autoplay is checked only once the list settles, using mVisibleItemCount
                    // items; starting a drag broadcasts message 40200037 instead.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        VideoThumbnailUtil.autoPlayVideoInRecycler(recyclerView, mVisibleItemCount);
                        VideoThumbnailUtil.autoPlayGifInRecycler(recyclerView, mVisibleItemCount);
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        MessageProxy.sendMessage(40200037);
                    }
                }
            });
        }
        return mRootView;
    }

    /**
     * Records the mode before querying, so the matching response knows whether to replace the
     * list; a commit time of 0 is passed for the first page.
     */
    private void loadData(boolean isRefresh) {
        mIsRefresh = isRefresh;
        MomentManager.queryThemeMoments(isRefresh, mTopicTitleName, 0L);
    }

    public static MomentTopicNewFragment newInstance(String topicName) {
        Bundle args = new Bundle();
        args.putString(TOPIC_NAME, topicName);
        MomentTopicNewFragment fragment = new MomentTopicNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40030035:
                mMomentRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case 40200050: // 话题最新动态数据返回
                // The extra data is cast to a list of MomentInfo; on refresh the old items are
                // dropped first, otherwise the page is appended.
                HttpResult<List<Object>> rsp = (HttpResult<List<Object>>) message.obj;
                if (rsp.isSuccess()) {
                    if (mIsRefresh) {
                        mMomentInfos.clear();
                    }
                    mMomentInfos.addAll((List<MomentInfo>) rsp.getExtraData());
                    refreshData(mMomentInfos);
                    mIsEnd = rsp.isEnd();
                } else {
                    showToast(R.string.vst_string_common_toast_dowload_failed);
                }
                break;
            case 40200001:
                mMomentRecyclerViewAdapter.notifyDataSetChanged();
                // Redraws the list and scrolls back to the first item.
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case 40200003:
                // An arg1 of 0 redraws the list and shows the success toast; any other value shows
                // the failure toast.
                if (message.arg1 == 0) {
                    mMomentRecyclerViewAdapter.notifyDataSetChanged();
                    showToast(R.string.vst_string_common_delete_success);
                    break;
                } else {
                    showToast(R.string.moment_delete_fail);
                }
                break;
            case 40200007:
                if (message.arg1 == 0) {
                    mMomentRecyclerViewAdapter.notifyDataSetChanged();
                }
                break;
            case 40200016:
                loadData(true);
                break;
            case 40200023:
                showToast(R.string.vst_string_common_toast_dowload_failed);
                break;
            default:
                break;
        }
        // Returns false for every message.
        return false;
    }

    @Override
    public void onLoadMore() {
        if (mMomentRecyclerViewAdapter == null) {
            return;
        }

        // While more pages remain, the commit time of the last adapter item is the cursor for the
        // next query. For example, a list of 20 items uses item 19's commit time, and mIsRefresh
        // is false so the response is appended.
        if (!mIsEnd) {
            int position = mMomentRecyclerViewAdapter.getItems().size() - 1;
            if (position < 0 || position >= mMomentRecyclerViewAdapter.getItems().size()) {
                return;
            }
            mIsRefresh = false;
            MomentManager.queryThemeMoments(true, mTopicTitleName, mMomentRecyclerViewAdapter.getItems().get(position).getCommitTime());
        } else {
            // Once the end is reached, one MomentInfo whose deleted flag is set from mIsEnd (true
            // here) is appended as an end marker. Checking the last item's flag keeps repeated
            // load-more calls from adding a second marker.
            int position = mMomentRecyclerViewAdapter.getItems().size() - 1;
            if (position >= 0 && position < mMomentRecyclerViewAdapter.getItems().size()
                    && !mMomentInfos.get(mMomentInfos.size() - 1).isDeleted()) {
                MomentInfo momentInfo = new MomentInfo();
                momentInfo.setDeleted(mIsEnd);
                mMomentInfos.add(momentInfo);
                mMomentRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // When the network is unavailable, the existing items are redrawn in a posted task instead
        // of querying, and the early return skips loadData.
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> {
                mIsRefresh = false;
                refreshData(mMomentInfos);
            });
            return;
        }
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the join control again each time the fragment resumes.
        if (mIControlJoinTopic != null) {
            mIControlJoinTopic.onTopicJoin();
        }

    }

    /**
     * Only notifies the adapter; the list passed in is the one the adapter already holds.
     */
    private void refreshData(List<MomentInfo> moments) {
        mMomentRecyclerViewAdapter.notifyDataSetChanged();
    }


    protected void onInitData() {
        loadData(true);
    }

    /**
     * Returns this so it can be chained after newInstance. If the listener is left null, the
     * scroll and resume callbacks skip it.
     */
    public MomentTopicNewFragment setControlJoinTopic(TopicPagerAdapter.TopicJoinListener controlJoinTopic) {
        mIControlJoinTopic = controlJoinTopic;
        return this;

    }
}
