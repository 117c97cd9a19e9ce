/*
 * Reports an int action code together with the MomentInfo it concerns.
 */
package app.listener;

import app.moment.MomentInfo;

public interface PositionListener {

    void onPositionAction(int action,MomentInfo momentInfo);

}
