/*
 * Implements a user search screen that looks users up by numeric id, by 11-digit mobile number or
 * by name. A typed query is classified in searchFriend: ids go straight to a user-info query,
 * mobile numbers are first resolved to an id, and anything else passes a sensitive-word check
 * before a paged name search. Results come back either through registered messages handled in
 * handleMessage or through the onGetUserInfo callback, and they end in handleSearchSuccess or
 * handleSearchFailed, which toggle the list, the empty view and the keyboard. Pull-to-refresh and
 * load-more re-run the name search, using isPullDown to decide whether a page replaces or extends
 * the list.
 */
package renlalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.protocol.AccountRequests;
import app.api.UserApi;
import app.ui.TextWatcherBinder;
import app.renlalia.SearchResultAdapter;
import app.model.seat.SeatUser;
import app.common.UserCardManager;
import app.model7.UserInfoDispatcher;
import app.model7.UserInfoListener;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.ui.UserDisplayHelper;

import home.widget.ByteLengthFilter;

import request.UserSettingRequest;

import java.util.ArrayList;

public class RenlaliaSearchUI extends BaseActivity implements View.OnClickListener, OnRefreshListener, UserInfoListener {
    public static final int FROM_FIND_HAOWAN = 1;
    public static final int FROM_ADD_FRIEND = 2;
    /**
     * Message ids registered in onPreInitView so that handleMessage receives them.
     */
    private int[] messages = new int[]{40030039, 40160004, 40160005, 40000016};
    private static final String FROM = "from";
    /**
     * Page size passed to every name search request.
     */
    private static final int FIND_RENLALIA_BY_NAME_SIZE = 24;

    private TextWatcherBinder mLimitEditTextProxy;
    private EditText mSearchView;
    private TextView mSearch;
    private View mSearchEmpty;
    private ViewGroup mSearchFriendResultView;
    private PtrWithListView mListView;
    private View mHiddenView;
    private SearchResultAdapter mQueryAdapter;
    private View mSearchWithLabel;

    /**
     * Id of the user lookup in flight; user-info replies whose arg2 differs from it are ignored.
     */
    private int mUserId;
    /**
     * Last submitted trimmed query, reused by refresh and load-more and set as the adapter's
     * highlight keyword.
     */
    private String searchString;

    /**
     * Paging cursor taken from the last non-empty name-search page; onLoadMore sends it to fetch
     * the following page.
     */
    private String mOrderId = "";
    private boolean mHasMore = false;
    /**
     * When true the next name-search page replaces the list contents; when false it is appended.
     */
    private boolean isPullDown = true;
    private int mFrom = FROM_ADD_FRIEND;

