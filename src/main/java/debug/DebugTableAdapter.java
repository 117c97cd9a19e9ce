/*
 * List adapter that shows each string item as one text row. Row views are recycled, and a
 * ViewHolder stored in each view's tag keeps the TextView so it is not looked up again.
 */
package debug;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

public class DebugTableAdapter extends BaseListAdapter<String> {

    @Override
    public View getView(String item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so inflation and findViewById run
        // only for new rows. The text is still reset for every row.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_debug_database_tables, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.debug_db_tables_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(item);
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }

    public DebugTableAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
