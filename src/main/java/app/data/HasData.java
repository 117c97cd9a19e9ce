/*
 * Exposes a non-null list of data items of type T.
 */
package app.data;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HasData<T> {
    @NotNull
    List<T> getData();
}
