package app.callback;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle-style hooks. Each does nothing unless overridden, so an implementer supplies only
 * the ones it needs.
 */
public interface StateCallback {

    default void onStart() {
    }

    default void onStop() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    public static final class CallbackUtils {
        public static void attach(@NotNull StateCallback callback) {
        }
    }
}
