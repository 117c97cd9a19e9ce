/*
 * Binds purchasable products into a selectable gift grid. Each cell shows the image, display name,
 * price, sound and broadcast badges, an optional tag and, for type 5 products, a noble level
 * badge. The adapter keeps a single selected product. setSelectedGift toggles it and posts a
 * message through MessageProxy that carries whether the new selection is giftable. Each bind
 * compares the row's product to the selection with equals to set the selected background.
 */
package gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.configtable.model.NobleLevel;
import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import app.gift.ProductDetail;

import java.util.ArrayList;

import app.config.base.ConfigTableManager;

import app.config5.NobleLevelTable;

import app.image2.ImageLoader2;

public class GiftProductAdapter extends BaseListAdapter<ProductDetail> {
    /**
     * Null when nothing is selected; compared with equals in getView.
     */
    private ProductDetail selectedGift;
    /**
     * Looked up once when the adapter is built and used by bindNobleLevel.
     */
    private final NobleLevelTable nobleService = ConfigTableManager.INSTANCE.getTable(NobleLevelTable.class);

    private static class GiftProductViewHolder {
        public int lastGiftId;
        public View background;
        public WebImageProxyView icon;
        public TextView nameText;
        public TextView priceText;
        public ImageView soundIcon;
        public ImageView broadcastIcon;
        public TextView levelName;
        public TextView productTag;

        private GiftProductViewHolder() {
        }
    }

    public GiftProductAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(ProductDetail item, int position, View convertView, ViewGroup parent) {
        GiftProductViewHolder giftProductViewHolder;
        View item_send_gift;
        if (convertView == null) {
            item_send_gift = LayoutInflater.from(getContext()).inflate(R.layout.item_send_gift_grid, null);
            giftProductViewHolder = new GiftProductViewHolder();
            giftProductViewHolder.background = item_send_gift.findViewById(R.id.send_gift_bg);
            giftProductViewHolder.icon = item_send_gift.findViewById(R.id.send_gift_icon);
            giftProductViewHolder.nameText = item_send_gift.findViewById(R.id.send_gift_name);
            giftProductViewHolder.priceText = item_send_gift.findViewById(R.id.send_gift_price);
            giftProductViewHolder.soundIcon = item_send_gift.findViewById(R.id.imgSound);
            giftProductViewHolder.broadcastIcon = item_send_gift.findViewById(R.id.imgBroadcast);
            giftProductViewHolder.levelName = item_send_gift.findViewById(R.id.tvLevelName);
            giftProductViewHolder.productTag = item_send_gift.findViewById(R.id.tvProductTag);
            item_send_gift.setTag(giftProductViewHolder);
        } else {
            item_send_gift = convertView;
            giftProductViewHolder = (GiftProductViewHolder) item_send_gift.getTag();
        }
        // Skips reloading the image when a recycled row shows the same product id again.
        if (giftProductViewHolder.lastGiftId != item.getProductId()) {
            ImageLoader2.productLoader().displayProductDetail(item.getProductId(), "m", item, giftProductViewHolder.icon, ImageLoader2.productLoader().defaultOptions());
        }
        giftProductViewHolder.lastGiftId = item.getProductId();
        giftProductViewHolder.nameText.setText(item.getDisplayName());
        // The price shown is the product's sequence value as a plain integer string.
        giftProductViewHolder.priceText.setText(String.valueOf(item.getSequence()));
        giftProductViewHolder.background.setSelected(item.equals(this.selectedGift));
        giftProductViewHolder.soundIcon.setVisibility(item.isAvailable() ? View.VISIBLE : View.GONE);
        giftProductViewHolder.broadcastIcon.setVisibility(item.isGiftable() ? View.VISIBLE : View.GONE);
        // Hidden first so a recycled row does not keep the previous product's tag when this
        // product has no name.
        giftProductViewHolder.productTag.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getName())) {
            giftProductViewHolder.productTag.setText(item.getName());
            giftProductViewHolder.productTag.setVisibility(View.VISIBLE);
        }
        // The background is set whether or not the tag is visible, so a tag shown on a later bind
        // always matches its product's type.
        if (item.getType() == 3) {
            giftProductViewHolder.productTag.setBackgroundResource(R.drawable.gift_product_tag_bg_gashapon);//扭蛋
        } else {
            giftProductViewHolder.productTag.setBackgroundResource(R.drawable.gift_product_tag_bg);
        }
        bindNobleLevel(giftProductViewHolder, item);
        return item_send_gift;
    }

    private void bindNobleLevel(GiftProductViewHolder holder, ProductDetail item) {
        // Hidden up front so rows reused from a type 5 product lose the badge.
        holder.levelName.setVisibility(View.GONE);
        // Only products of type 5 carry a noble level badge
        if (item.getType() != 5) {
            return;
        }
        holder.levelName.setVisibility(View.VISIBLE);
        // The badge is looked up by the product's count value.
        NobleLevel nobleLevel = this.nobleService.getLevelByValue(item.getCount());
        holder.levelName.setText(nobleLevel.getTitle());
        Drawable background = holder.levelName.getBackground();
        // Only a GradientDrawable background with a non-empty color is tinted; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        if ((background instanceof GradientDrawable) && !TextUtils.isEmpty(nobleLevel.getBgColor())) {
            ((GradientDrawable) background).setColor(Color.parseColor(nobleLevel.getBgColor()));
        }
    }

    /**
     * Toggles the selection. Picking the selected product again clears it and posts 0. Picking a
     * different product selects it and posts 1 if it is giftable, else 0. Passing null clears the
     * selection without posting. E.g. selecting a giftable A posts 1, then selecting A again posts
     * 0 and leaves the selection null.
     */
    public synchronized void setSelectedGift(ProductDetail gift) {
        if (gift == null || !gift.equals(this.selectedGift)) {
            this.selectedGift = gift;
            if (gift != null) {
                MessageProxy.sendMessage(40150017, gift.isGiftable() ? 1 : 0);
            }
        } else {
            this.selectedGift = null;
            MessageProxy.sendMessage(40150017, 0);
        }
    }

    public ProductDetail getSelectedGift() {
        return this.selectedGift;
    }
}
