/*
 * Passes each onNext value to the observers subscribed at that moment; earlier values are not
 * replayed. Subscribers are kept in an array inside an AtomicReference that is never changed in
 * place. add and remove install a copied array by compare-and-set, and onComplete or onError swap
 * in the TERMINATED sentinel. Observers that subscribe after termination are completed at once or
 * sent the stored error. Each observer is wrapped in a PublishSubscription, whose boolean flag
 * marks disposal; disposing it removes it from the array and stops further delivery.
 */
package subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import disposable.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class PublishSubject<T> extends Subject<T> {
    /**
     * Each change installs a new array, so onNext iterates a fixed snapshot without locking.
     */
    final AtomicReference<PublishSubscription<T>[]> subscribers;

    /**
     * TERMINATED and EMPTY are distinct zero-length arrays told apart only by identity; TERMINATED
     * means no more subscribers can be added.
     */
    static final PublishSubscription[] TERMINATED = new PublishSubscription[0];
    static final PublishSubscription[] EMPTY = new PublishSubscription[0];

    /**
     * Set just before the TERMINATED swap in onError, so an observer rejected by add afterwards
     * gets this error instead of a completion.
     */
    Throwable error;

    PublishSubject() {
        subscribers = new AtomicReference<PublishSubscription<T>[]>(EMPTY);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        PublishSubscription<T> ps = new PublishSubscription<T>(observer, this);
        // onSubscribe runs before add so the observer can dispose right away. A dispose that
        // happens before add finds nothing to remove, so the check below removes it again.
        observer.onSubscribe(ps);
        if (add(ps)) {
            // if cancellation happened while a successful add, the remove() didn't work
            // so we need to do it again
            if (ps.isDisposed()) {
                remove(ps);
            }
        } else {
            // add only fails once terminated; a null error means the subject completed normally.
            Throwable ex = error;
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    boolean add(PublishSubscription<T> ps) {
        // Retries whenever another thread changed the array between the read and the
        // compare-and-set.
        for (; ; ) {
            PublishSubscription<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;
            // Copy-on-write: with 2 subscribers, a new array of length 3 is built with ps in the
            // last slot.
            @SuppressWarnings("unchecked") PublishSubscription<T>[] b = new PublishSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    void remove(PublishSubscription<T> ps) {
        for (; ; ) {
            PublishSubscription<T>[] a = subscribers.get();
            // An empty or terminated array has nothing to remove.
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int n = a.length;
            int j = -1;

            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            // ps is absent, for example already removed by an earlier dispose, so there is nothing
            // to change.
            if (j < 0) {
                return;
            }

            PublishSubscription<T>[] b;

            if (n == 1) {
                // Removing the last subscriber installs the shared EMPTY instance, so the identity
                // check for EMPTY stays valid.
                b = EMPTY;
            } else {
                b = new PublishSubscription[n - 1];
                // The array is copied around index j. For n = 4 and j = 1, a[0] goes to b[0] and
                // a[2..3] go to b[1..2].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }

            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t,
                "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Observers added during this loop miss the value, and disposed ones are skipped inside
        // next.
        for (PublishSubscription<T> ps : subscribers.get()) {
            ps.next(t);
        }
    }

    @Override
    public void onSubscribe(Disposable s) {
        // Once terminated, the incoming upstream is disposed; otherwise the Disposable is not
        // kept.
        if (subscribers.get() == TERMINATED) {
            s.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete() {
        if (subscribers.get() == TERMINATED) {
            return;
        }
        // getAndSet hands the live array to only one caller; a racing second call gets TERMINATED,
        // an empty array, so no observer is completed twice.
        for (PublishSubscription<T> ps : subscribers.getAndSet(TERMINATED)) {
            ps.complete();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t,
                "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        // An error after termination is sent to the RxJavaPlugins error handler, since no
        // subscriber can receive it.
        if (subscribers.get() == TERMINATED) {
            RxJavaPlugins.onError(t);
            return;
        }
        error = t;
        for (PublishSubscription<T> ps : subscribers.getAndSet(TERMINATED)) {
            ps.error(t);
        }
    }

    public static <T> PublishSubject<T> create() {
        return new PublishSubject<T>();
    }

    /**
     * The inherited boolean is the disposed flag: false while active, true after dispose.
     */
    static final class PublishSubscription<T> extends AtomicBoolean implements Disposable {
        final Observer<? super T> downstream;
        final PublishSubject<T> parent;

        PublishSubscription(Observer<? super T> downstream, PublishSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        public void complete() {
            if (!get()) {
                downstream.onComplete();
            }
        }

        public void error(Throwable e) {
            // An error reaching a disposed subscription goes to the RxJavaPlugins handler rather
            // than to the observer.
            if (get()) {
                RxJavaPlugins.onError(e);
            } else {
                downstream.onError(e);
            }
        }

        public void next(T t) {
            if (!get()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void dispose() {
            // The compare-and-set makes removal from the parent happen at most once, even if
            // dispose is called repeatedly or concurrently.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

    }
}
