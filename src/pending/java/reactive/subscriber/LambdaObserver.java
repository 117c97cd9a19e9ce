/*
 * Adapts four callbacks into an observer that can also be disposed. The inherited reference holds
 * the upstream disposable, and the DISPOSED sentinel marks both cancellation and termination.
 * After onError or onComplete, later items are dropped and later errors go to RxPlugins.
 * Exceptions thrown by the callbacks are reported through ErrorHandler and are not thrown back to
 * the caller.
 */
package reactive.subscriber;

import java.util.concurrent.atomic.AtomicReference;

import functional.Consumer;
import functional.Task;

import core.OnCompleteListener;

import disposable.Disposable;

import errors.CompositeException;
import errors.ErrorHandler;

import plugins.RxPlugins;

import dispose.DisposableHelper;

public final class LambdaObserver<T> extends AtomicReference<Disposable> implements OnCompleteListener<T>, Disposable {

    final Consumer<? super T> onNextConsumer;
    final Consumer<? super Throwable> onErrorConsumer;
    final Task onCompleteAction;
    final Consumer<? super Disposable> onSubscribeConsumer;

    public LambdaObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Task onComplete,
                          Consumer<? super Disposable> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscribe callback runs only when DisposableHelper.set accepts d; if it throws, d is
        // disposed and the observer ends through onError.
        if (DisposableHelper.set(this, d)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                ErrorHandler.handle(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                // When the onNext callback throws, the upstream is cancelled and the error is
                // delivered to onError, so later items are ignored.
                ErrorHandler.handle(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            // The sentinel is set before the callback runs, so any later terminal event finds the
            // observer already disposed.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                ErrorHandler.handle(ex);
                // Wraps the original error and the callback's failure together, so neither is
                // lost.
                RxPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            // Errors that arrive after termination or disposal go to the global handler.
            RxPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                ErrorHandler.handle(e);
                RxPlugins.onError(e);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
