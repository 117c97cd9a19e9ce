/*
 * Callback interface with two no-argument methods, one invoked on confirmation and one on
 * cancellation.
 */
package app.model;

public interface ConfirmListener {

    void onConfirm();

    void onCancel();
}
