/*
 * Lets the user pick friends from a list configured by SelectorOptions, which travel to the
 * activity as intent extras. onPreInitView reads the extras into mOptions and must run before
 * onInitView and onInitData, which both read it; a non-empty share text or path switches to
 * single-choice share mode. onInitView builds the adapter and the optional search header, and
 * setAdapter sorts friends into the buckets the adapter shows. The adapter reports each selection
 * change through OnCheckFriendListListener, which refreshes mSelectFriendList and the confirm
 * control. On confirm, the selected user ids open a chat (share mode), open an ornament give
 * dialog (startFrom above 1), or go back to the caller as the activity result.
 */
package friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.common.UserCardManager;
import app.context.AppContext;
import app.focus.FriendManager;
import app.friends.history.SearchHistoryManager;
import app.log.Log2;
import app.model8.OrnamentHelper;
import app.ornament.Ornament;
import app.relation.FriendListCheckListener;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.EmptyViewHelper;

import friend.adapter.FriendSelectorAdapter;

import request.FriendRequests;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import message.ChatUI;

import moment.MomentEditUI;

import search.widget.SearchHeaderView;

public class FriendSelectorUI extends BaseActivity implements FriendListCheckListener, View.OnClickListener {
    /**
     * Public keys a caller sets to enter share mode; a non-empty value under either one makes
     * onPreInitView override title, button and count.
     */
    public static final String EXTRA_SHARE_TEXT = "extra_share_text";
    public static final String EXTRA_SHARE_PATH = "extra_share_path";
    private RelativeLayout rlFriendSelectEmpty;
    private PinnedSectionListView mListView;
    private FriendSelectorAdapter mAdapter;
    private SelectorOptions mOptions;
    /**
     * Current selection, created in onCreate, replaced wholesale on every adapter callback and
     * pruned by checkFriendList; confirm acts on its user ids in list order.
     */
    private List<Friend> mSelectFriendList;
    private boolean mIsShared = false;
    private String mSharedText;
    private String mSharedPath;

    /**
     * Last search box text; null or empty means the full list, and a refresh message reuses it so
     * a filtered view stays filtered.
     */
    private String searchContent;

    /**
     * setAdapter clears these buckets on every call and refills them; with classify off every
     * listed friend goes into mOnlineFriendList.
     */
    private List<Friend> mOfflineFriendList = new ArrayList<>(0);
    private List<Friend> mOnlineFriendList = new ArrayList<>(0);
    private List<Friend> mFavouriteFriendList = new ArrayList<>(0);
    private List<Friend> mCpFriendList = new ArrayList<>(0);
    private RelativeLayout mLayoutButton;
    private Button mBtApplyState;
    /**
     * Read from the STATR_FROM extra with default 0; values above 1 send confirm to the ornament
     * give dialogs, and 1 is what launches from MomentEditUI carry.
     */
    private int startFrom;
    private Ornament mOrnament;

    /**
     * 检查列表信息中是否有不是好友的。不是好友的需要排除掉
     */
    private void checkFriendList() {
        // Drops anyone from the selection who is no longer a friend; the only non-friend kept is
        // the current user's own entry, and only while showMaster is on.
        Iterator<Friend> iterator = mSelectFriendList.iterator();
        while (iterator.hasNext()) {
            Friend friend = iterator.next();
            if (!FriendManager.isFriend(friend.getUserId()) &&
                    !(friend.getUserId() == MasterManager.getMasterId() && mOptions.showMaster)) {
                iterator.remove();
            }
        }

        if (mSelectFriendList != null) {
            // Updates the confirm control. In top-button mode an empty selection disables the
            // header button and shows the plain OK text; three selected friends enable it with the
            // commit string formatted with "3". Otherwise only the bottom button's selected state
            // toggles.
            if (mSelectFriendList.size() == 0) {
                if (mOptions.showTopButton) {
                    getHeader().getRightTextButton().setEnabled(false);
                    getHeader().getRightTextButton().setText(AppContext.getString3(R.string.vst_string_common_ok));
                } else {
                    mBtApplyState.setSelected(false);
                }
            } else {
                if (mOptions.showTopButton) {
                    getHeader().getRightTextButton().setEnabled(true);
                    getHeader().getRightTextButton().setText(AppContext.getFormattedString(R.string.vst_string_commit_num, String.valueOf(mSelectFriendList.size())));
                } else {
                    mBtApplyState.setSelected(true);
                }
            }
        }
    }

