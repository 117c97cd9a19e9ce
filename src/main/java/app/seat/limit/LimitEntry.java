/*
 * Pairs a seat limit type with its display label, both fixed at construction.
 */
package app.seat.limit;

public class LimitEntry {
    private SeatLimit.LimitType type;
    private String label;

    public LimitEntry(SeatLimit.LimitType type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public SeatLimit.LimitType getType() {
        return type;
    }
}
