package app.resource;

import org.jetbrains.annotations.NotNull;

public interface TaskCallback {
    void onStart();

    void onCompleted();

    void onProgressChanged(long progress, long total);

    /**
     * Helpers that do nothing. Each ignores its receiver and arguments.
     */
    final class Defaults {
        public static void notifyStart(@NotNull TaskCallback receiver) {}
        public static void notifyCompleted(@NotNull TaskCallback receiver) {}
        public static void notifyProgress(@NotNull TaskCallback receiver, long progress, long total) {}
    }
}
