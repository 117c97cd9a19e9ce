/*
 * Collects ItemRank entries under one group key; the list is created in the constructor, appended
 * by addEntry and returned as the same list by getEntries.
 */
package app.gift;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    private int groupKey;
    private List<ItemRank> entries;

    public ItemGroup(int groupKey) {
        this.groupKey = groupKey;
        this.entries = new ArrayList<>();
    }

    public void addEntry(int itemId, int score) {
        entries.add(new ItemRank(itemId, score));
    }

    public int getGroupKey() {
        return groupKey;
    }

    public List<ItemRank> getEntries() {
        return entries;
    }
}
