package app.callback;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle-style hooks; every implementer must supply all four.
 */
public interface StateCallback {

    public void onStart();

    public void onStop();

    public void onPause();

    public void onResume();

    public static final class CallbackUtils {
        public static void attach(@NotNull StateCallback callback) {
        }
    }
}
