/*
 * Builds the built-in face panel. The global thumbnail id list is split into three pages of up to
 * 20 faces, each an EmojiDefalutItemLayout ending with a delete icon, shown in a ViewPager. A page
 * listener keeps three dots in step with the current page. Everything is built in the constructor,
 * so messageInput must be given there and is passed to every page.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.emoji2.InputListener;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.adapter.EmojiNormalAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiDefaultLayout extends EmojiBaseLayout {
    private List<EmojiBaseLayout> pages;
    private ViewGroup pointLayout;
    private Context context;

    public EmojiDefaultLayout(Context context, InputListener messageInput) {
        super(context);
        pages = new ArrayList<>();
        this.messageInput = messageInput;

        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        View root = LayoutInflater.from(context).inflate(R.layout.view_emoji_normal, this);
        setOrientation(VERTICAL);
        initViews(root);
    }

    private void initViews(View root) {
        ViewPager viewPager = root.findViewById(R.id.view_pager);
        pointLayout = root.findViewById(R.id.emoji_point_layout);

        // Copied into a mutable list. Each page's subList is copied again, so every page owns its
        // own ids.
        ArrayList<Integer> list = new ArrayList<>(Arrays.asList(FaceList.getBThumbIds()));
        int start = 0;
        int end = 0;
        int size = list.size();

        // Three pages of 20 faces, each followed by a delete button
        for (int j = 0; j < 3; j++) {
            // The page count is fixed at three. Example: with 50 ids the pages hold 0-19, 20-39
            // and 40-49. With 30 ids the third page has start equal to end and holds only the
            // delete icon.
            end = start + 20;
            if (end > size) {
                end = size;
            }
            ArrayList<Integer> subList = new ArrayList<>(list.subList(start, end));
            // On a full page the delete icon lands at position 20, which is the position the item
            // layout treats as delete.
            subList.add(R.drawable.message_emoji_delete);

            EmojiDefalutItemLayout item = new EmojiDefalutItemLayout(context);
            item.setIMessageInput(messageInput);
            // j is the page index the item uses to map cell positions back to face names.
            item.bind(j, subList);
            pages.add(item);

            start = end;
        }

        EmojiNormalAdapter adapter = new EmojiNormalAdapter(pages);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updatePointSelection(pointLayout, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Three dots to match the three pages, with the first selected for page 0.
        createPointIndicators(pointLayout, 3);
    }
}
