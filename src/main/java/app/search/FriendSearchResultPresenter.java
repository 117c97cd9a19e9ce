/*
 * Shows friends that match a keyword in a list with pull-to-refresh and load-more turned off. A
 * keyword arrives either through applyParams or inside a ParcelableInfo carried by message
 * 40330006, and both paths pass its title to showResults. showResults runs
 * SearchHistoryManager.searchAllFriends and replaces the adapter's items. It then completes the
 * list's refresh state and broadcasts message 40330010 tagged -1, with whether the list is empty.
 */
package app.search;

import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.friends.history.SearchHistoryManager;
import app.model6.ParcelableInfo;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.List;

import search.FriendResultListFragment;
import search.adapter.FriendSearchAdapter;

public class FriendSearchResultPresenter extends PresenterPage<FriendResultListFragment> {

    private PtrWithListView resultList;
    private FriendSearchAdapter adapter;

    public FriendSearchResultPresenter(FriendResultListFragment ui) {
        super(ui);
        resultList = (PtrWithListView) findView(R.id.search_result_list);
        // No refresh listener is set, so the rows change only when a new keyword arrives.
        resultList.setPullToRefreshEnabled(false);
        resultList.setLoadMoreEnabled(false);
        adapter = new FriendSearchAdapter(getContext3());
        resultList.getListView().setAdapter(adapter);
        resultList.getListView().setOnItemClickListener(adapter);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40330006, this::handleSearchMessage)
                .getBindings();
    }

    private void handleSearchMessage(Message msg) {
        ParcelableInfo info = (ParcelableInfo) msg.obj;
        if (info != null) {
            showResults(info.getTitle());
        }
    }

    public void applyParams(ParcelableInfo params) {
        if (params != null) {
            showResults(params.getTitle());
        }
    }

    private void showResults(String keyword) {
        // An empty or null title leaves the current rows untouched and sends no 40330010 message.
        if (!TextUtils.isEmpty(keyword)) {
            List<Friend> results = SearchHistoryManager.searchAllFriends(keyword);
            adapter.setKeyword(keyword);
            // Clearing before addAll makes each keyword replace the previous results rather than
            // add to them.
            adapter.getItems().clear();
            adapter.getItems().addAll(results);
            adapter.notifyDataSetChanged();
            // Offline, the matches just placed in the adapter stay visible, but a toast is shown
            // and the error completion is used. The second completion argument is false in both
            // branches.
            if (!NetworkHelper.isConnected(getContext3())) {
                ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
                resultList.onRefreshCompleteError(adapter.isEmpty(), false);
            } else {
                resultList.onRefreshComplete(adapter.isEmpty(), false);

            }
            MessageProxy.sendMessage(40330010, -1, adapter.isEmpty());
        }
    }
}
