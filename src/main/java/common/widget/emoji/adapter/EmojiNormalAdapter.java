/*
 * Serves a fixed list of prebuilt emoji page views to a ViewPager, one page for each list entry.
 * Each page view is also its own key object, so isViewFromObject is a plain identity check.
 */
package common.widget.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import common.widget.emoji.layout.EmojiBaseLayout;

import java.util.List;

public class EmojiNormalAdapter extends PagerAdapter {
    private List<EmojiBaseLayout> items;

    public EmojiNormalAdapter(List<EmojiBaseLayout> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view instance comes back each time this position is shown. It can be added
        // again only because destroyItem removed it from the container.
        View childView = items.get(position);
        container.addView(childView);
        return childView;
    }
}
