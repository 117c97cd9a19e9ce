/*
 * Static pass-throughs to ThrowableHelper: one records a suppressed throwable, and the other
 * returns a throwable's stack trace as a string.
 */
package app.lazy;

import org.jetbrains.annotations.NotNull;

public final class ThrowableUtils extends ThrowableHelper {
    public static void addSuppressed(@NotNull Throwable addSuppressed, @NotNull Throwable exception) {
        ThrowableHelper.addSuppressed(addSuppressed, exception);
    }

    @NotNull
    public static String stackTraceString(@NotNull Throwable stackTraceString) {
        return ThrowableHelper.stackTraceString(stackTraceString);
    }
}
