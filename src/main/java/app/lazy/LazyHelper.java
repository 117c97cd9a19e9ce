package app.lazy;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a Lazy on the standard library's lazy: each LazyMode picks the thread-safety mode of the
 * same name; without a mode the value is computed under a lock.
 */
class LazyHelper {
    @NotNull
    public static Lazy lazy(@NotNull LazyMode mode, @NotNull Function0 function0) {
        kotlin.Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.valueOf(mode.name()), function0);
        return lazy::getValue;
    }

    @NotNull
    public static Lazy lazy(@NotNull Function0 function0) {
        kotlin.Lazy lazy = LazyKt.lazy(function0);
        return lazy::getValue;
    }
}
