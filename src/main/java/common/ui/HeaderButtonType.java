package common.ui;

/**
 * What a slot of the common header shows: a text button, an icon button, the tab strip (centre
 * slot only) or nothing.
 */
public enum HeaderButtonType {
    NONE,
    TEXT,
    ICON,
    TAB
}
