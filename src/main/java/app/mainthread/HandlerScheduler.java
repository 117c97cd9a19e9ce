/*
 * RxJava Scheduler that runs tasks by posting them to a single Android Handler. Direct schedules
 * post a HandlerRunnable with postDelayed. Workers instead send Messages whose obj is the worker
 * itself, so dispose can remove all of that worker's pending messages at once. Every task passes
 * through RxJavaPlugins.onSchedule first, and anything thrown while it runs goes to
 * RxJavaPlugins.onError.
 */
package app.mainthread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;


final class HandlerScheduler extends Scheduler {
	private final Handler handler;
	/**
	 * When true, worker messages are marked asynchronous; scheduleDirect does not use this flag.
	 */
	private final boolean async;

	HandlerScheduler(Handler handler, boolean async) {
		this.handler = handler;
		this.async = async;
	}

	@Override
	public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
		if (run == null) throw new NullPointerException("run == null");
		if (unit == null) throw new NullPointerException("unit == null");

		// Lets installed plugin hooks wrap or replace the task before it is posted.
		run = RxJavaPlugins.onSchedule(run);

		HandlerRunnable scheduled = new HandlerRunnable(handler, run);
		handler.postDelayed(scheduled, unit.toMillis(delay));
		return scheduled;
	}

	@Override
	public Worker createWorker() {
		return new HandlerWorker(handler, async);
	}

	private static final class HandlerRunnable implements Runnable, Disposable {
		private final Handler handler;
		private final Runnable task;

		/**
		 * Volatile because dispose may be called from a thread other than the Handler's.
		 */
		private volatile boolean disposed;

		HandlerRunnable(Handler handler, Runnable task) {
			this.handler = handler;
			this.task = task;
		}

		/**
		 * Removes the pending post, so a task that has not started never runs; a task already
		 * running is not stopped.
		 */
		@Override public void dispose() {
			handler.removeCallbacks(this);
			disposed = true;
		}

		@Override public boolean isDisposed() {
			return disposed;
		}

		@Override public void run() {
			try {
				task.run();
			} catch (Throwable t) {
				// Errors go to the global RxJava handler instead of being thrown into the Looper.
				RxJavaPlugins.onError(t);
			}
		}
	}

	private static final class HandlerWorker extends Worker {
		private final Handler handler;
		private final boolean async;

		private volatile boolean disposed;

		HandlerWorker(Handler handler, boolean async) {
			this.handler = handler;
			this.async = async;
		}

		@SuppressLint("NewApi")
		@Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
			if (run == null) throw new NullPointerException("run == null");
			if (unit == null) throw new NullPointerException("unit == null");

			if (disposed) {
				return Disposables.empty();
			}

			run = RxJavaPlugins.onSchedule(run);

			HandlerRunnable scheduled = new HandlerRunnable(handler, run);

			Message message = Message.obtain(handler, scheduled);
			// Token that removeCallbacksAndMessages matches in dispose.
			message.obj = this;
			if (async) {
				// This call needs a newer API level than some targets have, which is what the
				// NewApi suppression covers.
				message.setAsynchronous(true);
			}

			handler.sendMessageDelayed(message, unit.toMillis(delay));

			// Re-check disposed state for removing in case we were racing a call to dispose().
			if (disposed) {
				handler.removeCallbacks(scheduled);
				return Disposables.empty();
			}

			return scheduled;
		}

		@Override public void dispose() {
			disposed = true;
			// Removes every queued message whose obj is this worker, which means all of its tasks
			// that have not yet run.
			handler.removeCallbacksAndMessages(this /* token */);
		}

		@Override public boolean isDisposed() {
			return disposed;
		}
	}
}
