/*
 * Callback pair reporting whether an action succeeded or failed, with no result data.
 */
package app.events;

public interface ActionListener {

    void onSuccess();

    void onFailure();
}
