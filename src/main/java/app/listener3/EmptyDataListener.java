/*
 * DataListener whose three callbacks all do nothing; subclasses can override only the ones they
 * need.
 */
package app.listener3;

import org.jetbrains.annotations.NotNull;

public class EmptyDataListener<T> implements DataListener<T> {

    @Override
    public void onAdd(T entry) {

    }

    @Override
    public void onRemove(T entry) {

    }

    @Override
    public void onError(int code, @NotNull String text, T entry) {

    }
}
