/*
 * Runs a screen for finding a user to invite into the room whose ID and address arrive as intent
 * extras. searchFriend() routes the typed text one of three ways. An 11-digit string that
 * TextHelper accepts as a mobile number goes to an account lookup. A number above 10000 goes
 * straight to a user-card query. Anything else passes a word check before a paged name search.
 * Replies come back as numbered messages to handleMessage, which switches between the initial,
 * empty and result views and between a single-user adapter and a paged name-result adapter on the
 * same list. Name paging shares mRenlaliaList, mOrderId, mHasMore and isPullDown with the
 * pull-to-refresh and load-more callbacks.
 */
package chatroom.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.UserApi;
import app.common.UserCardManager;
import app.log.Log2;
import app.model.seat.SeatUser;
import app.model7.UserIdentifiable;
import app.model7.UserInfoDispatcher;
import app.model7.UserInfoListener;
import app.protocol.AccountRequests;
import friend.search.FriendSearchAdapter2;
import friend.search.SearchResultAdapter;
import request.FriendRequests;
import request.UserSettingRequest;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, editor-action and refresh callbacks itself, so one instance listens to the
 * search button, the input field, the overlay and the result list.
 */
@Deprecated public class InviteUserSearchUI extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnRefreshListener {

    public static final int FROM_ADD_FRIEND = 2;
    public static final int FROM_FIND_HAOWAN = 1;

    private View          mLayoutInvitRoot;
    private LinearLayout  mLayoutInvit;
    /**
     * Message codes registered in onPreInitView; handleMessage only receives codes listed here.
     */
    private int[] messages = new int[]{40030002, 40060001, 40120058, 40160004, 40160005, 40000016, 40120033};
    private TextView mSearch, mIDTip;
    private EditText    mSearchView;
    private PtrWithListView mListView;
    private ViewGroup   mSearchFriendNothingView;
    private View        mSearchFriendSoftShowView;
    private ViewGroup   mSearchFriendResultView;
    private TextView    mSearchNothingTip;
    private FriendSearchAdapter2 mAdapter;
    private String      mEditString;
    private int         mUserId;
    private int         mRoomId;
    private String searchString;
    private long mPcmsAddr;
    private int mPcmsPort;
    /**
     * Paging cursor for name search: empty asks for the first page, and each non-empty page stores
     * the cursor that the next load-more sends.
     */
    private String mOrderId = "";
    private boolean mHasResult;
    /**
     * Updated on every successful name reply, empty or not, and passed negated to the list's
     * refresh-complete calls as the end flag.
     */
    private boolean mHasMore = false;
    private SearchResultAdapter mQueryAdapter;
    /**
     * Backing list given to mQueryAdapter's constructor, so name results change on screen only by
     * mutating this list in place and notifying the adapter.
     */
    private List<SeatUser> mRenlaliaList = new ArrayList<>();
    /**
     * Page size sent with every name search request.
     */
    private final int FIND_RENLALIA_BY_NAME_SIZE = 24;

    /**
     * True for a first search or a pull-down, so the next page replaces mRenlaliaList and an empty
     * reply shows the no-result view. Load-more sets it false, so pages append and an empty page
     * only ends loading.
     */
    private boolean isPullDown = true;

