/*
 * Pages through a ranked list of CpStats for one category with GalvaDorApi.getRankList, gathering
 * every page into one list, and hands each outcome to a LoadCompleteListener. isDirty() from
 * DataLoader marks a reload: the list is cleared before the new items go in and the page count
 * restarts at 1. onCompleted sends success and failure alike to finishLoad, and only a success
 * moves the page on.
 */
package app.accompany.couple;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.GalvaDorApi;
import app.api.HttpResult;
import app.galvador.CpStats;

import app.common.DataLoader;

public class MessageListLoader extends DataLoader implements CompletionCallback<List<CpStats>> {
    private int category;
    /**
     * Page the next load-more asks for; it starts at 1 and changes only after a successful
     * response.
     */
    private int page;
    private List<CpStats> items;
    private LoadCompleteListener listener;

    public MessageListLoader(int category, LoadCompleteListener listener) {
        this.category = category;
        this.listener = listener;
        items = new ArrayList<>();
        this.page = 1;
    }

    @Override
    protected void onDataResult(boolean result, boolean notify) {
        if (listener != null) {
            // The listener receives this loader's own list object. A reload reports page 1.
            listener.onLoadComplete(result, notify, category, isDirty() ? 1 : page, items);
        }
    }

    @Override
    protected void onStartLoad(boolean reset) {
        // A reset asks for page 1 without touching the page field; the field is brought back in
        // line only when the response arrives.
        GalvaDorApi.getRankList(category, reset ? 1 : page, this);
    }

    @Override
    public void onCompleted(HttpResult<List<CpStats>> result) {
        if (result.isSuccess()) {
            // A reload clears the list first so the fresh first page replaces what was gathered,
            // rather than being appended to it.
            if (isDirty()) {
                items.clear();
            }
            items.addAll(result.getObject());
            finishLoad(result.isSuccess(), true);
            // Moved on only after finishLoad, which ends the transaction under the key it was opened
            // with; the next load-more asks for the page after this one.
            page = (isDirty() ? 1 : page) + 1;
        } else {
            // A failure leaves both the items and the page as they were, so the next attempt asks
            // for the same page again.
            finishLoad(result.isSuccess(), true);
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // For example, category 3 on page 2 gives "3_2".
        return category + "_" + page;
    }

    @Override
    public int getLoaderId() {
        // One loader id per category, so loaders for different categories stay apart.
        return category;
    }

    public List<CpStats> getItems() {
        return items;
    }

    public interface LoadCompleteListener {
        void onLoadComplete(boolean result, boolean more, int category, int page, List<CpStats> items);
    }
}
