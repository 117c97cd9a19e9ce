// Stands in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which Maven
// doesn't serve: one tab of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** percent runs 0 to 1 while the pager moves away from this tab. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** percent runs 0 to 1 while the pager moves onto this tab. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
