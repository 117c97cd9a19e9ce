/*
 * Logging contract that takes a tag and a message at levels from trace and verbose up to fatal and
 * severe; warn, fatal and severe exist only with a Throwable, while info and error come in both
 * forms.
 */
package app.log3;

public interface Logger {
    public void verbose(String tag, String message);

    public void debug(String tag, String message);

    public void warn(String tag, String message, Throwable t);

    public void info(String tag, String message);

    public void info(String tag, String message, Throwable t);

    public void error(String tag, String message);

    public void error(String tag, String message, Throwable t);

    public void fatal(String tag, String message, Throwable t);

    public void severe(String tag, String message, Throwable t);

    public void trace(String tag, String message);
}
