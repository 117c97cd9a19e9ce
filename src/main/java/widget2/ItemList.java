/*
 * Makes an ArrayList of ListItem subtypes that also carries the Context given at construction. It
 * is abstract, so a subclass is needed to use it.
 */
package widget2;

import android.content.Context;

import java.util.ArrayList;

public abstract class ItemList<T extends ListItem> extends ArrayList<T> {

    private final Context context;

    protected ItemList(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

}
