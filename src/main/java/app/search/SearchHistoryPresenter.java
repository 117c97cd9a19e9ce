/*
 * Shows stored search history in a vertical RecyclerView and lets the user pick, delete or clear
 * entries. The adapter is filled only by loadHistory, which also runs whenever message 40330008
 * arrives. Deletions and clears go through SearchHistoryManager and are not applied to the adapter
 * here. Message 40330011 is broadcast when history is empty, when it is cleared and when the root
 * view is tapped.
 */
package app.search;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.friends.history.SearchHistoryManager;
import app.model6.Item;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.List;

import search.SearchHistoryFragment;
import search.adapter.SearchHistoryAdapter;

public class SearchHistoryPresenter extends PresenterPage<SearchHistoryFragment> {

    private SearchHistoryAdapter adapter;

    private View rootView;
    private RecyclerView historyList;
    private TextView clearButton;

    public SearchHistoryPresenter(SearchHistoryFragment ui) {
        super(ui);
        rootView = findView(R.id.search_history_root);
        historyList = (RecyclerView) findView(R.id.search_history_list);
        clearButton = (TextView) findView(R.id.search_history_clear);
        clearButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clearHistory();
            }
        });
        rootView.setOnClickListener(this::onRootClick);
        LinearLayoutManager manager = new LinearLayoutManager(ui.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        historyList.setLayoutManager(manager);
        adapter = new SearchHistoryAdapter();
        historyList.setAdapter(adapter);
        // Both callbacks drop null items. A delete changes storage only, so the row leaves the
        // list only once loadHistory runs again.
        adapter.setListener(new SearchHistoryAdapter.HistoryListener() {
            @Override
            public void onSelected(Item item) {
                if (item != null) {
                    onHistoryItemClick(item);
                }
            }

            @Override
            public void onDelete(Item item) {
                if (item != null) {
                    SearchHistoryManager.removeHistory(item);
                }
            }
        });
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40330008, this::onHistoryChanged)
                .getBindings();
    }

    public void loadHistory() {
        List<Item> history = SearchHistoryManager.getHistory();
        // With no entries the adapter keeps its previous items and only 40330011 is sent.
        if (history.size() > 0) {
            adapter.getItems().clear();
            adapter.getItems().addAll(history);
            adapter.notifyDataSetChanged();
        } else {
            MessageProxy.sendEmptyMessage(40330011);
        }
    }

    public void clearHistory() {
        // Only storage is cleared here; the adapter's items stay until loadHistory runs again.
        SearchHistoryManager.clearHistory();
        MessageProxy.sendEmptyMessage(40330011);
    }

    private void onHistoryChanged(Message msg) {
        loadHistory();
    }

    /**
     * Any tap on the root both broadcasts 40330011 and dismisses the soft keyboard of the hosting
     * activity.
     */
    private void onRootClick(View v) {
        MessageProxy.sendEmptyMessage(40330011);
        ActivityHelper.hideSoftInput(getPresenterContainer().getActivity());
    }

    private void onHistoryItemClick(Item item) {
        if (item != null) {
            // The chosen text is sent as message 40330007 before deleteKeyword removes it from
            // history.
            MessageProxy.sendMessage(40330007, item.getText());
            SearchHistoryManager.deleteKeyword(item.getText());
        }
    }
}
