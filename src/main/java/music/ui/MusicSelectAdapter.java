/*
 * List adapter for picking music entries. Each row shows the entry's name, or the file name
 * derived from its id when the name is empty, plus a checkbox. Checkbox state comes from two
 * id-based sources: a set of earlier selections, which locks the box as checked and shows a
 * marker, and the map passed to the constructor, which holds the current selection and is read
 * live on every bind.
 */
package music.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.context.FileUtils;

import app.model.entry.NamedItem;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Describe:音乐选择列表适配器
 */
public class MusicSelectAdapter extends BaseListAdapter<NamedItem> {
    private Set<String> oldSelected;
    private Map<String, NamedItem> musicMap;

    public MusicSelectAdapter(Context context, Map<String, NamedItem> musicMap) {
        super(context);
        this.musicMap = musicMap;
        // The adapter starts with an empty list, so nothing is drawn until items are set through
        // the base adapter.
        setItems(new ArrayList<NamedItem>());
    }

    @Override
    public View getView(NamedItem item, int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_list, null);
            holder = new SelectViewHolder();
            holder.name = convertView.findViewById(R.id.item_music_list_name);
            holder.checkBox = convertView.findViewById(R.id.item_music_list_checkbox);
            holder.oldSelect = convertView.findViewById(R.id.item_music_list_oldselect);
            convertView.setTag(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }
        String name = item.getName();
        if (TextUtils.isEmpty(name)) {
            name = FileUtils.getFileName(item.getId());
        }
        holder.name.setText(name);
        // Each branch sets the checkbox's enabled and checked state and the marker's visibility,
        // because a recycled row keeps whatever an earlier item left on it.
        if (isOldSelected(item)) {
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(true);
            holder.oldSelect.setVisibility(View.VISIBLE);
        } else {
            holder.oldSelect.setVisibility(View.GONE);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(isSelected(item));
        }
        return convertView;
    }

    public boolean isOldSelected(NamedItem item) {
        // Before setOldSelected is called, or after it is passed null, no row counts as an earlier
        // selection.
        if (oldSelected == null) {
            return false;
        }
        return oldSelected.contains(item.getId());
    }

    public boolean isSelected(NamedItem item) {
        // Selection is membership of the id in the caller's map, so edits to that map show up on
        // the next bind without copying.
        return musicMap.containsKey(item.getId());
    }

    public void setOldSelected(Set<String> oldSelected) {
        this.oldSelected = oldSelected;
    }

    private static class SelectViewHolder {
        TextView name;
        CheckBox checkBox;
        View oldSelect;
    }
}
