package app.model;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an ordered list for index access and an id map for lookup. Every change must update both
 * under this lock, or contains and getAt disagree.
 */
public class ItemCache {
    private List<RoomInfo> items = new ArrayList<>();
    private LongSparseArray<RoomInfo> itemsById = new LongSparseArray<>();

    /**
     * add one item
     *
     * @param item info item, support multiple thread
     */
    public synchronized void add(RoomInfo item) {
        // A null item is ignored, not stored.
        if (item != null) {
            items.add(item);
            itemsById.put(item.getId(), item);
        }
    }

    /**
     * add items that are not yet cached
     *
     * @param items info items, support multiple thread
     */
    public synchronized void addAll(List<RoomInfo> items) {
        if (items != null) {
            // Drops entries already cached, by RoomInfo equality. The caller's list is modified in
            // place.
            items.removeAll(this.items);
            for (RoomInfo item : items) {
                this.items.add(item);
                itemsById.put(item.getId(), item);
            }
        }
    }

    /**
     * clear the items
     */
    public synchronized void clear() {
        items.clear();
        itemsById.clear();
    }

    public synchronized boolean contains(long id) {
        return itemsById.get(id) != null;
    }

    /**
     * return an item at index
     *
     * @param index index
     * @return info item
     */
    public synchronized RoomInfo getAt(int index) {
        // Throws IndexOutOfBoundsException unless 0 <= index < size().
        return items.get(index);
    }

    public synchronized RoomInfo getById(final long id) {
        return itemsById.get(id);
    }

    /**
     * remove the item with the given id
     *
     * @param id long
     * @return true on success
     */
    public synchronized boolean removeById(long id) {
        RoomInfo item = itemsById.get(id);
        if (item != null) {
            // Removes from the list by equality, then from the id map.
            items.remove(item);
            itemsById.remove(id);
            return true;
        } else {
            return false;
        }
    }

    /**
     * return the size of items
     *
     * @return int, size
     */
    public synchronized int size() {
        return items.size();
    }

    /**
     * Returns a copy, so changes to the returned list never reach the cache.
     */
    public synchronized List<RoomInfo> getItems() {
        return new ArrayList<>(items);
    }
}
