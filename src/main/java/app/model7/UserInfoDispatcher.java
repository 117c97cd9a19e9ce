/*
 * Adapts a UserInfoCallback to one owner held through a weak reference, so the dispatcher does not
 * keep the owner alive and drops results once it is gone. Each result goes to every listener
 * interface the owner implements: the combined info call unfiltered, honor only for the owner's
 * own id, and card for the owner's id or the id given to setTargetUserId.
 */
package app.model7;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;

import java.lang.ref.WeakReference;

public class UserInfoDispatcher implements UserInfoCallback {
    private WeakReference<? extends UserIdentifiable> owner;
    /**
     * Stays 0 until setTargetUserId is called.
     */
    private int targetUserId; //记录目标userid

    public UserInfoDispatcher(@NonNull UserIdentifiable owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
        UserIdentifiable identifiable = owner.get();
        if (identifiable == null) {
            return;
        }

        if (identifiable instanceof UserInfoListener) {
            ((UserInfoListener) identifiable).onGetUserInfo(userCard, userHonor);
        }

        if (userHonor != null && identifiable instanceof UserHonorListener
                && identifiable.getUserID() == userHonor.getUserId()) {
            ((UserHonorListener) identifiable).onGetUserHonor(userHonor);
        }

        // Example: an owner with id 5 and target 9 receives a card for user 9 but not an honor for
        // user 9.
        if (userCard != null && identifiable instanceof UserCardListener
                && (identifiable.getUserID() == userCard.getUserId()
                || (userCard.getUserId() == targetUserId))) {
            ((UserCardListener) identifiable).onGetUserCard(userCard);
        }
    }

    public void setTargetUserId(int userId) {
        this.targetUserId = userId;
    }
}
