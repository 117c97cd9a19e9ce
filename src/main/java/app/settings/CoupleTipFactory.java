package app.settings;

import app.log.Log2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Completion for the fire-and-forget DStore writes: nobody waits for them, so success does
 * nothing and a failed write is only logged.
 */
public final class CoupleTipFactory extends ResultCallback<Unit> {

    public static final CoupleTipFactory INSTANCE = new CoupleTipFactory();

    public static final CoupleTipFactory callback = INSTANCE;

    private CoupleTipFactory() {
    }

    @NotNull
    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void onSuccess(Unit unit) {
    }

    @Override
    public void onFailure(@NotNull Throwable th) {
        Log2.error("settings write failed: " + th);
    }
}
