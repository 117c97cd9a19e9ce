/*
 * Generic holder whose value is fixed at construction, paired with a boolean flag that starts
 * false and can change.
 */
package app.api;

/**
 * 值持有者.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ValueHolder<T> {

    private T value;
    private boolean flag;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
