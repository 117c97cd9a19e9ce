/*
 * Callback interface that receives a list of Friend objects from a friend-list check.
 */
package app.relation;

import cn.velmeria.common.torvedor.base.model.Friend;

import java.util.List;

public interface FriendListCheckListener {

    /**
     * Friend list check callback
     */
    void OnCheckFriendListListener(List<Friend> friendLists);
}
