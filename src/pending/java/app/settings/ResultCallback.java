package app.settings;

import app.lazy.KotlinResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts a Continuation into separate success and failure callbacks. resumeWith calls exactly one
 * of them per result.
 */
public abstract class ResultCallback<T> implements Continuation<T> {
    public abstract void onFailure(@NotNull Throwable th);

    @Override // kotlin.coroutines.Continuation
    public void resumeWith(@NotNull Object obj) {
        Throwable throwable = KotlinResult.exceptionOrNull(obj);
        // A successful null value still reaches onSuccess, because the unchecked cast passes null
        // through.
        if (throwable == null) {
            onSuccess((T) obj);
        } else {
            onFailure(throwable);
        }
    }

    public abstract void onSuccess(T t);
}
