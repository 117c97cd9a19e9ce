package cn.velmeria.common.torvedor.base.model;

import androidx.annotation.Nullable;

/**
 * Receives a queried user's card and honor; either may be null when it was not asked for or
 * could not be found.
 */
public interface UserInfoCallback {

    void onQueryUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor);
}
