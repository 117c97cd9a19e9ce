/*
 * Shows a ranked list of gifts, each with an icon, name and score, below an optional header view.
 * When a header is set it takes position 0 with view type 0. Every other position is a gift row of
 * type 1, whose index in items is one less than its position. getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder all rely on that shift. setItems copies a new list into
 * the adapter's own list, setHeaderView adds or removes the header, and each then redraws
 * everything.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.ItemRank;

import cn.velmeria.pengpeng.R;

import gift2.GiftCache;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private View headerView;
    private boolean lightText;
    /**
     * Owned by the adapter: setItems copies into it, while getData hands out this same list.
     */
    private List<ItemRank> items;

    /**
     * When lightText is true, gift name and count are drawn in white instead of the level-1 font color.
     */
    public RoomInfoAdapterNew(Context context, boolean lightText) {
        this.context = context;
        this.items = new ArrayList();
        this.lightText = lightText;
    }

    public void setItems(List<ItemRank> list) {
        // A null list is ignored and the current rows stay.
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setHeaderView(View view) {
        // Passing null removes the header and moves every gift row back by one position.
        this.headerView = view;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        List list = this.items;
        int i = list == null ? 0 : list.size();
        // Example: a header and 3 gifts give 4 positions, with 0 for the header and 1-3 for the
        // gifts.
        return this.headerView != null ? i + 1 : i;
    }

    public int getItemViewType(int position) {
        // Type 0 occurs only while a header is set, so onCreateViewHolder never wraps a null
        // header.
        if (this.headerView == null || position != 0) {
            return 1;
        }
        return 0;
    }
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View view) {
            super(view);
        }
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        WebImageProxyView icon;
        TextView name;
        TextView totalCount;

        public GiftViewHolder(@NonNull View view) {
            super(view);
            icon = (WebImageProxyView) view.findViewById(R.id.item_gift_icon);
            totalCount = (TextView) view.findViewById(R.id.item_gift_total_count);
            name = (TextView) view.findViewById(R.id.item_gift_name);
        }
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof HeaderViewHolder)) {
            GiftViewHolder giftViewHolder = (GiftViewHolder) viewHolder;
            if (this.headerView != null) {
                // Undoes the header offset. Example: with a header, position 2 reads items[1].
                position--;
            }
            ItemRank itemRank = this.items.get(position);
            giftViewHolder.totalCount.setText(String.valueOf(itemRank.getScore()));
            giftViewHolder.name.setText(GiftCache.getGiftName(itemRank.getItemId()));
            ImageLoader2.giftLoader().display(itemRank.getItemId(), "m", giftViewHolder.icon);
            // A score of 0 swaps the gift icon for the default gift drawable.
            if (itemRank.getScore() == 0) {
                ImageLoader2.resourceLoader().showResource(R.drawable.profile_default_gift_icon, giftViewHolder.icon);
            } else {
                ImageLoader2.giftLoader().display(itemRank.getItemId(), "m", giftViewHolder.icon);
            }
            // Both branches set the colors on every bind, so a recycled row never keeps the other
            // color.
            if (lightText) {
                giftViewHolder.totalCount.setTextColor(getContext().getResources().getColor(R.color.white));
                giftViewHolder.name.setTextColor(getContext().getResources().getColor(R.color.white));
                return;
            }
            giftViewHolder.totalCount.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            giftViewHolder.name.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            // Every header holder wraps the same header view instance.
            return new HeaderViewHolder(headerView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gift_gridview, viewGroup, false);
        return new GiftViewHolder(itemView);
    }

    public Context getContext() {
        return context;
    }

    public List<ItemRank> getData(){
        return items;
    }
}
