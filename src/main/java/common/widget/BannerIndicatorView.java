package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

/**
 * Row of dots under a banner pager, one per banner, the current one selected. In loop mode the
 * pager holds a copy of the last page before the first and of the first after the last, so
 * pages 1..n are the banners.
 */
public class BannerIndicatorView extends LinearLayout {

    private ViewPager mPager;
    private boolean mLoop;
    private int mRealCount;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(toRealPosition(position));
        }
    };

    public BannerIndicatorView(Context context) {
        super(context);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds one dot per banner of the pager's adapter and follows the pager from now on. A
     * pager followed before is let go.
     */
    public void setupWithViewPager(@NonNull ViewPager pager, int startPosition, boolean loop) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        mLoop = loop;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        mRealCount = loop ? Math.max(count - 2, 0) : count;

        removeAllViews();
        for (int i = 0; i < mRealCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.banner_indicator_unselected);
            addView(dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        select(toRealPosition(startPosition));
        pager.addOnPageChangeListener(mPageListener);
    }

    private int toRealPosition(int position) {
        if (mRealCount == 0) {
            return 0;
        }
        int real = mLoop ? position - 1 : position;
        return ((real % mRealCount) + mRealCount) % mRealCount;
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index
                    ? R.drawable.banner_indicator_selected
                    : R.drawable.banner_indicator_unselected);
        }
    }
}
