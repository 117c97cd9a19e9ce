package app.resource;

import org.jetbrains.annotations.NotNull;

public interface TaskCallback {
    /*
     * All three do nothing unless overridden, so a caller can pass a callback that handles only
     * the events it needs (the download wrapper forwards progress alone).
     */
    default void onStart() {}

    default void onCompleted() {}

    default void onProgressChanged(long progress, long total) {}

    /**
     * Helpers that do nothing. Each ignores its receiver and arguments.
     */
    final class Defaults {
        public static void notifyStart(@NotNull TaskCallback receiver) {}
        public static void notifyCompleted(@NotNull TaskCallback receiver) {}
        public static void notifyProgress(@NotNull TaskCallback receiver, long progress, long total) {}
    }
}
