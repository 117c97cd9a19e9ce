/*
 * Shows a topic's moments in a vertical list, requesting pages through MomentManager.queryMoments
 * and receiving each reply later as message 40200051 in handleMessage. onCreateView builds the
 * view only once, registers the message IDs and starts the first load. The adapter wraps the same
 * mMomentInfos list that handleMessage fills, so each change is shown by a notifyDataSetChanged
 * call. loadData, onLoadMore and handleMessage share paging state: mIsRefresh decides whether a
 * reply replaces or extends the list, symbol is the token sent with the next page request, and
 * mIsEnd stops further requests.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/*话题详情页的最热fragment*/
public class MomentTopicHotFragment extends BaseFragment implements OnRefreshListener2, OnLoadMoreListener {

    /**
     * Bundle key for the topic name; newInstance writes it and onCreateView reads it back into
     * mTopicTitleName.
     */
    public static final String TOPIC_NAME = "topic_name";

    private View mRootView;
    private RecyclerView mRecyclerView;
    private MomentRecyclerViewAdapter mMomentRecyclerViewAdapter;
    private List<MomentInfo> mMomentInfos = new ArrayList<>();
    /**
     * Copied from the last accepted reply's isEnd; once true, onLoadMore stops querying and
     * appends an end marker item instead.
     */
    private boolean mIsEnd;
    /**
     * True when the next reply must replace the list (first load, pull-to-refresh) and false when
     * it must be appended (load more).
     */
    private boolean mIsRefresh = false;
    /**
     * Gets join or cancel calls from the scroll listener and from onResume; while it is null,
     * scroll position is not reported anywhere.
     */
    private TopicPagerAdapter.TopicJoinListener mIControlJoinTopic;
    private TextView mTextNew;
    private int mTopicTitleID;
    /**
     * Registered in onCreateView; handleMessage has cases for only some of these IDs, and the rest
     * fall through to default with no effect.
     */
    private int[] messages = new int[]{
            40200051,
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
    private TopicInfo mTopicInfo;//热门话题主题实体
    private String mTopicTitleName;
    /**
     * Null until the first accepted reply; onLoadMore sends it back to queryMoments, and a reply
     * whose symbol is null is dropped without touching the list or mIsEnd.
     */
    private String symbol;//翻页标志
    private int mVisibleItemCount = 2;//自动播放视频缩略图列表可视item项数

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instance may be asked for its view more than once, so the cached root is returned
        // and registration, the first load and the listeners are set up only once per instance.
        if (mRootView == null) {
            mTopicTitleName = getArguments().getString(TOPIC_NAME);
            registerMessages(messages);
            mRootView = inflater.inflate(R.layout.ui_fragment_moment_topics_hot, container, false);
            mRecyclerView = mRootView.findViewById(R.id.moment_topic_list_recyclerview);
            // The request starts before the adapter exists; the adapter is built on the same list,
            // so items added by the reply show up on the next notify.
            onInitData();
            mMomentRecyclerViewAdapter = new MomentRecyclerViewAdapter(getContext(), mMomentInfos);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mMomentRecyclerViewAdapter);

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mIControlJoinTopic != null) {
                        // At the top edge it always joins and at the bottom edge it always
                        // cancels; in between the sign of dy decides, e.g. dy = -12 joins and dy =
                        // 8 cancels, while dy = 0 does nothing.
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
                    // When scrolling stops, video and GIF autoplay run over mVisibleItemCount
                    // items; when the user starts dragging, message 40200037 is broadcast instead.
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
     * Stores the mode for handleMessage, then asks for the first page by passing a null paging
     * symbol.
     */
    private void loadData(boolean isRefresh) {
        mIsRefresh = isRefresh;
        MomentManager.queryMoments(false, mTopicTitleName, null);
    }

    /**
     * Use this factory so the topic name is in the arguments that onCreateView reads.
     */
    public static MomentTopicHotFragment newInstance(String topicName) {
        Bundle args = new Bundle();
        args.putString(TOPIC_NAME, topicName);
        MomentTopicHotFragment fragment = new MomentTopicHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean handleMessage(Message message) {
        // Returns false for every message, including the handled ones.
        switch (message.what) {
            case 40030035:
                mMomentRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case 40200051://话题动态数据返回：第0项为翻页标志，第1项为动态列表
                // A failed response only shows a toast; the list, symbol and mIsEnd keep their old
                // values.
                HttpResult<List<Object>> rsp = (HttpResult<List<Object>>) message.obj;
                if (rsp.isSuccess()) {
                    symbol = (String) rsp.getObject().get(0);
                    if (symbol != null) {
                        // E.g. 10 items shown and a 5-item reply: a refresh leaves 5 items, while
                        // load more leaves 15.
                        if (mIsRefresh) {
                            mMomentInfos.clear();
                        }
                        mMomentInfos.addAll((List<MomentInfo>) rsp.getObject().get(1));
                        refreshData(mMomentInfos);
                        mIsEnd = rsp.isEnd();
                    }
                } else {
                    showToast(R.string.vst_string_common_toast_dowload_failed);
                }
                break;
            case 40200001:
                mMomentRecyclerViewAdapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case 40200003:
                // An arg1 of 0 takes the success path (redraw plus success toast); any other value
                // only shows the failure toast.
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
            case 40200023:
                showToast(R.string.vst_string_common_toast_dowload_failed);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // Load more can be called before onCreateView has built the adapter; nothing is requested
        // then.
        if (mMomentRecyclerViewAdapter == null) {
            return;
        }

        if (!mIsEnd) {
            // position is the last index, so the check only rejects an empty list (size 0 gives
            // -1).
            int position = mMomentRecyclerViewAdapter.getItems().size() - 1;
            if (position < 0 || position >= mMomentRecyclerViewAdapter.getItems().size()) {
                return;
            }
            mIsRefresh = false;
            // Appends the next page by sending back the symbol from the previous reply.
            MomentManager.queryMoments(false, mTopicTitleName, symbol);
        } else {
            int position = mMomentRecyclerViewAdapter.getItems().size() - 1;
            // After the last page, one placeholder flagged as deleted (mIsEnd is true here) is
            // added as an end marker; the isDeleted check on the last item stops a second one,
            // e.g. 20 items become 21 and a repeated call leaves 21.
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
        // With no network, no request is sent; a redraw of the current list is posted and
        // mIsRefresh is reset so a later reply appends.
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
        // Each resume reports the join state again, as if the list were at the top.
        if (mIControlJoinTopic != null) {
            mIControlJoinTopic.onTopicJoin();
        }

    }

    /**
     * Redraws the whole adapter; the argument is not read because the adapter already holds
     * mMomentInfos.
     */
    private void refreshData(List<MomentInfo> moments) {
        mMomentRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * First-page load, started from onCreateView.
     */
    protected void onInitData() {
        loadData(true);
    }

    /**
     * Returns this so it can be chained after newInstance; set it before the list scrolls so
     * scroll events are reported.
     */
    public MomentTopicHotFragment setControlJoinTopic(TopicPagerAdapter.TopicJoinListener controlJoinTopic) {
        mIControlJoinTopic = controlJoinTopic;
        return this;
    }

}
