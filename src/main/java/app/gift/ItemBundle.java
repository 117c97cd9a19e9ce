/*
 * Groups ItemRank entries under a group key with a count, a priority and a weight. Entries start
 * as an empty list that addEntry appends to in call order. Count is set only by the two-argument
 * constructor; the no-argument one leaves it 0.
 */
package app.gift;

import java.util.ArrayList;
import java.util.List;

public class ItemBundle {
    private List<ItemRank> entries = new ArrayList<>();
    private int groupKey;
    private int count;
    private int priority;
    private int weight;

    public ItemBundle() {
    }

    public ItemBundle(int groupKey, int count) {
        this.groupKey = groupKey;
        this.count = count;
    }

    public void addEntry(int itemId, int score) {
        entries.add(new ItemRank(itemId, score));
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here.
     */
    public List<ItemRank> getEntries() {
        return entries;
    }

    public int getGroupKey() {
        return groupKey;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setGroupKey(int groupKey) {
        this.groupKey = groupKey;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
