/*
 * Turns a single-result source into a blocking call. A latch with a count of one is released by
 * either onSuccess or onError, and blockingGet waits on it before returning the value or
 * rethrowing the error.
 */
package reactive.subscriber;

import java.util.concurrent.CountDownLatch;

import disposable.Disposable;

import core.SingleObserver;

import util.BlockingHelper;
import util.Exceptions;

public final class BlockingGetter<T> extends CountDownLatch implements SingleObserver<T> {

    T value;
    Throwable error;
    Disposable upstream;
    /**
     * Volatile, so that a cancel made before onSubscribe arrives is seen there and disposes the
     * new upstream at once.
     */
    volatile boolean cancelled;

    public BlockingGetter() {
        super(1);
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        if (cancelled) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        countDown();
    }

    public T blockingGet() {
        // A count of zero means a result has already arrived, so no wait or blocking check is
        // needed.
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                // On interrupt, the upstream is disposed before the exception is wrapped and
                // rethrown.
                cancelUpstream();
                throw Exceptions.wrapOrThrow(e);
            }
        }
        Throwable e = error;
        if (e != null) {
            throw Exceptions.wrapOrThrow(e);
        }
        return value;
    }

    void cancelUpstream() {
        cancelled = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }
}
