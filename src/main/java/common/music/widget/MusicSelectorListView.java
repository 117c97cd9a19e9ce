/*
 * ListView that consumes clicks on NamedItem rows marked blocked, so the item click listener never
 * fires for them.
 */
package common.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import app.model.entry.NamedItem;

public class MusicSelectorListView extends ListView {

    public MusicSelectorListView(Context context) {
        super(context);
    }

    public MusicSelectorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        NamedItem item = null;
        // An item that is not a NamedItem throws a ClassCastException here and is caught, leaving
        // item null so the click proceeds normally.
        try {
            item = (NamedItem) getItemAtPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true reports the click as handled without invoking the listener.
        if (item != null && item.isBlocked()) {
            return true;
        }

        return super.performItemClick(view, position, id);
    }
}
