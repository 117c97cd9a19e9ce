/*
 * Keeps process-wide static lookup tables of names: an id-to-name map locked on its own monitor, a
 * separate temporary id-to-name map with its own lock, and several public collections that this
 * class does not touch itself. Each static method that reads or writes the id map holds the
 * namesById monitor for that access.
 */
package app.name;

import android.util.LongSparseArray;
import android.util.SparseArray;

import cn.velmeria.lmkit.utils.DataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.entry.ItemGroup;
import app.model.entry.NamedItem;

public class MediaNameCache {
    public static List<String> names = new ArrayList<>();
    public static Map<String, ItemGroup> classesByName = new HashMap<>();
    public static Map<String, NamedItem> recordsByName = new HashMap<>();
    public static List<File> files = new ArrayList<>();
    public static SparseArray<List<NamedItem>> groupsByKey = new SparseArray<>();
    /**
     * All the lookup and update methods synchronize on this map object itself, so outside code
     * that touches it directly should take the same lock.
     */
    public static final LongSparseArray<String> namesById = new LongSparseArray<>();
    /**
     * Locked on its own monitor and kept apart from namesById, so temporary names never appear in
     * id or name lookups.
     */
    private static final LongSparseArray<String> tempNamesById = new LongSparseArray<>();

    public static void clearNames() {
        synchronized (namesById) {
            namesById.clear();
        }
    }

    public static String getTempName(long id) {
        synchronized (tempNamesById) {
            return tempNamesById.get(id);
        }
    }

    public static String getName(long id) {
        synchronized (namesById) {
            return namesById.get(id);
        }
    }

    public static long getIdByName(String name) {
        synchronized (namesById) {
            // Finding an id by name is a linear scan over the values. A result of -1 from the
            // helper means the name is absent, and -1 is returned in that case.
            int index = DataUtils.indexOfSparseArrayValue(namesById, name);
            return index == -1 ? -1 : namesById.keyAt(index);
        }
    }

    public static boolean hasId(long id) {
        synchronized (namesById) {
            return namesById.get(id) != null;
        }
    }

    public static boolean hasName(String name) {
        synchronized (namesById) {
            return DataUtils.indexOfSparseArrayValue(namesById, name) != -1;
        }
    }

    public static void putTempName(long id, String name) {
        synchronized (tempNamesById) {
            tempNamesById.put(id, name);
        }
    }

    public static void putName(long id, String name) {
        synchronized (namesById) {
            namesById.put(id, name);
        }
    }

    public static void removeName(long id) {
        synchronized (namesById) {
            namesById.remove(id);
        }
    }

    public static int size() {
        return namesById.size();
    }
}
