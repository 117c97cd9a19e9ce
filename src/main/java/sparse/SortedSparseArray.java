/*
 * Wraps SparseArray with a list of its keys in first-put order, so values() returns stored values
 * in that order, or sorted by comparator when one is set. get, put, clear and values lock on the
 * instance.
 */
package sparse;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortedSparseArray<E> extends SparseArray<E> {

    public List<E> values() {
        synchronized (this) {
            // dirty turns true after a sort and false on each put, so sorting runs once per batch
            // of puts.
            if (!dirty && comparator != null) {
                Collections.sort(keys, comparator);
                dirty = true;
            }
            List<E> list = new ArrayList<>();
            if (keys != null) {
                for (int key : keys) {
                    if (super.get(key) != null) {
                        list.add(super.get(key));
                    }
                }
            }
            return list;
        }
    }

    private Comparator comparator;

    @Override
    public void clear() {
        synchronized (this) {
            keys.clear();
            super.clear();
        }
    }

    @Override
    public E get(int key) {
        synchronized (this) {
            return super.get(key);
        }
    }

    @Override
    public void put(int key, E value) {
        synchronized (this) {
            super.put(key, value);
            if (!keys.contains(key)) {
                keys.add(key);
            }
            dirty = false;
        }
    }

    private ArrayList<Integer> keys = new ArrayList<>();
    private boolean dirty = false;

    @Override
    public SparseArray<E> clone() {
        SortedSparseArray<E> copy = (SortedSparseArray<E>) super.clone();
        // super.clone shares the keys reference, so a fresh list keeps puts on one copy out of the
        // other's order.
        copy.keys = new ArrayList<>(keys);
        return copy;
    }


}
