/*
 * Keeps a process-wide set of Task objects, guarded by synchronizing on the set itself. findActive
 * returns a task reporting isActive, and tryStopActive uses it to find a different active task and
 * optionally stop it. initDefaults seeds five singleton tasks, but only while the set is empty.
 */
package app.build;

import app.call.MeetRoomBusyLimit;
import app.call.PartyEntryInterceptor;
import app.call.RandomMatchNotOperateLimit;
import app.call.ShudongMeetRoomLimit;

import app.room.session.RoomOperateForbidden;

import java.util.HashSet;
import java.util.Set;

public class TaskRegistry {

    /**
     * HashSet iteration order is unspecified, so when several tasks are active findActive may
     * return any one of them. getPriority is not consulted.
     */
    private static final Set<Task> tasks = new HashSet<>();

    public interface Task {
        boolean isActive();
        void stop();
        int getPriority();
    }

    public abstract static class BaseTask implements Task {
    }

    public static void register(Task task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public static Task findActive() {
        synchronized (tasks) {
            for (Task task : tasks) {
                if (task.isActive()) {
                    return task;
                }
            }
            return null;
        }
    }

    /**
     * Returns false when nothing is active or when the active task is self, and true otherwise.
     * stop() is called only when stop is true, and it runs after the lock taken in findActive has
     * been released.
     */
    public static Boolean tryStopActive(BaseTask self, boolean stop) {
        Task active = findActive();
        if (active == null) {
            return false;
        }
        if (active == self) {
            return false;
        }
        if (stop) {
            active.stop();
        }
        return true;
    }

    public static void initDefaults() {
        synchronized (tasks) {
            if (!tasks.isEmpty()) {
                return;
            }
            // register takes the same monitor again, and Java monitors are reentrant, so this
            // nested locking does not deadlock.
            register(RoomOperateForbidden.INSTANCE);
            register(RandomMatchNotOperateLimit.INSTANCE);
            register(MeetRoomBusyLimit.INSTANCE);
            register(ShudongMeetRoomLimit.INSTANCE);
            register(PartyEntryInterceptor.INSTANCE);
        }
    }
}
