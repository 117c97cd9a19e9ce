/*
 * Keeps static shared state for room ranking pages: two lists of page loaders, one listener per
 * request type, and a current key and level. initRankRequests fills one of the lists, and the
 * getters read it with a 1-based position. Every loader created here reports through
 * dispatchCallback, which hands the result to the listener registered for the type given in that
 * completion. Only initRankRequests holds the class lock; the other methods read and write the
 * shared fields without it.
 */
package app.brivario;

import android.util.SparseArray;

import app.log.Log2;

import app.rank4.RoomPageLoader;
import app.rank4.RoomPageLoader.RoomPageListener;

import java.util.ArrayList;
import java.util.List;

public class TalriLixManager {

    private static String currentKey;
    private static int currentLevel;

    private static final SparseArray<RoomPageListener> callbacks = new SparseArray<>();
    private static final List<RoomPageLoader> talriLixRequests = new ArrayList<>();
    private static final List<RoomPageLoader> giftRankRequests = new ArrayList<>();
    /**
     * One listener shared by every loader this class creates; it passes each completion to
     * dispatchComplete for routing by type.
     */
    private static RoomPageListener dispatchCallback = (isSuccess, cache, type, requestRank) -> dispatchComplete(isSuccess, cache, type, requestRank);

    public static void initRankRequests(int requestType) {
        synchronized (TalriLixManager.class) {
            // Each initialisation starts the level back at 0.
            currentLevel = 0;
            // 仅类型1、2、3、4、8有对应的加载器，其余位置占位为null
            for (int i = 1; i <= 11; i++) {
                // Each pass adds one entry, so position p maps to index p-1. For example, i=5 adds
                // null at index 4, and i=8 adds a loader at index 7.
                if (i == 1 || i == 2 ||
                        i == 3 || i == 4 ||
                        i == 8) {
                    // Type 1 fills the first list, and every other type fills the gift list.
                    if (requestType == 1) {
                        talriLixRequests.add(new RoomPageLoader(requestType, i, dispatchCallback));
                    } else {
                        giftRankRequests.add(new RoomPageLoader(requestType, i, dispatchCallback));
                    }

                } else {
                    if (requestType == 1) {
                        talriLixRequests.add(null);
                    } else {
                        giftRankRequests.add(null);
                    }
                }
            }
        }
    }

    private static void dispatchComplete(boolean isSuccess, boolean cache, int requestType, List requestRank) {
        logMessage("type = " + requestType);
        // If no listener is registered for the type, the result is only logged and then dropped.
        if (callbacks.get(requestType) != null) {
            callbacks.get(requestType).onLoadComplete(isSuccess, cache, requestType, requestRank);
        }
    }

    public static void logMessage(String msg) {
        Log2.debug("TalriLixManager", msg, false);
    }

    public static boolean updateKey(String key) {
        // Returns true only for a non-null key that differs from the current one. A null key still
        // replaces the current key but returns false.
        boolean changed = key != null && !key.equals(currentKey);
        currentKey = key;
        return changed;
    }

    public static boolean updateLevel(int level) {
        boolean changed = currentLevel != level;
        currentLevel = level;
        return changed;
    }

    public static void registerCallback(RoomPageListener callback, int requestType) {
        // SparseArray.append falls back to put when the key already exists, so each type holds at
        // most one listener and a later registration replaces the earlier one.
        callbacks.append(requestType, callback);
    }

    public static String getKey() {
        return currentKey;
    }

    public static int getLevel() {
        return currentLevel;
    }

    public static RoomPageLoader getGiftRankRequest(int position) {
        if (giftRankRequests != null && giftRankRequests.size() > 0) {
            // Positions are 1-based. Slots without a loader, such as position 5, return null, and
            // a position outside 1..size throws IndexOutOfBoundsException.
            return giftRankRequests.get(position-1);
        } else {
            // Before initialisation, each call builds a new, unstored loader for type 2 at
            // position 1.
            return new RoomPageLoader(2, 1, dispatchCallback);
        }
    }

    public static RoomPageLoader getTalriLixRequest(int position) {
        if (talriLixRequests != null && talriLixRequests.size() > 0) {
            return talriLixRequests.get(position-1);
        } else {
            // Before initialisation, each call builds a new, unstored loader for type 1 at
            // position 1.
            return new RoomPageLoader(1, 1, dispatchCallback);
        }
    }

    public static void unregisterCallback(int requestType) {
        callbacks.remove(requestType);
    }
}
