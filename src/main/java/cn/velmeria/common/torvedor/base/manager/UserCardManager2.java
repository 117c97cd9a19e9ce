/*
 * Static facade that forwards user-card lookups to one process-wide delegate installed through
 * setDelegate. Until a delegate is set, synchronous lookups return null and the asynchronous
 * lookup does nothing, so its callback is never invoked.
 */
package cn.velmeria.common.torvedor.base.manager;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;

public class UserCardManager2 {

    public interface IUserCardDelegate {
        UserCard getUserCard(int userId);

        void getUserCard(int userId, Callback<UserCard> callback, boolean wait, boolean retry);
    }

    /**
     * Each setDelegate call replaces the delegate; passing null turns every lookup back into a
     * no-op.
     */
    private static IUserCardDelegate sDelegate;

    public static UserCard getUserCard(int userId) {
        if (sDelegate != null) {
            return sDelegate.getUserCard(userId);
        }
        return null;
    }

    public static void getUserCard(int userId, Callback<UserCard> callback, boolean wait, boolean retry) {
        if (sDelegate != null) {
            sDelegate.getUserCard(userId, callback, wait, retry);
        }
    }

    /**
     * Returns null when no delegate is set, when the delegate finds no card, or when the card's
     * own name is null.
     */
    public static String getUserName(int userId) {
        UserCard card = getUserCard(userId);
        return card != null ? card.getUserName() : null;
    }

    public static void setDelegate(IUserCardDelegate delegate) {
        sDelegate = delegate;
    }
}
