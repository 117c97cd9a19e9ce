/*
 * Wraps an OnCompleteListener so that onNext, onError and onComplete reach it one at a time even
 * when called from several threads. The first caller claims the emitting flag and delivers
 * directly. Calls that arrive during delivery are queued as notifications, and drain replays them
 * on the delivering thread until no queue is left. Once done is set, later signals are dropped,
 * except that a further error goes to ErrorHooks.
 */
package app.serial;

import disposable.Disposable;

import emission.EmissionQueue;
import emission.Notifications;

import observer.OnCompleteListener;

import plugins.ErrorHooks;

import validation.DisposableValidator;

/**
 * Serializes access to the OnCompleteListener by synchronizing on this.
 * @param <T> the element type
 */
public final class SerializedObserver<T> implements OnCompleteListener<T>, Disposable {

    final OnCompleteListener<? super T> downstream;

    final boolean delayError;

    /**
     * Set by onSubscribe; dispose and isDisposed forward to it, so onSubscribe must come first.
     */
    Disposable upstream;

    /**
     * emitting and queue change only while holding the lock on this. The volatile done flag is
     * also read outside the lock as a quick exit.
     */
    boolean emitting;
    EmissionQueue<Object> queue;

    volatile boolean done;

    public SerializedObserver(OnCompleteListener<? super T> actual) {
        this(actual, false);
    }

    public SerializedObserver(OnCompleteListener<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableValidator.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null item disposes upstream and becomes an error signal instead of reaching
        // downstream.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed " +
                            "in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering, so the item is queued and that thread's drain emits it
            // later.
            if (emitting) {
                EmissionQueue<Object> q = queue;
                if (q == null) {
                    q = new EmissionQueue<>(4);
                    queue = q;
                }
                q.add(Notifications.next(t));
                return;
            }

            emitting = true;
        }

        // Delivers outside the lock so downstream callbacks can re-enter; drain then flushes
        // anything queued in the meantime.
        downstream.onNext(t);
        drain();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            ErrorHooks.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                // While another thread is delivering, the error is queued and done is already set.
                // With delayError it is added behind pending items; otherwise setFirst is used
                // instead of add.
                if (emitting) {
                    EmissionQueue<Object> q = queue;
                    if (q == null) {
                        q = new EmissionQueue<>(4);
                        queue = q;
                    }
                    Object e = Notifications.error(t);
                    if (delayError) {
                        q.add(e);
                    } else {
                        q.setFirst(e);
                    }
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }

        // An error that finds done already set inside the lock goes to ErrorHooks, not downstream.
        if (reportError) {
            ErrorHooks.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Completion during delivery is queued without setting done, so later onNext calls
            // still queue behind it.
            if (emitting) {
                EmissionQueue<Object> q = queue;
                if (q == null) {
                    q = new EmissionQueue<>(4);
                    queue = q;
                }
                q.add(Notifications.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    void drain() {
        // Each pass takes the whole queue under the lock and replays it outside. The loop ends
        // when no queue is left, which clears emitting, or when accept returns true.
        for (; ; ) {
            EmissionQueue<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        // Forwards to upstream, which onSubscribe must already have set.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
