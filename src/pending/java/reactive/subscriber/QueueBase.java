package reactive.subscriber;

import queues.QueueDisposable;

public abstract class QueueBase<T> implements QueueDisposable<T> {

    @Override
    public final boolean offer(T value) {
        // Values are only pulled through poll, never offered.
        throw new UnsupportedOperationException("Should not be called");
    }
}
