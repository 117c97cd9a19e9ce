/*
 * Lists user search results backed by a UserSearchLoader that is replaced on every search.
 * startSearch records the keyword in history, shows a waiting dialog and starts a new loader with
 * the params' id. Message 40330002 then copies the loader's items into the adapter, broadcasts
 * message 40330010 tagged 1 with the empty flag, and completes the list's refresh state. Message
 * 40330006 restarts the search with reset parameters. Load-more and pull-to-refresh page through
 * the current loader.
 */
package app.search;

import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.friends.history.SearchHistoryManager;
import app.friends.history.UserSearchLoader;
import app.model6.ParcelableInfo;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.List;

import search.UserResultListFragment;
import search.adapter.UserSearchAdapter;

public class UserSearchResultPresenter extends PresenterPage<UserResultListFragment> implements OnRefreshListener {
    private PtrWithListView resultList;
    private UserSearchAdapter adapter;
    /**
     * Null until the first startSearch. The load, paging and refresh callbacks all read it, so
     * they depend on a search having started.
     */
    private UserSearchLoader repository;

    public UserSearchResultPresenter(UserResultListFragment ui) {
        super(ui);
        resultList = (PtrWithListView) findView(R.id.search_result_list);
        adapter = new UserSearchAdapter(getContext3());
        resultList.getListView().setAdapter(adapter);
        resultList.getListView().setOnItemClickListener(adapter);
        resultList.setOnRefreshListener(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40330002, this::onUserLoaded)
                .bind(40330006, this::onUserRestart)
                .getBindings();
    }

    public void startSearch(ParcelableInfo params) {
        if (params != null) {
            // History gets the subtitle when it is non-empty, otherwise the title; the loader
            // receives both.
            String keyword = !TextUtils.isEmpty(params.getSubtitle()) ? params.getSubtitle() : params.getTitle();
            SearchHistoryManager.recordSearch(1, keyword);
            getPresenterContainer().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
            adapter.setKeyword(params);
            repository = UserSearchLoader.create(params.getId());
            repository.search(params.getTitle(), params.getSubtitle());
        }
    }

    public void refreshUsers() {
        adapter.getItems().clear();
        adapter.getItems().addAll(repository.getItems());
        adapter.notifyDataSetChanged();
        MessageProxy.sendMessage(40330010, 1, adapter.isEmpty());
    }

    private void onUserLoaded(Message msg) {
        getPresenterContainer().dismissWaitingDialog();
        refreshUsers();
        if (!NetworkHelper.isConnected(getContext3())) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            // Offline, the rows already copied stay visible, followed by a toast and the error
            // completion. isLoading is the second completion argument in both branches.
            resultList.onRefreshCompleteError(adapter.isEmpty(), repository.isLoading());
        } else {
            resultList.onRefreshComplete(adapter.isEmpty(), repository.isLoading());
        }
    }

    private void onUserRestart(Message msg) {
        ParcelableInfo params = (ParcelableInfo) msg.obj;
        // The message's ParcelableInfo is changed in place to id 1 with no subtitle and no
        // selection. The restarted search therefore records the title in history and passes the
        // title with an empty subtitle to the loader.
        params.setSelected(false);
        params.setId(1);
        params.setSubtitle("");
        startSearch(params);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Both gestures are skipped while a request is in flight. Load-more passes (false, false)
        // and pull-to-refresh passes (true, true).
        if (repository.isRequesting()) return;
        repository.loadData(false, false);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (repository.isRequesting()) return;
        repository.loadData(true, true);
    }
}
