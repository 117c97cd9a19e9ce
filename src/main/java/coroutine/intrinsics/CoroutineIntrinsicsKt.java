/*
 * Static forwards to Kotlin's coroutine intrinsics for creating an unintercepted coroutine and for
 * wrapping a continuation with its interceptor. It also exposes the suspension marker from this
 * package's SuspendedSingleton.
 */
package coroutine.intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CoroutineIntrinsicsKt extends SuspendedSingleton {

	@NotNull
	public static Continuation createCoroutineUnintercepted(@NotNull Function2 $receiver, Object receiver,@NotNull Continuation completion) {
		return kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted($receiver,receiver, completion);
	}


	@NotNull
	public static Continuation intercepted(@NotNull Continuation $receiver) {
		return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted($receiver);
	}

	/**
	 * 返回表示协程已挂起的标记值。
	 */
	@NotNull
	public static Object getCoroutineSuspended() {
		// Returns the same enum constant on every call, so callers can compare results with ==.
		return SuspendedSingleton.getCoroutineSuspended();
	}
}