    /**
     * Keeps the search button enabled only while the trimmed text is non-empty. Clearing the field
     * returns the screen to its initial view and reopens the keyboard.
     */
    private class SearchTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() != 0) {
                mSearch.setEnabled(true);
            } else {
                mSearch.setEnabled(false);
                onFocus();
                handleInitView();
                mHasResult = false;
            }
            mEditString = s.toString().trim();
        }
    }

    /**
     * Packs the room ID and address under the keys that onPreInitView reads back, and starts with
     * no transition animation, matching finish().
     */
    public static void startActivity(Activity context, int roomId, long pcmsAddr, int pcmsPort) {
        Intent intent = new Intent(context, InviteUserSearchUI.class);
        intent.putExtra("group_room_id", roomId);
        intent.putExtra("group_pcms_addr", pcmsAddr);
        intent.putExtra("group_pcms_port", pcmsPort);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Log2.debug("handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            // arg1 0 carries a user ID in arg2, which becomes mUserId before the card query. Every
            // other arg1, 1020010 included, ends the search as failed.
            case 40160004:
                switch (msg.arg1) {
                    case 0:
                        searchFriend(mUserId = msg.arg2);
                        break;
                    case 1020010:
                    default:
                        dismissWaitingDialog();
                        handleSearchFailed();
                        break;
                }
                break;
            case 40030002:
                Log2.debug("msg.arg2=" + msg.arg2 + ",mUserId=" + mUserId + ",msg.arg1=" + msg.arg1);
                // Replies for any user other than the one last searched are ignored, so a late
                // answer to an earlier search cannot change the screen.
                if (msg.arg2 == mUserId) {
                    dismissWaitingDialog();
                    switch (msg.arg1) {
                        case 1020010:
                            handleSearchFailed();
                            break;
                        case 0:
                            handleSearchSuccess();
                            break;
                        default:
                            handleSearchFailed();
                            break;
                    }
                }
                break;
            case 40060001:
                // Rebuilds the single-user list for the current mUserId when a matching reply with
                // arg1 0 arrives.
                if (msg.arg2 == mUserId && msg.arg1 == 0) {
                    List<Friend> friends = new ArrayList<>();
                    Friend friend = new Friend();
                    friend.setUserId(mUserId);
                    friends.add(friend);
                    setAdapter(friends);
                }
                break;
            case 40000016:
                // Only arg1 1020047 stops the search. Any other result puts the list in name mode,
                // with mQueryAdapter, paging and pull enabled and replace mode set, then requests
                // the first page for searchString.
                if (msg.arg1 == 1020047) {
                    dismissWaitingDialog();
                    handleSearchFailed();
                } else {
                    mListView.getListView().setAdapter(mQueryAdapter);
                    mListView.setLoadMoreEnabled(true);
                    mListView.setPullToRefreshEnabled(true);
                    isPullDown = true;
                    searchFriendByName(searchString);
                }
                break;

            case 40160005:
                dismissWaitingDialog();
                handleSearchSuccess();
                // Message 40160005 carries one page posted by findRenlaliaByName. A pull-down or
                // first search replaces mRenlaliaList and a load-more appends to it; this is the
                // list handed to mQueryAdapter when it was built.
                UserApi.SearchResult result = (UserApi.SearchResult) msg.obj;
                List<SeatUser> resultList = result.getObject();
                mListView.getListView().setOnItemClickListener(mQueryAdapter);
                if (isPullDown) {
                    mRenlaliaList.clear();
                }
                mRenlaliaList.addAll(resultList);
                mQueryAdapter.clearInvited();
                mQueryAdapter.setKeyword(searchString);
                mQueryAdapter.notifyDataSetChanged();
                mListView.setOnRefreshListener(this);
                // Passes whether the adapter is empty and, through !mHasMore, whether paging has
                // ended.
                mListView.onRefreshComplete(mListView.getListView().getAdapter().isEmpty(), !mHasMore);
                mHasResult = true;
                break;
            case 40120033:
                finish();
                break;
        }

        return false;
    }

    /**
     * Requests one page of name results. An empty orderId starts from the first page; otherwise
     * paging continues from the cursor a previous page returned. A non-empty success stores the
     * next cursor and hands the reply to handleMessage as 40160005. An empty success or a failure
     * finishes the refresh here without touching mRenlaliaList. Example: a load-more that gets an
     * empty page after 24 rows leaves those rows on screen, while a pull-down that gets an empty
     * page shows the no-result view.
     */
    private void findRenlaliaByName(String orderId, String searchString, int size) {
        Log2.debug("findRenlaliaByName orderId=" + orderId + ",query=" + searchString + ",size=" + size);
        UserApi.searchUsers(orderId, searchString, size, httpResult -> {
            if (httpResult.isSuccess()) {
                // Set before the empty check, so an empty last page still turns paging off.
                mHasMore = !httpResult.isEnd();
                if (httpResult.getObject() == null || httpResult.getObject().size() == 0){
                    if (isPullDown) {
                        handleSearchFailed();
                    }
                    dismissWaitingDialog();
                    mListView.onRefreshComplete(mListView.getListView().getAdapter().isEmpty(), !mHasMore);
                    return;
                }
                mOrderId = httpResult.getOrderId();
                MessageProxy.sendMessage(40160005, httpResult);
            }else {
                dismissWaitingDialog();
                handleSearchFailed();
                mListView.onRefreshCompleteError(mListView.getListView().getAdapter().isEmpty(), !mHasMore);
            }
        });
    }

    /**
     * Shows the no-result view with its tip and hides the results, the overlay and the invite
     * layout. Callers close any open waiting dialog themselves.
     */
    private void handleSearchFailed() {
        mSearchFriendSoftShowView.setVisibility(View.GONE);
        mSearchFriendNothingView.setVisibility(View.VISIBLE);
        mSearchFriendResultView.setVisibility(View.GONE);
        mLayoutInvitRoot.setVisibility(View.GONE);
        mSearchNothingTip.setVisibility(View.VISIBLE);
        mHasResult = false;
    }

    /**
     * Shows only the result list; the invite layout and the no-result tip keep whatever state they
     * had.
     */
    private void handleSearchSuccess() {
        mSearchFriendSoftShowView.setVisibility(View.GONE);
        mSearchFriendNothingView.setVisibility(View.GONE);
        mSearchFriendResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Initial state: overlay and invite layout visible, result list hidden, and the no-data
     * container visible with its tip hidden.
     */
    private void handleInitView() {
        mSearchFriendSoftShowView.setVisibility(View.VISIBLE);
        mSearchFriendResultView.setVisibility(View.GONE);
        mSearchFriendNothingView.setVisibility(View.VISIBLE);
        mSearchNothingTip.setVisibility(View.GONE);
        mLayoutInvitRoot.setVisibility(View.VISIBLE);
    }

    private void searchFriend(int UserId) {
        // IDs that UserCardManager flags as large fail at once, without a request. A waiting
        // dialog left open by an earlier lookup is closed.
        if (UserCardManager.isLargeUserId(UserId)) {
            dismissWaitingDialog();
            handleSearchFailed();
            return;
        }
        // Searching one's own ID shows a toast and sends no query.
        if (UserId == MasterManager.getMasterId()) {
            dismissWaitingDialog();
            showToast(R.string.renlalia_tip_myself_id);
        } else {
            // Offline, only a toast is shown and the screen keeps its current view.
            if (NetworkHelper.isConnected(getContext())) {
                showWaitingDialog(R.string.friends_search_waiting, 15000);
                UserDisplayHelper.queryUserInfo(UserId, new UserInfoDispatcher(mQueryUserCardCallback), 0);
            } else {
                showToast(R.string.vst_string_common_network_unavailable);
            }
        }
    }

    /**
     * Hides the keyboard, then routes the trimmed input. Example: 10001 is queried as a user ID,
     * while 10000, 00123 (parsed as 123) and any non-numeric text go through checkSensitiveWord to
     * the name search.
     */
    private void searchFriend() {
        ActivityHelper.hideSoftInput(this, mSearchView);
        if (mSearchView.getText().toString().trim().length() == 0) {
            return;
        }
        mEditString = "";
        searchString = mSearchView.getText().toString().trim();
        if (TextHelper.isNumeric(searchString)) {
            // parseInt fails on digit strings beyond int range. For example, 12345678901, rejected
            // as a mobile number, exceeds 2147483647, so the catch sends it to the word check and
            // name search instead.
            try {
                if (searchString.length() == 11) {
                    if (TextHelper.isMobileNum(searchString)) {
                        searchFriendByAccount("+86" + searchString, 4);
                    } else {
                        // mUserId is set before the query so that message replies can be matched
                        // against it.
                        searchFriend(mUserId = Integer.parseInt(mSearchView.getText().toString().trim()));
                    }
                } else {
                    if (Integer.parseInt(searchString) > 10000) {
                        Log2.debug("searchString.substring(0, 1)=" + searchString.substring(0, 1));
                        searchFriend(mUserId = Integer.parseInt(mSearchView.getText().toString().trim()));
                    } else {
                        checkSensitiveWord(searchString);
                    }
                }
            } catch (NumberFormatException e) {
                checkSensitiveWord(searchString);
            }
        } else {
            checkSensitiveWord(searchString);
        }
    }

    /**
     * Sends only the word-check request; the name search starts when its reply reaches
     * handleMessage. Without a connection nothing is sent and no dialog or toast appears.
     */
    private void checkSensitiveWord(String checkString) {
        if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.friends_search_waiting, 15000);
            UserSettingRequest.checkSensitiveWord(0, checkString);
        }
    }

    /**
     * Registers the message codes and reads the room extras; a missing extra defaults to 0.
     */
    @Override
    protected void onPreInitView() {
        registerMessages(messages);
        mRoomId = getIntent().getIntExtra("group_room_id", 0);
        mPcmsAddr = getIntent().getLongExtra("group_pcms_addr", 0);
        mPcmsPort = getIntent().getIntExtra("group_pcms_port", 0);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_cp_invite);
        mSearchView = findViewById(R.id.et_search_new);
        mSearchView.setHint(getString(R.string.friends_search_new_text_tips));
        mListView = findViewById(R.id.list_friend_new);
        // The result view and the list are the same widget, so showing or hiding results toggles
        // the list itself.
        mSearchFriendResultView = mListView;
        mSearchFriendNothingView = (ViewGroup) findViewById(R.id.search_friend_no_data_view_new);
        mSearchNothingTip = (TextView) findViewById(R.id.search_friend_no_data_tip);
        mSearchFriendSoftShowView = findViewById(R.id.search_friend_hidden_view_new);
        mSearch = (TextView) findViewById(R.id.friend_search_new);
        mLayoutInvitRoot = findViewById(R.id.search_invit_layout_root);
        mLayoutInvit = findViewById(R.id.search_invit_layout);
        mIDTip = findViewById(R.id.search_my_id_tip);
        mSearch.setOnClickListener(this);
        mSearchFriendSoftShowView.setOnClickListener(this);
        mSearchView.setOnEditorActionListener(this);
        mSearchView.setOnClickListener(this);
        mSearchView.addTextChangedListener(new SearchTextWatcher());
        findViewById(R.id.v5_common_header).setOnClickListener(this);

        // Stays disabled until SearchTextWatcher sees non-blank text.
        mSearch.setEnabled(false);
        mIDTip.setVisibility(View.GONE);
        // Both adapters receive the room ID and address taken from the intent.
        mQueryAdapter = new SearchResultAdapter(getContext(), mRenlaliaList);
        mQueryAdapter.setRoomInfo(mRoomId, mPcmsAddr, mPcmsPort);
        mAdapter = new FriendSearchAdapter2(this, null);
        mAdapter.setRoomInfo(mRoomId, mPcmsAddr, mPcmsPort);
        handleInitView();
        onFocus();
    }

    /**
     * Makes the field focusable again, since focusOut turns that off, and shows the overlay
     * together with the keyboard.
     */
    private void onFocus() {
        mSearchView.setFocusable(true);
        mSearchView.setFocusableInTouchMode(true);
        mSearchView.requestFocus();
        mSearchFriendSoftShowView.setVisibility(View.VISIBLE);
        ActivityHelper.showSoftInput(this, mSearchView);
    }

    /**
     * Moves focus off the input onto the overlay, then hides the overlay and the keyboard. Tapping
     * the field calls onFocus, which reverses this.
     */
    private void focusOut() {
        mSearchView.setFocusable(false);
        mSearchView.setFocusableInTouchMode(false);
        mSearchFriendSoftShowView.setFocusable(false);
        mSearchFriendSoftShowView.setFocusableInTouchMode(false);
        mSearchFriendSoftShowView.requestFocus();
        mSearchFriendSoftShowView.requestFocusFromTouch();
        mSearchFriendSoftShowView.setVisibility(View.GONE);
        ActivityHelper.hideSoftInput(this, mSearchView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueryUserCardCallback = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.friend_search_new) {
            searchFriend();
        } else if (id == R.id.search_friend_hidden_view_new) {
            focusOut();
        } else if (id == R.id.et_search_new) {
            onFocus();
        }
    }

    /**
     * Clears invited marks in mAdapter and replaces its rows with the given list.
     */
    private void setAdapter(List<Friend> friends) {
        mAdapter.clearInvited();
        mAdapter.setItems(friends);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_renlalia_search_new);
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
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch-down reaching the activity, hides the keyboard only when a focused view with
        // a window token exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null == getCurrentFocus() || null == getCurrentFocus().getWindowToken()) {
            } else {
                ActivityHelper.hideSoftInput(this);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The account already carries the +86 prefix when compared with the bound phone, so searching
     * one's own number gives a toast and sends no request.
     */
    private void searchFriendByAccount(String account, int type) {
        if (MasterManager.getMaster().getBindPhone() != null && MasterManager.getMaster().getBindPhone().equals(account)) {
            showToast(R.string.vst_string_renlalia_tip_myself_phone_an);
        } else {
            if (NetworkHelper.isAvailable(getContext())) {
                showWaitingDialog(R.string.friends_search_waiting, 15000);
                AccountRequests.queryUserIDByAccount(account, type);
            } else {
                showToast(R.string.vst_string_common_network_unavailable);
            }
        }
    }

    /**
     * Always starts from the first page by passing an empty cursor; nothing is sent when
     * showNetworkUnavailableIfNeed reports true.
     */
    private void searchFriendByName(String inputValue) {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        findRenlaliaByName("", inputValue, FIND_RENLALIA_BY_NAME_SIZE);
    }

    /**
     * Receives the card for a user-ID search. A card with query result 0 switches the list to ID
     * mode: paging and pull are disabled, name results are cleared, and mAdapter is installed with
     * one row for that user before an online-state query is sent. A null card or any other result
     * shows the no-result view.
     */
    private UserIdentifiable mQueryUserCardCallback = new UserInfoListener() {
        @Override
        public int getUserID() {
            return 0;
        }

        @Override
        public void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor) {
            if (userCard != null && userCard.getQueryResult() == 0) {
                mListView.setLoadMoreEnabled(false);
                mListView.setPullToRefreshEnabled(false);
                mQueryAdapter.clearInvited();
                mQueryAdapter.getItems().clear();
                mListView.getListView().setAdapter(mAdapter);
                List<Friend> friends = new ArrayList<>();
                Friend friend = new Friend();
                friend.setUserId(userCard.getUserId());
                friends.add(friend);
                setAdapter(friends);
                FriendRequests.queryFriendOnlineState(userCard.getUserId());
                mHasResult = true;
            } else {
                mHasResult = true;
                dismissWaitingDialog();
                handleSearchFailed();
            }
        }
    };

    @Override
    public void onHeaderLeftButtonClick(View v) {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions (null event) and key-down both start a search; the matching key-up returns
        // false, so one Enter press searches once.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        searchFriend();
        return true;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        isPullDown = true;
        if (!showNetworkUnavailableIfNeed()) {
            findRenlaliaByName("", searchString, FIND_RENLALIA_BY_NAME_SIZE);
        } else {
            mListView.onRefreshCompleteError(mListView.getListView().getAdapter().isEmpty(), !mHasMore);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        isPullDown = false;
        if (!showNetworkUnavailableIfNeed()) {
            findRenlaliaByName(mOrderId, searchString, FIND_RENLALIA_BY_NAME_SIZE);
        } else {
            mListView.onRefreshCompleteError(mListView.getListView().getAdapter().isEmpty(), !mHasMore);
        }
    }
}
