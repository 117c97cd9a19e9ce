/*
 * Adapter over a list of drawable resource ids. Each row inflates the emoji layout once, caches
 * its ImageView in a holder stored as the view tag, and later binds reuse that holder to set the
 * image for the id at the position. The list passed in is kept by reference, not copied.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {
    private ArrayList<Integer> emojis;

    public EmojiAdapter(ArrayList<Integer> emojis) {
        this.emojis = emojis;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiViewHolder holder;
        if (convertView == null) {
            holder = new EmojiViewHolder();
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_dafault, parent, false);
            holder.image = (ImageView) v.findViewById(R.id.emoji);
            v.setTag(holder);
            convertView = v;
        }else {
            holder = (EmojiViewHolder) convertView.getTag();
        }

        int resId = getItem(position);
        holder.image.setImageResource(resId);
        return convertView;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Integer getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    private static class EmojiViewHolder {
        ImageView image;
        }
}
