/*
 * Provides three fixed emoji pages for a ViewPager, each a GridView whose cells map to emoji by
 * page and position. All pages are inflated up front and reused: instantiateItem and destroyItem
 * only add and remove the same views. A tap is turned into an emoji span or a delete action and
 * passed to the input listener, if one is set.
 */
package message.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.emoji2.InputListener;

import face.FaceGridAdapter;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultFaceAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    /**
     * Built once in the constructor, and the pager position indexes this list directly.
     */
    private List<View> pages;
    private InputListener faceClickListener;

    public DefaultFaceAdapter(Context context) {
        pages = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        initPages(context);
    }

    private void initPages(Context context) {
        for (int i = 0; i < 3; i++) {
            View view = inflater.inflate(R.layout.item_message_emoji_gridview, null);
            GridView gridView = view.findViewById(R.id.gridview_message_emoji);
            gridView.setAdapter(new FaceGridAdapter(context, i));
            int index = i;
            gridView.setOnItemClickListener((parent, view1, position1, id) -> onFaceItemClick(index, context, parent, view1, position1, id));
            pages.add(view);
        }
    }

    private void onFaceItemClick(int page, Context context, AdapterView<?> parent, View view, int position, long id) {
        if (faceClickListener == null) {
            return;
        }
        // 每页20个表情，第21格为删除键
        int index = page * 20 + position;
        if (position == 20) {
            faceClickListener.onCleared();
        } else if (index <= FaceList.getBThumbIds().length - 1) {
            SpannableStringBuilder spannable = ParseIOSEmoji.getContainFaceString(context, FaceList.getFacenameStr()[index], ParseIOSEmoji.EmojiType.BIG);
            faceClickListener.onTextChanged(0, spannable);
        }
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        // Returns the page view itself as the key, which isViewFromObject compares by identity.
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
