/*
 * Declares a host that exposes an ItemModel and its View, plus nested single-method callbacks for
 * actions, completion, refresh, selection and binding, each usable as a lambda.
 */
package app.callback2;

import android.view.View;

import app.item.ItemModel;

public interface ItemHost {

    ItemModel getModel();

    View getView();

    interface Action {
        void execute();
    }

    interface Callback2 {
        void onDone();
    }

    interface Refresher {
        void refresh();
    }

    interface SelectListener {
        void onSelect(ItemModel model);
    }

    interface BindListener {
        void onBind(ItemModel model, View view, View proxyView);
    }
}
