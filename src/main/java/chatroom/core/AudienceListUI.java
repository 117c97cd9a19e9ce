/*
 * Shows the room's member list in a pull-to-refresh list and keeps it in step with room events.
 * refresh and more send ChatRoomRequest.getMemberList, guarded by mIsLoadingData. The reply
 * arrives in handleMessage as a UserListState, onGetAudiences rebuilds the adapter items, and the
 * flag is cleared. Other registered messages remove a member after a blacklist or kick result,
 * redraw rows, trigger a refresh or dismiss the user menu. setFromType must be called before
 * onCreateView, because FROM_REFER_MEMBER there changes the empty text, skips the long-click
 * listener, turns taps into picking a member and filters the current user out.
 */
package chatroom.core;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.model.BaseMember;
import app.model.MemberInfo;
import app.model.RoomInfo;
import app.model.UserListState;

import chatroom.core.adapter.ChatRoomUserAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import request.ChatRoomRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chatroom2.DaoDaoManager;

public class AudienceListUI extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnRefreshListener {

    /**
     * Compared against mFromType in onCreateView, onItemClick, filterMe and onGetAudiences; any
     * other value, including the default 0, gives the normal audience list.
     */
    public static final int FROM_REFER_MEMBER = 1; // 从关联观众来打开

    private PtrWithListView mPtrListView;
    private ChatRoomUserAdapter mAdapter;
    private RoomInfo mRoom;
    /**
     * Read when the view is built, so a later change does not redo the listeners or the empty text
     * already set.
     */
    private int mFromType;

    private UserMenuHelper mHelper;

    private long mLastRefreshTime; // 记录最后刷新时间

    /**
     * Set when a member-list request is sent and cleared only in the 40120029 case of
     * handleMessage, so while a request is pending both refresh and more drop their calls.
     */
    private boolean mIsLoadingData = false; // 是否正在加载数据

    /**
     * Message ids passed to registerMessages in onCreateView so that handleMessage receives them.
     */
    private int[] messages = new int[]{
            40120029, 40120006, 40120023, 40120242,
            40120238, 40120245, 40120016, 40120297, 40120308, 40120357,
            40120367
    };

    /**
     * Rebuilds the item list instead of deleting while iterating. Outside FROM_REFER_MEMBER mode
     * every member passes, so the list is copied back unchanged and in order.
     */
    private void filterMe() {
        List<MemberInfo> members = new ArrayList<>();
        for (MemberInfo member : mAdapter.getItems()) {
            boolean isMeInMusicRoom = mFromType == FROM_REFER_MEMBER && member.getUserId() == MasterManager.getMasterId();
            if (!isMeInMusicRoom) { // 关联观众列表中过滤掉自己
                members.add(member);
            }
        }
        // The adapter's own list is refilled in place rather than replaced.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(members);
    }

    /**
     * Next-page request: differs from refresh only in the second argument to getMemberList, 1 here
     * and 0 there.
     */
    private void more() {
        if (!mIsLoadingData) {
            ChatRoomRequest.getMemberList(1, 1);
            mIsLoadingData = true;
        }
    }

    /**
     * Redraws a single row without notifyDataSetChanged. Only when position is in range and
     * currently on screen, the existing child view is passed to getView so the adapter rebinds it
     * in place. Example: first visible 5, last visible 12, position 7 rebinds child index 2;
     * position 3 is ignored.
     */
    private void notifyItem(int position) {
        if (mAdapter != null && mAdapter.getItems() != null) {
            if (position < mAdapter.getItems().size() && position >= 0) {
                int firstVisiblePos = mPtrListView.getListView().getFirstVisiblePosition();
                int lastVisiblePos = mPtrListView.getListView().getLastVisiblePosition();
                if (position >= firstVisiblePos && position <= lastVisiblePos) {
                    View view = mPtrListView.getListView().getChildAt(position - firstVisiblePos);
                    mAdapter.getView(position, view, mPtrListView.getListView());
                }
            }
        }
    }

