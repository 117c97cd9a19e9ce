/*
 * Collects Disposables and disposes all of them together, once. add, remove and dispose check the
 * volatile flag first, then check it again under the object lock, so a container that has been
 * disposed never keeps a newly added item; add disposes that item at once instead. dispose swaps
 * out the list under the lock and disposes its items after leaving it.
 */
package disposable;

import util.DisposableList;
import util.Exceptions;

import exceptions.CompositeException;
import exceptions.ErrorHandler;

import container.DisposableContainer;

import di.Preconditions;

import java.util.ArrayList;
import java.util.List;

/*
 * 集合可销毁
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    DisposableList<Disposable> disposables;
    volatile boolean disposed;

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * //添加可销毁
     *
     * @param d Disposable: 可销毁
     * @return boolean: true 添加成功; false 容器已销毁, d 被直接销毁
     */
    @Override
    public boolean add(Disposable d) {
        Preconditions.requireNonNull(d, "d is null");
        // check -> lock -> check again and act
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableList<Disposable> table = disposables;
                    if (table == null) {
                        table = new DisposableList<>();
                        disposables = table;
                    }
                    table.add(d);

                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        Preconditions.requireNonNull(d, "Disposable item is null");
        // Once the container is disposed, remove returns false, because every item has already
        // been passed to disposeAll.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            DisposableList<Disposable> table = disposables;
            if (table == null || !table.remove(d)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean delete(Disposable d) {
        // Only an item that was actually removed is disposed; an item not held by the container is
        // left alone.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Every item is disposed even if some throw. Fatal errors propagate at once, a single error is
     * rethrown through wrapOrThrow, and several errors become one CompositeException.
     */
    void disposeAll(DisposableList<Disposable> resources) {
        if (resources == null) {
            return;
        }
        List<Throwable> errors = null;

        for (Object o : resources.values()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    ErrorHandler.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw Exceptions.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        DisposableList<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // With the field nulled, a later add or remove finds nothing to act on, and the items'
            // dispose code runs after the lock is released.
            disposables = null;
        }

        disposeAll(set);
    }
}
