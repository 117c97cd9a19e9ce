/*
 * Builds a horizontally scrolling strip of tabs inside one LinearLayout and keeps a selected index
 * in step with an optional ViewPager. setupTabs checks the titles, selectors and pager page count
 * against each other and stores the lists. When a pager is given, it also registers this object as
 * the pager's page change listener. It then builds one tab view per page through the subclass's
 * createTabView and selects index 0. Taps go through TabClickListener and pager changes through
 * onPageSelected, and both end in setCurrentItem, which stores the index, moves the pager, marks
 * the matching tab as selected and scrolls the strip.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import java.util.List;

/**
 * 横向滚动分页指示器，可配合{@link ViewPager}使用
 */
public abstract class PageIndicatorImp extends HorizontalScrollView implements PageIndicator, View.OnClickListener {

    /**
     * Layout modes read by populateTabs: MODE_DEFAULT gives each tab side margins, while
     * MODE_EQUAL_WIDTH gives each tab a fixed share of the display width.
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_EQUAL_WIDTH = 1;

    /**
     * 均分的样式
     */
    protected int layoutMode;

    /**
     * tab左右间距
     */
    protected int startMargin, endMargin;

    /**
     * 默认spacing
     */
    protected int defaultMargin = 7;

    /**
     * Holds the tab views and any divider views from addDivider, in order, and is added as this
     * scroll view's child in initLayout.
     */
    private LinearLayout tabLayout;
    private List<String> titles;
    private List<Drawable> selectors;
    /**
     * Index of the selected tab; setCurrentItem raises negatives to 0 but applies no upper limit.
     */
    private int currentIndex = 0;
    private ViewPager viewPager;

    private TabItemClickListener itemClickListener;
    private PagerScrollListener pagerScrollListener;
    /**
     * Read by both touch overrides at the end of the class.
     */
    private boolean scrollable = true;

    /**
     * When false, TabClickListener ignores taps entirely: no selection change and no listener
     * calls.
     */
    protected boolean clickEnabled = true;

    protected Context context;

    /**
     * The title passed to these callbacks is null when setupTabs was given no titles.
     */
    public interface TabItemClickListener {

        /**
         * tab 点击事件
         *
         * @param itemView view
         * @param title    title
         * @param pos      position
         */
        void onItemClick(View itemView, String title, int pos);

        /**
         * tab 重复点击事件
         *
         * @param itemView view
         * @param title    title
         * @param pos      position
         */
        void onItemReselected(View itemView, String title, int pos);
    }

    public interface PagerScrollListener {
        /**
         * view pager滚动事件
         *
         * @param selectedIndex
         */
        void onPagerScrolled(int selectedIndex);
    }

    /**
     * Bound to one tab's index in populateTabs. A tap on the tab that is already selected first
     * calls onItemReselected. Then, as for any tap, the tab is selected and only afterwards is
     * onItemClick called, so the listener sees the new index already applied.
     */
    public class TabClickListener implements View.OnClickListener {

        private int index;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (!clickEnabled) return;

