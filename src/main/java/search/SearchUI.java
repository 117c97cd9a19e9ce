/*
 * Search activity. startActivity records a search type in the intent, and onPreInitView reloads
 * the search history. onInitData then passes the type to the SearchController that
 * providePresenter creates.
 */
package search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import app.friends.history.SearchHistoryManager;
import app.search.SearchController;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.List;

/**
 * 搜索页：顶部搜索框，下面按输入切换房间、用户和搜索历史
 */
public class SearchUI extends UIActivity<SearchController> {

    /**
     * Key written by startActivity and read back in onInitData.
     */
    private static final String EXTRA_SEARCH_TYPE = "search_type";

    /**
     * The type is handed to SearchController.setSearchType once the page is built.
     */
    public static void startActivity(Context context, int searchType) {
        Intent intent = new Intent(context, SearchUI.class);
        intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search);
    }

    @Override
    protected SearchController providePresenter() {
        return new SearchController(this);
    }

    @Override
    protected void onPreInitView() {
        // History is read from the cache when the edit box is clicked, so it is loaded up front.
        SearchHistoryManager.reloadHistory();
    }

    @Override
    protected void onInitData() {
        // An intent without the extra searches with type 0.
        presenter.setSearchType(getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 0));
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder.getBindings();
    }
}
