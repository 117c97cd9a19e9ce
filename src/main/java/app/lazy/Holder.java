/*
 * A stateless final class exposing one shared INSTANCE; its constructor is private.
 */
package app.lazy;

import org.jetbrains.annotations.NotNull;

public final class Holder {
    @NotNull
    public static final Holder INSTANCE = new Holder();

    private Holder() {
    }

}
