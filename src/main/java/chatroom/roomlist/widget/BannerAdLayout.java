/*
 * Shows a white strip of cached ad banners in a looping pager, with a close button and a page
 * indicator; the strip starts hidden. refreshAds reads the list from RankCache, shows or hides the
 * strip and positions the pager. The scroll-state handler treats the first and last adapter
 * positions as wrap points and jumps across them without animation. A five-second CountDownTimer
 * is created on attach and dropped on detach; it advances one page when it finishes, and every
 * page selection or settle restarts it, so pages keep cycling until the user drags or the view
 * detaches.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.model7.AdBanner;

import analytics.LogHelper2;

import app.ui.RankCache;

import chatroom.roomlist.adapter.BannerAdAdapter;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import common.widget.BannerIndicatorView;
import common.widget.VelocityViewPager;

import java.util.List;

import app.log.Log2;

public class BannerAdLayout extends RatioRelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "BannerAdLayout";

    private View rootView;
    private VelocityViewPager adPager;
    private BannerIndicatorView indicator;
    private BannerAdAdapter adapter;
    /**
     * Last settled pager index, recorded when scrolling goes idle; refreshAds uses it to resume
     * near the same page.
     */
    private int currentPosition = 0;
    /**
     * True only when more than one banner is cached; it gates swiping, the indicator and
     * auto-advance.
     */
    private boolean canScroll = true;

    /**
     * Null while detached; every handler checks for null, so no timer is restarted then.
     */
    @Nullable
    private CountDownTimer autoScrollTimer;

    public BannerAdLayout(Context context) {
        super(context);
        initView();
    }

    public BannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackground(new ColorDrawable(Color.WHITE));

        rootView = View.inflate(getContext(), R.layout.ui_banner_ad, this);
        rootView.findViewById(R.id.ad_close).setOnClickListener(this);
        adPager = rootView.findViewById(R.id.ad_image);
        adPager.addOnPageChangeListener(this);
        adPager.setDuration(2000);
        adapter = new BannerAdAdapter(getContext());
        adPager.setAdapter(adapter);
        indicator = rootView.findViewById(R.id.ad_indicator);
        setVisibility(GONE);
    }

    /**
     * With maybeScrolling false the pager starts at index 1, the first non-wrap position;
     * otherwise it starts one past currentPosition, so 2 becomes 3. An empty cache hides the whole
     * strip and leaves the adapter untouched.
     */
    public void refreshAds(boolean maybeScrolling) {
        List<AdBanner> adBanner = RankCache.getCachedItems();
        canScroll = adBanner.size() > 1;
        if (adBanner.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            adapter.setItems(adBanner);
            adPager.setCanScroll(canScroll);
            adapter.notifyDataSetChanged();

            final int startPosition = !maybeScrolling ? 1 : currentPosition + 1;
            adPager.setCurrentItem(startPosition, false);
            // Runs the idle handling directly (0 is ViewPager.SCROLL_STATE_IDLE). A start index
            // that lands on a wrap position is mapped back into range, currentPosition is recorded
            // and the timer is restarted.
            onPageScrollStateChanged(0);
            if (canScroll) {
                indicator.setVisibility(VISIBLE);
                indicator.setupWithViewPager(adPager, startPosition, true);
            } else {
                indicator.setVisibility(GONE);
            }


        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log2.debug(TAG, "onAttachedToWindow");
        // Cancels any earlier timer so that repeated attaches never leave two timers running.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        // Only onFinish does work: after 5000 ms it advances one page, and the restart in
        // onPageSelected keeps the cycle going.
        autoScrollTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (canScroll) {
                    final int position = adPager.getCurrentItem();
                    // The last index wraps to 1. For example, with an adapter count of 5, position
                    // 4 goes to 1 and position 3 goes to 4, which the idle handler then jumps back
                    // to 1.
                    final int nextPosition = position >= adapter.getCount() - 1 ? 1 : position + 1;
                    adPager.setCurrentItem(nextPosition, true);
                }
            }
        };
        autoScrollTimer.start();

    }

    @Override
    public void onClick(View v) {
        // Closing hides this view and calls RankCache.disable; the view has no way back to visible
        // except another refreshAds call.
        if (v.getId() == R.id.ad_close) {
            setVisibility(GONE);
            RankCache.disable();
            MessageProxy.sendEmptyMessage(40000041);
            LogHelper2.logBannerWithName("", 2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log2.debug(TAG, "onDetachedFromWindow");
        // Nulling the timer after cancelling it makes the page callbacks skip restarting it while
        // detached.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // NOP
    }

    /**
     * On idle, an index at or past count-1 jumps to 1 and index 0 jumps to count-2, both without
     * animation, so with a count of 5 settling on 0 shows index 3. Dragging cancels the timer so
     * auto-advance never fights a touch.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (adPager.getCurrentItem() >= adapter.getCount() - 1) {
                adPager.setCurrentItem(1, false);
            }
            if (adPager.getCurrentItem() == 0) {
                adPager.setCurrentItem(adapter.getCount() - 2, false);
            }
            currentPosition = adPager.getCurrentItem();
            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
                autoScrollTimer.start();
            }
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
            }
        }
    }

    /**
     * Each selected page rearms the full five-second wait.
     */
    @Override
    public void onPageSelected(int position) {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer.start();
        }
    }


}
