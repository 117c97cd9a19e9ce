package app.permission;

/**
 * Each method receives the permission string that the outcome applies to.
 */
public interface StatusCallback {
    void onSuccess(String permission);

    void onFailure(String permission);

    void onCancel(String permission);
}
