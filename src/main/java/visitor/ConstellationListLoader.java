/*
 * Loads GradientTheme color stops through UserApi.getCardPraiseRank and hands them to one
 * LoadCompleteListener. onStartLoad sends the request, onCompleted merges the reply into items and
 * calls finishLoad, and onDataResult passes success, hasMore and the live list on to the listener.
 */
package visitor;

import app.profile.intimate.GradientTheme;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.UserApi;

import app.common.DataLoader;

public class ConstellationListLoader extends DataLoader implements CompletionCallback<GradientTheme> {

    private List<GradientTheme.ColorStop> items = new ArrayList<>();

    public ConstellationListLoader(LoadCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDataResult(boolean success, boolean hasMore) {
        if (null != listener) {
            listener.onLoadComplete(success, hasMore, items);
        }
    }

    @Override
    public void onCompleted(HttpResult<GradientTheme> result) {
        if (result.isSuccess()) {
            // When the loader is dirty the old items are dropped first, so the reply replaces the
            // list instead of being appended as a page.
            if (isDirty()) {
                items.clear();
            }
            items.addAll(result.getObject().getColorStops());
            finishLoad(result.isSuccess(), result.isEnd());
        } else {
            // A failed reply leaves items untouched and only reports the failure.
            finishLoad(result.isSuccess(), result.isEnd());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        return "";
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    protected void onStartLoad(boolean isReset) {
        UserApi.getCardPraiseRank((CompletionCallback<GradientTheme>) this::onCompleted);
    }

    public List<GradientTheme.ColorStop> getItems() {
        // Returns the live list, not a copy; it changes on later loads and resets.
        return items;
    }

    private LoadCompleteListener listener;

    public interface LoadCompleteListener {
        void onLoadComplete(boolean success, boolean hasMore, List<GradientTheme.ColorStop> items);
    }
}
