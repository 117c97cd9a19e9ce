/*
 * Outcome of a FacebookAuth or GoogleAuth sign-in; onSuccess carries the provider's user id.
 */
package login2;

public interface LoginCallback {
    void onFailure();

    void onSuccess(String openId);

    void onCancel();
}
