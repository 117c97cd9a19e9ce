/*
 * Shows one remote sticker group as swipeable grid pages with a dot indicator. When the view is
 * attached and the pager still has no adapter, it requests the group's stickers and starts an
 * ornament prefetch for the same group. A successful result is copied into a fresh list, and page
 * building is posted to this view's message queue. Selecting a page moves the highlighted dot.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.api.HttpResult;
import app.emoji2.InputListener;
import app.face.FaceManager;
import app.model8.StickerCache;
import app.ornament.ShopItem;
import app.ui.emoji.EmojiFaceGridLayout;
import ornament.flyview.OrnamentPrefetcher;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.adapter.EmojiNormalAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程表情
 */
public class EmojiRemoteLayout extends EmojiBaseLayout {
    private List<EmojiBaseLayout> pages;
    private List<ShopItem> items;
    private ViewGroup pointLayout;
    private Context context;
    private ViewPager viewPager;
    private int groupId;

    public EmojiRemoteLayout(Context context, int groupId, InputListener messageInput) {
        super(context);
        this.messageInput = messageInput;

        init(context, null);
        this.groupId = groupId;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        View root = LayoutInflater.from(context).inflate(R.layout.view_emoji_normal, this);
        setOrientation(VERTICAL);
        initViews(root);
    }

    private void loadIfEmpty() {
        // A missing adapter means the pages were never built, so a later attach does nothing once
        // they exist. A failed load leaves the adapter empty, so the next attach retries.
        if (viewPager.getAdapter() == null) {
            StickerCache.loadStickers(groupId, false, result -> onEmojiListLoaded(result));
            //远程表情到这里， 开始后台预加载
            OrnamentPrefetcher.getInstance().prefetchOrnament(groupId);
        }
    }

    private void initViews(View root) {
        viewPager = root.findViewById(R.id.view_pager);
        pointLayout = root.findViewById(R.id.emoji_point_layout);
    }

    private void onEmojiListLoaded(HttpResult result) {
        // On failure or a null payload, items and pages keep their old values and no pages are
        // built.
        if (result.isSuccess() && result.getObject() != null) {
            items = new ArrayList<>();
            pages = new ArrayList<>();
            items.addAll((List<ShopItem>) result.getObject());

            // Posting defers page building to the view's message queue instead of running it
            // inside the load callback.
            post(this::buildPages);
        }
    }

    private void buildPages() {
        // Guards against building twice, for example when two loads both post this method.
        if (viewPager.getAdapter() != null) {
            return;
        }
        List<ShopItem> datas = new ArrayList<>(items);
        int size = datas.size();
        int num = FaceManager.getGridColumns();
        int pageEmojiCount = num * 2;
        // Each page holds two rows. With 3 columns, 6 fit per page; 14 stickers give 14 / 6 = 2,
        // and the remainder 2 adds a third page. An empty list gives no pages.
        int pageCount = size / pageEmojiCount;

        if (datas.size() % pageEmojiCount != 0) {
            pageCount++;
        }

        int start = 0;
        int end = 0;
        for (int j = 0; j < pageCount; j++) {
            // The last page is cut at size, so the 14-sticker example takes slices 0–6, 6–12 and
            // 12–14.
            end = start + pageEmojiCount;
            if (end > size) {
                end = size;
            }

            // subList only views datas, so the slice is copied before it is handed to the page.
            ArrayList<ShopItem> data = new ArrayList<>(datas.subList(start, end));
            //构建每一页的Layout
            EmojiFaceGridLayout item = new EmojiFaceGridLayout(context, data);
            item.setUpdateToHistory(true);
            item.setIMessageInput(messageInput);
            pages.add(item);

            start = end;
        }

        EmojiNormalAdapter adapter = new EmojiNormalAdapter(pages);
        viewPager.setAdapter(adapter);

        // 创建页码下标指示器
        createPointIndicators(pointLayout, pageCount);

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
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loading starts on attach, not in the constructor.
        loadIfEmpty();
    }

}
