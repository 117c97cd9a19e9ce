/*
 * Shows a room's like ranking, using the same pull-to-refresh list and RenlaliaRankAdapter as the
 * contribution tab but with RoomLikeRankLoader. Loader results come back through onLoadComplete
 * and replace the adapter's rows on the UI thread. Message 40160022 switches edit mode, during
 * which pull-to-refresh only ends. delete() sends the flagged user ids to TalriLixApi with type 2,
 * then reloads or keeps the unflagged rows, and broadcasts 40160024 with false. initView must run
 * before initData, because initData uses the list view.
 */
package chatroom.talrilix;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chatroom.web.TalriLixApi;
import app.rank4.RoomLikeRankLoader;
import app.talrilix.RenlaliaRankAdapter;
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
 * Acts as the loader's callback target, the refresh listener of its own list, and the owner of the
 * deletion of flagged rows.
 */
public class RoomLikeRankFragment extends UIFragment implements RoomLikeRankLoader.RoomLikeRankListener, OnRefreshListener, TalriLixDeletable {

    private PtrWithListView mListView;

    /**
     * Read from the arguments in initData, defaulting to 0, and used for both loading and
     * deleting.
     */
    private int mRoomId;

    private RenlaliaRankAdapter mAdapter;

    private RoomLikeRankLoader mLoader;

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
        // 40160022: edit mode toggled for the like tab
        return builder
                .bind(40160022, msg -> {
                    // The payload is cast straight to boolean, so the sender must post a Boolean.
                    boolean isDeleteModel = (boolean) msg.obj;
                    mAdapter.setEditMode(isDeleteModel);
                })
                .getBindings();
    }

    private void bindDataToView(List<RoomContributionInfo> infos) {
        // The input is copied first, because initData passes the adapter's own item list here, and
        // clearing it before copying would lose the data.
        List<RoomContributionInfo> dataList = new ArrayList<>(infos);
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(dataList);
        mAdapter.notifyDataSetChanged();
        mListView.onRefreshComplete(infos.isEmpty());
    }

    private void initData() {
        mRoomId = getArguments().getInt(RoomContributionUI.EXTRA_ROOM_ID, 0);
        mLoader = new RoomLikeRankLoader(mRoomId, this);

        // The like tab passes 1 as the last adapter argument; the contribution tab passes 0.
        mAdapter = new RenlaliaRankAdapter(getContext(), new ArrayList<>(), 1);
        mListView.getListView().setAdapter(mAdapter);

        // Binding the still-empty list sets the initial empty, refresh-complete state before the
        // first request.
        bindDataToView(mAdapter.getItems());

        refresh();
        mListView.showLoadingView();
    }

    private void initView() {
        ViewGroup headView = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_rank_header, null);

        mListView = (PtrWithListView) $(R.id.ptr_listview);
        mListView.setOnRefreshListener(this);
        mListView.getListView().addHeaderView(headView);
        // Paging is off, so only the first page of 10 is shown.
        mListView.setLoadMoreEnabled(false);
        mListView.setPageSize(10);
    }

    public static RoomLikeRankFragment newInstance(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt(RoomContributionUI.EXTRA_ROOM_ID, roomId);
        RoomLikeRankFragment fragment = new RoomLikeRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refresh() {
        // With no network or a request in flight, no load starts. The completion is posted to the
        // handler, so the refresh indicator still stops after the current call returns.
        if (showNetworkUnavailableIfNeed()
                || mLoader.isRequesting()) {
            getHandler().post(() -> mListView.onRefreshComplete(mAdapter.isEmpty()));
            return;
        }
        // True as the first argument reloads from the start, while onLoadMore passes false.
        mLoader.loadData(true, true);
    }

    @Override
    public void delete() {
        // Splits the current rows into the user ids of flagged rows and the unflagged rows to
        // keep. For example, rows A (flagged) and B give removeIds [A] and reserve [B]. Copies are
        // used, so the adapter is untouched until the reply.
        List removeIds = new ArrayList();
        List<RoomContributionInfo> deletes = new ArrayList<>(mAdapter.getItems());
        List<RoomContributionInfo> reserve = new ArrayList<>(deletes);
        int size = deletes.size();
        for (int index = 0; index < size; index++) {
            RoomContributionInfo info = deletes.get(index);
            if (info.isFlag()) {
                removeIds.add(info.getUserId());
                reserve.remove(info);
            }
        }
        // Type 2 marks a like-rank deletion, while the contribution tab sends 1.
        TalriLixApi.deleteTalriLix(mRoomId, removeIds, 2, result -> {
            // Only a successful reply whose non-null object is the int 0 counts as success;
            // anything else becomes -1.
            int data = result.isSuccess() && result.getObject() != null ? (int) result.getObject() : -1;
            if (data == 0) {
                ToastUtil.showToastRes(R.string.vst_string_common_delete_success);
                // An emptied list is reloaded from the server. Otherwise the surviving rows are
                // swapped in on the UI thread, since this callback is not assumed to run there.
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
            // 40160024: whether the like tab can delete
            MessageProxy.sendMessage(40160024, false);
        });
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // A reload in edit mode would replace the rows being selected, so the gesture just ends.
        if (mAdapter.isEditMode()) {
            mListView.onRefreshComplete(mAdapter.isEmpty());
            return;
        }
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData attaches the adapter to mListView.
        initView();
        initData();
    }

    @Override
    public void onLoadComplete(boolean errorType, boolean refresh, List<RoomContributionInfo> infos) {
        // View updates are moved onto the UI thread, since loader callbacks may arrive from
        // elsewhere.
        Dispatcher.runOnUiThread(() -> {
            // An error shows the "no contributors" empty text, and a plain empty result shows the
            // generic no-data text.
            if (errorType) {
                mListView.setEmptyText(R.string.vst_string_room_no_contributors);
            } else {
                mListView.setEmptyText(cn.velmeria.lmkit.R.string.ptr_no_data_tips);
            }
            bindDataToView(infos);
            mListView.onRefreshComplete(infos.isEmpty(), refresh);
            dismissWaitingDialog();
        });
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Requests the next page by passing false as the refresh flag.
        mLoader.loadData(false, true);
    }
}
