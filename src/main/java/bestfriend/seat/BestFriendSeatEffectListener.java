/*
 * Callback for a seat effect change, with a close flag and effect data.
 */
package bestfriend.seat;

import profile.model.BestFriendSeatEffectBean;

public interface BestFriendSeatEffectListener {
    void onSeatEffectChanged(boolean closeSeat, BestFriendSeatEffectBean effectBean);
}
