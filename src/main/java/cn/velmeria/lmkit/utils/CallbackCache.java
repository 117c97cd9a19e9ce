package cn.velmeria.lmkit.utils;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Callbacks waiting for a result, grouped by key, so that requests for the same key are merged:
 * the first caller starts the request, later ones only wait. A group that waits longer than the
 * timeout is dropped and its callbacks are told of the failure, so a lost reply does not block
 * the key for ever.
 */
public class CallbackCache<K, V> {

    /** Receives a result: success and the value (null on failure). */
    public interface Callback<T> {
        void onCallback(boolean success, T result);
    }

    private static final class Pending<T> {
        final long since = SystemClock.elapsedRealtime();
        final List<Callback<T>> callbacks = new ArrayList<>();
    }

    private final long timeoutMs;
    private final Map<K, Pending<V>> pending = new HashMap<>();

    public CallbackCache(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** Adds a callback waiting for the key (a null callback only marks the key as waiting). */
    public void add(K key, Callback<V> callback) {
        List<Callback<V>> expired;
        synchronized (this) {
            expired = purgeExpired();
            Pending<V> group = pending.get(key);
            if (group == null) {
                group = new Pending<>();
                pending.put(key, group);
            }
            if (callback != null) {
                group.callbacks.add(callback);
            }
        }
        notifyFailed(expired);
    }

    /** True while callbacks wait for the key (and have not timed out). */
    public boolean contains(K key) {
        List<Callback<V>> expired;
        boolean contains;
        synchronized (this) {
            expired = purgeExpired();
            contains = pending.containsKey(key);
        }
        notifyFailed(expired);
        return contains;
    }

    /** Takes the callbacks waiting for the key out of the cache; null if none wait. */
    public List<Callback<V>> remove(K key) {
        List<Callback<V>> expired;
        Pending<V> group;
        synchronized (this) {
            expired = purgeExpired();
            group = pending.remove(key);
        }
        notifyFailed(expired);
        return group == null ? null : group.callbacks;
    }

    private List<Callback<V>> purgeExpired() {
        List<Callback<V>> expired = null;
        long now = SystemClock.elapsedRealtime();
        Iterator<Pending<V>> it = pending.values().iterator();
        while (it.hasNext()) {
            Pending<V> group = it.next();
            if (now - group.since > timeoutMs) {
                it.remove();
                if (expired == null) {
                    expired = new ArrayList<>();
                }
                expired.addAll(group.callbacks);
            }
        }
        return expired;
    }

    private void notifyFailed(List<Callback<V>> callbacks) {
        if (callbacks != null) {
            for (Callback<V> callback : callbacks) {
                callback.onCallback(false, null);
            }
        }
    }
}
