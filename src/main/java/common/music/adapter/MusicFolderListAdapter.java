/*
 * Binds ItemGroup folders to rows showing the name, the item count with the description, and a
 * chosen-count badge. A row is highlighted, with its icon selected, when the group's count plus
 * its blocked sub-items is above zero. Views are recycled through a holder stored as the view tag.
 */
package common.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.entry.ItemGroup;
import app.model.entry.NamedItem;

public class MusicFolderListAdapter extends BaseListAdapter<ItemGroup> {

    /**
     * Starts with an empty list.
     */
    public MusicFolderListAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    /**
     * Caches the four child lookups per recycled row so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
        View folderIcon;
        TextView folderName;
        TextView folderInfo;
        TextView chooseCount;
    }

    @Override
    public View getView(ItemGroup item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row that must be inflated; otherwise the holder from
        // the tag is reused.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_music_folder, null);
            holder = new ViewHolder();

            holder.folderIcon = convertView.findViewById(R.id.folder_icon);
            holder.folderName = (TextView) convertView.findViewById(R.id.folder_name);
            holder.folderInfo = (TextView) convertView.findViewById(R.id.folder_info);
            holder.chooseCount = (TextView) convertView.findViewById(R.id.choose_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.folderName.setText(item.getName());
        // The info label receives the number of sub-items, including blocked ones, and the group's
        // description.
        holder.folderInfo.setText(getContext().getString(R.string.chat_room_music_folder_info_label,
                String.valueOf(item.getItems().size()), item.getDescription()));

        // Only the size of this list is used below.
        List<NamedItem> blocksItems = new ArrayList<>();
        for (NamedItem subItem : item.getItems()) {
            if (subItem.isBlocked()) {
                blocksItems.add(subItem);
            }
        }

        // The badge adds getCount() to the blocked sub-items; for example, a count of 2 with 3
        // blocked items shows 5.
        int blocksCount = item.getCount() + blocksItems.size();
        // When the total is zero, the row clears its text and activation so a recycled row does
        // not keep the previous row's badge.
        if (blocksCount > 0) {
            holder.chooseCount.setText(getContext().getString(R.string.chat_room_music_choose_music, blocksCount));
            convertView.setActivated(true);
            holder.folderIcon.setSelected(true);
        } else {
            holder.chooseCount.setText("");
            convertView.setActivated(false);
            holder.folderIcon.setSelected(false);
        }

        return convertView;
    }
}
