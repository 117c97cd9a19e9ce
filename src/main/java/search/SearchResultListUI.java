/*
 * Activity that shows search results of one kind. startActivity packs the search parameters into
 * the intent, and onInitData reads them back and hands them to the SearchResultListController that
 * providePresenter creates.
 */
package search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import app.model6.ParcelableInfo;
import app.search.SearchResultListController;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.List;

/**
 * 单一类型（好友、用户、房间）的搜索结果列表页
 */
public class SearchResultListUI extends UIActivity<SearchResultListController> {

    /**
     * Key shared by startActivity and onInitData; both must use the same string for the parameters
     * to arrive.
     */
    private static final String EXTRA_PARAMS = "search_params";

    public static void startActivity(Context context, ParcelableInfo params) {
        Intent intent = new Intent(context, SearchResultListUI.class);
        intent.putExtra(EXTRA_PARAMS, params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_result_list);
    }

    @Override
    protected SearchResultListController providePresenter() {
        return new SearchResultListController(this);
    }

    @Override
    protected void onInitData() {
        // The extra is null when the activity is started without it, for example not through
        // startActivity, and the controller then receives null.
        presenter.showResultList(getIntent().getParcelableExtra(EXTRA_PARAMS));
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return builder.getBindings();
    }
}
