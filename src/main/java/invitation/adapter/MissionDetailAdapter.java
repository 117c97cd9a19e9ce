/*
 * Renders each NoticeItem as a row showing its content, its formatted time and a "+" value.
 * Recycled rows are reused through a ViewHolder kept in the view tag, so each row's three views
 * are looked up only once.
 */
package invitation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.rank3.NoticeItem;

public class MissionDetailAdapter extends BaseListAdapter<NoticeItem> {

    private Context context;

    public MissionDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(NoticeItem item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are found once. Recycled rows get them back from the
        // tag, which assumes every convertView came from this method.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mission_detail, null);
            holder = new ViewHolder();

            holder.nameView = convertView.findViewById(R.id.mission_name);
            holder.timeView = convertView.findViewById(R.id.mission_start_time);
            holder.goldView = convertView.findViewById(R.id.gold_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, item);

        return convertView;
    }

    private void bindView(ViewHolder holder, NoticeItem item) {
        // Concatenation turns the status into text, so a status of 20 shows as "+20".
        holder.goldView.setText("+" + item.getStatus());
        holder.timeView.setText(item.formatTime());
        holder.nameView.setText(item.buildContent());
        // Rows whose getTime() is 0 get the first colour and all others get the second. Both
        // constants are opaque ARGB values.
        if (item.getTime() == 0) {
            holder.goldView.setTextColor(0xff1f96b4);
        } else {
            holder.goldView.setTextColor(0xffaaaaaa);
        }
    }


    static class ViewHolder {

        TextView nameView;//邀请名称
        TextView timeView;//开始时间
        TextView goldView;//金币
    }
}
