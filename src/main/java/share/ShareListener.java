/*
 * Receives a share's outcome: completion with type and code, cancel, or error.
 */
package share;

public interface ShareListener {
    void onComplete(int type, int errorCode, Object attachObject);
    void onCancel();
    void onError();
}
