/*
 * Adapts UserCardManager2.IUserCardDelegate to UserCardManager: the direct lookup goes to
 * getOrCreateCard, and the callback lookup passes its refresh and notifyBlocked flags unchanged to
 * queryCard.
 */
package app.common;

import cn.velmeria.common.torvedor.base.manager.UserCardManager2;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;

public class UserCardDelegate implements UserCardManager2.IUserCardDelegate {
    @Override
    public UserCard getUserCard(int uid) {
        return UserCardManager.getOrCreateCard(uid);
    }

    @Override
    public void getUserCard(int uid, Callback<UserCard> callback, boolean refresh, boolean notifyBlocked) {
        UserCardManager.queryCard(uid, callback, refresh, notifyBlocked);
    }
}
