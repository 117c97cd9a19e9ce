/*
 * Keeps a list of share items and, once given a RecyclerView, shows them in one horizontal row
 * through an inner adapter that inflates one grid item per entry. Each bind first restores the
 * look the row view had when inflated, then applies per-item overrides when the item is a
 * ShareItemDetail. A click reads the position stored as the view's tag and passes the item to a
 * listener. That listener can only be set after setupRecyclerView has created the inner adapter.
 */
package share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share2.ShareItem;
import app.share2.ShareItemDetail;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ShareRecycleViewAdapter {
    /**
     * Null until setupRecyclerView, and replaced with a new instance on every setup call.
     */
    private ShareAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * Returned by reference from getItems and read directly by the inner adapter, so outside
     * changes to the returned list show on the next bind.
     */
    private List<ShareItem> items = new ArrayList<>();
    /**
     * Width in pixels given to every row view. The initial -2 equals
     * ViewGroup.LayoutParams.WRAP_CONTENT, but both constructors overwrite it.
     */
    private int itemWidth = -2;

    public ShareRecycleViewAdapter(Context context){
        this.context = context;
        // 80dp converted to pixels for this context.
        itemWidth = ViewHelper.dp2px(context, 80.0f);
    }

    public ShareRecycleViewAdapter(Context context, int itemWidth){
        this.context = context;
        // Taken as pixels, with no dp conversion.
        this.itemWidth = itemWidth;
    }

    public void addItems(List<ShareItem> shareItemList) {
        // Null entries are skipped, but a null list throws. Items are appended, so adding the same
        // list twice doubles them.
        for (ShareItem model : shareItemList) {
            if (model == null) {
                continue;
            }
            this.items.add(model);
        }
        // Before setup there is no inner adapter to notify; setupRecyclerView refreshes the row
        // itself.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public List<ShareItem> getItems() {
        return items;
    }

    public void setupRecyclerView(RecyclerView mRecyclerView) {
        this.recyclerView = mRecyclerView;
        // A fresh inner adapter has no listener, so setOnItemClickListener must be called after
        // this.
        adapter = new ShareAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> implements View.OnClickListener {
        private OnItemClickListener2 listener;

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem item = items.get(position);
            holder.icon.setImageResource(item.getKind());
            holder.name.setText(item.getLabel());
            // The position is stored so onClick can look the item up.
            holder.itemView.setTag(position);
            // Restore the inflated defaults so a recycled row does not keep another item's look.
            holder.icon.getLayoutParams().width = holder.iconWidth;
            holder.icon.getLayoutParams().height = holder.iconHeight;
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nameSize);
            holder.name.setTextColor(holder.nameColors);
            holder.name.setVisibility(holder.nameVisibility);
            holder.newBadge.setVisibility(holder.badgeVisibility);
            if(item instanceof ShareItemDetail){
                ShareItemDetail shareItemDetail = (ShareItemDetail)item;
                // A priority of 0 or more replaces both the icon width and height, in pixels.
                if(shareItemDetail.getPriority() >= 0){
                    holder.icon.getLayoutParams().width = shareItemDetail.getPriority();
                    holder.icon.getLayoutParams().height = shareItemDetail.getPriority();
                }
                // A ratio of -1 or -2 is used as the raw layout constant (match parent or wrap
                // content). A ratio of 0 or more is taken as dp, so 40 becomes dp2px(40) pixels.
                // Below -2, the itemWidth default stays.
                if(shareItemDetail.getRatio() >= -2){
                    holder.itemView.getLayoutParams().width = shareItemDetail.getRatio() < 0
                            ? (int) shareItemDetail.getRatio()
                            : ViewHelper.dp2px(context, shareItemDetail.getRatio());
                }
                // A sortOrder of 0 or more is a text size in pixels; a negative value keeps the
                // default size.
                if(shareItemDetail.getSortOrder() >= 0) {
                    holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareItemDetail.getSortOrder());
                }
                // For a ShareItemDetail, the text color, name visibility and badge visibility are
                // always overridden; no value keeps the default.
                holder.name.setTextColor(shareItemDetail.getTier());
                holder.name.setVisibility(shareItemDetail.isHighlighted() ? View.VISIBLE : View.GONE);
                holder.newBadge.setVisibility(shareItemDetail.isChecked() ? View.VISIBLE : View.GONE);
            }
        }

        @NonNull
        @Override
        public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View holder = LayoutInflater.from(context).inflate(R.layout.item_share_grid, parent, false);
            ShareViewHolder viewHolder = new ShareViewHolder(holder);
            // One click handler on the inner adapter serves every row and is attached once per
            // created view.
            holder.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Casts the tag set in onBindViewHolder back to a position.
                int position = (int) v.getTag();
                listener.onItemClick(position, items.get(position));
            }
        }

        public void setListener(OnItemClickListener2 listener) {
            this.listener = listener;
        }
    }

    /**
     * The constructor replaces the inflated layout params with itemWidth by full height. It then
     * records the icon size, text size, colors and visibilities as they are before any bind, which
     * onBindViewHolder restores on each bind.
     */
    class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        AppCompatImageView newBadge;
        int iconWidth;
        int iconHeight;
        float nameSize;
        ColorStateList nameColors;
        int nameVisibility;
        int badgeVisibility;

        public ShareViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            icon = itemView.findViewById(R.id.share_icon);
            name = itemView.findViewById(R.id.share_name);
            newBadge = itemView.findViewById(R.id.newIv);
            iconWidth = icon.getLayoutParams().width;
            iconHeight = icon.getLayoutParams().height;
            nameSize = name.getTextSize();
            nameColors = name.getTextColors();
            nameVisibility = name.getVisibility();
            badgeVisibility = newBadge.getVisibility();
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, ShareItem model);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        // Does nothing before setupRecyclerView, since there is no inner adapter yet.
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }
}
