/*
 * Callback for tab-list changes and for pager scroll, selection and scroll-state events; tabs
 * arrive as PositionData.
 */
package app.pager;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public interface PageListener {
    void onTabsChanged(List<PositionData> tabs);

    void onPageScrolled(int position, float progressOffset, int scrollXOffset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
