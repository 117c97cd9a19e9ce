/*
 * Lays out a list of menu items as swipeable pages of grids. setMenuItems cuts the list into pages
 * of lineNumber × columnNumber items, builds one grid per page with its own share-menu adapter,
 * and hands the grids to the inner pager. A page-change listener set up at construction keeps the
 * dot indicator on the current page. Item clicks from every page's adapter go through one listener
 * set with setOnMenuItemClickListener. The pager and indicator come from the layout inflated in
 * initView, so they exist before setMenuItems can use them.
 */
package common.widget.glidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.expression.adapter.ViewPagerAdapter;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import menu.MenuItem2;
import menu.MenuItemClickListener;

import share.menu.ShareMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右滑动的互动菜单栏
 */
public class YWGlideMenuView<T extends MenuItem2> extends RelativeLayout {

    private YWViewPagerIndicatorLayout indicator;
    private YWGlideMenuViewPager pager;

    public YWGlideMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_yw_glide_menu, this);
        pager = findViewById(R.id.yw_glide_menu_view_pager);
        indicator = findViewById(R.id.yw_glide_menu_indicator);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public YWGlideMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YWGlideMenuView(Context context) {
        this(context, null);
    }


    /**
     * Rounds up so a partial last page still counts, e.g. 10 items at 2 lines × 4 columns gives
     * ceil(10 / 8) = 2 pages.
     */
    private int computePageCount(int itemCount, int lineNumber, int columnNumber) {
        return (int) Math.ceil((double) itemCount / (double) (lineNumber * columnNumber));
    }

    /**
     * Single receiver for clicks from all pages; while it is null, dispatchMenuItemClick drops the
     * click.
     */
    private MenuItemClickListener<T> listener;

    private void dispatchMenuItemClick(MenuItem2 item, View view, int position) {
        if (listener != null) {
            listener.onMenuItemClick(item, view, position);
        }
    }

    public void setMenuItems(List<? extends MenuItem2> items, int lineNumber, int columnNumber, int indicatorSelectRes, int indicatorBlurRes) {
        pager.setLineNumber(lineNumber);
        int pageCount = computePageCount(items.size(), lineNumber, columnNumber);
        // A single page needs no indicator; an empty list gives pageCount 0, which takes the else
        // branch.
        if (pageCount == 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);

            // Each dot is 5dp square, but the margins set below are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 5));
            params.setMargins(6, 10, 6, 10);
            params.gravity = Gravity.CENTER;
            indicator.setImageParams(params);

            indicator.setup(indicatorSelectRes, indicatorBlurRes, pageCount, 0);
        }
        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            List<MenuItem2> pageItems = new ArrayList<>();
            int menuItemNumber = 0;
            // Full pages take lineNumber × columnNumber items and the last page takes the
            // remainder, e.g. 10 items at 8 per page: page 0 has 10 − 0 = 10 > 8 so it takes 8,
            // page 1 has 10 − 8 = 2 so it takes subList(8, 10).
            if (items.size() - i * columnNumber * lineNumber > columnNumber * lineNumber) {
                menuItemNumber = columnNumber * lineNumber;
            } else {
                menuItemNumber = items.size() - i * columnNumber * lineNumber;
            }
            // The slice is copied into a fresh list, so each adapter holds only its own page's
            // items.
            pageItems.addAll(items.subList(i * columnNumber * lineNumber, i * columnNumber * lineNumber + menuItemNumber));

            WrapHeightGridView gridView = new WrapHeightGridView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(params);
            // Columns are capped by the total item count, so 3 items with 4 columns gives 3
            // columns; every page uses the same count.
            gridView.setNumColumns(items.size() < columnNumber ? items.size() : columnNumber);
            ShareMenuAdapter adapter = new ShareMenuAdapter(getContext(), pageItems);
            // Clicks are routed through dispatchMenuItemClick, which reads the field at click
            // time, so a listener set after setMenuItems still receives them.
            adapter.setMenuListener((item, view, position) -> dispatchMenuItemClick(item, view, position));
            gridView.setAdapter(adapter);
            pageViews.add(gridView);
        }
        ViewPagerAdapter<View> viewPagerAdapter = new ViewPagerAdapter<>(pageViews);
        pager.setAdapter(viewPagerAdapter);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Takes a raw MenuItemClickListener and stores it in the typed field; it may be set before or
     * after setMenuItems.
     */
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }
}
