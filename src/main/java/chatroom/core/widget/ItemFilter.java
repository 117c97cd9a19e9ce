/*
 * Checks gift bulletins for rejection and for acceptance as two separate tests.
 */
package chatroom.core.widget;

import app.model.GiftBulletin;

public interface ItemFilter {

    boolean canReject(GiftBulletin bulletin);

    boolean canAccept(GiftBulletin bulletin);
}
