/*
 * Base for an operator placed between an upstream source and a downstream listener. It records the
 * upstream disposable, keeps it as a queue when it supports fusion, and hands itself downstream as
 * the queue to pull from. The done flag lets through at most one terminal event to the downstream.
 */
package reactive.subscriber;

import disposable.Disposable;

import core.OnCompleteListener;

import errors.ErrorHandler;

import plugins.RxPlugins;

import dispose.DisposableHelper;

import queues.QueueDisposable;
import queues.QueueFusion;

public abstract class ChainedObserver<T, R> implements OnCompleteListener<T>, QueueDisposable<R> {

    protected final OnCompleteListener<? super R> downstream;

    protected Disposable upstream;

    protected QueueDisposable<T> queue;

    protected boolean done;

    protected int fusionMode;

    public ChainedObserver(OnCompleteListener<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(upstream, d)) {
            upstream = d;
            if (d instanceof QueueDisposable) {
                queue = (QueueDisposable<T>) d;
            }
            // When a subclass returns false from canSubscribeDownstream, the downstream stays
            // unsubscribed; afterSubscribe runs only after downstream.onSubscribe.
            if (canSubscribeDownstream()) {
                downstream.onSubscribe(this);
                afterSubscribe();
            }
        }
    }

    protected boolean canSubscribeDownstream() {
        return true;
    }

    protected void afterSubscribe() {

    }

    /**
     * Reports the error, cancels the upstream, then routes the error through onError so that the
     * done check still applies.
     */
    protected final void failUpstream(Throwable t) {
        ErrorHandler.handle(t);
        upstream.dispose();
        onError(t);
    }

    // 向上游请求融合，模式含 4 时不融合
    protected final int requestUpstreamFusion(int mode) {
        QueueFusion qd = queue;
        // With mode 2 and a fusable upstream, the granted mode is stored and returned; mode 6
        // returns 0 without asking upstream.
        if (qd != null && (mode & 4) == 0) {
            int m = qd.requestFusion(mode);
            if (m != 0) {
                fusionMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // A terminal event after the first goes to the global RxPlugins handler instead of the
            // downstream.
            RxPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void clear() {
        // clear and isEmpty rely on queue, which is set only when the upstream was a
        // QueueDisposable.
        queue.clear();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }
}
