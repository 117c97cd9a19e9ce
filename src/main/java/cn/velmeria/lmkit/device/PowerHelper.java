/*
 * Creates and acquires wake locks that the caller then owns and must hand back for release. Each
 * acquire has no timeout, so a lock holds until releaseWakeLock or screenOff. Releasing checks
 * isHeld first, so a null or already released lock is ignored.
 */
package cn.velmeria.lmkit.device;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wake locks: keeping the CPU running and switching the screen on.
 */
public final class PowerHelper {

    private PowerHelper() {
    }

    public static PowerManager.WakeLock acquirePartialWakeLock(Context context, String tag) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (manager == null) {
            return null;
        }
        PowerManager.WakeLock lock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Acquired without a timeout; the CPU stays awake until the caller releases this lock.
        lock.acquire();
        return lock;
    }

    public static void releaseWakeLock(PowerManager.WakeLock lock) {
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }

    /**
     * Turns the screen on and keeps it on until screenOff is called with the returned lock.
     */
    @SuppressWarnings("deprecation")
    public static PowerManager.WakeLock screenOn(Context context, String tag) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (manager == null) {
            return null;
        }
        PowerManager.WakeLock lock = manager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
        lock.acquire();
        return lock;
    }

    public static void screenOff(PowerManager.WakeLock lock) {
        // Releasing is the same as for any wake lock, so this also accepts a null or already
        // released lock.
        releaseWakeLock(lock);
    }
}
