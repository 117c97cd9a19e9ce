/*
 * Keeps an ordered list of the activities it is told about through lifecycle callbacks, recording
 * each one's latest state and counting how many are started. Records hold weak references and are
 * appended on creation, so the deque runs oldest first. Every lookup walks it and prunes dead
 * records it passes: those whose activity is gone, destroyed or finishing. Lifecycle callbacks
 * find their record through findRecord, and finishActivitiesAbove uses the same order to finish
 * everything created after a given activity. The started count moves the app to foreground or
 * background when it leaves or reaches zero.
 */
package booter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.AppSwitchManager;
import app.common.RedDotRefresher;
import app.log.Log2;
import app.task.TaskPopManager;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Records in creation order, oldest at the head. The concurrent deque lets iterators remove
     * entries and be walked from either end.
     */
    private final static Deque<ActivityRecord> activityRecords = new LinkedBlockingDeque<>();
    /**
     * Number of activities started but not yet stopped; the app is treated as in foreground while
     * this is above zero.
     */
    private static int activityCount = 0;

    /**
     * finish activity record's all status of which is newer than the specified.
     * returns true if and only if the target activity record does exist.
     */
    public static boolean finishActivitiesAbove(Activity activity) {
        // A null activity can never match a record, so the method returns before scanning.
        if (activity == null) return false;
        boolean found = false;
        // The first pass, oldest to newest, only confirms that the target is still tracked and
        // alive; nothing is finished here.
        Iterator<ActivityRecord> iterator = activityRecords.iterator();
        while (iterator.hasNext()) {
            ActivityRecord record = iterator.next();
            if (!record.isAlive()) {
                iterator.remove();
                continue;
            }
            if (record.matches(activity)) {
                found = true;
                break;
            }
        }

        // Without a live target no activity is finished, so a stale reference never clears the
        // whole stack.
        if (!found) return false;

        // The second pass walks from the newest record back toward the target and finishes each
        // live record until it meets it. For example, with records A, B, C, D and target B, it
        // finishes D, then C, and leaves A and B running.
        iterator = activityRecords.descendingIterator();
        while (iterator.hasNext()) {
            ActivityRecord record = iterator.next();
            if (!record.isAlive()) {
                iterator.remove();
                continue;
            }
            if (record.matches(activity)) break;
            // This only requests finish; the record stays in the deque until a later scan sees the
            // activity is finishing and removes it.
            record.finishActivity();
        }
        return true;
    }

    /**
     * A finishing activity counts as dead, so its record is removed here and null is returned,
     * even during that activity's own pause, stop or destroy callbacks.
     */
    public static ActivityRecord findRecord(Activity activity) {
        Iterator<ActivityRecord> iterator = activityRecords.iterator();
        while (iterator.hasNext()) {
            ActivityRecord record = iterator.next();
            if (!record.isAlive()) {
                iterator.remove();
                continue;
            }
            if (record.matches(activity))
                return record;
        }
        return null;
    }

    /**
     * Finds first live record of the activity with this class.
     *
     * @return ActivityRecord or null if none.
     */
    public static ActivityRecord findRecordOf(Class<? extends Activity> clazz) {
        // The scan runs oldest first, so the earliest created live instance of the class or any
        // subclass wins.
        Iterator<ActivityRecord> iterator = activityRecords.iterator();
        while (iterator.hasNext()) {
            ActivityRecord record = iterator.next();
            if (!record.isAlive()) {
                iterator.remove();
                continue;
            }
            if (record.isInstanceOf(clazz))
                return record;
        }
        return null;
    }

    /**
     * Same test as findRecordOf, but the scan runs newest first and returns the most recently
     * created matching instance.
     */
    public static ActivityRecord findLatestRecordOf(Class<? extends Activity> clazz) {
        Iterator<ActivityRecord> iterator = activityRecords.descendingIterator();
        while (iterator.hasNext()) {
            ActivityRecord record = iterator.next();
            if (!record.isAlive()) {
                iterator.remove();
                continue;
            }
            if (record.isInstanceOf(clazz))
                return record;
        }
        return null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logActivityEvent("onActivityCreated", activity);
        // Appending at the tail keeps the creation order that both scan directions rely on.
        activityRecords.add(new ActivityRecord(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logActivityEvent("onActivityDestroyed", activity);
        // The result is null when the activity was never recorded or is already considered dead;
        // the state is then left untouched.
        ActivityRecord record = findRecord(activity);
        if (record != null)
            record.setState(ActivityRecord.ActivityState.DESTROYED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logActivityEvent("onActivityPaused", activity);
        ActivityRecord record = findRecord(activity);
        if (record != null)
            record.setState(ActivityRecord.ActivityState.PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logActivityEvent("onActivityResumed", activity);
        ActivityRecord record = findRecord(activity);
        if (record != null)
            record.setState(ActivityRecord.ActivityState.RESUMED);
        // These two calls run on every resume, even when no record was found.
        RedDotRefresher.clearDotForActivity(activity);
        TaskPopManager.tryShowPop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        logActivityEvent("onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logActivityEvent("onActivityStarted", activity);
        ActivityRecord record = findRecord(activity);
        if (record != null)
            record.setState(ActivityRecord.ActivityState.STARTED);
        // Post-increment means only the move from zero to one started activity reports foreground.
        // For example, the count is 0, the test sees 0, the count becomes 1 and onEnterForeground
        // fires once; a second activity starting sees 1 and fires nothing.
        if (activityCount++ == 0) {
            AppSwitchManager.INSTANCE.onEnterForeground();
        }
        Log2.info("foreground-test", "onActivityStarted sActivitiesCount = " + activityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logActivityEvent("onActivityStopped", activity);
        ActivityRecord record = findRecord(activity);
        if (record != null)
            record.setState(ActivityRecord.ActivityState.STOPPED);
        // Pre-decrement means only the stop that brings the count to zero reports background.
        // Because the platform starts the new activity before stopping the old one, switching
        // between activities keeps the count above zero.
        if (--activityCount == 0) {
            AppSwitchManager.INSTANCE.onEnterBackground();
        }
        Log2.info("foreground-test", "onActivityStopped sActivitiesCount = " + activityCount);
    }

    private void logActivityEvent(String event, Activity activity) {
        // The class's simple name plus hashCode tells instances of the same class apart in the
        // log.
        Log2.debug(event + ", name:" + activity.getClass().getSimpleName() + "@" + activity.hashCode(), false);
    }

    /**
     * Tracks one activity plus the last lifecycle state reported for it. The weak reference means
     * the tracker never keeps an activity in memory.
     */
    public static class ActivityRecord {
        WeakReference<Activity> activityRef;
        ActivityState state;

        ActivityRecord(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.state = ActivityState.CREATED;
        }

        /**
         * A record is dead when it is marked destroyed, its referent has been collected, or the
         * activity is finishing, so records are pruned as soon as finish is requested.
         */
        public boolean isAlive() {
            return state != ActivityState.DESTROYED && activityRef != null
                    && activityRef.get() != null && !activityRef.get().isFinishing();
        }

        public boolean finishActivity() {
            Activity activity = getActivity();
            // Activities that are gone, destroyed or already finishing are skipped, so finish is
            // never requested twice; the return value tells whether a request was made.
            if (activity != null && state != ActivityState.DESTROYED && !activity.isFinishing()) {
                activity.finish();
                return true;
            }
            return false;
        }

        public Activity getActivity() {
            return activityRef != null ? activityRef.get() : null;
        }

        public boolean isInstanceOf(Class<? extends Activity> clazz) {
            Activity activity = activityRef != null ? activityRef.get() : null;
            // isAssignableFrom lets subclasses of the given class match too.
            if (activity != null)
                return clazz.isAssignableFrom(activity.getClass());
            return false;
        }

        void setState(ActivityState state) {
            this.state = state;
        }

        public boolean matches(Activity other) {
            // A collected referent yields null, which never equals a non-null activity.
            return other != null && other.equals(getActivity());
        }

        public boolean isStopped() {
            return state == ActivityState.STOPPED;
        }

        /**
         * The states follow lifecycle order, but setState overwrites the state with no transition
         * checks.
         */
        enum ActivityState {CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED}

    }
}
