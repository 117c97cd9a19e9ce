/*
 * Process-wide singleton that tracks activities through weak references, so the list never keeps a
 * destroyed activity alive. Callers push activities and later finish them by exact class, finish
 * all of them, or finish all of them and exit. Cleared references are dropped whenever the list is
 * walked.
 */
package app.context;

import android.app.Activity;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
	private static ActivityStack instance = null;
	private Stack<WeakReference<Activity>> activities;

	private ActivityStack() {
	}

	/**
	 * Creates the single instance lazily; the second null check inside the lock stops two threads
	 * from both constructing one.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}

		return instance;
	}

	/**
	 * The backing stack is created on the first push, so every other method treats a null stack as
	 * empty.
	 */
	public void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<>();
		}

		activities.add(new WeakReference<>(activity));
	}

	public void removeFinished() {
		if (activities != null) {
			for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext();) {
				Activity activity = iterator.next().get();
				if (activity == null) {
					iterator.remove();
				}
			}
		}
	}


	public void exitApp() {
		try {
			finishAll();
			System.exit(0);
			Process.killProcess(Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finishActivities(Class<?> clazz) {
		if (activities != null) {
			for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext();) {
				Activity activity = iterator.next().get();
				if (null == activity) {
					iterator.remove();
					continue;
				}

				// Matches only the exact runtime class, so an activity of a subclass of clazz
				// keeps running.
				if (activity.getClass().equals(clazz)) {
					iterator.remove();
					activity.finish();
				}
			}
		}
	}


	public void finishAll() {
		if (activities != null) {
			for (WeakReference<Activity> weakReference : activities) {
				Activity activity = weakReference.get();
				if (null != activity) {
					activity.finish();
				}
			}

			activities.clear();
		}
	}

}
