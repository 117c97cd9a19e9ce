/*
 * Shows the gifts a profile has received as a RecyclerView list, with an optional single header
 * view at position 0. View type 0 marks the header and 1 marks gift rows. getItemCount,
 * getItemViewType and onBindViewHolder all shift positions by one when a header is set. A gift
 * with score zero shows its cached name and a default icon; otherwise it shows its score and gift
 * image. Tapping a gift resolves its type id, from GiftCache or by a request, and opens the
 * animation screen only for gifts whose score is nonzero.
 */
package gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.MemberGiftAnimationUI;

import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import gift2.GiftCache;

import app.gift.ItemRank;
import app.gift.ProductDetail;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播/用户资料收到的礼物列表的adapter
 */
@Deprecated
public class ProfileGiftAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the icon and count views of one gift cell, plus the item id of the gift most recently
     * bound to it.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        WebImageProxyView iconView;
        TextView countView;
        int giftId;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_item_gift);
            countView = itemView.findViewById(R.id.text_item_gift_count);
        }

    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Gift rows only; the header is not stored here, so with a header the items index is the
     * adapter position minus one.
     */
    private List<ItemRank> items;
    private Context context;
    /**
     * When non-null, this view is shown as the one row at position 0.
     */
    private View headerView;

    public ProfileGiftAdapterNew(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Example: 5 gifts plus a header gives a count of 6.
        int size = items == null ? 0 : items.size();
        if (headerView != null) {
            size++;
        }
        return size;
    }


    public void setHeaderView(View header) {
        // A null argument is ignored, so this method can set or replace the header but cannot
        // remove it.
        if (header == null) return;
        headerView = header;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            return;
        }
        // Example: with a header, position 3 reads items index 2; without one it reads index 3.
        int pos = position;
        if (headerView != null) {
            pos = position - 1;
        }
        GiftViewHolder holder1 = (GiftViewHolder) holder;
        ItemRank item = items.get(pos);
        holder1.giftId = item.getItemId();
        // A zero score has no count to show, so the cell shows the gift's cached name and the
        // default drawable instead.
        if (item.getScore() == 0) {
            holder1.countView.setText(GiftCache.getGiftName(item.getItemId()));
            ImageLoader2.getCommonLoader().displayResource(R.drawable.profile_default_gift_icon, holder1.iconView);
        } else {
            holder1.countView.setText(String.valueOf(item.getScore()));
            ImageLoader2.getGiftLoader().displayGift(item.getItemId(), "m", holder1.iconView);
        }
        holder1.itemView.setOnClickListener((view) -> onGiftClick(item, view));
    }

    /**
     * Callback for requestGiftById: on failure nothing happens; on success the returned product id
     * is used as the animation type id.
     */
    private void onGiftSent(ItemRank itemRank, boolean success, ProductDetail detail) {
        if (success) {
            int typeId = detail.getProductId();
            openGiftAnimation(typeId, itemRank);
        }
    }

    private void onGiftClick(ItemRank rank, View view) {
        int giftId = rank.getItemId();
        // A type id of 0 means the gift's type is not in the cache, so its details are requested
        // before the animation can open.
        int giftType = GiftCache.getGiftTypeId(giftId);
        if (giftType == 0) {
            GiftCache.requestGiftById(giftId, (b, detail) -> onGiftSent(rank, b, detail));
        } else {
            openGiftAnimation(giftType, rank);
        }
    }

    private void openGiftAnimation(int typeId, ItemRank rank) {
        // Zero-score gifts never open the animation, whether the type id came from the cache or
        // from a request.
        if (rank.getScore() == 0) {
            return;
        }
        MemberGiftAnimationUI.startActivity(context, typeId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only when headerView is non-null, so the header holder never
        // wraps null.
        if (viewType == 0) {
            return new HeaderViewHolder(headerView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_profile_gift, parent, false);
        return new GiftViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns the live list, so changes made through it change what the adapter binds.
     */
    public List<ItemRank> getData() {
        return items;
    }

    /**
     * Appends in order and does not notify the adapter itself; a null list is ignored.
     */
    public void addGifts(List<ItemRank> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }
}
