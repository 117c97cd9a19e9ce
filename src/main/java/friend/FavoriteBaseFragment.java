/*
 * Base for list fragments that show PeerInfo rows and open a profile when a row is tapped.
 * Subclasses supply the adapter, the empty-list text and the refresh and load-more actions. The
 * adapter is fetched in onCreate, the list view is inflated in onCreateView and the adapter is
 * attached in onViewCreated. This relies on that lifecycle order, so mAdapter already exists when
 * it is set on the list.
 */
package friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.relation.PeerInfo;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.BaseListAdapter;

public abstract class FavoriteBaseFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, OnRefreshListener {

    BaseListAdapter<PeerInfo> mAdapter;
    protected PtrWithListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = getAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = (PtrWithListView) inflater.inflate(R.layout.custom_ptr_list_view_wrapper, null);
        mListView.setEmptyText(getEmptyDataTips());
        // Pull-to-refresh starts disabled, so onPullToRefresh is reached only after something
        // enables it again.
        mListView.setPullToRefreshEnabled(false);
        mListView.setOnRefreshListener(this);
        mListView.getListView().setOnItemClickListener(this);
        return mListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the parent's adapter rather than mAdapter, so the position is
        // resolved by whatever adapter the list view holds.
        PeerInfo peerInfo = (PeerInfo) parent.getAdapter().getItem(position);
        if (peerInfo == null || getActivity() == null) {
            return;
        }
        // Passes call module 25 and card source 2. FriendHomeUI keeps only call modules 5 and 6,
        // so 25 arrives there as 0.
        FriendHomeUI.startActivity(getActivity(), peerInfo.getPeerId(), 25,2,getActivity().getClass().getSimpleName());
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // With no connection the refresh is skipped and only a toast is shown.
        if (NetworkHelper.isConnected(getContext())) {
            onRefresh();
        } else {
            showToast(R.string.vst_string_common_network_unavailable);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        mListView.getListView().setAdapter(mAdapter);
    }

    protected abstract BaseListAdapter getAdapter();

    protected abstract String getEmptyDataTips();

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        onLoadMore();
    }
}
