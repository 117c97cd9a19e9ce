package usercard;

import java.lang.ref.WeakReference;

import app.model7.UserCardListener;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;

/**
 * Hands a queried user card on to a listener it holds weakly, so a pending query keeps no screen
 * alive. A card that arrives after the listener is gone, or no card at all, is dropped.
 */
public class WeakUserCardListener implements UserInfoCallback {

    private final WeakReference<UserCardListener> mListenerRef;

    public WeakUserCardListener(UserCardListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
        UserCardListener listener = mListenerRef.get();
        if (listener != null && userCard != null) {
            listener.onGetUserCard(userCard);
        }
    }
}
