/*
 * Shows recently used emoji. Construction inflates the pager, then reads the recent-emoji table on
 * the common thread and hands the list to the UI thread. There the list is cut into pages of two
 * grid rows, each an EmojiFaceGridLayout given the shared input listener. Dot indicators follow
 * the selected page. A null or empty history builds nothing, so the pager is left with no adapter.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.database.MainDatabase;
import app.db2.RecentEmojiTable;
import app.emoji2.InputListener;
import app.face.FaceManager;
import app.ornament.ShopItem;
import app.ui.emoji.EmojiFaceGridLayout;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.adapter.EmojiNormalAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiHistoryLayout extends EmojiBaseLayout {
    private List<EmojiBaseLayout> pages;
    private ViewGroup pointLayout;
    private Context context;
    private ViewPager viewPager;
    /**
     * Number of pages from the last build, rounded up from the item count.
     */
    private int pageCount;

    public EmojiHistoryLayout(Context context, InputListener messageInput) {
        super(context);
        this.messageInput = messageInput;
        pages = new ArrayList<>();

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View root = LayoutInflater.from(context).inflate(R.layout.view_emoji_normal, this);
        setOrientation(VERTICAL);
        initViews(root);

        loadHistoryAsync();
    }

    private void initViews(View root) {
        viewPager = root.findViewById(R.id.view_pager);
        pointLayout = root.findViewById(R.id.emoji_point_layout);
    }

    /**
     * Runs on the common thread. Only the posted callback touches views, which is why the result
     * is handed to the UI thread.
     */
    private void loadHistory() {
        // 读取数据库，执行耗时操作
        RecentEmojiTable table = DatabaseManager.
                getDataTable(MainDatabase.class, RecentEmojiTable.class);
        List<ShopItem> datas = table.getRecentEmojis();

        Dispatcher.runOnUiThread(() -> onHistoryLoaded(datas));
    }

    private void loadHistoryAsync() {
        Dispatcher.runOnCommonThread(this::loadHistory);
    }

    private void onHistoryLoaded(List data) {
        // A null or empty list skips building, so no adapter and no dots are created.
        if (data != null && data.size() > 0) {
            buildPages(data);
        }
    }

    private void buildPages(List<ShopItem> datas) {
        int size = datas.size();
        int num = FaceManager.getGridColumns();
        // One page holds two rows of the current column count.
        int pageEmojiCount = num * 2;
        // Ceiling division. Example: 4 columns give 8 per page, so 19 items give 2 full pages plus
        // a remainder, 3 pages in all, with the last holding items 16-18.
        pageCount = size / pageEmojiCount;
        if (size % pageEmojiCount != 0) {
            pageCount++;
        }

        // Starts the page list empty before filling it.
        pages.clear();

        int start = 0;
        int end = 0;
        for (int j = 0; j < pageCount; j++) {
            end = start + pageEmojiCount;
            if (end > size) {
                end = size;
            }

            ArrayList<ShopItem> data = new ArrayList<>(datas.subList(start, end));
            //构建每一页的Layout
            EmojiBaseLayout item = new EmojiFaceGridLayout(context, data);
            item.setIMessageInput(messageInput);
            pages.add(item);

            start = end;
        }

        EmojiNormalAdapter adapter = new EmojiNormalAdapter(pages);
        // The adapter is set before the dots are made, and both reflect the same pageCount.
        viewPager.setAdapter(adapter);

        // 创建页码下标指示器
        createPointIndicators(pointLayout, pageCount);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the dots in step with swipes. The dots start with page 0 selected.
                updatePointSelection(pointLayout, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
