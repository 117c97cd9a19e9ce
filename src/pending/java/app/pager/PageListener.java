package app.pager;

import java.util.List;

import position.TabPosition;

/**
 * Receives tab list updates and scroll events at page level.
 */
public interface PageListener {
    void onTabsChanged(List<TabPosition> tabs);

    void onPageScrolled(int position, float progressOffset, int scrollXOffset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
