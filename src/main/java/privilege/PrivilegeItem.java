package privilege;

import androidx.annotation.DrawableRes;

/**
 * One row of a privilege list: its icon and the text that describes it.
 */
public class PrivilegeItem {
    @DrawableRes
    private final int iconRes;
    private final String content;

    public PrivilegeItem(@DrawableRes int iconRes, String content) {
        this.iconRes = iconRes;
        this.content = content;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    public String getContent() {
        return content;
    }
}