    /**
     * result 0 means success and the user is removed by id; any other result is appended to the
     * failure toast and nothing is removed. Toasts appear only while the fragment is visible, but
     * the removal does not depend on visibility.
     */
    private void onAddBlacklist(int result, int userId) {
        dismissWaitingDialog();
        if (result == 0) {
            remove(userId);
            if (isVisible()) {
                showToast(R.string.chat_room_add_blacklist_success);
            }
        } else {
            if (isVisible()) {
                showToast(getString(R.string.chat_room_add_blacklist_failed) + "(" + result + ")");
            }
        }
    }

    /**
     * Only a pageIndex of 0 counts as a usable reply; any other value goes into the
     * download-failed toast and the items stay as they were. When pageCount is also 0 the list
     * starts over: items are cleared and the seat list is added first, except in a solo room
     * outside refer mode. Then the page's users are appended, filterPendingNotices and filterMe
     * prune the items, and the adapter is notified once.
     */
    private void onGetAudiences(UserListState listState) {
        ChatRoomManager.logChatRoom("onGetAudiences, result:" + listState.pageIndex + ", size:" + listState.users.size());
        if (listState.pageIndex == 0) {
            if (listState.pageCount == 0) {
                mAdapter.getItems().clear();
                if (!ChatRoomManager.isSoloRoom() || mFromType == FROM_REFER_MEMBER) {
                    List<MemberInfo> sessionMembers = AppServices.getSessionCache().getSeatList();
                    // The comparator puts the seat that is the same object as getMasterSeat first,
                    // then orders by getSortIndex ascending; it sorts the list object returned by
                    // getSeatList.
                    Collections.sort(sessionMembers, (left, right) -> {
                        if (left == ChatRoomManager.getMasterSeat()) {
                            return -1;
                        }
                        if (right == ChatRoomManager.getMasterSeat()) {
                            return 1;
                        }
                        return left.getSortIndex() - right.getSortIndex();
                    });
                    mAdapter.getItems().addAll(sessionMembers);
                }
            }
            // With a non-zero pageCount nothing is cleared, so this page is appended after what is
            // already shown.
            mAdapter.getItems().addAll(listState.users);
            DaoDaoManager.filterPendingNotices(mAdapter.getItems());
            filterMe();
            mAdapter.notifyDataSetChanged();
        } else {
            showToast(getString(R.string.vst_string_common_toast_dowload_failed) + "(" + listState.pageIndex + ")");
        }
    }

    /**
     * result 16 is treated like success for the list: the member is removed, but the not-in-room
     * toast is shown. Any other non-zero result only shows the failure toast with the code. A null
     * member is ignored by remove(MemberInfo).
     */
    private void onSelfKickOut(int result, MemberInfo member) {
        dismissWaitingDialog();
        if (result == 0) {
            remove(member);
            if (isVisible()) {
                showToast(R.string.chat_room_kick_out_success);
            }
        } else if (result == 16) {
            remove(member);
            if (isVisible()) {
                showToast(R.string.chat_room_kick_out_not_in_room);
            }
        } else {
            if (isVisible()) {
                showToast(getString(R.string.chat_room_kick_out_failed) + "(" + result + ")");
            }
        }

    }

    private void refresh() {
        if (!mIsLoadingData) {
            ChatRoomRequest.getMemberList(1, 0);
            mIsLoadingData = true;
        }
    }

    private void remove(MemberInfo member) {
        if (null == member) {
            return;
        }
        remove(member.getUserId());
    }

