/*
 * Three coroutine states; COROUTINE_SUSPENDED doubles as the suspension marker returned by
 * SuspendedSingleton.
 */
package coroutine.intrinsics;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
