package app.dialog;

/**
 * Callbacks of prompt dialogs.
 */
public interface DialogCallbacks {

    /**
     * Answer of a continue/cancel prompt; check is the state of its "do not notify again" option.
     */
    interface ConfirmCallback {
        void onConfirm(boolean check);

        void onCancel(boolean check);
    }
}
