/*
 * Base for fused queues that keep their state in the inherited AtomicInteger; offer always throws
 * because values are only pulled.
 */
package reactive.subscriber;

import java.util.concurrent.atomic.AtomicInteger;

import queues.QueueDisposable;

public abstract class CounterQueueBase<T> extends AtomicInteger implements QueueDisposable<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
