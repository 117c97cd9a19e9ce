/*
 * Shows a list of room events as a looping banner carousel with a page indicator and auto-advance.
 * updateAds fills the adapter and jumps to a start page. When scrolling settles, the idle handler
 * wraps the edge pages to their inner counterparts and records currentPosition. A timer created on
 * attach advances one page after each quiet five seconds. Settling and page selection restart it,
 * while dragging and detaching cancel it.
 */
package topic.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import room.event.RoomEvent;

import chatroom.roomlist.adapter.BannerAdAdapterRoom;

import analytics.LogHelper2;

import app.log.Log2;

import app.ui.RankCache;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import common.widget.BannerIndicatorViewNew;
import common.widget.VelocityViewPager;

import java.util.List;

public class TopicBannerAdLayout extends RatioRelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private View rootView;
    private VelocityViewPager viewPager;
    private BannerIndicatorViewNew indicator;
    private BannerAdAdapterRoom adapter;
    private @Nullable
    CountDownTimer autoScrollTimer;

    private int currentPosition = 0;
    private boolean canScroll = true;

    public TopicBannerAdLayout(Context context) {
        super(context);
        initViews();
    }

    public TopicBannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setBackground(new ColorDrawable(0xFFFFFF));
        rootView = View.inflate(getContext(), R.layout.ui_banner_ad_new, this);
        rootView.findViewById(R.id.ad_close).setOnClickListener(this);
        rootView.findViewById(R.id.ad_close).setVisibility(GONE);
        viewPager = rootView.findViewById(R.id.ad_image);
        viewPager.addOnPageChangeListener(this);
        viewPager.setDuration(2000);
        adapter = new BannerAdAdapterRoom(getContext());
        viewPager.setAdapter(adapter);
        indicator = rootView.findViewById(R.id.ad_indicator);

        // The banner stays hidden until updateAds receives a non-empty list.
        setVisibility(GONE);
    }

    public void updateAds(boolean keepPosition, List<RoomEvent> list) {
        // With fewer than two events, swiping, the indicator and auto-advance are all off.
        canScroll = list.size() > 1;
        if (list.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            adapter.setItems(list);
            viewPager.setCanScroll(canScroll);
            adapter.notifyDataSetChanged();
            // If keepPosition is set and currentPosition is 3, the pager returns to 3. If
            // currentPosition is 0 (nothing settled yet), or keepPosition is false, it starts at
            // 1, the page after the leading edge page.
            int toIndex = keepPosition && currentPosition > 0 ? currentPosition : 1;
            viewPager.setCurrentItem(toIndex, false);    //滚动到去掉首尾后的目标位置
            // Runs the idle handling at once, so a kept index past the new end is wrapped,
            // currentPosition is updated and the timer is restarted.
            onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            if (canScroll) {
                indicator.setVisibility(VISIBLE);
                indicator.setupWithViewPager(viewPager, toIndex, true);
            } else {
                indicator.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log2.debug("BannerAdLayout", "onAttachedToWindow");
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        // This is a one-shot five-second timer whose ticks do nothing. Page events keep restarting
        // it, which turns it into a repeating delay.
        autoScrollTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (canScroll) {
                    int index = viewPager.getCurrentItem();
                    // With a count of 5, index 4 wraps to 1 and index 2 moves smoothly to 3. The
                    // settle that follows restarts the timer.
                    viewPager.setCurrentItem(index >= adapter.getCount() - 1 ? 1 : index + 1, true);
                }
            }
        };
        autoScrollTimer.start();
    }

    @Override
    public void onClick(View v) {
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
        Log2.debug("BannerAdLayout", "onDetachedFromWindow");
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            // Nulling the timer stops the idle and selection handlers from restarting it until the
            // view is attached again.
            autoScrollTimer = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // With a count of 5, settling on 4 jumps to 1 and settling on 0 jumps to 3, both
            // without animation, so the user never rests on an edge page.
            if (viewPager.getCurrentItem() >= adapter.getCount() - 1) {
                viewPager.setCurrentItem(1, false);
            }
            //当滚动到最前端的时候，idle调用setCurrentItem，切换到第N-2个，对应为最后一个实际条目
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(adapter.getCount() - 2, false);
            }
            currentPosition = viewPager.getCurrentItem();
            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
                autoScrollTimer.start();
            }
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (autoScrollTimer != null) {
                // Auto-advance pauses while the user drags and resumes when the pager settles.
                autoScrollTimer.cancel();
            }
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Restarting here makes the five seconds count from the newest page shown.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer.start();
        }
    }
}