    @Override
    public void OnCheckFriendListListener(List<Friend> selectFriends) {
        // The adapter passes its whole current selection, so the list is replaced rather than
        // merged; a null argument leaves the selection empty.
        mSelectFriendList.clear();

        if (selectFriends != null) {
            mSelectFriendList.addAll(selectFriends);
        }

        checkFriendList();
    }

    /**
     * Caller-side configuration. toIntent writes every field, so the read defaults in
     * onPreInitView apply only to intents not built here; an unset count field, for example,
     * travels as 0 rather than 4.
     */
    public static class SelectorOptions {
        public String topTitle;
        public String buttonTitle;
        /**
         * Upper limit on selections; a value of 1 also makes the adapter single-select.
         */
        public int count;
        public boolean online;
        public boolean classify = false;
        public boolean netState = true;
        public boolean showTopButton = false;
        public boolean showSearch = true;
        public boolean showMaster = false;

        public int roomId;
        public Serializable payload;
        /**
         * filterIds are passed to the adapter as disabled user ids and selectedFriends as
         * preselected ones; null lists are replaced by empty ones on read.
         */
        public ArrayList<Integer> filterIds;
        public ArrayList<Integer> selectedFriends;

        /**
         * The intent has no target class yet; the startActivity helpers set it.
         */
        public Intent toIntent() {
            Intent intent = new Intent();

            intent.putExtra(FriendSelectorUI.EXTRA_TOP_TITLE, topTitle);
            intent.putExtra(FriendSelectorUI.EXTRA_BUTTON_TITLE, buttonTitle);
            intent.putExtra(FriendSelectorUI.EXTRA_COUNT, count);
            intent.putExtra(FriendSelectorUI.EXTRA_ONLINE, online);
            intent.putExtra(FriendSelectorUI.EXTRA_ROOMID, roomId);
            intent.putExtra(FriendSelectorUI.EXTRA_PAYLOAD, payload);
            intent.putExtra(FriendSelectorUI.EXTRA_FILTER_IDS, filterIds);
            intent.putExtra(FriendSelectorUI.EXTRA_SELECTED_FRIENDS, selectedFriends);
            intent.putExtra(FriendSelectorUI.EXTRA_CLASSIFY, classify);
            intent.putExtra(FriendSelectorUI.EXTRA_NET_STATE, netState);
            intent.putExtra(FriendSelectorUI.EXTRA_SHOW_TOPBUTTON, showTopButton);
            intent.putExtra(FriendSelectorUI.EXTRA_SHOW_SEARCH, showSearch);
            intent.putExtra(FriendSelectorUI.EXTRA_SHOW_MASTER, showMaster);

            return intent;
        }
    }

    /**
     * An empty placeholder means "not searching", so an empty result shows the generic no-data
     * view.
     */
    private void setAdapter(List<Friend> origin) {
        setAdapter(origin, "");
    }

    /**
     * Adds a synthetic Friend for the logged-in user at index 0 of the list FriendManager returns.
     * It is marked favourite (isXingFriend 1), so in classify mode it heads the favourite section.
     */
    private List<Friend> getAllFriendListWithMaster() {
        List<Friend> allFriendList = FriendManager.getAllFriendList();
        if (mOptions.showMaster) {
            Master master = MasterManager.getMaster();
            Friend masterAsFriend = new Friend();
            masterAsFriend.setUserId(master.getUserId());
            masterAsFriend.setFriendType(0);
            masterAsFriend.setUserName(MasterManager.getMasterName());
            masterAsFriend.setIsXingFriend(1);
            allFriendList.add(0, masterAsFriend);
        }
        return allFriendList;
    }

