package app.wealth.popup;

/**
 * The corner icon of one task, keyed by task id and task type. The icon stays 0 (none) until one
 * is set.
 */
public class TaskBadge {
    private final int id;
    private final int type;
    private int icon;

    public TaskBadge(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
