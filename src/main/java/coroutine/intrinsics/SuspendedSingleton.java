package coroutine.intrinsics;

import org.jetbrains.annotations.NotNull;

class SuspendedSingleton {
	public SuspendedSingleton() {}

	/**
	 * 返回表示协程已挂起的标记值。
	 */
	@NotNull
	public static Object getCoroutineSuspended() {
		// The runtime's own marker, so identity checks against what a started coroutine returns hold.
		return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
	}

}
