package chatroom.music.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import app.model.entry.NamedItem;

public class MusicSelectListView extends ListView {

    public MusicSelectListView(Context context) {
        super(context);
    }

    /**
     * Clicks on disabled NamedItem rows are consumed without reaching the item click listener.
     * Null items, or items that fail the cast, go through as normal.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        NamedItem item = null;
        try {
            item = (NamedItem) getItemAtPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null || item.isEnabled())
            return super.performItemClick(view, position, id);

        return true;
    }
}
