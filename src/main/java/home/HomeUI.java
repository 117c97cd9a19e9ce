/*
 * Shows the home screen: a header with search and rank buttons, a tab strip bound to a ViewPager
 * of room-list pages, and a bar that reports connection problems. Each page is defined by a loader
 * ID and a title at the same index in two parallel arrays. Both arrays are picked by the master's
 * registration region and the chat-room entrance types. onCreateView finds the views, registers
 * mMessages, adds the listeners and then calls initData, which needs those views already set.
 * After that, handleMessage reacts to bus messages, child scroll deltas collapse or reveal the
 * header, and visibility changes are passed on to the current child fragment.
 */
package home;

import app.chatroom.RoomJoinHelper;
import app.compat2.StatusBarUtils;
import app.compat2.TabLayoutHelper;
import app.context.AppContext;
import app.log.Log2;
import app.model.JoinRoom;
import app.network.ConnectState;
import app.network.NetworkStateManager;
import app.ui.RankCache;
import analytics.LogHelper2;
import chatroom.entrance.ChatRoomEntranceManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.NetworkStat;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.debug.ui.NetworkDiagnosticsUI;
import common.ui.BaseFragment;

import home.adapter.HomeUIFragmentAdapter;
import home.adapter.HomeUIFragmentAdapter.OnCurrentFragmentScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import search.SearchUI;

import renlalia.RenlaliaRankUI;

public class HomeUI extends BaseFragment implements FrameworkUI.TabReselectListener, View.OnClickListener, OnCurrentFragmentScrollListener {

