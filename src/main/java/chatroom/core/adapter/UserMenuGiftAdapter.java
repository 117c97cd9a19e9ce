/*
 * Lists gifts as rows of icon, name and coin price, starting from an empty list. Each icon stores
 * its gift under a dedicated tag key and shares the adapter as its click listener. onClick reads
 * the gift back from the tapped icon and passes it to the registered listener. Clicks are ignored
 * while no listener is set or the tag holds no gift.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.gift.ProductDetail;
import app.image2.ImageLoader2;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import java.util.ArrayList;

public class UserMenuGiftAdapter extends BaseListAdapter<ProductDetail> implements View.OnClickListener {

    private OnGiftClickListener listener;

    public UserMenuGiftAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(ProductDetail gift, int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row's root layout params come from the list's
            // defaults.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_menu_gift, null);
            holder = new GiftViewHolder();
            convertView.setTag(holder);
            holder.iconView = convertView.findViewById(R.id.chat_room_gift_icon);
            holder.nameView = convertView.findViewById(R.id.chat_room_gift_name);
            holder.coinView = convertView.findViewById(R.id.chat_room_gift_coin);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        ImageLoader2.getInstance().displayGift(gift.getProductId(), "m", gift, holder.iconView);
        holder.nameView.setText(gift.getName());
        // The price is the gift's sequence value followed by the coin suffix string, with no
        // separator between them.
        holder.coinView.setText(gift.getSequence() + getString(R.string.vst_string_my_wallet_coin_gold_num));
        // A resource-id tag key keeps the gift separate from any plain tag the image view may use
        // itself.
        holder.iconView.setTag(R.id.tag_user_menu_gift_product, gift);
        holder.iconView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            ProductDetail gift = (ProductDetail) v.getTag(R.id.tag_user_menu_gift_product);
            if (gift != null) {
                listener.onGiftSelected(gift);
            }
        }
    }

    public interface OnGiftClickListener {
        void onGiftSelected(ProductDetail gift);
    }

    private static class GiftViewHolder {

        WebImageProxyView iconView;
        TextView nameView;
        TextView coinView;
    }
}
