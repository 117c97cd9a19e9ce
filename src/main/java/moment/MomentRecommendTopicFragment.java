/*
 * Shows a pull-to-refresh list of recommended topics from a loader obtained through
 * SessionManager2, plus a search entry that opens the topic search screen. onCreateView registers
 * for message 40200024, wires the adapter and starts a first load. handleMessage answers that
 * message by toasting when its boolean reports failure and then calling updateList, which copies
 * the loader's topics into the adapter. Pull-to-refresh and load-more both ask the loader for data
 * unless the network is unavailable or a request is already running.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

import app.session.SessionManager2;

import moment.adapter.TopicSearchAdapter;

import moment2.RecommendTopicLoader;

import app.moment.TopicInfo;

public class MomentRecommendTopicFragment extends BaseFragment implements FrameworkUI.TabReselectListener,
        View.OnClickListener, OnRefreshListener {
    private View mSearch;
    private PtrWithListView mList;
    private TopicSearchAdapter mTopicSearchAdapter;
    private RecommendTopicLoader mRecommendTopicLoader;

    /**
     * The adapter's item list; it is refilled only when the loader has topics, so an empty or
     * failed load keeps the previous items.
     */
    private List<TopicInfo> mTopicInfoList = new ArrayList<>();

    public MomentRecommendTopicFragment() {
    }

    public static MomentRecommendTopicFragment newInstance() {
        Bundle args = new Bundle();

        MomentRecommendTopicFragment fragment = new MomentRecommendTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200024:
                // obj is cast to boolean, so the sender must post a Boolean; false shows the
                // failure toast but still refreshes the list state.
                boolean s = (boolean) msg.obj;
                if (!s) {
                    showToast(R.string.vst_string_common_toast_dowload_failed);
                }
                updateList();
                break;
        }
        return false;
    }

    /**
     * Message ids this fragment receives, registered in onCreateView before the first load starts.
     */
    private int[] mMsg = new int[] {
            40200024};

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        registerMessages(mMsg);
        View view = inflater.inflate(R.layout.ui_moment_recommend_topic, container, false);
        mSearch = view.findViewById(R.id.search);
        mList = view.findViewById(R.id.list);

        mTopicSearchAdapter = new TopicSearchAdapter(getContext());
        mList.getListView().setAdapter(mTopicSearchAdapter);
        mList.getListView().setOnItemClickListener(mTopicSearchAdapter);
        mList.setOnRefreshListener(this);
        // The loading view stays until updateList calls onRefreshComplete.
        mList.showLoadingView();

        mRecommendTopicLoader = SessionManager2.getRegistry();
        // The first flag is true here and in pull-to-refresh but false in load-more; the second is
        // false only for this initial load.
        mRecommendTopicLoader.loadData(true, false);

        mSearch.setOnClickListener(this);
        // If the loader already holds topics, they are shown before the load's message arrives.
        updateList();
        return view;
    }

    private void updateList() {
        // A null or empty topic list skips the copy and leaves the adapter's items unchanged.
        if (mRecommendTopicLoader.getTopics() != null && mRecommendTopicLoader.getTopics().size() > 0) {
            mTopicInfoList.clear();
            mTopicInfoList.addAll(mRecommendTopicLoader.getTopics());
            mTopicSearchAdapter.setItems(mTopicInfoList);
        }
        // Passes whether the list is empty and whether the loader is still loading, so the view
        // can choose its empty or loading state.
        mList.onRefreshComplete(mTopicSearchAdapter.isEmpty(), mRecommendTopicLoader.isLoading());
        mTopicSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search) {
            MomentTopicSearchUI.start(getContext());
        }
    }

    @Override
    public void onClickTabAgain() {
        // Scrolls back to the top only when there is something to show.
        if (!mList.getListView().getAdapter().isEmpty()) {
            mList.getListView().setSelection(0);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        if (showNetworkUnavailableIfNeed() || mRecommendTopicLoader.isRequesting()) {
            // Posted through the handler so the refresh indicator stops after this callback
            // returns; the loader is not asked for data.
            getHandler().post(() -> mList.onRefreshComplete(mTopicSearchAdapter.isEmpty()));
        } else {
            mRecommendTopicLoader.loadData(false, true);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (showNetworkUnavailableIfNeed() || mRecommendTopicLoader.isRequesting()) {
            getHandler().post(() -> mList.onRefreshComplete(mTopicSearchAdapter.isEmpty()));
        } else {
            mRecommendTopicLoader.loadData(true, true);
        }
    }
}
