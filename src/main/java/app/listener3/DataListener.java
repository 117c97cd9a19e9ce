/*
 * Callback contract for entries being added, removed, or failing with a code and a message.
 */
package app.listener3;

import org.jetbrains.annotations.NotNull;

public interface DataListener<T> {

    void onAdd(T entry);

    void onRemove(T entry);

    void onError(int code, @NotNull String text, T entry);
}
