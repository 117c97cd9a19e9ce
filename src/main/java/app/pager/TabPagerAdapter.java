/*
 * Abstract adapter that supplies a page listener, the tab count and one PageScrollListener per
 * position; page width defaults to 1. Observers registered on the internal DataSetObservable are
 * told of changes through notifyDataSetChanged, and the three observer methods are final.
 */
package app.pager;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class TabPagerAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract PageListener createPageListener(Context context);

    public abstract int getCount();

    public abstract PageScrollListener createTab(Context context, int position);

    public float getPageWidth(Context context, int position) {
        return 1f;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