    /**
     * Always returns false. 40120029 casts obj to UserListState and ends the refresh with the
     * adapter's empty state and hasMore; 40120238 redraws the list only for arg1 values 0, 1, 2
     * and 4.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120029:
                UserListState listState = (UserListState) msg.obj;
                onGetAudiences(listState);
                // Cleared after onGetAudiences even for a failed page, so the next refresh or more
                // can send a request again.
                mIsLoadingData = false;
                mPtrListView.onRefreshComplete(mAdapter.isEmpty(), listState.hasMore);
                break;
            case 40120023:
                onAddBlacklist(msg.arg1, msg.arg2);
                break;
            case 40120238: {
                switch (msg.arg1) {
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                break;
            }
            case 40120245:
                mAdapter.notifyDataSetChanged();
                break;
            case 40120242:
            case 40120367:
                refresh();
                break;
            case 40120006: {
                onSelfKickOut(msg.arg1, (MemberInfo) msg.obj);
                break;
            }
            case 40120016:
                if (mHelper != null) {
                    mHelper.dismissMenu();
                }
                break;
            case 40120357:
                doAfterNotifyInviteSpeakerState(msg);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter and menu helper are made here, once per fragment, so they outlive a
        // re-created view; mRoom is read once, and the menu keeps using the room that was current
        // at creation.
        super.onCreate(savedInstanceState);
        mRoom = ChatRoomManager.getCurrentRoom();
        mHelper = new UserMenuHelper(this);
        mAdapter = new ChatRoomUserAdapter(getActivity(), new ArrayList<>(), getHandler(), false);
        mAdapter.setEditable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        // The music-room case here is simply refer mode.
        boolean isMusicRoom = mFromType == FROM_REFER_MEMBER;
        mPtrListView = view.findViewById(R.id.ptr_listview);
        mPtrListView.setBackground(null);
        mPtrListView.setEmptyText(isMusicRoom ? R.string.chat_room_online_empty : R.string.chat_room_audiences_empty);
        mPtrListView.setEmptyIconGone();
        mPtrListView.getListView().setOnItemClickListener(this);
        if (!isMusicRoom) {
            mPtrListView.getListView().setOnItemLongClickListener(this);
        }
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.getListView().setAdapter(mAdapter);

        // Registered before the first request so its reply reaches handleMessage.
        registerMessages(messages);
        // The auto-refresh animation runs only for solo rooms or refer mode, but refresh() below
        // runs in every case; any second refresh before the reply is dropped by mIsLoadingData.
        if (ChatRoomManager.isSoloRoom() || isMusicRoom) {
            mPtrListView.getPtrFrame().autoRefresh(true);
        }
        refresh();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mFromType == FROM_REFER_MEMBER) {
            // Refer mode: the tapped member is sent as message 40120342 and the activity closes;
            // no menu is shown.
            MemberInfo memberInfo = (MemberInfo) mPtrListView.getListView().getAdapter().getItem(position);
            MessageProxy.sendMessage(40120342, memberInfo);
            getActivity().finish();
            return;
        }
        BaseMember member = (MemberInfo) mPtrListView.getListView().getAdapter().getItem(position);
        if (null == member) {
            return;
        }

        // Normal mode opens the user menu for the room captured in onCreate.
        if (mHelper != null) {
            mHelper.showUserMenu(mRoom, member.getUserId());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only registered outside refer mode; returning true consumes the long press so the click
        // handler does not also run.
        final BaseMember member = (MemberInfo) mPtrListView.getListView().getAdapter().getItem(position);
        if (member != null) {
            int userId = member.getUserId();
            RoomHelper.openRoomPanel(getBaseActivity(), userId);
        }
        return true;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        // With no network and nothing shown, the refresh is ended with an error state posted to
        // the handler, so it runs after this callback returns; if items are already shown a
        // request is still sent.
        if (showNetworkUnavailableIfNeed() && mAdapter.isEmpty()) {
            getHandler().post(() -> mPtrListView.onRefreshCompleteError(true, false));
        } else {
            refresh();
        }
    }

    @Override
    public void onShowOnViewPager() {
        // Reloads once more than 120000 ms (2 minutes) have passed since the last reload here.
        if (System.currentTimeMillis() - mLastRefreshTime > 120000) {
            // The time is stored even when refresh() drops the call because a request is pending.
            // The field starts at 0, so the first call always passes.
            mLastRefreshTime = System.currentTimeMillis();
            refresh();
        }
    }

    /**
     * Removes only the first item with this id. The break stops the for-each right after the list
     * changes, which would otherwise risk a ConcurrentModificationException on the next step;
     * anything thrown is printed and the adapter is notified regardless.
     */
    private void remove(int userId) {
        try {
            List<MemberInfo> members = mAdapter.getItems();
            for (BaseMember member : members) {
                if (userId == member.getUserId()) {
                    mAdapter.getItems().remove(member);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void doAfterNotifyInviteSpeakerState(Message msg) {
        // arg1 is used as the list position of the row to redraw.
        notifyItem(msg.arg1);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // Load-more callback from the list; goes through more(), so it is dropped while a request
        // is pending.
        more();
    }

    public void setFromType(int fromType) {
        mFromType = fromType;
    }
}
