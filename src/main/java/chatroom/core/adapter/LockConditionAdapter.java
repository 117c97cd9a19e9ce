/*
 * Binds each limit entry of a list to a recycled row that shows only the entry's label. Each row's
 * text view is found once and kept in a holder stored as the row's tag.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.seat.limit.LimitEntry;

import java.util.List;

/**
 * 锁麦条件列表适配器
 */

public class LockConditionAdapter extends BaseListAdapter<LimitEntry> {

    public LockConditionAdapter(Context context, List<LimitEntry> list) {
        super(context, list);
    }

    @Override
    public View getView(LimitEntry limitEntry, int position, View convertView, ViewGroup parent) {
        LockConditionViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder attached; reused rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lock_conditin, parent, false);
            holder = new LockConditionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LockConditionViewHolder) convertView.getTag();
        }
        holder.contentView.setText(limitEntry.getLabel());
        return convertView;
    }

    /**
     * Holds the row root and its content text view so getView can set the label without searching
     * the view tree again.
     */
    public static class LockConditionViewHolder {
        public View itemView;
        public TextView contentView;

        public LockConditionViewHolder(View itemView) {
            this.itemView = itemView;
            contentView = this.itemView.findViewById(cn.velmeria.pengpeng.R.id.content);
        }
    }
}
