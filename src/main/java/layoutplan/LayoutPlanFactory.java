package layoutplan;

import java.util.ArrayList;
import java.util.List;

/**
 * Square grid plans for one to nine pictures: one picture fills the width, two and four take two
 * columns, any other count three columns, filled row by row.
 */
public final class LayoutPlanFactory {

    private LayoutPlanFactory() {
    }

    /**
     * Returns null for a count of 0 or below; counts above nine are laid out as nine.
     */
    public static LayoutPlan create(int count) {
        if (count <= 0) {
            return null;
        }
        count = Math.min(count, 9);
        int columns;
        if (count == 1) {
            columns = 1;
        } else if (count == 2 || count == 4) {
            columns = 2;
        } else {
            columns = 3;
        }
        int rows = (count + columns - 1) / columns;
        float cell = 1f / columns;
        List<ChildSlot> slots = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            slots.add(new ChildSlot(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell));
        }
        return new LayoutPlan(slots, rows * cell);
    }
}
