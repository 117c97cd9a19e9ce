/*
 * Drives the search page, wiring the header's input, cancel, edit-click and back-key events to
 * three fragments that share one container. Each fragment is created lazily and then only shown or
 * hidden. While searchType is 0, typed text hides the history, shows the friend fragment once and
 * broadcasts each keyword through MessageProxy. Submitting, from the header or a bound message,
 * records the text and opens the result activity. Bound messages can also change searchType or
 * hide the history, and the back key is handled as a down/up pair.
 */
package app.search;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentTransaction;

import app.friends.history.SearchHistoryManager;
import app.log.Log2;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.List;

import search.SearchFriendFragment;
import search.SearchHistoryFragment;
import search.SearchResultUI;
import search.SearchRoomFragment;
import search.SearchUI;
import search.widget.SearchHeaderView;

/**
 * <p>
 * 搜索页Controller
 */
public class SearchController extends PresenterPage<SearchUI> {

    private final SearchHeaderView searchHeader;                     //顶部搜索框

    /**
     * Set on back ACTION_DOWN and consumed on ACTION_UP, so an UP that arrives without a preceding
     * DOWN is ignored.
     */
    private boolean backKeyPressed;
    /**
     * Cleared by showRoomSearch, so the next non-empty text shows the friend fragment again.
     */
    private boolean friendSearchShown = false;

    /**
     * Starts at 0 and is changed by setSearchType or a bound message; it gates the friend flow in
     * the text watcher and selects the result page type.
     */
    private int searchType = 0;

    private SearchRoomFragment roomFragment;                     //房间列表
    private SearchFriendFragment friendFragment;                 //用户列表
    private SearchHistoryFragment historyFragment;               //搜索历史列表

    /**
     * True only when the current showHistory call built a new fragment instance.
     */
    private boolean historyJustCreated = false;

