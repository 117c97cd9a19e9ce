/*
 * Binds gift ranking entries into grid cells that show a circular gift image, an optional "X"
 * count and a selected-state background, and opens a gift animation screen when a cell is tapped.
 * A tap first resolves the gift's type id through GiftCache. When that id is not yet known, the
 * gift is requested and the animation opens from the callback with the returned product id. Three
 * settable flags (count display, selected id and click enabling) are read on every bind, so
 * callers change them and then refresh the list for them to take effect.
 */
package gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import chatroom.core.MemberGiftAnimationUI;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.gift.ItemRank;
import app.gift.ProductDetail;

import app.image2.ImageLoader2;

import gift2.GiftCache;

import image.view.CircleWebImageProxyView;

import java.util.ArrayList;

public class GiftCommonAdapter extends BaseListAdapter<ItemRank> {
    /**
     * Read at bind time: only rows bound while this is true get a click listener.
     */
    private boolean clickEnabled;
    /**
     * Starts at -1; the cell whose item id equals this value gets a selected background.
     */
    private int selectedGiftId;
    private boolean showCount;

    private static class GiftCommonViewHolder {
        public View background;
        public CircleWebImageProxyView icon;
        public TextView countText;
        /**
         * Item id whose image was last requested into this holder, used to skip a reload when a
         * recycled cell shows the same gift again.
         */
        int lastGiftId;
    }

    public GiftCommonAdapter(Context context) {
        super(context, new ArrayList<>());
        this.clickEnabled = true;
        this.selectedGiftId = -1;
    }

    /**
     * Callback for the gift lookup in onItemClick; a failed lookup or missing gift info opens
     * nothing.
     */
    private void onGiftSent(ViewGroup parent, ItemRank item, boolean success, ProductDetail giftInfo) {
        if (success && giftInfo != null) {
            openGiftAnimation(parent.getContext(), giftInfo.getProductId(), item);
        }
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public int getSelectedGiftId() {
        return this.selectedGiftId;
    }

    public void setSelectedGiftId(int selectedGiftId) {
        this.selectedGiftId = selectedGiftId;
    }

    public void setClickEnabled(boolean clickEnable) {
        this.clickEnabled = clickEnable;
    }

    @Override
    public View getView(ItemRank item, int position, View convertView, ViewGroup parent) {
        GiftCommonViewHolder giftCommonViewHolder;
        View item_common_gift;
        if (convertView == null) {
            item_common_gift = LayoutInflater.from(getContext()).inflate(R.layout.item_common_gift_grid, null);
            giftCommonViewHolder = new GiftCommonViewHolder();
            giftCommonViewHolder.background = item_common_gift.findViewById(R.id.gift_bg);
            giftCommonViewHolder.icon = item_common_gift.findViewById(R.id.gift_icon);
            giftCommonViewHolder.countText = item_common_gift.findViewById(R.id.gift_count);
            item_common_gift.setTag(giftCommonViewHolder);
        } else {
            item_common_gift = convertView;
            giftCommonViewHolder = (GiftCommonViewHolder) item_common_gift.getTag();
        }
        // Reloads the icon only when the gift changed, e.g. a cell last bound to gift 7 and
        // rebound to gift 7 keeps its image.
        if (giftCommonViewHolder.lastGiftId != item.getItemId()) {
            ImageLoader2.giftLoader().displayGiftWithOptions(item.getItemId(), "m", giftCommonViewHolder.icon, ImageLoader2.giftLoader().circleOptions());
        }
        giftCommonViewHolder.lastGiftId = item.getItemId();
        if (this.showCount) {
            giftCommonViewHolder.countText.setText("X" + item.getScore());
            giftCommonViewHolder.countText.setVisibility(View.VISIBLE);
        } else {
            giftCommonViewHolder.countText.setVisibility(View.GONE);
        }
        // Recomputed on each bind so a recycled cell does not keep an earlier highlight.
        giftCommonViewHolder.background.setSelected(item.getItemId() == this.selectedGiftId);
        if (this.clickEnabled) {
            // The lambda captures this row's item and parent, so the tap acts on the gift bound at
            // that moment.
            item_common_gift.setOnClickListener(view -> onItemClick(item, parent, view));
        }
        return item_common_gift;
    }

    private void onItemClick(ItemRank item, ViewGroup parent, View view) {
        int giftTypeId = GiftCache.getGiftTypeId(item.getItemId());
        if (giftTypeId == 0) {
            // Gift not cached yet: fetch it before opening the animation
            GiftCache.requestGiftById(item.getItemId(), (success, giftInfo) -> onGiftSent(parent, item, success, giftInfo));
            return;
        }
        openGiftAnimation(parent.getContext(), giftTypeId, item);
    }

    private void openGiftAnimation(@Nullable Context context, int giftId, @Nullable ItemRank item) {
        // A score of 0 means nothing opens, e.g. an entry counted X0 can be tapped but shows no
        // animation.
        if (context != null && item != null && item.getScore() != 0) {
            MemberGiftAnimationUI.startActivity(context, giftId);
        }
    }
}
