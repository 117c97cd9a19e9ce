/*
 * Adapter for shop items shown as emoji. getView inflates the item layout only when no recycled
 * view is passed in, keeps the image and name views in a holder attached as the tag, and bindItem
 * then fills them from the item at the position. The caller's list is kept by reference.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ornament.ShopItem;

import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

public class EmojiItemAdapter extends BaseAdapter {
    private List<ShopItem> items;

    public EmojiItemAdapter(List<ShopItem> items) {
        this.items = items;
    }

    /**
     * The item and image view are handed to the emoji loader from ImageLoader2, and the name view
     * shows the item's code.
     */
    private void bindItem(ShopItem item, ItemViewHolder holder){
        ImageLoader2.getEmojiLoader().loadEmoji(item, holder.image);
        holder.name.setText(item.getCode());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            holder = new ItemViewHolder();
            holder.image = (WebImageProxyView) convertView.findViewById(R.id.iv);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        ShopItem item = getItem(position);
        bindItem(item, holder);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShopItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All positions return 0 as their id.
        return 0;
    }

    private static class ItemViewHolder {
        WebImageProxyView image;
        TextView name;
    }
}
