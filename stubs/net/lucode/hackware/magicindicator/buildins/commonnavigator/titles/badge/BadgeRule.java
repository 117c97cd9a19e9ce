// Stands in for MagicIndicator's BadgeRule (net.lucode.hackware.magicindicator), which Maven doesn't
// serve: a badge position, an anchor edge plus an offset in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {
    private final BadgeAnchor anchor;
    private final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
