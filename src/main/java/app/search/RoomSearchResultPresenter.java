/*
 * Lists room search results for one search type, backed by a GroupSearchLoader. bind must run
 * first, because it creates the adapter and the loader and then starts a search. The load handler,
 * the restart handler, load-more and pull-to-refresh all use those two objects. Message 40330003
 * copies the loader's items into the adapter and completes the list's refresh state. Message
 * 40330006 restarts the search with reset parameters.
 */
package app.search;

import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.friends.history.GroupSearchLoader;
import app.friends.history.SearchHistoryManager;
import app.model6.ParcelableInfo;
import app.search.adapter.RoomSearchAdapter;
import app.toast.ToastUtil;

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

import search.RoomResultListFragment;

public class RoomSearchResultPresenter extends PresenterPage<RoomResultListFragment> implements OnRefreshListener {
    private PtrWithListView resultList;
    private RoomSearchAdapter roomAdapter;
    private GroupSearchLoader roomRepository;
    /**
     * Passed to both the adapter and the loader; only type 1 writes searches to history.
     */
    private int searchType;

    public RoomSearchResultPresenter(RoomResultListFragment ui) {
        super(ui);
        resultList = (PtrWithListView) findView(R.id.search_result_list);
        resultList.setOnRefreshListener(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40330003, this::handleRoomLoaded)
                .bind(40330006, this::handleRoomRestart)
                .getBindings();
    }

    public void bind(ParcelableInfo params, int type) {
        this.searchType = type;
        roomAdapter = new RoomSearchAdapter(getContext3(), searchType);
        resultList.getListView().setAdapter(roomAdapter);
        resultList.getListView().setOnItemClickListener(roomAdapter);
        // The loader starts with the params' id and this type, but startSearch overrides its type
        // with params.getId() on every search.
        roomRepository = GroupSearchLoader.create(params.getId(), searchType);
        startSearch(params);
    }

    private void handleRoomLoaded(Message msg) {
        getPresenterContainer().dismissWaitingDialog();
        refreshItems();
        if (!NetworkHelper.isConnected(getContext3())) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            // isLoading is the second completion argument in both branches. Offline adds a toast
            // and takes the error path.
            resultList.onRefreshCompleteError(roomAdapter.isEmpty(), roomRepository.isLoading());
        } else {
            resultList.onRefreshComplete(roomAdapter.isEmpty(), roomRepository.isLoading());
        }
    }

    private void handleRoomRestart(Message msg) {
        ParcelableInfo info = (ParcelableInfo) msg.obj;
        // The message's ParcelableInfo is overwritten in place: selection cleared, id set to 2 and
        // subtitle emptied. As a result startSearch uses the title as keyword and setType receives
        // 2.
        info.setSelected(false);
        info.setId(2);
        info.setSubtitle("");
        startSearch(info);
    }

    private void startSearch(ParcelableInfo params) {
        if (params != null) {
            // The history keyword prefers a non-empty subtitle over the title, while the loader
            // receives both.
            String keyword = !TextUtils.isEmpty(params.getSubtitle())? params.getSubtitle() : params.getTitle();
            if (searchType == 1) {
                SearchHistoryManager.recordSearch(2, keyword);
            }
            getPresenterContainer().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
            roomAdapter.setKeyword(params);
            roomRepository.setType(params.getId());
            roomRepository.search(params.getTitle(), params.getSubtitle());
        }
    }

    private void refreshItems() {
        roomAdapter.getItems().clear();
        roomAdapter.getItems().addAll(roomRepository.getItems());
        roomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // A request already in flight makes both gestures no-ops. Load-more passes (false, false)
        // and pull-to-refresh passes (true, true).
        if (roomRepository.isRequesting()) return;
        roomRepository.loadData(false, false);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (roomRepository.isRequesting()) return;
        roomRepository.loadData(true, true);
    }
}
