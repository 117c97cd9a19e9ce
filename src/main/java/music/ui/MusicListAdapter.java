/*
 * Shows music entries by name with a checkbox that is checked when the entry's id is in the
 * old-selected set given at construction; that set must not be null, because contains is called on
 * it directly.
 */
package music.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.model.entry.NamedItem;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;
import java.util.Set;

/**
 * Describe:音乐列表适配器
 */
public class MusicListAdapter extends BaseListAdapter<NamedItem> {
    private Set<String> oldSelected;

    public MusicListAdapter(Context context, List<NamedItem> items, Set<String> oldSelected) {
        super(context, items);
        this.oldSelected = oldSelected;
    }

    @Override
    public View getView(NamedItem item, int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_list, null);
            holder = new ListViewHolder();
            holder.name = convertView.findViewById(R.id.item_music_list_name);
            holder.checkBox = convertView.findViewById(R.id.item_music_list_checkbox);
            View oldSelect = convertView.findViewById(R.id.item_music_list_oldselect);
            // The marker is hidden once, when the row is created, and nothing later makes it
            // visible.
            oldSelect.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        holder.name.setText(item.getName());
        // Both outcomes set the checkbox, because a recycled row may still hold the previous
        // item's state.
        if (oldSelected.contains(item.getId())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    private static class ListViewHolder {
        TextView name;
        CheckBox checkBox;
    }
}
