/*
 * Shows the current room's member list in a pull-to-refresh list and keeps it in step with
 * chat-room events that arrive as handler messages. Requests go out through ChatRoomRequest with a
 * sequence id. The list callback in handleMessage feeds onGetAudiences, stores the returned
 * updatedAt as the next sequence id and clears the loading flag that refresh and more check to
 * avoid overlapping requests. Kick-out, blacklist, nameplate and invite callbacks remove or redraw
 * single rows. setFromType must be called before onCreateView, because the mode decides the empty
 * text, auto refresh, hiding of the current user and what tapping a row does.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.chatroom2.DaoDaoManager;
import kotlin.Triple;
import app.model.BaseMember;
import app.model.MemberInfo;
import app.model.RoomInfo;
import app.model.UserListState;
import request.ChatRoomRequest;

import chatroom.core.adapter.ChatRoomUserAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间观众列表对话框界面
 */
public class AudienceListForRoomDialogUI extends BaseFragment implements OnRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * In this mode the current user is hidden from the list, and tapping a row sends that member
     * out with message 40120342 and finishes the activity instead of opening the user menu.
     */
    public static final int FROM_REFER_MEMBER = 1;
    private int mFromType;

    private PtrWithListView mPtrListView;

    private ChatRoomUserAdapter mAdapter;

    /**
     * Set by refresh and more, and cleared only when the list callback arrives, so until then any
     * further refresh or load-more call returns without sending a request.
     */
    private boolean mIsLoadingData = false;

    /**
     * Written only by onShowOnViewPager; it starts at 0, so the first time the page is shown
     * always triggers a refresh.
     */
    private long mLastRefreshTime;
    private RoomInfo mRoom;
    /**
     * 0 asks for the list from the start, and onGetAudiences then clears the old rows; any other
     * value makes the next page append to the existing rows.
     */
    private long lastSeqId = 0;



    private UserMenuHelper mHelper;

    /**
     * Outside the refer mode isMe is always false, so the list keeps every member.
     */
    private void filterMe() {
        List<MemberInfo> members = new ArrayList<>();
        for (MemberInfo member : mAdapter.getItems()) {
            boolean isMe = mFromType == FROM_REFER_MEMBER && member.getUserId() == MasterManager.getMasterId();
            if (!isMe) {
                members.add(member);
            }
        }
        // The kept members are copied back into the same list object because the adapter keeps and
        // draws that instance.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(members);

    }

    /**
     * 加载更多数据
     */
    private void more() {
        if (mIsLoadingData) {
            return;
        }

        // lastSeqId is left as the last callback set it, so this asks for the page that follows
        // the rows already shown.
        ChatRoomRequest.getChatRoomMemberList(lastSeqId);
        mIsLoadingData = true;
    }

    /**
     * 刷新单个item
     *
     * @param position 下标
     */
    private void notifyItem(int position) {
        if (null == mAdapter || mAdapter.getItems() == null || position >= mAdapter.getItems().size() || position < 0) {
            return;
        }
        // Only rows on screen have a child view; for example, with position 12 and first visible
        // 10, child 2 is reused.
        int first = mPtrListView.getListView().getFirstVisiblePosition();
        int last = mPtrListView.getListView().getLastVisiblePosition();

        if (position >= first && position <= last) {
            View view = mPtrListView.getListView().getChildAt(position - first);
            // Calling getView with the existing row as convertView rebinds just that row in place,
            // with no notifyDataSetChanged.
            mAdapter.getView(position, view, mPtrListView.getListView());
        }
    }

    /**
     * 拉黑结果
     *  @param errorCode 错误码
     * @param userId    对应用户
     */
    private void onAddBlacklist(int errorCode, int userId) {
        dismissWaitingDialog();
        if (errorCode == 0) {
            // The row is removed only when errorCode is 0; on failure the list stays as it is.
            remove(userId);
            if (isVisible()) {
                showToast(R.string.chat_room_add_blacklist_success);
            }
        } else {
            if (isVisible()) {
                showToast(getString(R.string.chat_room_add_blacklist_failed) + "(" + errorCode + ")");
            }
        }
    }

    /**
     * 观众列表
     *
     * @param state 成员列表信息
     */
    private void onGetAudiences(UserListState state) {
        ChatRoomManager.logChatRoom("onGetAudiences, result:" + state.pageIndex + ", size:" + state.users.size());
        if (state.pageIndex == 0) {
            // A non-zero lastSeqId means this is a load-more answer, so the new users are appended
            // rather than replacing the list.
            if (lastSeqId == 0) {
                mAdapter.getItems().clear();
            }
            mAdapter.getItems().addAll(state.users);
            // Pending-notice filtering and removal of the current user both run on the merged list
            // before a single redraw.
            DaoDaoManager.filterPendingNotices(mAdapter.getItems());
            filterMe();
            mAdapter.notifyDataSetChanged();
        } else {
            showToast(getString(R.string.vst_string_common_toast_dowload_failed) + "(" + state.pageIndex + ")");
        }
    }

    /**
     * 踢出结果
     *
     * @param errorCode 错误码
     * @param member    被踢的人
     */
    private void onSelfKickOut(int errorCode, MemberInfo member) {
        dismissWaitingDialog();

        if (errorCode == 0) {
            remove(member);
            if (isVisible()) {
                showToast(R.string.chat_room_kick_out_success);
            }
        } else if (errorCode == 16) {
            remove(member);
            if (isVisible()) {
                showToast(R.string.chat_room_kick_out_not_in_room);
            }
        } else {
            if (isVisible()) {
                showToast(getString(R.string.chat_room_kick_out_failed) + "(" + errorCode + ")");
            }
        }
    }

    /**
     * 设置铭牌
     *
     * @param msg 回调数据
     */
    private void onSetNameplate(Message msg) {
        // The casts expect a Triple of result code, user id and nameplate URL, in that order.
        Triple triple = (Triple) msg.obj;
        // resultCode=0才刷新item
        if ((Integer) triple.getFirst() == 0) {
            int masterId = (Integer) triple.getSecond();
            String nameplateUrl = (String) triple.getThird();
            mAdapter.updateNameplate(masterId, nameplateUrl);
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        if (mIsLoadingData) {
            return;
        }
        // Resetting to 0 makes the callback clear the old rows before adding the fresh ones.
        lastSeqId = 0;
        ChatRoomRequest.getChatRoomMemberList(lastSeqId);
        mIsLoadingData = true;
    }

    /**
     * 移除
     *
     * @param member 成员
     */
    private void remove(MemberInfo member) {
        if(member == null){
            return;
        }
        remove(member.getUserId());
    }

    /**
     * 移除成员并通知更新
     *
     * @param userId 用户 id
     */
    private void remove(int userId) {
        List<MemberInfo> list = mAdapter.getItems();
        // The loop stops right after the first match, so only one entry per user id is removed.
        try {
            for (MemberInfo member : list) {
                if (userId == member.getUserId()) {
                    mAdapter.getItems().remove(member);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is told to redraw even when no member matched.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            //观众列表回调
            case 40120029:
                UserListState state = (UserListState) msg.obj;
                if (state.pageIndex == 0) {
                    onGetAudiences(state);
                }

                // The next sequence id and the loading flag are updated whatever pageIndex is, so
                // a failed page still lets the next request go out.
                lastSeqId = state.updatedAt;

                mIsLoadingData = false;
                // Tells the list whether to show its empty state and whether load-more stays
                // enabled.
                mPtrListView.onRefreshComplete(mAdapter.isEmpty(), state.hasMore);
                break;
            //成员状态变更
            case 40120238:
                int t = msg.arg1;
                // Only these arg1 values cause a redraw; other status values leave the list as it
                // is.
                if (t == 0
                        || t == 1
                        || t == 2
                        || t == 4) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 40120242:
            // Both messages trigger a full reload from sequence id 0.
            case 40120367:
                refresh();
                break;
            case 40120245:
                mAdapter.notifyDataSetChanged();
                break;
            //邀请发言
            case 40120357:
                doAfterNotifyInviteSpeakerState(msg);
                break;
            //踢出房间
            case 40120006:
                onSelfKickOut(msg.arg1, (MemberInfo) msg.obj);
                break;
            //拉黑
            case 40120023:
                onAddBlacklist(msg.arg1, msg.arg2);
                break;
            //关闭用户菜单
            case 40120016:
                if(mHelper != null) {
                    mHelper.dismissMenu();
                }
                break;
            case 40120369:
                onSetNameplate(msg);
                break;
            default:
                break;
        }
        // Returns false for every message, including the ones handled here.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoom = ChatRoomManager.getCurrentRoom();
        mHelper = new UserMenuHelper(this);
        // The adapter starts with an empty mutable list that the callbacks fill, clear and modify
        // through getItems.
        mAdapter = new ChatRoomUserAdapter(getActivity(), new ArrayList<>(), getHandler(), false);
        mAdapter.setEditable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        boolean isReferMember = mFromType == FROM_REFER_MEMBER;
        mPtrListView = v.findViewById(R.id.ptr_listview);
        mPtrListView.setBackground(null);
        mPtrListView.setEmptyText(isReferMember ? R.string.chat_room_online_empty : R.string.chat_room_audiences_empty);
        mPtrListView.setEmptyIconGone();
        mPtrListView.getListView().setOnItemClickListener(this);
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.getListView().setAdapter(mAdapter);
        // Subscribes this fragment to every message id in the messages array, so their callbacks
        // reach handleMessage.
        registerMessages(messages);

        if (ChatRoomManager.isSoloRoom() || isReferMember) {
            mPtrListView.getPtrFrame().autoRefresh(true);
        }
        // A reload request is sent every time the view is created, whatever the mode.
        refresh();
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mFromType == FROM_REFER_MEMBER) {
            // The tapped member is read from the list view's own adapter by the clicked position.
            MemberInfo memberInfo = (MemberInfo) mPtrListView.getListView().getAdapter().getItem(position);
            MessageProxy.sendMessage(40120342, memberInfo);
            getActivity().finish();
        } else {
            BaseMember item = ((MemberInfo) mPtrListView.getListView().getAdapter().getItem(position));
            if(item == null){
                return;
            }
            RoomHelper.showUserMenu(getActivity(), item.getUserId());
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        AudienceListForRoomDialogUI.this.more();
    }

    /**
     * Message ids this fragment listens for; it is passed to registerMessages in onCreateView.
     */
    private int[] messages = {
            40120029,
            40120006,
            40120023,
            40120242,
            40120238,
            40120245,
            40120016,
            40120297,
            40120308,
            40120357,
            40120367,
            40120369
    };

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        // When the network is unavailable and nothing is shown, the error state is posted and no
        // request is sent; with rows already shown the refresh is still attempted.
        if (showNetworkUnavailableIfNeed() && mAdapter.isEmpty()) {
            getHandler().post(() -> mPtrListView.onRefreshCompleteError(true, false));
            return;
        }
        refresh();
    }

    @Override
    public void onShowOnViewPager() {
        // Refreshes at most once every two minutes (2 × 60 × 1000 = 120000 ms) when the page is
        // shown in the pager.
        if (System.currentTimeMillis() - mLastRefreshTime > 2 * 60 * 1000) {
            mLastRefreshTime = System.currentTimeMillis();
            refresh();
        }
    }

    /**
     * 邀请发言回调
     *
     * @param msg 回调
     */
    private void doAfterNotifyInviteSpeakerState(Message msg) {
        // arg1 is used as the adapter position of the row to redraw; positions outside the list
        // are ignored by notifyItem.
        notifyItem(msg.arg1);
    }

    public void setFromType(int fromType){
        mFromType = fromType;
    }


}