    /**
     * Callers pass FROM_FIND_HAOWAN or FROM_ADD_FRIEND; onPreInitView reads it back and uses
     * FROM_ADD_FRIEND when it is absent.
     */
    public static void startActivity(Activity activity, int from) {
        Intent intent = new Intent(activity, RenlaliaSearchUI.class);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_renlalia_search);
    }

    @Override
    protected void onPreInitView() {
        // Registration happens before views are built so no reply to a search is missed.
        registerMessages(messages);
        mFrom = getIntent().getIntExtra(FROM, FROM_ADD_FRIEND);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);

        if (mFrom == FROM_FIND_HAOWAN) {
            getHeader().getTitleView().setText(R.string.friends_renlalia_search);
        } else {
            getHeader().getTitleView().setText(R.string.vst_string_friends_add);
        }

        mListView = findViewById(R.id.list_renlalia);
        mSearchEmpty = findViewById(R.id.search_empty);
        // The list itself is the result view that handleSearchSuccess and handleSearchFailed show
        // or hide.
        mSearchFriendResultView = mListView;
        mSearchView = findViewById(R.id.et_search_new);
        mSearchView.setFilters(new InputFilter[]{new ByteLengthFilter(20)});
        mSearch = findViewById(R.id.friend_search_new);
        mSearchWithLabel = findViewById(R.id.search_friend_with_label);
        mHiddenView = $(R.id.search_renlalia_hidden_view);
        mQueryAdapter = new SearchResultAdapter(getContext(), new ArrayList<>());
        mListView.getListView().setAdapter(mQueryAdapter);
        mListView.getListView().setOnItemClickListener(mQueryAdapter);
        mListView.setOnRefreshListener(this);

        // The search button starts disabled and is enabled only by the text watcher below once
        // non-blank text is present.
        mSearch.setEnabled(false);
        mSearch.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mHiddenView.setOnClickListener(this);
        // A null event is an IME action, which triggers the search, and so does the key-down of a
        // hardware key; other key events such as key-up return false so one press searches only
        // once.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            searchFriend();
            return true;
        });

        mLimitEditTextProxy = new TextWatcherBinder();
        mLimitEditTextProxy.bindWatcher(mSearchView, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only text disables the button and hides every result and
                // empty view, so stale results do not stay under an empty box.
                if (editable.toString().trim().length() != 0) {
                    mSearch.setEnabled(true);
                } else {
                    mSearch.setEnabled(false);
                    handleInitView();
                }
            }
        });

        handleInitView();
        // Starts with the field unfocusable and the keyboard hidden; tapping the field calls
        // onFocus to make it editable again.
        focusOut();
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        finish();
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000016:
                if (msg.arg1 != 1020047) {
                    isPullDown = true;
                    searchFriendByName(searchString);
                } else {
                    dismissWaitingDialog();
                    handleSearchFailed();
                }
                break;
            case 40030002:
            case 40030039:
                // Only replies whose arg2 matches the pending mUserId are acted on; arg1 of 0 is
                // success and every other code shows the empty view.
                if (msg.arg2 == mUserId) {
                    dismissWaitingDialog();
                    int result = msg.arg1;
                    switch (result) {
                        case 0:
                            handleSearchSuccess();
                            break;
                        case 1020010:
                        default:
                            handleSearchFailed();
                            break;
                    }
                }
                break;
            case 40160004: // UID
                int resultCode = msg.arg1;
                switch (resultCode) {
                    case 0:
                        // The account lookup put the resolved id in arg2; it is stored so the
                        // user-info reply can be matched against it.
                        mUserId = msg.arg2;
                        searchFriend(mUserId);
                        break;
                    case 1020010:
                    default:
                        dismissWaitingDialog();
                        handleSearchFailed();
                        break;
                }
                break;
            case 40160005: // QUERY_RENLALIA_BY_NAME_SUCCESS
                dismissWaitingDialog();
                handleSearchSuccess();
                UserApi.SearchResult renlaliaList = (UserApi.SearchResult) msg.obj;
                // A pull-down or new search clears earlier items; load-more keeps them and appends
                // the new page.
                if (isPullDown) {
                    mQueryAdapter.getItems().clear();
                }
                mQueryAdapter.getItems().addAll(renlaliaList.getObject());
                mQueryAdapter.setKeyword(searchString);
                mQueryAdapter.notifyDataSetChanged();
                // The list is told whether it is now empty and whether no further pages remain.
                mListView.onRefreshComplete(mQueryAdapter.isEmpty(), !mHasMore);
                break;
        }
        return false;
    }

    /**
     * Trimmed input is classified. For example "12345" is numeric and longer than four characters,
     * so it is parsed as user id 12345, while "1234" goes to the name search. An 11-digit mobile
     * number becomes an account lookup with "+86" prepended. Eleven digits that are not a mobile
     * number, such as "99999999999", overflow parseInt, and the NumberFormatException sends them
     * to the name search.
     */
    private void searchFriend() {
        ActivityHelper.hideSoftInput(this, mSearchView);
        if (mSearchView.getText().toString().trim().length() == 0) {
            return;
        }
        searchString = mSearchView.getText().toString().trim();
        if (TextHelper.isNumeric(searchString) && searchString.length() > 4) {
            if (searchString.length() == 11 && TextHelper.isMobileNum(searchString)) {
                searchFriendByAccount("+86" + searchString, 4);
            } else {
                try {
                    mUserId = Integer.parseInt(searchString);
                    searchFriend(mUserId);
                } catch (NumberFormatException e) {
                    checkSensitiveWord(searchString);
                }
            }
        } else {
            checkSensitiveWord(searchString);
        }
    }

    /**
     * Without a connection the list is only told the refresh failed; with one, the check's reply
     * arrives as message 40000016 and continues in handleMessage.
     */
    private void checkSensitiveWord(String text) {
        boolean isConnected = NetworkHelper.isConnected(getContext());
        if (isConnected) {
            showWaitingDialog(R.string.friends_search_waiting, 15000);
            UserSettingRequest.checkSensitiveWord(0, text);
        } else {
            mListView.onRefreshCompleteError(mQueryAdapter.isEmpty(), !mHasMore);
        }
    }

    /**
     * Large ids and the signed-in user's own id are refused before any network request; the query
     * result arrives later in onGetUserInfo through the UserInfoDispatcher.
     */
    private void searchFriend(int userId) {
        if (UserCardManager.isLargeUserId(userId)) {
            dismissWaitingDialog();
            handleSearchFailed();
            return;
        }
        if (userId == MasterManager.getMasterId()) {
            dismissWaitingDialog();
            showToast(R.string.renlalia_tip_myself_id);
            return;
        }

        boolean isConnected = NetworkHelper.isConnected(getContext());
        if (isConnected) {
            showWaitingDialog(R.string.friends_search_waiting, 15000);
            UserDisplayHelper.queryUserInfoAndHonor(userId, new UserInfoDispatcher(this), true);
        } else {
            mListView.onRefreshCompleteError(mQueryAdapter.isEmpty(), !mHasMore);
            showToast(R.string.vst_string_common_network_unavailable);
        }
    }

    private void searchFriendByAccount(String account, int accountType) {
        // The bound phone is compared in the same "+86"-prefixed form built by searchFriend, so
        // searching one's own number shows a toast instead of a lookup.
        if (MasterManager.getMaster().getBindPhone() != null && MasterManager.getMaster().getBindPhone().equals(account)) {
            showToast(R.string.vst_string_renlalia_tip_myself_phone_an);
        } else {
            boolean isConnected = NetworkHelper.isAvailable(getContext());
            if (isConnected) {
                showWaitingDialog(R.string.friends_search_waiting, 15000);
                AccountRequests.queryUserIDByAccount(account, accountType);
            } else {
                showToast(R.string.vst_string_common_network_unavailable);
            }
        }
    }

    /**
     * Always asks for the first page, because it starts a new search rather than continuing one.
     */
    private void searchFriendByName(String text) {
        if (!showNetworkUnavailableIfNeed()) {
            findRenlaliaByName("", text, FIND_RENLALIA_BY_NAME_SIZE);
        } else {
            mListView.onRefreshCompleteError(mQueryAdapter.isEmpty(), !mHasMore);
        }
    }

    /**
     * On success mHasMore and, for non-empty pages, mOrderId are updated in the callback, then the
     * page is handed to handleMessage as message 40160005 to fill the list. An empty page shows
     * the empty view only on a pull-down, so an empty load-more just ends paging. Pull-to-refresh
     * is re-enabled on every successful reply because onGetUserInfo turns it off.
     */
    private void findRenlaliaByName(String orderId, String name, int size) {
        UserApi.searchUsers(orderId, name, size, result -> {
            if (result.isSuccess()) {
                mHasMore = !result.isEnd();
                if (result.getObject() == null || result.getObject().size() == 0) {
                    if (isPullDown) {
                        handleSearchFailed();
                    }
                    dismissWaitingDialog();
                    mListView.onRefreshComplete(mQueryAdapter.isEmpty(), !mHasMore);
                } else {
                    mOrderId = result.getOrderId();
                    MessageProxy.sendMessage(40160005, result);
                }
                mListView.setPullToRefreshEnabled(true);
            } else {
                dismissWaitingDialog();
                handleSearchFailed();
                mListView.onRefreshCompleteError(mQueryAdapter.isEmpty(), !mHasMore);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.friend_search_new) {
            searchFriend();

        } else if (id == R.id.search_friend_with_label) {
            focusOut();

        } else if (id == R.id.et_search_new) {
            onFocus();

        } else if (id == R.id.search_renlalia_hidden_view) {
            focusOut();
        }
    }

    /**
     * Focusability must be restored here because focusOut turns it off; the hidden overlay becomes
     * visible so that a tap outside the field can dismiss editing.
     */
    private void onFocus() {
        mSearchView.setFocusable(true);
        mSearchView.setFocusableInTouchMode(true);
        mSearchView.requestFocus();
        mHiddenView.setVisibility(View.VISIBLE);
        ActivityHelper.showSoftInput(this, mSearchView);
    }

    private void focusOut() {
        ActivityHelper.hideSoftInput(this);
        mSearchView.setFocusable(false);
        mSearchView.setFocusableInTouchMode(false);
        mHiddenView.setVisibility(View.GONE);
    }

    /**
     * Ends the refresh indicator in its error or normal state according to the current connection.
     */
    private void listStatusByNetwork() {
        if (!NetworkHelper.isConnected(getContext())) {
            mListView.onRefreshCompleteError(mQueryAdapter.isEmpty(), !mHasMore);
        } else {
            mListView.onRefreshComplete(mQueryAdapter.isEmpty(), !mHasMore);
        }
    }

    @Override
    public void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor) {
        dismissWaitingDialog();
        if (userCard != null && userCard.getCardType() != 2 && userCard.getQueryResult() != 1020000) {
            handleSearchSuccess();

            mListView.setPullToRefreshEnabled(false);
            mQueryAdapter.getItems().clear();
            mQueryAdapter.getItems().add(SeatUser.fromUserCard(userCard, userHonor));
            mQueryAdapter.setKeyword("");
            mQueryAdapter.notifyDataSetChanged();
        } else {
            handleSearchFailed();
        }
    }

    @Override
    public int getUserID() {
        return 0;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        isPullDown = true;
        if (!showNetworkUnavailableIfNeed()) {
            findRenlaliaByName("", searchString, FIND_RENLALIA_BY_NAME_SIZE);
        } else {
            listStatusByNetwork();
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        isPullDown = false;
        if (!showNetworkUnavailableIfNeed()) {
            findRenlaliaByName(mOrderId, searchString, FIND_RENLALIA_BY_NAME_SIZE);
        } else {
            listStatusByNetwork();
        }

    }

    /**
     * Both outcome handlers hide the label view and drop focus and keyboard; they differ only in
     * whether the list or the empty view is shown.
     */
    private void handleSearchSuccess() {
        mSearchEmpty.setVisibility(View.GONE);
        mSearchFriendResultView.setVisibility(View.VISIBLE);
        mSearchWithLabel.setVisibility(View.GONE);
        focusOut();
    }

    private void handleSearchFailed() {
        mSearchEmpty.setVisibility(View.VISIBLE);
        mSearchFriendResultView.setVisibility(View.GONE);
        mSearchWithLabel.setVisibility(View.GONE);
        focusOut();
    }

    /**
     * Restores the initial state, with neither results nor the empty view visible.
     */
    private void handleInitView() {
        mSearchEmpty.setVisibility(View.GONE);
        mSearchFriendResultView.setVisibility(View.GONE);
        mSearchWithLabel.setVisibility(View.GONE);
    }

    @Override
    protected void setStatusBar() {
        if (getStatusBar() != null && getStatusBar().getBarParams() != null) {
            getStatusBar().keyboardEnable(false, 51).init();
        }
        setStatusBarDarkFont(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher bound in onInitView is released here, provided onInitView ran and created
        // the binder.
        if (mLimitEditTextProxy != null) mLimitEditTextProxy.unbindWatcher(mSearchView);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