    private void setAdapter(List<Friend> origin, String placeHolder) {
        // Detaches the empty view left by an earlier call, so repeated rebuilds do not stack empty
        // views in the parent.
        if (mListView.getEmptyView() != null && mListView.getParent() != null) {
            ((ViewGroup) mListView.getParent()).removeView(mListView.getEmptyView());
        }

        mOnlineFriendList.clear();
        mOfflineFriendList.clear();
        mFavouriteFriendList.clear();
        mCpFriendList.clear();

        for (Friend friend : origin) {

            // Entries with user id 10002 are never listed.
            if (friend.getUserId() == 10002)
                continue;
            // The current user's own entry passes only when showMaster is on.
            if (friend.getUserId() != MasterManager.getMasterId() || mOptions.showMaster) {
                if (!mOptions.classify) {
                    mOnlineFriendList.add(friend);
                } else {
                    // Classify mode: favourites first, with the current user put at their front,
                    // then online or offline by user card state. Example: favourite A, the current
                    // user (favourite), online B gives favourites [self, A] and online [B].
                    if (friend.getIsXingFriend() == 1) {
                        if (friend.getUserId() == MasterManager.getMasterId()) {
                            mFavouriteFriendList.add(0, friend);
                        } else {
                            mFavouriteFriendList.add(friend);
                        }

                    } else if (UserCardManager.getOrCreateCard(friend.getUserId()).isOnline()) {
                        mOnlineFriendList.add(friend);
                    } else {
                        mOfflineFriendList.add(friend);
                    }

                }
            }
        }

        rlFriendSelectEmpty.setVisibility(View.GONE);
        // With every bucket empty and no search text, the generic empty view is attached to the
        // list; during a search the dedicated empty layout is shown instead.
        if (mOfflineFriendList.isEmpty() && mOnlineFriendList.isEmpty() && mFavouriteFriendList.isEmpty() && mCpFriendList.isEmpty()) {
            if (TextUtils.isEmpty(placeHolder)) {
                EmptyViewHelper.setEmptyView(mListView, EmptyViewHelper.createEmptyViewOptionalImage(this, R.string.vst_string_friends_no_data_tip, SettingsStore.isMasterGender()));
            } else {
                rlFriendSelectEmpty.setVisibility(View.VISIBLE);
            }
        }

        if (!mOptions.classify) {
            mAdapter.setFriendList(mOnlineFriendList, false);
        } else {
            // Sections are added in this order: favourites, online, offline.
            mAdapter.addFriendsWithHeader(mFavouriteFriendList, getString(R.string.vst_string_circle_xing_icon));
            mAdapter.addFriendsWithHeader(mOnlineFriendList, getString(R.string.vst_string_circle_online_friend));
            mAdapter.addFriendsWithHeader(mOfflineFriendList, getString(R.string.vst_string_circle_offline_friend));
        }
        mAdapter.setPlaceholder(placeHolder);
        mAdapter.notifyDataSetChanged();
        // In top-button mode the bottom bar is hidden and the header button is refreshed through
        // checkFriendList. Otherwise the bar shows only when the adapter holds items.
        if (mOptions.showTopButton) {
            mLayoutButton.setVisibility(View.GONE);
            checkFriendList();
        } else {
            mLayoutButton.setVisibility(mAdapter.getItems().size() <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Message ids registered in onPreInitView and onResume and unregistered in onPause.
     */
    private int[] messages = new int[]{
            40060008,
            40060001,
            40060012,
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060008:
                // Only arg1 equal to 0 triggers a rebuild: items are cleared, the selection is
                // pruned, and the list is rebuilt for the current search text.
                if (msg.arg1 == 0) {
                    mAdapter.getItems().clear();
                    // 检测好友状态
                    checkFriendList();

                    if (TextUtils.isEmpty(searchContent)) {
                        setAdapter(getAllFriendListWithMaster());
                    } else {
                        setAdapter(SearchHistoryManager.searchAllFriends(searchContent), searchContent);
                    }
                }
                return true;
            case 40060001:
            case 40060012:
                // The other two ids only redraw the existing rows and fall through to return
                // false.
                mAdapter.notifyDataSetChanged();
                break;
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.apply_friend_button) {
            // The bottom button runs the same confirm logic as the header text button.
            onHeaderRightButtonClick(mBtApplyState);
        }

    }

    private static final String EXTRA_TOP_TITLE = "friend_selector_top_title";
    private static final String EXTRA_BUTTON_TITLE = "friend_selector_button_title";
    private static final String EXTRA_COUNT = "friend_selector_count";
    private static final String EXTRA_ONLINE = "friend_selector_online";
    private static final String EXTRA_ROOMID = "friend_selector_roomid";
    private static final String EXTRA_PAYLOAD = "friend_selector_payload";
    private static final String EXTRA_FILTER_IDS = "friend_selector_filterids";
    private static final String EXTRA_SELECTED_FRIENDS = "friend_selector_selected_friends";
    private static final String EXTRA_CLASSIFY = "friend_selector_classify";
    private static final String EXTRA_NET_STATE = "friend_selector_net_state";
    private static final String EXTRA_SHOW_TOPBUTTON = "friend_selector_show_top_button";
    private static final String EXTRA_SHOW_SEARCH = "friend_selector_show_search";
    private static final String EXTRA_SHOW_MASTER = "friend_selector_show_master";
    private static final String EXTRA_USERID_LIST = "friend_selector_userid_list";
    private static final String EXTRA_PAYLOAD_SELECTOR = "friend_selector_payload";

    private static final String STATR_FROM = "friend_selector_from";
    private static final String ORNAMENT = "friend_selector_ornament";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before any adapter callback can write to it.
        mSelectFriendList = new ArrayList<>(0);

        setContentView(R.layout.ui_friend_selector);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        super.onHeaderRightButtonClick(view);
        // With nothing selected, a toast is shown and the activity stays open with no result.
        if (mSelectFriendList.size() == 0) {
            showToast(R.string.vst_string_friends_no_choice);
            return;
        }
        int[] data = new int[mSelectFriendList.size()];
        for (int index = 0; index < mSelectFriendList.size(); index++) {
            data[index] = mSelectFriendList.get(index).getUserId();
        }

        // 通过好友分享消息
        if (mIsShared) {
            // 分享一张图片
            if (!TextUtils.isEmpty(mSharedPath)) {
                // Share mode forces count to 1, so only data[0] is used. An image path wins over
                // text when both are present.
                ChatUI.startActivityWithPendingImage(FriendSelectorUI.this, data[0], mSharedPath);
            } else {
                // 分享一段文本
                ChatUI.startActivityWithPendingText(FriendSelectorUI.this, data[0], mSharedText);
            }
            finish();
            return;
        }

        Log2.debug("dly", "onClick, mPayload is null ? " + (mOptions.payload == null), false);
        // Give flow: more than one recipient in top-button mode gets the multi-user dialog,
        // anything else the single give dialog. The activity stays open in both cases.
        if (checkStartFrom()) {
            if (data.length > 1 && mOptions.showTopButton) {
                OrnamentHelper.showGiveToUsersDialog(FriendSelectorUI.this, startFrom, data, mOrnament);
            } else {
                OrnamentHelper.showGiveDialog(this, startFrom, data, mOrnament);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_USERID_LIST, data);
            // EXTRA_PAYLOAD_SELECTOR holds the same key string as EXTRA_PAYLOAD, so the caller's
            // payload comes back under the key it was sent with.
            intent.putExtra(EXTRA_PAYLOAD_SELECTOR, mOptions.payload);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onInitData() {
        // Only top-button mode gets a right header button, wired to confirm; otherwise confirm is
        // reached through the bottom button.
        if (mOptions.showTopButton) {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
            getHeader().getRightTextButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderRightButtonClick(v);
                }
            });
        } else {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        }

        getHeader().getTitleView().setText(mOptions.topTitle);
        setAdapter(getAllFriendListWithMaster());
    }

