/*
 * Wraps a ViewPager with a row of dot indicators that follows the selected page. The host sets
 * pages through one of two adapter setters and the dots through setPageCount, which builds one dot
 * per page with the first highlighted. onPageSelected moves the highlight to the dot at the new
 * position and forwards each pager event to an optional PageChangeListener.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import chatroom.expression.adapter.ViewPagerAdapter;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {


    private ViewPager viewPager;

    /**
     * Optional; every pager callback checks it for null before forwarding.
     */
    private PageChangeListener pageChangeListener;

    private LinearLayout indicatorLayout;
    /**
     * Dots in page order, so a page index is also a dot index.
     */
    private List<ImageView> indicatorImages;

    public ExpressionViewPager(Context context) {
        this(context, null);
    }

    public ExpressionViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.entertaimment_viewpager, this, true);
        indicatorLayout = findViewById(R.id.viewpager_indicator_layout);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        indicatorImages = new ArrayList<>();
    }

    /**
     * A count of 1 hides the row but keeps its space; 3 appends three dots with the first
     * highlighted. Dots are added after any already in the list.
     */
    public void setPageCount(int pageCount) {
        if (pageCount == 1) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            indicatorLayout.setVisibility(VISIBLE);
        }
        for (int i = 0; i < pageCount; i++) {
            ImageView indicatorImage = new ImageView(getContext());
            if (i == 0) {
                indicatorImage.setImageResource(R.drawable.expression_point_pre);
            } else {
                indicatorImage.setImageResource(R.drawable.expression_point);
            }
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lllp.gravity = Gravity.CENTER;
            // Margins are raw pixels, 10 on each side of each dot.
            lllp.setMargins(10, 0, 10, 0);
            indicatorImages.add(indicatorImage);
            indicatorLayout.addView(indicatorImage, lllp);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnViewPagerPageChanged(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Builds a new adapter each call, replacing any earlier pages.
     */
    public void setViewPagerAdapter(List<GridView> list) {
        ViewPagerAdapter<GridView> adapter = new ViewPagerAdapter<>(list);
        viewPager.setAdapter(adapter);
    }

    /**
     * Same as setViewPagerAdapter, for pages built as PagerExpressionView.
     */
    public void setViewPagerAdapter1(List<PagerExpressionView> list) {
        ViewPagerAdapter<PagerExpressionView> adapter = new ViewPagerAdapter<>(list);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions leave the dots unchanged but are still forwarded to the listener.
        if (!indicatorImages.isEmpty()) {
            if (position >= 0 && position < indicatorImages.size()) {
                // Every dot is reset first so exactly one ends highlighted.
                for (int i = 0; i < indicatorImages.size(); i++) {
                    indicatorImages.get(i).setImageResource(R.drawable.expression_point);
                }
                indicatorImages.get(position).setImageResource(R.drawable.expression_point_pre);
            }
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public interface PageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    /**
     * Supplies empty scroll callbacks so subclasses only have to implement onPageSelected.
     */
    public abstract static class DefaultPageChangeListener implements PageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }
}
