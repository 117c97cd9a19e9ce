/*
 * Renders rows of the quick-add collection picker. An entry whose score equals
 * QuickAddCollectDialog.NEW_COLLECT_ID shows as a "new collection" row with an add icon and no
 * count. Every other entry shows its title, a count formatted from its level, and the collection
 * icon. Views are recycled through a holder stored in the tag.
 */
package chatroom.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.entry.ScoredEntry;

import chatroom.music.widget.QuickAddCollectDialog;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.ArrayList;

/**
 * @description 快速添加收藏列表适配器
 */
public class QuickAddCollectAdapter extends BaseListAdapter<ScoredEntry> {
    public QuickAddCollectAdapter(Context context) {
        super(context, new ArrayList<ScoredEntry>());
    }

    @Override
    public View getView(ScoredEntry item, int position, View convertView, ViewGroup parent) {
        QuickAddViewHolder viewHolder;
        // Inflation and view lookups happen only for a fresh row; reused rows read the holder back
        // from the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.quick_add_collect_item, parent, false);
            viewHolder = new QuickAddViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.collect_name);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.music_count);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.collect_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuickAddViewHolder) convertView.getTag();
        }
        if (item != null) {
            // The sentinel row is placed first by QuickAddCollectDialog. The count is hidden here
            // and set visible again in the else branch because a recycled view may come from
            // either kind of row.
            if (item.getScore() == QuickAddCollectDialog.NEW_COLLECT_ID) {
                viewHolder.nameView.setText(R.string.vst_string_chat_room_music_new_collect_list);
                viewHolder.iconView.setImageResource(R.drawable.quick_add_collect_add);
                viewHolder.countView.setVisibility(View.GONE);
            } else {
                viewHolder.nameView.setText(item.getTitle());
                viewHolder.countView.setText(String.format(getContext().getResources().getString(R.string.vst_string_chat_room_music_collect_music_count), item.getLevel()));
                viewHolder.iconView.setImageResource(R.drawable.music_collect_icon);
                viewHolder.countView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    protected static class QuickAddViewHolder {
        TextView nameView;
        TextView countView;
        ImageView iconView;
    }
}
