/*
 * Process-wide registry of GiftItemDetail objects plus an on/off flag, all held in static fields.
 * Add, remove and clear lock on the list itself. getListeners returns that same live list, not a
 * copy, and reading it takes no lock.
 */
package app.ui;

import app.gift.GiftItemDetail;

import java.util.ArrayList;
import java.util.List;

public class EventListeners {

    private static final List<GiftItemDetail> listeners = new ArrayList<>();

    /**
     * A plain static field, set and read without the list lock.
     */
    private static boolean enabled = false;

    public static void addListener(GiftItemDetail listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public static void removeListener(GiftItemDetail listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void removeListenerAt(int index) {
        synchronized (listeners) {
            // Removes by position, not by object; an index outside the list throws
            // IndexOutOfBoundsException.
            listeners.remove(index);
        }
    }

    public static List<GiftItemDetail> getListeners() {
        return listeners;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean flag) {
        EventListeners.enabled = flag;
    }

}