    @Override
    protected void onInitView() {
        rlFriendSelectEmpty = (RelativeLayout) findViewById(R.id.rl_friend_select_empty);
        mBtApplyState = (Button) findViewById(R.id.apply_friend_button);
        mLayoutButton = (RelativeLayout) findViewById(R.id.layout_button);
        mListView = (PinnedSectionListView) findViewById(R.id.list_friend);
        mListView.setShadowVisible(false);

        if (mOptions.showTopButton) {
            mAdapter = new FriendSelectorAdapter(this, true, true);
        } else {
            mAdapter = new FriendSelectorAdapter(this);
        }
        mAdapter.setShowNetworkType(mOptions.netState);
        // count 1 gives single-select; any count is also passed on as the selection limit.
        mAdapter.setSingleSelect(mOptions.count == 1);
        mAdapter.setMaxSelectCount(mOptions.count);
        mAdapter.setDisabledUserIds(mOptions.filterIds);
        mAdapter.setSelectedUserIds(mOptions.selectedFriends);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        mAdapter.setOnCheckFriendListListener(this);
        mBtApplyState.setOnClickListener(this);
        // Reset to false here and turned on only after the search header is added to the list.
        mAdapter.setFirstItemLocked(false);

        if (mOptions.showSearch) {

            // 添加头布局
            final View header = View.inflate(this, R.layout.header_friend_select, null);
            // 取消搜索头部的内边距
            header.findViewById(R.id.v5_common_header).setPadding(0, 0, 0, 0);
            mListView.addHeaderView(header);

            mAdapter.setFirstItemLocked(true);

            SearchHeaderView searchHeader = (SearchHeaderView) header.findViewById(R.id.search_header);
            searchHeader.setHint(getString(R.string.friends_search_hint));
            searchHeader.setLlSearchRootPaddingTop(10);
            // Each text change clears the items and rebuilds: empty text shows the full list with
            // the current user, other text shows search results with the text as placeholder.
            searchHeader.setTextWatcher(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    searchContent = s.toString();
                    mAdapter.getItems().clear();
                    if (TextUtils.isEmpty(searchContent)) {
                        List<Friend> allFriends = getAllFriendListWithMaster();
                        setAdapter(allFriends);
                    } else {
                        List<Friend> allFriendList = SearchHistoryManager.searchAllFriends(searchContent);
                        setAdapter(allFriendList, searchContent);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterMessages(messages);
    }

    @Override
    protected void onPreInitView() {
        registerMessages(messages);

        mOptions = new SelectorOptions();

        mOptions.topTitle = getIntent().getStringExtra(EXTRA_TOP_TITLE);
        mOptions.buttonTitle = getIntent().getStringExtra(EXTRA_BUTTON_TITLE);
        // Defaults apply when an extra is missing: count 4, online true, netState true, showSearch
        // true, and false, 0 or null for the rest.
        mOptions.count = getIntent().getIntExtra(EXTRA_COUNT, 4);
        mOptions.online = getIntent().getBooleanExtra(EXTRA_ONLINE, true);
        mOptions.payload = getIntent().getSerializableExtra(EXTRA_PAYLOAD);
        mOptions.roomId = getIntent().getIntExtra(EXTRA_ROOMID, 0);
        mOptions.filterIds = getIntent().getIntegerArrayListExtra(EXTRA_FILTER_IDS);
        mOptions.selectedFriends = getIntent().getIntegerArrayListExtra(EXTRA_SELECTED_FRIENDS);
        mOptions.classify = getIntent().getBooleanExtra(EXTRA_CLASSIFY, false);
        mOptions.netState = getIntent().getBooleanExtra(EXTRA_NET_STATE, true);
        mOptions.showTopButton = getIntent().getBooleanExtra(EXTRA_SHOW_TOPBUTTON, false);
        mOptions.showSearch = getIntent().getBooleanExtra(EXTRA_SHOW_SEARCH, true);
        mOptions.showMaster = getIntent().getBooleanExtra(EXTRA_SHOW_MASTER, false);
        startFrom = getIntent().getIntExtra(STATR_FROM, 0);
        mOrnament = (Ornament) getIntent().getSerializableExtra(ORNAMENT);

        // Null lists are replaced so the adapter always receives a list.
        if (mOptions.filterIds == null) {
            mOptions.filterIds = new ArrayList<>();
        }

        if (mOptions.selectedFriends == null) {
            mOptions.selectedFriends = new ArrayList<>();
        }

        // 获取是不是分享的好友消息
        mIsShared = !(TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SHARE_TEXT)) && TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SHARE_PATH)));

