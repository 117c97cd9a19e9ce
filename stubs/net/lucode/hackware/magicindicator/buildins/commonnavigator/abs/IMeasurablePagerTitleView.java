// Stands in for MagicIndicator's IMeasurablePagerTitleView (net.lucode.hackware.magicindicator), which
// Maven doesn't serve: a tab that knows where its content (text) sits inside it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
