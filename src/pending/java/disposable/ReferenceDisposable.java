package disposable;

import di.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 可销毁带参数
 *
 * @param <T>
 */
abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

  ReferenceDisposable(T value) {
    // A null value would read as already disposed, so it is rejected.
    super(Preconditions.requireNonNull(value, "value is null"));
  }

  /**
   * Called with the wrapped value when the {@link #dispose()} is called
   * for the first time.
   * @param value the wrapped value, not-null.
   */
  protected abstract void disposeResource(T value);

  @Override
  public final void dispose() {
    if (get() != null) {
      // getAndSet lets only one caller take the value, so disposeResource runs at most once under
      // concurrent dispose.
      T value = getAndSet(null);
      if (value != null) {
        disposeResource(value);
      }
    }
  }

  @Override
  public final boolean isDisposed() {
    return get() == null;
  }
}
