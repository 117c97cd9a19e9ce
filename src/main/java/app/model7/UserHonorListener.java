/*
 * Receives a user honor, delivered only when its user id matches getUserID.
 */
package app.model7;

import cn.velmeria.common.torvedor.base.model.UserHonor;

public interface UserHonorListener extends UserIdentifiable {

    void onGetUserHonor(UserHonor userHonor);
}