    public SearchController(SearchUI UI) {
        super(UI);
        searchHeader = (SearchHeaderView) findView(R.id.search_header);
        searchHeader.configureWithHintRes(false, R.string.vst_string_search_edit_text_hint, true);
        searchHeader.setCancelClickListener(view -> onCancelClick(UI, view));
        searchHeader.setOnSearchListener(this::performSearch);
        searchHeader.setEditClickListener(this::onEditClick);
        searchHeader.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, so nothing happens, and
                // clearing the text does not bring the history back.
                String keyword = s.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    hideHistory();
                    if (searchType == 0) {
                        if (!friendSearchShown) {
                            showFriendSearch(keyword);
                        }
                        // Sent on every non-empty change while searchType is 0, not only when the
                        // friend fragment is first shown.
                        MessageProxy.sendMessage(40330009, keyword);
                    }
                }
            }
        });
        searchHeader.setOnMyKeyPreIme((keyCode, event) -> onKeyPreIme(UI, keyCode, event));
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each message id is routed to one handler; the returned pairs are the bindings the page
        // registers.
        return builder.bind(40330005, this::onSearchTypeMessage)
                .bind(40330007, this::onSearchTextMessage)
                .bind(40330011, this::onHideHistoryMessage)
                .getBindings();
    }

    /**
     * Whatever type is passed, this shows the room fragment and resets friendSearchShown.
     */
    public void setSearchType(int type) {
        this.searchType = type;
        showRoomSearch();
    }

    private static void onCancelClick(SearchUI UI, View view) {
        UI.finish();
    }

    private void onEditClick(View view) {
        showHistory();
    }

    private void onSearchTypeMessage(Message message) {
        searchType = message.arg1;
    }

    private void onSearchTextMessage(Message message) {
        performSearch((String) message.obj);
    }

    private void onHideHistoryMessage(Message msg) {
        hideHistory();
    }

    /**
     * Back-key priority on release: a visible history closes along with the keyboard; otherwise an
     * open keyboard is hidden; otherwise the page finishes.
     */
    private void onKeyPreIme(SearchUI UI, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Log2.debug("SearchUI", "setOnMyKeyPreIme ACTION_DOWN " + backKeyPressed);
                backKeyPressed = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Log2.debug("SearchUI", "setOnMyKeyPreIme ACTION_UP " + backKeyPressed);
                if (backKeyPressed) {
                    backKeyPressed = false;
                    // A height above zero is taken to mean the soft keyboard is showing.
                    int keyBoardHeight = ViewHelper.getKeyBoardHeight(getContext3());
                    if (historyFragment != null && historyFragment.isVisible()) {
                        ActivityHelper.hideSoftInput(getPresenterContainer(), searchHeader.getEditText());
                        hideHistory();
                    } else if (keyBoardHeight > 0) {
                        ActivityHelper.hideSoftInput(getPresenterContainer(), searchHeader.getEditText());
                    } else {
                        UI.finish();
                    }
                }
            }
        }
    }

    private void showRoomSearch() {
        friendSearchShown = false;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (roomFragment == null) {
            roomFragment = new SearchRoomFragment();
            // Added only on the first call; later calls just show the existing instance.
            transaction.add(cn.velmeria.lmkit.R.id.container, roomFragment);
        }
        if (friendFragment != null) {
            // The friend fragment is hidden so the room list is the visible one; the history
            // fragment is left untouched here.
            transaction.hide(friendFragment);
        }

        transaction.show(roomFragment);
        transaction.commitAllowingStateLoss();
    }

    private void showFriendSearch(String sessionId) {
        friendSearchShown = true;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (friendFragment == null) {
            // The first keyword seeds the fragment; later keywords do not recreate it and reach it
            // only through the broadcast message.
            friendFragment = SearchFriendFragment.newInstance(sessionId);
            transaction.add(cn.velmeria.lmkit.R.id.container, friendFragment);
        }
        transaction.show(friendFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * History is shown only for an empty box and a non-empty stored history; with no history, any
     * visible history fragment is hidden instead.
     */
    private void showHistory() {
        String searchText = searchHeader.getEditText().getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            return;
        }
        if (SearchHistoryManager.getHistory().size() <= 0) {
            hideHistory();
            return;
        }
        if (historyFragment == null) {
            historyJustCreated = true;
            historyFragment = SearchHistoryFragment.newInstance();
        } else {
            historyJustCreated = false;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (historyJustCreated && !historyFragment.isAdded()) {
            // If the manager already holds a fragment under the class-name tag, that one is reused
            // and the new instance is dropped, so two history fragments are never added.
            if (getFragmentManager().findFragmentByTag(SearchHistoryFragment.class.getSimpleName()) == null) {
                transaction.add(cn.velmeria.lmkit.R.id.container, historyFragment, SearchHistoryFragment.class.getSimpleName());
            } else {
                historyFragment = (SearchHistoryFragment) getFragmentManager().findFragmentByTag(SearchHistoryFragment.class.getSimpleName());
                transaction.show(historyFragment);
            }
        } else {
            transaction.show(historyFragment);
        }
        // Commits are skipped while the activity finishes; commitNow applies the change
        // synchronously, so later isVisible checks see it at once.
        if (!getPresenterContainer().isFinishing()) {
            transaction.commitNowAllowingStateLoss();
        }
    }

    private void performSearch(String text) {
        // Runs before the empty check, so submitting empty text still closes the history.
        hideHistory();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        SearchHistoryManager.recordSearch(4, text);

        // 搜索类型1对应结果页类型2，其余为1
        int type = 1;
        if (searchType == 0) {
            type = 1;
        } else if (searchType == 1) {
            type = 2;
        }

        SearchResultUI.startActivity(getContext3(), text, type);
    }

    private void hideHistory() {
        // Hiding is attempted only for a fragment that is attached and currently visible, which
        // makes repeated calls harmless.
        if (historyFragment != null && historyFragment.isAdded() && historyFragment.isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(historyFragment);

            if (!getPresenterContainer().isFinishing()) {
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

}
