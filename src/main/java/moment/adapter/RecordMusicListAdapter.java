/*
 * Shows local music entries as a list of names. It reuses convert views with a holder stored in
 * the tag and falls back to a file name derived from the item's id when the entry has no name.
 */
package moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.ArrayList;

import app.model.entry.NamedItem;

import app.context.FileUtils;

public class RecordMusicListAdapter extends BaseListAdapter<NamedItem> {

    public RecordMusicListAdapter(Context context) {
        super(context);
        setItems(new ArrayList<>());
    }

    @Override
    public View getView(NamedItem item, int position, View view, ViewGroup parent) {
        NameHolder holder;
        // A new row is inflated only when there is no view to reuse; reused rows get their holder
        // back from the tag, so findViewById runs once per row view.
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_record_local_music_list, null);
            holder = new NameHolder();
            holder.nameView = (TextView) view.findViewById(R.id.item_music_list_name);
            view.setTag(holder);
        }else {
            holder = (NameHolder) view.getTag();
        }
        String name = item.getName();
        // A null or empty name falls back to the file name taken from the id.
        if (TextUtils.isEmpty(name)) {
            name = FileUtils.getFileName(item.getId());
        }
        holder.nameView.setText(name);
        return view;
    }

    private static class NameHolder {
        TextView nameView;
    }
}
