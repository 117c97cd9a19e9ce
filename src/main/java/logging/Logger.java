/*
 * A logging sink with verbose, debug, info and error levels, each taking a tag. error also takes a
 * throwable, and its message and throwable carry no NotNull marker.
 */
package logging;

import org.jetbrains.annotations.NotNull;

public interface Logger {

    void verbose(@NotNull String tag, @NotNull String msg);

    void debug(@NotNull String tag, @NotNull String msg);

    void error(@NotNull String tag, String msg, Throwable tr);

    void info(@NotNull String tag, @NotNull String msg);

}
