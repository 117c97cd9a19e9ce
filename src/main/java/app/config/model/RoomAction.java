package app.config.model;

/**
 * An action offered in a room's menu: id, title and sort order. Actions sort by ascending order.
 */
public class RoomAction implements Comparable<RoomAction> {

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

    @Override
    public int compareTo(RoomAction other) {
        return Integer.compare(order, other.order);
    }
}
