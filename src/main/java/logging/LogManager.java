/*
 * Singleton exposing a process-wide Logger, which starts as a DefaultLogger, and an enabled flag,
 * which starts false. This class never reassigns either field.
 */
package logging;

public final class LogManager {

    private static boolean enabled = false;
    private static Logger logger = new DefaultLogger();
    public static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public final Logger getLogger() {
        return logger;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
