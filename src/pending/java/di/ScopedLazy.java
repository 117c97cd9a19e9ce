package di;

import inject.Provider;

/**
 * {@link Provider} implementation which obtains the value from the wrapped provider only once
 * and returns that same value on every later call.
 */
public final class ScopedLazy<T> implements Provider<T> {
    /**
     * Sentinel meaning "not resolved yet". A provider returning null is therefore cached like any
     * other value.
     */
    private static final Object UNSET = new Object();

    /**
     * Wraps the given provider in an instance of this wrapper. The provider passed in is returned
     * as is if it is already a {@link ScopedLazy}.
     */
    public static <P extends Provider<T>, T> Provider<T> wrap(P provider) {
        Preconditions.checkNonNull(provider);
        // Avoids wrapping twice, which would add a second lock and cache.
        if (provider instanceof ScopedLazy) {
            return provider;
        }
        return new ScopedLazy<>(provider);
    }

    /**
     * Cleared after the first resolution so the wrapped provider can be collected.
     */
    private volatile Provider<T> provider;
    private volatile Object instance = UNSET;

    private ScopedLazy(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // double-checked initialization; the provider is released once the value is stored
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the value after the
                // unlocked check.
                result = instance;
                if (result == UNSET) {
                    // Reads instance again after provider.get(). A recursive get() on the same
                    // thread re-enters this reentrant lock and may already have stored a value.
                    Object next = provider.get();
                    instance = result = resolveScoped(instance, next);
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    /**
     * Returns {@code next}, or throws if a value other than {@code next} was already stored
     * by a recursive call.
     *
     * @param current the current value which may be UNSET if no value was stored yet.
     * @param next the value just obtained from the provider.
     */
    public static Object resolveScoped(Object current, Object next) {
        // A recursive call that returned the same reference is accepted. Only a different one
        // fails.
        boolean cycleDetected = current != UNSET && current != next;
        if (cycleDetected) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + current
                    + " & "
                    + next
                    + ". This is likely due to a circular dependency.");
        }
        return next;
    }
}
