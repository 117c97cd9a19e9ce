/*
 * Logger that neither formats nor writes anything. Every call becomes a LogEvent added to the
 * shared queue, and whatever drains that queue handles it later. All public methods funnel through
 * log into enqueue with the matching level.
 */
package logging2;

import java.util.Queue;

import logging.Logger;
import logging.Marker;

import org.slf4j.helpers.SubstituteLogger;

public class QueueLogger implements Logger {

    SubstituteLogger logger;
    String name;
    Queue<LogEvent> queue;

    public QueueLogger(SubstituteLogger logger, Queue<LogEvent> queue) {
        this.logger = logger;
        // The name is read once here and copied onto every event.
        name = logger.getName();
        this.queue = queue;
    }

    private void enqueue(LogLevel level, Marker marker, String format, Object[] args, Throwable throwable) {
        LogEvent event = new LogEvent();
        // Time and thread are captured when the call is made, so they stay accurate when the event
        // is processed later.
        event.setTimestamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(logger);
        event.setLoggerName(name);
        // The format string is stored as is; args hold the placeholder values without substituting
        // them.
        event.setMessage(format);
        event.setArgs(args);
        event.setThrowable(throwable);
        event.setThreadName(Thread.currentThread().getName());
        queue.add(event);
    }

    private void log(LogLevel level, String format, Object[] args, Throwable throwable) {
        // This path passes a null marker, and enqueue does not store it on the event.
        enqueue(level, null, format, args, throwable);
    }

    @Override
    public void error(String s, Throwable throwable) {
        log(LogLevel.ERROR, s, null, throwable);
    }

    @Override
    public void trace(String s) {
        log(LogLevel.TRACE, s, null, null);
    }

    @Override
    public void error(String s) {
        log(LogLevel.ERROR, s, null, null);
    }

    @Override
    public void warn(String s, Object o, Object t) {
        // Both values go into the args array in call order.
        log(LogLevel.WARN, s, new Object[]{o, t}, null);
    }

    @Override
    public void warn(String s, Object o) {
        log(LogLevel.WARN, s, new Object[]{o}, null);
    }

    @Override
    public void info(String s) {
        log(LogLevel.INFO, s, null, null);
    }

    @Override
    public void warn(String s) {
        log(LogLevel.WARN, s, null, null);
    }
}
