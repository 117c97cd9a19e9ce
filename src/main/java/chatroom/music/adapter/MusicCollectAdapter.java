/*
 * Renders rows of saved music collections, each ScoredEntry showing its title and a count built by
 * formatting its level into a string resource. The adapter hands BaseListAdapter a fresh empty
 * ArrayList, and rows reuse views through a holder kept in the view's tag.
 */
package chatroom.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.entry.ScoredEntry;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.ArrayList;

/**
 * @description 音乐收藏列表适配器
 */
public class MusicCollectAdapter extends BaseListAdapter<ScoredEntry> {
    public MusicCollectAdapter(Context context) {
        super(context, new ArrayList<ScoredEntry>());
    }

    @Override
    public View getView(ScoredEntry item, int position, View convertView, ViewGroup parent) {
        MusicCollectViewHolder viewHolder;

        // Inflate and look up child views only when no recycled row is offered, then store the
        // holder as the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_room_music_collect_list, null, false);
            viewHolder = new MusicCollectViewHolder();
            viewHolder.layoutView = (RelativeLayout) convertView.findViewById(R.id.item_music_collect_layout);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.music_collect_name);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.music_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MusicCollectViewHolder) convertView.getTag();
        }

        // A null item leaves whatever text the recycled row already held.
        if (item != null) {
            viewHolder.nameView.setText(item.getTitle());
            viewHolder.countView.setText(String.format(getContext().getResources().
                    getString(R.string.vst_string_chat_room_music_collect_music_count), item.getLevel()));
        }

        return convertView;
    }

    protected static class MusicCollectViewHolder {
        RelativeLayout layoutView;
        TextView nameView;
        TextView countView;
    }
}
