/*
 * Bridges a Kotlin Continuation to Java-style onSuccess and onFailure callbacks, splitting each
 * resumed Result into its value or its exception.
 */
package app.settings;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses must also supply getContext, which Continuation declares and this class leaves
 * abstract.
 */
public abstract class ResultCallback<T> implements Continuation<T> {
    public abstract void onFailure(@NotNull Throwable th);

    @Override // kotlin.coroutines.Continuation
    public void resumeWith(@NotNull Object obj) {
        // kotlin.Result keeps a failure as a Result.Failure holding the exception.
        Throwable throwable = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (throwable == null) {
            onSuccess((T) obj);
        } else {
            onFailure(throwable);
        }
    }

    public abstract void onSuccess(T t);
}
