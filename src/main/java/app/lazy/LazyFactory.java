/*
 * Static entry points that forward to LazyHelper.lazy, either with an explicit LazyMode or with
 * only the initializer function.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LazyFactory extends LazyBase {
    @NotNull
    public static Lazy lazy(@NotNull LazyMode mode, @NotNull Function0 function0) {
        return LazyHelper.lazy(mode, function0);
    }

    @NotNull
    public static Lazy lazy(@NotNull Function0 function0) {
        return LazyHelper.lazy(function0);
    }
}
