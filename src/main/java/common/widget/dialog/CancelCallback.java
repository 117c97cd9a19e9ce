package common.widget.dialog;

/**
 * Told when a waiting dialog closes itself because its timeout ran out.
 */
public interface CancelCallback {

    void onTimeout();
}
