/*
 * Subscription contract: handlers register for a payload type, optionally delivered through a
 * given Executor.
 */
package events;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> type, EventHandler<? super T> subscriber);

    <T> void subscribeOn(Class<T> type, Executor executor, EventHandler<? super T> subscriber);
}
