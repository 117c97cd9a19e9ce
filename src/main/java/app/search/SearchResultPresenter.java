/*
 * Runs a search results screen. A keyword submitted from the header or through setSearch shows a
 * waiting dialog and starts a loader search. Bound messages later report completion or push
 * updates into the result layout. On completion, the screen either renders the loader's result
 * bundle or shows the empty view, choosing an error view with retry when there is no network. The
 * keyword and searchType fields are shared state: each search stores the keyword so retry reuses
 * it, and searchType is both sent with the query and used when binding results.
 */
package app.search;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import app.friends.history.SearchAllLoader;
import app.friends.history.SearchHistoryManager;
import app.model6.PageBundle;
import app.toast.ToastUtil;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.List;

import search.SearchResultUI;
import search.widget.SearchAllLayout;
import search.widget.SearchEmptyAndErrorView;
import search.widget.SearchHeaderView;

public class SearchResultPresenter extends PresenterPage<SearchResultUI> {
    private SearchHeaderView header;
    private SearchEmptyAndErrorView emptyView;
    private SearchAllLayout resultLayout;
    private View resultRoot;
    private String keyword;
    /**
     * Stays 1 until setSearch replaces it, so searches typed into the header use whatever type was
     * set last.
     */
    private int searchType = 1;

    private SearchAllLoader searchRepository;

    public SearchResultPresenter(SearchResultUI ui) {
        super(ui);
        header = (SearchHeaderView) findView(R.id.search_header);
        resultLayout = (SearchAllLayout) findView(R.id.search_result_list);
        resultRoot = findView(R.id.search_result_root);
        emptyView = (SearchEmptyAndErrorView) findView(R.id.search_empty_view);
        emptyView.hide();

        header.configureWithHintRes(true, R.string.vst_string_search_edit_text_hint, false);
        header.setBackClickListener(v -> finishActivity(ui, v));
        header.setOnSearchListener(this::search);
        searchRepository = SearchAllLoader.create();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Maps each message code to its handler; the completion handler expects a Boolean in obj.
        return builder.bind(40330001, this::onLoadingFinished)
                .bind(40200004, this::onSearchResultUpdate)
                .bind(40200014, this::onMessageUpdate)
                .bind(40030035, this::handleClear)
                .getBindings();
    }

    /**
     * The keyword and type are stored even when the word is empty, but search then returns without
     * sending a request.
     */
    public void setSearch(String word, int type) {
        this.keyword = word;
        this.searchType = type;
        header.setText(keyword);
        search(keyword);
    }

    private void onLoadingFinished(Message msg) {
        getPresenterContainer().dismissWaitingDialog();
        // A null or non-Boolean obj makes this cast or unboxing throw.
        boolean hasResults = (boolean) msg.obj;
        // True only defers to showSearchResult, which can still show the empty view if every list
        // in the bundle is empty.
        if (hasResults) {
            showSearchResult();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            resultRoot.setVisibility(View.GONE);
            if (!NetworkHelper.isConnected(getContext3())) {
                // Retry runs a new search for the last submitted keyword.
                emptyView.showError(this::onRetry);
            } else {
                emptyView.showEmpty();
            }
        }
    }

    private static void finishActivity(SearchResultUI ui, View v) {
        ui.finish();
    }

    private void onRetry(View v) {
        search(keyword);
    }

    private void onSearchResultUpdate(Message msg) {
        resultLayout.dispatchEvent(msg.obj);
    }

    private void onMessageUpdate(Message msg) {
        resultLayout.dispatchEvent(msg.obj);
    }

    private void handleClear(Message msg) {
        // Clearing is signalled to the layout by dispatching null.
        resultLayout.dispatchEvent(null);
    }

    private void search(String keyword) {
        // Returning first keeps the previous keyword, so retry still reuses the last real search.
        if (TextUtils.isEmpty(keyword)) return;
        this.keyword = keyword;
        SearchHistoryManager.deleteKeyword(keyword);
        // The dialog is dismissed only when the completion message reaches onLoadingFinished.
        getPresenterContainer().showWaitingDialog(R.string.search_waiting_dialog_message, 15000);
        searchRepository.search(keyword, searchType);
    }

    private void showSearchResult() {
        PageBundle bundle = searchRepository.getResult();
        // With a null bundle, nothing changes beyond the dialog already dismissed.
        if (null != bundle) {
            resultLayout.removeAllViews();
            // For example, if A is empty, B is null and C holds one item, this is false and
            // results are bound.
            boolean noResult = (bundle.getItemsA() == null || bundle.getItemsA().isEmpty())
                    && (bundle.getItemsB() == null || bundle.getItemsB().isEmpty())
                    && (bundle.getItemsC() == null || bundle.getItemsC().isEmpty());
            if (noResult) {
                emptyView.setVisibility(View.VISIBLE);
                resultRoot.setVisibility(View.GONE);
                if (!NetworkHelper.isConnected(getContext3())) {
                    // Unlike the path in onLoadingFinished, this one also shows a toast before the
                    // error view.
                    ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
                    emptyView.showError(this::retryOnClick);
                } else {
                    emptyView.showEmpty();
                }
                // Input focus goes back to the header when there is nothing to show and is removed
                // when results are shown.
                header.setInputFocus(true);
            } else {
                emptyView.hide();
                resultRoot.setVisibility(View.VISIBLE);
                header.setInputFocus(false);
                resultLayout.bindResults(searchType, bundle);
            }
        }
    }

    private void retryOnClick(View v) {
        search(keyword);
    }
}