            if (currentIndex == index) {
                if (itemClickListener != null) {
                    itemClickListener.onItemReselected(view, getTitle(index), index);
                }
            }
            setCurrentItem(index);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getTitle(index), index);
            }
        }
    }

    /**
     * Set as the tag on each tab view so setCurrentItem can tell tabs from divider views and read
     * their index.
     */
    public static class PageTag {
        public PageTag(int index) {
            this.index = index;
        }

        public int index;
    }

    public PageIndicatorImp(Context context) {
        this(context, null);
    }

    public PageIndicatorImp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The only constructor that sets layoutMode; the others leave it at 0, which equals
     * MODE_DEFAULT.
     */
    public PageIndicatorImp(Context context, AttributeSet attrs, int defStyleAttr, int layoutMode) {
        super(context, attrs, defStyleAttr);
        this.layoutMode = layoutMode;
        this.context = context;
        initLayout(context, attrs);
    }

    public PageIndicatorImp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout(context, attrs);
    }

    /**
     * 初始化默认tablayout
     *
     * @param context
     */
    private void initLayout(Context context, AttributeSet attrs) {

        // Reads the start and end margins by index from the PageIndicatorImp styleable; a missing
        // value gives 0, which populateTabs treats as unset.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PageIndicatorImp);
        startMargin = array.getDimensionPixelOffset(1, 0);
        endMargin = array.getDimensionPixelOffset(2, 0);
        array.recycle();

        tabLayout = new LinearLayout(context);
        getTabLayout().setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The tab row wraps its content in width, so with more tabs than fit, the scroll view has
        // room to scroll.
        addView(getTabLayout(), layoutParams);
    }

    /**
     * 创建并初始化tab items
     */
    protected void populateTabs(int count) {

        // Clears old tabs and dividers so that calling this again rebuilds the row rather than
        // appending to it.
        getTabLayout().removeAllViews();

        for (int i = 0; i < count; i++) {

            final View tabView = createTabView(getTitle(i), getSelector(i));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            layoutParams.gravity = Gravity.CENTER;

            if (layoutMode == MODE_EQUAL_WIDTH) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Example: a 1080 pixel wide display with 4 tabs gives each tab 270 pixels. The
                // loop body runs only when count is above 0, so this division never sees 0.
                layoutParams.width = wm.getDefaultDisplay().getWidth() / count;

            } else {
                // Margins of 0 or less fall back to defaultMargin, which is 7 raw pixels with no
                // density scaling.
                if (startMargin > 0) {
                    layoutParams.leftMargin = startMargin;
                } else {
                    layoutParams.leftMargin = defaultMargin;
                }

                if (endMargin > 0) {
                    layoutParams.rightMargin = endMargin;
                } else {
                    layoutParams.rightMargin = defaultMargin;
                }
            }

            if (layoutMode == MODE_EQUAL_WIDTH) {
                layoutParams.weight = 1;
            }

            tabView.setLayoutParams(layoutParams);

            // The click listener and the PageTag carry the same index i.
            tabView.setOnClickListener(new TabClickListener(i));
            tabView.setTag(new PageTag(i));
            getTabLayout().addView(tabView);
            // Dividers go only between tabs, so count tabs get count - 1 dividers; divider views
            // carry no PageTag.
            if (i < count - 1) {
                addDivider(getTabLayout());
            }
        }
        requestLayout();
    }

    /**
     * Without a pager, at least one list is required, and if both lists are given their sizes must
     * match; count then comes from selectors.
     */
    public void setupTabs(ViewPager viewPager, List<String> titles, List<Drawable> selectors) {
        this.viewPager = viewPager;

        int count = 0;

        if (viewPager == null) {

            if (titles == null && selectors == null) {
                throw new IllegalArgumentException("must set one data");
            }

            if (titles != null && selectors != null) {
                if (titles.size() != selectors.size()) {
                    throw new IllegalArgumentException("title size != selector size");
                }
            }

            if (titles != null) {
                count = titles.size();
            }

            if (selectors != null) {
                count = selectors.size();
            }
        } else {
            // With a pager, its adapter must already be set. The page count decides the tab count,
            // and any list given must match it exactly.
            count = viewPager.getAdapter().getCount();
            if (titles != null) {
                if (titles.size() != count) {
                    throw new IllegalArgumentException("tile length must equal viewpager size");
                }
            }
            if (selectors != null) {
                if (selectors.size() != count) {
                    throw new IllegalArgumentException("selector length must equal viewpager size");
                }
            }
            // Lets pager swipes reach onPageSelected and onPageScrolled below.
            viewPager.addOnPageChangeListener(this);
        }

        // The lists are stored before populateTabs because it reads them through getTitle and
        // getSelector.
        this.titles = titles;
        this.selectors = selectors;
        this.populateTabs(count);
        // Starts on the first tab, which also moves an attached pager to page 0.
        setCurrentItem(0);

    }

    /**
     * 创建tab item
     *
     * @param title
     * @return
     */
    protected abstract View createTabView(String title, Drawable selector);

    /**
     * 父容器添加分隔栏
     *
     * @param parent
     */
    protected void addDivider(ViewGroup parent) {

    }

    /**
     * This handler belongs to the class itself; the tabs built in populateTabs use
     * TabClickListener instead. Here onItemClick runs before setCurrentItem, the reverse of
     * TabClickListener's order.
     */
    @Override
    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        if (currentIndex == index) {
            if (itemClickListener != null) {
                itemClickListener.onItemReselected(v, getTitle(index), index);
            }
        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getTitle(index), index);
        }

        setCurrentItem(index);
    }

    //ViewPager代理
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards only the page index on every scroll callback and drops the offsets, so a
        // listener may be called many times during one swipe.
        if (pagerScrollListener != null) {
            pagerScrollListener.onPagerScrolled(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Setting the pager here makes a tab tap switch pages; a pager swipe arrives here through
     * onPageSelected.
     */
    public void setCurrentItem(int currentIndex) {
        if (currentIndex < 0) currentIndex = 0;
        this.currentIndex = currentIndex;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
        }
        for (int i = 0; i < getTabLayout().getChildCount(); i++) {
            View view = getTabLayout().getChildAt(i);
            // Only views tagged with PageTag are tabs, so dividers are skipped; the tab whose
            // index matches is selected and every other tab is cleared.
            if (view.getTag() instanceof PageTag) {
                view.setSelected(((PageTag) view.getTag()).index == currentIndex);
            }
        }
        // The tab count comes from titles, else selectors, else 0. Example: with 5 tabs, index 2
        // or more scrolls toward the right end, and 0 or 1 scrolls toward the left.
        int tabCount = titles != null ? titles.size() : (selectors != null ? selectors.size() : 0);
        if (currentIndex >= (tabCount / 2)) {
            arrowScroll(View.FOCUS_RIGHT);
        } else {
            arrowScroll(View.FOCUS_LEFT);
        }
    }

    /**
     * Returns null when no selectors were given; an index outside the list throws from List.get.
     */
    protected Drawable getSelector(int position) {
        if (selectors == null) return null;
        return selectors.get(position);
    }

    protected String getTitle(int position) {
        if (titles == null) return null;
        return titles.get(position);
    }

    public LinearLayout getTabLayout() {
        return tabLayout;
    }

    public void setItemClickListener(TabItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setPagerSelectedListener(PagerScrollListener pagerSelectedListener) {
        this.pagerScrollListener = pagerSelectedListener;
    }

    /**
     * The value is only stored; it affects tab widths the next time populateTabs runs, not tabs
     * already built.
     */
    @Override
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * With false the strip no longer scrolls by touch; the tabs still take clicks and
     * setCurrentItem still scrolls it.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when not scrollable keeps this view from taking drag gestures away from
        // the tabs.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
