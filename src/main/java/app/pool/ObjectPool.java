/*
 * Bounded last-in first-out store of reusable objects: release pushes an instance onto the array
 * and acquire pops the one released most recently. acquire returns null when the pool is empty,
 * and capacity is fixed when the pool is constructed.
 */
package app.pool;

/*
 * Object Pool，数组顺序存放
*/
public class ObjectPool<T> {
    private final Object[] items;
    private int size;

    public ObjectPool(int maxSize) {
        if (!(maxSize > 0)) {
            throw new IllegalArgumentException("The max pool size must be > 0".toString());
        }
        items = new Object[maxSize];
    }

    /*
     * 是否包含该对象
     */
    private boolean contains(T instance) {
        // Compares by identity, so an equal but distinct object is not treated as already pooled;
        // the scan costs one step per pooled item.
        for (int i = 0, n = size; i < n; i++) {
            if (items[i] == instance) {
                return true;
            }
        }
        return false;
    }

    /*
     * 借用
     */
    public T acquire() {
        if (size > 0) {
            final int index = size - 1;
            final Object[] items = this.items;
            final T item = (T) items[index];
            // Clearing the slot means the array never keeps a reference to an object that has been
            // handed out.
            items[index] = null;
            size = index;
            return item;
        }
        return null;
    }

    /*
     * 归还
     */
    public boolean release(T instance) {
        if (contains(instance)) {
            throw new IllegalStateException("Already in the pool!".toString());
        }
        // With maxSize 2 and two objects held, release returns false and the instance is not kept.
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }
}
