/*
 * Lays out chat room expressions as swipeable pages of at most 15 items, each page with its own
 * ExpressionAdapter. In mode 1 normalItems is cut into consecutive pages of 15. In mode 2 there
 * are always two pages: the first 15 normal items and the first 15 special items, and each page
 * may show a lock. Lock state comes from ChatRoomManager seat info. The selected page is saved to
 * RoomUIManager on every change and restored once the pages are built.
 */
package chatroom.expression;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.PowerQuota;

import app.ui.anim.Displayable;

import chatroom.expression.adapter.ExpressionAdapter;
import chatroom.expression.widget.ExpressionViewPager;
import chatroom.expression.widget.PagerExpressionView;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class NormalExpressionView extends RelativeLayout {
    // 1: paged normal expressions, 2: two pages (normal and extra list) with locks
    private int mode;
    private List<PagerExpressionView> pagerViews;
    private ExpressionViewPager viewPager;
    private List<Displayable> normalItems;
    private List<Displayable> specialItems;
    private ExpressionAdapter adapter;

    /**
     * This constructor builds no pages, so pagerViews stays null and refreshLocks does nothing.
     */
    public NormalExpressionView(Context context) {
        super(context);
        mode = 1;
    }

    /**
     * Delegates with an empty special list; in mode 2 the second page is then empty.
     */
    public NormalExpressionView(Context context, List<Displayable> normalItems, int mode) {
        this(context, normalItems, new ArrayList<Displayable>(), mode);
    }

    public NormalExpressionView(Context context, List<Displayable> normalItems, List<Displayable> specialItems, int mode) {
        super(context);
        this.mode = mode;
        // Copies both lists, so later changes to the caller's lists do not alter the pages.
        this.normalItems = new ArrayList<>(normalItems);
        this.specialItems = new ArrayList<>(specialItems);
        initView();
    }

    /**
     * Mode 1 example with 32 items and page 2: end starts at 45 and is clamped to 32, so items 30
     * and 31 are returned.
     */
    private List<Displayable> getPageItems(int page) {
        List<Displayable> items = new ArrayList<>();
        if (mode == 2) {
            if (page == 0) {
                // In mode 2, any items past the first 15 of either list are dropped.
                if (normalItems.size() > 15) {
                    items.addAll(normalItems.subList(0, 15));
                } else {
                    items.addAll(normalItems);
                }
            } else {
                if (specialItems.size() > 15) {
                    items.addAll(specialItems.subList(0, 15));
                } else {
                    items.addAll(specialItems);
                }
            }
        } else {
            int end = (page * 15) + 15;
            if (end > normalItems.size()) {
                // Shrinks end to exactly normalItems.size() when the last page is partial.
                end -= (end - normalItems.size());
            }
            for (int j = page * 15; j < end; j++) {
                items.add(normalItems.get(j));
            }
        }
        return items;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.view_normal_entertainment_ui, this);
        viewPager = (ExpressionViewPager) rootView.findViewById(R.id.entertainment_viewpager);
        initPages();
    }

    private void initPages() {
        pagerViews = new ArrayList<>();
        int pageCount;
        if (mode == 2) {
            pageCount = 2;
        } else {
            // For example, 32 items give ceil(32 / 15.0) = 3 pages; an empty list gives 0 pages.
            pageCount = (int) Math.ceil(normalItems.size() / 15.0);
        }
        viewPager.setPageCount(pageCount);
        for (int i = 0; i < pageCount; ++i) {
            PagerExpressionView pagerView = new PagerExpressionView(getContext());
            // Only the second page in mode 2 uses the special lock key.
            boolean isSpecial = mode == 2 && i == 1;
            setupPage(pagerView, isSpecial);
            List<Displayable> items = getPageItems(i);
            // A new adapter is made per page; the adapter field is left holding the last page's
            // adapter.
            adapter = new ExpressionAdapter(getContext());
            adapter.setItems(items);
            pagerView.setAdapter(adapter);
            pagerViews.add(pagerView);
        }
        viewPager.setViewPagerAdapter1(pagerViews);
        viewPager.setOnViewPagerPageChanged(new ExpressionViewPager.DefaultPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Persists the current page so a later instance can reopen on it.
                RoomUIManager.setAdminLimit(position);
            }
        });
        // Runs after the pages are attached, so the restored index can select one of them.
        viewPager.getViewPager().setCurrentItem(RoomUIManager.getAdminLimit());
    }

    private void setupPage(PagerExpressionView pagerView, boolean isSpecial) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pagerView.setLayoutParams(layoutParams);
        updateLock(pagerView, isSpecial);
    }

    private void updateLock(PagerExpressionView pagerView, boolean isSpecial) {
        if (mode == 2) {
            // Seat info is looked up with key 7 for the special page and key 1 for the normal
            // page.
            PowerQuota powerQuota = ChatRoomManager.findSeatInfo(isSpecial ? 7 : 1);
            // A page is locked when no quota exists or current is below required; setLockData may
            // therefore receive null.
            if (powerQuota == null || powerQuota.getCurrent() < powerQuota.getRequired()) {
                pagerView.setLockShow(true);
                pagerView.setLockData(powerQuota);
            } else {
                pagerView.setLockShow(false);
            }
        } else {
            pagerView.setLockShow(false);
        }
    }

    /**
     * Re-evaluates each page's lock from current seat info without rebuilding pages or adapters.
     */
    public void refreshLocks() {
        if (pagerViews == null)
            return;
        for (int i = 0; i < pagerViews.size(); ++i) {
            PagerExpressionView pagerView = pagerViews.get(i);
            boolean isSpecial = mode == 2 && i == 1;
            updateLock(pagerView, isSpecial);
        }
    }
}
