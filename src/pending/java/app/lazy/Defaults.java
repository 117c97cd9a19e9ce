package app.lazy;

import org.jetbrains.annotations.NotNull;

final class Defaults {
    @NotNull
    public static final Defaults INSTANCE = new Defaults();

    private Defaults() {
    }

    /**
     * Returns a new VersionInfo on every call, so callers never share one instance.
     */
    @NotNull
    public static final VersionInfo createDefaultVersion() {
        return new VersionInfo(1, 7, 10);
    }

}
