/*
 * Holds two static values that every caller in the process shares: an enabled flag, false until
 * setEnabled changes it, and an integer status read through getStatus.
 */
package animation3;

public final class PlaybackState {
    private static boolean enabled = false;
    private static int status;

    public static final int getStatus() {
        return status;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean enabled) {
        PlaybackState.enabled = enabled;
    }
}
