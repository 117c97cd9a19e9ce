/*
 * Shows a room's contribution ranking in a pull-to-refresh list for the room id stored in the
 * arguments. TalriLixLoader fetches the rows and reports back through onLoadComplete, which fills
 * the shared RenlaliaRankAdapter. Message 40160020 switches the adapter's edit mode, and a
 * pull-to-refresh in edit mode only ends the refresh. delete() sends the flagged rows' user ids to
 * TalriLixApi with type 1. It then reloads or keeps the unflagged rows, and finally broadcasts
 * 40160023 with false. onViewCreated must run initView before initData, because initData uses the
 * list view that initView looks up.
 */
package chatroom.talrilix;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.talrilix.RenlaliaRankAdapter;
import app.chatroom.web.TalriLixApi;
import app.rank4.TalriLixLoader;
import room.info.RoomContributionInfo;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.ContainerPresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.ui.UIFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh listener of its own list, as the loader's callback target, and as the owner
 * of the deletion of flagged rows.
 */
public class RoomContributionFragment extends UIFragment implements OnRefreshListener, TalriLixLoader.TalriLixListener, TalriLixDeletable {

    private PtrWithListView mPtrListView;

    /**
     * Read from the arguments in initData, with 0 when the key is missing, and used for both
     * loading and deleting.
     */
    private int mRoomId;

    private TalriLixLoader mLoader;

    private RenlaliaRankAdapter mAdapter;

    @Override
    public int provideLayout() {
        return R.layout.custom_ptr_list_view_wrapper;
    }

    @NonNull
    @Override
    protected PresenterPage providePresenter() {
        return new ContainerPresenter(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // 40160020: edit mode toggled for the contribution tab
        return builder
                .bind(40160020, msg -> {
                    // The payload is cast straight to boolean, so the sender must post a Boolean.
                    boolean isDeleteModel = (boolean) msg.obj;
                    mAdapter.setEditMode(isDeleteModel);
                })
                .getBindings();
    }

    private void bindDataToView(List<RoomContributionInfo> infos) {
        // The input is copied before the adapter's list is cleared, because initData passes the
        // adapter's own item list here; clearing first would empty the source as well.
        List<RoomContributionInfo> dataList = new ArrayList<>(infos);
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(dataList);
        mAdapter.notifyDataSetChanged();
        mPtrListView.onRefreshComplete(infos.isEmpty());
    }

    private void initData() {
        // The contribution tab passes 0 as the last adapter argument, and the like tab passes 1.
        mAdapter = new RenlaliaRankAdapter(getContext(), new ArrayList<>(), 0);
        mPtrListView.getListView().setAdapter(mAdapter);

        mRoomId = getArguments().getInt(RoomContributionUI.EXTRA_ROOM_ID, 0);
        mLoader = new TalriLixLoader(mRoomId, this);

        // Binding the still-empty item list puts the list into its empty, refresh-complete state
        // before the first request.
        bindDataToView(mAdapter.getItems());

        refresh();
        mPtrListView.showLoadingView();
    }

    private void initView() {
        ViewGroup headView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_rank_header, null);

        mPtrListView = (PtrWithListView) $(R.id.ptr_listview);
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.getListView().addHeaderView(headView);
        // Only one page of 10 is fetched, because load-more is switched off on the list.
        mPtrListView.setLoadMoreEnabled(false);
        mPtrListView.setPageSize(10);
    }

    public static RoomContributionFragment newInstance(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt(RoomContributionUI.EXTRA_ROOM_ID, roomId);
        RoomContributionFragment fragment = new RoomContributionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refresh() {
        // With no network, or with a request already running, no new load starts. The completion
        // is posted to the handler, so it runs after the current call returns and still stops the
        // refresh indicator.
        if (showNetworkUnavailableIfNeed()
                || mLoader.isRequesting()) {
            getHandler().post(() -> mPtrListView.onRefreshComplete(mAdapter.isEmpty()));
            return;
        }
        // A true first argument marks a reload from the start, while onLoadMore passes false.
        mLoader.loadData(true, true);
    }

    @Override
    public void delete() {
        // Collects the user ids of the flagged rows in removeIds and keeps the unflagged rows in
        // reserve. For example, rows A (flagged), B and C (flagged) give removeIds [A, C] and
        // reserve [B]. The work is done on copies, so the adapter stays unchanged until the server
        // answers.
        List removeIds = new ArrayList();
        List<RoomContributionInfo> deletes = new ArrayList<>(mAdapter.getItems());
        List<RoomContributionInfo> reserve = new ArrayList<>(deletes);
        int size = deletes.size();
        for (int index = 0; index < size; index++) {
            RoomContributionInfo info = deletes.get(index);
            if (info.isFlag()) {
                removeIds.add(info.getUserId());
                // remove(Object) drops the first element equal to info, so reserve depends on how
                // RoomContributionInfo defines equality.
                reserve.remove(info);
            }
        }
        TalriLixApi.deleteTalriLix(mRoomId, removeIds, 1, result -> {
            // A reply counts as success only if it succeeded, carries a non-null object, and that
            // object is the int 0. Every other case becomes -1 and shows the failure toast.
            int data = result.isSuccess() && result.getObject() != null ? (int) result.getObject() : -1;
            if (data == 0) {
                ToastUtil.showToastRes(R.string.vst_string_common_delete_success);
                // If every row was deleted, the list is reloaded from the server. Otherwise the
                // surviving rows replace the adapter's items on the UI thread, because this
                // callback is not assumed to run there.
                if (reserve.isEmpty()) {
                    refresh();
                } else {
                    Dispatcher.runOnUiThread(() -> {
                        mAdapter.getItems().clear();
                        mAdapter.getItems().addAll(reserve);
                        mAdapter.notifyDataSetChanged();
                    });
                }
            } else {
                ToastUtil.showToastRes(R.string.vst_string_common_delete_failed);
            }
            // 40160023: whether the contribution tab can delete
            MessageProxy.sendMessage(40160023, false);
        });
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // While rows are being selected, a reload would replace them, so the gesture is ended
        // without loading.
        if (mAdapter.isEditMode()) {
            mPtrListView.onRefreshComplete(mAdapter.isEmpty());
            return;
        }
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData sets the adapter on mPtrListView.
        initView();
        initData();
    }

    @Override
    public void onLoadComplete(boolean errorType, boolean refresh, List<RoomContributionInfo> infos) {
        // Loader callbacks may arrive off the main thread, so all view updates are moved onto the
        // UI thread.
        Dispatcher.runOnUiThread(() -> {
            // An error selects the "no contributors" empty text; a normal empty result gets the
            // library's generic no-data text.
            if (errorType) {
                mPtrListView.setEmptyText(R.string.vst_string_room_no_contributors);
            } else {
                mPtrListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
            }
            bindDataToView(infos);
            // This call follows the one-argument completion inside bindDataToView and also passes
            // whether the load was a refresh.
            mPtrListView.onRefreshComplete(infos.isEmpty(), refresh);
            dismissWaitingDialog();
        });
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Requests the next page by passing false as the refresh flag.
        mLoader.loadData(false, true);
    }
}
