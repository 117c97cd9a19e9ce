/*
 * Callback pair for accepting or rejecting a given MomentInfo.
 */
package app.listener;

import app.moment.MomentInfo;

public interface ActionListener {

    void onAccept(MomentInfo momentInfo);

    void onReject(MomentInfo momentInfo);
}
