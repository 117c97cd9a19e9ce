/*
 * Carries a possibly null value together with a result code and message. Both DiffItem checks
 * always return false, so a diff never treats two instances as the same item or the same content.
 */
package result;

import androidx.annotation.Nullable;

import app.data.DiffItem;

public class TaggedValue<T> implements DiffItem {

    private T value;
    private final int code;
    private String message;

    public TaggedValue(@Nullable T value, int code, String message) {
        this.value = value;
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean isSameItem(DiffItem item) {
        return false;
    }

    @Override
    public boolean hasSameContent(DiffItem item) {
        return false;
    }

    public T getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
