/*
 * Mutable holder of a priority, a label and a list of QueueItem objects, with list additions made
 * under a lock.
 */
package app.match2;

import java.util.ArrayList;
import java.util.List;

public class ItemQueue {

    private int priority;
    private String label;

    private List<QueueItem> items = new ArrayList<>();

    public void addItem(QueueItem item) {
        // Locks on this queue so concurrent addItem calls don't interleave on the ArrayList; the
        // getters and setters take no lock.
        synchronized (this) {
            items.add(item);
        }
    }

    public int getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
