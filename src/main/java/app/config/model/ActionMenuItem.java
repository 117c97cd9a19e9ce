package app.config.model;

/**
 * One entry of the official chat's menu: its title, its type and the text (or JSON) it sends.
 */
public class ActionMenuItem {

    private final String title;
    private final int type;
    private final String text;

    public ActionMenuItem(String title, int type, String text) {
        this.title = title;
        this.type = type;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * Menus are keyed by their type.
     */
    public int getId() {
        return type;
    }

    /**
     * The JSON the menu sends.
     */
    public String getExtraInfo() {
        return text;
    }
}
