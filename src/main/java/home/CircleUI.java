/*
 * Shows the master user's friend list as a sectioned RecyclerView with a pinned header, and
 * rebuilds it whenever a registered app message arrives or the fragment becomes visible.
 * buildFriendList reads friends from FriendManager on the common thread and splits them into five
 * section lists guarded by the fragment's monitor. It then hands them to updateFriendList, which
 * flattens them into FriendItem rows and posts the diff to the adapter on the UI thread.
 * handleMessage maps each registered message id to either a rebuild or a red-dot refresh.
 * onCreateView must run first, since it creates the adapter and the diff source that every rebuild
 * writes into.
 */
package home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accompany.couple.MasterInfoHelper;
import app.galvador.ScheduleInfo;
import app.coin2.ThousandsFormatter;
import app.common.UserCardManager;
import app.data.DiffListManager;
import app.focus.FriendManager;
import app.relation.FriendItem;
import app.relation.FriendUpdateInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import friendlist.FriendListUtil;

import friend.adapter.FriendRecycleViewAdapter;

import ui.stickyitemdecoration.StickyHeadContainer;
import ui.stickyitemdecoration.StickyItemDecoration;
import ui.stickyitemdecoration.StickyHeaderListener;

import request.FriendRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import renlalia.RenlaliaSearchUI;

public class CircleUI extends BaseFragment  implements FrameworkUI.TabReselectListener {
    private RecyclerView mRecycleView;
    private StickyHeadContainer mStickyHeadContainer;
    private TextView mStickTv;
    private FriendRecycleViewAdapter mRecycleAdapter;
    DiffListManager<FriendItem> mDiffUtilDataSource;
    /**
     * Message ids registered in onCreateView; each one has a case in handleMessage, and any other
     * id falls to its default branch.
     */
    private int[] mMessages = new int[]{40060004, 40060008, 40060030, 40060012, 40060011, 40000025, 40000024,
            40060018, 40030004, 40060024, 40030002, 40030039, 40710001, 40060031};

