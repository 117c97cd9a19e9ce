/*
 * Package-private base that supplies the suspension marker, a single enum constant, through a
 * static getter.
 */
package coroutine.intrinsics;

import org.jetbrains.annotations.NotNull;

class SuspendedSingleton {
	public SuspendedSingleton() {}

	/**
	 * 返回表示协程已挂起的标记值。
	 */
	@NotNull
	public static Object getCoroutineSuspended() {
		return CoroutineState.COROUTINE_SUSPENDED;
	}

}
