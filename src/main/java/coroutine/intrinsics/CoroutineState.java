package coroutine.intrinsics;

/**
 * Names the states only; the suspended marker object is the runtime's, from
 * SuspendedSingleton.getCoroutineSuspended.
 */
public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
