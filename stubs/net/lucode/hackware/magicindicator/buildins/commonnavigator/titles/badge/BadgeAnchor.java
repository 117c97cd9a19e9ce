// Stands in for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator), which Maven doesn't
// serve: which edge of a tab's content a badge is placed from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
