package cn.velmeria.lmkit.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A thread-safe one-to-many map: each key keeps the values put under it, in put order.
 */
public class OMMapSync<K, V> {

    private final Map<K, List<V>> map = new LinkedHashMap<>();

    /** Adds {@code value} to the values of {@code key}. */
    public synchronized void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /** A copy of the values under {@code key}, or null when the key has none. */
    public synchronized List<V> get(K key) {
        List<V> values = map.get(key);
        return values == null ? null : new ArrayList<>(values);
    }

    public synchronized List<V> remove(K key) {
        return map.remove(key);
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /** The number of keys. */
    public synchronized int size() {
        return map.size();
    }

    public synchronized void clear() {
        map.clear();
    }
}
