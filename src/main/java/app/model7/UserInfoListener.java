/*
 * Receives card and honor together, unfiltered by id; either argument may be null.
 */
package app.model7;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

public interface UserInfoListener extends UserIdentifiable {

    void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor);
}
