/*
 * Delivers one value to an observer either directly or, after fusion, by signalling onNext(null)
 * and letting the observer poll the value. The state integer gates each step.
 */
package reactive.subscriber;

import io.reactivex.Observer;

// States: 2 value emitted, 4 disposed, 8 fusion requested, 16 value ready to poll, 32 value consumed or cleared
public class SingleValueQueue<T> extends CounterQueueBase<T> {

    protected final Observer<? super T> downstream;
    protected T value;

    public SingleValueQueue(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    public final void emit(T value) {
        int state = get();
        // The mask 0x36 combines 2, 4, 16 and 32, so only states 0 and 8 get past it: a value is
        // emitted at most once, and never after dispose or clear.
        if ((state & 0x36) != 0) {
            return;
        }
        Observer<? super T> observer = downstream;
        if (state == 8) {
            this.value = value;
            lazySet(16);
            observer.onNext(null);
        } else {
            lazySet(2);
            observer.onNext(value);
        }
        // onComplete is skipped when the observer disposed this queue during onNext.
        if (get() != 4) {
            observer.onComplete();
        }
    }

    @Override
    public final int requestFusion(int mode) {
        if ((mode & 2) != 0) {
            lazySet(8);
            // Any mode that contains bit 2 is granted as mode 2; any other mode leaves the queue
            // unfused.
            return 2;
        }
        return 0;
    }

    @Override
    public final T poll() {
        if (get() == 16) {
            T v = value;
            value = null;
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    @Override
    public void dispose() {
        set(4);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }
}
