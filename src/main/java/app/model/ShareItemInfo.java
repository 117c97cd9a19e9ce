package app.model;

/**
 * One target of the share panel: its label, its icon and the type the panel acts on.
 */
public class ShareItemInfo {

    private final String name;
    private final int iconRes;
    private final int type;

    public ShareItemInfo(String name, int iconRes, int type) {
        this.name = name;
        this.iconRes = iconRes;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }
}
