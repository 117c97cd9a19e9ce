/*
 * Fills a profile gift grid where each cell shows a gift icon and a caption. An item with a score
 * of 0 is shown as a placeholder: the caption is the gift's name from GiftCache and the icon is a
 * default drawable. Otherwise the caption is the score and the icon is loaded for the item id.
 */
package gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import gift2.GiftCache;

import image.view.WebImageProxyView;

import app.gift.ItemRank;

import java.util.ArrayList;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

public class ProfileGiftAdapter extends BaseListAdapter<ItemRank> {

    private static class ProfileGiftViewHolder {
        WebImageProxyView icon;
        TextView countText;

        private ProfileGiftViewHolder() {
        }
    }

    public ProfileGiftAdapter(Context context) {
        super(context, new ArrayList());
    }

    @Override
    public View getView(ItemRank item, int position, View convertView, ViewGroup parent) {
        ProfileGiftViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_profile_gift, null);
            viewHolder = new ProfileGiftViewHolder();
            viewHolder.icon = (WebImageProxyView) convertView.findViewById(R.id.icon_item_gift);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.text_item_gift_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProfileGiftViewHolder) convertView.getTag();
        }
        // Unlike the other gift adapters, no last-loaded id is kept, so every bind calls the image
        // loader again, e.g. when scrolling back to a cell.
        if (item.getScore() == 0) {
            viewHolder.countText.setText(GiftCache.getGiftName(item.getItemId()));
            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.profile_default_gift_icon, viewHolder.icon);
        } else {
            viewHolder.countText.setText(String.valueOf(item.getScore()));
            ImageLoader2.giftLoader().displayGift(item.getItemId(), "m", viewHolder.icon);
        }
        return convertView;
    }
}
