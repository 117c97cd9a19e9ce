// Stands in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator), which Maven
// doesn't serve: what a MagicIndicator shows and feeds with the pager's events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
