package events;

import java.util.concurrent.Executor;

/**
 * Subscribers accept supertypes of T, so one subscriber can serve several event types.
 */
public interface EventBus {
    <T> void subscribe(Class<T> type, Subscriber<? super T> subscriber);

    <T> void subscribeOn(Class<T> type, Executor executor, Subscriber<? super T> subscriber);
}
