/*
 * Holds a named group of NamedItem entries with a count and description, and orders groups so
 * larger ones come first.
 */
package app.model.entry;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup implements Comparable<ItemGroup> {

    private List<NamedItem> items = new ArrayList<>();
    private String name;
    private int count;
    private String description;

    @Override
    public int compareTo(ItemGroup group) {
        // Arguments are swapped to sort descending by item list size, e.g. groups of 2 and 5 items
        // sort as 5, then 2; the count field is not used.
        return Integer.compare(group.items.size(), this.items.size());
    }

    public List<NamedItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }
}