        // 如果是分享的好友消息，需要初始化默认选项
        if (mIsShared) {
            // 设置标题
            mOptions.topTitle = getString(R.string.chat_room_title_friends);
            // 设置按钮
            mOptions.buttonTitle = getString(R.string.vst_string_common_ok);
            // 设置单选
            mOptions.count = 1;
            // These share-mode values override whatever the caller put in the options.
            mOptions.online = false;
            // 分享文字
            mSharedText = getIntent().getStringExtra(EXTRA_SHARE_TEXT);
            // 分享图片
            mSharedPath = getIntent().getStringExtra(EXTRA_SHARE_PATH);

        }

        Log2.debug("dly", "onPreInitView, mPayload is null ? " + (mOptions.payload == null), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerMessages(messages);
        if (NetworkHelper.isAvailable(this)) {
            // The friend property cache is queried only while a network is available.
            FriendRequests.queryFriendPropertyCache();
        }
    }

    /**
     * Used by the give flow; it passes startFrom and the ornament and expects no result.
     */
    public static void startActivity(Activity activity, SelectorOptions options, int startFrom,
                                     Ornament ornament) {
        Intent intent = options.toIntent();
        intent.putExtra(STATR_FROM, startFrom);
        intent.putExtra(ORNAMENT, ornament);
        intent.setClass(activity, FriendSelectorUI.class);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, SelectorOptions options, int requestCode) {
        Intent intent = options.toIntent();
        if (activity instanceof MomentEditUI) {
            // Launches from MomentEditUI get startFrom 1, which checkStartFrom excludes, so they
            // receive a result instead of a dialog.
            intent.putExtra(STATR_FROM, 1);
        }
        intent.setClass(activity, FriendSelectorUI.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, SelectorOptions options, int requestCode) {
        Intent intent = options.toIntent();
        // No startFrom is set here, so it stays 0 and confirm returns a result.
        intent.setClass(fragment.getActivity(), FriendSelectorUI.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    private boolean checkStartFrom() {
        // Example: 0 gives false, 1 gives false, 2 gives true.
        return startFrom > 0 && startFrom != 1;
    }

    public int getSelectCount() {
        return mOptions.count;
    }

    public boolean isShareFriend() {
        return mIsShared;
    }
}
