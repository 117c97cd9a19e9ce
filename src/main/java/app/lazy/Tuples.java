/*
 * to(a, b) returns a new Kotlin Pair holding both values in order.
 */
package app.lazy;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class Tuples {
    @NotNull
    public static final <A, B> Pair<A, B> to(A a, B b) {
        return new Pair<>(a, b);
    }
}