    /**
     * Section lists owned by this fragment. buildFriendList rewrites them inside synchronized
     * (CircleUI.this), and updateFriendList reads them within that same block, so two rebuilds
     * never interleave their writes.
     */
    private List<Friend> mOnlineFriendList;
    private List<Friend> mOfflineFriendList;
    private List<Friend> mXingFriendList;
    private List<Friend> mCPFriendList;
    private List<Friend> mLemoGroupFriendList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allocated here, before onCreateView, because buildFriendList clears and refills these
        // same instances rather than replacing them.
        mOnlineFriendList = new ArrayList<>();
        mOfflineFriendList = new ArrayList<>();
        mXingFriendList = new ArrayList<>();
        mCPFriendList = new ArrayList<>();
        mLemoGroupFriendList = new ArrayList<>();
    }

    @Override
    public void onClickTabAgain() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_friend_recycle_view_list, null);
        mStickyHeadContainer = view.findViewById(R.id.stick_header);
        mStickTv = view.findViewById(R.id.stick_view_tv);
        // Called with an adapter position to fill the pinned header. The label is that row's
        // FriendItem message, and a row with a null message leaves the previous label in place.
        mStickyHeadContainer.setDataCallback(pos -> {
            FriendItem item = mRecycleAdapter.getItems().get(pos);
            String mTag = item.getMessage();
            if (mTag != null) {
                mStickTv.setText(mTag);
            }
        });

        StickyItemDecoration decoration = new StickyItemDecoration(mStickyHeadContainer, 2);
        // Hidden resets the container and makes it INVISIBLE, so it keeps its layout space; shown
        // scrolls the container to the header at pos before revealing it.
        decoration.setStickyHeaderListener(new StickyHeaderListener() {
            @Override
            public void onHeaderHidden() {
                mStickyHeadContainer.reset();
                mStickyHeadContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHeaderShown(int pos) {
                mStickyHeadContainer.scrollChild(pos);
                mStickyHeadContainer.setVisibility(View.VISIBLE);
            }
        });

        mRecycleView = view.findViewById(R.id.list_recycle_view_friend);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(decoration);
        mRecycleAdapter = new FriendRecycleViewAdapter(getActivity(), getHandler());
        mRecycleView.setAdapter(mRecycleAdapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, changed rows are rebound in place instead of cross-faded;
        // moves and changes are also kept short, at 50 and 120 ms.
        animator.setSupportsChangeAnimations(false);
        animator.setMoveDuration(50);
        animator.setChangeDuration(120);
        mRecycleView.setItemAnimator(animator);
        // updateRedDots runs only after the adapter exists, because it does nothing while
        // mRecycleAdapter is null.
        updateRedDots();
        registerMessages(mMessages);
        initData();
        return view;
    }

    private void initData() {
        // Must exist before the first updateFriendList posts to the UI thread, which clears,
        // refills and refreshes it.
        mDiffUtilDataSource = new DiffListManager<>();

        int masterId = MasterManager.getMasterId();
        MasterInfoHelper.queryStatsFor(masterId);

        // 加载好友
        buildFriendList();
    }

    /**
     * The method's own lock is held only while the task is posted. The work runs on the common
     * thread, and the shared lists are rewritten later under the same monitor inside the task.
     */
    private synchronized void buildFriendList() {
        Dispatcher.runOnCommonThread(() -> {
            List<Friend> friendList = FriendManager.getAllFriendList();
            List<Friend> onlineFriends = new ArrayList<>();
            List<Friend> offlineFriends = new ArrayList<>();
            List<Friend> cpFriends = new ArrayList<>();
            List<Friend> lemoGroupFriends = new ArrayList<>();
            List<Friend> xingOnlineFriends = new ArrayList<>();
            List<Friend> xingOfflineFriends = new ArrayList<>();

            // Puts each entry into at most one local bucket, in precedence order: the master is
            // dropped, user id 10002 goes to its own group, and ranked ids go to the CP bucket.
            // Xing-flagged friends are then skipped, and the rest split by online state. So a
            // ranked friend with the Xing flag still lands in the CP bucket.
            for (Friend friend : friendList) {
                if (friend.getUserId() == MasterManager.getMasterId()) {
                    continue;
                }
                //分组（榜单，在线，离线）
                //系统好友
                if (friend.getUserId() == 10002) {
                    lemoGroupFriends.add(Friend.deepCopy(friend));
                    continue;
                }
                //排行榜
                if (MasterInfoHelper.isRank(friend.getUserId())) {
                    cpFriends.add(Friend.deepCopy(friend));
                    continue;
                }

                if (friend.getIsXingFriend() == 1) {
                    continue;
                }

                //从用户缓存拉取好友的最后在线时间
                friend.setLastLoginDT(UserCardManager.getOrCreateCard(friend.getUserId()).getLastLoginDT());

                UserState state = FriendManager.getUserState(friend.getUserId());
                // A missing state, or a network type of 0 or less, counts as offline.
                if (state != null && state.getNetworkType() > 0) {
                    onlineFriends.add(Friend.deepCopy(friend));
                } else {
                    offlineFriends.add(Friend.deepCopy(friend));
                }
            }

            synchronized (CircleUI.this) {
                mOnlineFriendList.clear();
                mOfflineFriendList.clear();
                mXingFriendList.clear();
                mLemoGroupFriendList.clear();
                mCPFriendList.clear();
                // Online friends keep the order of getAllFriendList; only the offline bucket is
                // sorted here.
                mOnlineFriendList.addAll(onlineFriends);
                FriendListUtil.sort(offlineFriends);
                mOfflineFriendList.addAll(offlineFriends);
                mCPFriendList.addAll(cpFriends);

                // 加载星球用户好友
                List<Friend> xingfriendlist = FriendManager.getXingFriendList();
                // Only the first ranked Xing friend is handled. It is removed from the list that
                // getXingFriendList returned and replaces the whole CP section, so CP [A, B] plus
                // ranked Xing friend C gives CP [C]. The loop stops right after the removal.
                for (Friend item : xingfriendlist) {
                    if (MasterInfoHelper.isRank(item.getUserId())) {
                        xingfriendlist.remove(item);
                        mCPFriendList.clear();
                        mCPFriendList.add(item);
                        break;
                    }
                }
                // Xing entries get the same last-login refresh and online test as the first pass,
                // but are added as they are, without deepCopy.
                for (int i = 0; i < xingfriendlist.size(); i++) {
                    Friend item = xingfriendlist.get(i);
                    item.setLastLoginDT(UserCardManager.getOrCreateCard(item.getUserId()).getLastLoginDT());
                    UserState state = FriendManager.getUserState(item.getUserId());
                    if (state != null && state.getNetworkType() > 0) {
                        xingOnlineFriends.add(item);
                    } else {
                        xingOfflineFriends.add(item);
                    }
                }

                mLemoGroupFriendList.addAll(lemoGroupFriends);
                // Sorts ascending by last-login time: with 100 and 250, compare returns -150, so
                // the friend with 100 comes first.
                Collections.sort(xingOnlineFriends, new Comparator<Friend>() {
                    @Override
                    public int compare(Friend mFriend1, Friend mFriend2) {
                        return mFriend1.getLastLoginDT() - mFriend2.getLastLoginDT();
                    }
                });
                // The Xing section holds its online friends first, then the sorted offline ones.
                mXingFriendList.addAll(xingOnlineFriends);

                //分组后对离线用户进行排序
                FriendListUtil.sort(xingOfflineFriends);
                mXingFriendList.addAll(xingOfflineFriends);

                // Called while still holding the monitor, so the flattening reads one consistent
                // set of lists. ct is the raw getAllFriendList size, so it still counts the master
                // and the skipped Xing-flagged entries.
                updateFriendList(friendList.size());
            }
        });
    }

    /**
     * Builds the full row list: one type-5 row first, then type-1 rows for the group, CP, Xing,
     * online and offline sections in that order, and finally a type-6 footer with the count. For
     * example, 1 group, 0 CP, 2 Xing, 3 online and 4 offline friends give 12 rows.
     */
    private void updateFriendList(int ct) {
        List<FriendItem> items = new ArrayList<>();
        //占位
        items.add(new FriendItem(null, 5, null));
        if (!mLemoGroupFriendList.isEmpty()) {
            for (int i = 0; i < mLemoGroupFriendList.size(); i++) {
                items.add(new FriendItem(mLemoGroupFriendList.get(i), 1, null));
            }
        }
        if (!mCPFriendList.isEmpty()) {
            for (int i = 0; i < mCPFriendList.size(); i++) {
                items.add(new FriendItem(mCPFriendList.get(i), 1, null));
            }
        }
        if (!mXingFriendList.isEmpty()) {
            for (int i = 0; i < mXingFriendList.size(); i++) {
                items.add(new FriendItem(mXingFriendList.get(i), 1, null));
            }
        }
        if (!mOnlineFriendList.isEmpty()) {
            for (int i = 0; i < mOnlineFriendList.size(); i++) {
                items.add(new FriendItem(mOnlineFriendList.get(i), 1, null));
            }
        }
        if (!mOfflineFriendList.isEmpty()) {
            for (int i = 0; i < mOfflineFriendList.size(); i++) {
                items.add(new FriendItem(mOfflineFriendList.get(i), 1, null));
            }
        }

        // Without a context the footer string can't be resolved, so the whole update is dropped
        // and the adapter keeps its previous rows.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The count is formatted with ThousandsFormatter before it goes into the friend-number
        // string.
        items.add(new FriendItem(null, 6, String.format(context.getString(R.string.vst_string_friend_num),
                ThousandsFormatter.formatStringWithCommas(String.valueOf(ct)))));

        // The list is built on the common thread, but the adapter data is cleared, refilled and
        // refreshed only on the UI thread.
        Dispatcher.runOnUiThread(() -> {
            mDiffUtilDataSource.clear();
            mDiffUtilDataSource.addAll(items);
            mDiffUtilDataSource.refresh(mRecycleAdapter);
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Each case either rebuilds the friend list or refreshes red dots, and some rebuild only
        // when arg1 is 0. The method returns false in every case.
        switch (msg.what) {

            case 40060004: {
                if (msg.arg1 == 0) {
                    buildFriendList();
                }
                break;
            }

            case 40060008:
                buildFriendList();
                break;

            case 40060011:
            case 40060012:
            case 40060018:
                buildFriendList();
                break;

            case 40060024:
                buildFriendList();
                break;

            case 40030002:
            case 40030039: {
                // Needs both an arg1 of 0 and an arg2 that names a current friend, so changes
                // about other users cause no rebuild.
                if (msg.arg1 == 0 && FriendManager.isFriend(msg.arg2)) {
                    buildFriendList();
                }
                break;
            }

            case 40060031: {
                buildFriendList();
                break;
            }

            case 40060030:
            case 40030004: {
                if (msg.arg1 == 0) {
                    buildFriendList();
                }
                break;
            }

            case 40710001:
                if (msg.arg1 == 0) {
                    // Expects obj to be a ScheduleInfo. The master info is updated and the list
                    // rebuilt only when its getWidth() equals the master id.
                    ScheduleInfo info = (ScheduleInfo) msg.obj;
                    if (info.getWidth() == MasterManager.getMasterId()) {
                        MasterInfoHelper.updateMaster(true, info);
                        buildFriendList();
                    }
                }
                break;

            case 40000024:
            case 40000025:
                updateRedDots();
                break;

            default:// It needn't process this event.
                break;
        }
        return false;
    }

    /**
     * Does nothing until onCreateView has created the adapter.
     */
    private void updateRedDots() {
        if (mRecycleAdapter != null) {
            mRecycleAdapter.refreshAll();
        }
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        RenlaliaSearchUI.startActivity(getActivity(), 2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing the fragment drive the same visibility hooks as pause and resume.
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment skips the hooks, so a pause or resume while hidden does not count as
        // leaving or entering view.
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    public void onFragmentVisible() {
        updateRedDots();
        // The two background cache queries are sent only when connected. The update request and
        // rebuild below run either way, so the list is still rebuilt from FriendManager's local
        // data.
        if (NetworkHelper.isConnected(getActivity())) {
            // 后台请求好友列表
            FriendRequests.queryFriendPropertyCache();
            // 后台同步最后动态
            FriendRequests.queryFriendLastUpdCache();
        }

        // Sends one FriendUpdateInfo for the master, with version 1 and the master card's
        // signature.
        List<FriendUpdateInfo> mListFriendUpdateInfo = new ArrayList<>();
        int ver = 1;
        int mCurUserId = MasterManager.getMasterId();
        String signature = UserCardManager.getMasterCard().getSignature();
        mListFriendUpdateInfo.add(new FriendUpdateInfo(mCurUserId, ver, signature));
        FriendManager.updateRequestList(mListFriendUpdateInfo);
        // Rebuilds from FriendManager's current data right away, without waiting for the queries
        // above.
        buildFriendList();
    }

    public void onFragmentInvisible() {
    }
}
