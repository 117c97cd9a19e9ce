package logging;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

/**
 * Logger that writes each level to the Android log under the given tag.
 */
public class DefaultLogger implements Logger {

    @Override
    public void verbose(@NotNull String tag, @NotNull String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void debug(@NotNull String tag, @NotNull String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void error(@NotNull String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    @Override
    public void info(@NotNull String tag, @NotNull String msg) {
        Log.i(tag, msg);
    }
}
