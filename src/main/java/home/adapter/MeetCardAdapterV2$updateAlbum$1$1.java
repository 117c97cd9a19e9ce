/*
 * Moves the indicator's current mark to each page ViewPager2 selects; indicator must be assigned
 * before the first page change.
 */
package home.adapter;

import androidx.viewpager2.widget.ViewPager2;

import home.widget.banner.MeetCardIndicator;

/**
 * 切换显示指示器
 */
public final class MeetCardAdapterV2$updateAlbum$1$1 extends ViewPager2.OnPageChangeCallback {
    /**
     * Not set by the constructor; left null until assigned.
     */
    MeetCardIndicator indicator;

    @Override
    public void onPageSelected(int position) {
        indicator.setCurrentIndicator(position);
    }

    public MeetCardAdapterV2$updateAlbum$1$1() {
    }
}
