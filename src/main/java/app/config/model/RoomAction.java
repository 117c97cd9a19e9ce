package app.config.model;

/**
 * An action offered in a room's menu: id, title and sort order.
 */
public class RoomAction {

    private final int id;
    private final String title;
    private final int order;

    public RoomAction(int id, String title, int order) {
        this.id = id;
        this.title = title;
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }
}