    /**
     * The static initializers resolve these strings once, when the class loads. Each titles array
     * pairs by index with the loader ID array of the same variant and has the same length (7, 6, 5
     * and 4).
     */
    private static final String[] defaultTitles = {AppContext.getAppContext().getString(R.string.vst_string_room_mode_recommend),
            AppContext.getAppContext().getString(R.string.vst_string_have_a_video_chat),
            AppContext.getString3(R.string.vst_string_chat_room_room_thumb_up_flowers),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_music),
            AppContext.getString3(R.string.vst_string_accompany_room_name),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_latest),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_adjacent)};//默认

    private static final String[] defaultLiteTitles = {AppContext.getAppContext().getString(R.string.vst_string_room_mode_recommend),
            AppContext.getString3(R.string.vst_string_chat_room_room_thumb_up_flowers),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_music),
            AppContext.getString3(R.string.vst_string_accompany_room_name),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_latest),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_adjacent)};
    private static final String[] defaultTitles_jp = {AppContext.getAppContext().getString(R.string.vst_string_room_mode_recommend),
            AppContext.getAppContext().getString(R.string.vst_string_have_a_video_chat),
            AppContext.getString3(R.string.vst_string_chat_room_room_thumb_up_flowers),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_latest),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_adjacent)};//默认

    private static final String[] defaultLiteTitles_jp = {AppContext.getAppContext().getString(R.string.vst_string_room_mode_recommend),
            AppContext.getString3(R.string.vst_string_chat_room_room_thumb_up_flowers),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_latest),
            AppContext.getAppContext().getString(R.string.vst_string_room_table_adjacent)};

    /**
     * Pairs by index with defaultTitles, so loader ID 10 sits at the music title's index and 17 at
     * the video chat title's index.
     */
    private static final int[] defaultLoaderIds = {1, 17, 14, 10, 15, 9, 13};
    private static final int[] defaultLiteLoaderIds = {1, 14, 10, 15, 9, 13};
    private static final int[] defaultLoaderIds_jp = {1, 17, 14, 9, 13};
    private static final int[] defaultLiteLoaderIds_jp = {1, 14, 9, 13};
    /**
     * Registered in onCreateView; handleMessage switches on msg.what against these values.
     */
    private int[] mMessages = new int[]{40000026,
            40120236,
            40120237,
            40123001,
            40120285,
            40120324,
            40120347,
            40120206,
            40140016
    };

    private TextView mNetworkUnavailableText;
    private ViewGroup mNetworkUnavailableBar;
    private HomeUIFragmentAdapter mFragmentAdapter;
    private ViewPager mPager;
    private SmartTabLayout mYwTabLayout;
    /**
     * Replaced in initData and must stay index-aligned with mLoaderIDs, because logHomeTable and
     * message 40120324 map pager positions to IDs through mLoaderIDs.
     */
    private String[] mTitles = defaultTitles;
    private int[] mLoaderIDs = defaultLoaderIds;
    private LinearLayout mLayoutTop;
    /**
     * Pixels the header is currently scrolled out of view, kept between 0 and 54dp by
     * onCurrentFragmentScroll.
     */
    private int mScrollHeight;
    /**
     * Index of the last selected tab, so its style can be reset when another tab is selected.
     */
    private int mCurrentPostion = 0;

    /**
     * Only runs while the user is online; the network error check runs on the common thread and
     * its result is stored in NetworkStateManager.
     */
    private void checkNetworkState() {
        if (MasterManager.isUserOnline()) {
            Dispatcher.runOnCommonThread(() -> NetworkStateManager.setNetworkError(NetworkStat.isNetworkErr()));
        }
    }

    /**
     * updateConnectionStateBar runs first because the bar views are already bound. IDs and titles
     * are then built from the same entrance-type and region checks, so they stay aligned when
     * handed to the adapter.
     */
    private void initData() {
        updateConnectionStateBar();
        mLoaderIDs = obtainLoaderIds();
        mTitles = obtainTitles();
        mFragmentAdapter = new HomeUIFragmentAdapter(getChildFragmentManager(), mLoaderIDs, mTitles, this);
        mPager.setAdapter(mFragmentAdapter);
        mYwTabLayout.setViewPager(mPager);
        // Same argument pattern as onPageSelected, with 0 as the new tab and -1 as the previous
        // tab, since nothing was selected before.
        TabLayoutHelper.applyTextStyles(mYwTabLayout, 0, -1, 22, 18, false);
        // A tap on the tab strip forwards onClickTabAgain to the adapter's current fragment, but
        // only if that fragment implements the listener.
        mYwTabLayout.setOnTabClickListener(position -> {
            BaseFragment fragment = mFragmentAdapter.getCurrentFragment();
            if (fragment instanceof FrameworkUI.TabReselectListener) {
                ((FrameworkUI.TabReselectListener) fragment).onClickTabAgain();
            }
        });
        mYwTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips restyling and logging when the same index is selected again. Because the
                // field starts at 0, the first page is not logged at startup.
                if (mCurrentPostion != position) {
                    TabLayoutHelper.applyTextStyles(mYwTabLayout, position, mCurrentPostion,22,18, false);
                    logHomeTable(position);
                    mCurrentPostion = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RankCache.reset();
    }

    private void initListener(View v) {
        v.findViewById(R.id.room_search_icon).setOnClickListener(this);
        v.findViewById(R.id.room_rank_icon).setOnClickListener(this);
        // Added straight to the pager, alongside the listener the tab layout holds. A positive
        // delta of a full 54dp drives mScrollHeight to 0 whatever its value, so the header returns
        // to offset 0.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // 当用户滑动之后自动隐藏导航栏
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    onCurrentFragmentScroll(ViewHelper.dp2px(54));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Only loader IDs 1, 10 and 17 produce a trace event; others are ignored. The position must be
     * a valid index into mLoaderIDs.
     */
    private void logHomeTable(int position) {
        int tableId = mLoaderIDs[position];
        switch (tableId) {
            case 1:
                LogHelper2.logTraceTempDefault(32);
                break;
            case 10:
                LogHelper2.logTraceTempDefault(34);
                break;
            case 17:
                LogHelper2.logTraceTempDefault(33);
                break;
        }
    }

    /**
     * When the entrance-type list is non-null, non-empty and lacks 1, loader ID 10 is dropped from
     * the region's list. Example: types [2] with a region other than 8 gives {1,17,14,15,9,13}.
     * The _jp list has no 10, so the removal changes nothing there. In every other case the static
     * array itself is returned.
     */
    private int[] obtainLoaderIds() {
        List<Integer> neverShowChatTypes = ChatRoomEntranceManager.INSTANCE.getEntranceTypes().get();
        if (neverShowChatTypes != null && !neverShowChatTypes.isEmpty() && !neverShowChatTypes.contains(1)) {
            int[] id = MasterManager.getMaster().getRegRegion() == 8 ? defaultLoaderIds_jp : defaultLoaderIds;
            List<Integer> ids = new ArrayList<>(id.length);
            for (int p : id) {
                ids.add(p);
            }
            // Integer.valueOf makes this remove by value rather than by index 10.
            ids.remove(Integer.valueOf(10));
            return DataUtils.toIntArray(ids);
        }

        return MasterManager.getMaster().getRegRegion() == 8 ? defaultLoaderIds_jp : defaultLoaderIds;
    }


    /**
     * Mirrors obtainLoaderIds under the same condition, removing the music title by string
     * equality so the titles stay aligned with the IDs once 10 is dropped. The _jp titles contain
     * no music title, matching the _jp IDs.
     */
    private String[] obtainTitles() {
        List<Integer> neverShowChatTypes = ChatRoomEntranceManager.INSTANCE.getEntranceTypes().get();
        if (neverShowChatTypes != null && !neverShowChatTypes.isEmpty() && !neverShowChatTypes.contains(1)) {
            String[] id = MasterManager.getMaster().getRegRegion() == 8 ? defaultTitles_jp : defaultTitles;
            List<String> ids = new ArrayList<>(id.length);
            Collections.addAll(ids, id);
            ids.remove(AppContext.getAppContext().getString(R.string.vst_string_room_table_music));
            return ids.toArray(new String[0]);
        }

        return MasterManager.getMaster().getRegRegion() == 8 ? defaultTitles_jp : defaultTitles;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000026:
                updateConnectionStateBar();
                break;
            case 40120236:
                // Jumps to the first tab without animation.
                mPager.setCurrentItem(0, false);
                break;
            case 40120347:
                recreateRoomList();
                break;
            case 40123001:
                // msg.obj must be a JoinRoom, or the cast throws.
                RoomJoinHelper.prepareJoin(getBaseActivity(), (JoinRoom) msg.obj);
                break;
            case 40120285:
                // An arg1 of zero joins room arg2 by ID with type 26. Otherwise a JoinRoom is
                // built from arg1, 26 and arg2.
                if (msg.arg1 == 0) {
                    RoomJoinHelper.startJoinById(getBaseActivity(), 26, msg.arg2);
                } else {
                    RoomJoinHelper.prepareJoin(getBaseActivity(), new JoinRoom(msg.arg1, 26, msg.arg2, ""));
                }
                break;
            case 40120324:
                // arg1 is a loader ID; the pager moves to the first tab with that ID, and nothing
                // happens if no tab has it.
                for (int i = 0; i < mLoaderIDs.length; i++) {
                    if (msg.arg1 == mLoaderIDs[i]) {
                        mPager.setCurrentItem(i, false);
                        break;
                    }
                }
                break;
            case 40120206:
                // arg1 is passed as the room ID and arg2 as the room type.
                showRouletteAlertDialog(msg.arg1, msg.arg2);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.room_search_icon) {
            SearchUI.startActivity(getActivity(), 3);
        } else if (id == R.id.room_rank_icon) {
            RenlaliaRankUI.startActivity(getActivity());
        }
    }

    @Override
    public void onClickTabAgain() {
        // The header is reset before forwarding, and only when the current fragment implements the
        // listener.
        BaseFragment fragment = mFragmentAdapter.getCurrentFragment();
        if (fragment instanceof FrameworkUI.TabReselectListener) {
            onCurrentFragmentScroll(ViewHelper.dp2px(54));
            ((FrameworkUI.TabReselectListener) fragment).onClickTabAgain();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_home, container, false);
        StatusBarUtils.addTopPadding(v.findViewById(R.id.v5_common_header));
        mLayoutTop = (LinearLayout) v.findViewById(R.id.layout_top);
        mPager = (ViewPager) v.findViewById(R.id.home_viewpager);

        FrameLayout frameTab = (FrameLayout) v.findViewById(R.id.tab_container);
        // The tab layout is inflated into the container and then looked up inside it, so
        // mYwTabLayout is set before initData binds it.
        View rank = LayoutInflater.from(getContext()).inflate(R.layout.common_header_tab_layout_new, frameTab, false);
        frameTab.addView(rank);
        mYwTabLayout = frameTab.findViewById(R.id.tab_layout);

        mNetworkUnavailableBar = (ViewGroup) v.findViewById(R.id.home_network_unavailable_bar);
        mNetworkUnavailableText = (TextView) v.findViewById(R.id.home_network_unavailable_text);
        // Registration comes before initData, so handlers may use mPager and mLoaderIDs, which are
        // bound by then.
        registerMessages(mMessages);
        initListener(v);
        initData();
        return v;
    }

    /**
     * Negative deltas collapse the header and positive ones reveal it; zero is ignored, and so is
     * any call before the view exists. Example with 54dp = 162px: from 0, a delta of -50 gives 50
     * and scrollBy(0,50). A later -200 gives 250, clamped to 162, so scrollTo(0,162) snaps the
     * header fully hidden.
     */
    @Override
    public void onCurrentFragmentScroll(int scrollByY) {
        if (mLayoutTop != null) {
            if (scrollByY == 0) {
                return;
            }
            int height = ViewHelper.dp2px(getContext(), 54);
            mScrollHeight -= scrollByY;
            if (mScrollHeight < 0) {
                mScrollHeight = 0;
            } else if (mScrollHeight > height) {
                mScrollHeight = height;
            }
            if (mScrollHeight == height) {
                mLayoutTop.scrollTo(0, height);
            } else if (mScrollHeight == 0) {
                mLayoutTop.scrollTo(0, 0);
            } else {
                mLayoutTop.scrollBy(0, -scrollByY);
            }
        }
    }

    /**
     * Needs mFragmentAdapter to be set; onStop calls it without the null guard used in
     * onHiddenChanged.
     */
    public void onFragmentInvisible() {
        BaseFragment fragment = mFragmentAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.setUserVisibleHint(false);
        }
    }

    /**
     * Refreshes the network state and the rank cache before marking the current child visible.
     */
    public void onFragmentVisible() {
        checkNetworkState();
        RankCache.refresh();
        BaseFragment fragment = mFragmentAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (mFragmentAdapter == null) {
            return;
        }
        if (hidden) {
            onFragmentInvisible();
        } else {
            // The header is expanded again whenever the fragment is shown.
            mScrollHeight = 0;
            mLayoutTop.scrollTo(0, 0);
            onFragmentVisible();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // While hidden, visibility is handled by onHiddenChanged instead.
        if (!this.isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentInvisible();
    }

    /**
     * A new adapter with the same IDs and titles forces every page to be rebuilt. The earlier
     * position is read first and restored without animation.
     */
    private void recreateRoomList() {
        int prePosition = mPager.getCurrentItem();
        mFragmentAdapter = new HomeUIFragmentAdapter(getChildFragmentManager(), mLoaderIDs, mTitles, HomeUI.this);
        mPager.setAdapter(mFragmentAdapter);
        mFragmentAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(prePosition, false);
    }

    /**
     * Only a negative button is set; pressing it joins roomId with relatedId as its room type.
     */
    private void showRouletteAlertDialog(int roomId, int relatedId) {
        AlertDialogEx.Builder dialogBuilder = new AlertDialogEx.Builder(getContext());
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage(AppContext.getString3(R.string.vst_string_winner_game_join_room_tip));
        JoinRoom dialogSureJoinRoom = new JoinRoom(roomId);
        dialogSureJoinRoom.setRoomType(relatedId);
        dialogBuilder.setNegativeButton(AppContext.getString3(R.string.vst_string_winner_game_back_room), (dialog, which) ->
                RoomJoinHelper.prepareJoin(getActivity(), dialogSureJoinRoom));
        dialogBuilder.create().show();
    }

    /**
     * isShow is true for NORMAL and FAILED. OFFLINE opens system settings on tap, and UNREACHABLE
     * opens network diagnostics. Any other state shows the unreachable text and clears the click
     * listener.
     */
    private void updateConnectionStateBar() {
        boolean isShow = (NetworkStateManager.getConnectState() == ConnectState.NORMAL //有网络
                || NetworkStateManager.getConnectState() == ConnectState.FAILED); //连接服务器失败
        // The bar is hidden for NORMAL and FAILED and shown for every other state.
        mNetworkUnavailableBar.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (!isShow) {
            if (NetworkStateManager.getConnectState() == ConnectState.OFFLINE) {
                mNetworkUnavailableText.setText(R.string.vst_string_common_network_unavailable);
                mNetworkUnavailableBar.setOnClickListener(v -> HomeUI.this.startActivity(new Intent(Settings.ACTION_SETTINGS)));
            } else if (NetworkStateManager.getConnectState() == ConnectState.UNREACHABLE) {
                mNetworkUnavailableText.setText(R.string.common_network_unreachable);
                mNetworkUnavailableBar.setOnClickListener(v -> NetworkDiagnosticsUI.startActivity(getActivity()));
            } else {
                NetworkStateManager.getSession();
                Log2.error("理论上不可能走到的分支，但出现了BUG");
                mNetworkUnavailableText.setText(R.string.common_network_unreachable);
                mNetworkUnavailableBar.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
