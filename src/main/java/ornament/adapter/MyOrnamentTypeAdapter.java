/*
 * Shows ornament categories as a list of labelled icons; tapping one logs a trace event for that
 * category and opens OrnamentTypeUI with its type id. Titles, icon resources and type ids come as
 * three parallel lists that share indexes, so icons and ids must hold at least as many entries as
 * titles, whose size sets the item count.
 */
package ornament.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import analytics.LogHelper2;

import java.util.List;

import ornament.OrnamentTypeUI;

public class MyOrnamentTypeAdapter extends RecyclerView.Adapter<MyOrnamentTypeAdapter.ViewHolder> {
    private List<String> titles;
    private List<Integer> typeIds;
    private List<Integer> iconResIds;
    private Context context;

    public MyOrnamentTypeAdapter(Context context, List titles, List iconResIds, List typeIds) {
        this.titles = titles;
        this.context = context;
        this.iconResIds = iconResIds;
        this.typeIds = typeIds;
    }

    /**
     * Type ids 1, 3, 5, 7 and 10000 each log their own fixed trace code; any other id logs nothing
     * but still opens the screen.
     */
    private void reportOrnamentType(int type) {
        switch (type) {
            case 1:
                LogHelper2.logTraceTempDefault(93);
                break;
            case 3:
                LogHelper2.logTraceTempDefault(94);
                break;
            case 5:
                LogHelper2.logTraceTempDefault(95);
                break;
            case 7:
                LogHelper2.logTraceTempDefault(206);
                break;
            case 10000:
                LogHelper2.logTraceTempDefault(96);
                break;
        }
    }

    private void onTypeClick(int i, View view) {
        // i is the position captured when the row was bound, and it indexes typeIds the same way
        // it indexed titles.
        int typeId = typeIds.get(i);
        reportOrnamentType(typeId);
        OrnamentTypeUI.startActivity(context, typeId);
    }


    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.describeView.setText(titles.get(position));
        // The icon goes in the top slot, above the text, at its intrinsic size; the next line
        // widens the touch area to cover that drawable.
        holder.describeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconResIds.get(position), 0, 0);
        ViewHelper.expandTextViewTouchDelegateWithCompoundDrawable(holder.describeView);
        holder.describeView.setOnClickListener(v -> onTypeClick(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ornament_type, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView describeView;

        public ViewHolder(View itemView) {
            super(itemView);
            describeView = itemView.findViewById(R.id.tv_describe);
        }
    }
}
