/*
 * Activity for combined search results. startActivity puts a keyword and a type into the intent,
 * and onInitData reads both back and passes them to a SearchResultPresenter through setSearch.
 */
package search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import app.search.SearchResultPresenter;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.List;

/**
 * 综合搜索结果页
 */
public class SearchResultUI extends UIActivity<SearchResultPresenter> {

    /**
     * Intent keys written by startActivity and read back in onInitData.
     */
    private static final String EXTRA_KEYWORD = "keyword";
    private static final String EXTRA_TYPE = "type";

    /**
     * A null keyword is stored as is and reaches setSearch as null.
     */
    public static void startActivity(Context context, String keyword, int type) {
        Intent intent = new Intent(context, SearchResultUI.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_result);
    }

    @Override
    protected SearchResultPresenter providePresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected void onInitData() {
        // A missing type searches as type 1, the presenter's own default.
        presenter.setSearch(getIntent().getStringExtra(EXTRA_KEYWORD), getIntent().getIntExtra(EXTRA_TYPE, 1));
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder.getBindings();
    }
}
