/*
 * Mutable record of one logging call, filled in by setters: time, level, logger, raw message,
 * arguments, throwable and thread name. Fields are package-private, so code in the same package
 * reads them directly; only the logger has a getter.
 */
package logging2;

import org.slf4j.helpers.SubstituteLogger;

public class LogEvent implements LogEntry {
    long timestamp;
    LogLevel level;
    SubstituteLogger logger;
    String loggerName;
    String message;
    Throwable throwable;
    /**
     * Values for the unformatted message; QueueLogger leaves this null for calls without
     * arguments.
     */
    Object[] args;
    String threadName;

    public SubstituteLogger getLogger() {
        return logger;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setLogger(SubstituteLogger logger) {
        this.logger = logger;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }
}
