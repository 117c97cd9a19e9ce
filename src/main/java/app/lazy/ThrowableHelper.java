package app.lazy;

import kotlin.ExceptionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Throwable helpers on the standard library's: a throwable is never added as suppressed to
 * itself; the stack trace string is what printStackTrace writes.
 */
class ThrowableHelper {
    public static void addSuppressed(@NotNull Throwable addSuppressed, @NotNull Throwable exception) {
        ExceptionsKt.addSuppressed(addSuppressed, exception);
    }

    @NotNull
    public static String stackTraceString(@NotNull Throwable stackTraceString) {
        return ExceptionsKt.stackTraceToString(stackTraceString);
    }
}
