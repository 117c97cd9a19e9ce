/*
 * Wraps one value with a reference count: acquire increments it and returns the value, release
 * decrements it, and getValue reads without counting.
 */
package app.model7;

/**
 * 包装数据的引用计数器
 */
public class RefCountedHolder<T> {
    private T value;
    private int refCount;
    private boolean autoRelease;

    public RefCountedHolder(T value) {
        this.value = value;
        refCount = 0;
        autoRelease = false;
    }

    public RefCountedHolder(T value, boolean autoRelease) {
        this(value);
        this.autoRelease = autoRelease;
    }

    /**
     * With autoRelease, acquiring twice then releasing leaves count 1 and returns false; a second
     * release reaches 0, drops the value and returns true. Without autoRelease the value is never
     * cleared.
     */
    public boolean release() {
        refCount--;
        if (refCount <= 0 && autoRelease) {
            value = null;
            return true;
        }
        return false;
    }

    /**
     * 获取数据，并增加引用计数
     */
    public T acquire() {
        refCount++;
        return value;
    }

    public T getValue() {
        return value;
    }
}
