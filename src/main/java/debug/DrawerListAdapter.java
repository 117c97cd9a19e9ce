/*
 * Adapter for a ListView of string labels that highlights the checked rows. Each row is a recycled
 * text view whose colours are set from the list's checked state when the row is bound.
 */
package debug;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

/**
 * <p/>
 * Desc: 抽屉的列表适配器
 * <p/>
 */
public class DrawerListAdapter extends BaseListAdapter<String> {

    /**
     * The list this adapter fills; getView asks it whether each position is checked.
     */
    private ListView listView;

    public DrawerListAdapter(Context context, ListView listView, List<String> items) {
        super(context, items);
        this.listView = listView;
    }

    @Override
    public View getView(String item, int position, View convertView, ViewGroup parent) {
        DrawerViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_debug_drawer_list, parent, false);
            holder = new DrawerViewHolder();
            holder.label = convertView.findViewById(R.id.drawer_list_item_text);
            convertView.setTag(holder);
        } else {
            holder = (DrawerViewHolder) convertView.getTag();
        }
        holder.label.setText(getItem(position));
        // Both branches set the background and the text colour because rows are reused; otherwise
        // a recycled row could keep the checked look. A checked row gets the theme colour with
        // white text, and any other row gets the list background drawable with black text. A
        // change in checked state shows only once the rows are bound again.
        if (listView.isItemChecked(position)) {
            holder.label.setBackgroundColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
            holder.label.setTextColor(Color.WHITE);
        } else {
            holder.label.setBackgroundResource(R.drawable.item_debug_drawer_list_bg);
            holder.label.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    private static class DrawerViewHolder {
        TextView label;
    }
}
