/*
 * Shows the room's like list, which is held in DaoDaoManager.getListeners(). refresh clears that
 * cached list and requests from 0, onLoadMore requests from the cache's last user id, and the
 * 40120060 reply copies the whole cache into the adapter. Messages 40120056 and 40120242 trigger a
 * refresh, as do view creation and being shown on the pager after more than 120000 ms. Tapping a
 * row opens pet actions or the user menu.
 */
package chatroom.core;

import app.chatroom.RoomHelper;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import app.model.BaseMember;
import app.model.MemberInfo;

import chatroom.core.adapter.ChatRoomUserAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import app.pet.PetActions;
import app.pet.PetInfoCache;

import java.util.ArrayList;
import java.util.List;

import app.chatroom2.DaoDaoManager;

import app.common.UserCardManager;

import request.ChatRoomRequest;

/**
 * 房间关注动态界面
 */
public class LikeListUI extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener {

    private PtrWithListView mPtrListView;
    private ChatRoomUserAdapter mAdapter;
    private List<MemberInfo> mMembers;

    private long mLastRefreshTime; // 记录最后刷新时间

    /**
     * Registered in onCreateView; handleMessage has a case for each of the three.
     */
    private int[] mMessages = new int[]{
            40120060, 40120056, 40120242
    };

    /**
     * Valid pet ids open the pet action dialog; otherwise the menu opens only for users other than
     * the current user that are not large user ids, and any other id does nothing.
     */
    private void jumpToUserDetail(int userId) {
        if (PetInfoCache.isPetIdValid(userId)) {
            PetActions.showPetActionDialog(getActivity(), userId, -1, 1003);
        } else if (userId != MasterManager.getMasterId() && !UserCardManager.isLargeUserId(userId)) {
            RoomHelper.showUserMenu(getActivity(), userId);
        }
    }

    private void refresh() {
        // The cache is cleared first so the list shown by the 40120060 case starts from this
        // request instead of being added to old entries. There is no in-flight flag here, so every
        // call sends a request.
        DaoDaoManager.getListeners().getLikeList().clear();
        ChatRoomRequest.getRoomPraiseList(0);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120056:
            case 40120242:
                refresh();
                break;
            case 40120060:
                // Replaces the adapter items with the whole cached list, not just the latest page.
                // The finished flag also comes from the cache.
                mAdapter.getItems().clear();
                mAdapter.getItems().addAll(DaoDaoManager.getListeners().getLikeList());
                mAdapter.notifyDataSetChanged();
                mPtrListView.onRefreshComplete(mAdapter.isEmpty(), DaoDaoManager.getListeners().isFinish());
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMembers = new ArrayList<>();
        mAdapter = new ChatRoomUserAdapter(getActivity(), mMembers, getHandler(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        mPtrListView = view.findViewById(R.id.ptr_listview);
        mPtrListView.setBackground(null);
        mPtrListView.setEmptyText(R.string.vst_string_chat_room_like_list_empty);
        mPtrListView.setEmptyIconGone();
        mPtrListView.getListView().setOnItemClickListener(this);
        mPtrListView.getListView().setAdapter(mAdapter);
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.setLoadMoreEnabled(false);

        // Registered here, before onViewCreated sends the first request, so that reply reaches
        // handleMessage.
        registerMessages(mMessages);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseMember member = (MemberInfo) mPtrListView.getListView().getAdapter().getItem(position);
        if (null == member) {
            return;
        }

        jumpToUserDetail(member.getUserId());
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        // With no network and an empty list the refresh ends with an error posted to the handler;
        // otherwise a request is sent.
        if (showNetworkUnavailableIfNeed() && mAdapter.isEmpty()) {
            getHandler().post(() -> mPtrListView.onRefreshCompleteError(true, false));
        } else {
            refresh();
        }
    }

    @Override
    public void onShowOnViewPager() {
        // The field starts at 0, so the first call reloads, in addition to the request from
        // onViewCreated.
        if (System.currentTimeMillis() - mLastRefreshTime > 120000) {
            mLastRefreshTime = System.currentTimeMillis();
            refresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Requests from the cache's last user id. The 40120060 handler then shows the whole cached
        // list.
        ChatRoomRequest.getRoomPraiseList(DaoDaoManager.getListeners().getLastUserId());
    }
}
