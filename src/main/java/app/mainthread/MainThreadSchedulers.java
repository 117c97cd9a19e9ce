/*
 * Provides a Scheduler bound to the main Looper, passed through MainThreadHooks once at creation
 * and again on every get.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import androidhooks.MainThreadHooks;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public final class MainThreadSchedulers {
	/**
	 * Passed as a Callable, so the holder class and its Handler are created only if the hook calls
	 * it.
	 */
	private static final Scheduler mainThreadScheduler = MainThreadHooks.initMainThreadScheduler(new Callable<Scheduler>() {
		@Override
		public Scheduler call() {
			return MainThreadHolder.INSTANCE;
		}
	});

	public static Scheduler getMainThreadScheduler() {
		return MainThreadHooks.onMainThreadScheduler(mainThreadScheduler);
	}

	private static final class MainThreadHolder {
		/**
		 * Non-async HandlerScheduler on the main Looper, built when the holder class is first
		 * used.
		 */
		static final Scheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
	}
}
