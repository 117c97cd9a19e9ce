/*
 * Receives a user card; getUserID lets UserInfoDispatcher match the card's owner.
 */
package app.model7;

import cn.velmeria.common.torvedor.base.model.UserCard;

public interface UserCardListener extends UserIdentifiable {

    void onGetUserCard(UserCard userCard);
}
