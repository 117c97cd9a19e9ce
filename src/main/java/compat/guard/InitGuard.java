/*
 * Keeps a process-wide initialization flag that markInitialized switches on; the private
 * constructor makes INSTANCE the only object of this class.
 */
package compat.guard;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
final public class InitGuard {

    private static boolean initialized = false;
    @NotNull
    public static final InitGuard INSTANCE = new InitGuard();

    private static final String tag = InitGuard.class.getCanonicalName();

    private InitGuard() {}

    public static final void markInitialized() {
        initialized = true;
    }
}
