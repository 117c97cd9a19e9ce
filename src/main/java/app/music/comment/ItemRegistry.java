/*
 * Keeps items in a list for ordered lookup and in a map for key lookup. Every method is
 * synchronized on the instance, so both views change together.
 */
package app.music.comment;

import app.model.entry.NamedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemRegistry {
    private List<NamedItem> items = new ArrayList<>();
    private Map<String, NamedItem> itemsByKey = new HashMap<>();

    public synchronized void clear() {
        items.clear();
        itemsByKey.clear();
    }

    public synchronized NamedItem getByKey(String key) {
        return itemsByKey.get(key);
    }

    /**
     * Scans the list in order using isSameId and returns the position of the first match, or -1
     * when nothing matches or the list is empty.
     */
    public synchronized int indexOfItem(String id) {
        int i = 0;
        for (NamedItem obj : items) {
            if (obj.isSameId(id)) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public synchronized boolean removeByKey(String key) {
        NamedItem obj = itemsByKey.get(key);
        if (obj != null) {
            items.remove(obj);
            itemsByKey.remove(obj.getId());
            return true;
        }
        return false;
    }
}
