package app.permission;

/**
 * Each method receives the permission string that the outcome applies to: granted, denied while
 * the request may be shown again (rationale), or denied for good. All three do nothing unless
 * overridden.
 */
public interface StatusCallback {
    default void onGranted(String permission) {
    }

    default void onRationale(String permission) {
    }

    default void onDenied(String permission) {
    }
}
