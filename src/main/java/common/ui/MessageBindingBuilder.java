/*
 * Chains bind calls into one list of the shape MessageActor.registerHandlers takes; bind,
 * makeHandle and bindAll all append to it and return the builder.
 */
package common.ui;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects (message id, callback) bindings in call order.
 */
public class MessageBindingBuilder {

    private final List<Pair<Integer, ObjectCallback>> bindings = new ArrayList<>();

    public MessageBindingBuilder bind(int what, ObjectCallback callback) {
        bindings.add(Pair.create(what, callback));
        return this;
    }

    public MessageBindingBuilder makeHandle(int what, ObjectCallback callback) {
        return bind(what, callback);
    }

    /**
     * Binds every id to the same callback, in array order.
     */
    public MessageBindingBuilder bindAll(int[] whats, ObjectCallback callback) {
        // Repeated ids stay as separate entries, and an empty array adds nothing.
        for (int what : whats) {
            bind(what, callback);
        }
        return this;
    }

    public List<Pair<Integer, ObjectCallback>> getBindings() {
        return bindings;
    }

    /**
     * Returns the builder's own list, as getBindings does, not a copy, so later binds show up in
     * it.
     */
    public List<Pair<Integer, ObjectCallback>> build() {
        return bindings;
    }
}
