/*
 * Shows up to three friends that match a keyword, plus a tappable tip that opens the full search
 * screen for that keyword. The keyword comes from setKeyword or from message 40330009. Both store
 * it and refresh the friend list and the tip, in opposite order. Tapping the tip starts
 * SearchResultUI with type 1 and removes the keyword from history.
 */
package app.search;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.context.AppContext;
import app.friends.history.SearchHistoryManager;
import app.model6.PageResult;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.ArrayList;
import java.util.List;

import search.SearchFriendFragment;
import search.SearchResultUI;
import search.widget.SearchAllItemView;

public class SearchWordPresenter extends PresenterPage<SearchFriendFragment> {

    private SearchAllItemView friendList;
    private TextView wordText;
    private String keyword;
    private View wordRoot;

    public SearchWordPresenter(SearchFriendFragment ui) {
        super(ui);
        friendList = (SearchAllItemView) findView(R.id.search_friend_list);
        wordText = (TextView) findView(R.id.search_word_text);
        wordRoot = findView(R.id.search_word_text_root);
        wordRoot.setOnClickListener(this::onWordClick);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40330009, this::onKeywordMessage)
                .getBindings();
    }

    private void onKeywordMessage(Message msg) {
        String keyword = (String) msg.obj;
        // Empty strings from the message are ignored and the previous keyword is kept, while
        // setKeyword accepts any value.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            refreshFriends();
            refreshWord();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        refreshWord();
        refreshFriends();
    }

    private void refreshFriends() {
        if (TextUtils.isEmpty(keyword)) return;
        List<Friend> friends = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            List<Friend> results = SearchHistoryManager.searchAllFriends(keyword);
            friends.addAll(results);
        }
        int datasize = friends.size();
        int maxNum = 3;
        // Example: 5 matches give the first 3 and hasMore true; 2 matches give both and hasMore
        // false. subList is a view, but addAll copies its elements into the page.
        List<Friend> results = datasize > maxNum ? friends.subList(0, maxNum) : friends;
        PageResult<Friend> result = new PageResult<>();
        result.setNextToken(keyword);
        result.setHasMore(datasize > 3);
        result.setPageSize(-1);
        result.getItems().addAll(results);
        friendList.showFriends(result);
        // Visibility follows the full match count, so the list is hidden only when nothing
        // matched.
        if (friends.size() > 0) {
            friendList.setVisibility(View.VISIBLE);
        } else {
            friendList.setVisibility(View.GONE);
        }
    }

    private void refreshWord() {
        if (TextUtils.isEmpty(keyword)) {
            wordRoot.setVisibility(View.GONE);
        } else {
            String word = keyword;
            // Keywords over 5 characters are cut for display: "abcdefg" becomes "abcde...", which
            // is 8 characters.
            if (word.length() > 5) {
                word = keyword.substring(0 ,5) + "...";
            }
            wordRoot.setVisibility(View.VISIBLE);
            String strWord = AppContext.getAppContext().getString(R.string.search_friend_search_word_tip, word);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.common_text_yellow));
            SpannableStringBuilder spannedText = new SpannableStringBuilder(strWord);
            // The highlight starts at the first occurrence of the shortened word in the formatted
            // tip and spans its length. The tip text must therefore contain that word.
            int start = strWord.indexOf(word);
            spannedText.setSpan(colorSpan, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordText.setText(spannedText);
        }
    }

    private void onWordClick(View v) {
        if (!TextUtils.isEmpty(keyword)) {
            // The full keyword is passed on, not the shortened display form.
            SearchResultUI.startActivity(getContext3(), keyword, 1);
            SearchHistoryManager.deleteKeyword(keyword);
        }
    }
}
